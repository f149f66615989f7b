/*
 * Draws a progress meter as either a solid bar or a row of boxes, filled in proportion to value
 * over completeValue and framed by a shadow. Settings arrive as resources: setValuesConverted
 * applies the converted ones, checks value, completeValue and numBoxes, and redraws if anything
 * changed, while getValueByIndex reports them back. The bar style can also print the percentage
 * and, when showTime is set, the elapsed and estimated remaining time. Both times are in seconds
 * counted from _startTime, which is reset whenever value is set to zero.
 */
package fennelix.mvt;

import netscape.application.Color;
import netscape.application.Font;
import netscape.application.FontMetrics;
import netscape.application.Graphics;
import netscape.application.Rect;
import netscape.application.Size;

/**
 * Programmer's interface to a graphical progress meter.
 */

public class MlProgress extends MlView
{
  /**
   * Meter styles; the resource map also accepts them by name.
   */
  public static final int METER_BAR = 0;
  public static final int METER_BOXES = 1;

  protected Color _bottomShadowColor;
  protected int _completeValue;
  protected int _meterStyle;
  protected int _numBoxes;
  protected int _shadowThickness;
  protected boolean _showPercentage;
  protected boolean _showTime;
  protected Color _topShadowColor;
  protected int _value;

  /**
   * Whole seconds since the epoch when progress began; elapsed time is the current second minus
   * this.
   */
  protected long _startTime;

  private static MlProgressResourceMap _progResMap = null;
  /**
   * Built once and shared by every instance; synchronized so two first constructions running at
   * the same time build only one map.
   */
  private static synchronized void initResourceMap() {
    if (_progResMap != null)
      return;
    _progResMap = new MlProgressResourceMap();
  }

  public MlProgress() {
    this(0, 0, 0, 0);
  }

  public MlProgress(Rect r) {
    this(r.x, r.y, r.width, r.height);
  }

  public MlProgress(int x, int y, int width, int height) {
    super(x, y, width, height);
    initResourceMap();
    _resourceMap = _progResMap;
    _foreground = new Color(0, 0, 180);
    _background = new Color(255, 255, 255);
    _bottomShadowColor = new Color(231, 231, 231);
    _completeValue = 100;
    _meterStyle = METER_BAR;
    _numBoxes = 20;
    _shadowThickness = 1;
    _showPercentage = true;
    _showTime = false;
    _topShadowColor = new Color(153, 153, 153);
    _value = 0;
    // Timing starts at construction and restarts whenever value is set to 0.
    _startTime = System.currentTimeMillis() / 1000;
  }

  public synchronized void drawView(Graphics g) {
    int thick = _shadowThickness;

    Rect rect;

    rect = new Rect();
    rect.x = thick;
    rect.y = thick;
    // The meter fills the area inside the shadow border: 100 x 20 bounds with thickness 1 give a
    // 98 x 18 rect at (1, 1).
    rect.width = bounds().width - thick * 2;
    rect.height = bounds().height - thick * 2;

    if (_meterStyle == METER_BAR)
      drawBarMeter(g, rect);
    else if (_meterStyle == METER_BOXES)
      drawBoxesMeter(g, rect);

    // The shadow is drawn last so it frames the meter at the full bounds.
    MlUtil.drawShadow(g, 0, 0, bounds().width, bounds().height, thick,
                      _topShadowColor, _bottomShadowColor);
  }

  /*-------------------------------------------------------------------------
    Drawing wrappers
    -------------------------------------------------------------------------*/

  protected void drawBoxesMeter(Graphics g, Rect r) {
    int boxHspace = _shadowThickness;
    int boxVspace = _shadowThickness;
    int nBoxes = _numBoxes;

    // Each box needs more than twice the spacing in width; if the boxes do not fit, no boxes are
    // drawn, though drawView still draws the frame. For example, 20 boxes with spacing 1 need a
    // width of at least 40.
    if (nBoxes * boxHspace * 2 > r.width)
      return;

    int filledBoxes;
    if (_completeValue > 0)
      filledBoxes = (int)((long)nBoxes * (long)_value / (long)_completeValue);
    else
      filledBoxes = 0;

    int lastX = 0;
    int x;
    for (int i = 0; i < nBoxes; i++) {
      if (i < filledBoxes)
        g.setColor(_foreground);
      else
        g.setColor(_background);

      int w;

      x = lastX;
      // Box right edges fall at r.width * (i + 1) / nBoxes, which spreads the rounding over all
      // boxes, and the last box always ends exactly at r.width. For width 98 and 20 boxes, the
      // first box ends at 4 and the second at 9.
      if (i == (nBoxes - 1))	// last box
        w = r.width;
      else
        w = r.width * (i + 1) / nBoxes;

      // lastX is an offset from r.x, like x and w.
      lastX = w;

      // The fill is inset by the spacing on each side, inside the box's own shadow.
      g.fillRect(r.x + x + boxHspace,
                 r.y + boxVspace,
                 w - x - boxHspace * 2,
                 r.height - boxVspace * 2);

      MlUtil.drawShadow(g,
                        r.x + x,
                        r.y,
                        w - x,
                        r.height,
                        _shadowThickness,
                        _topShadowColor,
                        _bottomShadowColor);
    }
  }

