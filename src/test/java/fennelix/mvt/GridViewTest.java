/*
 * Drives an MlGridView inside a RootView with synthetic presses and keys, reading what the grid
 * sends to a Host target through host.commands and host.data. Each test also reads the grid's
 * fields and drawn pixels to check selection, focus, scrolling, editing, defaults, sizing,
 * warnings and drawing. setUp builds one heading row and eight content rows over three columns,
 * and each content cell's string names its row and column. The cell helper sends one resource list
 * through setValues. The press helper clicks inside a content cell, and selected lists the
 * selected content rows.
 */
package fennelix.mvt;

import static org.junit.Assert.*;

import java.util.List;
import netscape.application.Font;
import netscape.application.KeyEvent;
import netscape.application.Rect;
import netscape.application.RootView;
import org.junit.Before;
import org.junit.Test;

public class GridViewTest {
  RootView root = new RootView(320, 160);
  MlGridView grid = new MlGridView(0, 0, 300, 140);
  Host host = new Host();

  /** Sets cell resources of content cell row, column (-1 for none given). */
  void cell(int row, int column, Object... namesAndValues) {
    MlResources vals = new MlResources();
    if (row >= 0) vals.add("row", row);
    if (column >= 0) vals.add("column", column);
    for (int i = 0; i < namesAndValues.length; i += 2)
      vals.add((String) namesAndValues[i], namesAndValues[i + 1]);
    grid.setValues(vals);
  }

  MlGridCell cellAt(int rowType, int row, int column) {
    // A row's cell array holds the heading columns first, so content column c sits at
    // _headingColCount + c.
    return (MlGridCell) grid.getRow(rowType, row).getCells().get(grid._headingColCount + column);
  }

  void press(int row, int column, boolean shift, boolean control) {
    // Pressing 3 pixels in from the content cell's corner keeps the press inside that cell.
    Rect r = grid.rowColumnToXY(1, row, 1, column, false);
    grid.mouseDown(Host.press(r.x + 3, r.y + 3, shift, control));
  }

  String selected() {
    String s = "";
    for (int i = 0; i < grid._rowCount; i++)
      if (grid.getRow(1, i).isSelected()) s += i + " ";
    return s.trim();
  }

  @Before public void setUp() {
    root.addSubview(grid);
    // A press puts selected into host.commands, so the third argument is the command the grid
    // sends on selection.
    grid.setTargetAndCommand(host, "select", "selected");
    // The second argument -1 appends; addRows(1, 2, 2) later shows that a position inserts there
    // instead.
    grid.addColumns(1, -1, 3);
    grid.addRows(0, -1, 1);
    grid.addRows(1, -1, 8);
    for (int c = 0; c < 3; c++) {
      MlResources vals = new MlResources();
      // Heading cells name rowType 0 here, while content cells set through cell rely on the
      // default row type.
      vals.add("rowType", 0);
      vals.add("row", 0);
      vals.add("column", c);
      vals.add("cellString", "head" + c);
      grid.setValues(vals);
      for (int r = 0; r < 8; r++)
        cell(r, c, "cellString", "r" + r + "c" + c);
    }
  }

  @Test public void pressOnACellSelectsItsRowAndSendsSelect() {
    press(2, 1, false, false);
    assertEquals("2", selected());
    // One press sends one command, whose MlGridCommand gives content types and the pressed row and
    // column.
    assertEquals(List.of("selected"), host.commands);
    MlGridCommand command = (MlGridCommand) host.data.get(0);
    assertEquals(1, command.rowType);
    assertEquals(2, command.row);
    assertEquals(1, command.columnType);
    assertEquals(1, command.column);
    assertSame(grid, root.focusedView());
    Rect r = grid.rowColumnToXY(1, 2, 1, 1, false);
    // A pixel near the right edge of the pressed cell is checked to confirm the selected row is
    // drawn in 0x000080.
    assertEquals(0x000080, Host.pixel(root, r.x + r.width - 4, r.y + r.height / 2));
    // a press on a heading cell selects nothing
    grid.mouseDown(Host.press(5, 5));
    assertEquals("2", selected());
    assertEquals(1, host.commands.size());
  }

