/*
 * Builds small bitmap images from rows of characters. Each character is looked up in a 256-entry
 * map of ARGB colours, stored in a flat pixel array, then painted point by point into a Bitmap.
 * Callers set the dimensions first, optionally remap characters with setColor, then supply rows by
 * index or in sequence through the internal row counter, and finally call createImage. The static
 * createImage builds the four arrow icons this way, using '.' as a light grey background.
 */
package fennelix.mvt;

import netscape.application.Bitmap;
import netscape.application.Color;
import netscape.application.Graphics;
import netscape.application.Image;

public class MlIconMaker
{
  protected int _height;
  protected int _width;

  protected int _curRow;
  /**
   * Indexed by character code; entries never set stay 0, which has zero alpha and is drawn as
   * white.
   */
  protected int[] _colMap;
  protected int[] _pixels;

  static final int ARROW_UP_9x5 = 0;
  static final int ARROW_DOWN_9x5 = 1;
  static final int ARROW_LEFT_5x9 = 2;
  static final int ARROW_RIGHT_5x9 = 3;

  public MlIconMaker() {
    _width = 0;
    _height = 0;

    _pixels = null;
    _curRow = 0;

    // Each Java array starts zeroed, so only the listed characters get colours.
    _colMap = new int[256];

    _colMap[' '] = 0x00000000;
    _colMap['W'] = 0xffffffff;
    _colMap['K'] = 0xff000000;
    _colMap['R'] = 0xffff0000;
    _colMap['G'] = 0xff00ff00;
    _colMap['B'] = 0xff0000ff;
  }

  /**
   * Resets only the sequential row counter; pixel contents are kept.
   */
  public synchronized void clear() {
    _curRow = 0;
  }

  public synchronized Image createImage() {
    Bitmap bm = new Bitmap(_width, _height);
    Graphics g = new Graphics(bm);

    int index = 0;

    for (int yPos = 0; yPos < _height; yPos++) {
      for (int xPos = 0; xPos < _width; xPos++) {
        int rgb = _pixels[index];
        // Zero-alpha pixels are painted white, because the Color built below takes only the RGB
        // part.
        if ((rgb & 0xff000000) == 0)
          rgb = 0x00ffffff;
        g.setColor(new Color((rgb & 0x00ff0000) >> 16,
                             (rgb & 0x0000ff00) >> 8,
                             (rgb & 0x000000ff)));
        g.drawPoint(xPos, yPos);
        ++index;
      }
    }
    g.dispose();
    return bm;
  }

  public synchronized void setColor(char map, int color) {
    // Characters above 255 are ignored, since the map has 256 slots.
    if (map >= 0x100)
      return;
    _colMap[map] = color;
  }

  public synchronized void setDimensions(int width, int height) {
    // An unchanged size keeps the existing pixels; a new size allocates a fresh zeroed array, or
    // none for 0 x 0.
    if (width == _width && height == _height)
      return;

    _width = width;
    _height = height;

    if (width == 0 && height == 0) {
      _pixels = null;
      return;
    }

    _pixels = new int[width * height];
  }

  public synchronized void setPixels(String s) {
    // Post-increment: the first call fills row 0, the next row 1, and so on until clear resets the
    // counter.
    setPixels(_curRow++, s);
  }

  public synchronized void setPixels(int row,
                                     String pixels) {
    // A row whose length differs from the width is silently dropped; in the sequential form the
    // row counter still advances.
    if (pixels.length() != _width)
      return;

    // Rows are stored one after another, so row 2 of a 9-wide image starts at index 18.
    int offset = row * _width;

    for (int i = 0; i < _width; i++)
      _pixels[offset + i] = _colMap[pixels.charAt(i)];
  }

  public static Image createImage(int type) {
    MlIconMaker im = new MlIconMaker();

    switch (type) {
    case ARROW_UP_9x5:
      im.setDimensions(9, 5);
      // Remaps '.' to opaque light grey so the icons have a grey background instead of white.
      im.setColor('.', 0xffc0c0c0);
      im.setPixels("....K....");
      im.setPixels("...KKK...");
      im.setPixels("..KKKKK..");
      im.setPixels(".KKKKKKK.");
      im.setPixels(".........");
      break;

    case ARROW_DOWN_9x5:
      im.setDimensions(9, 5);
      im.setColor('.', 0xffc0c0c0);
      im.setPixels(".KKKKKKK.");
      im.setPixels("..KKKKK..");
      im.setPixels("...KKK...");
      im.setPixels("....K....");
      im.setPixels(".........");
      break;

    case ARROW_LEFT_5x9:
      im.setDimensions(5, 9);
      im.setColor('.', 0xffc0c0c0);
      im.setPixels(".....");
      im.setPixels("...K.");
      im.setPixels("..KK.");
      im.setPixels(".KKK.");
      im.setPixels("KKKK.");
      im.setPixels(".KKK.");
      im.setPixels("..KK.");
      im.setPixels("...K.");
      im.setPixels(".....");
      break;

    case ARROW_RIGHT_5x9:
      im.setDimensions(5, 9);
      im.setColor('.', 0xffc0c0c0);
      im.setPixels(".....");
      im.setPixels(".K...");
      im.setPixels(".KK..");
      im.setPixels(".KKK.");
      im.setPixels(".KKKK");
      im.setPixels(".KKK.");
      im.setPixels(".KK..");
      im.setPixels(".K...");
      im.setPixels(".....");
      break;

    default:
      // Unknown types give null rather than an image.
      return null;
    }
    return im.createImage();
  }

}
