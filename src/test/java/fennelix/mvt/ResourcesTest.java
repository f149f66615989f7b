/*
 * Exercises the resource layer through a progress meter. Values given as strings are converted
 * according to the resource's name before they are applied. Each failure prints a warning without
 * stopping the rest of a batch. Commands registered under an event name go to every target of that
 * event.
 */
package fennelix.mvt;

import static org.junit.Assert.*;

import java.util.List;
import netscape.application.Color;
import netscape.application.RootView;
import org.junit.Before;
import org.junit.Test;

public class ResourcesTest {
  RootView root = new RootView(120, 40);
  MlProgress view = new MlProgress(10, 10, 100, 20);

  @Before public void setUp() {
    root.addSubview(view);
  }

  @Test public void valuesAreConvertedByNameAndApplied() {
    MlResources vals = new MlResources();
    vals.add("background", "#FF0000");
    vals.add("numBoxes", "7");
    vals.add("showPercentage", "false");
    vals.add("meterStyle", "METER_BOXES");
    // No warning is expected when every string converts.
    String out = Host.printed(() -> view.setValues(vals));
    assertEquals("", out);
    assertTrue(view.getValue("background") instanceof Color);
    // No draw call is made here, so applying the value must also repaint the meter.
    assertEquals(0xFF0000, Host.pixel(root, 60, 20));
    assertEquals(7, view.getIntValue("numBoxes"));
    assertFalse(view.getBooleanValue("showPercentage"));
    assertEquals(MlProgress.METER_BOXES, view.getIntValue("meterStyle"));
  }

  @Test public void unknownNamesFailedConversionsAndUnappliedValuesWarn() {
    Object before = view.getValue("background");
    // A colour is accepted in the # hex form, so a name like "red" fails. The converter and
    // setValues each warn, and the old object stays in place.
    String out = Host.printed(() -> view.setValue("background", "red"));
    assertTrue(out.contains("convert(): conversion of background failed"));
    assertTrue(out.contains("setValues(): conversion failed for background"));
    assertSame(before, view.getValue("background"));

    out = Host.printed(() -> view.setValue("meterStyle", "METER_ROUND"));
    assertTrue(out.contains("conversion failed for meterStyle"));
    assertEquals(MlProgress.METER_BAR, view.getIntValue("meterStyle"));

    out = Host.printed(() -> {
      view.setValue("nothing", 1);
      assertNull(view.getValue("nothing"));
      // An unknown name reads back as null, -1 or false depending on the getter, and each getter
      // prints its own warning.
      assertEquals(-1, view.getIntValue("nothing"));
      assertFalse(view.getBooleanValue("nothing"));
    });
    assertTrue(out.contains("convert(): Unknown resource nothing"));
    assertTrue(out.contains("getValue(): Unknown resource nothing"));
    assertTrue(out.contains("getIntValue: nothing is not an Integer type"));
    assertTrue(out.contains("getBooleanValue: nothing is not an Boolean type"));

    // 0 converts as a number but is then refused by the range check.
    out = Host.printed(() -> view.setValue("completeValue", 0));
    assertTrue(out.contains("completeValue was never applied"));

    // a bad number or hex colour fails alone, and the resources after it are still applied
    MlResources vals = new MlResources();
    vals.add("numBoxes", "seven");
    vals.add("foreground", "#GG0000");
    vals.add("value", "30");
    out = Host.printed(() -> view.setValues(vals));
    assertTrue(out.contains("conversion failed for numBoxes"));
    assertTrue(out.contains("conversion failed for foreground"));
    assertEquals(30, view.getIntValue("value"));
  }

  @Test public void commandsGoToTheTargetsOfTheirEvent() {
    Host first = new Host(), second = new Host();
    view.setTargetAndCommand(first, "activate", "go");
    view.setTargetAndCommand(second, "select", "pick");
    view.setTargetAndCommand(second, "activate", "also");
    // Non-null data in the command is passed on to the target. When the data is null, as in the
    // bare command, the target receives the command object itself.
    view.sendCommand(new MlCommand(view, "activate", null, "page"));
    MlCommand bare = new MlCommand(view, "select", null, null);
    view.sendCommand(bare);
    assertEquals(List.of("go"), first.commands);
    assertEquals(List.of("page"), first.data);
    // Both activate targets are called. The second target gets its activate before its select
    // because that is the order in which they were sent.
    assertEquals(List.of("also", "pick"), second.commands);
    assertSame(bare, second.data.get(1));
    String out = Host.printed(() -> view.setTargetAndCommand(null, "activate", "go"));
    assertTrue(out.contains("attempt to add null target or command"));
  }
}
