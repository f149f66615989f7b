/*
 * Builds a twelve-row tree view three levels deep. It checks collapse and expand and the rows they
 * hide, hit testing of the +/- box and the connecting lines, descendant counts, per-row resources,
 * row insertion and drawing. hidden() returns the numbers of the rows that report themselves
 * hidden. With the recursive flag set, collapse and expand send the recording target "collapsed"
 * or "expanded", and a press on a label sends "selected".
 */
package fennelix.mvt;

import static org.junit.Assert.*;

import java.util.List;
import netscape.application.Rect;
import netscape.application.RootView;
import org.junit.Before;
import org.junit.Test;

public class TreeViewTest {
  RootView root = new RootView(260, 340);
  MlTreeView tree = new MlTreeView(0, 0, 260, 340);
  Host host = new Host();
  // level and whether the row expands, for a dozen rows three levels deep
  static final int[][] ROWS = {{0, 1}, {1, 1}, {2, 0}, {2, 0}, {1, 1}, {2, 0}, {2, 1}, {3, 0},
                               {3, 0}, {1, 1}, {2, 0}, {0, 0}};

  @Before public void setUp() {
    root.addSubview(tree);
    for (int i = 0; i < ROWS.length; i++)
      tree.addRow(ROWS[i][0], ROWS[i][1] == 1, "node " + i);
    tree.setTargetAndCommand(host, "expandRow", "expanded");
    tree.setTargetAndCommand(host, "collapseRow", "collapsed");
    tree.setTargetAndCommand(host, "select", "selected");
  }

  private String hidden() {
    String s = "";
    for (int i = 0; i < tree._rowCount; i++)
      if (tree.getRow(1, i).isHidden()) s += i + " ";
    return s.trim();
  }

  /** The centre of the +/- box of a row. */
  private int[] plusMinus(int row) {
    Rect r = tree.rowColumnToXY(1, row, 1, 0, false);
    int level = ROWS[row][0];
    // Each level has a slot 2 × levelSpacing wide, and the box is centred levelSpacing into slot
    // level - 1. For row 6, at level 2, x is r.x + 3 × levelSpacing.
    return new int[] {r.x + (level - 1) * tree._levelSpacing * 2 + tree._levelSpacing, r.y + r.height / 2};
  }

  @Test public void collapseHidesExactlyTheDescendantsAndExpandShowsThem() {
    // Hides every row after row 4 up to the next row at its level, which is rows 5 to 8. The true
    // flag also sends the command.
    tree.collapseRow(4, true);
    assertEquals("5 6 7 8", hidden());
    assertEquals(List.of("collapsed"), host.commands);
    MlTreeCommand command = (MlTreeCommand) host.data.get(0);
    assertSame(tree, command.sender);
    tree.expandRow(4, true);
    assertEquals("", hidden());
    assertEquals(List.of("collapsed", "expanded"), host.commands);
    // the row after the hidden ones moves up to where they began; without recursive no command
    int y = tree.rowColumnToXY(1, 5, 1, 0, false).y;
    tree.collapseRow(4, false);
    assertNull(tree.rowColumnToXY(1, 5, 1, 0, false));
    assertEquals(y, tree.rowColumnToXY(1, 9, 1, 0, false).y);
    assertEquals(2, host.commands.size());
  }

  @Test public void nestedCollapsedNodesStayHiddenWhenTheirParentExpands() {
    tree.collapseRow(6, false);
    assertEquals("7 8", hidden());
    tree.collapseRow(4, false);
    assertEquals("5 6 7 8", hidden());
    tree.expandRow(4, false);
    // Expanding row 4 shows rows 5 and 6 but leaves rows 7 and 8 hidden, because row 6 is still
    // collapsed.
    assertEquals("7 8", hidden());
    tree.collapseRow(0, false);
    // Row 11 is back at level 0, so it stays visible.
    assertEquals("1 2 3 4 5 6 7 8 9 10", hidden());
    tree.expandRow(0, false);
    assertEquals("7 8", hidden());
    // leaves and bad rows change nothing
    tree.collapseRow(2, true);
    tree.expandRow(99, true);
    assertEquals("7 8", hidden());
    assertTrue(host.commands.isEmpty());
  }

  @Test public void pressOnPlusMinusTogglesAndPressOnLabelSelects() {
    int[] box = plusMinus(4);
    assertTrue(tree.XYIsPlusMinus(box[0], box[1]));
    assertFalse(tree.XYIsConnectingLine(box[0], box[1]));
    tree.mouseDown(Host.press(box[0], box[1]));
    assertEquals("5 6 7 8", hidden());
    assertEquals(List.of("collapsed"), host.commands);
    // A press on the box toggles the row without selecting it.
    assertFalse(tree.getRow(1, 4).isSelected());
    tree.mouseDown(Host.press(box[0], box[1]));
    assertEquals("", hidden());

    Rect cell = tree.rowColumnToXY(1, 6, 1, 0, false);
    int[] inner = plusMinus(6);
    // Two pixels into row 6's cell lies a connecting line for its ancestors, not a box.
    assertTrue(tree.XYIsConnectingLine(cell.x + 2, inner[1]));
    assertFalse(tree.XYIsPlusMinus(cell.x + 2, inner[1]));
    int labelX = inner[0] + 40;
    assertFalse(tree.XYIsConnectingLine(labelX, inner[1]));
    tree.mouseDown(Host.press(labelX, inner[1]));
    assertTrue(tree.getRow(1, 6).isSelected());
    assertEquals("selected", host.commands.get(2));
    assertEquals("", hidden());
  }

