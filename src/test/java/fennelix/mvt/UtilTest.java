/*
 * Draws with the static helpers into a 100 by 60 bitmap and counts pixel colours. It checks string
 * alignment and clipping, image placement, shadows, toggle and option marks, and wrapped text.
 * clear() fills the bitmap white and leaves black as the drawing colour, so any black pixel comes
 * from the next call. It also checks font dimensions, rectangle intersection, the version number
 * and the licence key.
 */
package fennelix.mvt;

import static org.junit.Assert.*;

import netscape.application.Bitmap;
import netscape.application.Color;
import netscape.application.Font;
import netscape.application.FontMetrics;
import netscape.application.Graphics;
import netscape.application.Rect;
import netscape.application.Size;
import org.junit.Test;

public class UtilTest {
  Bitmap bitmap = new Bitmap(100, 60);
  Graphics g = new Graphics(bitmap);
  Font font = new Font("Helvetica", 0, 12);
  Color black = new Color(0, 0, 0), white = new Color(255, 255, 255);

  /**
   * Masks off the alpha byte so colours compare as 0xRRGGBB.
   */
  int rgb(int x, int y) {
    return bitmap.awtImage().getRGB(x, y) & 0xFFFFFF;
  }

  /**
   * Counts pixels of one colour in a rectangle. Callers pass 0 for black.
   */
  int count(int rgb, int x, int y, int w, int h) {
    int n = 0;
    for (int i = x; i < x + w; i++)
      for (int j = y; j < y + h; j++)
        if (rgb(i, j) == rgb) n++;
    return n;
  }

  void clear() {
    g.setColor(white);
    g.fillRect(0, 0, 100, 60);
    g.setColor(black);
  }

  @Test public void drawStringAlignsAndClipsToTheGivenArea() {
    clear();
    Rect box = new Rect(0, 0, 100, 30);
    MlUtil.drawString(g, "iii", font, MlUtil.ALIGNMENT_LEFT, box, box);
    // When left-aligned, three narrow letters fit within the first 20 pixels.
    assertTrue(count(0, 0, 0, 20, 30) > 0);
    assertEquals(0, count(0, 20, 0, 80, 30));
    clear();
    MlUtil.drawString(g, "iii", font, MlUtil.ALIGNMENT_RIGHT, box, box);
    assertEquals(0, count(0, 0, 0, 80, 30));
    assertTrue(count(0, 80, 0, 20, 30) > 0);
    // cut by the clip, and the caller's clip and colour are kept
    clear();
    MlUtil.drawString(g, "MMMMMMMMMM", font, MlUtil.ALIGNMENT_LEFT, box, new Rect(0, 0, 30, 30));
    assertTrue(count(0, 0, 0, 30, 30) > 0);
    assertEquals(0, count(0, 30, 0, 70, 30));
    assertEquals(0, g.clipRect().x);
    assertEquals(100, g.clipRect().width);
    assertSame(black, g.color());
    // an area of 4 pixels or less, or no text, draws nothing
    clear();
    MlUtil.drawString(g, "iii", font, MlUtil.ALIGNMENT_LEFT, new Rect(0, 0, 4, 30), box);
    MlUtil.drawString(g, null, font, MlUtil.ALIGNMENT_LEFT, box, box);
    assertEquals(0, count(0, 0, 0, 100, 60));
  }

  @Test public void drawImageShadowToggleAndOption() {
    clear();
    Rect box = new Rect(10, 10, 30, 30);
    MlUtil.drawImage(g, MlIconMaker.createImage(0), null, 9, 5, MlUtil.ALIGNMENT_TOP_LEFT, box, box);
    // The arrow's black pixel, at (4, 0) in the image, lands at (16, 12). So the image is drawn
    // from (12, 12), 2 pixels inside the box at (10, 10).
    assertEquals(0x000000, rgb(12 + 4, 12));
    MlUtil.drawShadow(g, 50, 10, 20, 20, 2, new Color(255, 0, 0), new Color(0, 0, 255));
    assertEquals(0xFF0000, rgb(51, 15));
    // The first colour is used for the top and left edges and the second for the bottom and right.
    // At 2 pixels thick, the right edge covers x 68 and 69.
    assertEquals(0x0000FF, rgb(68, 15));
    // The top-right corner belongs to the right edge.
    assertEquals(0x0000FF, rgb(69, 10));

    clear();
    Rect cell = new Rect(0, 0, 20, 20);
    Color light = new Color(255, 0, 0), dark = new Color(0, 0, 255), check = new Color(0, 255, 0);
    MlUtil.drawToggle(g, false, 12, MlUtil.ALIGNMENT_CENTER, white, light, dark, check, cell, cell);
    // Unchecked, the box shows its light edge and no check colour.
    assertEquals(0xFF0000, rgb(4, 4));
    assertEquals(0, count(0x00FF00, 0, 0, 20, 20));
    MlUtil.drawToggle(g, true, 12, MlUtil.ALIGNMENT_CENTER, white, light, dark, check, cell, cell);
    assertTrue(count(0x00FF00, 0, 0, 20, 20) > 10);
    Rect option = new Rect(40, 0, 20, 20);
    MlUtil.drawOption(g, false, 12, MlUtil.ALIGNMENT_CENTER, white, light, dark, check, option, option);
    assertEquals(0xFF0000, rgb(44, 4));
    assertEquals(0, count(0x00FF00, 40, 0, 20, 20));
    MlUtil.drawOption(g, true, 12, MlUtil.ALIGNMENT_CENTER, white, light, dark, check, option, option);
    assertTrue(count(0x00FF00, 40, 0, 20, 20) > 0);
    // a box smaller than 3 draws nothing
    clear();
    MlUtil.drawToggle(g, true, 2, MlUtil.ALIGNMENT_CENTER, white, light, dark, check, cell, cell);
    assertEquals(0, count(0x00FF00, 0, 0, 20, 20) + count(0xFF0000, 0, 0, 20, 20));
  }

