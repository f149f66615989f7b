// Stand-in for the IFC class netscape.application.Size, holding only what fennelix.mvt calls.
package netscape.application;

public class Size {
    public int width, height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
