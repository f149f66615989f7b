/*
 * Extends the platform ScrollBar and keeps its own value, range and visible amount. A private
 * MlScrollInterface serves as the Scrollable that the base bar drives. User scrolling reaches
 * `_scroll`, which clamps the value and calls the MlGridView's horizontal or vertical handler,
 * depending on orientation. It then issues an "updateScrollValue" command, as the setters also do.
 * `setGrid` must be called before any scroll reaches `_scroll`, because `_grid` is used there
 * without a check.
 */
package fennelix.mvt;

import netscape.application.ScrollBar;
import netscape.application.View;

/*
	A Scrollbar
	Scrolls MlGridView component horizontally or vertically. 

	The MlScrollBar 'call back's to the MlGridView.  	
*/
public class 
MlScrollBar 
extends ScrollBar {	

	// class variables
	// _orientation
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	// instance variables
	MlScrollInterface _interface; // internal
	/**
	 * Set only through `setGrid`.
	 */
	MlGridView _grid;			// referenced in "call back"
	/**
	 * Kept current by the two view-hierarchy callbacks below and reported by `isVisible`.
	 */
	private boolean _visible;	// added to view hierarchy 
	
	protected int _lineInc;
    protected int _max;
    protected int _min;
    protected int _orientation;
    protected int _pageInc;
    protected int _value;
    protected int _vis;	
	
	public
	MlScrollBar() {
		this(VERTICAL);
	}
	
	public
	MlScrollBar(int orientation) {
		super(0, 0, 10, 10, orientation);
		_interface = new MlScrollInterface();
		_interface.setBar(this);
		// The base bar now reads lengths and position from the interface, which reads this bar's
		// fields.
		setScrollableObject(_interface);
		setLineIncrement(1);
		_initProperties();
		// Assigned after `_initProperties`, which resets `_orientation` to VERTICAL; reversing the
		// two steps would make every bar vertical.
		_orientation = orientation;
	}
	
	public
	MlScrollBar(int orientation, 
				int value, 
				int visible, 
				int minimum, 
				int maximum) {
		
		this(orientation);
		setValues(value, visible, minimum, maximum);
	}
	
	
	// hook for scroll interface
	protected void 
	_scroll(int value) {		
		// Clamps to the range [_min, _max]. With _min 0 and _max 100, 130 becomes 100 and -5
		// becomes 0. `setValue` and `setValues` store values without this clamp.
		_value = value;
		if (_value > _max) {
			_value = _max;
		}
		if (_value < _min) {
			_value = _min;
		}
		
		if (_orientation == HORIZONTAL) {
			_grid.handleHorizScrollBarEvent(null);
		} else {
			_grid.handleVertScrollBarEvent(null);
		}
		// send out the command 
		performCommand("updateScrollValue", this);
	} 
	
	public void 
	ancestorWasAddedToViewHierarchy(View ancestor) {
		_visible = true;
		super.ancestorWasAddedToViewHierarchy(ancestor);
	}
	
	public void 
	ancestorWillRemoveFromViewHierarchy(View aView) {
		_visible = false;				
		super.ancestorWillRemoveFromViewHierarchy(aView);
	}	
	
	// whether the bar is currently in the view hierarchy
	boolean
	isVisible() {
		return _visible;
	}
	
	private void
	_initProperties() {
		_lineInc = 1;
        _max = 100;
        _min = 0;
        _orientation = VERTICAL;
        _pageInc = 10;
        _value = 0;
        _vis = 1;
	}
	
	
	public synchronized int
	getMaximum() {
		return _max;
	}
	
	public synchronized int 
	getMinimum() {
		return _min;
	}
	
	public synchronized int 
	getOrientation() {
		return _orientation;
	}
	
	public synchronized void 
	setPageIncrement(int pageInc) {
		_pageInc = pageInc;
		performCommand("updateScrollValue", this);
	}
	
	public synchronized int 
	getPageIncrement() {
		return _pageInc;
	}
	
	public synchronized int 
	getValue() {
		return _value;
	}
	
	public synchronized void 
	setValue(int value) {
		_value = value;
		performCommand("updateScrollValue", this);
	}
	
	public synchronized int 
	getVisible() {
		return _vis;
	}
	
	public synchronized void 
	setValues(int value, 
			  int visible, 
			  int minimum, 
			  int maximum) {
    	
		_value = value;
        _vis = visible;
        _min = minimum;
		_max = maximum;
		// Sends the same command as `_scroll`, but does not call the grid handlers.
		performCommand("updateScrollValue", this);
	}
    
    void
    setGrid(MlGridView aGrid) {
    	_grid = aGrid;
    }    
}
