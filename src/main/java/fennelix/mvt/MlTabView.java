/*
 * Implements a tabbed container view: a bar of tabs on one side of the view, each tab named by a
 * page name and optionally tied to a view held in an MlPages object, with one active tab whose
 * page is shown. add and remove edit the _tabs array and relay out. layoutTopBottom or
 * layoutLeftRight computes every tab's box, its label position and the page area. drawView paints
 * the border, tabs, labels, images and focus box from those stored positions, so layout must run
 * before drawing. Mouse presses and keys move the focus tab and activate pages through showPage,
 * while setValuesConverted feeds resource values into the fields and then relays out or redraws.
 */
package fennelix.mvt;

import netscape.application.Color;
import netscape.application.Font;
import netscape.application.Graphics;
import netscape.application.Image;
import netscape.application.KeyEvent;
import netscape.application.Point;
import netscape.application.Rect;
import netscape.application.View;

/**
 * Inherited state read here includes _background, _foreground, _font and _resourceMap. The
 * synchronized methods share the instance lock, which covers drawing, resizing, resource updates,
 * tab adds and removes, and page switching by name or position.
 */
public class MlTabView extends MlView {

    /**
     * Values for _cornerStyle. CORNER_LINE cuts the outer tab corners with a straight bevel and
     * CORNER_ARC with a quarter ellipse. Any other value, CORNER_NONE included, draws square
     * corners, and calcCornerOffset then adds no corner padding.
     */
    public static final int CORNER_NONE = 0;
    public static final int CORNER_LINE = 1;
    public static final int CORNER_ARC = 2;

    /**
     * Values for _tabPlacement. The layout methods, drawView, the shadow routines, insets and
     * getTabRect all branch on these four values to decide which side holds the tab bar and which
     * coordinate is mirrored.
     */
    public static final int TABS_ON_TOP       = 0;
    public static final int TABS_ON_BOTTOM    = 1;
    public static final int TABS_ON_LEFT      = 2;
    public static final int TABS_ON_RIGHT     = 3;

    /**
     * Resource map shared by every instance. initResourceMap creates it once, and each constructor
     * installs it as _resourceMap.
     */
    private static MlTabViewResourceMap _tabViewResMap;
    /**
     * Size of the row or column table that each layout pass allocates. A pass prints a warning and
     * stops when the row index reaches 31, so at most 31 rows or columns are placed.
     */
    private static final int MAX_TAB_ROWS = 32;
    //GC types
    private static final int GC_SHADOWBOT        = 0;
    /**
     * Color codes for setDrawStyle: GC_SHADOWBOT selects _bottomShadowColor, GC_SHADOWTOP selects
     * _topShadowColor and GC_BLANK selects _blankBackground. GC_UNSET matches no case, so the
     * current color stays as it is. The drawing code follows each styled draw with a GC_UNSET
     * call.
     */
    private static final int GC_SHADOWTOP        = 1;
    private static final int GC_BLANK            = 2;
    private static final int GC_UNSET            = 3;

    /**
     * Bits in the mask that getTabValueMask builds and setTabValues reads, one per per-tab
     * resource. Each bit marks which staged value (_tabFont, _tabInactiveImage, _tabImage or
     * _tabLabel) is copied into the selected tabs.
     */
    protected static final long tabFont_BIT          = 0x00000001;
    protected static final long tabInactiveImage_BIT = 0x00000002;
    protected static final long tabImage_BIT         = 0x00000004;
    protected static final long tabLabel_BIT         = 0x00000008;


    /**
     * Index in _tabs of _activeTab, or -1 when no tab is active. remove keeps this index in step
     * as entries shift down.
     */
    protected int                       _activeTabNum;
    /**
     * When true, add shows the first page that gets a view, and it does so without sending an
     * activate command.
     */
    protected boolean                   _autoSelect;
    /**
     * Color for areas outside both tabs and pages: the corner cut-outs, the 2-pixel row margins,
     * the spacing gaps and the bar past the last tab.
     */
    protected Color                     _blankBackground;
    protected Color                     _bottomShadowColor;
    /**
     * Size of the corner bevel. The corner square that gets drawn is _cornerDimension +
     * _shadowThickness on each side, and calcCornerOffset derives the layout padding from this
     * value.
     */
    protected int                       _cornerDimension;
    protected int                       _cornerStyle;
    /**
     * A value above 0 prints layout and event traces to standard output. A value above 1 also
     * prints one line for each tab painted.
     */
    protected int                       _debugLevel;
    protected Color                     _highlightColor;
    /**
     * Width of the focus box. Layout reserves it on both sides of the label in each direction.
     */
    protected int                       _highlightThickness;
    protected Color                     _inactiveBackground;
    protected Color                     _inactiveForeground;
    /**
     * Padding around the label. In the top/bottom layout _marginHeight pads across the row and
     * _marginWidth along it. layoutLeftRight keeps those roles relative to the columns, so
     * _marginHeight pads across each column.
     */
    protected int                       _marginHeight;
    protected int                       _marginWidth;
    /**
     * Gap between a tab's image and its label. Layout adds it once per tab that has an image.
     */
    protected int                       _imageMargin;
    /**
     * Capacity of _tabs. add doubles it when the array is full.
     */
    protected int                       _tabAllocCount;
    protected int                       _shadowThickness;
    /**
     * Gap between neighbouring tabs along a row or column. It is painted in the blank color, and
     * each row's measured length excludes the trailing gap.
     */
    protected int                       _spacing;
    /**
     * Thickness of the whole tab bar across all rows or columns. The last layout copies it from
     * _tabHeight or _tabWidth, and insets adds it on the tab side.
     */
    protected int                       _tabBarHeight;
    protected int                       _tabCount;
    protected int                       _tabPlacement;
    /**
     * A value of 0 keeps all tabs in one row or column. A positive value wraps after that many
     * tabs, insets the non-active rows by 2 pixels at each end and spreads the free length of each
     * row over its tabs.
     */
    protected int                       _tabsPerRow;
    protected Color                     _topShadowColor;

    protected String            _tab;
    /**
     * Staging slots: setSubValues stores incoming per-tab values here, and setTabValues copies
     * them into the selected tabs.
     */
    protected Font              _tabFont;
    protected Image             _tabInactiveImage;
    protected Image             _tabImage;
    protected String            _tabLabel;

    /**
     * Tabs in display order. Only the first _tabCount slots are in use, and remove sets the freed
     * slot to null.
     */
    protected MlTab[]             _tabs;
    protected MlTab               _activeTab;
    /**
     * Guard read by layout. It is cleared while a layout pass runs and while showPage has _pages
     * show a page, so any nested layout call made in that time returns at once.
     */
    protected boolean  _allowLayout;
    /**
     * Row or column index that holds the active tab after the last layout, or -1 when none does.
     * showPage compares it with tab.row to decide whether a relayout is needed.
     */
    protected int _activeRow;
    protected Graphics        _drawGC;
    /**
     * True between GOT_FOCUS and LOST_FOCUS. drawTabHighlight draws the focus box only while it is
     * true.
     */
    protected boolean        _focusIn;
    /**
     * Tab that the arrow keys move and that Enter-style keys activate. It can differ from
     * _activeTab until such a key or a mouse press is handled.
     */
    protected MlTab           _focusTab;
    /**
     * Total height of the tab bar, set by layoutTopBottom. drawView and drawOuterShadowTopBottom
     * derive the page area from it.
     */
    protected int             _tabHeight;
    /**
     * Total width of the tab bar, set by layoutLeftRight. It is the column counterpart of
     * _tabHeight.
     */
    protected int             _tabWidth;
    /**
     * When true, the arc corner code shrinks the width and height of each ellipse by one pixel
     * before drawing it.
     */
    protected boolean         _serverDrawsArcsLarge;
    /**
     * Holds the page views by name. Layout sizes them to the area inside the border, and showPage
     * asks it to show one of them.
     */
    protected MlPages         _pages;

    /**
     * Synchronized on the class, so that constructors running at the same time create at most one
     * shared map. Later calls return at once.
     */
    private static synchronized void initResourceMap() {
        if (_tabViewResMap != null) {
            return;
        }
        _tabViewResMap =  new MlTabViewResourceMap();
    }

    public MlTabView() {
        this(0,0,0,0);
    }