  @Test public void controlTogglesAndShiftSelectsFromTheFocusRow() {
    // Trace: 1 selects row 1; shift on 3 gives 1 2 3; control on 2 drops row 2 and makes it the
    // focus row; shift on 0 then replaces the selection with 0..2, and 3 is lost. Each of the five
    // presses sends one command.
    press(1, 0, false, false);
    press(3, 0, true, false);
    assertEquals("1 2 3", selected());
    press(2, 0, false, true);
    assertEquals("1 3", selected());
    press(0, 2, true, false);
    assertEquals("0 1 2", selected());
    press(4, 0, false, false);
    assertEquals("4", selected());
    assertEquals(5, host.commands.size());
  }

  @Test public void keysMoveTheFocusRowAndKeepItInView() {
    press(0, 0, false, false);
    // Up at row 0 leaves the focus row at 0.
    grid.keyDown(Host.key(KeyEvent.UP_ARROW_KEY));
    assertEquals(0, grid._focusRow);
    grid.keyDown(Host.key(KeyEvent.DOWN_ARROW_KEY));
    assertEquals("1", selected());
    grid.keyDown(Host.key(KeyEvent.END_KEY));
    assertEquals("7", selected());
    // Passing true gives the visible part of the cell; equal heights mean End scrolled row 7 fully
    // into view.
    Rect shown = grid.rowColumnToXY(1, 7, 1, 0, true);
    assertEquals(grid.rowColumnToXY(1, 7, 1, 0, false).height, shown.height);
    assertTrue(grid._firstRow > 0);
    grid.keyDown(Host.key(KeyEvent.HOME_KEY));
    assertEquals(0, grid._firstRow);
    // Page down moves the focus row by the number of rows the vertical bar reports visible.
    grid.keyDown(Host.key(KeyEvent.PAGE_DOWN_KEY));
    assertEquals(grid._vertBar.getVisible(), grid._focusRow);
    grid.keyDown(Host.key(KeyEvent.PAGE_UP_KEY));
    assertEquals(0, grid._focusRow);
    // hidden rows are passed over; left and right move the focus column
    cell(1, -1, "rowHeight", 0);
    // Row 1 now has height 0, so Down from row 0 skips it and selects row 2.
    grid.keyDown(Host.key(KeyEvent.DOWN_ARROW_KEY));
    assertEquals("2", selected());
    // After focus column 0, three Rights stop at the last column, 2.
    grid.keyDown(Host.key(KeyEvent.RIGHT_ARROW_KEY));
    grid.keyDown(Host.key(KeyEvent.RIGHT_ARROW_KEY));
    grid.keyDown(Host.key(KeyEvent.RIGHT_ARROW_KEY));
    assertEquals(2, grid._focusCol);
    grid.keyDown(Host.key(KeyEvent.LEFT_ARROW_KEY));
    assertEquals(1, grid._focusCol);
    // Key moves changed the selection but sent no further commands.
    assertEquals(1, host.commands.size());
  }

  @Test public void contentThatDoesNotFitGetsAScrollBarAndHeadingsStayOnTop() {
    // Eight content rows do not fit in 140 pixels, so only the vertical bar is shown, at the right
    // edge.
    assertTrue(grid._vertBar.isVisible());
    assertFalse(grid._horizBar.isVisible());
    assertEquals(300 - MlGridView.BAR_SIZE, grid._vertBar.bounds().x);
    // After this scroll, row 2 is the first content row under the heading, while the heading row
    // still answers at the top.
    grid._vertBar._interface.scrollBy(0, -2);
    MlGridPos top = grid.XYToRowColumn(5, 5);
    assertEquals(0, top.rowType);
    Rect heading = grid.rowColumnToXY(0, 0, 1, 0, false);
    MlGridPos first = grid.XYToRowColumn(5, heading.height + 1);
    assertEquals(1, first.rowType);
    assertEquals(2, first.row);
    // Row 1 is scrolled out, so it has no rectangle, and a point in the bar's strip maps to no
    // cell.
    assertNull(grid.rowColumnToXY(1, 1, 1, 0, false));
    assertNull(grid.XYToRowColumn(300 - 5, 5));
    // once the content fits, the bar goes and the first row shows again
    for (int r = 3; r < 8; r++)
      cell(r, -1, "rowHeight", 0);
    // With rows 3..7 hidden, rows 0..2 fit, so the bar is removed and scrolling returns to the
    // first row.
    assertFalse(grid._vertBar.isVisible());
    assertEquals(0, grid._firstRow);
  }