  @Test public void countRowChildrenCountsAllDescendants() {
    // Counts every descendant, not only direct children.
    assertEquals(10, tree.countRowChildren(0));
    assertEquals(4, tree.countRowChildren(4));
    assertEquals(2, tree.countRowChildren(6));
    assertEquals(0, tree.countRowChildren(2));
    assertEquals(0, tree.countRowChildren(11));
    // The last row and an index below 0 both give 0.
    assertEquals(0, tree.countRowChildren(-1));
  }

  @Test public void rowResourcesAreSetAndReadBack() {
    MlResources vals = new MlResources();
    vals.add("row", 4);
    vals.add("rowIsExpanded", false);
    // The row resource chooses which row the other values change.
    String out = Host.printed(() -> tree.setValues(vals));
    assertEquals("", out);
    assertEquals("5 6 7 8", hidden());
    assertEquals(Boolean.FALSE, tree.getRowValue(4, "rowIsExpanded"));

    vals.clear();
    vals.add("row", 11);
    vals.add("rowLevel", 2);
    vals.add("rowExpands", true);
    tree.setValues(vals);
    assertEquals(2, tree.getRowValue(11, "rowLevel"));
    assertEquals(Boolean.TRUE, tree.getRowValue(11, "rowExpands"));
    assertEquals(1, tree.getRowValue(11, "rowHeight"));
    // Raising row 11 to level 2 leaves the hidden rows as they were.
    assertEquals("5 6 7 8", hidden());

    // without a row the values go to the defaults of rows the grid adds later
    vals.clear();
    vals.add("rowLevel", 3);
    vals.add("rowExpands", true);
    tree.setValues(vals);
    tree.addRows(1, -1, 1);
    assertEquals(3, tree.getRowValue(12, "rowLevel"));
    assertEquals(Boolean.TRUE, tree.getRowValue(12, "rowExpands"));
  }

  @Test public void levelSpacingMovesThePlusMinusBox() {
    int[] box = plusMinus(6);
    tree.setValue("levelSpacing", 20);
    // After the spacing changes, the old centre misses and the recomputed one hits.
    assertFalse(tree.XYIsPlusMinus(box[0], box[1]));
    box = plusMinus(6);
    assertTrue(tree.XYIsPlusMinus(box[0], box[1]));
  }

  @Test public void addRowAtAPositionInsertsInTheMiddle() {
    // Inserts a level 2 row at position 3, as the label read back from row 3 shows.
    tree.addRow(2, false, true, 3, null, "inserted");
    assertEquals(13, tree._rowCount);
    assertEquals("inserted", ((MlGridCell) tree.getRow(1, 3).getCells().get(0)).getString());
    for (int i = 0; i < 13; i++)
      assertEquals(i, tree.getRow(1, i).getPos());
    // Row 1 now holds its two old children plus the inserted row.
    assertEquals(3, tree.countRowChildren(1));
  }

  @Test public void drawsLinesIconsPlusMinusLabelsSelectionAndFocus() {
    MlResources vals = new MlResources();
    vals.add("connectingLineColor", "#FF0000");
    vals.add("plusMinusColor", "#00FF00");
    tree.setValues(vals);
    tree.collapseRow(6, false);
    int[] box = plusMinus(6);
    // Presses 40 pixels right of row 6's box, on its label, which selects the row and gives the
    // tree the focus.
    tree.mouseDown(Host.press(box[0] + 40, box[1]));
    root.draw();
    Rect cell = tree.rowColumnToXY(1, 6, 1, 0, false);
    // Row 6 is at level 2, so its icon starts after two slots of 2 × levelSpacing each.
    int level = 2 * tree._levelSpacing * 2;
    // the folder icon, the plus (both strokes) and the connecting lines
    assertTrue(Host.count(root, 0xD0D000, cell.x + level, cell.y, 16, cell.height) > 0);
    assertEquals(0x00FF00, Host.pixel(root, box[0], box[1]));
    // The plus has a vertical stroke, so the pixel 2 above the centre is also in the box colour.
    assertEquals(0x00FF00, Host.pixel(root, box[0], box[1] - 2));
    // The connecting lines lie in the slots left of the slot that holds the box.
    assertTrue(Host.count(root, 0xFF0000, cell.x, cell.y, level - tree._levelSpacing * 2, cell.height) > 0);
    // a leaf gets the file icon, an expanded folder no vertical stroke
    Rect leaf = tree.rowColumnToXY(1, 5, 1, 0, false);
    assertTrue(Host.count(root, 0x808080, leaf.x + level, leaf.y, 16, leaf.height) > 0);
    assertEquals(0, Host.count(root, 0xD0D000, leaf.x + level, leaf.y, 16, leaf.height));
    int[] open = plusMinus(4);
    assertEquals(0xFFFFFF, Host.pixel(root, open[0], open[1] - 2));
    // selection behind the label, and the focus box around it
    int labelX = cell.x + level + 20;
    assertTrue(Host.count(root, 0x000080, labelX, cell.y + 2, 60, cell.height - 4) > 0);
    assertTrue(Host.count(root, 0xFFFFFF, labelX, cell.y + 2, 60, cell.height - 4) > 0);
    // The focus box runs along the top edge of the row.
    assertEquals(0x000000, Host.pixel(root, labelX, cell.y));
    tree.stopFocus();
    assertNotEquals(0x000000, Host.pixel(root, labelX, cell.y));
  }
}
