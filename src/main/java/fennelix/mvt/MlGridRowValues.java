/*
 * Plain per-row settings record: height (zero hides the row), selection flag, size policy and an
 * attached user object. The copy constructor shares the same userObject reference.
 */
package fennelix.mvt;

public class MlGridRowValues
{
  protected int height;
  protected boolean selected;
  protected int sizePolicy;
  protected Object userObject;

  public MlGridRowValues() {
    height = 1;
    selected = false;
    sizePolicy = 1;
    userObject = null;
  }

  public MlGridRowValues(MlGridRowValues v) {
    height = v.height;
    selected = v.selected;
    sizePolicy = v.sizePolicy;
    userObject = v.userObject;
  }

}
