/*
 * Builds a 300 by 200 tab view with two progress-meter pages and a recording target, then drives
 * it by presses, keys, page calls and resources. Only the active tab's page is in the view
 * hierarchy. Activating a tab by press, key or named showPage sends the target "activated" with
 * the tab's name as data. The tests also check how removal renumbers tabs, how per-tab resources
 * choose their tab, and how placement, wrapping and sizes move the tabs and the insets that hold
 * the pages.
 */
package fennelix.mvt;

import static org.junit.Assert.*;

import java.util.List;
import netscape.application.Font;
import netscape.application.Image;
import netscape.application.KeyEvent;
import netscape.application.Rect;
import netscape.application.RootView;
import org.junit.Before;
import org.junit.Test;

public class TabViewTest {
  RootView root = new RootView(300, 200);
  MlTabView tabs = new MlTabView(0, 0, 300, 200);
  MlProgress first = new MlProgress(), second = new MlProgress();
  Host host = new Host();

  @Before public void setUp() {
    root.addSubview(tabs);
    // Adding the first page shows it without sending a command, as the one-entry command lists in
    // later tests show.
    tabs.setTargetAndCommand(host, "activate", "activated");
    tabs.add("First", first);
    tabs.add("Second", second);
  }

  private Rect tab(int i) {
    return tabs.getTabRect(tabs._tabs[i], false);
  }

  private void pressTab(int i) {
    tabs.mouseDown(Host.press(tab(i).x + tab(i).width / 2, tab(i).y + tab(i).height / 2));
  }

  @Test public void pressOnATabShowsItsPageAndSendsActivate() {
    assertTrue(first.isInViewHierarchy());
    assertFalse(second.isInViewHierarchy());
    pressTab(1);
    assertTrue(second.isInViewHierarchy());
    assertFalse(first.isInViewHierarchy());
    assertEquals(List.of("activated"), host.commands);
    assertEquals(List.of("Second"), host.data);
    assertEquals(1, tabs.getIntValue("activeTabNum"));
    // A press also gives the tab view the keyboard focus.
    assertSame(tabs, root.focusedView());
    // the first page shows itself even after a tab without a page
    RootView window = new RootView(300, 200);
    MlTabView more = new MlTabView(0, 0, 300, 200);
    window.addSubview(more);
    more.addTab("No page");
    MlProgress page = new MlProgress();
    more.add("Page", page);
    assertTrue(page.isInViewHierarchy());
    // The tab without a page keeps index 0, so the tab with the page becomes active at index 1.
    assertEquals(1, more.getIntValue("activeTabNum"));
  }

  @Test public void showPageByNameOrIndexAndBadInputWarnsAndChangesNothing() {
    tabs.showPage("Second");
    assertTrue(second.isInViewHierarchy());
    // The false flag suppresses the command, so only the named call above sent one.
    tabs.showPage(0, false);
    assertTrue(first.isInViewHierarchy());
    assertEquals(List.of("activated"), host.commands);
    String out = Host.printed(() -> {
      tabs.showPage("Missing");
      tabs.showPage(2, true);
      tabs.remove(-1);
    });
    // The missing name and index 2, one past the last tab, each warn once.
    assertEquals(2, out.split("showPage passed invalid value").length - 1);
    assertTrue(out.contains("remove passed invalid value"));
    assertTrue(first.isInViewHierarchy());
    assertEquals(2, tabs.getIntValue("tabCount"));
    assertEquals(1, host.commands.size());
  }

