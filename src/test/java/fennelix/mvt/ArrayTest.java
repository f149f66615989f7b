/*
 * Tests an MlArray container through two small subclasses. Item records each index the array
 * reports through setPos, and Items orders elements by value. The values helper concatenates the
 * values and checks that each element's stored position equals its index, so every insert, delete,
 * move, reorder or sort also checks position upkeep. Further tests cover ranges past the end,
 * cloning an MlResources list and MlGridCellArray grouping cells by their values object.
 */
package fennelix.mvt;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArrayTest {
  /** An element that keeps the position its array tells it. */
  static class Item implements MlArrayPos {
    final int value;
    /**
     * Stays -1 until the array first places the item, so an element never positioned fails the
     * index check in values.
     */
    int pos = -1;

    Item(int value) {
      this.value = value;
    }

    public void setPos(int p) {
      pos = p;
    }
  }

  static class Items extends MlArray {
    public int compare(Object a, Object b) {
      // Negative, zero or positive as a's value is below, equal to or above b's; the test values
      // are all single digits.
      return ((Item) a).value - ((Item) b).value;
    }
  }

  static Items items(int... values) {
    Items a = new Items();
    for (int v : values)
      a.addItem(new Item(v));
    return a;
  }

  static String values(MlArray a) {
    String s = "";
    for (int i = 0; i < a.getCount(); i++) {
      Item it = (Item) a.get(i);
      // Any operation that shifts elements without calling setPos on them fails here.
      assertEquals(i, it.pos);
      s += it.value;
    }
    return s;
  }

  @Test public void addInsertDeleteMoveReorderAndSortKeepPositions() {
    Items a = items(1, 2, 3, 4, 5);
    // As the expected 1892345 shows, this opens two slots at index 1 and shifts 2..5 right; both
    // slots are filled before values casts them.
    a.add(1, 2);
    a.set(1, new Item(8));
    a.set(2, new Item(9));
    assertEquals("1892345", values(a));
    assertTrue(a.del(1, 2));
    assertEquals("12345", values(a));
    // The first argument is where the block lands and the second is where it starts: the two items
    // at 0 (1 and 2) end up at index 3, giving 34512.
    assertTrue(a.move(3, 0, 2));
    assertEquals("34512", values(a));
    assertTrue(a.move(0, 3, 2));
    assertEquals("12345", values(a));
    // The array lists old indices for positions 1..3: index 3 (4), then 1 (2), then 2 (3), giving
    // 14235.
    assertTrue(a.reorder(1, new int[] {3, 1, 2}));
    assertEquals("14235", values(a));
    assertTrue(a.sort());
    assertEquals("12345", values(a));
    Items b = items(5, 3, 9, 1, 3, 7, 2, 8, 3, 0);
    // Sorts six elements from index 2: 9,1,3,7,2,8 become 1,2,3,7,8,9, and the rest stays put.
    assertTrue(b.sort(2, 6));
    assertEquals("5312378930", values(b));
    assertTrue(b.sort());
    assertEquals("0123335789", values(b));
    // the default order is by hash code, an Integer's being its value, whatever the signs
    MlArray plain = new MlArray();
    // Differences such as 2000000000 minus -2000000000 exceed the int range, so ascending order
    // here depends on a compare that does not overflow.
    for (int v : new int[] {2000000000, -2000000000, 0, 1500000000, -1500000000})
      plain.addItem(v);
    assertTrue(plain.sort());
    for (int i = 1; i < 5; i++)
      assertTrue((Integer) plain.get(i - 1) < (Integer) plain.get(i));
  }

  @Test public void rangesOutsideTheArrayChangeNothing() {
    Items a = items(1, 2, 3);
    // Each call below reaches past index 2 and must return false without changing the array.
    assertFalse(a.del(2, 2));
    assertFalse(a.move(2, 0, 2));
    assertFalse(a.reorder(0, new int[] {0, 3}));
    assertFalse(a.sort(1, 3));
    assertFalse(a.set(3, new Item(4)));
    assertNull(a.get(-1));
    // Unlike the calls above, add past the end still grows the array by one, and the new slot
    // reads null.
    a.add(9, 1);
    assertEquals(4, a.getCount());
    assertNull(a.get(3));
    assertTrue(a.delAll());
    assertEquals(0, a.getCount());
  }

  @Test public void clonesShareElementsButNotTheArray() {
    MlResources vals = new MlResources();
    vals.add("row", 1);
    vals.add("cellString", "x");
    // Clearing the original afterwards leaves the copy's two entries; paramString gives the count,
    // then name and value pairs.
    MlResources copy = (MlResources) vals.clone();
    vals.clear();
    assertEquals(0, vals.getCount());
    assertEquals(2, copy.getCount());
    assertEquals("2,row,1,cellString,x", copy.paramString());
    assertEquals(Integer.valueOf(1), copy.getResource(0).value);
  }

  @Test public void gridCellArraySortsCellsSharingValuesTogether() {
    MlGridCellValues one = new MlGridCellValues(), two = new MlGridCellValues();
    MlGridCellArray cells = new MlGridCellArray();
    MlGridCellValues[] order = {one, two, one, two, one};
    for (MlGridCellValues v : order) {
      MlGridCell c = new MlGridCell();
      c.setValues(v);
      cells.addItem(c);
    }
    // Cells sharing one values object must end up adjacent, so the alternating one/two order
    // leaves exactly one boundary.
    cells.sortByValues(0, 5);
    int changes = 0;
    for (int i = 1; i < 5; i++)
      if (cells.getCell(i).getValues() != cells.getCell(i - 1).getValues()) changes++;
    assertEquals(1, changes);
  }
}
