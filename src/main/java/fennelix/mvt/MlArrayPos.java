/*
 * Lets an element stored in MlArray learn its current index.
 */
package fennelix.mvt;

/**
 * @hide
 */
public interface MlArrayPos {
  public abstract void setPos(int pos);
}
