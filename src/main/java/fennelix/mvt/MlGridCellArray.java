/*
 * An MlArray of MlGridCell objects whose sort groups cells by the hash code of their
 * MlGridCellValues, with null cells first.
 */
package fennelix.mvt;

/**
 * @hide
 */
public class MlGridCellArray extends MlArray  {

  public MlGridCell getCell(int index) { return (MlGridCell) super.get(index); }
  public int        compare(Object a, Object b)
                                        { if (a==null)
                                            { if (b==null)
                                                return 0;
                                              return -1;
                                            }
                                          else
                                            { if (b==null)
                                                return 1;
                                              // fall through
                                            }
                                          if (a==b)
                                            return 0;
                                          MlGridCell cellA, cellB;
                                          cellA = (MlGridCell) a;
                                          cellB = (MlGridCell) b;
                                          // Cells sharing one values object compare equal and end
                                          // up adjacent, as do cells whose distinct values share a
                                          // hash code.
                                          return Integer.compare(cellA.getValues().hashCode(), cellB.getValues().hashCode());
                                        }
  public void sortByValues(int pos, int n) {
    sort(pos, n);
  }
}
