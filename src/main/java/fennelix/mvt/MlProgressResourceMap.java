/*
 * Describes the progress resources. Each name gets an index placed after the base map's indexes
 * and a type, and meter-style values are converted. Every instance registers the nine names. A
 * static type map, built once, maps the names METER_BAR and METER_BOXES to their style constants.
 * convert handles meter styles itself and passes every other resource, and any style it could not
 * convert, to the base conversion.
 */
package fennelix.mvt;

public class MlProgressResourceMap extends MlResourceMap
{
  /*-------------------------------------------------------------------------
    Constants
    -------------------------------------------------------------------------*/

  protected static MlResourceMap _typeMap;

  public static final int first_TYPE                       = MlResourceMap.last_TYPE;
  /**
   * MeterStyle_TYPE takes the number given by the base map's last_TYPE, so it follows the base
   * types; first_TYPE has that same value.
   */
  public static final int MeterStyle_TYPE                  = MlResourceMap.last_TYPE;
  // METER_BAR
  // METER_BOXES
  public static final int last_TYPE                        = 9;

  /**
   * Indexes continue from the base map's last index so they do not clash with base resources;
   * MlProgress switches on these constants, and last_INDEX is one past value_INDEX.
   */
  public static final int first_INDEX                      = MlResourceMap.last_INDEX;
  public static final int bottomShadowColor_INDEX          = first_INDEX;
  public static final int completeValue_INDEX              = first_INDEX + 1;
  public static final int meterStyle_INDEX                 = first_INDEX + 2;
  public static final int numBoxes_INDEX                   = first_INDEX + 3;
  public static final int shadowThickness_INDEX            = first_INDEX + 4;
  public static final int showPercentage_INDEX             = first_INDEX + 5;
  public static final int showTime_INDEX                   = first_INDEX + 6;
  public static final int topShadowColor_INDEX             = first_INDEX + 7;
  public static final int value_INDEX                      = first_INDEX + 8;
  public static final int last_INDEX                       = first_INDEX + 9;

  /*-------------------------------------------------------------------------
    Initialization
    -------------------------------------------------------------------------*/

  public MlProgressResourceMap() {
    add("bottomShadowColor", bottomShadowColor_INDEX, Color_TYPE);
    add("completeValue", completeValue_INDEX, Int_TYPE);
    add("meterStyle", meterStyle_INDEX, MeterStyle_TYPE);
    add("numBoxes", numBoxes_INDEX, Int_TYPE);
    add("shadowThickness", shadowThickness_INDEX, Int_TYPE);
    add("showPercentage", showPercentage_INDEX, Boolean_TYPE);
    add("showTime", showTime_INDEX, Boolean_TYPE);
    add("topShadowColor", topShadowColor_INDEX, Color_TYPE);
    add("value", value_INDEX, Int_TYPE);

    // Every instance calls this, but the type map is built only on the first call.
    initTypeMap();
  }

  private static synchronized void initTypeMap() {
    if (_typeMap != null)
      return;
    _typeMap = new MlResourceMap();
    // A name lookup returns the entry whose index is the style constant, and convert stores that
    // index as the value.
    _typeMap.add("METER_BAR", MlProgress.METER_BAR, MeterStyle_TYPE);
    _typeMap.add("METER_BOXES", MlProgress.METER_BOXES, MeterStyle_TYPE);
  }

  /*-------------------------------------------------------------------------
    Conversion
    -------------------------------------------------------------------------*/

  public void convert(MlResource resource) {
    // A meter style is accepted as an Integer (with no range check) or as a known name. On success
    // its type becomes Int_TYPE so setValuesConverted reads it as an int.
    MlResource r;

    switch(resource.type) {
    case MeterStyle_TYPE:
      if (resource.value instanceof Integer) {
        resource.converted = true;
      }
      else if (resource.value instanceof String) {
        r = _typeMap.lookupByName((String)resource.value);
        if (r != null) {
          resource.value = new Integer(r.index);
          resource.converted = true;
        }
      }
      if (resource.converted)
        resource.type = Int_TYPE;
      break;

    default:
      break;
    }

    // A style name that was not found reaches the base conversion with its type still set to
    // MeterStyle_TYPE.
    if (!resource.converted)
      super.convert(resource);
  }

}
