/*
 * Keeps a growable list of objects in a plain array, with _count slots in use out of _size
 * allocated. Every public mutator is synchronized on the list. add, del, move, reorder and sort
 * shift elements in place, and after a shift each element implementing MlArrayPos is told its new
 * index through _setItemPos. add(pos, n) only opens slots, and callers fill them with set, as
 * addItem does. Sort order comes from compare, which subclasses override.
 */
package fennelix.mvt;

/**
 * @hide
 */
public class MlArray implements Cloneable {

    // Private (sort of)
    protected int _count = 0;
    /**
     * _size is the length of _items and never less than _count; slots at _count and above are
     * spare capacity.
     */
    protected int _size  = 0;
    protected Object _items[];
    protected boolean _growFast;

    // Public methods
    public  MlArray()                               { this(true); }
    public  MlArray(boolean growFast)               { _growFast=growFast; }
    private void         _warn(String str)          { System.out.println(str); }
    /**
     * The copy gets a new array of the same capacity holding the same element references, so
     * inserts or deletes on one list leave the other alone while the elements stay shared.
     */
    public  synchronized Object clone()             { try {
                                                      MlArray clone=(MlArray) super.clone();
                                                      clone._items = new Object [_size];
                                                      for (int i=0; i<_count; i++)  clone._items[i]=_items[i];
                                                      return clone;
                                                    } catch (CloneNotSupportedException e) { throw new InternalError(); }
                                                    }

