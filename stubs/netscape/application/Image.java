// Stand-in for the IFC class netscape.application.Image, holding only what fennelix.mvt calls.
package netscape.application;

public abstract class Image {
    public abstract int width();

    public abstract int height();

    public abstract void drawAt(Graphics g, int x, int y);
}
