// Stand-in for the IFC class netscape.application.Bitmap, holding only what fennelix.mvt calls,
// and the java.awt image behind it, so that a caller can save what was drawn.
package netscape.application;

import java.awt.image.BufferedImage;

public class Bitmap extends Image {
    private final BufferedImage _image;

    public Bitmap(int width, int height) {
        _image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
    }

    public BufferedImage awtImage() {
        return _image;
    }

    public int width() {
        return _image.getWidth();
    }

    public int height() {
        return _image.getHeight();
    }

    public void drawAt(Graphics g, int x, int y) {
        g.awt.drawImage(_image, x, y, null);
    }
}
