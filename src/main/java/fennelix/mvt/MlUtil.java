package fennelix.mvt;

import netscape.application.Color;
import netscape.application.Font;
import netscape.application.FontMetrics;
import netscape.application.Graphics;
import netscape.application.Image;
import netscape.application.Point;
import netscape.application.Rect;
import netscape.application.Size;
import netscape.application.View;

/** 
 *
 * Utility class for UI server classes.
 */
public class MlUtil {

    public static final int RECT_OUTSIDE = 0;
    public static final int RECT_INSIDE = 1;
    public static final int RECT_PARTIAL = 2;
  
    public static final int DRAW_NODRAW = 0;	
    public static final int DRAW_NOCLIP = 1;
    public static final int DRAW_CLIPPED = 2;
    
    public static final int ALIGNMENT_LEFT = 0;
    public static final int ALIGNMENT_CENTER = 1;
    public static final int ALIGNMENT_RIGHT = 2;
    public static final int ALIGNMENT_TOP_LEFT = 3;
    public static final int ALIGNMENT_TOP = 4;
    public static final int ALIGNMENT_TOP_RIGHT = 5;
    public static final int ALIGNMENT_BOTTOM_LEFT = 6;
    public static final int ALIGNMENT_BOTTOM = 7;
    public static final int ALIGNMENT_BOTTOM_RIGHT = 8;
    
    public static final int WIN_TOOLKIT = 0;
    public static final int MOTIF_TOOLKIT = 1;
    public static final int NFC_TOOLKIT = 2;
    public static final int OTHER_TOOLKIT = 3;
    
    protected static MlEKey _key; 

    /*
     * Wraps the text to the width of sz, drawing it when a graphics object
     * is given, and returns the height taken by the wrapped text.
     */
    protected static int calcDrawWrapText(Graphics g, Font f, String text, int yOffset, 
                                          Size sz) {
        FontMetrics fm = new FontMetrics(f);
        int fh = fm.height();
        int begin = 0;
        int x, y, h;
        int space_size = fm.stringWidth(" ");
        
        int len = text.length();
        int i;
        char ch = '\0';
        x = y = 0;
        
        String word;
        
        for (i = 0; i <= len; i++) {
            ch = '\0';
            if (i == len || ((ch = text.charAt(i)) == ' ') || ch == '\n') {
                
                
                /* Don't draw empty strings */
                if (i - begin >= 1) {
                    word = text.substring(begin, i);
                    h = fm.stringWidth(word);
                    // A word that would reach or pass the width moves to the next line, except a
                    // word that starts a line, which stays there and may overflow it.
                    if (x > 0 && x + h >= sz.width) {
                        y += fh;
                        x = 0;
                    }
                    /* only draw here if canvas is defined */
                    if (g != null && y + yOffset >= 0) {
                        if (y + yOffset < sz.height) {
                            g.drawString(word, x, y + fh + yOffset);
                        }
                    }
                    x += h;
                }
                // Both a newline and the end of text finish the current line, so a text ending in
                // newline counts one extra empty line.
                if (ch == '\n' || i == len) {
                    y += fh;
                    x = 0;	
                }
                else if (ch == ' ') {
                    x += space_size;
                }
                begin = i + 1;
            }}
        /* Get the length from highest point to the lowest point on the string */
        y += fm.maxDescent();
        return y;
    }
    
    protected static Rect copyRect(Rect b) {
        return new Rect(b.x, b.y, b.width, b.height);
    }
    
    /** 
     * Draw calc type - Determine how to draw the object to what's in the clip
     * region of the graphics object.
     */
    protected static int drawCalcType(int w, int h, Rect b, Rect c) {
        int clip;
        
        // Bounds of 4 pixels or less leave no room inside the 2-pixel margin on each side, so
        // nothing is drawn.
        if (b.width <= 4 || b.height <= 4 || c.width < 3 || c.height < 3) {
            return DRAW_NODRAW;
        }
        
        if (w == 0 || h == 0) {
            return DRAW_NODRAW;
        }
        
        /* Clip the graphics rectangle to the clip area */
        clip = MlUtil.rectIntersect(b, c);
        if (clip == RECT_OUTSIDE) {
            return DRAW_NODRAW;	/* Not drawable */
        }
        // Clipping is skipped only when the bounds lie wholly inside the clip and the item plus
        // margins fits the bounds; e.g. a 10x10 item needs bounds of at least 14x14.
        if (clip == RECT_INSIDE && w + 4 <= b.width && 
            h + 4 <= b.height) {
            return DRAW_NOCLIP;
        }
        else {
            return DRAW_CLIPPED;
        }
    }
    
