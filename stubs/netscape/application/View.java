// Stand-in for the IFC class netscape.application.View, holding only what fennelix.mvt calls and
// overrides. A view keeps its bounds, its superview and its subviews; it draws through the
// RootView at the top of its hierarchy, and out of one draw() does nothing.
package netscape.application;

import java.util.Vector;

public class View {
    private Rect _bounds;
    private View _superview;
    private final Vector<View> _subviews = new Vector<>();

    /** Only stores the bounds, so that no subclass method runs before its fields exist. */
    public View(int x, int y, int width, int height) {
        _bounds = new Rect(x, y, width, height);
    }

    public Rect bounds() {
        return new Rect(_bounds.x, _bounds.y, _bounds.width, _bounds.height);
    }

    public void setBounds(Rect r) {
        setBounds(r.x, r.y, r.width, r.height);
    }

    /** Calls didSizeBy when the size changes. */
    public void setBounds(int x, int y, int width, int height) {
        int dw = width - _bounds.width, dh = height - _bounds.height;
        _bounds = new Rect(x, y, width, height);
        if (dw != 0 || dh != 0) {
            didSizeBy(dw, dh);
        }
    }

    public void didSizeBy(int dw, int dh) {
    }

    RootView rootView() {
        View top = this;
        while (top._superview != null) {
            top = top._superview;
        }
        return (top instanceof RootView) ? (RootView) top : null;
    }

    public boolean isInViewHierarchy() {
        return rootView() != null;
    }

    /** Repaints this view and its subviews into the root's Bitmap. */
    public void draw() {
        RootView root = rootView();
        if (root == null) {
            return;
        }
        Vector<View> chain = new Vector<>();
        for (View v = this; v != null; v = v._superview) {
            chain.add(0, v);
        }
        int x = 0, y = 0;
        Rect clip = null;
        for (View v : chain) {
            x += v._bounds.x;
            y += v._bounds.y;
            Rect r = new Rect(x, y, v._bounds.width, v._bounds.height);
            clip = (clip == null) ? r : Rect.intersection(clip, r);
        }
        render(root.bitmap(), x, y, clip);
    }

    /** x and y place this view in the bitmap; clip is what its ancestors leave visible. */
    private void render(Bitmap bitmap, int x, int y, Rect clip) {
        Rect visible = Rect.intersection(clip, new Rect(x, y, _bounds.width, _bounds.height));
        if (visible.width == 0 || visible.height == 0) {
            return;
        }
        Graphics g = new Graphics(bitmap, x, y,
            new Rect(visible.x - x, visible.y - y, visible.width, visible.height));
        drawView(g);
        g.dispose();
        for (View v : new Vector<>(_subviews)) {
            v.render(bitmap, x + v._bounds.x, y + v._bounds.y, visible);
        }
    }

    public void addDirtyRect(Rect r) {
        draw();
    }

    /** Gives this view the keyboard focus of its RootView. */
    public void setFocusedView() {
        RootView root = rootView();
        if (root != null) {
            root.focus(this);
        }
    }

    public void addSubview(View v) {
        if (v._superview == this) {
            return;
        }
        v.removeFromSuperview();
        _subviews.add(v);
        v._superview = this;
        if (isInViewHierarchy()) {
            v.tellAdded(v);
        }
    }

    public void removeFromSuperview() {
        if (_superview == null) {
            return;
        }
        if (isInViewHierarchy()) {
            tellRemoving(this);
        }
        _superview._subviews.remove(this);
        _superview = null;
    }

    private void tellAdded(View added) {
        ancestorWasAddedToViewHierarchy(added);
        for (View v : _subviews) {
            v.tellAdded(added);
        }
    }

    private void tellRemoving(View removed) {
        ancestorWillRemoveFromViewHierarchy(removed);
        for (View v : _subviews) {
            v.tellRemoving(removed);
        }
    }

    public void ancestorWasAddedToViewHierarchy(View view) {
    }

    public void ancestorWillRemoveFromViewHierarchy(View view) {
    }

    public void drawView(Graphics g) {
    }

    public boolean isTransparent() {
        return true;
    }

    public boolean mouseDown(MouseEvent e) {
        return false;
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseUp(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void keyDown(KeyEvent e) {
    }

    public void keyUp(KeyEvent e) {
    }

    public void startFocus() {
    }

    public void stopFocus() {
    }
}
