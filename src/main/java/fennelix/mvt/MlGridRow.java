/*
 * Represents one grid row: it holds the row's cell list, its shared value record, its positions in
 * the full and visible lists, and a cached pixel height. heightInPixels either returns the stored
 * height directly or works it out from the tallest cell's preferred height. It caches that result
 * until heightChanged clears it, so callers must call heightChanged after anything that changes
 * cell heights.
 */
package fennelix.mvt;

public class MlGridRow implements MlArrayPos
{
  protected MlArray _cellArray = new MlArray(false);
  protected MlGridView _grid;
  protected MlGridRowValues _values;

  protected int _pos;			// position in full list
  protected int _visiblePos;		// position in visible list

  protected boolean _heightInPixelsValid;
  protected int _heightInPixels;

  public MlGridRow(MlGridView gridView, MlGridRowValues values) {
    _grid = gridView;
    _heightInPixels = 0;
    _heightInPixelsValid = false;
    // -1 marks a row not yet placed in the full list.
    _pos = -1;
    _values = values;
    _visiblePos = 0;
  }

  public void setValues(MlGridRowValues values) {
    _values = values;
  }

  public MlGridRowValues getValues() {
    return _values;
  }

  public MlArray getCells() {
    return _cellArray;
  }

  public void setPos(int pos) {
    _pos = pos;
  }

  public int getPos() {
    return _pos;
  }

  public int getVisiblePos() {
    return _visiblePos;
  }

  /**
   * A zero height hides the row under either size policy.
   */
  public boolean isHidden() {
    if (_values.height == 0)
      return true;
    else
      return false;
  }

  public boolean isSelected() {
    return _values.selected;
  }

  public void setSelected(boolean b) {
    _values.selected = b;
  }

  public void setVisiblePos(int pos) {
    _visiblePos = pos;
  }

  public int heightInPixels() {
    // size policy 0: height is already given in pixels
    if (_values.sizePolicy == 0)
      return _values.height;

    if (_values.height == 0)
      return 0;

    // For any policy other than 0, the pixel height is computed once and then served from the
    // cache.
    if (!_heightInPixelsValid) {
      MlGridColumn col;
      MlGridCell cell;

      int cellCount = _cellArray.getCount();
      int max = 0;

      if (cellCount == 0) {
	MlGridCellValues values = _grid._defCellValues;
	// With no cells, the default cell values give the height, with the row height acting as a line
	// count: height 2, fontHeight 12 and margins 3 and 3 give 4 + 24 + 6 = 34.
	max =
	  4 +
	  _values.height * values.fontHeight +
	  values.topMargin + values.bottomMargin;
      }

      for (int i = 0; i < cellCount; i++) {
	cell = (MlGridCell)_cellArray.get(i);
	// Cell i is paired with column i, so the column array must hold at least as many entries as
	// the cell array.
	col = (MlGridColumn)_grid._colArray.get(i);

	int height = cell.getPreferredHeight(_grid, this, col, _values.height);
	if (height > max)
	  max = height;
      }
      _heightInPixels = max;
      _heightInPixelsValid = true;
    }
    return _heightInPixels;
  }

  public void heightChanged() {
    _heightInPixelsValid = false;
  }

}