    /** 
     * Calculate drawable X, Y  -- Based on alignment, rectangle bounds and
     * width and height determine starting X,Y
     */
    protected static Point drawCalcXY(int w, int h, int alignment, Rect b) {
        int x;
        int y;
        
        switch (alignment) {
        case ALIGNMENT_LEFT:
        case ALIGNMENT_TOP_LEFT:
        case ALIGNMENT_BOTTOM_LEFT:
            x = b.x + 2;
            break;
        case ALIGNMENT_TOP:
        case ALIGNMENT_CENTER:
        case ALIGNMENT_BOTTOM:
            // Centering uses integer division, so an odd leftover pixel goes to the right or
            // bottom; a larger item gives a negative offset left of or above b.
            x = b.x + ((b.width - w) / 2);
            break;
        case ALIGNMENT_RIGHT:
        case ALIGNMENT_TOP_RIGHT:
        case ALIGNMENT_BOTTOM_RIGHT:
        default:
            x = b.x + (b.width - w) - 2;
            break;
        }
        
        switch (alignment) {
        case ALIGNMENT_TOP:
        case ALIGNMENT_TOP_LEFT:
        case ALIGNMENT_TOP_RIGHT:
            y = b.y + 2;
            break;
        case ALIGNMENT_LEFT:
        case ALIGNMENT_CENTER:
        case ALIGNMENT_RIGHT:
            y = b.y + ((b.height - h) / 2);
            break;
        case ALIGNMENT_BOTTOM:
        case ALIGNMENT_BOTTOM_LEFT:
        case ALIGNMENT_BOTTOM_RIGHT:
        default:
            y = b.y + (b.height - h) - 2;
            break;
        }
        return new Point(x, y);
    }
    
    /** 
     * Draw Lines - Draws a list of lines
     */
    protected static void drawLines(Graphics g, Point[] pts, int npts) {
        for (int i = 0; i < npts; i++) {
            g.drawLine(pts[i].x, pts[i].y, pts[i + 1].x, pts[i + 1].y);
        }
    }
    
    /** 
     * Draw Option - Draws a radio button, shadowed box with a check mark
     */
    protected static void drawOption(Graphics g, boolean selected, int size, 
                                     int alignment, Color background, 
                                     Color shadowLight, Color shadowDark, 
                                     Color check_color, Rect b, Rect c) {
        Rect oldclip = null;
        int x, y;
        int w = size, h = size;
        int[] xs, ys;
        Point p;
        int drawCalc;
        
        // The check mark inset of 4 and 5 pixels needs a box larger than 3 pixels; smaller sizes
        // draw nothing.
        if (size < 3) {
            return;
        }
        
        drawCalc = drawCalcType(w, h, b, c);
        if (drawCalc == DRAW_NODRAW) {
            return;
        }
        
        xs = new int[4];
        ys = new int[4];
        
        p = drawCalcXY(w, h, alignment, b);
        x = p.x;
        y = p.y;
        
        if (drawCalc == DRAW_CLIPPED) {
            // The previous clip is saved so the caller's clip is restored after drawing.
            oldclip = g.clipRect();
            g.setClipRect(c);
        }
        
        g.setColor(background);
        g.fillRect(x, y, w, h);
        drawShadow(g, x, y, w, h, 2, shadowLight, shadowDark);
        
        xs[0] = x + 4;
        ys[0] = y + 4;
        
        xs[1] = x + w / 2;
        ys[1] = y + h - 5;
        
        xs[2] = x + w - 5;
        ys[2] = y + 4;
        
        // The fourth point repeats the first to close the triangle for the outline loop.
        xs[3] = x + 4;		
        ys[3] = y + 4;		
        
        /* Only a selected option gets the check mark */
        if (selected) {
            g.setColor(check_color);
            g.fillPolygon(xs, ys, 4);

            for (int i = 0; i < 3; i++) {
                g.drawLine(xs[i], ys[i], xs[i + 1], ys[i + 1]);
            }
        }
        
        if (drawCalc == DRAW_CLIPPED) {
            g.clearClipRect();
            g.setClipRect(oldclip);
        }
    }

    
    /** 
     * Draw Segments
     */
    protected static void drawSegments(Graphics g, MlSegment[] segs, int nsegs) {
        for (int i = 0; i < nsegs; i++) {
            g.drawLine(segs[i].x1, segs[i].y1, segs[i].x2, segs[i].y2);
        }
        
    }
    
