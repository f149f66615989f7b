package fennelix.mvt;

import netscape.application.Graphics;
import netscape.application.Image;
import netscape.application.Rect;
import netscape.application.Size;
import netscape.application.TextField;
import netscape.application.View;

/**
 * A grid cell
 * Each cell in a grid holds the cell state and appearance:
 * a configuration structure, a string, an image, a toggle state
 * and a component.
 */

public class MlGridCell {

/**
 * The cell appearance {@link MlGridCellValues}.
 */
  protected MlGridCellValues  _values;

/**
 * The boolean flags require 1 bit each.  A flag is set by ORing its bit
 * into _flags and cleared by XORing it afterwards.
 */
public static final int SELECTED_BIT=1, IN_ROWSPAN_BIT=2, IN_COLSPAN_BIT=4;
/**
 * Holds the three *_BIT flags; a char has 16 bits of room.
 */
protected char _flags = '\0';

/**
 * The component of the cell
 */
protected View  _view;

/**
 * the simple text of the cell
 */
protected String    _string;

/**
 * The image of the cell
 */
Image    _image;

/**
 * size of the last image set in the cell
 */
protected int _imageWidth=0, _imageHeight=0;

/**
 * For toggle or option button drawing, should we draw checked or unchecked.
 */
protected boolean _toggleState=false;


// -------------------------------------------------------
// CELL APPEARANCE:

   public MlGridCellValues  getValues ()  {return _values;}
   public void setValues(MlGridCellValues inValues) {_values = inValues;}

   /**
    * These tests work because each flag occupies its own bit.
    */
   public boolean inRowSpan()          { if ((_flags&IN_ROWSPAN_BIT)>0) return true; return false; }
   public boolean inColumnSpan()       { if ((_flags&IN_COLSPAN_BIT)>0) return true; return false; }
   public boolean isSelected()         { if ((_flags&SELECTED_BIT)>0) return true; return false; }

   /**
    * The bit is always set first, so the XOR clears it whenever x is false, whatever the previous
    * state.
    */
   public void setInRowSpan(boolean x)
      {_flags |= IN_ROWSPAN_BIT;
       if (!x) _flags ^= IN_ROWSPAN_BIT;
      }

   public void setInColumnSpan(boolean x)
      {_flags |= IN_COLSPAN_BIT;
       if (!x) _flags ^= IN_COLSPAN_BIT;
      }

