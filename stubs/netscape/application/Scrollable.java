// Stand-in for the IFC interface netscape.application.Scrollable, holding only what fennelix.mvt
// implements and ScrollBar calls.
package netscape.application;

public interface Scrollable {
    int lengthOfContentViewForAxis(int axis);

    int lengthOfScrollViewForAxis(int axis);

    int positionOfContentViewForAxis(int axis);

    void scrollBy(int dx, int dy);

    void scrollTo(int x, int y);
}
