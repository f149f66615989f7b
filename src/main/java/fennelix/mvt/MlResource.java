package fennelix.mvt;

/**
 * An MlResource holds a name and value, which may be any object type.
 */

public class MlResource
{

  public String name;
  public int index;  // internal use only
  public int type;   // internal use only
  public boolean converted;
  public boolean applied;
  public Object value;

  /**
   * A new resource starts unconverted and unapplied. Its name and value stay null until they are
   * set.
   */
  public MlResource() {
    index = 0;
    type = 0;
    converted = false;
    applied = false;
  }
}
