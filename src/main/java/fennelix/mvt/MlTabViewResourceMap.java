/*
 * Extends the base resource map with the tab view's resource names, indices and two enumerated
 * types, corner style and tab placement. `convert` turns those enumerated values from symbolic
 * text into Integers using a shared static lookup map. It relabels successful results as Int_TYPE
 * and passes everything else on to the base conversions. The static map is built once, by the
 * first constructor call.
 */
package fennelix.mvt;

public class MlTabViewResourceMap 
extends MlResourceMap {

	/**
	 * Shared by all instances; it maps symbolic names such as "CORNER_ARC" to the matching
	 * MlTabView constant, stored as the entry's index.
	 */
	static protected MlResourceMap _typeMap = null;

	
	// possible values of type, others are inherited	
	public static final int first_TYPE = MlResourceMap.last_TYPE;
	/**
	 * Equal to first_TYPE, 8, so the new type codes continue directly after the base codes.
	 */
	public static final int CornerStyle_TYPE = MlResourceMap.last_TYPE;
	public static final int TabPlacement_TYPE = (CornerStyle_TYPE + 1);
	public static final int last_TYPE = (TabPlacement_TYPE + 1);
	
	// resource indices
	public static final int first_INDEX = MlResourceMap.last_INDEX;	
	public static final int activeTabNum_INDEX = MlResourceMap.last_INDEX;
	public static final int autoSelect_INDEX = (activeTabNum_INDEX + 1);
	public static final int blankBackground_INDEX = (autoSelect_INDEX + 1);
	public static final int bottomShadowColor_INDEX = (blankBackground_INDEX + 1);	
	public static final int cornerDimension_INDEX = (bottomShadowColor_INDEX + 1);
	public static final int cornerStyle_INDEX = (cornerDimension_INDEX + 1);
	public static final int debugLevel_INDEX = (cornerStyle_INDEX + 1);
	public static final int highlightColor_INDEX = (debugLevel_INDEX + 1);
	public static final int highlightThickness_INDEX = (highlightColor_INDEX + 1);
	public static final int imageMargin_INDEX = (highlightThickness_INDEX + 1);
	public static final int inactiveBackground_INDEX = (imageMargin_INDEX + 1);
	public static final int inactiveForeground_INDEX = (inactiveBackground_INDEX + 1);
	public static final int marginHeight_INDEX = (inactiveForeground_INDEX + 1);
	public static final int marginWidth_INDEX = (marginHeight_INDEX + 1);
	/**
	 * Works out to 19. The chain starts at activeTabNum_INDEX 4, and marginWidth_INDEX is 17.
	 */
	public static final int shadowThickness_INDEX = (marginWidth_INDEX + 2);
	public static final int spacing_INDEX = (shadowThickness_INDEX + 1);
	public static final int tabBarHeight_INDEX = (spacing_INDEX + 1);
	public static final int tabCount_INDEX = (tabBarHeight_INDEX + 1);
	public static final int tabPlacement_INDEX = (tabCount_INDEX + 1);
	public static final int tabsPerRow_INDEX = (tabPlacement_INDEX + 1);
	public static final int topShadowColor_INDEX = (tabsPerRow_INDEX + 1);	
	/**
	 * Tab-level indices use a separate block: tab is 104, tabFont 105, tabInactiveImage 106,
	 * tabImage 107, tabLabel 108, so last_INDEX is 109.
	 */
	public static final int tab_INDEX = 104;
	public static final int tabFont_INDEX = (tab_INDEX + 1);
	public static final int tabInactiveImage_INDEX = (tabFont_INDEX + 1);
	public static final int tabImage_INDEX = (tabInactiveImage_INDEX + 1);
	public static final int tabLabel_INDEX = (tabImage_INDEX + 1);
	public static final int last_INDEX = (tabLabel_INDEX + 1);
	
	public 
	MlTabViewResourceMap() {
		add("activeTabNum", activeTabNum_INDEX, Int_TYPE);
		add("autoSelect", autoSelect_INDEX, Boolean_TYPE);
        add("blankBackground", blankBackground_INDEX, Color_TYPE);
        add("bottomShadowColor", bottomShadowColor_INDEX, Color_TYPE);		
		add("cornerDimension", cornerDimension_INDEX, Int_TYPE);
		add("cornerStyle", cornerStyle_INDEX, CornerStyle_TYPE);
		add("debugLevel", debugLevel_INDEX, Int_TYPE);
		add("highlightColor", highlightColor_INDEX, Color_TYPE);
		add("highlightThickness", highlightThickness_INDEX, Int_TYPE);
		add("imageMargin", imageMargin_INDEX, Int_TYPE);
		add("inactiveBackground", inactiveBackground_INDEX, Color_TYPE);
		add("inactiveForeground", inactiveForeground_INDEX, Color_TYPE);		
		add("marginHeight", marginHeight_INDEX, Int_TYPE);
		add("marginWidth", marginWidth_INDEX, Int_TYPE);
		add("shadowThickness", shadowThickness_INDEX, Int_TYPE);
		add("spacing", spacing_INDEX, Int_TYPE);
		add("tabBarHeight", tabBarHeight_INDEX, Int_TYPE);
		add("tabCount", tabCount_INDEX, Int_TYPE);
		add("tabPlacement", tabPlacement_INDEX, TabPlacement_TYPE);
		add("tabsPerRow", tabsPerRow_INDEX, Int_TYPE);
		add("topShadowColor", topShadowColor_INDEX, Color_TYPE);
		add("tab", tab_INDEX, String_TYPE);
		add("tabFont", tabFont_INDEX, Font_TYPE);
		add("tabInactiveImage", tabInactiveImage_INDEX, Image_TYPE);
		add("tabImage", tabImage_INDEX, Image_TYPE);
		add("tabLabel", tabLabel_INDEX, String_TYPE);
		// Runs in every constructor, but only the first call builds the shared map.
		initTypeMap();
	}	
	
	// maps symbolic names of corner styles and tab placements to their values
	private static synchronized
	void initTypeMap() {
		// The synchronized check lets only one caller create the map, even when constructors run
		// concurrently.
		if (_typeMap != null) {
			return;
		}
		_typeMap = new MlResourceMap();
		_typeMap.add("CORNER_NONE", MlTabView.CORNER_NONE, CornerStyle_TYPE);
		_typeMap.add("CORNER_LINE", MlTabView.CORNER_LINE, CornerStyle_TYPE);
		_typeMap.add("CORNER_ARC", MlTabView.CORNER_ARC, CornerStyle_TYPE);		
		_typeMap.add("TABS_ON_TOP", MlTabView.TABS_ON_TOP, TabPlacement_TYPE);
		_typeMap.add("TABS_ON_LEFT", MlTabView.TABS_ON_LEFT, TabPlacement_TYPE);
		_typeMap.add("TABS_ON_RIGHT", MlTabView.TABS_ON_RIGHT, TabPlacement_TYPE);
        _typeMap.add("TABS_ON_BOTTOM", MlTabView.TABS_ON_BOTTOM, TabPlacement_TYPE);
	}		
	
    // convert into the correct type
    public
    void convert(MlResource aRes) {
    	switch (aRes.type) {    	
    	// An Integer is accepted as is. Text must exactly match a registered symbolic name, and
    	// anything else stays unconverted.
    	case CornerStyle_TYPE:
    	case TabPlacement_TYPE:
    		if (aRes.value instanceof Integer) {
    			aRes.converted = true;
    		} else if (aRes.value instanceof String) {
    			MlResource aTypeRes = _typeMap.lookupByName((String)aRes.value);
    			if (aTypeRes != null) {
	    			// Stores the matching MlTabView constant, taken from the lookup entry's index.
	    			aRes.value = new Integer(aTypeRes.index);
    				aRes.converted = true;
    			}
    		}
    		if (aRes.converted) {
    			// Relabelling as Int_TYPE tells later readers to treat the value as a plain
    			// Integer.
    			aRes.type = Int_TYPE;
    		}
    		break;
    	default:
    		break;
    	}    	
    	// Depends on `converted` having been cleared beforehand, as the base list `convert` does.
    	// Otherwise a stale true would skip conversion. For the two enumerated types, the base
    	// switch falls to its default and changes nothing.
    	if (!aRes.converted) {
    		super.convert(aRes);
    	}
    }	
}