    public  boolean      delAll()                 { return del(0, _count); }
    /**
     * Out-of-range indexes give null instead of throwing, so null can mean a stored null or a bad
     * index.
     */
    public  synchronized Object get(int index)    { return (index<0 || index>=_count) ? null : _items[index]; }
    public  int          getCount()               { return _count; }
    /**
     * Only replaces an existing slot and never grows the list; the stored item is then told its
     * index.
     */
    public  synchronized boolean set(int index, Object it){ if (index<0 || index>=_count) return false;
                                                    _items[index]=it;
                                                    _setItemPos(index);
                                                    return true; }
    private void         _setItemPos(int index)   { if (_items[index]==null) return;
                                                    if (!(_items[index] instanceof MlArrayPos)) return;
                                                    ((MlArrayPos) _items[index]).setPos(index);
                                                    }
    public  void         add(int count)           { add(-1, count); }
    /**
     * Counts below one are ignored, and any pos outside 0.._count is treated as the end.
     */
    public  synchronized void add(int pos, int n) { if (n<1) return;
                                                    if (pos<0 || pos>_count) pos=_count;
                                                    // Grows when the new count would reach or pass
                                                    // capacity. With _growFast the first allocation is
                                                    // n+256 and later ones twice the needed count, for
                                                    // example 514 when 256 items become 257; otherwise
                                                    // capacity is exactly _count+n, so the next add
                                                    // reallocates again.
                                                    if (_count+n >= _size) {
                                                      if (_growFast)  if (_size==0)  _size= n+256;
                                                                 else _size= (_count+n)<<1;
                                                             else _size= _count+n;
                                                      Object buf[] = new Object [_size];
                                                      for (int i=0; i<_count; i++) buf[i]=_items[i];
                                                      _items = buf;
                                                    }
                                                    // Shifts the tail right by n from the top down, so
                                                    // no item is overwritten before it is copied; with
                                                    // _count 3, pos 1 and n 2, slot 4 takes slot 2 and
                                                    // slot 3 takes slot 1, leaving slots 1 and 2 for the
                                                    // caller to set.
                                                    for (int i=_count+n-1; i>=pos+n; i--)  {
                                                       _items[i]=_items[i-n];
                                                       _setItemPos(i);
                                                       }
                                                    _count= _count+n;
                                                  }
    /**
     * Appends one slot and fills it through set, which also tells the item its index.
     */
    public  synchronized void addItem(Object item)
                                                  { add(1);
                                                    set(_count-1, item);
                                                  }
    /**
     * Fails on a negative pos or a range past the end. Items after the range shift left by n, then
     * the vacated top slots are nulled so no stale references remain; deleting 2 at 1 from A B C D
     * E leaves A D E with slots 3 and 4 null.
     */
    public  synchronized boolean  del(int pos, int n)
                                                  { if (pos<0 || pos+n>_count)
                                                      return false;
                                                    for (int i=pos; i<_count-n; i++)
                                                      { _items[i] = _items[i+n];
                                                        _setItemPos(i);
                                                      }
                                                      // Erase trailing items:
                                                      _count-=n;
                                                      for (int i=_count; i<_count+n; i++) _items[i]=null;

                                                      // reclaim memory if empty:
                                                      if (_count==0) { _size= 0; _count=0; _items = null; }
                                                      return true;
                                                  }
    /**
     * Moves the n items at pos so the block starts at dest afterwards; both ranges must lie inside
     * the list or nothing changes. Example: move(3, 0, 2) on A B C D E saves A B, shifts C D E
     * into slots 0 to 2 and writes A B into slots 3 and 4.
     */
    public  synchronized boolean move(int dest, int pos, int n)
                                                  { if (n<=0)  return false;
                                                    if (dest<0 || dest+n>_count)
                                                      return false;
                                                    if (pos<0 || pos+n>_count)
                                                      return false;
                                                    if (pos==dest) return true;
                                                    // Save list of items to move:
                                                    Object save[] = new Object [n];
                                                    // The block is copied out first because the shift
                                                    // below overwrites its slots.
                                                    for (int i=0; i<n; i++) save[i] = _items[pos+i];
                                                    // Shift items in list:
                                                    if (dest<pos) {
                                                      // Moving earlier: items dest..pos-1 slide right by
                                                      // n, top down so none is lost.
                                                      for (int i=pos+n-1; i>=dest+n; i--)
                                                        { _items[i] = _items[i-n];
                                                          _setItemPos(i);
                                                        }
                                                    } else {
                                                      // Moving later: items pos+n..dest+n-1 slide left by
                                                      // n, bottom up.
                                                      for (int i=pos; i<dest; i++)
                                                        { _items[i] = _items[i+n];
                                                          _setItemPos(i);
                                                        }
                                                    }
                                                    // Copy save list into place:
                                                    for (int i=0; i<n; i++) _items[dest+i] = save[i];
                                                    for (int i=0; i<n; i++) _setItemPos(dest+i);
                                                    return true;
                                                  }
    /**
     * Rearranges the n slots starting at dest so slot dest+i receives the item that was at
     * order[i]. Every entry is checked against the window before anything is written. Example: A B
     * C at 0 with order {2, 0, 1} becomes C A B.
     */
    public  synchronized boolean reorder(int dest, int order[])
                                                  { int n=order.length;
                                                    if (n==0) return true;
                                                    if (dest<0 || dest+n>_count)
                                                      return false;
                                                    for (int i=0; i<n; i++)
                                                      if (order[i]<dest || order[i]>=dest+n)
                                                        return false;

                                                    // Save list of items to move:
                                                    Object save[] = new Object [n];
                                                    // All items are read before any slot is written, so
                                                    // each read sees the old contents.
                                                    for (int i=0; i<n; i++) save[i] = _items[order[i]];
                                                    // Copy save list into place:
                                                    for (int i=0; i<n; i++)
                                                      { _items[dest+i] = save[i];
                                                        if (_items[dest+i]!=null) _setItemPos(dest+i);
                                                      }
                                                    return true;
                                                  }

