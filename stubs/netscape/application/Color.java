// Stand-in for the IFC class netscape.application.Color, holding only what fennelix.mvt calls.
// The colour itself is a java.awt.Color, which Graphics draws with.
package netscape.application;

public class Color {
    final java.awt.Color awt;

    public Color(int red, int green, int blue) {
        awt = new java.awt.Color(red, green, blue);
    }

    /** rgb holds 0xRRGGBB. */
    public Color(int rgb) {
        awt = new java.awt.Color(rgb);
    }
}
