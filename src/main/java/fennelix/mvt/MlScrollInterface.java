/*
 * Adapts an MlScrollBar's range fields to the Scrollable calls the platform scroll bar makes.
 * Scroll requests go back to the bar's `_scroll`, which clamps the new value. The axis argument is
 * ignored, and the bar's orientation picks dx or dy.
 */
package fennelix.mvt;

import netscape.application.Scrollable;

/*
	Internal to this library.
*/
class MlScrollInterface implements Scrollable {
    MlScrollBar _bar;
	
	public void 
	setBar(MlScrollBar bar) {
		this._bar = bar;
	}

    public int 
    lengthOfContentViewForAxis(int aAxis) {
		// With _min 0, _max 100 and _vis 10, the content length is 110, the view length is 10, and
		// a value of 30 gives position -30.
		return (_bar._max + _bar._vis - _bar._min);
    }
    
    public int 
    lengthOfScrollViewForAxis(int aAxis) {
		return _bar._vis;
    }

    public int 
    positionOfContentViewForAxis(int aAxis) {
		return -(_bar._value - _bar._min);
    }

    public void 
    scrollBy(int dx, int dy) {
		if (_bar._orientation == MlScrollBar.HORIZONTAL) {
			// Subtracts the delta: with a value of 30, a delta of -5 requests 35.
			_bar._scroll(_bar._value - dx);
		} else {
			_bar._scroll(_bar._value - dy);
        }
       
	}

	public void
	scrollTo(int dx, int dy) {
		if (_bar._orientation == MlScrollBar.HORIZONTAL) {
			_bar._scroll(_bar._min - dx);
		} else {
			_bar._scroll(_bar._min - dy);
        }        
	}   
}