    /**
     * Functions to override to get functionality:
     */
    public   int   compare(Object a, Object b)  { if (a==null)
                                                    { if (b==null)
                                                        return 0;
                                                      // Nulls sort before every non-null item, and two
                                                      // nulls are equal.
                                                      return -1;
                                                    }
                                                  else
                                                    { if (b==null)
                                                        return 1;
                                                      // fall through
                                                    }
                                                  if (a==b)
                                                    return 0;
                                                  // Distinct items with the same hash compare equal;
                                                  // Integer.compare avoids the overflow that
                                                  // subtracting hash codes could cause.
                                                  return Integer.compare(a.hashCode(), b.hashCode());
                                                }

    /**
     * Sort functions:
     */
    private  void sortQuick(int from, int to)     { int v,w,x,y,z; Object t;
                                                    // Quicksort over the inclusive range from..to; every
                                                    // caller passes at least two items.
                                                    int pivot;
                                                    v=from; w=to;
                                                    // x, the order of the first and last items, selects
                                                    // how the pivot is chosen below.
                                                    x=compare(_items[v], _items[w]);
                                                    // 2 elements cases:
                                                    if (w==v+1)
                                                      { if (x>0)  // swap
                                                          { t= _items[w]; _items[w]= _items[v]; _items[v]= t; }
                                                        return;
                                                      }
                                                    y=v+((w-v)/2);
                                                    pivot=y;
                                                    // k elements cases:
                                                    if (x<0) // pivot is middle, first or last
                                                      { x=compare(_items[v], _items[y]);
                                                        // First below last: the pivot becomes the first if
                                                        // it is above the middle, the last if it equals the
                                                        // middle, otherwise the middle.
                                                        if (x>0) pivot=v;
                                                        else if (x==0) pivot=w;
                                                      }
                                                    else if (x<=0) // first and last are equal: pivot is the first differing item or first
                                                      { for (z=v+1; z<=w; z++)
                                                         { x=compare(_items[v], _items[z]);
                                                           // First equals last: the first differing item is the
                                                           // pivot if it is larger, the first item if it is
                                                           // smaller.
                                                           if (x<0) { pivot=z; break; }
                                                           if (x>0) { pivot=v; break; }
                                                         }
                                                         // Every item equals the first, so the range is
                                                         // already sorted.
                                                         if (z>w) return; // no range...
                                                       }
                                                     else // pivot is middle, last or first
                                                       { x=compare(_items[w], _items[y]);
                                                         // First above last: the pivot becomes the last if it
                                                         // is above the middle, the first if it equals the
                                                         // middle, otherwise the middle.
                                                         if (x>0) pivot=w;
                                                         else if (x==0) pivot=v;
                                                       }
                                                    // do actual sort:
                                                    int a=v, b=w;
                                                    // The pivot index follows its element when the swap
                                                    // moves it between a and b, so comparisons keep the
                                                    // same pivot value.
                                                    while (true)
                                                      { if (pivot==b) pivot=a;
                                                        else if (pivot==a) pivot=b;
                                                        t= _items[b]; _items[b]= _items[a]; _items[a]= t;
                                                        // a stops at the first item not below the pivot and
                                                        // b at the last item below it; the loop ends when
                                                        // they cross.
                                                        for (;  compare(_items[a], _items[pivot]) <0; a++);
                                                        for (;  compare(_items[b], _items[pivot]) >=0;  b--);
                                                        if (a>b) break;
                                                      }
                                                    if (v<a-1) sortQuick(v,a-1);
                                                    if (a<w) sortQuick(a,w);
                                                    return;
                                                  }
    public boolean sort()                         { return sort(0, getCount()); }
    public synchronized
            boolean sort(int pos, int n)          { if (pos<0 || pos+n>_count) return false;
                                                    if (n<2) return true;
                                                    // The quicksort swaps notify no element, so every
                                                    // slot in the range is renotified afterwards.
                                                    sortQuick(pos, pos+n-1);
                                                    // Renotify elements that self-indexing elements have moved.
                                                    for (int i=pos; i<pos+n; i++) _setItemPos(i);
                                                    return true;
                                                  }

    }
