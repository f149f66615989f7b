// Stand-in for the host window of IFC: the top of a view hierarchy. It owns the Bitmap that the
// hierarchy draws into and knows which view has the keyboard focus.
package netscape.application;

public class RootView extends View {
    private final Bitmap _bitmap;
    private View _focusedView;

    public RootView(int width, int height) {
        super(0, 0, width, height);
        _bitmap = new Bitmap(width, height);
    }

    public Bitmap bitmap() {
        return _bitmap;
    }

    public View focusedView() {
        return _focusedView;
    }

    void focus(View view) {
        View old = _focusedView;
        if (old == view) {
            return;
        }
        _focusedView = view;
        if (old != null) {
            old.stopFocus();
        }
        view.startFocus();
    }

    public void drawView(Graphics g) {
        g.setColor(new Color(192, 192, 192));
        g.fillRect(0, 0, bounds().width, bounds().height);
    }
}