  @Test public void f2EditsAnEditableCellReturnKeepsAndEscapeDrops() {
    // With a column but no row, cellDefaults makes every cell of column 1 editable.
    cell(-1, 1, "cellDefaults", true, "cellEditable", true);
    press(2, 0, false, false);
    // F1_KEY + 1 is F2; focus is still in column 0, which is not editable, so no field opens.
    grid.keyDown(Host.key(KeyEvent.F1_KEY + 1));
    assertFalse(grid._textField != null && grid._textField.isInViewHierarchy());
    grid.keyDown(Host.key(KeyEvent.RIGHT_ARROW_KEY));
    // The field opens focused over the cell, holding the cell's text.
    grid.keyDown(Host.key(KeyEvent.F1_KEY + 1));
    MlGridTextField field = grid._textField;
    assertSame(field, root.focusedView());
    assertEquals("r2c1", field.stringValue());
    assertEquals(grid.rowColumnToXY(1, 2, 1, 1, false).x, field.bounds().x);
    field.keyDown(Host.key('X'));
    // Return writes the text back to the cell, removes the field and gives focus back to the grid.
    field.keyDown(Host.key(KeyEvent.RETURN_KEY));
    assertEquals("r2c1X", cellAt(1, 2, 1).getString());
    assertFalse(field.isInViewHierarchy());
    assertSame(grid, root.focusedView());

    grid.keyDown(Host.key(KeyEvent.F1_KEY + 1));
    field.keyDown(Host.key('Y'));
    // Escape removes the field without storing Y, so the cell keeps r2c1X.
    field.keyDown(Host.key(KeyEvent.ESCAPE_KEY));
    assertEquals("r2c1X", cellAt(1, 2, 1).getString());
    assertFalse(field.isInViewHierarchy());
  }

  @Test public void cellValuesGoToColumnDefaultsGridDefaultsOrOneCell() {
    // A column with no row and cellDefaults sets that column's defaults: column 2 draws red while
    // column 1 stays white.
    cell(-1, 2, "cellDefaults", true, "cellBackground", "#FF0000");
    assertEquals(0xFF0000, Host.pixel(root, grid.rowColumnToXY(1, 3, 1, 2, false).x + 3, grid.rowColumnToXY(1, 3, 1, 2, false).y + 2));
    assertEquals(0xFFFFFF, Host.pixel(root, grid.rowColumnToXY(1, 3, 1, 1, false).x + 1, grid.rowColumnToXY(1, 3, 1, 1, false).y + 1));

    // With neither row nor column given, the values go to the grid defaults, which column 1 cells
    // share.
    cell(-1, -1, "cellDefaults", true, "cellBackground", "#00FF00");
    assertSame(grid._defCellValues, cellAt(1, 3, 1).getValues());
    // Column 2 cells keep the column's own defaults object, yet the green background reaches them
    // as well.
    assertSame(grid.getColumn(1, 2).getDefaultCellValues(), cellAt(1, 3, 2).getValues());
    Rect r = grid.rowColumnToXY(1, 3, 1, 2, false);
    assertEquals(0x00FF00, Host.pixel(root, r.x + 1, r.y + 1));

    // Naming both a row and a column gives that one cell its own values object, leaving the grid
    // defaults and row 4 unchanged.
    cell(3, 0, "cellBackground", "#0000FF", "cellRightBorderType", "BORDER_NONE");
    MlGridCellValues own = cellAt(1, 3, 0).getValues();
    assertNotSame(grid._defCellValues, own);
    // BORDER_NONE converts to border type 0, and the grid default is 1.
    assertEquals(0, own.rightBorderType);
    assertEquals(1, grid._defCellValues.rightBorderType);
    assertSame(grid._defCellValues, cellAt(1, 4, 0).getValues());
    r = grid.rowColumnToXY(1, 3, 1, 0, false);
    // With no right border, the blue background fills the cell's last pixel column.
    assertEquals(0x0000FF, Host.pixel(root, r.x + r.width - 1, r.y + 1));
    // One pixel down, row 4's cell still draws its gray right border.
    assertEquals(0x808080, Host.pixel(root, r.x + r.width - 1, r.y + r.height + 1));

    // a string belongs to a cell, never to the defaults
    String out = Host.printed(() -> cell(-1, -1, "cellDefaults", true, "cellString", "x"));
    assertTrue(out.contains("cellString was never applied"));
  }

