package fennelix.mvt;

import netscape.application.Color;
import netscape.application.Font;
import netscape.application.Size;

/**
 * The appearance of a cell. One values object is shared by many cells; the grid copies it before
 * it changes a single cell.
 */
public class MlGridCellValues {
  /** 0 text, 1 image, 2 icon (image and text), 3 toggle, 4 option. */
  public int type;
  public Color background, foreground;
  public Font font;
  /** Pixel height and average character width of font. */
  public int fontHeight, fontWidth;
  public int topMargin, bottomMargin, leftMargin, rightMargin;
  /** One of MlUtil's ALIGNMENT_ constants. */
  public int alignment;
  public int rowSpan, columnSpan;
  /** 0 draws no line on that side. */
  public int topBorderType, bottomBorderType, leftBorderType, rightBorderType;
  public Color topBorderColor, bottomBorderColor, leftBorderColor, rightBorderColor;
  public boolean editable;

  /**
   * A text cell with a line on its right and bottom edges, so that neighbouring cells share one.
   */
  public MlGridCellValues() {
    background = new Color(255, 255, 255);
    foreground = new Color(0, 0, 0);
    // Goes through setFont so that fontHeight and fontWidth are set along with the font.
    setFont(new Font("Helvetica", 0, 12));
    topMargin = bottomMargin = leftMargin = rightMargin = 2;
    alignment = MlUtil.ALIGNMENT_LEFT;
    rightBorderType = bottomBorderType = 1;
    // All four border colors share one Color object.
    topBorderColor = bottomBorderColor = leftBorderColor = rightBorderColor = new Color(128, 128, 128);
  }

  /**
   * Copies every field one by one. The copy shares the Color and Font objects with v, so it is
   * separate from v only in its int and boolean fields.
   */
  public MlGridCellValues(MlGridCellValues v) {
    type = v.type;
    background = v.background; foreground = v.foreground;
    font = v.font; fontHeight = v.fontHeight; fontWidth = v.fontWidth;
    topMargin = v.topMargin; bottomMargin = v.bottomMargin;
    leftMargin = v.leftMargin; rightMargin = v.rightMargin;
    alignment = v.alignment;
    rowSpan = v.rowSpan; columnSpan = v.columnSpan;
    topBorderType = v.topBorderType; bottomBorderType = v.bottomBorderType;
    leftBorderType = v.leftBorderType; rightBorderType = v.rightBorderType;
    topBorderColor = v.topBorderColor; bottomBorderColor = v.bottomBorderColor;
    leftBorderColor = v.leftBorderColor; rightBorderColor = v.rightBorderColor;
    editable = v.editable;
  }

  /** Keeps fontHeight and fontWidth in step with the font. */
  public void setFont(Font f) {
    // The metrics come from the font passed in, so they never describe an older font.
    Size size = MlUtil.getFontDimensions(f, true);
    font = f;
    fontHeight = size.height;
    fontWidth = size.width;
  }
}
