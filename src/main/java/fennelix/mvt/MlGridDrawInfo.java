package fennelix.mvt;

import netscape.application.Color;
import netscape.application.Graphics;
import netscape.application.Rect;

/**
 * What a cell needs to draw itself. cellRect is the whole cell and clipRect the part of it to
 * paint, both in view coordinates; row is relative to rowType.
 */
public class MlGridDrawInfo {
  public Graphics g;
  public MlGridView grid;
  public int rowType, row;
  public Rect cellRect, clipRect;
  /**
   * Set from the row's selection for each row that is drawn.
   */
  public boolean drawSelected;
  public Color selectBackground, selectForeground;
  /**
   * 0 no focus, 1 a single focused cell, 2 the first, 3 the last, 4 a middle cell of the focus row.
   */
  public int drawFocusType;
  /**
   * The grid copies these once per draw, for cells that draw the focus.
   */
  public int highlightThickness;
  public Color highlightColor;
}
