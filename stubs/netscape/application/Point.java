// Stand-in for the IFC class netscape.application.Point, holding only what fennelix.mvt calls.
package netscape.application;

public class Point {
    public int x, y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
