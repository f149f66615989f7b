/*
 * Registers the grid's resource names with their indices and value types, continuing the base
 * map's numbering. It also converts cell-type and border-type values given as symbolic names into
 * integers. The names live in a second, static map built once. convert tries that map for those
 * two types and hands every value it has not converted to the base class.
 */
package fennelix.mvt;

/**
 * Maps grid resource names to indices and types. Widget resources start at MlResourceMap's
 * last_INDEX, row and cell resources at 104; MlTreeResourceMap goes on from 169 and type 16.
 */
public class MlGridResourceMap extends MlResourceMap {

	/**
	 * Shared by every instance; it stays null until the first constructor calls initTypeMap.
	 */
	static protected MlResourceMap _typeMap = null;

	// possible values of type, others are inherited
	public static final int first_TYPE = MlResourceMap.last_TYPE;
	/**
	 * CellType_TYPE has the same value as first_TYPE, so the grid's types start at the base map's
	 * last_TYPE value.
	 */
	public static final int CellType_TYPE = MlResourceMap.last_TYPE;
	public static final int BorderType_TYPE = (CellType_TYPE + 1);
	public static final int last_TYPE = 16;

	// resource indices
	public static final int first_INDEX = MlResourceMap.last_INDEX;
	/**
	 * layoutFrozen takes the base map's last_INDEX value. The cell and row indices then run on one
	 * by one from 104, which makes rowType_INDEX 104 + 15 = 119.
	 */
	public static final int layoutFrozen_INDEX = MlResourceMap.last_INDEX;
	public static final int cellBackground_INDEX = 104;
	public static final int cellBottomBorderType_INDEX = (cellBackground_INDEX + 1);
	public static final int cellDefaults_INDEX = (cellBottomBorderType_INDEX + 1);
	public static final int cellEditable_INDEX = (cellDefaults_INDEX + 1);
	public static final int cellFont_INDEX = (cellEditable_INDEX + 1);
	public static final int cellImage_INDEX = (cellFont_INDEX + 1);
	public static final int cellLeftBorderType_INDEX = (cellImage_INDEX + 1);
	public static final int cellRightBorderType_INDEX = (cellLeftBorderType_INDEX + 1);
	public static final int cellString_INDEX = (cellRightBorderType_INDEX + 1);
	public static final int cellTopBorderType_INDEX = (cellString_INDEX + 1);
	public static final int cellType_INDEX = (cellTopBorderType_INDEX + 1);
	public static final int column_INDEX = (cellType_INDEX + 1);
	public static final int columnType_INDEX = (column_INDEX + 1);
	public static final int row_INDEX = (columnType_INDEX + 1);
	public static final int rowHeight_INDEX = (row_INDEX + 1);
	public static final int rowType_INDEX = (rowHeight_INDEX + 1);
	/**
	 * Fixed at 169 rather than derived from rowType_INDEX, so maps that extend this one number
	 * from there.
	 */
	public static final int last_INDEX = 169;

	public
	MlGridResourceMap() {
		add("layoutFrozen", layoutFrozen_INDEX, Boolean_TYPE);
		add("cellBackground", cellBackground_INDEX, Color_TYPE);
		add("cellBottomBorderType", cellBottomBorderType_INDEX, BorderType_TYPE);
		add("cellDefaults", cellDefaults_INDEX, Boolean_TYPE);
		add("cellEditable", cellEditable_INDEX, Boolean_TYPE);
		add("cellFont", cellFont_INDEX, Font_TYPE);
		add("cellImage", cellImage_INDEX, Image_TYPE);
		add("cellLeftBorderType", cellLeftBorderType_INDEX, BorderType_TYPE);
		add("cellRightBorderType", cellRightBorderType_INDEX, BorderType_TYPE);
		add("cellString", cellString_INDEX, String_TYPE);
		add("cellTopBorderType", cellTopBorderType_INDEX, BorderType_TYPE);
		// Typed CellType_TYPE rather than Int_TYPE, so a name such as TEXT_CELL is accepted.
		add("cellType", cellType_INDEX, CellType_TYPE);
		add("column", column_INDEX, Int_TYPE);
		add("columnType", columnType_INDEX, Int_TYPE);
		add("row", row_INDEX, Int_TYPE);
		add("rowHeight", rowHeight_INDEX, Int_TYPE);
		add("rowType", rowType_INDEX, Int_TYPE);
		initTypeMap();
	}

	// maps symbolic names of cell and border types to their values
	private static synchronized
	void initTypeMap() {
		// The method is synchronized, so constructors running at once build the shared map only
		// once.
		if (_typeMap != null) {
			return;
		}
		_typeMap = new MlResourceMap();
		// Each entry's index holds the integer that convert stores in place of the name.
		_typeMap.add("TEXT_CELL", 0, CellType_TYPE);
		_typeMap.add("IMAGE_CELL", 1, CellType_TYPE);
		_typeMap.add("ICON_CELL", 2, CellType_TYPE);
		_typeMap.add("TOGGLE_CELL", 3, CellType_TYPE);
		_typeMap.add("OPTION_CELL", 4, CellType_TYPE);
		_typeMap.add("BORDER_NONE", 0, BorderType_TYPE);
		_typeMap.add("BORDER_LINE", 1, BorderType_TYPE);
	}

    // convert into the correct type
    public
    void convert(MlResource aRes) {
    	switch (aRes.type) {
    	case CellType_TYPE:
    	case BorderType_TYPE:
    		if (aRes.value instanceof Integer) {
    			aRes.converted = true;
    		} else if (aRes.value instanceof String) {
    			MlResource aTypeRes = _typeMap.lookupByName((String)aRes.value);
    			// The type check keeps a border name from being accepted for cellType, and a cell
    			// name from being accepted for a border. For example, "BORDER_LINE" given for
    			// cellTopBorderType becomes 1.
    			if (aTypeRes != null && aTypeRes.type == aRes.type) {
	    			aRes.value = new Integer(aTypeRes.index);
    				aRes.converted = true;
    			}
    		}
    		if (aRes.converted) {
    			// Retyped as Int_TYPE so that readers of the converted value can treat it as an
    			// Integer.
    			aRes.type = Int_TYPE;
    		}
    		break;
    	default:
    		break;
    	}
    	// Other types, and strings that match no name, go on to the base class; an unmatched
    	// string keeps its cell or border type.
    	if (!aRes.converted) {
    		super.convert(aRes);
    	}
    }
}
