// Stand-in for the IFC class netscape.application.FontMetrics, holding only what fennelix.mvt
// calls. The measures come from java.awt.
package netscape.application;

import java.awt.image.BufferedImage;

public class FontMetrics {
    private static final BufferedImage SCRATCH = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
    private final java.awt.FontMetrics _metrics;

    public FontMetrics(Font font) {
        java.awt.Graphics2D g = SCRATCH.createGraphics();
        _metrics = g.getFontMetrics(font.awt);
        g.dispose();
    }

    public int height() {
        return _metrics.getHeight();
    }

    public int ascent() {
        return _metrics.getAscent();
    }

    public int maxDescent() {
        return _metrics.getMaxDescent();
    }

    public int stringWidth(String s) {
        return _metrics.stringWidth(s);
    }

    /** The advance widths of the first 256 characters. */
    public int[] widthsArray() {
        return _metrics.getWidths();
    }
}
