/*
 * Registers each resource name with its numeric index and a type code, then converts a list of
 * name/value resources in place. The list `convert` looks up each resource's name in the map. It
 * copies that entry's index and type onto the resource, then calls the single-resource `convert`,
 * which coerces the value to that type and sets `converted` on success. Names not in the map, and
 * values that fail conversion, are reported on standard output and left as they are. Subclasses
 * extend the type codes and indices from `last_TYPE` and `last_INDEX` and override the
 * single-resource `convert`.
 */
package fennelix.mvt;

import netscape.application.Color;
import netscape.application.Font;
import netscape.application.Image;
import netscape.util.Hashtable;

// partially describes a resource and maps it to a resource index
public class MlResourceMap {
	/**
	 * Keyed by resource name; each value is a template MlResource whose only meaningful fields are
	 * `index` and `type`.
	 */
	protected
	Hashtable _map;

	public
	MlResourceMap() {
		// Must exist before the `add` calls below. Because a subclass constructor runs after this
		// one, every map, subclasses included, starts with these three entries.
		_map = new Hashtable();
		add("background", background_INDEX, Color_TYPE);
		add("foreground", foreground_INDEX, Color_TYPE);
		add("font", font_INDEX, Font_TYPE);
	}
	
	// possible values of type
	public static final int unknown_TYPE = 0;
	public static final int Int_TYPE = 1;
	public static final int String_TYPE = 2;
	public static final int Boolean_TYPE = 3;
	public static final int Font_TYPE = 4;
	public static final int Color_TYPE = 5;
	public static final int Image_TYPE = 6;
	public static final int Object_TYPE = 7;
	/**
	 * One past the highest base code, so a subclass numbers its own types from here
	 * (MlTabViewResourceMap's CornerStyle_TYPE is 8).
	 */
	public static final int last_TYPE = 8;
	

	// resource indices
	public static final int invalid_INDEX = 0;	
	public static final int background_INDEX = 1;
	public static final int foreground_INDEX = 2;	
	public static final int font_INDEX = 3;
	/**
	 * One past the highest base index, the starting point for subclass indices
	 * (MlTabViewResourceMap's activeTabNum_INDEX is 4).
	 */
	public static final int last_INDEX = 4;
	
	
	
	// adding and removing resources 
	public void
	add(String aName, int anIndex, int aType) {
    	// Registering a name that already exists replaces the earlier entry, because the table is
    	// keyed by name.
    	MlResource aRes = new MlResource();    
    	aRes.name = aName;
    	aRes.index = anIndex;
    	aRes.type = aType;
    	_map.put(aName, aRes);    
    }
    
	public MlResource 
	lookupByName(String aName) {    
		// Returns null for a name that was never added; the list `convert` treats that as an
		// unknown resource.
		return ((MlResource) _map.get(aName));    
	}

    
    // convert into the correct type
    public
    void convert(MlResource aRes) {
    	// Reads `type`, which must already be set. It only ever sets `converted` to true and never
    	// clears it, so callers clear it first, as the list `convert` does.
    	switch (aRes.type) {
    	case Int_TYPE:
    		if (aRes.value instanceof Integer) {
    			aRes.converted = true;
    		} else if (aRes.value instanceof String) {
    			// ??? may do additional conversions
    			try {
    				// "42" becomes Integer 42. "4x" throws, the exception is caught, and the value
    				// stays a String with `converted` unchanged.
    				aRes.value = new Integer((String)aRes.value);
    				aRes.converted = true;
    			} catch (NumberFormatException e) {
    				// not a number: left unconverted
    			}
    		}
    		// Values that are neither Integer nor String, null included, are left unconverted.
    		return;
    	case String_TYPE:
    		if ((aRes.value == null) ||
    			(aRes.value instanceof String)) {
    			
    			aRes.converted = true;
    		} else {
    			// ??? may do additional conversions
    			aRes.value = aRes.value.toString();
    			aRes.converted = true;				
    		}
    		return;
    	case Boolean_TYPE:
    		if (aRes.value instanceof Boolean) {
    			aRes.converted = true;
    		} else if (aRes.value instanceof String) {
    			// ??? may do additional conversions
    			aRes.value = new Boolean((String)aRes.value);
    			aRes.converted = true;
    		}
    		return;
    	case Font_TYPE:
    		if (aRes.value instanceof Font) {
    			aRes.converted = true;
    		}
    		// Only an actual Font passes; text is not parsed into a font.
    		return;
    	case Color_TYPE:
    		if (aRes.value instanceof Color) {
    			aRes.converted = true;
    		} else if (aRes.value instanceof String) {
    			// ??? MAY DO SOME MORE CONVERSIONS
    			// ONLY DOES ones that are '#' then a hex value
    			String aStr = (String)aRes.value;
    			// Only the "#hex" form is handled. For example, "#ff0000" becomes "ff0000", which
    			// parses to 16711680 and is passed to the Color constructor. Text without '#'
    			// stays unconverted.
    			if (aStr.startsWith("#")) {
    				aStr = aStr.substring(1);
    				// Bad hex digits leave the colour unconverted.
    				Integer aRGB = null;
    				try {
    					aRGB = Integer.valueOf(aStr, 16);
    				} catch (NumberFormatException e) {
    				}
    				if (aRGB != null) {
    					aRes.value = new Color(aRGB.intValue());
    					aRes.converted = true;
    				}
    			}
    		}
    		return;
    	case Image_TYPE:
    		// A null value counts as a converted image, meaning no image.
    		if (aRes.value == null) {
    			aRes.converted = true;
    		} else if (aRes.value instanceof Image) {
    			aRes.converted = true;
    		}
    		return;
    		
    	case Object_TYPE:
    		// Do nothing to it
    		aRes.converted = true;
    		return;
    	// `unknown_TYPE` and any code not listed above land here and leave `converted` as it was.
    	default:
    		break;
    	}
    }
    

    public
    void convert(MlResources aResList) {
    	int aNumRes = aResList.getCount();
    	for (int iRes = 0; iRes < aNumRes; iRes++) {
    		MlResource aRes = aResList.getResource(iRes);
    		// Clears any true left from an earlier pass, so a failed conversion now is reported
    		// rather than hidden.
    		aRes.converted = false;
    		MlResource aMapRes = lookupByName(aRes.name);
    		// An unknown resource keeps whatever index and type it already had.
    		if (aMapRes == null) {
    			String anErrString = "convert(): Unknown resource "+aRes.name;
    			System.out.println("Ml: WARNING: "+anErrString);
    			continue;
    		}
	   		aRes.index = aMapRes.index; 
	   		aRes.type = aMapRes.type;
    		// Dispatches virtually, so a subclass override such as MlTabViewResourceMap's runs
    		// here.
    		convert(aRes);
    		if (!aRes.converted) {
    			String anErrString = "convert(): conversion of "+aRes.name+" failed";
    			System.out.println("Ml: WARNING: "+anErrString);
    		}
    	}
    }
}
