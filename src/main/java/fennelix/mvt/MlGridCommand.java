package fennelix.mvt;

import netscape.application.Event;

/**
 * A grid command: it has no simple argument, so targets receive the command itself with the
 * cell it concerns.
 */
public class MlGridCommand extends MlCommand {
  public int rowType, row, columnType, column;

  public MlGridCommand(Object sender, String eventName, Event event,
                       int rowType, int row, int columnType, int column) {
    // The command has no simple argument. The row and column fields carry what it concerns.
    super(sender, eventName, event, null);
    this.rowType = rowType; this.row = row; this.columnType = columnType; this.column = column;
  }
}
