package fennelix.mvt;

/**
 * A grid column: its position in the grid's full column array, its default cell values and its
 * pixel width, cached the way MlGridRow caches its height.
 */
public class MlGridColumn implements MlArrayPos
{
  protected MlGridView _grid;
  protected int _pos;			// position in full list
  protected MlGridCellValues _defaultCellValues;	// null until set through cellDefaults
  protected int _width;			// in characters, the multiplier for getPreferredWidth

  protected boolean _widthInPixelsValid;
  protected int _widthInPixels;

  public MlGridColumn(MlGridView grid) {
    _grid = grid;
    // -1 until the column is given a place in the grid.
    _pos = -1;
    _width = 10;
  }

  public void setPos(int pos) {
    _pos = pos;
  }

  public int getPos() {
    return _pos;
  }

  public MlGridCellValues getDefaultCellValues() {
    return _defaultCellValues;
  }

  /**
   * The widest preferred width of this column's cells in rows that are not hidden, cached until
   * widthChanged().
   */
  public int widthInPixels() {
    if (!_widthInPixelsValid) {
      int max = 0;
      for (int i = 0; i < _grid._rowArray.getCount(); i++) {
        MlGridRow row = (MlGridRow)_grid._rowArray.get(i);
        // A row's cell i pairs with the column at full position i.
        MlGridCell cell = (MlGridCell)row.getCells().get(_pos);
        // Hidden rows and missing cells do not count. With no such rows the width is 0.
        if (row.isHidden() || cell == null)
          continue;
        int width = cell.getPreferredWidth(_grid, row, this, _width);
        if (width > max)
          max = width;
      }
      _widthInPixels = max;
      _widthInPixelsValid = true;
    }
    return _widthInPixels;
  }

  /**
   * The next widthInPixels call measures the cells again.
   */
  public void widthChanged() {
    _widthInPixelsValid = false;
  }
}