   public void setSelected(boolean x)
      {_flags |= SELECTED_BIT;
       if (!x) _flags ^= SELECTED_BIT;
      }

/**
 * The component of the cell.
 * @param inView the component of the cell
 */
public void setComponent(View inView) {_view = inView;}
public View getComponent()                    {return _view;}

/**
 * The text of the cell Used for drawing and editing.
 * The string may be any size and is independant of the bounds
 * @param inString the text of the cell
 */
public void setString(String inString)        {_string = inString;}
public String getString()                     {return _string;}

/**
 * The state of the toggle or option button that is drawn for toggle and option cells
 * The size of the button is set by the grid
 * @param inToggle If true, the button is drawn checked
 */
public void setToggle(boolean inToggle)       {_toggleState = inToggle;}
public boolean getToggle()                    {return _toggleState;}

/**
 * The the image of the cell
 * The image is drawn before the string
 * The image size does not have to be related to the cell bounds
 * @param inImage the image of the cell
 */
public void setImage(Image inImage, int width, int height) {_image = inImage; _imageWidth=width; _imageHeight=height; }
public Image getImage()                       {return _image;}
/**
 * Returns the size given to setImage, not one measured from the image.
 */
Size getImageDimensions()                     {return new Size(_imageWidth, _imageHeight);}


/**
 * Draw a cell: background, value and borders.
 * @param info the drawing context, the cell and clip areas and the grid
 */
public void draw(MlGridDrawInfo info) {
    // Order matters: the background is filled first so the value and borders paint over it.
    drawBackground(info);

    drawValue(info);

    drawBorders(info);
}

public void drawBackground(MlGridDrawInfo info) {
  Graphics g=info.g;
  Rect clipRect=info.clipRect;

  // Selected cells use the grid's selection background instead of the cell's own.
  if (info.drawSelected) g.setColor(info.selectBackground);
  else g.setColor(_values.background);
  g.fillRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
  }

public void drawBorders(MlGridDrawInfo info) {
  Graphics g=info.g;
  Rect cellRect=info.cellRect, clipRect=info.clipRect;
  // right and bot are inclusive pixel coordinates, hence the -1: clip x 10 with width 5 gives
  // right 14.
  int left=clipRect.x, right=clipRect.x+clipRect.width-1,
      top=clipRect.y, bot=clipRect.y+clipRect.height-1;
  boolean drawLeft=true, drawRight=true, drawBot=true, drawTop=true;

  // Only edges where the clip area meets the cell's bounds are drawn.
  if (cellRect.x!=clipRect.x) drawLeft=false;
  if (cellRect.x+cellRect.width!=clipRect.x+clipRect.width) drawRight=false;
  if (cellRect.y!=clipRect.y) drawTop=false;
  if (cellRect.y+cellRect.height!=clipRect.y+clipRect.height) drawBot=false;

  // A border type of 0 means no border on that side.
  if (_values.rightBorderType!=0  && drawRight){
     g.setColor(_values.rightBorderColor);
     g.drawLine(right,  top,  right,  bot);
     }
  if (_values.bottomBorderType!=0  && drawBot){
     g.setColor(_values.bottomBorderColor);
     g.drawLine(left,  bot,  right,  bot);
     }
  if (_values.topBorderType!=0  && drawTop) {
     g.setColor(_values.topBorderColor);
     g.drawLine(left, top, right, top);
     }
  if (_values.leftBorderType!=0  && drawLeft) {
     g.setColor(_values.leftBorderColor);
     g.drawLine(left, top, left, bot);
     }

  // Draw focus box
  if (info.drawFocusType==0) return;
  // The focus box reuses the edge flags, so it is also drawn only where the clip meets the cell.
  if (info.drawFocusType==2) // right edge
    drawRight = false;
  else if (info.drawFocusType==3) // left edge
    drawLeft = false;
  else if (info.drawFocusType==4)// both edges
    drawLeft = drawRight = false;

  int f1, f2;
  // The bottom focus line is inset 2 pixels on each side that has a vertical focus edge, because
  // that 2-pixel edge already covers the corner.
  if ( !drawLeft ) f1 = 0; else f1 = 2;
  if ( !drawRight ) f2 = 0; else f2 = 2;

  // A highlight thickness below 2 draws no focus box at all.
  if (info.highlightThickness<2) return;
  // Draw 2 pix constant-width line in highlight color
  g.setColor(info.highlightColor);
  if ( drawTop) g.drawLine(left, top, right, top);
  if ( drawLeft) g.drawLine(left, top+2, left, bot);
  if ( drawRight) g.drawLine(right, top+2, right, bot);
  if ( drawBot) g.drawLine(left+f1, bot, right-f2, bot);

  // The second row of each 2-pixel horizontal line needs a clip at least 2 pixels tall.
  if ( drawTop && clipRect.height>1) g.drawLine(left, top+1, right, top+1);
  if ( drawBot && clipRect.height>1
       && clipRect.width>f2 && clipRect.width>f1)
    g.drawLine(left+f1, bot-1, right-f2, bot-1);

  // The inner vertical lines need a clip at least 2 pixels wide and 3 tall.
  if ( clipRect.width>1 && clipRect.height>2){
    if ( drawLeft) g.drawLine(left+1, top+2, left+1, bot);
    if ( drawRight) g.drawLine(right-1, top+2, right-1, bot);
  }

}

public void drawValue(MlGridDrawInfo info){
   Graphics g=info.g;
   MlGridView grid=info.grid;

   // Left margin 3 plus right margin 3 on a 6-pixel-wide cell leaves no room, so nothing is drawn.
   int mWidth = _values.leftMargin + _values.rightMargin;
   int mHeight = _values.topMargin + _values.bottomMargin;

   // nothing is drawn if the margins fill the area
   if ( mWidth>=info.cellRect.width) return;
   if ( mHeight>=info.cellRect.height) return;

   Rect cr = new Rect();
   cr.x = info.cellRect.x + _values.leftMargin;
   cr.y = info.cellRect.y + _values.topMargin;
   cr.width = info.cellRect.width - mWidth;
   cr.height = info.cellRect.height - mHeight;

   // every type but 0 may show an image
   if ( _values.type!=0 ){

     if ( _image != null ){
       MlUtil.drawImage(g, _image, info.grid, _imageWidth, _imageHeight, _values.alignment, cr, info.clipRect);
       // The image width plus a 4-pixel gap is taken from the text area. A 16-pixel image shifts
       // the string 20 pixels right, and the width never goes negative.
       int space = _imageWidth + 4;
       cr.x = cr.x + space;
       if ( space<cr.width ) cr.width -= space;
       else cr.width = 0;
     }
   }
   // every type but 1 may show a string
   if ( _values.type!=1 ){
     if ( _string != null){
       // Selected cells use the grid's selection foreground.
       if ( info.drawSelected ) g.setColor(info.selectForeground);
       else g.setColor(_values.foreground);
       MlUtil.drawString(g, _string, _values.font, _values.alignment, cr, info.clipRect);
     }
  }

  // type 3 draws a toggle, type 4 an option button
  if ( _values.type==3 ){
     // The toggle is drawn in the area left after the margins and any image.
     MlUtil.drawToggle(g, _toggleState, grid._toggleSize, MlUtil.ALIGNMENT_RIGHT, grid._toggleBg, grid._toggleTopShadowColor, grid._toggleBotShadowColor,
        grid._toggleFg, cr, info.clipRect);
  }
  if ( _values.type==4 ){
     MlUtil.drawOption(g, _toggleState, grid._optionSize, MlUtil.ALIGNMENT_RIGHT, grid._toggleBg, grid._toggleTopShadowColor, grid._toggleBotShadowColor,
        grid._toggleFg, cr, info.clipRect);
  }
}
   // -------------------------------------------------------
   // CELL USER FUNCTIONALITY:

