// Stand-in for the IFC class netscape.application.Rect, holding only what fennelix.mvt calls.
package netscape.application;

public class Rect {
    public int x, y, width, height;

    public Rect() {
    }

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** The common part of a and b; its width or height is 0 when they do not meet. */
    static Rect intersection(Rect a, Rect b) {
        int left = Math.max(a.x, b.x), top = Math.max(a.y, b.y);
        int right = Math.min(a.x + a.width, b.x + b.width);
        int bottom = Math.min(a.y + a.height, b.y + b.height);
        return new Rect(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
    }
}
