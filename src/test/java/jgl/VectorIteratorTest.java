/*
 * Tests VectorIterator as a random-access cursor over a java.util.Vector: begin and end, distance
 * and order, reading and writing at and ahead of the cursor, moving both ways, cloning and the
 * Enumeration methods, then that iterators over different Vectors differ even when contents match.
 */
package jgl;

import static org.junit.Assert.*;

import java.util.Vector;
import org.junit.Test;

public class VectorIteratorTest {
  @Test public void randomAccessIterationOverAVector() {
    Vector<Object> v = new Vector<>();
    v.add("a");
    v.add("b");
    v.add("c");
    VectorArray array = new VectorArray(v);
    VectorIterator it = VectorIterator.begin(v, array), end = VectorIterator.end(v, array);
    assertTrue(it.atBegin());
    assertEquals(3, it.distance(end));
    assertTrue(it.less(end));
    assertEquals("a", it.get());
    it.advance();
    assertEquals("b", it.get());
    assertEquals("c", it.get(1));
    // With the cursor at index 1, put writes there and put(1, ...) one past it, as the Vector
    // checks below show.
    it.put("B");
    it.put(1, "C");
    assertEquals("B", v.get(1));
    assertEquals("C", v.get(2));
    it.advance(2);
    assertTrue(it.atEnd());
    assertTrue(it.equals(end));
    assertTrue(it.equals((Object) end));
    assertFalse(it.less(end));
    it.retreat();
    it.retreat(2);
    assertTrue(it.atBegin());
    assertSame(array, it.getContainer());
    VectorIterator copy = (VectorIterator) it.clone();
    copy.advance();
    // Advancing the clone left the original still at index 0.
    assertEquals(0, it.index());
    assertEquals("a", it.nextElement());
    assertTrue(it.hasMoreElements());
  }

  @Test public void iteratorsOnOtherVectorsDiffer() {
    Vector<Object> v = new Vector<>(), w = new Vector<>();
    v.add("a");
    w.add("a");
    assertFalse(VectorIterator.begin(v).equals(VectorIterator.begin(w)));
    assertFalse(VectorIterator.begin(v).equals((Object) "a"));
    assertTrue(VectorIterator.begin(v).equals(new VectorIterator(v, 0)));
    // Each call wraps the Vector in a new container, so begin and end hold different ones.
    assertNotSame(VectorIterator.begin(v).getContainer(), VectorIterator.end(v).getContainer());
    VectorIterator past = VectorIterator.end(v);
    past.advance();
    assertFalse(past.hasMoreElements());
    assertFalse(past.atEnd());
  }
}
