// Stand-in for the IFC class netscape.application.Graphics, holding only what fennelix.mvt calls.
// Drawing is handed on to java.awt. A view's Graphics is translated to the view's place in its
// RootView's Bitmap; its drawing area is the visible part of the view, in the view's coordinates.
package netscape.application;

public class Graphics {
    final java.awt.Graphics2D awt;
    private final Rect _area;
    private Rect _clip;
    private Color _color;

    public Graphics(Bitmap bitmap) {
        this(bitmap, 0, 0, new Rect(0, 0, bitmap.width(), bitmap.height()));
    }

    Graphics(Bitmap bitmap, int x, int y, Rect area) {
        awt = bitmap.awtImage().createGraphics();
        awt.translate(x, y);
        _area = area;
        clearClipRect();
    }

    public void setColor(Color color) {
        _color = color;
        awt.setColor(color.awt);
    }

    public Color color() {
        return _color;
    }

    public void setFont(Font font) {
        awt.setFont(font.awt);
    }

    /** y is the baseline. */
    public void drawString(String s, int x, int y) {
        awt.drawString(s, x, y);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        awt.drawLine(x1, y1, x2, y2);
    }

    public void drawPoint(int x, int y) {
        awt.fillRect(x, y, 1, 1);
    }

    public void fillRect(int x, int y, int width, int height) {
        awt.fillRect(x, y, width, height);
    }

    public void fillPolygon(int[] xs, int[] ys, int count) {
        awt.fillPolygon(xs, ys, count);
    }

    public void fillArc(int x, int y, int width, int height, int start, int arc) {
        awt.fillArc(x, y, width, height, start, arc);
    }

    public void drawArc(int x, int y, int width, int height, int start, int arc) {
        awt.drawArc(x, y, width, height, start, arc);
    }

    /** The current clip; the whole drawing area when none is set. */
    public Rect clipRect() {
        return new Rect(_clip.x, _clip.y, _clip.width, _clip.height);
    }

    /** Narrows the current clip to r. */
    public void setClipRect(Rect r) {
        _clip = Rect.intersection(_clip, r);
        awt.setClip(_clip.x, _clip.y, _clip.width, _clip.height);
    }

    /** Widens the clip back to the whole drawing area. */
    public void clearClipRect() {
        _clip = _area;
        awt.setClip(_area.x, _area.y, _area.width, _area.height);
    }

    public void dispose() {
        awt.dispose();
    }
}