  protected void drawBarMeter(Graphics g, Rect r) {
    long barWidth;
    if (_completeValue > 0)
      barWidth = (long)r.width * (long)_value / (long)_completeValue;
    else
      barWidth = 0;

    // filled part of bar

    Rect fr = new Rect();
    fr.x = r.x;
    fr.y = r.y;
    fr.width = (int)barWidth;
    fr.height = r.height;

    g.setColor(_foreground);
    g.fillRect(fr.x, fr.y, fr.width, fr.height);

    // empty part of bar

    Rect er = new Rect();
    er.x = r.x + (int)barWidth;
    er.y = r.y;
    er.width = r.width - (int)barWidth;
    er.height = r.height;

    g.setColor(_background);
    g.fillRect(er.x, er.y, er.width, er.height);

    // percentage, centered in middle of bar

    int p;
    if (_completeValue > 0)
      p = (int)(((long)_value * 100) / (long)_completeValue);
    else
      p = 0;

    String s = "" + p + "%";

    Size stringSize = stringExtents(g, _font, s);
    // Without a font no text is drawn; this return also skips the time strings.
    if (stringSize == null)
      return;

    int stringWidth = stringSize.width;
    int stringHeight = stringSize.height;

    if (_showPercentage) {
      // The text is centred; y is its top, and drawString adds the ascent.
      drawString(g, s,
                 r.x + r.width / 2 - stringWidth / 2,
                 r.y + r.height / 2 - stringHeight / 2, fr, er);
    }

    // elapsed time, left-justified

    int secs = (int)(System.currentTimeMillis() / 1000 - _startTime);

    // Elapsed time shows only while in progress (value neither 0 nor complete) and after at least
    // one second.
    if (_showTime && _value > 0 && _value != _completeValue && secs > 0) {

      s = timeStr(secs);

      stringSize = stringExtents(g, _font, s);
      if (stringSize == null)
        return;

      stringWidth = stringSize.width;
      stringHeight = stringSize.height;

      drawString(g, s,
                 r.x + 5,
                 r.y + r.height / 2 - stringHeight / 2, fr, er);
    }

    // remaining time, right-justified

    int perSec;
    // perSec is the estimated total run time in seconds: 30 seconds at 25% gives 100 * 30 / 25 =
    // 120, so remSecs is 90.
    if (p > 0)
      perSec = 100 * secs / p;
    else
      perSec = 0;

    int remSecs = perSec - secs;

    // Remaining time shows only between 1% and 99% and while positive.
    if (_showTime && p > 0 && p != 100 && remSecs > 0) {
      s = timeStr(remSecs);

      stringSize = stringExtents(g, _font, s);
      if (stringSize == null)
        return;

      stringWidth = stringSize.width;
      stringHeight = stringSize.height;

      drawString(g, s,
                 r.x + r.width - stringWidth - 5,
                 r.y + r.height / 2 - stringHeight / 2, fr, er);
    }
  }

  /**
   * Draws the text twice, each time clipped to one part of the bar and in that part's opposite
   * colour, so the text stays readable where the fill edge crosses it.
   */
  protected void drawString(Graphics g, String s, int x, int y,
                            Rect fr, Rect er) {

    if (_font == null || s == null)
      return;

    FontMetrics fm = new FontMetrics(_font);

    // bar filled part

    if (fr.width > 0 && fr.height > 0) {
      // Restores the caller's clip afterwards so later drawing is not limited to this part.
      Rect saveRect = g.clipRect();

      g.setColor(_background);
      g.setClipRect(fr);
      g.drawString(s, x, y + fm.ascent());
      g.clearClipRect();

      g.setClipRect(saveRect);
    }

    // bar empty part

    if (er.width > 0 && er.height > 0) {
      Rect saveRect = g.clipRect();

      g.setColor(_foreground);
      g.setClipRect(er);
      g.drawString(s, x, y + fm.ascent());
      g.clearClipRect();

      g.setClipRect(saveRect);
    }
  }

  /**
   * Returns null when there is no font; callers take this as the signal to skip the text.
   */
  protected Size stringExtents(Graphics g, Font f, String s) {
    if (f == null || s == null)
      return null;

    FontMetrics fm = new FontMetrics(f);
    return new Size(fm.stringWidth(s), fm.height());
  }

  /**
   * Splits seconds into hours, minutes and seconds, caps hours at 99, and pads the second field:
   * 3725 gives "1:02 hr", 125 gives "2:05 min", 42 gives "42 sec".
   */
  protected String timeStr(int secs) {
    int min = secs / 60;
    int sec = secs - min * 60;
    int hr = min / 60;
    min = min - hr * 60;

    if (hr > 99)
      hr = 99;

    String s;

    if (hr > 0 && min < 10)
      s = "" + hr + ":0" + min + " hr";
    else if (hr > 0)
      s = "" + hr + ":" + min + " hr";
    else if (min > 0 && sec < 10)
      s = "" + min + ":0" + sec + " min";
    else if (min > 0)
      s = "" + min + ":" + sec + " min";
    else
      s = "" + sec + " sec";

    return s;
  }

