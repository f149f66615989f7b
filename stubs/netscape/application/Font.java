// Stand-in for the IFC class netscape.application.Font, holding only what fennelix.mvt calls.
// The font itself is a java.awt.Font; style 0 is plain, as in java.awt.
package netscape.application;

public class Font {
    final java.awt.Font awt;

    public Font(String name, int style, int size) {
        awt = new java.awt.Font(name, style, size);
    }
}
