/*
 * Registers the tree-specific resource names, each with its index and value type, on top of the
 * grid's resource map. first_TYPE and first_INDEX take the grid map's last values. The constructor
 * adds six entries, such as rowLevel as an Int at index 271.
 */
package fennelix.mvt;

public class MlTreeResourceMap extends MlGridResourceMap {
public static final int first_TYPE = MlGridResourceMap.last_TYPE;
public static final int last_TYPE = 16;
public static final int first_INDEX = MlGridResourceMap.last_INDEX;
public static final int connectingLineColor_INDEX = 169;
public static final int levelSpacing_INDEX = 170;
public static final int plusMinusColor_INDEX = 171;
public static final int rowExpands_INDEX = 269;
public static final int rowIsExpanded_INDEX = 270;
public static final int rowLevel_INDEX = 271;
public static final int last_INDEX = 272;

public MlTreeResourceMap() {
	add( "connectingLineColor", connectingLineColor_INDEX, Color_TYPE);
	add( "levelSpacing", levelSpacing_INDEX, Int_TYPE);
	add( "plusMinusColor", plusMinusColor_INDEX, Color_TYPE);
	add( "rowExpands", rowExpands_INDEX, Boolean_TYPE);
	add( "rowIsExpanded", rowIsExpanded_INDEX, Boolean_TYPE);
	add( "rowLevel", rowLevel_INDEX, Int_TYPE);
}
}
