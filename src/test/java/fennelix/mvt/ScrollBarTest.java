/*
 * Drives a grid's vertical and horizontal scroll bars. Each scroll value is clamped and then
 * becomes the grid's first shown row or column, which hit testing confirms.
 */
package fennelix.mvt;

import static org.junit.Assert.*;

import netscape.application.RootView;
import org.junit.Before;
import org.junit.Test;

public class ScrollBarTest {
  RootView root = new RootView(200, 100);
  MlGridView grid = new MlGridView(0, 0, 200, 100);

  @Before public void setUp() {
    root.addSubview(grid);
    grid.addColumns(1, -1, 5);
    // The grid has 20 rows, so the bar's maximum is 20 minus the rows that fit.
    grid.addRows(1, -1, 20);
  }

  @Test public void scrollingThroughTheScrollableClampsTheValueAndTellsTheGrid() {
    MlScrollBar bar = grid._vertBar;
    // A negative y scrolls forward, so -3 gives a value of 3.
    bar._interface.scrollBy(0, -3);
    assertEquals(3, bar.getValue());
    assertEquals(3, grid._firstRow);
    assertEquals(3, grid.XYToRowColumn(2, 2).row);
    bar._interface.scrollBy(0, -100);
    assertEquals(bar.getMaximum(), bar.getValue());
    assertEquals(20 - bar.getVisible(), bar.getMaximum());
    assertNotNull(grid.rowColumnToXY(1, 19, 1, 0, true));
    // A positive y goes past the top and is clamped to 0.
    bar._interface.scrollTo(0, 100);
    assertEquals(0, bar.getValue());
    assertEquals(0, grid.XYToRowColumn(2, 2).row);
  }

  @Test public void pressesBeforeAndAfterTheKnobScrollOneLine() {
    MlScrollBar bar = grid._vertBar;
    // Each press just above the bar's bottom end steps one row forward.
    bar.mouseDown(Host.press(5, bar.bounds().height - 2));
    bar.mouseDown(Host.press(5, bar.bounds().height - 2));
    assertEquals(2, grid._firstRow);
    bar.mouseDown(Host.press(5, 1));
    assertEquals(1, grid._firstRow);
    root.draw();
    // the knob is drawn where the value puts it, past the trough's start
    assertEquals(0xAAAAAA, Host.pixel(root, bar.bounds().x + 5, 2));
  }

  @Test public void unitsAreShownRowsAndColumns() {
    MlResources vals = new MlResources();
    vals.add("row", 1);
    vals.add("rowHeight", 0);
    grid.setValues(vals);
    // Row 1 has height 0, so one unit of scrolling moves from row 0 to row 2. Units count only the
    // rows that show.
    grid._vertBar._interface.scrollBy(0, -1);
    assertEquals(2, grid._firstRow);
    assertTrue(grid._horizBar.isVisible());
    grid._horizBar._interface.scrollTo(-2, 0);
    assertEquals(2, grid._firstCol);
    assertEquals(2, grid.XYToRowColumn(2, 2).column);
  }
}