  @Test public void wrapTextBreaksAtTheWidth() {
    FontMetrics fm = new FontMetrics(font);
    int line = fm.height();
    int width = fm.stringWidth("two words") + 1;
    // Height is the number of lines × the font height, plus one maximum descent. This width fits
    // both words with 1 pixel to spare.
    assertEquals(line + fm.maxDescent(), MlUtil.calcWrapTextHeight(font, "two words", width));
    // One pixel narrower than the text forces the second word onto a new line.
    assertEquals(2 * line + fm.maxDescent(), MlUtil.calcWrapTextHeight(font, "two words", width - 2));
    // The trailing newline still starts a third line.
    assertEquals(3 * line + fm.maxDescent(), MlUtil.calcWrapTextHeight(font, "one\ntwo\n", 100));
    // a word as wide as the width stays on the line it starts
    assertEquals(line + fm.maxDescent(), MlUtil.calcWrapTextHeight(font, "words", fm.stringWidth("words")));
    assertEquals(0, MlUtil.calcWrapTextHeight(null, "x", 100));
    assertEquals(0, MlUtil.calcWrapTextHeight(font, "x", 0));
    clear();
    MlUtil.drawWrapText(g, font, "two words", 0, new Size(width - 2, 60));
    assertTrue(count(0, 0, 0, 100, line) > 0);
    assertTrue(count(0, 0, line, 100, line) > 0);
    // Nothing is drawn below the two lines and the descent.
    assertEquals(0, count(0, 0, 2 * line + fm.maxDescent(), 100, 60 - 2 * line - fm.maxDescent()));
  }

  @Test public void fontDimensionsRectIntersectAndVersion() {
    Size avg = MlUtil.getFontDimensions(font, true), max = MlUtil.getFontDimensions(font, false);
    assertEquals(new FontMetrics(font).height(), avg.height);
    assertTrue(max.width > avg.width);
    String out = Host.printed(() -> {
      Size none = MlUtil.getFontDimensions(null, true);
      assertEquals(10, none.width);
      assertEquals(12, none.height);
    });
    assertTrue(out.contains("using default (10, 12)"));

    Rect r = new Rect(10, 10, 10, 10);
    // Reports where the first rectangle lies against the second: fully inside, overlapping or
    // enclosing it, or clear of it.
    assertEquals(MlUtil.RECT_INSIDE, MlUtil.rectIntersect(new Rect(12, 12, 3, 3), r));
    assertEquals(MlUtil.RECT_PARTIAL, MlUtil.rectIntersect(new Rect(5, 5, 10, 10), r));
    assertEquals(MlUtil.RECT_PARTIAL, MlUtil.rectIntersect(new Rect(0, 0, 50, 50), r));
    // r covers x 10 to 19, so a rectangle starting at x 20 only touches it and counts as outside.
    assertEquals(MlUtil.RECT_OUTSIDE, MlUtil.rectIntersect(new Rect(20, 10, 5, 5), r));
    // An empty rectangle counts as outside even when it lies within r.
    assertEquals(MlUtil.RECT_OUTSIDE, MlUtil.rectIntersect(new Rect(12, 12, 0, 3), r));
    assertEquals(300, MlUtil.version());
  }

  @Test public void theLicenceKeyStaysRefusing() {
    assertFalse(MlUtil.isRegistered());
    MlEKey key = new MlEKey();
    MlUtil.registerKey(key);
    assertSame(key, MlUtil.getKey());
    // Registering a key object does not make isRegistered true here.
    assertFalse(MlUtil.isRegistered());
    MlUtil.registerKey(null);
    // Registering null clears the stored key.
    assertNull(MlUtil.getKey());
  }
}