  @Test public void rowHeightsAndColumnWidthsFollowTheCells() {
    MlGridRow row = grid.getRow(1, 0);
    int lines = grid._defCellValues.fontHeight;
    // One line of default font plus 8 pixels of margin; a column is ten default character widths
    // plus 8.
    assertEquals(lines + 8, row.heightInPixels());
    assertEquals(10 * grid._defCellValues.fontWidth + 8, grid.getColumn(1, 0).widthInPixels());
    // rowHeight counts lines: 2 gives 2 * lines + 8 pixels, and getRowValue reads back 2.
    cell(0, -1, "rowHeight", 2);
    assertEquals(2 * lines + 8, row.heightInPixels());
    assertEquals(2, grid.getRowValue(0, "rowHeight"));
    int y = grid.rowColumnToXY(1, 1, 1, 0, false).y;
    // Height 0 hides row 0: it has no rectangle, and row 1 moves up by row 0's former 2 * lines +
    // 8.
    cell(0, -1, "rowHeight", 0);
    assertNull(grid.rowColumnToXY(1, 0, 1, 0, false));
    assertEquals(y - 2 * lines - 8, grid.rowColumnToXY(1, 1, 1, 0, false).y);

    // A 24 point font in one cell makes its row taller and its column wider than the defaults.
    cell(1, 1, "cellFont", new Font("Helvetica", 0, 24));
    assertTrue(grid.getRow(1, 1).heightInPixels() > lines + 8);
    assertTrue(grid.getColumn(1, 1).widthInPixels() > grid.getColumn(1, 0).widthInPixels());
    int width = grid.getColumn(1, 2).widthInPixels();
    cell(2, 2, "cellType", "ICON_CELL", "cellImage", MlIconMaker.createImage(2));
    // An icon cell adds the width of its 5 pixel image to the column.
    assertEquals(width + 5, grid.getColumn(1, 2).widthInPixels());
    cell(2, 2, "cellType", "IMAGE_CELL");
    // an image cell has no text: the 5 pixel image and the margins
    assertEquals(5 + 8, cellAt(1, 2, 2).getPreferredWidth(grid, grid.getRow(1, 2), grid.getColumn(1, 2), 10));
  }

  @Test public void addRowsAndColumnsInTheMiddleKeepPositionsAndCells() {
    // Inserts two content rows at position 2, so old row 2 moves to 4 and the new rows have no
    // string.
    grid.addRows(1, 2, 2);
    assertEquals(10, grid._rowCount);
    // Positions run over all row types; the heading row holds 0, so content row i is at 1 + i.
    for (int i = 0; i < 10; i++)
      assertEquals(1 + i, grid.getRow(1, i).getPos());
    assertEquals("r2c0", cellAt(1, 4, 0).getString());
    assertNull(cellAt(1, 2, 0).getString());
    // Inserting a column adds a cell to the heading row too, and heading 1 moves to column 2.
    grid.addColumns(1, 1, 1);
    assertEquals(4, grid._colCount);
    assertEquals(4, grid.getRow(0, 0).getCells().getCount());
    assertEquals("head1", cellAt(0, 0, 2).getString());
    assertEquals(2, grid.getColumn(1, 2).getPos());
    // A footer row goes after the one heading row and ten content rows, at position 11, and
    // rowPosToType maps 11 back to type 2.
    grid.addRows(2, -1, 1);
    assertEquals(11, grid.getRow(2, 0).getPos());
    assertEquals(2, grid.rowPosToType(11));
    Rect footer = grid.rowColumnToXY(2, 0, 1, 0, false);
    // The footer's bottom edge lies at 140 - BAR_SIZE.
    assertEquals(140 - MlGridView.BAR_SIZE, footer.y + footer.height);
    // Row 10 and column -1 are past the ends, so both lookups give null.
    assertNull(grid.getRow(1, 10));
    assertNull(grid.getColumn(1, -1));
  }