    /** 
     * Draw Toggle - Draws a check box, shadowed box with a check mark
     */
    protected static void drawToggle(Graphics g, boolean selected, int size, 
                                     int alignment,  Color background, 
                                     Color shadowLight, Color shadowDark, 
                                     Color check_color, Rect b, Rect c) {
        Rect oldclip = null;
        int x, y;
        int w = size, h =  size;
        int[] xs, ys, pxs, pys;
        Point p;
        int drawCalc;
        
        
        if (size < 3) {
            return;
        }
        
        drawCalc =  drawCalcType(w, h, b, c);
        if (drawCalc == DRAW_NODRAW) {
            return;
        }
        
        // xs has three entries and ys four because the check mark uses three distinct x positions
        // and four distinct y positions.
        xs = new int[3];
        ys = new int[4];
        pxs = new int[5];
        pys = new int[5];
        
        p = drawCalcXY(w, h, alignment, b);
        x = p.x;
        y = p.y;
        
        if (drawCalc == DRAW_CLIPPED) {
            oldclip = g.clipRect();
            g.setClipRect(c);
        }
        
        g.setColor(background);
        g.fillRect(x, y, w, h);
        drawShadow(g, x, y, w, h, 1, shadowLight, shadowDark);
        
        
        /* Only a selected toggle gets the check mark */
        if (selected) {
            xs[0] = (x + 1);
            ys[0] = (y + 1);
            
            // With size 12 at (0,0): xs = 1, 4, 10 and ys = 1, 5, 7, 10, giving points
            // (1,5),(4,10),(10,1),(4,7).
            xs[1] = (x + (w - 3) / 3 + 1);
            ys[1] = (y + (h - 3) / 2 + 1);
            
            xs[2] = (x + w - 2);
            ys[2] = (y + (h - 3) * 2 / 3 + 1);
            
            ys[3] = (y + h - 2);
            
            pxs[0] = xs[0];
            pys[0] = ys[1];
            
            pxs[1] = xs[1];
            pys[1] = ys[3];
            
            pxs[2] = xs[2];
            pys[2] = ys[0];
            
            pxs[3] = xs[1];
            pys[3] = ys[2];
            
            // The last point repeats the first so the outline loop of four lines closes the shape.
            pxs[4] = pxs[0];
            pys[4] = pys[0];

            g.setColor(check_color);
            g.fillPolygon(pxs, pys, 5);
            
            for (int i = 0; i < 4; i++) {
                g.drawLine(pxs[i], pys[i], pxs[i + 1], pys[i + 1]);
            }
        }
        
        if (drawCalc == DRAW_CLIPPED) {
            g.clearClipRect();
            g.setClipRect(oldclip);
        }
        
    }
    
    protected static void fillPolygon(Graphics g, Point[] pts, int npts) {
        // An empty list draws nothing and allocates no arrays.
        if (npts == 0) {
            return;
        }
        
        int[] xs = new int[npts];
        int[] ys = new int[npts];

        for (int i = 0; i < npts; i++) {
            xs[i] = pts[i].x;
            ys[i] = pts[i].y;
        }
        g.fillPolygon(xs, ys, npts);    
    }
    
    protected static void warning(String msg) {
        System.out.println("Ml: WARNING: " + msg);
    }

    /**
     * Calc wraptext height gets the height of the string passed to it if
     * actually wrapped to the width.
     */
    public static int calcWrapTextHeight(Font f, String text, int w) {
        // A missing font or text, or a width of zero or less, is reported as height 0 rather than
        // measured.
        if (f == null || text == null || w <= 0) {
            return 0;
        }
        else {
            // Height 0 is passed since no graphics is given and nothing is drawn, so only the
            // width matters.
            Size sz = new Size(w, 0);
            
            return calcDrawWrapText(null, f, text, 0, sz);
        }
    }
    