  @Test public void keysMoveTheFocusTabWithWrapAndReturnOrSpaceActivateIt() {
    tabs.keyDown(Host.key(KeyEvent.RIGHT_ARROW_KEY));
    tabs.keyDown(Host.key(KeyEvent.DOWN_ARROW_KEY));
    // Right and down each step forward, left and up each step back, and both ends wrap. The two
    // steps here land on tab 1.
    assertSame(tabs._tabs[1], tabs._focusTab);
    tabs.keyDown(Host.key(KeyEvent.RETURN_KEY));
    assertTrue(second.isInViewHierarchy());
    assertEquals(List.of("Second"), host.data);
    tabs.keyDown(Host.key(KeyEvent.LEFT_ARROW_KEY));
    tabs.keyDown(Host.key(KeyEvent.UP_ARROW_KEY));
    // Stepping back twice from tab 1 passes tab 0 and wraps round to tab 1.
    assertSame(tabs._tabs[1], tabs._focusTab);
    tabs.keyDown(Host.key(KeyEvent.TAB_KEY));
    assertSame(tabs._tabs[0], tabs._focusTab);
    tabs.keyDown(Host.key(' '));
    assertTrue(first.isInViewHierarchy());
    assertEquals(List.of("Second", "First"), host.data);
  }

  @Test public void removeByNameOrIndex() {
    tabs.add("Third", new MlProgress());
    tabs.remove("First");
    assertFalse(first.isInViewHierarchy());
    // Removing the active tab leaves no tab active, shown as -1. The later tabs move down one
    // index.
    assertEquals(-1, tabs.getIntValue("activeTabNum"));
    assertEquals("Second", tabs.getNameAtPos(0));
    tabs.remove(1);
    assertEquals(-1, tabs.getPosOfName("Third"));
    assertEquals(1, tabs.getIntValue("tabCount"));
    // once the focus tab is removed, return activates nothing
    tabs.keyDown(Host.key(KeyEvent.RIGHT_ARROW_KEY));
    tabs.add("Fourth", new MlProgress());
    tabs.remove("Second");
    tabs.keyDown(Host.key(KeyEvent.RETURN_KEY));
    assertTrue(host.commands.isEmpty());
    // removing a tab before the active one moves the active number down with it
    tabs.add("Fifth", new MlProgress());
    tabs.showPage("Fifth", false);
    tabs.remove("Fourth");
    // Fifth was at index 1, and Fourth was at index 0 before it was removed.
    assertEquals(0, tabs.getIntValue("activeTabNum"));
  }

  @Test public void perTabResourcesGoToTheNamedTabOrToEveryTab() {
    MlResources vals = new MlResources();
    vals.add("tabLabel", "Two");
    vals.add("tab", "Second");
    // The tab name chooses the target tab for the whole batch, even though it is added after the
    // label.
    tabs.setValues(vals);
    assertEquals("Two", tabs.getTabValue("Second", "tabLabel"));
    assertEquals("First", tabs.getTabValue("First", "tabLabel"));

    Image image = MlIconMaker.createImage(0), inactive = MlIconMaker.createImage(1);
    Font font = new Font("Helvetica", 1, 14);
    vals.clear();
    vals.add("tabImage", image);
    vals.add("tabInactiveImage", inactive);
    vals.add("tabFont", font);
    // With no tab named, each per-tab value goes to every tab.
    tabs.setValues(vals);
    for (String page : new String[] {"First", "Second"}) {
      assertSame(image, tabs.getTabValue(page, "tabImage"));
      assertSame(inactive, tabs.getTabValue(page, "tabInactiveImage"));
      assertSame(font, tabs.getTabValue(page, "tabFont"));
    }

    vals.clear();
    vals.add("tab", "Missing");
    vals.add("tabLabel", "x");
    String out = Host.printed(() -> tabs.setValues(vals));
    assertTrue(out.contains("invalid tab(s) specified"));
    // An unknown tab name refuses the whole batch, so the label set earlier is kept.
    assertEquals("Two", tabs.getTabValue("Second", "tabLabel"));
    out = Host.printed(() -> assertNull(tabs.getTabValue("First", "nothing")));
    assertTrue(out.contains("getTabValue(): Unknown resource nothing"));
    assertNull(tabs.getTabValue("Missing", "tabLabel"));
  }