  @Test public void badRowsColumnsAndNamesWarn() {
    // Host.printed is used here to capture what the grid prints as warnings.
    String out = Host.printed(() -> {
      cell(99, 0, "cellString", "x");
      cell(0, 7, "cellString", "x");
      cell(99, -1, "rowHeight", 3);
      cell(0, 0, "cellType", "BORDER_NONE");
      assertNull(grid.getRowValue(0, "nothing"));
    });
    // Row 99 is named twice, once for a cell and once for rowHeight, so the warning appears twice.
    assertEquals(2, out.split("invalid row specified").length - 1);
    assertTrue(out.contains("invalid column specified"));
    // BORDER_NONE names a border type, not a cell type, so the conversion fails and the type stays
    // 0.
    assertTrue(out.contains("conversion of cellType failed"));
    assertTrue(out.contains("getRowValue(): Unknown resource nothing"));
    // None of the bad writes reached cell 0,0's string.
    assertEquals("r0c0", cellAt(1, 0, 0).getString());
    assertEquals(0, cellAt(1, 0, 0).getValues().type);
    assertNull(grid.getRowValue(99, "rowHeight"));
  }

  @Test public void layoutFrozenPutsOffLayoutUntilUnfrozen() {
    // With rows 2..7 hidden, the content fits and no vertical bar is needed.
    for (int r = 2; r < 8; r++)
      cell(r, -1, "rowHeight", 0);
    assertFalse(grid._vertBarOn);
    // While frozen, adding ten rows does not run the layout, so the bar stays off.
    grid.setValue("layoutFrozen", true);
    grid.addRows(1, -1, 10);
    assertFalse(grid._vertBarOn);
    assertEquals(Boolean.TRUE, grid.getValue("layoutFrozen"));
    // Unfreezing runs the deferred layout, and the eighteen rows now need the bar.
    grid.setValue("layoutFrozen", false);
    assertTrue(grid._vertBarOn);
  }

  @Test public void drawsBordersCellTypesAndTheFocusRow() {
    // Row 0 holds a toggle cell and row 1 an image cell, both in column 0.
    cell(0, 0, "cellType", "TOGGLE_CELL");
    cell(1, 0, "cellType", "IMAGE_CELL", "cellImage", MlIconMaker.createImage(0));
    root.draw();
    Rect toggle = grid.rowColumnToXY(1, 0, 1, 0, false), image = grid.rowColumnToXY(1, 1, 1, 0, false);
    // The toggle cell draws gray borders on its right and bottom edges, and some 0xE7E7E7 pixels
    // lie in its rightmost 20 pixels.
    assertEquals(0x808080, Host.pixel(root, toggle.x + toggle.width - 1, toggle.y + 3));
    assertEquals(0x808080, Host.pixel(root, toggle.x + 3, toggle.y + toggle.height - 1));
    assertTrue(Host.count(root, 0xE7E7E7, toggle.x + toggle.width - 20, toggle.y, 20, toggle.height) > 0);
    // The image's black pixels lie only within the first 20 pixels of its cell.
    assertTrue(Host.count(root, 0x000000, image.x, image.y, 20, image.height) > 0);
    assertEquals(0, Host.count(root, 0x000000, image.x + 20, image.y + 2, image.width - 21, image.height - 4));

    // The press makes row 4 the focus row, and the outline is drawn around the whole row in black.
    press(4, 1, false, false);
    Rect left = grid.rowColumnToXY(1, 4, 1, 0, false), middle = grid.rowColumnToXY(1, 4, 1, 1, false);
    Rect right = grid.rowColumnToXY(1, 4, 1, 2, false);
    int y = left.y + left.height / 2;
    assertEquals(0x000000, Host.pixel(root, left.x, y));
    assertEquals(0x000000, Host.pixel(root, left.x + 3, left.y));
    // The inner boundary at the middle cell's left edge is not part of the outline.
    assertNotEquals(0x000000, Host.pixel(root, middle.x, y));
    assertEquals(0x000000, Host.pixel(root, right.x + right.width - 1, y));
    // stopFocus clears the outline.
    grid.stopFocus();
    assertNotEquals(0x000000, Host.pixel(root, left.x, y));
  }
}