    public MlTabView(Rect bounds) {
        this(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * Calls initResourceMap before reading _tabViewResMap, since the static map stays null until
     * the first instance is built. No tabs exist yet and no layout runs here; positions are first
     * computed when a tab with a view is added or when the view is resized.
     */
    public MlTabView(int x, int y, int width, int height) {

        super(x, y, width, height);

        initResourceMap();

        _resourceMap = _tabViewResMap;

        _pages                  = new MlPages();
        _background             = new Color(192, 192, 192);
        // The value -1 here and in _activeRow marks that no tab is active.
        _activeTabNum           = -1;
        _autoSelect             = true;
        _blankBackground        = new Color(192,192,192);
        _bottomShadowColor      = new Color(153, 153, 153);
        _cornerDimension        = 2;
        _cornerStyle            = CORNER_ARC;
        _debugLevel             = 0;
        _highlightColor         = new Color(80,80,80);
        _highlightThickness     = 1;
        _imageMargin            = 2;
        // _inactiveBackground refers to the same Color object as _blankBackground, so inactive
        // tabs start out in the blank color.
        _inactiveBackground     = _blankBackground;
        _inactiveForeground     = new Color(0,0,0);
        _marginHeight           = 1;
        _marginWidth            = 1;
        _shadowThickness        = 2;
        _spacing                = 0;
        _tabBarHeight           = 0;
        _tabCount               = 0;
        _tabPlacement           = TABS_ON_TOP;
        _tabsPerRow             = 0;
        _topShadowColor         = new Color(231,231,231);

        _tab                    = null;
        _tabFont                = null;
        _tabInactiveImage       = null;
        _tabImage               = null;
        _tabLabel               = null;

        _activeTab              = null;
        _allowLayout            = true;
        _activeRow              = -1;
        _drawGC                 = null;
        _focusIn                = false;
        _focusTab               = null;

        _serverDrawsArcsLarge = true;
        // Initial capacity of 32 slots; add doubles it on demand.
        _tabAllocCount = 32;
        _tabHeight = 0;
        _tabWidth = 0;
        _tabs = new MlTab[_tabAllocCount];
    }

    /**
     * Every event is still passed on to super after the local handling.
     */
    public boolean handleEvent(MlEvent event) {
        // The local cases never decide the return value, which comes from super.handleEvent alone.
        switch (event.id) {
            case MlEvent.GOT_FOCUS:
                //focus gained
                _focusIn = true;
                // Marks the focus tab's area dirty, shadow band included, so that drawTabHighlight
                // adds the focus box now that _focusIn is true. This is skipped when no tab has
                // focus or the view is not showing.
                if (_focusTab != null && isShowing())
                    addDirtyRect(getTabRect(_focusTab, true));
                break;
            case MlEvent.KEY_ACTION:
                // Down and right move the focus to the next tab, and left and up move it to the
                // previous one, wrapping at the ends. Focus moves without activating a page.
                switch (event.key) {
                    case MlEvent.DOWN:
                    case MlEvent.RIGHT:
                        traverse(true, event);
                        break;
                    case MlEvent.LEFT:
                    case MlEvent.UP:
                        traverse(false, event);
                        break;
                }
                break;
            case MlEvent.KEY_PRESS:
                switch (event.key) {
                    // The tab key also moves the focus forward.
                    case KeyEvent.TAB_KEY:
                        traverse(true, event);
                        break;
                    // Key 10 and the space bar activate the focus tab through showPage with
                    // notification, so an activate command is sent.
                    case 10:
                    case ' ':
                        if (_focusTab != null) {
                            showPage(_focusTab, true);
                        }
                        break;
                }
                break;
            case MlEvent.LOST_FOCUS:
                //focus lost
                _focusIn = false;
                // The same repaint as on GOT_FOCUS; this time it erases the focus box.
                if (_focusTab != null && isShowing())
                    addDirtyRect(getTabRect(_focusTab, true));
                break;
            case MlEvent.MOUSE_DOWN:
                // The pressed tab is activated first, then keyboard focus is requested. select
                // also moves _focusTab to the pressed tab.
                select(event);
                //take the focus if we can
                setFocusedView();
                break;
        }
        return super.handleEvent(event);
    }

    /**
     * Finds the first tab, in _tabs order, whose layout box strictly contains the press point. A
     * press on a tab's edge pixel, or outside every tab, changes nothing. On a hit the tab becomes
     * active with notification, then becomes the focus tab.
     */
    protected void select(MlEvent event) {
        MlTab                      tab;
        Rect                         r;
        int                         tabNum;

        if (_debugLevel > 0) {
            System.out.println("TabView: ButtonPress " + event.x + " " +
             event.y);
        }

        //find the selected tab
        for (tabNum = 0;  tabNum < _tabCount;  tabNum++) {
            tab         = _tabs[tabNum];
            // With overlap false the hit area excludes the shadow band next to the pages. Example:
            // a tab at x 0 with width 50 is hit by presses at x 1 to 49.
            r           = getTabRect(tab, false);

            if (event.x         > r.x &&
                event.x         < r.x + r.width &&
                event.y         > r.y &&
                event.y         < r.y + r.height)  {

                if (_debugLevel > 0) {
                   System.out.println("TabView: pressed tab " + tabNum);
                }
                showPage(tab, true);
                setFocusTab(tab, event);
                return;
            }

        }

    }

    /**
     * Paints what lies inside the Graphics clip rectangle by passing that rectangle on as the
     * damaged area.
     */
    public synchronized void drawView(Graphics g) {
        if (_debugLevel > 0) {
            System.out.println("TabView: paint");
        }
        drawView(g, g.clipRect());
    }

    /**
     * Paints in three stages over the damaged rectangle a: first the page border and background,
     * then each tab whose area meets a, then the blank strip past the last tab. Tab boxes come
     * from the last layout, so layout must already have run for the current bounds. A null
     * Graphics, or an a with zero width or height, paints nothing.
     */
    public synchronized void drawView(Graphics g, Rect a) {

        MlTab                 tab;
        Rect r;
        Rect                r0;
        int                 tabNum;
        int                 shadow;
        int                 highlight;

        if (g == null) {
            return;
        }

        if ((a.width == 0) ||
            (a.height == 0)) {
            return;
        }

        // r0 first becomes the page area, which is the view minus the tab bar on the tab side.
        // Example: bounds of 300x200 with tabs on top and _tabHeight 19 give r0 = (0, 19, 300,
        // 181).
        r0          = new Rect();
        shadow      = _shadowThickness;
        highlight   = _highlightThickness;

        //the page area, not the tabs
        if (_tabPlacement == MlTabView.TABS_ON_TOP) {
            r0.x = 0;
            r0.y = _tabHeight;
            r0.width = bounds().width;
            r0.height = bounds().height - _tabHeight;
        } else if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
            r0.x = 0;
            r0.y = 0;
            r0.width = bounds().width;
            r0.height = bounds().height - _tabHeight;
        }

        if (_tabPlacement == MlTabView.TABS_ON_LEFT) {
            r0.x = _tabWidth;
            r0.y = 0;
            r0.width = bounds().width - _tabWidth;
            r0.height = bounds().height;
        }

        if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
            r0.x = 0;
            r0.y = 0;
            r0.width = bounds().width - _tabWidth;
            r0.height = bounds().height;
        }

        // The whole border is drawn whenever any part of the page area is damaged; the shadow
        // routines leave the gap for the active tab. r0 is then shrunk by the shadow on every side
        // and filled with the background.
        if (MlUtil.rectIntersect(a, r0) != MlUtil.RECT_OUTSIDE) {

            if ((_tabPlacement == MlTabView.TABS_ON_TOP) ||
                (_tabPlacement == MlTabView.TABS_ON_BOTTOM)) {
                drawOuterShadowTopBottom(g, r0);
            } else {
                drawOuterShadowLeftRight(g, r0);
            }

            //now draw the visible area
            r0.x += shadow;
            r0.y += shadow;
            r0.width -= shadow * 2;
            r0.height -= shadow * 2;

            // A negative size after shrinking skips the fill. With shadow 2 the example area
            // becomes (2, 21, 296, 177).
            if ((r0.width >= 0) && (r0.height >= 0)) {
                g.setColor(_background);
                g.fillRect(r0.x, r0.y, r0.width, r0.height);
            }

        }

        // With no tabs only the page area is painted.
        if (_tabCount == 0) {
            return;
        }

        r0.x = 0;
        r0.y = 0;
        r0.width = 0;
        r0.height = 0;

        // Visits every tab and paints only those that intersect a.
        for (tabNum = 0;  tabNum < _tabCount;  tabNum++) {

            tab = _tabs[tabNum];
            // r0 now holds this tab's box. After the loop it still holds the last tab's box, which
            // the final stage uses.
            r0  = getTabRect(tab, false);

            //area covered by the tab including its spacing and margins
            r = new Rect(r0.x, r0.y, r0.width, r0.height);

            // The test area is widened by the spacing after the tab, because the loop paints that
            // gap together with the tab.
            if ((_tabPlacement == MlTabView.TABS_ON_TOP) ||
                (_tabPlacement == MlTabView.TABS_ON_BOTTOM)) {
                r.width += _spacing;
            }
            else {
                r.height += _spacing;
            }

            // When rows wrap, non-active rows start 2 pixels in and are stretched to end 2 pixels
            // short of the far edge. The test area is extended over those margin strips so that
            // they repaint along with the tab.
            if (_tabsPerRow > 0) {
                if (r0.x == 2) {
                    r.x = 0;
                }

                if (r0.y == 2) {
                    r.y = 0;
                }

                if ((r0.x + r0.width) == (bounds().width - 2)) {
                    r.width += 2;
                }

                if ((r0.y + r0.height) == (bounds().height - 2)) {
                    r.height += 2;
                }

            }

            // Tabs entirely outside a are skipped.
            if (MlUtil.rectIntersect(a, r) != MlUtil.RECT_OUTSIDE) {

                if (_debugLevel > 1) {
                    System.out.println("TabView: paint tab " + tabNum);
                }

                //tab background
                if (tab == _activeTab) {
                    g.setColor(_background);
                } else {
                    g.setColor(_inactiveBackground);
                }

                // The tab box is filled with the active or inactive background. The shadow
                // routines then clear its corners and draw its edges over this fill.
                g.fillRect(r0.x, r0.y, r0.width, r0.height);

                //paint the shadow around the tab
                if ((_tabPlacement == MlTabView.TABS_ON_TOP) ||
                    (_tabPlacement == MlTabView.TABS_ON_BOTTOM)) {
                    if (_cornerStyle == CORNER_LINE) {
                        drawTabShadowLineTopBottom(g, tab);
                    } else if (_cornerStyle == CORNER_ARC) {
                        drawTabShadowArcTopBottom(g, tab);
                    } else {
                        drawTabShadowNoneTopBottom(g, tab);
                    }
                } else {
                    if (_cornerStyle == CORNER_LINE) {
                        drawTabShadowLineLeftRight(g, tab);
                    } else if (_cornerStyle == CORNER_ARC) {
                        drawTabShadowArcLeftRight(g, tab);
                    } else {
                        drawTabShadowNoneLeftRight(g, tab);
                    }
                }

                //draw the tabs label
                if (tab.label != null) {
                    drawTabLabel(g, tab);
                }

                //draw the image if there is one
                if ((tab == _activeTab) &&
                    (tab.image != null) &&
                    ((tab.maxImageWidth > 0) || (tab.maxImageHeight > 0))) {
                    // The active tab draws its image and the other tabs draw their inactiveImage.
                    // Either is skipped when the tab's maxImageWidth and maxImageHeight are both 0
                    // or less.
                    drawTabImage(g, tab, true);
                } else if ((tab != _activeTab) &&
                    (tab.inactiveImage != null) &&
                    ((tab.maxImageWidth > 0) || (tab.maxImageHeight > 0))) {
                    drawTabImage(g, tab, false);
                }

                //now draw a focus highlight around the tab
                drawTabHighlight(g, tab);

                // The 2-pixel margin strips beside edge tabs and the spacing gap are painted in
                // the blank color, which covers anything a previous layout left there.
                setDrawStyle(g, GC_BLANK);

                if (_tabsPerRow > 0) {
                    if (r0.x == 2) {  //left margin line
                        r.x = 0;
                        r.y = r0.y;
                        r.width = 2;
                        r.height = r0.height;
                        g.fillRect(r.x, r.y, r.width, r.height);
                    }
                    if (r0.y == 2) {  //top margin
                        r.x = r0.x;
                        r.y = 0;
                        r.width = r0.width;
                        r.height = 2;
                        g.fillRect(r.x, r.y, r.width, r.height);
                    }
                    if ((r0.x + r0.width) == (bounds().width - 2)) {  //right margin
                        r.x = bounds().width - 2;
                        r.y = r0.y;
                        r.width = 2;
                        r.height = r0.height;
                        g.fillRect(r.x, r.y, r.width, r.height);
                    }
                    if ((r0.y + r0.height) == (bounds().height - 2)) {  //bottom margin
                        r.x = r0.x;
                        r.y = bounds().height - 2;
                        r.width = r0.width;
                        r.height = 2;
                        g.fillRect(r.x, r.y, r.width, r.height);
                    }
                }
                // The spacing gap follows the tab: to its right in rows and below it in columns.
                if (_spacing > 0) {
                    if ((_tabPlacement == MlTabView.TABS_ON_TOP) ||
                        (_tabPlacement == MlTabView.TABS_ON_BOTTOM)) {
                        g.fillRect(r0.x + r0.width, r0.y, _spacing, r0.height); //spacing right
                    } else {
                        g.fillRect(r0.x, r0.y + r0.height, r0.width, _spacing); //spacing below
                    }
                }
                setDrawStyle(g, GC_UNSET);
            }
        }

        //fill any empty space remaining after the last tab
        if (_tabsPerRow == 0) {
            // Only single-row mode is filled here. The strip runs from the end of the last tab,
            // plus its spacing, to the far edge of the view.
            if ((_tabPlacement != MlTabView.TABS_ON_TOP) &&
                (_tabPlacement != MlTabView.TABS_ON_BOTTOM)) {
                // Example for columns: the last tab at y 120 with height 40 and spacing 0, in a
                // view 200 high with tabs on the left, gives a blank fill of (0, 160, _tabWidth,
                // 40).
                r0.y += (r0.height + _spacing);

                if (bounds().height > r0.y) {
                    if (_tabPlacement == MlTabView.TABS_ON_LEFT) {
                        r0.x = 0;
                    } else {
                        r0.x = bounds().width - _tabWidth;
                    }

                    r0.width = _tabWidth;
                    r0.height = bounds().height - r0.y;
                    setDrawStyle(g, GC_BLANK);
                    g.fillRect(r0.x, r0.y, r0.width, r0.height);
                    setDrawStyle(g, GC_UNSET);
                }
            } else {
                // Example for rows: the last tab at x 150 with width 50 and spacing 0, in a view
                // 300 wide with tabs on top, gives a blank fill of (200, 0, 100, _tabHeight).
                r0.x += (r0.width + _spacing);

                if (bounds().width > r0.x) {
                    if (_tabPlacement == MlTabView.TABS_ON_TOP) {
                        r0.y = 0;
                    } else {
                        r0.y = bounds().height - _tabHeight;
                    }

                    r0.width = bounds().width - r0.x;
                    r0.height = _tabHeight;
                    setDrawStyle(g, GC_BLANK);
                    g.fillRect(r0.x, r0.y, r0.width, r0.height);
                    setDrawStyle(g, GC_UNSET);
                }
            }
        }

    }

    /**
     * Tab and page positions depend on the bounds, so every resize relays out and then redraws.
     */
    public synchronized void didSizeBy(int dw, int dh) {
        super.didSizeBy(dw, dh);
        if (_debugLevel > 0) {
            System.out.println("TabView: layout");
        }
        layout(false);
        draw();
    }

    /**
     * Adds the shadow thickness on every side, plus the tab bar thickness from the last layout on
     * the tab side. Example: tabs on top with shadow 2 and a bar of 19 give Rect(2, 21, 2, 2).
     */
    public Rect insets() {
        int                         left;
        int                         right;
        int                         top;
        int                         bottom;

        if (_debugLevel > 0) {
            System.out.println("TabView: insets");
        }

        left                = _shadowThickness;
        right               = _shadowThickness;
        top                 = _shadowThickness;
        bottom              = _shadowThickness;

        //returned rectangle is in the form (left, top, right, bottom)
        switch (_tabPlacement) {
            case MlTabView.TABS_ON_TOP:
                top += _tabBarHeight;
                break;

            case MlTabView.TABS_ON_BOTTOM:
                bottom += _tabBarHeight;
                break;

            case MlTabView.TABS_ON_LEFT:
                left += _tabBarHeight;
                break;

            case MlTabView.TABS_ON_RIGHT:
                right += _tabBarHeight;
                break;
        }
        return new Rect(left, top, right, bottom);

    }

    /**
     * Dispatches to the row layout or the column layout. _allowLayout blocks re-entry while a pass
     * runs, and it is restored afterwards, including when a pass stops early because there are too
     * many rows. The flag is passed through unchanged.
     */
    protected void layout(boolean flag) {
        if (!_allowLayout) {
            return;
        }
        if (_debugLevel > 0) {
            System.out.println("TabView: internal layout");
        }
        _allowLayout = false;
        if ((_tabPlacement == MlTabView.TABS_ON_LEFT) ||
            (_tabPlacement == MlTabView.TABS_ON_RIGHT)) {
            layoutLeftRight(flag);
        } else {
            layoutTopBottom(flag);
        }
        _allowLayout = true;
    }

    /**
     * Extra padding that layout gives each tab for its bevelled corners: half of _cornerDimension
     * for lines and three tenths of it for arcs, plus 0.99 before truncation. Example: a dimension
     * of 2 gives 1 for both styles; a dimension of 5 gives 3 for lines (3.49) and 2 for arcs
     * (2.49). Other styles get 0.
     */
    protected int calcCornerOffset() {
        int cornerOffset = 0;
        if (_cornerStyle == CORNER_LINE) {
            cornerOffset = (int) (_cornerDimension * 0.5 + 0.99); //force a round up
        }
        else if (_cornerStyle == CORNER_ARC) {
            cornerOffset = (int) (_cornerDimension * 0.3 + 0.99); //force a round up
        }
        return cornerOffset;
    }

