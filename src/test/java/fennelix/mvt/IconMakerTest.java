/*
 * Checks the icon builder in two ways: rows of characters, set one at a time, become a bitmap
 * through a character-to-colour map, and a fixed set of numbered arrow images is created on
 * request. Colours are read back through a Bitmap cast with the alpha byte masked off.
 */
package fennelix.mvt;

import static org.junit.Assert.*;

import netscape.application.Bitmap;
import netscape.application.Image;
import org.junit.Test;

public class IconMakerTest {
  /**
   * Relies on both ways of creating an image returning a Bitmap, since the cast throws otherwise.
   */
  static int rgb(Image image, int x, int y) {
    return ((Bitmap) image).awtImage().getRGB(x, y) & 0xFFFFFF;
  }

  @Test public void rowsOfPixelCharactersBecomeAnImageThroughTheColourMap() {
    MlIconMaker maker = new MlIconMaker();
    maker.setDimensions(3, 3);
    maker.setColor('Y', 0xffd0d000);
    maker.setPixels("KRY");
    // Seven characters against a width of 3, so this row is refused.
    maker.setPixels("toolong");
    maker.setPixels(" Bx");
    Image image = maker.createImage();
    assertEquals(3, image.width());
    assertEquals(3, image.height());
    assertEquals(0x000000, rgb(image, 0, 0));
    assertEquals(0xFF0000, rgb(image, 1, 0));
    assertEquals(0xD0D000, rgb(image, 2, 0));
    // the row of the wrong length was dropped but still counted; blank and unmapped are white
    assertEquals(0xFFFFFF, rgb(image, 1, 1));
    assertEquals(0xFFFFFF, rgb(image, 0, 2));
    assertEquals(0x0000FF, rgb(image, 1, 2));
    assertEquals(0xFFFFFF, rgb(image, 2, 2));
    maker.clear();
    maker.setPixels("WWW");
    assertEquals(0xFFFFFF, rgb(maker.createImage(), 0, 0));
  }

  @Test public void arrowImages() {
    // Expected width and height for each arrow type: types 0 and 1 are wide, and types 2 and 3 are
    // tall.
    int[][] sizes = {{9, 5}, {9, 5}, {5, 9}, {5, 9}};
    for (int type = 0; type < 4; type++) {
      Image arrow = MlIconMaker.createImage(type);
      assertEquals(sizes[type][0], arrow.width());
      assertEquals(sizes[type][1], arrow.height());
      assertEquals(0xC0C0C0, rgb(arrow, 0, 0));
    }
    assertEquals(0x000000, rgb(MlIconMaker.createImage(0), 4, 0));
    assertEquals(0x000000, rgb(MlIconMaker.createImage(1), 4, 3));
    assertEquals(0x000000, rgb(MlIconMaker.createImage(2), 0, 4));
    assertEquals(0x000000, rgb(MlIconMaker.createImage(3), 4, 4));
    assertNull(MlIconMaker.createImage(4));
  }
}
