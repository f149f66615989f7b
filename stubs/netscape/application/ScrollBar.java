// Stand-in for the IFC class netscape.application.ScrollBar, holding only what fennelix.mvt calls.
// It draws a trough and a knob from its Scrollable's lengths and position; a press before the knob
// scrolls one line increment back, a press after it one forward.
package netscape.application;

public class ScrollBar extends View {
    private final int _axis;
    private Scrollable _scrollable;
    private int _lineIncrement = 1;

    /** axis 0 is horizontal, 1 vertical. */
    public ScrollBar(int x, int y, int width, int height, int axis) {
        super(x, y, width, height);
        _axis = axis;
    }

    public void setScrollableObject(Scrollable scrollable) {
        _scrollable = scrollable;
    }

    public void setLineIncrement(int increment) {
        _lineIncrement = increment;
    }

    /** "updateScrollValue" re-reads the Scrollable by drawing again. */
    public void performCommand(String command, Object data) {
        if ("updateScrollValue".equals(command)) {
            draw();
        }
    }

    /** The knob along the bar: its start and its length. */
    private int[] knob() {
        int length = (_axis == 1) ? bounds().height : bounds().width;
        int content = _scrollable.lengthOfContentViewForAxis(_axis);
        int shown = _scrollable.lengthOfScrollViewForAxis(_axis);
        int position = -_scrollable.positionOfContentViewForAxis(_axis);
        int size = (content > shown) ? Math.max(6, length * shown / content) : length;
        int start = (content > shown) ? (length - size) * position / (content - shown) : 0;
        return new int[] {start, Math.min(size, length)};
    }

    public void drawView(Graphics g) {
        Rect b = bounds();
        g.setColor(new Color(170, 170, 170));
        g.fillRect(0, 0, b.width, b.height);
        if (_scrollable == null) {
            return;
        }
        int[] k = knob();
        g.setColor(new Color(220, 220, 220));
        if (_axis == 1) {
            g.fillRect(1, k[0] + 1, b.width - 2, k[1] - 2);
        } else {
            g.fillRect(k[0] + 1, 1, k[1] - 2, b.height - 2);
        }
    }

    public boolean mouseDown(MouseEvent e) {
        if (_scrollable == null) {
            return false;
        }
        int[] k = knob();
        int at = (_axis == 1) ? e.y : e.x;
        int delta = 0;
        if (at < k[0]) {
            delta = _lineIncrement;
        } else if (at >= k[0] + k[1]) {
            delta = -_lineIncrement;
        }
        if (delta != 0) {
            _scrollable.scrollBy((_axis == 1) ? 0 : delta, (_axis == 1) ? delta : 0);
        }
        return true;
    }
}