    /** 
     * Draw image draws an image within the clip region in the specified bounds
     * using an alignment
     */
    public static void drawImage(Graphics g, Image i, Object o, int w, int h, 
                                 int alignment, Rect b, Rect c) {
        int drawCalc;
        Point p;
        Rect oldclip = null;
        int x, y;
        
        if (i == null) {
            return;
        }
        
        if (w == 0 || h == 0) { 
            /* No size given - fit to the clip area, aligned top left */
            w = c.width - 4;
            h = c.height - 4;
            alignment = ALIGNMENT_TOP_LEFT;
        }
        
        drawCalc = drawCalcType(w, h, b, c);
        if (drawCalc == DRAW_NODRAW) {
            return;
        }
        
        p = drawCalcXY(w, h, alignment, b);
        x = p.x;
        y = p.y;
        
        if (drawCalc == DRAW_CLIPPED) {
            oldclip = g.clipRect();
            g.setClipRect(c);
        }
        
        i.drawAt(g, x, y);
        
        if (drawCalc == DRAW_CLIPPED) {
            g.clearClipRect();
            g.setClipRect(oldclip);
        }
    }
    
    /**
     * Class Method drawShadow -- draws four sided Shadow around a rectangle
     * <br>Method class -- draws a raised or lowered shadow box around a
     * rectangle
     * @param g The graphics object to draw on.
     * @param x The upper left x position of the rectangle raised or lowered.
     * @param y The upper left y position of the rectangle raised or lowered.
     * @param w The width of the rectangle raised or lowered.
     * @param h The height of the rectangle raised or lowered.
     * @param depth The height of the edge of the rectangle.
     * @param bright_color The bright edge color.
     * @param dull_color The dark edge color.
     */
    public static void drawShadow(Graphics g, int x, int y, int w, int h, 
                                  int depth, Color bright_color, 
                                  Color dull_color) {	
        int x2 = x + w - 1;
        int y2 = y + h - 1;
        
        // Top and left edges are drawn first in the bright color, then bottom and right over them,
        // so the dark color wins at the shared corners.
        g.setColor(bright_color);	// Set to northwest color
        for (int i = 0; i < depth; i++) {
            g.drawLine(x2 - i, y + i, x + i, y + i);	// Edge/top	
            g.drawLine(x + i, y + i, x + i, y2 - i);	// Edge/left	
        }
        
        g.setColor(dull_color);	// Set to southeast color
        for (int i = 0; i < depth; i++) {
            g.drawLine(x + i, y2 - i, x2 - i, y2 - i);	// Edge/bottom	
            g.drawLine(x2 - i, y2 - i, x2 - i, y + i);	// Edge/right	
        }
    }
    
    /** drawString - Draw a string in the bounds of the rectangle passed aligned
     * in the proper place.
     */
    public static void drawString(Graphics g, String text, Font f, 
                                  int alignment, Rect b, Rect c) {
    	if (f == null || text == null) {
            return;
        }
        FontMetrics fm = new FontMetrics(f);
        
        int fh = fm.height();
        int w = fm.stringWidth(text);
        int h = fh;
            
        int drawCalc = 0;
        Point p;
        Rect oldclip = null;
        int x, y;
        
        drawCalc = drawCalcType(w, h, b, c);
        if (drawCalc == DRAW_NODRAW) {
            return;
        }
        
        p = drawCalcXY(w, h, alignment, b);
        x = p.x;
        y = p.y;
        
        if (drawCalc == DRAW_CLIPPED) {
            oldclip = g.clipRect();
            // The current color is saved and set again after the clip change, keeping the caller's
            // color for the text.
            Color col = g.color();
            g.setClipRect(c);
            g.setColor(col);
        }
        
        g.setFont(f);
        // drawString takes a baseline, so the ascent turns the top-left y into the baseline
        // position.
        g.drawString(text, x, y + fm.ascent());
        
        if (drawCalc == DRAW_CLIPPED) {
            g.clearClipRect();
            g.setClipRect(oldclip);
        }
    }
    
