package fennelix.mvt;

/**
 * A cell of the grid: row and column indices relative to their types (0 heading, 1 content,
 * 2 footer).
 */
public class MlGridPos {
  public int rowType, row, columnType, column;

  /**
   * Package-private, so only code in this package creates positions, for example XYToRowColumn.
   */
  MlGridPos(int rowType, int row, int columnType, int column) {
    this.rowType = rowType; this.row = row; this.columnType = columnType; this.column = column;
  }
}