    /**
     * Makes two passes over _tabs. The first groups tabs into rows of _tabsPerRow tabs, or into
     * one row when that value is 0. It records each row's natural width, height, y offset and tab
     * count, and it sets each tab's row and firstInRow. The active tab's row is then moved next to
     * the pages. The second pass sets each tab's box and label position and stretches wrapped
     * rows. A last step sizes the page area.
     */
    protected void layoutTopBottom(boolean flag) {
        int                         i;
        int                         tabNum;
        int                         delta;
        int                         adj;
        int                         extra;
        int                         maxRowWidth;
        int                         cornerOffset;
        int                         shadow;
        int                         highlight;
        int row;
        int ct;
        int rowWidth;
        int rowHeight;
        int rowY;
        int tabStartX;
        int tabEndX;
        int labelStartX;
        int labelStartY;
        int available;
        int top;
        int left;
        int numRows;
        int minHeight;
        int height2;
        int width2;
        MlTabRow rows[];

        MlTab            tab;

        shadow              = _shadowThickness;
        highlight           = _highlightThickness;

        // A fresh row table is built on each pass; only rows 0 to numRows-1 get filled.
        rows                = new MlTabRow[MAX_TAB_ROWS];
        for (i = 0; i < MAX_TAB_ROWS; i++) {
            rows[i] = new MlTabRow();
        }

        // With the defaults (arc corners, dimension 2) this gives 1.
        cornerOffset        = calcCornerOffset();
        rowWidth            = 0;
        rowY                = 0;
        rowHeight           = 0;
        row                 = 0;
        ct                  = 0;
        maxRowWidth         = 0;

        //first pass - size the rows
        for (tabNum = 0;  tabNum < _tabCount;  tabNum++) {
            tab = _tabs[tabNum];
            tab.firstInRow      = false;

            if (ct == 0) {
                tab.firstInRow  = true;
            }

            // Closes the current row once it holds _tabsPerRow tabs: the trailing spacing is
            // dropped, the row's metrics are stored, and the next row starts below it.
            if ((_tabsPerRow > 0) && (ct == _tabsPerRow)) {  //wrap to another row

                tab.firstInRow  = true;
                if (rowWidth > 0) {
                    rowWidth    -= _spacing;
                }

                rows[row].y         = rowY;
                rows[row].width     = rowWidth;
                rows[row].height    = rowHeight;
                rows[row].numTabs   = ct;

                if (_debugLevel > 0) {
                    System.out.println("TabView: row " + row + " y " + rowY +
                    " w " + rowWidth + " h " + rowHeight +
                    " numTabs " + ct);
                }

                rowY        += rowHeight;
                rowHeight   = 0;

                if (rowWidth > maxRowWidth) {
                    maxRowWidth = rowWidth;
                }

                rowWidth    = 0;
                ct          = 0;

                row++;
                // Stops the pass with a warning when row index 31 would begin. Tabs from that
                // point on keep their old positions, and _tabHeight is not updated.
                if (row == (MAX_TAB_ROWS - 1)) {
                    System.out.println("Ml: WARNING: TabView: Layout ERROR - too many rows");
                    return;
                }
            }

            // The row height is the tallest of the label, image and inactive image, plus the
            // corner offset, one shadow, and the margin and highlight on both sides. Example with
            // the defaults (corner offset 1, shadow 2, margin 1, highlight 1) and a 12-pixel
            // label: 1 + 2 + 12 + 2 + 2 = 19.
            delta           = cornerOffset + shadow + tab.labelHeight +
                                      _marginHeight * 2 + highlight * 2;
            if (delta > rowHeight) {
                rowHeight   = delta;
            }

            if (tab.image != null) {
                delta       = cornerOffset + shadow + tab.imageHeight +
                                  _marginHeight * 2 + highlight * 2;
                if (delta > rowHeight) {
                    rowHeight = delta;
                }
            }

            if (tab.inactiveImage != null) {
                delta       = cornerOffset + shadow + tab.inactiveImageHeight +
                                  _marginHeight * 2 + highlight * 2;
                if (delta > rowHeight) {
                    rowHeight = delta;
                }
            }

            // The natural tab width is the shadow, corner offset, margin and highlight on both
            // sides, plus the label, plus the image width and image margin when the tab has an
            // image. Example with the defaults and a 40-pixel label: 4 + 2 + 2 + 2 + 40 = 50.
            // Spacing is added after each tab and removed once when the row closes.
            delta               = rowWidth + (shadow * 2 + cornerOffset * 2 +
                                      _marginWidth * 2 + highlight * 2 + tab.labelWidth);

            if (tab.maxImageWidth > 0) {
                delta           += tab.maxImageWidth + _imageMargin;
            }

            rowWidth            = delta + _spacing;

            ct++;
            tab.row             = row;
        }

        // The last row is closed the same way, and numRows counts it.
        if (rowWidth > 0) {
            rowWidth -= _spacing;
        }

        rows[row].y         = rowY;
        rows[row].width     = rowWidth;
        rows[row].height    = rowHeight;
        rows[row].numTabs   = ct;
        numRows             = row + 1;
        if (_debugLevel > 0) {
            System.out.println("TabView: row " + row + " y " + rowY +
              " w " + rowWidth + " h " + rowHeight +
              " numTabs " + ct);
        }

        // The bar height is the stacked height of all rows; three 19-pixel rows give 57.
        _tabHeight      = rowY + rowHeight;
        _tabBarHeight   = _tabHeight;
        minHeight       = _tabHeight;
        if (maxRowWidth         < rowWidth)  {
            maxRowWidth         = rowWidth;
        }

        // Wrapped rows need a 2-pixel margin at each end, hence the 4 extra pixels.
        if (_tabsPerRow         > 0 &&
            maxRowWidth         > 0) {
            maxRowWidth         += 4;
        }

        if (_debugLevel > 0) {
            System.out.println("TabView: min w " + maxRowWidth +
              " h " + minHeight);
        }

        /* deal with active tab - its row goes next to the pages */
        if (_activeTab         != null) {
            _activeRow         = _activeTab.row;
            // The active row moves to the last slot, nearest the pages, and the rows that followed
            // it move back by its height. Example: three 19-pixel rows at y 0, 19 and 38 with row
            // 0 active become row 0 at 38, row 1 at 0 and row 2 at 19.
            rows[_activeRow].y = _tabHeight - rows[_activeRow].height;
            for (i = _activeRow + 1; i < numRows; i++) {
                rows[i].y      -= rows[_activeRow].height;
            }

        } else {
            _activeRow         = -1;
        }

        /* now move tabs to correct position */
        tabStartX       = 0;

        for (tabNum = 0;  tabNum < _tabCount;  tabNum++) {
            tab = _tabs[tabNum];
            row = tab.row;
            // Each row restarts at x 0. Wrapped non-active rows start at 2 to leave room for the
            // left margin strip.
            if (tab.firstInRow) {
                if ((_tabsPerRow > 0) &&
                    (row != _activeRow)) {
                    tabStartX   = 2;
                } else {
                    tabStartX   = 0;
                }
            }

            tab.x           = tabStartX;
            // The label starts after the tab's left padding and, when the tab has an image, after
            // the image and its margin.
            labelStartX     = tabStartX + (shadow + cornerOffset + _marginWidth + highlight);

            if (tab.maxImageWidth > 0) {
                labelStartX += tab.maxImageWidth + _imageMargin;
            }

            tab.height           = rows[row].height;
            // Tabs on top take the row offset directly and put the label at the tab's page-side
            // bottom edge. Tabs on the bottom mirror the offset from the view's bottom edge and
            // put the label at the top of the tab.
            if (_tabPlacement    == MlTabView.TABS_ON_TOP) {
                tab.y           = rows[row].y;
                labelStartY     = tab.y + tab.height - _marginHeight - highlight - tab.labelHeight;
            } else {
                tab.y           = bounds().height - rows[row].y - rows[row].height;
                labelStartY     = tab.y + _marginHeight + highlight;
            }

            adj                 = 0;
            extra               = 0;
            // Free width left in this row. Non-active rows lose 4 more pixels for their margins.
            available           = bounds().width - rows[row].width;

            if (row != _activeRow) {
                available       -= 4;
            }

            //spread the remaining width over the tabs of the row
            if ((_tabsPerRow > 0) &&
                (available         > 0)) {

                // In wrap mode the free width is split into 2 × numTabs shares: each tab gets one
                // share before its label (adj) and one after it (extra), and the remainder goes
                // after the first tab's label. Example: a width of 210 with two 50-pixel tabs in a
                // non-active row gives available 106 and adj 26; the first tab grows by 26 + 28
                // and the second by 26 + 26, which fills all 106.
                adj = available / (rows[row].numTabs * 2);
                extra = adj;

                if (tab.firstInRow) {
                    extra += (available - adj * rows[row].numTabs * 2);
                }
            }

            labelStartX        += adj;
            tab.labelX         = labelStartX;
            tab.labelY         = labelStartY;
            // The tab ends after its label, its extra share and its right-hand padding, and the
            // next tab starts one spacing later.
            tabEndX            = labelStartX + (extra + tab.labelWidth + highlight + _marginWidth + cornerOffset + shadow);
            tab.width          = tabEndX - tab.x;
            tabStartX          = tabEndX + _spacing;
        }

        /* recalculate page positions */
        left       = shadow;
        if (_tabPlacement == MlTabView.TABS_ON_TOP) {
            top         = _tabHeight + shadow;
        } else {
            top         = shadow;
        }
        width2     = bounds().width - shadow * 2;
        height2    = bounds().height - _tabHeight - shadow * 2;

        // The page area lies inside the shadow and beside the bar. Example: bounds of 300x200 with
        // tabs on top, _tabHeight 19 and shadow 2 give (2, 21, 296, 177).
        _pages.sizePagesTo(left, top, width2, height2);

    }

    /**
     * The same two-pass layout as layoutTopBottom turned on its side. Tabs stack downward into
     * columns, column widths come from label and image widths, and columns are placed by x
     * offsets. The active column moves next to the pages, and free height in wrapped columns is
     * shared out as in rows. Column data reuse MlTabRow, tab.row holds the column index, and
     * _tabWidth becomes the total bar width.
     */
    protected void layoutLeftRight(boolean flag) {

        MlTab            tab;
        int                         i;
        int                         tabNum;
        int                         delta;
        int                         adj;
        int                         extra;
        int                         maxColHeight;
        int                         cornerOffset;
        int                         shadow;
        int                         highlight;
        int col;
        int ct;
        int colX;
        int colWidth;
        int colHeight;
        int tabStartY;
        int tabEndY;
        int labelStartY;
        int available;
        int left;
        int top;
        int numCols;
        int minWidth;
        int height2;
        int width2;
        MlTabRow cols[];

        shadow              = _shadowThickness;
        highlight           = _highlightThickness;

        // The column table has the same 32 entries and the same early stop at index 31 as the row
        // table.
        cols                = new MlTabRow[MAX_TAB_ROWS];
        for (i = 0; i < MAX_TAB_ROWS; i++) {
            cols[i] = new MlTabRow();
        }

        cornerOffset        = calcCornerOffset();
        colX                = 0;
        colHeight           = 0;
        colWidth            = 0;
        col                 = 0;
        ct                  = 0;
        maxColHeight        = 0;

        //first pass - size the columns
        for (tabNum = 0;  tabNum < _tabCount;  tabNum++) {

            tab = _tabs[tabNum];
            tab.firstInRow      = false;

            if (ct == 0) {
                tab.firstInRow  = true;
            }

            if ((_tabsPerRow > 0) &&
                (ct == _tabsPerRow)) {

                tab.firstInRow  = true;
                if (colHeight > 0) {
                    colHeight   -= _spacing;
                }

                cols[col].x         = colX;
                cols[col].height    = colHeight;
                cols[col].width     = colWidth;
                cols[col].numTabs   = ct;

                if (_debugLevel > 0) {
                    System.out.println("TabView: row " + col + " x " + colX +
                    " w " + colWidth + " h " + colHeight +
                    " numTabs " + ct);
                }

                colX        += colWidth;
                colWidth    = 0;

                if (colHeight > maxColHeight) {
                    maxColHeight = colHeight;
                }

                //reset counters for next column
                colHeight   = 0;
                ct          = 0;

                col++;
                if (col == (MAX_TAB_ROWS - 1)) {
                    System.out.println("Ml: WARNING: TabView: Layout ERROR - too many rows");
                    return;
                }
            }

            // The column width is the widest of the label, image and inactive image, padded
            // exactly as a row's height is padded, with _marginHeight on both sides.
            delta               = cornerOffset + shadow + tab.labelWidth +
                                      _marginHeight * 2 + highlight * 2;
            if (delta > colWidth) {
                colWidth        = delta;
            }

            if (tab.image != null) {
                delta           = cornerOffset + shadow + tab.imageWidth +
                                      _marginHeight * 2 + highlight * 2;
                if (delta > colWidth) {
                    colWidth    = delta;
                }
            }

            if (tab.inactiveImage != null) {
                delta           = cornerOffset + shadow + tab.inactiveImageWidth +
                                      _marginHeight * 2 + highlight * 2;
                if (delta > colWidth) {
                    colWidth    = delta;
                }
            }

            // A tab's length along the column adds the label height, plus the image height and
            // image margin when present, with _marginWidth padding. Spacing is handled as in rows.
            delta               = colHeight + (shadow * 2 + cornerOffset * 2 +
                                      _marginWidth * 2 + highlight * 2 + tab.labelHeight);

            if (tab.maxImageHeight > 0) {
                delta += tab.maxImageHeight + _imageMargin;
            }

            colHeight           = delta + _spacing;

            ct++;
            tab.row             = col;  //which column we are in
        }

        if (colHeight > 0) {
            colHeight           -= _spacing;
        }

        cols[col].x         = colX;
        cols[col].height    = colHeight;
        cols[col].width     = colWidth;
        cols[col].numTabs   = ct;

        numCols            = col + 1;

        if (_debugLevel > 0) {
            System.out.println("TabView: row " + col + " x " + colX +
              " w " + colWidth + " h " + colHeight +
              " numTabs " + ct);
        }

        // The bar width is the sum of the column widths. It is also stored in _tabBarHeight for
        // insets.
        _tabWidth           = colX + colWidth;
        _tabBarHeight       = _tabWidth;
        minWidth            = _tabWidth;

        if (maxColHeight    < colHeight) {
            maxColHeight    = colHeight;
        }

        if (_tabsPerRow     > 0 &&
            maxColHeight    > 0) {
            maxColHeight    += 4;
        }

        if (_debugLevel > 0) {
            System.out.println("TabView: min w " + minWidth +
              " h " + maxColHeight);
        }

        /* deal with active tab - its column goes next to the pages */
        if (_activeTab != null) {
            _activeRow          = _activeTab.row;
            // The active column moves to the last slot, nearest the pages, in the same way as the
            // active row in layoutTopBottom.
            cols[_activeRow].x  = _tabWidth - cols[_activeRow].width;
            for (i = _activeRow + 1; i < numCols; i++) {
                cols[i].x   -= cols[_activeRow].width;
            }
        } else {
            _activeRow      = -1;
        }

        /* now move tabs to correct position */
        tabStartY           = 0;

        for (tabNum = 0;  tabNum < _tabCount;  tabNum++) {

            tab             = _tabs[tabNum];
            col             = tab.row;

            // Each column restarts at y 0, or at y 2 for wrapped non-active columns.
            if (tab.firstInRow) {
                if ((_tabsPerRow > 0) &&
                    (col != _activeRow)) {
                    tabStartY = 2;
                } else {
                    tabStartY = 0;
                }
            }

            tab.y           = tabStartY;
            labelStartY     = tabStartY + (shadow + cornerOffset + _marginWidth + highlight);
            if (tab.maxImageHeight > 0) {
                labelStartY += tab.maxImageHeight + _imageMargin;
            }

            tab.width   = cols[col].width;
            // Tabs on the left put the label against the tab's right edge, which faces the pages.
            // Tabs on the right mirror the column offset from the view's right edge and put the
            // label at the tab's left edge.
            if (_tabPlacement    == MlTabView.TABS_ON_LEFT) {
                tab.x   = cols[col].x;
                tab.labelX  = tab.x + tab.width - _marginHeight - highlight - tab.labelWidth;
            } else {
                tab.x       = bounds().width - cols[col].x - cols[col].width;
                tab.labelX  = tab.x + _marginHeight + highlight;
            }

            adj                 = 0;
            extra               = 0;
            // Free height for this column, shared out as in layoutTopBottom.
            available           = bounds().height - cols[col].height;

            if (col != _activeRow) {
                available -= 4;
            }

            //spread the remaining height over the tabs of the column
            if ((_tabsPerRow > 0) &&
                (available     > 0)) {

                adj     = available / (cols[col].numTabs * 2);
                extra   = adj;

                if (tab.firstInRow) {
                    extra   += (available - adj * cols[col].numTabs * 2);
                }

            }

            labelStartY   += adj;
            tab.labelY     = labelStartY;
            tabEndY        = labelStartY + (extra + tab.labelHeight + highlight + _marginWidth + cornerOffset + shadow);
            tab.height     = tabEndY - tab.y;
            tabStartY      = tabEndY + _spacing;

        }

        //now position the pages
        if (_tabPlacement == MlTabView.TABS_ON_LEFT) {
            left        = _tabWidth + shadow;
        } else {
            left        = shadow;
        }
        top         = shadow;
        width2     = bounds().width - _tabWidth - shadow * 2;
        height2    = bounds().height - shadow * 2;

        // The page area lies inside the shadow, after _tabWidth for tabs on the left and before it
        // for tabs on the right.
        _pages.sizePagesTo(left, top, width2, height2);

    }

    /**
     * Returns a new Rect built from the tab's stored layout box, so callers may change it freely.
     * With overlap true the box grows by the shadow thickness toward the pages, over the border
     * band that the active tab's gap replaces. Focus repaints and the highlight use that form; hit
     * tests and tab painting use the plain one. Example: a tab at (10, 0, 50, 19) on top with
     * shadow 2 gives (10, 0, 50, 21).
     */
    protected Rect getTabRect(MlTab tab, boolean overlap) {

        Rect a                       = new Rect();
        int    shadow;
        shadow              = _shadowThickness;

        a.x = tab.x;
        a.y = tab.y;
        a.width = tab.width;
        a.height = tab.height;
        //optionally extend the rect over the shadow next to the pages
        if (overlap) {
            if (_tabPlacement == MlTabView.TABS_ON_TOP) {
                a.height += shadow;
            }

            else
                if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                    a.y -= shadow;
                    a.height += shadow;
                }

                else
                    if (_tabPlacement == MlTabView.TABS_ON_LEFT) {
                        a.width += shadow;
                    }

                    else {
                        a.x -= shadow;
                        a.width += shadow;
                    }
        }