  /*-------------------------------------------------------------------------
    Utilities
    -------------------------------------------------------------------------*/

  public Object getValueByIndex(int index) {
    // Base-class resources are checked first; only when they give null are the progress indexes
    // tried. Ints and booleans come back as new boxed objects, and unknown indexes give null.
    Object o = super.getValueByIndex(index);
    if (o != null)
      return o;

    switch(index) {
    case MlProgressResourceMap.bottomShadowColor_INDEX:
      return _bottomShadowColor;

    case MlProgressResourceMap.completeValue_INDEX:
      return new Integer(_completeValue);

    case MlProgressResourceMap.meterStyle_INDEX:
      return new Integer(_meterStyle);

    case MlProgressResourceMap.numBoxes_INDEX:
      return new Integer(_numBoxes);

    case MlProgressResourceMap.shadowThickness_INDEX:
      return new Integer(_shadowThickness);

    case MlProgressResourceMap.showPercentage_INDEX:
      return new Boolean(_showPercentage);

    case MlProgressResourceMap.showTime_INDEX:
      return new Boolean(_showTime);

    case MlProgressResourceMap.topShadowColor_INDEX:
      return _topShadowColor;

    case MlProgressResourceMap.value_INDEX:
      return new Integer(_value);

    }
    return null;
  }

  protected synchronized void setValuesConverted(MlResources resources) {
    super.setValuesConverted(resources);

    boolean needsDraw = false;

    int count = resources.getCount();
    MlResource resource;

    for (int i = 0; i < count; i++) {
      resource = resources.getResource(i);
      // Skips resources already applied, for example by the base class, and any that failed
      // conversion.
      if (resource.applied || !resource.converted)
        continue;

      int ival = 0;
      // Unboxing happens only for the matching type; otherwise ival stays 0 and bval stays false.
      // Meter styles arrive here as Int_TYPE once the resource map has converted them.
      if (resource.type == MlResourceMap.Int_TYPE)
        ival = ((Integer)resource.value).intValue();

      boolean bval = false;
      if (resource.type == MlResourceMap.Boolean_TYPE)
        bval = ((Boolean)resource.value).booleanValue();

      switch(resource.index) {
      case MlProgressResourceMap.bottomShadowColor_INDEX:
        _bottomShadowColor = (Color)resource.value;
        needsDraw = true;
        resource.applied = true;
        break;

      case MlProgressResourceMap.completeValue_INDEX:
        // A rejected value prints a warning and leaves the resource unapplied.
        if (ival < 1) {
          System.out.println("Ml: " +
                             "WARNING: Progress: can't set completeValue < 1");
          break;
        }
        _completeValue = ival;
        needsDraw = true;
        resource.applied = true;
        break;

      case MlProgressResourceMap.meterStyle_INDEX:
        // Any integer is stored; drawView draws no meter for numbers other than the two styles.
        _meterStyle = ival;
        needsDraw = true;
        resource.applied = true;
        break;

      case MlProgressResourceMap.numBoxes_INDEX:
        if (ival < 1) {
          System.out.println("Ml: " +
                             "WARNING: Progress: can't set numBoxes < 1");
          break;
        }
        _numBoxes = ival;
        needsDraw = true;
        resource.applied = true;
        break;

      case MlProgressResourceMap.shadowThickness_INDEX:
        _shadowThickness = ival;
        needsDraw = true;
        resource.applied = true;
        break;

      case MlProgressResourceMap.showPercentage_INDEX:
        _showPercentage = bval;
        needsDraw = true;
        resource.applied = true;
        break;

      case MlProgressResourceMap.showTime_INDEX:
        _showTime = bval;
        needsDraw = true;
        resource.applied = true;
        break;

      case MlProgressResourceMap.topShadowColor_INDEX:
        _topShadowColor = (Color)resource.value;
        needsDraw = true;
        resource.applied = true;
        break;

      case MlProgressResourceMap.value_INDEX:
        if (ival < 0) {
          System.out.println("Ml: " +
                             "WARNING: Progress: can't set value < 0");
          break;
        }
        // Checked against the current completeValue, so in one batch a completeValue listed
        // earlier is already in force.
        if (ival > _completeValue) {
          System.out.println("Ml: " +
                             "WARNING: Progress: " +
                             "can't set value > completeValue");
          break;
        }
        _value = ival;
        // Setting value back to 0 restarts the elapsed-time clock.
        if (_value == 0)
          _startTime = System.currentTimeMillis() / 1000;
        needsDraw = true;
        resource.applied = true;
        break;
      }
    }

    // At most one redraw per batch, however many resources changed.
    if (needsDraw)
      draw();
  }

  /*-------------------------------------------------------------------------*/

  public void setValue(int v) {
    // Sets the value by its resource name rather than writing the field directly.
    setValue("value", v);
  }

  public void updateDisplay() {
    draw();
  }

}
