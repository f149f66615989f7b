// Stand-in for the IFC class netscape.application.MouseEvent, holding only what fennelix.mvt
// calls. x and y are in the coordinates of the view that receives the event.
package netscape.application;

public class MouseEvent extends Event {
    public static final int MOUSE_DOWN = -1, MOUSE_DRAGGED = -2, MOUSE_UP = -3, MOUSE_MOVED = -5;

    public int x, y;
    private final boolean _shift, _control;

    public MouseEvent(long timeStamp, int type, int x, int y, boolean shift, boolean control) {
        super(timeStamp, type);
        this.x = x;
        this.y = y;
        _shift = shift;
        _control = control;
    }

    public boolean isShiftKeyDown() {
        return _shift;
    }

    public boolean isControlKeyDown() {
        return _control;
    }
}
