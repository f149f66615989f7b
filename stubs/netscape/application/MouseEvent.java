// Stand-in for the IFC class netscape.application.MouseEvent, holding only what fennelix.mvt
// calls. x and y are in the coordinates of the view that receives the event.
package netscape.application;

public class MouseEvent extends Event {
    public static final int MOUSE_DOWN = -1;

    public int x, y;

    public MouseEvent(long timeStamp, int type, int x, int y, boolean shift, boolean control) {
        super(timeStamp, type, shift, control);
        this.x = x;
        this.y = y;
    }
}