  @Test public void tabPlacementByNameMovesTheTabsAndTheInsets() {
    Rect in = tabs.insets();
    assertEquals(2, in.x);
    // With the tabs on top, the top inset is the tab height plus a 2 pixel frame, and the side
    // inset is the frame alone.
    assertEquals(2 + tab(0).height, in.y);
    assertEquals(0, tab(0).y);

    tabs.setValue("tabPlacement", "TABS_ON_LEFT");
    in = tabs.insets();
    assertEquals(0, tab(0).x);
    assertEquals(2 + tab(0).width, in.x);
    assertEquals(2, in.y);
    // On the left, the tabs stack downward instead of side by side.
    assertTrue(tab(1).y > tab(0).y);
    assertEquals(in.x + 10, first.bounds().x);

    tabs.setValue("tabPlacement", "TABS_ON_RIGHT");
    assertEquals(300, tab(0).x + tab(0).width);
    assertEquals(2 + tab(0).width, tabs.insets().width);

    tabs.setValue("tabPlacement", "TABS_ON_BOTTOM");
    assertEquals(200, tab(0).y + tab(0).height);
    assertEquals(2 + tab(0).height, tabs.insets().height);
  }

  @Test public void wrappedRowsPutTheActiveRowNextToThePages() {
    tabs.add("Third", new MlProgress());
    tabs.setValue("tabsPerRow", 2);
    assertEquals(tab(0).y, tab(1).y);
    // Tabs 0 and 1 fill the first row. Tab 2 wraps to a row above them, further from the pages.
    assertTrue(tab(2).y < tab(0).y);
    pressTab(2);
    assertTrue(tab(2).y > tab(0).y);
    // The bottom of tab 2's row then sits 2 pixels, the frame, above where the pages begin.
    assertEquals(tab(2).y + tab(2).height, tabs.insets().y - 2);
  }

  @Test public void layoutResourcesChangeTabSizes() {
    int width = tab(0).width, height = tab(0).height;
    MlResources vals = new MlResources();
    vals.add("marginWidth", 3);
    vals.add("marginHeight", 2);
    vals.add("spacing", 5);
    vals.add("shadowThickness", 3);
    vals.add("cornerStyle", "CORNER_NONE");
    tabs.setValues(vals);
    assertEquals(width + 4 + 2 - 2, tab(0).width);
    assertEquals(height + 2 + 1 - 1, tab(0).height);
    // Tab 1 starts one spacing, 5 pixels, after tab 0's right edge.
    assertEquals(tab(0).x + tab(0).width + 5, tab(1).x);
    // The left inset follows the shadow thickness: it is now 3, where it was 2 by default.
    assertEquals(3, tabs.insets().x);
    assertEquals(0, tabs.getIntValue("cornerStyle"));
  }

  @Test public void drawsFrameTabsLabelsImagesAndFocusBox() {
    MlResources vals = new MlResources();
    vals.add("inactiveBackground", "#FF0000");
    vals.add("highlightColor", "#00FF00");
    vals.add("tabImage", MlIconMaker.createImage(0));
    tabs.setValues(vals);
    root.draw();
    Rect active = tab(0), inactive = tab(1);
    int mid = active.y + 3;
    // Samples 3 pixels below the top of each tab. The active tab shows 0xC0C0C0, and the inactive
    // one shows the red inactive background.
    assertEquals(0xC0C0C0, Host.pixel(root, active.x + active.width / 2, mid));
    assertEquals(0xFF0000, Host.pixel(root, inactive.x + inactive.width / 2, mid));
    MlTab t = tabs._tabs[0];
    assertTrue(Host.count(root, 0x000000, t.labelX, t.labelY, t.labelWidth, t.labelHeight) > 0);
    // The tab image is drawn in the 12 pixels left of the label.
    assertTrue(Host.count(root, 0x000000, t.labelX - 12, t.labelY, 12, t.labelHeight) > 0);
    assertEquals(0xE7E7E7, Host.pixel(root, 0, 100));
    assertEquals(0x999999, Host.pixel(root, 299, 100));

    pressTab(0);
    // While the focus is on the active tab, its fill turns to the highlight colour. stopFocus
    // restores the fill.
    assertEquals(0x00FF00, Host.pixel(root, active.x + active.width / 2, mid));
    tabs.stopFocus();
    assertEquals(0xC0C0C0, Host.pixel(root, active.x + active.width / 2, mid));
  }
}