        return a;

    }

    /**
     * Draws the label centred in its stored label box with the tab's own font, in _foreground for
     * the active tab and _inactiveForeground otherwise.
     */
    protected void drawTabLabel(Graphics g, MlTab tab) {

        Rect r;

        if (_activeTab == tab) {
            g.setColor(_foreground);
        } else {
            g.setColor(_inactiveForeground);
        }

        r = new Rect(tab.labelX, tab.labelY, tab.labelWidth, tab.labelHeight);
        MlUtil.drawString(g, tab.label, tab.font, MlUtil.ALIGNMENT_CENTER, r, r);

    }

    /**
     * Places the active or inactive image relative to the label box. In rows it goes left of the
     * label, separated by the image margin plus the highlight thickness; it is bottom-aligned with
     * the label on top tabs and top-aligned on bottom tabs. In columns it goes above the label,
     * right-aligned on left tabs and left-aligned on right tabs. The caller checks that the chosen
     * image is not null.
     */
    protected void drawTabImage(Graphics g, MlTab tab, boolean active) {
        int x, y;
        int w;
        int h;
        Image img;
        int ht;

        ht      = _highlightThickness;

        if (active) {
            w       = tab.imageWidth;
            h       = tab.imageHeight;
            img     = tab.image;
        } else {
            w       = tab.inactiveImageWidth;
            h       = tab.inactiveImageHeight;
            img     = tab.inactiveImage;
        }

        x           = 0;
        y           = 0;

        if (_tabPlacement == MlTabView.TABS_ON_TOP) {
            x       = tab.labelX - w - ht - _imageMargin;
            y       = tab.labelY + tab.labelHeight - h;
        } else if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
            x       = tab.labelX - w - ht - _imageMargin;
            y       = tab.labelY;
        } else if (_tabPlacement == MlTabView.TABS_ON_LEFT) {
            x       = tab.labelX + tab.labelWidth - w;
            y       = tab.labelY - h - _imageMargin - ht;
        } else if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
            x       = tab.labelX;
            y       = tab.labelY - h - _imageMargin - ht;
        }

        img.drawAt(g, x, y);

    }

    /**
     * Draws a box of _highlightThickness in _highlightColor inside the tab's overlapped box. The
     * box is inset by the shadow and the corner offset on every side, then grown back by the
     * corner offset on the page side, which keeps it clear of the bevelled outer corners.
     */
    protected void drawTabHighlight(Graphics g, MlTab tab) {

        Rect r;
        Color foreground;
        int thickness;
        int shadow;
        int cornerDim;

        //only the focused tab gets the highlight box
        if ((_focusTab != tab) || !_focusIn) {
            return;
        }

        foreground      = _highlightColor;
        thickness = _highlightThickness;
        cornerDim = 0;

        if (_cornerStyle == CORNER_LINE) {
            cornerDim = (int) (_cornerDimension * 0.5 + 0.99); //force a round up
        } else if (_cornerStyle == CORNER_ARC) {
            cornerDim = (int) (_cornerDimension * 0.3 + 0.99); //force a round up
        }

        shadow = _shadowThickness;
        r = getTabRect(tab, true);
        // Example: an overlapped box of (10, 0, 50, 21) with shadow 2, corner offset 1 and tabs on
        // top is inset to (13, 3, 44, 15), and the top case then makes its height 16.
        r.x += cornerDim + shadow;
        r.y += cornerDim + shadow;
        r.width -= (cornerDim * 2) + (shadow * 2);
        r.height -= (cornerDim * 2) + (shadow * 2);

        if (_tabPlacement == MlTabView.TABS_ON_LEFT) {
            r.width += cornerDim;
        }
        else if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
            r.x -= cornerDim;
            r.width += cornerDim;
        }
        else if (_tabPlacement == MlTabView.TABS_ON_TOP) {
            r.height += cornerDim;
        }
        else {
            r.y -= cornerDim;
            r.height += cornerDim;
        }

        MlUtil.drawShadow(g, r.x, r.y, r.width, r.height, thickness, foreground, foreground);

    }

    /**
     * Draws the bevelled border around page area r for tabs on the top or bottom. Lines are built
     * as if the tabs were on top and, for tabs on the bottom, flipped vertically. The edge next to
     * the tab bar is left open across the active tab and painted there in the page background, so
     * the tab merges with its page. Colors follow the flip. A zero shadow draws nothing.
     */
    protected void drawOuterShadowTopBottom(Graphics g, Rect r) {
        int shadow;
        int bottom;
        MlSegment s1[];
        MlSegment s2[];
        MlSegment s3[];
        int i;
        int count1 = 0;
        int count2 = 0;
        int count3 = 0;

        shadow              = _shadowThickness;
        if (shadow == 0) {
            return;
        }
        //mirror axis used to flip coordinates for tabs on the bottom
        bottom              = bounds().height - _tabHeight - 1;

        // Up to two lines per shadow pixel for the tab-side edge (one on each side of the active
        // tab), and one per pixel for the other edges.
        s1      = new MlSegment[shadow * 2];
        s2      = new MlSegment[shadow * 2];
        s3      = new MlSegment[shadow];
        for (i = 0; i < (shadow * 2); i++) {
            s1[i]       = new MlSegment();
            s2[i]       = new MlSegment();
        }
        for (i = 0; i < (shadow); i++) {
            s3[i]       = new MlSegment();
        }

        //draw the line beside the active tab
        if (_activeTab     != null) {
            // Shadow pixel i gives lines at r.y + i, each stepped in by i to form the bevel: one
            // from the left end to the active tab, and one from the tab's far end to the right
            // end. A part of zero length is dropped by not advancing count1, so the next
            // assignment overwrites it. The stretch under the tab, inset one pixel more, goes into
            // s3.
            for (i = 0;  i < shadow;  i++) {

                //create two segments, skipping the ones of zero length
                s1[count1].x1      = r.x + i;
                s1[count1].y1      = r.y + i;
                s1[count1].x2      = _activeTab.x + i;
                s1[count1].y2      = r.y + i;
                if (r.x != _activeTab.x) {
                    count1++;
                }

                //the line under the active tab in background color
                s3[count3].x1      = _activeTab.x + i + 1;
                s3[count3].y1      = r.y + i;
                s3[count3].x2      = r.x + _activeTab.x + _activeTab.width - i -2;
                s3[count3].y2      = r.y + i;
                count3++;

                s1[count1].x1      = r.x + _activeTab.x + _activeTab.width - i - 1;
                s1[count1].y1      = r.y + i;
                s1[count1].x2      = r.x + r.width - i - 1;
                s1[count1].y2      = r.y + i;
                if ((_activeTab.x + _activeTab.width) != r.width) {
                    count1++;
                }
            }

        } else {  //or there's no active tab
            for (i = 0;  i < shadow;  i++) {
                s1[count1].x1 = r.x + i;
                s1[count1].y1 = r.y + i;
                s1[count1].x2 = r.x + r.width - i - 1;
                s1[count1].y2 = r.y + i;
                count1++;
            }

        }

        if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
            for (i = 0;  i < count1;  i++) {
                s1[i].y1             = bottom - s1[i].y1;
                s1[i].y2             = bottom - s1[i].y2;
            }

            for (i = 0;  i < count3;  i++) {
                s3[i].y1             = bottom - s3[i].y1;
                s3[i].y2             = bottom - s3[i].y2;
            }
        }

        // The tab-side edge uses the top shadow when tabs are on top, and the bottom shadow once
        // it has been flipped to the bottom.
        if (count1 > 0) {
            if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                setDrawStyle(g, GC_SHADOWBOT);
            } else {
                setDrawStyle(g, GC_SHADOWTOP);
            }

            MlUtil.drawSegments(g, s1, count1);
            setDrawStyle(g, GC_UNSET);
        }

        // Paints over the tab-side edge under the active tab in the page background, which opens
        // the border there.
        if (count3 > 0) {
            g.setColor(_background);
            MlUtil.drawSegments(g, s3, count3);
        }

        //left side
        count2              = 0;
        // The left edge is drawn in the top shadow, stepped in by i at both ends so that it meets
        // the horizontal edges on the diagonal. r already covers the right rows for either
        // placement, so no flip is needed.
        for (i = 0;  i < shadow;  i++) {
            s2[count2].x1              = r.x + i;
            s2[count2].y1              = r.y + i;
            s2[count2].x2              = r.x + i;
            s2[count2].y2              = r.y + r.height - i - 1;
            count2++;
        }
        if (count2 > 0) {
            setDrawStyle(g, GC_SHADOWTOP);
            MlUtil.drawSegments(g, s2, count2);
            setDrawStyle(g, GC_UNSET);
        }

        //right side
        count3              = 0;
        // The right edge is drawn in the bottom shadow, stepped in the same way.
        for (i = 0;  i < shadow;  i++) {
            s2[count3].x1              = r.x + r.width - i - 1;
            s2[count3].y1              = r.y + i;
            s2[count3].x2              = r.x + r.width - i - 1;
            s2[count3].y2              = r.y + r.height - i - 1;
            count3++;
        }
        if (count3 > 0) {
            setDrawStyle(g, GC_SHADOWBOT);
            MlUtil.drawSegments(g, s2, count3);
            setDrawStyle(g, GC_UNSET);
        }

        //side away from the tabs
        count3             = 0;
        // The edge away from the tab bar is computed as the bottom edge and flipped for tabs on
        // the bottom, where it becomes the top edge and takes the top shadow.
        for (i = 0;  i < shadow;  i++) {
            s2[count3].x1             = r.x + i;
            s2[count3].y1             = r.y + r.height - i - 1;
            s2[count3].x2             = r.x + r.width - i - 1;
            s2[count3].y2             = r.y + r.height - i - 1;

            if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                s2[count3].y1             = bottom - s2[count3].y1;
                s2[count3].y2             = bottom - s2[count3].y2;
            }

            count3++;
        }
        if (count3 > 0) {
            if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                setDrawStyle(g, GC_SHADOWTOP);
            } else {
                setDrawStyle(g, GC_SHADOWBOT);
            }

            MlUtil.drawSegments(g, s2, count3);
            setDrawStyle(g, GC_UNSET);
        }

    }

    /**
     * Column counterpart of drawOuterShadowTopBottom. The tab-side edge is built as the left edge,
     * split around the active tab, and mirrored horizontally for tabs on the right. The top and
     * bottom edges need no flip, and the far edge is flipped like the tab-side edge. A zero shadow
     * draws nothing.
     */
    protected void drawOuterShadowLeftRight(Graphics g, Rect r) {
        int count4;
        int shadow;
        int right;
        MlSegment s1[];
        MlSegment s2[];
        MlSegment s3[];
        int i;
        int count1;
        int count2;
        int count3;

        shadow = _shadowThickness;
        if (shadow == 0) {
            return;
        }
        //mirror axis used to flip coordinates for tabs on the right
        right = bounds().width - _tabWidth - 1;
        count1 = 0;
        count2 = 0;
        count3 = 0;

        s1      = new MlSegment[shadow * 2];
        s2      = new MlSegment[shadow * 2];
        s3      = new MlSegment[shadow];
        for (i = 0; i < (shadow * 2); i++) {
            s1[i]       = new MlSegment();
            s2[i]       = new MlSegment();
        }
        for (i = 0; i < (shadow); i++) {
            s3[i]       = new MlSegment();
        }

        //draw the line alongside the active tab
        if (_activeTab != null) {
            // Shadow pixel i gives vertical lines at r.x + i, above and below the active tab.
            // Parts of zero length are dropped by not advancing count1, and the stretch beside the
            // tab goes into s3 to be painted in the page background.
            for (i = 0;  i < shadow;  i++) {

                //create two segments, skipping the ones of zero length
                s1[count1].x1 = r.x + i;
                s1[count1].y1 = r.y + i;
                s1[count1].x2 = r.x + i;
                s1[count1].y2 = _activeTab.y + i;
                if (r.y != _activeTab.y) {
                    count1++;
                }

                //the line beside the active tab in background color
                s3[count3].x1      = r.x + i;
                s3[count3].y1      = _activeTab.y + i + 1;
                s3[count3].x2      = r.x + i;
                s3[count3].y2      = r.y + _activeTab.y + _activeTab.height - i -2;
                count3++;

                s1[count1].x1 = r.x + i;
                s1[count1].y1 = r.y + _activeTab.y + _activeTab.height - i - 1;
                s1[count1].x2 = r.x + i;
                s1[count1].y2 = r.y + r.height - i - 1;
                if (_activeTab.y + _activeTab.height != r.height) {
                    count1++;
                }
            }

        } else {  //no active tab
            for (i = 0;  i < shadow;  i++) {
                s1[count1].x1 = r.x + i;
                s1[count1].y1 = r.y + i;
                s1[count1].x2 = r.x + i;
                s1[count1].y2 = r.y + r.height - i - 1;
                count1++;
            }

        }

        //then do flip for right side
        if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
            for (i = 0;  i < count1;  i++) {
                s1[i].x1             = right - s1[i].x1;
                s1[i].x2             = right - s1[i].x2;
            }

            for (i = 0;  i < count3;  i++) {
                s3[i].x1             = right - s3[i].x1;
                s3[i].x2             = right - s3[i].x2;
            }
        }

        // The tab-side edge uses the top shadow on the left and the bottom shadow once it has been
        // flipped to the right.
        if (count1 > 0) {
            if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
                setDrawStyle(g, GC_SHADOWBOT);
            } else {
                setDrawStyle(g, GC_SHADOWTOP);
            }

            MlUtil.drawSegments(g, s1, count1);
            setDrawStyle(g, GC_UNSET);
        }

        // Opens the border beside the active tab by painting in the page background.
        if (count3 > 0) {
            g.setColor(_background);
            MlUtil.drawSegments(g, s3, count3);
        }

        //top side
        count2 = 0;
        // The top edge is drawn in the top shadow and the bottom edge in the bottom shadow, each
        // stepped in by i at both ends.
        for (i = 0;  i < shadow;  i++) {
            s2[count2].x1 = r.x + i;
            s2[count2].y1 = r.y + i;
            s2[count2].x2 = r.x + r.width - i - 1;
            s2[count2].y2 = r.y + i;
            count2++;
        }

        if (count2 > 0) {
            setDrawStyle(g, GC_SHADOWTOP);
            MlUtil.drawSegments(g, s2, count2);
            setDrawStyle(g, GC_UNSET);
        }

        //bottom side
        count3 = 0;
        for (i = 0;  i < shadow;  i++) {
            s2[count3].x1 = r.x + i;
            s2[count3].y1 = r.y + r.height - i - 1;
            s2[count3].x2 = r.x + r.width - i - 1;
            s2[count3].y2 = r.y + r.height - i - 1;
            count3++;
        }

        if (count3 > 0) {
            setDrawStyle(g, GC_SHADOWBOT);
            MlUtil.drawSegments(g, s2, count3);
            setDrawStyle(g, GC_UNSET);
        }

        //side away from the tabs
        count4 = 0;
        // The far edge is built as the right edge and flipped for tabs on the right, where it
        // becomes the left edge and takes the top shadow.
        for (i = 0;  i < shadow;  i++) {
            s2[count4].x1 = r.x + r.width - i - 1;
            s2[count4].y1 = r.y + i;
            s2[count4].x2 = r.x + r.width - i - 1;
            s2[count4].y2 = r.y + r.height - i - 1;

            if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
                s2[count4].x1 = right - s2[count4].x1;
                s2[count4].x2 = right - s2[count4].x2;
            }

            count4++;
        }

        if (count4 > 0) {
            if (_tabPlacement == MlTabView.TABS_ON_LEFT) {
                setDrawStyle(g, GC_SHADOWBOT);
            } else {
                setDrawStyle(g, GC_SHADOWTOP);
            }

            MlUtil.drawSegments(g, s2, count4);
            setDrawStyle(g, GC_UNSET);
        }

    }

    //set the drawing color for one of the GC types
    protected void setDrawStyle(Graphics g, int gcType) {
        // Sets the Graphics color for a style code. GC_UNSET and any unknown code leave the
        // current color unchanged.
        switch (gcType) {
            case GC_SHADOWBOT:
                g.setColor(_bottomShadowColor);
                break;
            case GC_SHADOWTOP:
                g.setColor(_topShadowColor);
                break;
            case GC_BLANK:
                g.setColor(_blankBackground);
                break;
        }
    }

    /**
     * Draws a tab's border with straight bevelled outer corners, for tabs on the top or bottom.
     * Everything is built for a tab on top and, for a tab on the bottom, mirrored within the tab
     * by y -> 2·tab.y + tab.height - 1 - y, which swaps the tab's top and bottom rows. The sides
     * and the outer edge stop cornerDim + shadow short of the corners, which get their own
     * triangles. A zero shadow draws nothing.
     */
    protected void drawTabShadowLineTopBottom(Graphics g, MlTab tab) {
        int y;
        int shadow;
        int cornerDim;
        Point p[];
        MlSegment s1[];
        MlSegment s2[];
        int count1 = 0;
        int count2 = 0;
        int i;

        //mirror axis used to flip coordinates for tabs on the bottom
        y           = 2 * tab.y + tab.height - 1;

        shadow = _shadowThickness;
        if (shadow == 0) {
            return;
        }
        cornerDim = _cornerDimension;

        p = new Point[4];
        for (i = 0; i < 4; i++) {
            p[i] = new Point(0,0);
        }

        s1      = new MlSegment[shadow];
        s2      = new MlSegment[shadow];
        for (i = 0; i < (shadow); i++) {
            s1[i]       = new MlSegment();
            s2[i]       = new MlSegment();
        }

        /* draw the line on sides of tab */
        for (i = 0;  i < shadow;  i++) {

            /* draw the left side shadow */
            s1[count1].x1 = tab.x + i;
            s1[count1].y1 = tab.y + cornerDim + shadow;
            s1[count1].x2 = tab.x + i;
            s1[count1].y2 = tab.y + tab.height - 1;

            // For the active tab the i-th side line runs i pixels further toward the pages, so the
            // tab's sides reach into the page border's bevel.
            if (tab == _activeTab) {
                s1[count1].y2 += i;
            }

            if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                s1[count1].y1 = y - s1[count1].y1;
                s1[count1].y2 = y - s1[count1].y2;
            }

            count1++;

            /* draw the right side shadow */
            s2[count2].x1 = tab.x + tab.width - i - 1;
            s2[count2].y1 = tab.y + cornerDim + shadow;
            s2[count2].x2 = tab.x + tab.width - i - 1;
            s2[count2].y2 = tab.y + tab.height - 1;

            if (tab == _activeTab) {
                s2[count2].y2 += i;
            }

            if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                s2[count2].y1 = y - s2[count2].y1;
                s2[count2].y2 = y - s2[count2].y2;
            }

            count2++;
        }

        if (count1 > 0) {
            /* draw the left side shadow */
            setDrawStyle(g, GC_SHADOWTOP);
            MlUtil.drawSegments(g, s1, count1);
            setDrawStyle(g, GC_UNSET);
        }

        if (count2 > 0) {
            /* draw the right side shadow */
            setDrawStyle(g, GC_SHADOWBOT);
            MlUtil.drawSegments(g, s2, count2);
            setDrawStyle(g, GC_UNSET);
        }

        /* draw the line on top of tab */

        count1 = 0;
        // The outer edge of the tab is trimmed by the corner size at each end. Its shadow color
        // flips with the placement.
        for (i = 0;  i < shadow;  i++) {
            s1[count1].x1 = tab.x + cornerDim + shadow;
            s1[count1].y1 = tab.y + i;
            s1[count1].x2 = tab.x + tab.width - cornerDim - shadow - 1;
            s1[count1].y2 = tab.y + i;

            if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                s1[count1].y1 = y - s1[count1].y1;
                s1[count1].y2 = y - s1[count1].y2;
            }

            count1++;
        }

        if (count1 > 0) {
            /* draw the top shadow */
            if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                setDrawStyle(g, GC_SHADOWBOT);
            } else {
                setDrawStyle(g, GC_SHADOWTOP);
            }

            MlUtil.drawSegments(g, s1, count1);
            setDrawStyle(g, GC_UNSET);
        }

        /* draw left corner shadow */
        p[0].x              = tab.x;
        // Left corner triangle: a point on the side, a point on the outer edge, and the inner
        // corner of the cornerDim + shadow square.
        p[0].y              = tab.y + cornerDim + shadow - 1;

        p[1].x              = tab.x + cornerDim + shadow - 1;
        p[1].y              = tab.y;

        p[2].x              = tab.x + cornerDim + shadow - 1;
        p[2].y              = tab.y + cornerDim + shadow - 1;

        if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
            p[0].y = y - p[0].y;
            p[1].y = y - p[1].y;
            p[2].y = y - p[2].y;
        }

        /* clear the corner area */
        int fillY = tab.y;
        // For tabs on the bottom the square sits at the tab's bottom, matching the mirrored
        // points.
        if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
            fillY = tab.y + tab.height - cornerDim - shadow;
        }

        // drawView filled the whole tab box with the tab background, so the corner square is first
        // cleared to the blank color, which makes the bevel cut into it.
        setDrawStyle(g, GC_BLANK);
        g.fillRect(tab.x, fillY, cornerDim + shadow, cornerDim + shadow);
        setDrawStyle(g, GC_UNSET);

        // The full triangle is filled in the top shadow, and a smaller triangle in the tab
        // background is then filled over it.
        setDrawStyle(g, GC_SHADOWTOP);
        MlUtil.fillPolygon(g, p, 3);
        p[3].x              = p[0].x;
        p[3].y              = p[0].y;
        MlUtil.drawLines(g, p, 3);
        setDrawStyle(g, GC_UNSET);

        if (tab == _activeTab) {
            g.setColor(_background);
        } else {
            g.setColor(_inactiveBackground);
        }

        // The triangle is shifted in by the shadow, so the background fill leaves a diagonal band
        // of shadow width. For tabs on the bottom p[1] was mirrored, so its shift is reversed:
        // +shadow and then -2·shadow, a net -shadow.
        p[0].x              = p[0].x + shadow;
        p[1].y              = p[1].y + shadow;
        if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
            p[1].y -= shadow * 2;
        }

        MlUtil.fillPolygon(g, p, 3);

        p[3].x      = p[0].x;
        p[3].y      = p[0].y;
        MlUtil.drawLines(g, p, 3);

        /* draw right corner shadow */

        p[0].x = tab.x + tab.width - 1;
        // The right corner mirrors the left one horizontally, with the same clear, shadow triangle
        // and inner triangle steps.
        p[0].y = tab.y + cornerDim + shadow - 1;

        p[1].x = tab.x + tab.width - cornerDim - shadow;
        p[1].y = tab.y;

        p[2].x = tab.x + tab.width - cornerDim - shadow;
        p[2].y = tab.y + cornerDim + shadow - 1;

        if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
            p[0].y = y - p[0].y;
            p[1].y = y - p[1].y;
            p[2].y = y - p[2].y;
        }

        /* clear the corner area */
        int fillY2 = tab.y;
        if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
            fillY2 = tab.y + tab.height - cornerDim - shadow;
        }

        setDrawStyle(g, GC_BLANK);
        g.fillRect(tab.x + tab.width - cornerDim - shadow, fillY2, cornerDim + shadow, cornerDim + shadow);
        setDrawStyle(g, GC_UNSET);

        // The right corner takes the top shadow only for tabs on top and the bottom shadow
        // otherwise.
        if (_tabPlacement == MlTabView.TABS_ON_TOP) {
            setDrawStyle(g, GC_SHADOWTOP);
        } else {
            setDrawStyle(g, GC_SHADOWBOT);
        }

        MlUtil.fillPolygon(g, p, 3);

        p[3].x              = p[0].x;
        p[3].y              = p[0].y;
        MlUtil.drawLines(g,p, 3);
        setDrawStyle(g, GC_UNSET);

        if (tab == _activeTab) {
            g.setColor(_background);
        } else {
            g.setColor(_inactiveBackground);
        }

        p[0].x              = p[0].x - shadow;
        p[1].y              = p[1].y + shadow;
        if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
            p[1].y -= shadow * 2;
        }

        MlUtil.fillPolygon(g, p, 3);

        p[3].x              = p[0].x;
        p[3].y              = p[0].y;
        MlUtil.drawLines(g,p, 3);

    }

    /**
     * Column version of drawTabShadowLineTopBottom. It is built for a tab on the left and mirrored
     * within the tab by x -> 2·tab.x + tab.width - 1 - x for tabs on the right. The top and bottom
     * edges run from the corner to the page side, and the outer side and both corners get the same
     * clear, shadow triangle and inner triangle steps. A zero shadow draws nothing.
     */
    protected void drawTabShadowLineLeftRight(Graphics g, MlTab tab) {
        int x;
        int shadow;
        int cornerDim;
        Point p[];
        MlSegment s1[];
        MlSegment s2[];
        int count1 = 0;
        int count2 = 0;

        int loop;
        //mirror axis used to flip coordinates for tabs on the right
        x = 2 * tab.x + tab.width - 1;

        shadow = _shadowThickness;
        if (shadow == 0) {
            return;
        }
        cornerDim = _cornerDimension;

        p = new Point[4];
        for (loop = 0; loop < 4; loop++) {
            p[loop]       = new Point(0,0);
        }

        s1      = new MlSegment[shadow];
        s2      = new MlSegment[shadow];
        for (loop = 0; loop < (shadow); loop++) {
            s1[loop]       = new MlSegment();
            s2[loop]       = new MlSegment();
        }

        /* draw the line on sides of tab */
        for (loop = 0;  loop < shadow;  loop++) {

            /* draw the top side shadow */
            s1[count1].x1 = tab.x + cornerDim + shadow;
            s1[count1].y1 = tab.y + loop;
            s1[count1].x2 = tab.x + tab.width - 1;
            // The active tab's i-th line extends i pixels toward the pages, to meet the page
            // border.
            if (tab == _activeTab) {
                s1[count1].x2 += loop;
            }
            s1[count1].y2 = tab.y + loop;
            if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
                s1[count1].x1 = x - s1[count1].x1;
                s1[count1].x2 = x - s1[count1].x2;
            }

            count1++;

            /* draw the bottom side shadow */
            s2[count2].x1 = tab.x + cornerDim + shadow;
            s2[count2].y1 = tab.y + tab.height - loop - 1;
            s2[count2].x2 = tab.x + tab.width - 1;
            if (tab == _activeTab) {
                s2[count2].x2 += loop;
            }
            s2[count2].y2 = tab.y + tab.height - loop - 1;

            if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
                s2[count2].x1 = x - s2[count2].x1;
                s2[count2].x2 = x - s2[count2].x2;
            }

            count2++;
        }

        if (count1 > 0) {
            setDrawStyle(g, GC_SHADOWTOP);
            MlUtil.drawSegments(g, s1, count1);
            setDrawStyle(g, GC_UNSET);
        }

        if (count2 > 0) {
            setDrawStyle(g, GC_SHADOWBOT);
            MlUtil.drawSegments(g, s2, count2);
            setDrawStyle(g, GC_UNSET);
        }

        /* draw the left side shadow */

        count1  = 0;
        // The outer side is trimmed by the corner size at both ends. It takes the top shadow on
        // the left and the bottom shadow once mirrored to the right.
        for (loop = 0;  loop < shadow;  loop++) {
            s1[count1].x1  = tab.x + loop;
            s1[count1].y1  = tab.y + cornerDim + shadow;
            s1[count1].x2  = tab.x + loop;
            s1[count1].y2  = tab.y + tab.height - cornerDim - shadow - 1;

            if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
                s1[count1].x1 = x - s1[count1].x1;
                s1[count1].x2 = x - s1[count1].x2;
            }

            count1++;
        }

        if (count1 > 0) {
            if (_tabPlacement == MlTabView.TABS_ON_LEFT) {
                setDrawStyle(g, GC_SHADOWTOP);
            }
            else {
                setDrawStyle(g, GC_SHADOWBOT);
            }

            MlUtil.drawSegments(g, s1, count1);
            setDrawStyle(g, GC_UNSET);
        }

        /* draw top corner shadow */
        p[0].x              = tab.x + cornerDim + shadow - 1;
        p[0].y              = tab.y;

        p[1].x              = tab.x;
        p[1].y              = tab.y + cornerDim + shadow - 1;

        p[2].x              = tab.x + cornerDim + shadow - 1;
        p[2].y              = tab.y + cornerDim + shadow - 1;

        if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
            p[0].x = x - p[0].x;
            p[1].x = x - p[1].x;
            p[2].x = x - p[2].x;
        }

        /* clear the corner area */
        int fillX = tab.x;
        if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
            fillX = tab.x + tab.width - cornerDim - shadow;
        }
        // The top corner square is cleared to blank, then filled with a top-shadow triangle and an
        // inner triangle in the tab background, shifted in by the shadow.
        setDrawStyle(g, GC_BLANK);
        g.fillRect(fillX, tab.y, cornerDim + shadow, cornerDim + shadow);
        setDrawStyle(g, GC_UNSET);
        setDrawStyle(g, GC_SHADOWTOP);
        MlUtil.fillPolygon(g, p, 3);
        p[3].x              = p[0].x;
        p[3].y              = p[0].y;
        MlUtil.drawLines(g, p, 3);
        setDrawStyle(g, GC_UNSET);

        if (tab == _activeTab) {
            g.setColor(_background);
        } else {
            g.setColor(_inactiveBackground);
        }
        // For tabs on the right p[1] was mirrored, so its shift is reversed to a net -shadow.
        p[0].y              = p[0].y + shadow;
        p[1].x              = p[1].x + shadow;
        if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
            p[1].x -= shadow * 2;
        }

        MlUtil.fillPolygon(g, p, 3);

        p[3].x              = p[0].x;
        p[3].y              = p[0].y;
        MlUtil.drawLines(g, p, 3);

        /* draw bottom corner shadow */

        p[0].x = tab.x + cornerDim + shadow - 1;
        // The bottom corner uses the bottom shadow and moves its inner triangle up by the shadow.
        p[0].y = tab.y + tab.height - 1;

        p[1].x = tab.x;
        p[1].y = tab.y + tab.height - cornerDim - shadow;

        p[2].x = tab.x + cornerDim + shadow - 1;
        p[2].y = tab.y + tab.height - cornerDim - shadow;

        if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
            p[0].x = x - p[0].x;
            p[1].x = x - p[1].x;
            p[2].x = x - p[2].x;
        }

        /* clear the corner area */
        int fillX2 = tab.x;
        if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
            fillX2 = tab.x + tab.width - cornerDim - shadow;
        }
        setDrawStyle(g, GC_BLANK);
        g.fillRect(fillX2, tab.y + tab.height - cornerDim - shadow, cornerDim + shadow, cornerDim + shadow);
        setDrawStyle(g, GC_UNSET);
        setDrawStyle(g, GC_SHADOWBOT);
        MlUtil.fillPolygon(g,p, 3);
        p[3].x              = p[0].x;
        p[3].y              = p[0].y;
        MlUtil.drawLines(g, p, 3);
        setDrawStyle(g, GC_UNSET);

        if (tab == _activeTab) {
            g.setColor(_background);
        } else {
            g.setColor(_inactiveBackground);
        }

        p[0].y              = p[0].y - shadow;
        p[1].x              = p[1].x + shadow;
        if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
            p[1].x -= shadow * 2;
        }

        MlUtil.fillPolygon(g,p, 3);

        p[3].x              = p[0].x;
        p[3].y              = p[0].y;
        MlUtil.drawLines(g, p, 3);

    }

    /**
     * Square-cornered border for tabs on the top or bottom. The sides are stepped in by i at the
     * outer end so they meet the outer edge on the diagonal, and they use the same mirroring and
     * active-tab extension as the other styles. No corner squares are cleared, and a zero shadow
     * draws nothing.
     */
    protected void drawTabShadowNoneTopBottom(Graphics g, MlTab tab) {
        int shadow;
        int y;
        int count1 = 0;
        int count2 = 0;
        MlSegment s1[];
        MlSegment s2[];
        int loop;

        //mirror axis used to flip coordinates for tabs on the bottom
        y           = 2 * tab.y + tab.height - 1;

        shadow = _shadowThickness;
        if (shadow == 0) {
            return;
        }

        s1      = new MlSegment[shadow * 2];
        s2      = new MlSegment[shadow * 2];
        for (loop = 0; loop < (shadow * 2); loop++) {
            s1[loop]       = new MlSegment();
            s2[loop]       = new MlSegment();
        }

        /* draw the line on sides of tab */
        for (loop = 0;  loop < shadow;  loop++) {

            /* draw the left side shadow */
            s1[count1].x1 = tab.x + loop;
            s1[count1].y1 = tab.y + loop;
            s1[count1].x2 = tab.x + loop;
            s1[count1].y2 = tab.y + tab.height - 1;

            // The active tab's sides extend i pixels toward the pages, to join the page border.
            if (tab == _activeTab) {
                s1[count1].y2 += loop;
            }

            if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                s1[count1].y1 = y - s1[count1].y1;
                s1[count1].y2 = y - s1[count1].y2;
            }

            count1++;

            /* draw the right side shadow */
            s2[count2].x1 = tab.x + tab.width - loop - 1;
            s2[count2].y1 = tab.y + loop;
            s2[count2].x2 = tab.x + tab.width - loop - 1;
            s2[count2].y2 = tab.y + tab.height - 1;

            if (tab == _activeTab) {
                s2[count2].y2 += loop;
            }

            if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                s2[count2].y1 = y - s2[count2].y1;
                s2[count2].y2 = y - s2[count2].y2;
            }

            count2++;

        }

        if (count1 > 0) {
            /* draw the left side shadow */
            setDrawStyle(g, GC_SHADOWTOP);
            MlUtil.drawSegments(g, s1, count1);
            setDrawStyle(g, GC_UNSET);
        }

        if (count2 > 0) {
            /* draw the right side shadow */
            setDrawStyle(g, GC_SHADOWBOT);
            MlUtil.drawSegments(g, s2, count2);
            setDrawStyle(g, GC_UNSET);
        }

        /* draw the line on top of tab */
        count1 = 0;
        // The outer edge is trimmed one pixel more at each end than the side lines, so the
        // diagonal joint shows the side color.
        for (loop = 0;  loop < shadow;  loop++) {
            s1[count1].x1 = tab.x + loop + 1;  /* +1 needed to clip the diagonal edge */
            s1[count1].y1 = tab.y + loop;
            s1[count1].x2 = tab.x + tab.width - loop - 1;  /* -1 needed to clip the diagonal edge */
            s1[count1].y2 = tab.y + loop;

            if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                s1[count1].y1 = y - s1[count1].y1;
                s1[count1].y2 = y - s1[count1].y2;
            }

            count1++;
        }

        if (count1 > 0) {
            /* draw the top shadow */
            if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                setDrawStyle(g, GC_SHADOWBOT);
            } else {
                setDrawStyle(g, GC_SHADOWTOP);
            }

            MlUtil.drawSegments(g, s1, count1);
            setDrawStyle(g, GC_UNSET);
        }

    }

    /**
     * Column version of drawTabShadowNoneTopBottom, mirrored by x -> 2·tab.x + tab.width - 1 - x
     * for tabs on the right. The outer side is trimmed one pixel at each end, as the outer edge is
     * in rows.
     */
    protected void drawTabShadowNoneLeftRight(Graphics g, MlTab tab) {
        int x;
        int shadow;
        int count1 = 0;
        int count2 = 0;
        MlSegment s1[];
        MlSegment s2[];
        int loop;

        //mirror axis used to flip coordinates for tabs on the right
        x = 2 * tab.x + tab.width - 1;

        shadow = _shadowThickness;
        if (shadow == 0) {
            return;
        }

        s1      = new MlSegment[shadow * 2];
        s2      = new MlSegment[shadow * 2];

        for (loop = 0; loop < (shadow * 2); loop++) {
            s1[loop]       = new MlSegment();
            s2[loop]       = new MlSegment();
        }

        /* draw the line on sides of tab */
        for (loop = 0;  loop < shadow;  loop++) {
            /* draw the top side shadow */
            s1[count1].x1 = tab.x + loop;
            s1[count1].y1 = tab.y + loop;
            s1[count1].x2 = tab.x + tab.width - 1;

            if (tab == _activeTab) {
                s1[count1].x2 += loop;
            }

            s1[count1].y2 = tab.y + loop;

            if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
                s1[count1].x1 = x - s1[count1].x1;
                s1[count1].x2 = x - s1[count1].x2;
            }

            count1++;

            /* draw the bottom side shadow */
            s2[count2].x1 = tab.x + loop;
            s2[count2].y1 = tab.y + tab.height - loop - 1;
            s2[count2].x2 = tab.x + tab.width - 1;

            if (tab == _activeTab) {
                s2[count2].x2 += loop;
            }

            s2[count2].y2 = tab.y + tab.height - loop - 1;

            if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
                s2[count2].x1 = x - s2[count2].x1;
                s2[count2].x2 = x - s2[count2].x2;
            }

            count2++;

        }

        if (count1 > 0) {
            setDrawStyle(g, GC_SHADOWTOP);
            MlUtil.drawSegments(g, s1, count1);
            setDrawStyle(g, GC_UNSET);
        }

        if (count2 > 0) {
            setDrawStyle(g, GC_SHADOWBOT);
            MlUtil.drawSegments(g, s2, count2);
            setDrawStyle(g, GC_UNSET);
        }

        /* draw the left side shadow */

        count1 = 0;
        // The outer side takes the top shadow on the left and the bottom shadow once mirrored to
        // the right.
        for (loop = 0;  loop < shadow;  loop++) {
            s1[count1].x1 = tab.x + loop;
            s1[count1].y1 = tab.y + loop + 1;   /* + 1 needed to clip the diagonal edge */
            s1[count1].x2 = tab.x + loop;
            s1[count1].y2 = tab.y + tab.height - loop - 1; /* -1 needed to clip the diagonal edge */

            if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
                s1[count1].x1 = x - s1[count1].x1;
                s1[count1].x2 = x - s1[count1].x2;
            }

            count1++;
        }

        if (count1 > 0) {
            if (_tabPlacement == MlTabView.TABS_ON_LEFT) {
                setDrawStyle(g, GC_SHADOWTOP);
            }
            else {
                setDrawStyle(g, GC_SHADOWBOT);
            }

            MlUtil.drawSegments(g, s1, count1);
            setDrawStyle(g, GC_UNSET);
        }

    }

    /**
     * Border with rounded outer corners for tabs on the top or bottom. The sides and outer edge
     * match drawTabShadowLineTopBottom. Each corner square of size cornerDim + shadow is cleared
     * to blank. A filled ellipse twice that size is then drawn in shadow color, clipped to the
     * square so that one quarter shows. A second ellipse, shrunk by the shadow on each side, is
     * drawn in the tab background inside a smaller clip, leaving a curved band.
     */
    protected void drawTabShadowArcTopBottom(Graphics g, MlTab tab) {
        int y;
        int shadow;
        int cornerDim;
        Rect r = new Rect();
        MlSegment s1[];
        MlSegment s2[];
        int count1 = 0;
        int count2 = 0;
        int loop;

        //mirror axis used to flip coordinates for tabs on the bottom
        y           = 2 * tab.y + tab.height - 1;
        shadow      = _shadowThickness;
        if (shadow == 0) {
            return;
        }
        cornerDim   = _cornerDimension;

        // One side line per shadow pixel on each side, reused afterwards for the outer edge.
        s1      = new MlSegment[shadow];
        s2      = new MlSegment[shadow];
        for (loop = 0; loop < (shadow); loop++) {
            s1[loop]       = new MlSegment();
            s2[loop]       = new MlSegment();
        }

        /* draw the line on sides of tab */
        for (loop = 0;  loop < shadow;  loop++) {

            /* draw the left side shadow */
            s1[count1].x1 = tab.x + loop;
            s1[count1].y1 = tab.y + cornerDim + shadow;
            s1[count1].x2 = tab.x + loop;
            s1[count1].y2 = tab.y + tab.height - 1;

            // The active tab's sides extend i pixels toward the pages, as in the other styles.
            if (tab == _activeTab) {
                s1[count1].y2 += loop;
            }

            if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                s1[count1].y1 = y - s1[count1].y1;
                s1[count1].y2 = y - s1[count1].y2;
            }

            count1++;

            /* draw the right side shadow */
            s2[count2].x1 = tab.x + tab.width - loop - 1;
            s2[count2].y1 = tab.y + cornerDim + shadow;
            s2[count2].x2 = tab.x + tab.width - loop - 1;
            s2[count2].y2 = tab.y + tab.height - 1;

            if (tab == _activeTab) {
                s2[count2].y2 += loop;
            }

            if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                s2[count2].y1 = y - s2[count2].y1;
                s2[count2].y2 = y - s2[count2].y2;
            }

            count2++;

        }

        if (count1 > 0) {
            /* draw the left side shadow */
            setDrawStyle(g, GC_SHADOWTOP);
            MlUtil.drawSegments(g, s1, count1);
            setDrawStyle(g, GC_UNSET);
        }

        if (count2 > 0) {
            /* draw the right side shadow */
            setDrawStyle(g, GC_SHADOWBOT);
            MlUtil.drawSegments(g, s2, count2);
            setDrawStyle(g, GC_UNSET);
        }


        /* draw the line on top of tab */
        count1 = 0;
        // The outer edge is trimmed by the corner size at each end, leaving room for the arcs.
        for (loop = 0;  loop < shadow;  loop++) {
            s1[count1].x1 = tab.x + cornerDim + shadow;
            s1[count1].y1 = tab.y + loop;
            s1[count1].x2 = tab.x + tab.width - cornerDim - shadow - 1;
            s1[count1].y2 = tab.y + loop;

            if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                s1[count1].y1 = y - s1[count1].y1;
                s1[count1].y2 = y - s1[count1].y2;
            }

            count1++;
        }

        if (count1 > 0) {
            /* draw the top shadow */
            if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
                setDrawStyle(g, GC_SHADOWBOT);
            } else {
                setDrawStyle(g, GC_SHADOWTOP);
            }

            MlUtil.drawSegments(g, s1, count1);
            setDrawStyle(g, GC_UNSET);
        }


        /* draw left corner shadow */
        r.x                 = tab.x;
        // The left corner square starts at the tab's origin, or at its bottom for tabs on the
        // bottom.
        r.y                 = tab.y;
        r.width             = cornerDim + shadow;
        r.height            = cornerDim + shadow;

        if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
            r.y = tab.y + tab.height - r.height;
        }

        // Clears the corner square over the tab background that drawView filled, so the rounding
        // shows the blank color outside the arc.
        setDrawStyle(g, GC_BLANK);
        g.fillRect(r.x, r.y, r.width, r.height);
        setDrawStyle(g, GC_UNSET);

        int a;
        int aa;
        int b;
        int bb;
        // Full ellipses from 0 to 360 degrees are drawn, and the clip rectangle cuts out the
        // quarter that forms the corner.
        int angle1 = 0;
        int angle2 = 360;
        Rect keepin;

        a       = r.x;
        aa      = r.y;
        // Example: cornerDim 2 and shadow 2 give a 4x4 square and an 8x8 ellipse, or 7x7 when
        // _serverDrawsArcsLarge is set, whose top-left quarter falls in the square. The inner
        // ellipse is then 3x3, offset by 2.
        b       = r.width * 2;  /* the round corner spot */
        bb      = r.height * 2;

        if (_serverDrawsArcsLarge) {
            b--;
            bb--;
        }

        // For tabs on the bottom the ellipse is anchored to the tab's bottom edge, so its
        // bottom-left quarter falls in the square.
        if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
            aa = tab.y + tab.height - bb;
        }

        setDrawStyle(g, GC_SHADOWTOP);
        // keepin saves the current clip so it can be restored after the clipped draw, and later
        // drawing keeps the damaged-area clip.
        keepin = g.clipRect();
        g.setClipRect(r);
        g.fillArc(a, aa, b, bb, angle1, angle2);
        g.drawArc(a, aa, b, bb, angle1, angle2);
        g.clearClipRect();
        g.setClipRect(keepin);

        /* clear inside */
        Rect clip = new Rect(r.x, r.y, r.width, r.height);
        // The inner clip drops the shadow band along the outer side and along the outer end. y
        // moves in only for tabs on top, where the outer end is at the top.
        clip.x += shadow;
        clip.width -= shadow;
        clip.height -= shadow;

        if (_tabPlacement == MlTabView.TABS_ON_TOP) {
            clip.y += shadow;
        }

        if (tab == _activeTab) {
            g.setColor(_background);
        } else {
            g.setColor(_inactiveBackground);
        }

        // The inner ellipse shares the outer one's centre and shrinks by the shadow on every side.
        a += shadow;
        aa += shadow;
        b -= shadow * 2;
        bb -= shadow * 2;
        keepin = g.clipRect();
        g.setClipRect(clip);
        g.fillArc(a, aa, b, bb, angle1, angle2);
        g.drawArc(a, aa, b, bb, angle1, angle2);
        g.clearClipRect();
        g.setClipRect(keepin);

        /* draw right corner shadow */
        r.x             = tab.x + tab.width - cornerDim - shadow;

        /* erase background */
        setDrawStyle(g, GC_BLANK);
        // Right corner: the square moves to the tab's right end, keeping its y and size, and is
        // cleared the same way.
        g.fillRect(r.x, r.y, r.width, r.height);
        setDrawStyle(g, GC_UNSET);

        /* draw arc */
        a       = r.x - cornerDim - shadow;
        // a was set one corner size left of the square, so the ellipse's right quarter falls
        // inside it.
        aa      = r.y;
        b       = r.width * 2;
        bb      = r.height * 2;

        if (_serverDrawsArcsLarge) {
            b--;
            bb--;
        }

        if (_tabPlacement == MlTabView.TABS_ON_BOTTOM) {
            aa = tab.y + tab.height - bb;
        }

        setDrawStyle(g, GC_SHADOWBOT);
        keepin = g.clipRect();
        g.setClipRect(r);
        g.fillArc(a, aa, b, bb, angle1, angle2);
        g.drawArc(a, aa, b, bb, angle1, angle2);
        setDrawStyle(g, GC_UNSET);
        g.clearClipRect();
        g.setClipRect(keepin);

        /* clear inside */
        r       = new Rect(r.x, r.y, r.width, r.height);
        // The inner clip keeps the part of the square toward the tab's middle and drops the shadow
        // band at the right side and at the outer end.
        r.width             -= shadow;
        r.height            -= shadow;

        if (_tabPlacement == MlTabView.TABS_ON_TOP) {
            r.y += shadow;
        }

        if (tab == _activeTab) {
            g.setColor(_background);
        } else {
            g.setColor(_inactiveBackground);
        }
        // The inner ellipse again shrinks by the shadow on every side and is drawn in the tab
        // background.
        a                   += shadow;
        aa                  += shadow;
        b                   -= shadow * 2;
        bb                  -= shadow * 2;

        keepin = g.clipRect();
        g.setClipRect(r);
        g.fillArc(a, aa, b, bb, angle1, angle2);

        /* draw the edge */
        g.drawArc(a, aa, b, bb, angle1, angle2);
        g.clearClipRect();
        g.setClipRect(keepin);

    }

    /**
     * Column version of drawTabShadowArcTopBottom. For tabs on the right the corner squares and
     * ellipses are anchored to the tab's right edge, rather than being mirrored point by point.
     * The bottom corner's ellipse starts one corner size above its square, so its lower quarter
     * shows. A zero shadow draws nothing.
     */
    protected void drawTabShadowArcLeftRight(Graphics g, MlTab tab) {
        int x;
        int shadow;
        int cornerDim;
        Rect r = new Rect();
        MlSegment s1[];
        MlSegment s2[];
        int count1 = 0;
        int count2 = 0;
        int loop;

        //mirror axis used to flip coordinates for tabs on the right
        x = 2 * tab.x + tab.width - 1;

        shadow = _shadowThickness;
        if (shadow == 0) {
            return;
        }

        cornerDim = _cornerDimension;

        s1      = new MlSegment[shadow];
        s2      = new MlSegment[shadow];
        for (loop = 0; loop < (shadow); loop++) {
            s1[loop]       = new MlSegment();
            s2[loop]       = new MlSegment();
        }

        /* draw the line on sides of tab */
        for (loop = 0;  loop < shadow;  loop++) {

            /* draw the top side shadow */
            s1[count1].x1 = tab.x + cornerDim + shadow;
            s1[count1].y1 = tab.y + loop;
            s1[count1].x2 = tab.x + tab.width - 1;
            // The active tab's top and bottom lines extend i pixels toward the pages.
            if (tab == _activeTab) {
                s1[count1].x2 += loop;
            }
            s1[count1].y2 = tab.y + loop;

            if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
                s1[count1].x1 = x - s1[count1].x1;
                s1[count1].x2 = x - s1[count1].x2;
            }

            count1++;

            /* draw the bottom side shadow */
            s2[count2].x1 = tab.x + cornerDim + shadow;
            s2[count2].y1 = tab.y + tab.height - loop - 1;
            s2[count2].x2 = tab.x + tab.width - 1;
            if (tab == _activeTab) {
                s2[count2].x2 += loop;
            }
            s2[count2].y2 = tab.y + tab.height - loop - 1;

            if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
                s2[count2].x1 = x - s2[count2].x1;
                s2[count2].x2 = x - s2[count2].x2;
            }

            count2++;

        }

        if (count1 > 0) {
            /* draw the top side shadow */
            setDrawStyle(g, GC_SHADOWTOP);
            MlUtil.drawSegments(g, s1, count1);
            setDrawStyle(g, GC_UNSET);
        }

        if (count2 > 0) {
            /* draw the bottom side shadow */
            setDrawStyle(g, GC_SHADOWBOT);
            MlUtil.drawSegments(g, s2, count2);
            setDrawStyle(g, GC_UNSET);
        }

        /* draw the left side shadow */

        count1 = 0;
        // The outer side is trimmed by the corner size at both ends, leaving room for the arcs.
        for (loop = 0;  loop < shadow;  loop++) {
            s1[count1].x1 = tab.x + loop;
            s1[count1].y1 = tab.y + cornerDim + shadow;
            s1[count1].x2 = tab.x + loop;
            s1[count1].y2 = tab.y + tab.height - cornerDim - shadow - 1;

            if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
                s1[count1].x1 = x - s1[count1].x1;
                s1[count1].x2 = x - s1[count1].x2;
            }

            count1++;
        }

        if (count1 > 0) {
            if (_tabPlacement == MlTabView.TABS_ON_LEFT) {
                setDrawStyle(g, GC_SHADOWTOP);
            }
            else {
                setDrawStyle(g, GC_SHADOWBOT);
            }

            MlUtil.drawSegments(g, s1, count1);
            setDrawStyle(g, GC_UNSET);
        }


        /* draw top corner shadow */
        r.x                 = tab.x;
        // The top corner square sits at the tab's outer side: the left edge for left tabs and the
        // right edge for right tabs.
        r.y                 = tab.y;
        r.width         = cornerDim + shadow;
        r.height        = cornerDim + shadow;

        if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
            r.x = tab.x + tab.width - r.width;
        }

        setDrawStyle(g, GC_BLANK);
        g.fillRect(r.x, r.y, r.width, r.height);
        setDrawStyle(g, GC_UNSET);

        int a;
        int aa;
        int b;
        int bb;
        int angle1;
        int angle2;
        Rect keepin;

        // Example: cornerDim 2 and shadow 2 give a 7x7 ellipse when _serverDrawsArcsLarge is set,
        // anchored so that one quarter covers the 4x4 square.
        a       = r.x;
        aa      = r.y;
        b       = r.width * 2; /* the round corner spot */
        bb      = r.height * 2;

        if (_serverDrawsArcsLarge) {
            b--;
            bb--;
        }

        angle1 = 0;
        angle2 = 360;

        // For tabs on the right the ellipse ends at the tab's right edge, so its right quarter
        // falls in the square.
        if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
            a = tab.x + tab.width - b;
        }

        setDrawStyle(g, GC_SHADOWTOP);
        keepin = g.clipRect();
        g.setClipRect(r);
        g.fillArc(a, aa, b, bb, angle1, angle2);
        g.drawArc(a, aa, b, bb, angle1, angle2);
        g.clearClipRect();
        g.setClipRect(keepin);
        setDrawStyle(g, GC_UNSET);

        /* clear inside */
        Rect clip = new Rect(r.x, r.y, r.width, r.height);
        // The inner clip drops the shadow band along the top and along the outer side: the left
        // side for left tabs, and the right side, through the reduced width, for right tabs.
        clip.width -= shadow;
        clip.height -= shadow;
        clip.y += shadow;

        if (_tabPlacement == MlTabView.TABS_ON_LEFT) {
            clip.x += shadow;
        }

        if (tab == _activeTab) {
            g.setColor(_background);
        } else {
            g.setColor(_inactiveBackground);
        }

        a += shadow;
        aa += shadow;
        b -= shadow * 2;
        bb -= shadow * 2;

        keepin = g.clipRect();
        g.setClipRect(clip);
        g.fillArc(a, aa, b, bb, angle1, angle2);

        /* draw the edge */
        g.drawArc(a, aa, b, bb, angle1, angle2);
        g.clearClipRect();
        g.setClipRect(keepin);

        /* draw bottom corner shadow */
        r.y             = tab.y + tab.height - cornerDim - shadow;

        /* erase background */
        setDrawStyle(g, GC_BLANK);
        // The bottom corner square keeps the x of the top one and moves to the tab's bottom end.
        g.fillRect(r.x, r.y, r.width, r.height);
        setDrawStyle(g, GC_UNSET);

        /* draw arc */
        a       = r.x;
        // The ellipse starts one corner size above the square, so its lower quarter falls inside
        // it.
        aa      = r.y - cornerDim - shadow;
        b       = r.width * 2;
        bb      = r.height * 2;

        if (_serverDrawsArcsLarge) {
            b--;
            bb--;
        }

        angle1 = 0;
        angle2 = 360;

        if (_tabPlacement == MlTabView.TABS_ON_RIGHT) {
            a = tab.x + tab.width - b;
        }

        setDrawStyle(g, GC_SHADOWBOT);
        keepin = g.clipRect();
        g.setClipRect(r);
        g.fillArc(a, aa, b, bb, angle1, angle2);
        g.drawArc(a, aa, b, bb, angle1, angle2);
        g.clearClipRect();
        g.setClipRect(keepin);
        setDrawStyle(g, GC_UNSET);

        /* clear inside */
        r = new Rect(r.x, r.y, r.width, r.height);
        // The inner clip drops the bottom band and the outer side band, mirroring the top corner's
        // clip.
        r.width -= shadow;
        r.height -= shadow;

        if (_tabPlacement == MlTabView.TABS_ON_LEFT) {
            r.x += shadow;
        }

        if (tab == _activeTab) {
            g.setColor(_background);
        } else {
            g.setColor(_inactiveBackground);
        }

        a += shadow;
        aa += shadow;
        b -= shadow * 2;
        bb -= shadow * 2;

        keepin = g.clipRect();
        g.setClipRect(r);
        g.fillArc(a, aa, b, bb, angle1, angle2);

        /* draw the edge */
        g.drawArc(a, aa, b, bb, angle1, angle2);
        g.clearClipRect();
        g.setClipRect(keepin);

    }

    /**
     * Returns the tab's current font, images or label for the four per-tab resource indexes, and
     * null for any other index.
     */
    protected Object getTabValueByIndex(MlTab tab, int i) {
        Object ret;

        ret = null;

        switch (i) {
            case MlTabViewResourceMap.tabFont_INDEX:
                ret = tab.font;
                break;
            case MlTabViewResourceMap.tabInactiveImage_INDEX:
                ret = tab.inactiveImage;
                break;
            case MlTabViewResourceMap.tabImage_INDEX:
                ret = tab.image;
                break;
            case MlTabViewResourceMap.tabLabel_INDEX:
                ret = tab.label;
                break;
        }
        return ret;
    }

    /**
     * ORs into mask the staging bit for a per-tab resource index and returns the result. Other
     * indexes return mask unchanged, and setSubValues relies on that to tell per-tab values apart.
     * Example: calling it with 0 for tabLabel_INDEX returns tabLabel_BIT.
     */
    protected long getTabValueMask(int i, long mask) {
        switch (i) {
            case MlTabViewResourceMap.tabFont_INDEX:
                mask |= tabFont_BIT;
                break;
            case MlTabViewResourceMap.tabInactiveImage_INDEX:
                mask |= tabInactiveImage_BIT;
                break;
            case MlTabViewResourceMap.tabImage_INDEX:
                mask |= tabImage_BIT;
                break;
            case MlTabViewResourceMap.tabLabel_INDEX:
                mask |= tabLabel_BIT;
                break;
        }
        return mask;
    }

    /**
     * Reads a per-tab resource: pn picks the tab through pageNameToPos, and s names the resource
     * in _resourceMap. Returns null when no tab matches, or with a printed warning when the
     * resource name is unknown. Resources that are not per-tab also give null.
     */
    public synchronized Object getTabValue(String pn, String s) {
        MlResource resP;
        int i;

        i  = pageNameToPos(pn);
        if (i < 0) {
            return null;
        }

        // The resource index found here is what getTabValueByIndex switches on.
        resP = _resourceMap.lookupByName(s);

        if (resP == null) {
            String error = "getTabValue(): Unknown resource " + s;
            System.out.println("Ml: WARNING: " + error);
            return null;
        }

        return getTabValueByIndex(_tabs[i], resP.index);
    }

    /**
     * Copies each staged value whose bit is set into the tab through the tab's setter. It returns
     * true for any bits, so setSubValues treats every staged batch as a change that needs layout.
     */
    protected boolean setTabValues(MlTab tab, long bits) {
        if ((bits & tabFont_BIT)          > 0) {
            tab.setFont(_tabFont);
        }
        if ((bits & tabImage_BIT)         > 0) {
            tab.setImage(_tabImage);
        }
        if ((bits & tabInactiveImage_BIT) > 0) {
            tab.setInactiveImage(_tabInactiveImage);
        }
        if ((bits & tabLabel_BIT)         > 0) {
            tab.setLabel(_tabLabel);
        }
        return true;
    }

    /**
     * Applies per-tab resources. By default they go to every tab. The tab resource narrows the
     * batch to the named tab, wherever it appears in the list, because values are staged first and
     * copied at the end. An unknown tab name makes posStart -1, which leads to a warning. With no
     * tabs the range is empty and false is returned.
     */
    protected boolean setSubValues(MlResources values) {
        // posEnd starts at the last tab, so a batch without a tab resource reaches every tab.
        int i;
        MlResource r;
        boolean flag            = false;
        int posStart            = 0;
        int posEnd              = _tabCount - 1;
        long bits               = 0;
        long mask;
        int count               = values.getCount();

        for (i = 0; i < count; i++) {
            r = values.getResource(i);

            // Considers only values that have been converted and not yet applied. Those that carry
            // a staging bit are marked applied here.
            if (!r.applied && r.converted) {
                mask = getTabValueMask(r.index, 0);
                if (mask > 0) {
                    r.applied = true;
                }
                bits |= mask;

                // Each value is stored in a staging field here and reaches tabs only in the copy
                // loop below.
                switch (r.index) {
                    case MlTabViewResourceMap.tab_INDEX:
                        //the tab the other values apply to
                        posStart = pageNameToPos((String) r.value);
                        // posStart and posEnd name the same index, so the copy loop touches one
                        // tab. When several tab resources appear, the last one wins.
                        posEnd = posStart;
                        r.applied = true;
                        break;
                    case MlTabViewResourceMap.tabFont_INDEX:
                        _tabFont = (Font) r.value;
                        break;
                    case MlTabViewResourceMap.tabInactiveImage_INDEX:
                        _tabInactiveImage = (Image) r.value;
                        break;
                    case MlTabViewResourceMap.tabImage_INDEX:
                        _tabImage = (Image) r.value;
                        break;
                    case MlTabViewResourceMap.tabLabel_INDEX:
                        _tabLabel = (String) r.value;
                        break;
                }

            }
        }

        // Copies the staged values into tabs posStart to posEnd. Without any per-tab values
        // nothing is copied and false is returned.
        if (bits        > 0) {
            if (posStart >= 0) {
                for (i = posStart;  i <= posEnd;  i++) {
                    if (setTabValues(_tabs[i], bits)) {
                        flag = true;
                    }
                }
                return flag;
            }
            System.out.println("Ml: WARNING: setValues() - invalid tab(s) specified");
        }

        return flag;
    }

    /**
     * The superclass is asked first, and the tab view indexes are answered only when it returns
     * null. Integer and boolean fields come back boxed in new objects, colors as the stored
     * object, and unknown indexes as null.
     */
    public Object getValueByIndex(int resourceIndex) {

        Object ret;

        // A non-null answer from the superclass is returned unchanged.
        ret                 = super.getValueByIndex(resourceIndex);
        if (ret           != null) {
            return ret;
        }

        switch (resourceIndex) {
            case MlTabViewResourceMap.activeTabNum_INDEX:
                ret = new Integer(_activeTabNum);
                break;
            case MlTabViewResourceMap.autoSelect_INDEX:
                ret = new Boolean(_autoSelect);
                break;
            case MlTabViewResourceMap.blankBackground_INDEX:
                ret = _blankBackground;
                break;
            case MlTabViewResourceMap.bottomShadowColor_INDEX:
                ret = _bottomShadowColor;
                break;
            case MlTabViewResourceMap.cornerDimension_INDEX:
                ret = new Integer(_cornerDimension);
                break;
            case MlTabViewResourceMap.cornerStyle_INDEX:
                ret = new Integer(_cornerStyle);
                break;
            case MlTabViewResourceMap.debugLevel_INDEX:
                ret = new Integer(_debugLevel);
                break;
            case MlTabViewResourceMap.highlightColor_INDEX:
                ret = _highlightColor;
                break;
            case MlTabViewResourceMap.highlightThickness_INDEX:
                ret = new Integer(_highlightThickness);
                break;
            case MlTabViewResourceMap.imageMargin_INDEX:
                ret = new Integer(_imageMargin);
                break;
            case MlTabViewResourceMap.inactiveBackground_INDEX:
                ret = _inactiveBackground;
                break;
            case MlTabViewResourceMap.inactiveForeground_INDEX:
                ret = _inactiveForeground;
                break;
            case MlTabViewResourceMap.marginHeight_INDEX:
                ret = new Integer(_marginHeight);
                break;
            case MlTabViewResourceMap.marginWidth_INDEX:
                ret = new Integer(_marginWidth);
                break;
            case MlTabViewResourceMap.shadowThickness_INDEX:
                ret = new Integer(_shadowThickness);
                break;
            case MlTabViewResourceMap.spacing_INDEX:
                ret = new Integer(_spacing);
                break;
            case MlTabViewResourceMap.tabBarHeight_INDEX:
                ret = new Integer(_tabBarHeight);
                break;
            case MlTabViewResourceMap.tabCount_INDEX:
                ret = new Integer(_tabCount);
                break;
            case MlTabViewResourceMap.tabPlacement_INDEX:
                ret = new Integer(_tabPlacement);
                break;
            case MlTabViewResourceMap.tabsPerRow_INDEX:
                ret = new Integer(_tabsPerRow);
                break;
            case MlTabViewResourceMap.topShadowColor_INDEX:
                ret = _topShadowColor;
                break;
        }
        return ret;
    }

    /**
     * Applies converted resources after the superclass has handled its own. Each resource with a
     * tab view index that is not yet applied updates its field and is marked applied. Color
     * changes ask for a redraw and geometry changes ask for a layout. Per-tab values then go
     * through setSubValues, and its success also asks for a layout. Layout runs before draw, so
     * drawing uses the new positions.
     */
    protected synchronized void setValuesConverted(MlResources values) {

        // The superclass runs first, so entries it marks applied are skipped below.
        super.setValuesConverted(values);

        int i;
        MlResource res;
        boolean layoutNeeded    = false;
        boolean drawNeeded      = false;
        int intValue;
        boolean booleanValue;
        int count               = values.getCount();

        for (i = 0; i < count; i++) {
            res = values.getResource(i);

            if (!res.applied && res.converted) {
                intValue = 0;
                // Int_TYPE values are unboxed as Integer and Boolean_TYPE values as Boolean. Other
                // types leave the default of 0 or false.
                if (res.type       == MlResourceMap.Int_TYPE) {
                    intValue = ((Integer)res.value).intValue();
                }

                booleanValue = false;
                if (res.type       == MlResourceMap.Boolean_TYPE) {
                    booleanValue = ((Boolean)res.value).booleanValue();
                }

                switch (res.index) {
                    // Changes only how add selects the first page, so no redraw is needed.
                    case MlTabViewResourceMap.autoSelect_INDEX:
                        _autoSelect = booleanValue;
                        res.applied = true;
                        break;
                    case MlTabViewResourceMap.blankBackground_INDEX:
                        _blankBackground = (Color) res.value;
                        drawNeeded = true;
                        res.applied = true;
                        break;
                    case MlTabViewResourceMap.bottomShadowColor_INDEX:
                        _bottomShadowColor = (Color) res.value;
                        drawNeeded = true;
                        res.applied = true;
                        break;
                    case MlTabViewResourceMap.cornerDimension_INDEX:
                        _cornerDimension = intValue;
                        layoutNeeded = true;
                        res.applied = true;
                        break;
                    case MlTabViewResourceMap.cornerStyle_INDEX:
                        _cornerStyle = intValue;
                        layoutNeeded = true;
                        res.applied = true;
                        break;
                    // Affects only the trace output.
                    case MlTabViewResourceMap.debugLevel_INDEX:
                        _debugLevel = intValue;
                        res.applied = true;
                        break;
                    case MlTabViewResourceMap.highlightColor_INDEX:
                        _highlightColor = (Color) res.value;
                        drawNeeded = true;
                        res.applied = true;
                        break;
                    case MlTabViewResourceMap.highlightThickness_INDEX:
                        _highlightThickness = intValue;
                        layoutNeeded = true;
                        res.applied = true;
                        break;
                    case MlTabViewResourceMap.imageMargin_INDEX:
                        _imageMargin = intValue;
                        layoutNeeded = true;
                        res.applied = true;
                        break;
                    case MlTabViewResourceMap.inactiveBackground_INDEX:
                        _inactiveBackground = (Color) res.value;
                        drawNeeded = true;
                        res.applied = true;
                        break;
                    case MlTabViewResourceMap.inactiveForeground_INDEX:
                        _inactiveForeground = (Color) res.value;
                        drawNeeded = true;
                        res.applied = true;
                        break;
                    case MlTabViewResourceMap.marginHeight_INDEX:
                        _marginHeight = intValue;
                        layoutNeeded = true;
                        res.applied = true;
                        break;
                    case MlTabViewResourceMap.marginWidth_INDEX:
                        _marginWidth = intValue;
                        layoutNeeded = true;
                        res.applied = true;
                        break;
                    case MlTabViewResourceMap.shadowThickness_INDEX:
                        _shadowThickness = intValue;
                        layoutNeeded = true;
                        res.applied = true;
                        break;
                    case MlTabViewResourceMap.spacing_INDEX:
                        _spacing = intValue;
                        layoutNeeded = true;
                        res.applied = true;
                        break;
                    // Switching between a row side and a column side changes which layout method
                    // the next pass uses.
                    case MlTabViewResourceMap.tabPlacement_INDEX:
                        _tabPlacement = intValue;
                        layoutNeeded = true;
                        res.applied = true;
                        break;
                    // A change in wrap mode moves tabs between rows, so a relayout is needed.
                    case MlTabViewResourceMap.tabsPerRow_INDEX:
                        _tabsPerRow = intValue;
                        layoutNeeded = true;
                        res.applied = true;
                        break;
                    case MlTabViewResourceMap.topShadowColor_INDEX:
                        _topShadowColor = (Color) res.value;
                        drawNeeded = true;
                        res.applied = true;
                        break;
                }

            }
        }

        // setSubValues walks the same resource list and skips the entries marked applied above.
        if (setSubValues(values)) {
            layoutNeeded       = true;
        }

        // layout(true) recomputes positions. It returns at once when another layout or a page show
        // is already running.
        if (layoutNeeded) {
            layout(true);
        }

        // A single redraw covers any mix of changes.
        if (layoutNeeded || drawNeeded) {
            draw();
        }

    }

    //keyboard traversal of the tabs
    protected void traverse(boolean next, MlEvent e) {
        // Moves the focus one tab forward or back without activating a page. It does nothing when
        // there are no tabs.
        int                         i;

        if (_tabCount  == 0) {
            return;
        }

        // The walk starts from the focus tab's index. With no focus tab findTabNum gives -1, so
        // forward lands on tab 0 and backward on -2, which wraps to the last tab.
        i = findTabNum(_focusTab);
        if (next) {
            i++;
        } else {
            i--;
        }

        //wrap around
        if (i < 0) {
            // Wraps in both directions: with 4 tabs, index -1 becomes 3 and index 4 becomes 0.
            i = _tabCount - 1;
        }

        if (i >= _tabCount) {
            i = 0;
        }

        setFocusTab(_tabs[i], e);
    }

    /**
     * Linear search by identity over the used slots. Returns -1 when the tab is absent or null.
     */
    protected int findTabNum(MlTab tab) {

        int                         i;
        for (i = 0;  i < _tabCount;  i++) {
            if (tab == _tabs[i]) {
                return i;
            }

        }

        return -1;
    }

    /**
     * Linear search for the first tab whose pageName equals pn, so the earliest tab wins when
     * names repeat; returns -1 when none matches. pn must be non-null whenever there are tabs,
     * because pn.equals is called on it.
     */
    protected int pageNameToPos(String pn) {
        int                         i;
        for (i = 0;  i < _tabCount;  i++) {
            if (pn.equals(_tabs[i].pageName)) {
                return i;
            }

        }

        return -1;
    }

    /**
     * Moves keyboard focus to tab without activating it, and does nothing when tab already has
     * focus. The old and new focus tabs are both marked dirty with their overlapped boxes, so the
     * focus box moves on the next paint. The event is not read.
     */
    protected void setFocusTab(MlTab tab, MlEvent e) {

        MlTab old;

        if (_focusTab    == tab) {
            return;
        }

        old = _focusTab;
        _focusTab = tab;
        //redraw the old and the new focus tab
        if (old  != null && isShowing()) {
            addDirtyRect(getTabRect(old, true));
        }

        if (tab  != null && isShowing()) {
            addDirtyRect(getTabRect(tab, true));
        }

    }

    /**
     * Makes tab the active tab and shows its page; does nothing when tab is already active. With
     * call true, an activate command carrying the tab's page name is sent before any state
     * changes.
     */
    protected void showPage(MlTab tab, boolean call) {

        int                         i;

        if (_activeTab           == tab) {
            return;
        }

        i = findTabNum(tab);
        if (_debugLevel > 0) {
            System.out.println("TabView: post activated " + i);
        }

        //notify program that this tab is active
        if (call) {
            sendCommand(new MlCommand(this, "activate", null, tab.pageName));
        }

        _activeTab   = tab;
        _activeTabNum = i;

        // With call false, a null tab clears the active tab and returns without layout or redraw.
        if (_activeTab  == null) {
            return;
        }

        //the active row has to move next to the pages
        if (_tabsPerRow       > 0 &&
            tab.row != _activeRow) {
            // In wrap mode a relayout is needed to move the newly active row next to the pages. In
            // single-row mode positions stay the same, so only the redraw follows.
            layout(false);
        }

        // Layout is blocked while _pages shows the page, so any layout call reached from there
        // returns at once.
        _allowLayout = false;
        _pages.show(this, tab.pageName);
        _allowLayout = true;

        // The redraw repaints tab colors and the gap in the border for the new active tab.
        draw();

    }

    /**
     * Adds a tab with no page view; the label also serves as the page name.
     */
    public void addTab(String tabLabel) {

        addTab(tabLabel, null);
    }

    /**
     * The label also serves as the page name, and no view is attached.
     */
    public void addTab(String tabLabel, Image tabImage) {

        add(tabLabel, tabLabel, tabImage, null);

    }

    public void add(String pageName, View v) {
        add(pageName, pageName, null, v);
    }

    /**
     * The page name is also used as the label.
     */
    public void add(String pageName, Image tabImage, View v) {
        add(pageName, pageName, tabImage, v);
    }

    /**
     * Creates a tab with the view's current font and the label, using tabImage as both the active
     * and the inactive image, and appends it. v is registered with _pages under pn. With a null v
     * the tab is stored, but no layout or draw happens here. Otherwise the view relays out and
     * then either shows this page or redraws.
     */
    public synchronized void add(String pn, String tabLabel, Image tabImage, View v) {

        MlTab tab;
        MlTab[] nt;
        int i;

        tab               = new MlTab(this);
        tab.pageComponent       = v;
        tab.pageName      = pn;

        tab.setFont(this._font);
        tab.setLabel(tabLabel);
        tab.setImage(tabImage);
        tab.setInactiveImage(tabImage);

        //grow the tab array when full
        if (_tabAllocCount < (_tabCount + 1)) {
            // The array doubles when full: adding the 33rd tab grows the capacity from 32 to 64
            // and copies the old slots.
            _tabAllocCount = _tabAllocCount * 2;
            nt = new MlTab[_tabAllocCount];
            for (i = 0; i < _tabs.length; i++) {
                nt[i] = _tabs[i];
            }

            _tabs = nt;
        }

        // _tabCount is incremented as the tab is stored, so the new tab becomes the last used
        // slot.
        _tabs[_tabCount++]    = tab;

        if (v == null) {
            return;
        }

        // Layout runs after the page is registered, so sizePagesTo also covers the new view.
        _pages.add(pn, v);
        layout(false);

        //show the first page automatically
        if (_autoSelect         && _pages.getCount()   == 1) {
            // When _autoSelect is set and _pages holds only this page, the tab just appended at
            // _tabCount - 1 is shown without sending an activate command.
            showPage(_tabCount - 1, false);
        } else {
            draw();
        }

    }

    /**
     * Returns the page name of the tab at tabPos, or null when tabPos lies outside 0 to
     * _tabCount-1.
     */
    public synchronized String getNameAtPos(int tabPos) {

        if ((tabPos < 0)                ||
            (tabPos >= _tabCount)) {
            return null;
        }

        return _tabs[tabPos].pageName;
    }

    public synchronized int getPosOfName(String pn) {
        return pageNameToPos(pn);
    }

    /**
     * An unknown name gives -1, which remove(int) rejects with a warning.
     */
    public void remove(String pn) {

        remove(pageNameToPos(pn));
    }

    /**
     * Removes the tab at tp and shifts the later tabs down. Its page view, when it has one, is
     * deleted from _pages, and then the view relays out and redraws. A tp out of range prints a
     * warning and changes nothing.
     */
    public synchronized void remove(int tp) {

        int                         i;

        if ((tp < 0)                ||
            (tp >= _tabCount)) {

            System.out.println("Ml: WARNING: TabView: remove passed invalid value");
            return;
        }

        // Removing the active tab leaves no tab active. Removing an earlier tab lowers
        // _activeTabNum by one so it still names the same tab; for example, active index 3 becomes
        // 2 after index 1 is removed. A removed focus tab clears the focus.
        MlTab t = _tabs[tp];
        if (t == _activeTab) {
            _activeTab = null;
            _activeTabNum = -1;
        } else if (tp < _activeTabNum) {
            _activeTabNum--;
        }
        if (t == _focusTab) {
            _focusTab = null;
        }

        for (i = tp;  i < _tabCount - 1;  i++) {
            _tabs[i] = _tabs[i + 1];
        }

        // Clears the vacated last slot, so _tabs holds no reference past _tabCount.
        _tabs[_tabCount - 1] = null;
        _tabCount--;

        if (t.pageComponent != null) {
            _pages.del(t.pageComponent);
        }

        // Layout runs after the array shrinks, so row assignment and the bar size reflect the
        // remaining tabs.
        layout(false);

        draw();

    }

    /**
     * Shows the page named pn and sends the activate command.
     */
    public void showPage(String pn) {

        showPage(pn, true);
    }

    /**
     * An unknown name becomes -1, and showPage(int, boolean) rejects it with a warning.
     */
    public synchronized void showPage(String pn, boolean notify) {

        showPage(pageNameToPos(pn), notify);
    }

    /**
     * Range-checks tp, then shows that tab's page; notify decides whether the activate command is
     * sent.
     */
    public synchronized void showPage(int tp, boolean notify) {

        if ((tp < 0)                ||
            (tp >= _tabCount)) {
            System.out.println("Ml: WARNING: TabView: showPage passed invalid value");
            return;
        }

        showPage(_tabs[tp], notify);
    }

}
