package jgl;

import java.util.Vector;

/**
 * Implement an iterator for a Vector container.  This
 * implements a Random Access Iterator.
 */
public final class VectorIterator 
  implements RandomAccessIterator {
  
  /**
   * Constructs a begin VectorIterator.
   * @param v the vector
   */
  public static VectorIterator begin(Vector v) {
    // Each call wraps v in a new VectorArray, so two iterators made this way report different
    // containers even for the same vector.
    return new VectorIterator(v, 0, new VectorArray(v));
  }
  
  /**
   * Shares the given VectorArray, so iterators built from it report the same container.
   */
  public static VectorIterator begin(Vector v, VectorArray a) {
    return new VectorIterator(v, 0, a);
  }
  
  /**
   * Constructs an end VectorIterator.
   * @param v the vector
   */
  public static VectorIterator end(Vector v) {
    // End sits one past the last element, at v.size(); for an empty vector begin and end are both
    // at 0.
    return new VectorIterator(v, v.size(), new VectorArray(v));
  }
  
  public static VectorIterator end(Vector v, VectorArray a) {
    return new VectorIterator(v, v.size(), a);
  }
  
  /** 
   * Default constructor
   */
  public VectorIterator() {}
  
  /** 
   * Copy constructor
   * @param a the VectorIterator to copy
   */
  public VectorIterator(VectorIterator a) {
    // The copy shares the vector and container but has its own index, so advancing one leaves the
    // other where it was.
    myVectorArray = a.myVectorArray;
    myVector = a.myVector;
    myIndex = a.myIndex;
  }
  
  /** 
   * Constructor from vector
   * @param v the vector
   * @param i the position
   */
  public VectorIterator(Vector v, int i) {
    this(v, i, new VectorArray(v));
  }
  
  /**
   * Basic constructor
   * @param v the vector
   * @param i the position in the vector
   * @param a the VectorArray
   */
  public VectorIterator(Vector v, int i, VectorArray a) {
    myVectorArray = a;
    myVector = v;
    myIndex = i;
  }
  
  /**
   * @return a copy of this iterator
   */
  public Object clone() {
    return new VectorIterator(this);
  }
  
  /** Equality operator
   * @return true if object is a VectorIterator on the same vector and position
   */
  public boolean equals(Object object) {
    if (object instanceof VectorIterator) {
      VectorIterator x = (VectorIterator) object;
      return x.myIndex == myIndex && x.myVector == myVector;
    }
    else {
      return false;
    }
  }
  
  /** Equality operator
   * @return true if equal
   */
  public boolean equals(VectorIterator x) {
    // Vectors are compared by identity, so two vectors with equal contents still give unequal
    // iterators.
    return x.myIndex == myIndex && x.myVector == myVector;
  }
  
  /** Less than operator
   * @param x a RandomAccessIterator object
   * @return whether this iterator is less than x
   */
  public boolean less(RandomAccessIterator x) {
    // Casts x to VectorIterator, so any other RandomAccessIterator throws ClassCastException; only
    // indices are compared.
    if (myIndex >= ((VectorIterator) x).myIndex) {
      return false;
    }
    else {
      return true;
    }
  }
  
  /** Element access operator.
   * @return an element that is the vector index offset
   *		from the current position
   */
  public Object get(int off) {
    // No bounds check here; an index outside 0..size()-1 makes the Vector throw
    // ArrayIndexOutOfBoundsException.
    return myVector.elementAt(myIndex+off);
  }
  
  /** Element assignment operator.
   * Assign an element to the vector index position + off
   * @param off the offset from the current index position
   * @param x the value to set the vector element to
   */
  public void put(int off, Object x) {
    myVector.setElementAt(x, myIndex+off);
  }
  
  /** At begining of vector
   * @return true if the index is at position 0
   */
  public boolean atBegin() {
    if (myIndex != 0) {
      return false;
    }
    else {
      return true;
    }
  }
  
  /** At end of vector
   * @return true if the index is at position size of vector
   */
  public boolean atEnd() {
    // size() is read on each call, so adding elements moves the end past an iterator that was at
    // the end.
    if (myIndex != myVector.size()) {
      return false;
    }
    else {
      return true;
    }
  }
  
  public boolean hasMoreElements() {
    // Uses >= rather than ==, so an index advanced beyond the end still reports no more elements.
    if (myIndex >= myVector.size()) {
      return false;
    }
    else {
      return true;
    }
  }
  
  /** Advance
   * Increment the position index
   */
  public void advance() {
    myIndex++;
  }
  
  /** Advance n
   * Increment the position index by n
   */
  public void advance(int n) {
    // Nothing clamps the index; it may leave 0..size() and only fails on the next element access.
    myIndex+=n;
  }
  
  /** Retreat
   * Decrement the position index
   */
  public void retreat() {
    myIndex--;
  }
  
  /** Retreat n
   * Decrement the position index by n
   */
  public void retreat(int n) {
    myIndex-=n;
  }
  
  /** Next element in vector
   * Return the vector element at the index position then increment the index position
   * @return the vector element that the iterator points to
   */
  public Object nextElement() {
    // The index is incremented before elementAt runs, so it moves on even if the access throws.
    return myVector.elementAt(myIndex++);
  }
  
  /** Get
   * Return the value of vector element [i] where i is the position index in the iterator
   * @return the object at the position indexed by this iterator
   */
  public Object get() {
    return myVector.elementAt(myIndex);
  }
  
  /** Put
   * Assign the value of vector element [i] with value object where i is the position index
   * @param x the value to assign
   */
  public void put(Object x) {
    myVector.setElementAt(x, myIndex);
  }
  
  /** The distance from this iterator to iterator x
   * @param x the iterator to measure to
   * @return an integer distance to iterator x
   */
  public int distance(ForwardIterator x) {
    // Positive when x lies after this iterator: this at 2 and x at 5 gives 3. x is cast like in
    // less.
    return ((VectorIterator) x).myIndex - myIndex;
  }
  
  /** Get the index
   * @return the index for the vector
   */
  public int index() { return myIndex; }
  
  public Container getContainer() {
    // Returns the VectorArray wrapper, not the Vector itself.
    return myVectorArray;
  }
  
  VectorArray myVectorArray;
  Vector myVector;
  int myIndex;
}