   /**
    * Get a text field ready for editing.
    * The text field's bounds are set to the cell rect.
    */

   public void configureText(MlGridView view, MlGridRow row, TextField tf, Rect cellRect) {
     // view and row are not used; only the bounds are set.
     tf.setBounds(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
   }

   /**
    * returns if the cell is in editable mode, based on it's value object
    */

   public boolean isEditable() {
     if ( !_values.editable ) return false;
     return true;
   }

   // -------------------------------------------------------
   // CELL DIMENSION QUERIES:
   /**
    * returns the Cell's preferred height, based on it's value object.
    * @param fontHeight multiplier for the value object's font height
    */
   public int getPreferredHeight(MlGridView view, MlGridRow row, MlGridColumn col, int fontHeight) {
     // if not the first cell in a spanned area, don't calculate any heights
     if (_values.rowSpan>0) return 4;

     int height = 0;
     // fontHeight multiplies the values' fontHeight; type 1 adds no text height.
     if ( _values.type != 1 ) height = fontHeight * _values.fontHeight;
     if ( _values.type != 0 && _image!=null) {
       // An image taller than the text sets the height.
       if ( _imageHeight> height ) height = _imageHeight;
     }
     if ( _values.type==4){
       if ( height < view._optionSize) height = view._optionSize;
     }
     if ( _values.type==3){
       if ( height < view._toggleSize) height = view._toggleSize;
     }

     // Adds 4 pixels plus the margins. Font height 12 times 1 with margins 2 and 2 gives 20.
     height = height + 4 + _values.topMargin + _values.bottomMargin;
     return height;
   }

   /**
    * returns the Cell's preferred width, based on it's value object.
    * @param fontWidth multiplier for the value object's font width
    */
   public int getPreferredWidth(MlGridView view, MlGridRow row, MlGridColumn col, int fontWidth) {
     // if not the first cell in a spanned area, don't calculate any widths
     if (_values.columnSpan>0) return 4;

     int width = 0;
     // Unlike height, the parts add up: text, image and button sit side by side.
     if ( _values.type != 1 ) width += fontWidth * _values.fontWidth;
     if ( _values.type != 0 && _image != null) {
       width += _imageWidth;
     }
     if ( _values.type==3) width += view._toggleSize;
     if ( _values.type==4) width += view._optionSize;

     // Adds 4 pixels plus the side margins, as the height does.
     width = width + 4 + _values.leftMargin + _values.rightMargin;
     return width;
   }
}
