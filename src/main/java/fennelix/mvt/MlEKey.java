package fennelix.mvt;

/**
 * Key code conversion. This implementation always returns 0.
 */
public class MlEKey  {
  /**
   * keyCode is ignored; every input maps to 0.
   */
  public int convert(int keyCode)    {return 0;}
}