    /**
     * drawWrapText -- wraps and draws a label in rectangle 
     * @param g The graphics object to draw on.
     * @param text The string to wrap to the rectangle.
     * @param y The vertical offset at which the wrapped text starts.
     * @param sz The rectangle's Size (width, height) determines size to wrap
     *           the string to and the area within the graphics where the
     *           text is drawn.
     */
    public static void drawWrapText(Graphics g, Font f, String text, int y, 
                                    Size sz) {
        // sz is read without a null check, so it must not be null.
        if (g == null || f == null || text == null || sz.width <=0 || 
            sz.height <= 0) {
            return;
        }
        calcDrawWrapText(g, f, text, y, sz);
    }
        
    /**
     * Font dimensions - determine the width and height of a font; with
     * isAvg the width is the average over the first 256 characters,
     * otherwise the widest of them.
     */
    public static Size getFontDimensions(Font f, boolean isAvg) {
        if (f == null) {
            System.out.println("Ml: WARNING: " + 
                               "fontDimensions() pass null font - using default (10, 12)");
                               return new Size(10, 12);
        }
        
        FontMetrics fm = new FontMetrics(f);
        int[] cwidths;
        
        /* No valid font metrics */
        if (fm == null) {
            System.out.println("Ml: WARNING: " + 
                               "FontMetrics() returned null using default (10, 12)");
            
            return new Size(10, 12);
        }
        
        cwidths = fm.widthsArray();
        
        int w = 0;
        
        // Define a font 8 bit character width

        for (int i = 0; i < 256; i++) {
            if (!isAvg) {	// Uses fixed pitch font character - MaxWidth
            if (cwidths[i] > w) {
                w = cwidths[i];
            }}
            else {		// Uses variable pitch font character Width
            w += cwidths[i];
            }}
            
            if (isAvg) {	// Change int the sum to the average
            // The +1 rounds the average up; e.g. a sum of 1536 gives 6 + 1 = 7.
            w = (w / 256) + 1;
        }
        return new Size(w, fm.height());
    }
    
    
    /**
     * Image Dimensions gets the width and height of an image handle passed.
     */
    public static  Size getImageDimensions(Image theImage) {
        return new Size(theImage.width(), theImage.height());
    }
    
    public static int rectIntersect(Rect r1, Rect r2) {
        // A zero-sized rectangle never intersects anything.
        if (r1.width == 0 || r1.height == 0 || r2.width == 0 || 
            r2.height == 0) {
            return RECT_OUTSIDE;
        }

        // Right and bottom edges are inclusive (x + width - 1), so rectangles that only touch do
        // not count as overlapping.
        if (r1.x + r1.width - 1 < r2.x || r1.x > r2.x + r2.width - 1 || 
            r1.y + r1.height - 1 < r2.y || r1.y > r2.y + r2.height - 1) {
            return RECT_OUTSIDE;
        }

        // Inside means r1 lies wholly within r2; the reverse case counts as partial.
        if (r1.x >= r2.x && r1.x + r1.width <= r2.x + r2.width && 
            r1.y >= r2.y && r1.y + r1.height <= r2.y + r2.height) {
            return RECT_INSIDE;
        }      
        return RECT_PARTIAL;
    }

    public static int version() {
        return 300;
    }

    
    /**
     * Method to register Mastering Library for use in other projects.
     */    
    public static void registerKey(MlEKey key) {
        _key = key;
    }

    /**
     * Returns the registered key, or null if none was registered.
     */    
    
    public static MlEKey getKey() {
        return _key;        
    }

    /**
     * Checks whether the registered key converts to the expected value.
     */
    protected static boolean isRegistered() {
        // Without a registered key this always reports false.
        if (_key == null) {
            return false;
        }
        else {
            int version = 14 + 3968;
            int m_k = 2;
            if (((version - _key.convert(m_k)) / 2) != 7) {
                return false;
            }
        }
        return true;
    }

      
    protected static void ViewHide(View v) {    
      v.removeFromSuperview();
    }     
    protected static void ViewRequestFocus(View v) {    
      v.setFocusedView();
    }
    
    protected static void ViewShow(View parent, View v) {
      parent.addSubview(v);
    }

}
