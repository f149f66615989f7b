/*
 * Draws a progress meter into a 120 by 40 window and reads back pixels to check the filled share,
 * the percentage and time texts, and the box style. It also checks that out-of-range settings are
 * refused with a printed warning, and that seconds are formatted as hours, minutes or seconds.
 */
package fennelix.mvt;

import static org.junit.Assert.*;

import netscape.application.RootView;
import org.junit.Before;
import org.junit.Test;

public class ProgressTest {
  static final int BLUE = 0x0000B4, WHITE = 0xFFFFFF;
  RootView root = new RootView(120, 40);
  /**
   * The meter covers x 10 to 109 and y 10 to 29, and inside its shadow the bar runs from x 11 to
   * 108.
   */
  MlProgress meter = new MlProgress(10, 10, 100, 20);

  @Before public void setUp() {
    root.addSubview(meter);
  }

  @Test public void barFillsTheShareOfTheValueAndShowsThePercentage() {
    meter.setValue(25);
    // inside the 1 pixel shadow: 98 pixels wide, of which 24 are filled
    assertEquals(BLUE, Host.pixel(root, 12, 12));
    // 25 percent of 98 is 24.5, which gives 24 filled pixels at x 11 to 34, so x 35 is the first
    // white one.
    assertEquals(BLUE, Host.pixel(root, 34, 27));
    assertEquals(WHITE, Host.pixel(root, 35, 27));
    // Blue pixels in the unfilled part come from the percentage text.
    assertTrue(Host.count(root, BLUE, 35, 11, 74, 18) > 0);
    meter.setValue("showPercentage", false);
    assertEquals(0, Host.count(root, BLUE, 35, 11, 74, 18));
  }

  @Test public void rangeChecksRefuseValuesWithAWarning() {
    meter.setValue(40);
    String out = Host.printed(() -> {
      meter.setValue(101);
      meter.setValue(-1);
      meter.setValue("completeValue", 0);
      meter.setValue("numBoxes", 0);
    });
    assertTrue(out.contains("can't set value > completeValue"));
    assertTrue(out.contains("can't set value < 0"));
    assertTrue(out.contains("can't set completeValue < 1"));
    assertTrue(out.contains("can't set numBoxes < 1"));
    // Each of the four refused settings prints "was never applied" once.
    assertEquals(4, out.split("was never applied").length - 1);
    assertEquals(40, meter.getIntValue("value"));
    assertEquals(100, meter.getIntValue("completeValue"));
    assertEquals(20, meter.getIntValue("numBoxes"));

    // a completeValue earlier in the same batch already counts
    MlResources vals = new MlResources();
    vals.add("completeValue", 200);
    vals.add("value", 150);
    meter.setValues(vals);
    assertEquals(150, meter.getIntValue("value"));
  }

  @Test public void boxesMeterFillsWholeBoxes() {
    MlResources vals = new MlResources();
    vals.add("meterStyle", "METER_BOXES");
    vals.add("numBoxes", 4);
    vals.add("value", 60);
    meter.setValues(vals);
    // 4 boxes over 98 pixels: 60% fills 2 of them
    assertEquals(BLUE, Host.pixel(root, 11 + 12, 20));
    assertEquals(BLUE, Host.pixel(root, 11 + 36, 20));
    assertEquals(WHITE, Host.pixel(root, 11 + 61, 20));
    // Each box is 24.5 pixels wide, and 60 percent of 4 boxes is 2.4, so two boxes fill. Offset 49
    // is the boundary after the second box, drawn in 0x999999.
    assertEquals(0x999999, Host.pixel(root, 11 + 49, 20));
  }

  @Test public void showTimeDrawsElapsedAndRemainingTimeOnceTimeHasPassed() {
    MlResources vals = new MlResources();
    vals.add("showTime", true);
    vals.add("showPercentage", false);
    vals.add("value", 50);
    meter.setValues(vals);
    // a new meter has no time behind it: the bar stays plain
    assertEquals(0, Host.count(root, WHITE, 11, 11, 49, 18));
    assertEquals(0, Host.count(root, BLUE, 60, 11, 49, 18));
    // Moves the start back by 30 so that elapsed time is above zero. Value 50 fills x 11 to 59, so
    // the time text then shows white on the blue half and blue on the white half.
    meter._startTime -= 30;
    meter.updateDisplay();
    assertTrue(Host.count(root, WHITE, 11, 11, 49, 18) > 0);
    assertTrue(Host.count(root, BLUE, 60, 11, 49, 18) > 0);
  }

  @Test public void timeStrings() {
    // 3725 seconds is 1 hour and 2 minutes, and the leftover 5 seconds are dropped. 400 hours is
    // capped at 99:00.
    assertEquals("1:02 hr", meter.timeStr(3725));
    assertEquals("2:10 hr", meter.timeStr(7800));
    assertEquals("2:05 min", meter.timeStr(125));
    assertEquals("12:30 min", meter.timeStr(750));
    assertEquals("45 sec", meter.timeStr(45));
    assertEquals("99:00 hr", meter.timeStr(400 * 3600));
  }
}
