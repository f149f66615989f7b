package fennelix.mvt;

import netscape.application.Color;
import netscape.application.Font;
import netscape.application.Graphics;
import netscape.application.Image;
import netscape.application.Rect;

/**
 * A grid of cells in rows and columns. Rows and columns have a type: 0 heading, 1 content,
 * 2 footer. The full row array holds the heading rows, then the content rows, then the footer
 * rows, and the column array likewise; cell i of a row pairs with column i. Headings stay at the
 * top and left and footers at the bottom and right while the content scrolls.
 */
public class MlGridView extends MlView {

    /**
     * One map shared by all grids, built once by initResourceMap.
     */
    private static MlGridResourceMap _gridResMap;

    /** Width of a scroll bar, and height of the horizontal one. */
    protected static final int BAR_SIZE = 16;

    /** Row value bit: the row height changed. */
    protected static final long rowHeight_BIT = 1L;
    /** Cell value bits, as setCellValuesResize receives them. */
    protected static final long cellType_BIT = 0x1L, cellBackground_BIT = 0x2L,
        cellTopBorderType_BIT = 0x4L, cellBottomBorderType_BIT = 0x8L,
        cellLeftBorderType_BIT = 0x10L, cellRightBorderType_BIT = 0x20L,
        cellImage_BIT = 0x40L, cellString_BIT = 0x80L, cellEditable_BIT = 0x100L,
        cellFont_BIT = 0x20000L;
    /** The cell values that change a cell's preferred size. */
    protected static final long cellSize_BITS = cellType_BIT | cellImage_BIT | cellString_BIT | cellFont_BIT;

    /**
     * Holds MlGridRow objects: heading rows, then content rows, then footer rows. _colArray holds
     * MlGridColumn objects in the same order.
     */
    protected MlArray _rowArray = new MlArray();
    protected MlArray _colArray = new MlArray();
    /**
     * The three row counts always add up to _rowArray.getCount(), and the three column counts to
     * _colArray.getCount(). Only insert changes them.
     */
    protected int _headingRowCount, _rowCount, _footerRowCount;
    protected int _headingColCount, _colCount, _footerColCount;

    /**
     * Each new row gets its own values object built from _defRowValues. New cells share
     * _defCellValues itself, or their column's defaults.
     */
    protected MlGridRowValues _defRowValues;
    protected MlGridCellValues _defCellValues;

    /** Set when rows are added, and by subclasses when rows may show or hide; for preLayout. */
    protected boolean _vertVisChangedHint;
    /** While true, layout and redraw are put off until it is set false again. */
    protected boolean _layoutFrozen;
    /**
     * Set when layout or redraw was put off. layout clears it.
     */
    protected boolean _layoutPending;

    protected int _highlightThickness;
    protected Color _highlightColor;
    protected Color _selectBackground, _selectForeground;
    protected int _toggleSize, _optionSize;
    protected Color _toggleBg, _toggleTopShadowColor, _toggleBotShadowColor, _toggleFg;

    protected boolean _focusIn;
    /** The focus cell, a content row and column. */
    protected int _focusRow, _focusCol;
    /** The first content row and column shown. */
    protected int _firstRow, _firstCol;
    /**
     * Null until the first layout creates both bars.
     */
    protected MlScrollBar _vertBar, _horizBar;
    protected boolean _vertBarOn, _horizBarOn;
    protected MlGridTextField _textField;
    /**
     * The cell being edited. It is kept apart from the focus, so that the focus can move while the
     * text field is open.
     */
    protected int _editRow, _editCol;

    /** Values staged from one resource batch, then copied onto rows or cells. */
    protected int _rowHeight;
    /**
     * Each staged value is meaningful only while its bit is set in the current batch's mask.
     */
    protected int _cellType, _cellTopBorderType, _cellBottomBorderType, _cellLeftBorderType,
        _cellRightBorderType;
    protected Color _cellBackground;
    protected Font _cellFont;
    protected String _cellString;
    protected Image _cellImage;
    protected boolean _cellEditable;

    private static synchronized void initResourceMap() {
        if (_gridResMap != null) {
            return;
        }
        _gridResMap = new MlGridResourceMap();
    }

    /** Creates an empty grid: no rows, no columns, nothing laid out yet. */
    public MlGridView(int x, int y, int width, int height) {
        super(x, y, width, height);
        initResourceMap();
        // Every grid shares the one resource map.
        _resourceMap = _gridResMap;

        _defRowValues = new MlGridRowValues();
        _defCellValues = new MlGridCellValues();
        _highlightThickness = 2;
        _highlightColor = new Color(0, 0, 0);
        _selectBackground = new Color(0, 0, 128);
        _selectForeground = new Color(255, 255, 255);
        _toggleSize = 12;
        _optionSize = 12;
        _toggleBg = new Color(255, 255, 255);
        _toggleTopShadowColor = new Color(128, 128, 128);
        _toggleBotShadowColor = new Color(231, 231, 231);
        _toggleFg = new Color(0, 0, 0);
    }

    // ----------------------------------
    // rows and columns by type

    /** The number of rows (rows true) or columns of a type. */
    private int count(boolean rows, int type) {
        // An unknown type counts as empty.
        switch (type) {
            case 0: return rows ? _headingRowCount : _headingColCount;
            case 1: return rows ? _rowCount : _colCount;
            case 2: return rows ? _footerRowCount : _footerColCount;
        }
        return 0;
    }

    /** The full position of the first row (rows true) or column of a type. */
    private int start(boolean rows, int type) {
        // Adds up the counts of the earlier types. For example, with 1 heading row and 4 content
        // rows, start(true, 2) is 5.
        int pos = 0;
        for (int t = 0; t < type; t++) {
            pos += count(rows, t);
        }
        return pos;
    }

    private void setCount(boolean rows, int type, int n) {
        if (type == 0) {
            if (rows) _headingRowCount = n; else _headingColCount = n;
        } else if (type == 1) {
            if (rows) _rowCount = n; else _colCount = n;
        } else if (rows) {
            _footerRowCount = n;
        } else {
            _footerColCount = n;
        }
    }

    /**
     * -1 when pos lies past every row or column.
     */
    private int posToType(boolean rows, int pos) {
        for (int t = 0; t < 3; t++) {
            if (pos >= start(rows, t) && pos < start(rows, t) + count(rows, t)) {
                return t;
            }
        }
        return -1;
    }

    protected int rowPosToType(int pos) {
        return posToType(true, pos);
    }

    protected int colPosToType(int pos) {
        return posToType(false, pos);
    }

    /**
     * For example, with 2 heading columns, full position 3 is content column 1.
     */
    protected int colPosToTypePos(int type, int pos) {
        return pos - start(false, type);
    }

    /** Row index of a type, or null when out of range. */
    public MlGridRow getRow(int type, int index) {
        if (index < 0 || index >= count(true, type)) {
            return null;
        }
        return (MlGridRow) _rowArray.get(start(true, type) + index);
    }

    /** Column index of a type, or null when out of range. */
    public MlGridColumn getColumn(int type, int index) {
        if (index < 0 || index >= count(false, type)) {
            return null;
        }
        return (MlGridColumn) _colArray.get(start(false, type) + index);
    }

    /**
     * May return null. drawRow and widthInPixels skip null cells.
     */
    private MlGridCell getCell(MlGridRow gr, MlGridColumn gc) {
        return (MlGridCell) gr.getCells().get(gc.getPos());
    }

    /**
     * Makes room for count rows (rows true) or columns of a type before position, or at the end
     * when position is out of range, and returns the full position of the first.
     */
    private int insert(boolean rows, int type, int position, int count) {
        // -1 or any position past n appends. Position n also appends.
        int n = count(rows, type);
        if (position < 0 || position > n) {
            position = n;
        }
        int pos = start(rows, type) + position;
        (rows ? _rowArray : _colArray).add(pos, count);
        // Updating the count shifts the start of later types. For example, heading 1 and content
        // 4, then inserting 2 content rows at -1, gives pos 5 and leaves 6 content rows.
        setCount(rows, type, n + count);
        return pos;
    }

    /**
     * Inserts count rows of a type before position; -1 or a position out of range appends. Rows
     * come from newRow(), their cells from newCell().
     */
    public synchronized void addRows(int type, int position, int count) {
        // A count below 1 or a type outside 0 to 2 is ignored without warning.
        if (count < 1 || type < 0 || type > 2) {
            return;
        }
        int pos = insert(true, type, position, count);
        for (int i = pos; i < pos + count; i++) {
            MlGridRow gr = newRow();
            // Fills the empty slot made by insert. The new row gets one cell per existing column,
            // so cell c pairs with column c.
            _rowArray.set(i, gr);
            for (int c = 0; c < _colArray.getCount(); c++) {
                gr.getCells().addItem(newCell(i, c));
            }
        }
        // New cells may widen any column, so all cached widths are dropped.
        _vertVisChangedHint = true;
        widthsChanged();
        update();
    }

    /** Inserts count columns of a type before position, as addRows does rows. */
    public synchronized void addColumns(int type, int position, int count) {
        if (count < 1 || type < 0 || type > 2) {
            return;
        }
        int pos = insert(false, type, position, count);
        for (int i = pos; i < pos + count; i++) {
            _colArray.set(i, new MlGridColumn(this));
        }
        for (int r = 0; r < _rowArray.getCount(); r++) {
            MlGridRow gr = (MlGridRow) _rowArray.get(r);
            // Each row gets slots at the same full position, so cell indices keep matching column
            // positions.
            gr.getCells().add(pos, count);
            for (int i = pos; i < pos + count; i++) {
                gr.getCells().set(i, newCell(r, i));
            }
            // The new cells may make the row taller.
            gr.heightChanged();
        }
        update();
    }

    /** row and col are full positions. */
    protected MlGridCell newCell(int row, int col) {
        // The cell shares the column's defaults, or else the grid's, without copying them. Later
        // changes to those defaults therefore reach it, until the cell gets values of its own.
        MlGridCellValues cv = ((MlGridColumn) _colArray.get(col)).getDefaultCellValues();
        MlGridCell c = new MlGridCell();
        c.setValues((cv != null) ? cv : _defCellValues);
        return c;
    }

    protected MlGridRow newRow() {
        // Each row gets its own values object, not _defRowValues itself. A later default height
        // therefore reaches only rows created after it.
        return new MlGridRow(this, new MlGridRowValues(_defRowValues));
    }

    private void widthsChanged() {
        for (int i = 0; i < _colArray.getCount(); i++) {
            ((MlGridColumn) _colArray.get(i)).widthChanged();
        }
    }

    private void heightsChanged() {
        for (int i = 0; i < _rowArray.getCount(); i++) {
            ((MlGridRow) _rowArray.get(i)).heightChanged();
        }
    }

    // ----------------------------------
    // geometry

    /** Pixel height of the row, or width of the column, at a full position. */
    private int size(boolean rows, int pos) {
        // Both values are cached by the row or column until it is told of a change.
        return rows ? ((MlGridRow) _rowArray.get(pos)).heightInPixels()
                    : ((MlGridColumn) _colArray.get(pos)).widthInPixels();
    }

    private int total(boolean rows, int type) {
        int sum = 0, s = start(rows, type);
        for (int i = 0; i < count(rows, type); i++) {
            sum += size(rows, s + i);
        }
        return sum;
    }

    /** The height (rows true) or width the cells may take, less the scroll bar across it. */
    private int area(boolean rows) {
        return rows ? bounds().height - (_horizBarOn ? BAR_SIZE : 0)
                    : bounds().width - (_vertBarOn ? BAR_SIZE : 0);
    }

    /**
     * Headings start at 0, and content starts right after the headings. Footers end flush with the
     * far edge, less the scroll bar. For example, with height 300, the horizontal bar on and
     * footers of 40, the footer band starts at 244.
     */
    private int bandStart(boolean rows, int type) {
        if (type == 0) return 0;
        if (type == 1) return total(rows, 0);
        return area(rows) - total(rows, 2);
    }

    private int bandEnd(boolean rows, int type) {
        // The heading band is capped to the area. The content band never ends before it starts, so
        // it is empty when headings and footers fill the area.
        if (type == 0) return Math.min(total(rows, 0), area(rows));
        if (type == 1) return Math.max(bandStart(rows, 1), area(rows) - total(rows, 2));
        return area(rows);
    }

    private int first(boolean rows, int type) {
        // Only content scrolls. Headings and footers always show from their first line.
        if (type != 1) return 0;
        return rows ? _firstRow : _firstCol;
    }

    /** Where a row (rows true) or column of a type starts, or MIN_VALUE when scrolled off before. */
    private int lineStart(boolean rows, int type, int index) {
        int first = first(rows, type);
        // Rows and columns scrolled off before the band have no start. Ones past the band's end
        // still get a start beyond it.
        if (index < first) {
            return Integer.MIN_VALUE;
        }
        int p = bandStart(rows, type), s = start(rows, type);
        for (int i = first; i < index; i++) {
            p += size(rows, s + i);
        }
        return p;
    }

    /** The row (rows true) or column of a type at view coordinate c, or -1. */
    private int lineAt(boolean rows, int type, int c) {
        // The result is relative to the type, not a full position.
        if (c < bandStart(rows, type) || c >= bandEnd(rows, type)) {
            return -1;
        }
        int p = bandStart(rows, type), s = start(rows, type);
        for (int i = first(rows, type); i < count(rows, type); i++) {
            p += size(rows, s + i);
            if (c < p) {
                return i;
            }
        }
        // The point lies in the band but past the last line.
        return -1;
    }

    private Rect bandRect(int rowType, int colType) {
        int x = bandStart(false, colType), y = bandStart(true, rowType);
        return new Rect(x, y, bandEnd(false, colType) - x, bandEnd(true, rowType) - y);
    }

    /**
     * When the rects do not meet, the width or height is 0, never negative.
     */
    private static Rect intersect(Rect a, Rect b) {
        int x = Math.max(a.x, b.x), y = Math.max(a.y, b.y);
        int w = Math.min(a.x + a.width, b.x + b.width) - x;
        int h = Math.min(a.y + a.height, b.y + b.height) - y;
        return new Rect(x, y, Math.max(0, w), Math.max(0, h));
    }

    /** The cell at a point, with type-relative row and column, or null. */
    public MlGridPos XYToRowColumn(int x, int y) {
        // Bands do not overlap, so the first match is the only one.
        for (int rt = 0; rt < 3; rt++) {
            int row = lineAt(true, rt, y);
            if (row < 0) {
                continue;
            }
            for (int ct = 0; ct < 3; ct++) {
                int col = lineAt(false, ct, x);
                if (col >= 0) {
                    return new MlGridPos(rt, row, ct, col);
                }
            }
        }
        return null;
    }

    /**
     * A new Rect of the cell in view coordinates, cut to what is shown when clipped is true; null
     * when no part of the cell is shown.
     */
    public Rect rowColumnToXY(int rowType, int row, int colType, int col, boolean clipped) {
        MlGridRow gr = getRow(rowType, row);
        MlGridColumn gc = getColumn(colType, col);
        if (gr == null || gc == null) {
            return null;
        }
        int y = lineStart(true, rowType, row), x = lineStart(false, colType, col);
        // A row or column scrolled off before its band is not shown at all.
        if (y == Integer.MIN_VALUE || x == Integer.MIN_VALUE) {
            return null;
        }
        // The unclipped rect can reach past the band. The intersection below trims it.
        Rect cell = new Rect(x, y, gc.widthInPixels(), gr.heightInPixels());
        Rect shown = intersect(cell, bandRect(rowType, colType));
        if (shown.width == 0 || shown.height == 0) {
            return null;
        }
        return clipped ? shown : cell;
    }

    // ----------------------------------
    // layout and scroll bars

    /** Hook run before rows are measured; true asks to recalculate the fit of the scroll bars. */
    protected boolean preLayout(boolean calcFit) {
        return calcFit;
    }

    /** Measures rows and columns and sets up the scroll bars; put off while layout is frozen. */
    public synchronized void layout(int flag) {
        // The layout is only recorded here. update or a layoutFrozen false batch runs it later.
        if (_layoutFrozen) {
            _layoutPending = true;
            return;
        }
        preLayout(true);
        _layoutPending = false;
        for (int t = 0; t < 3; t++) {
            int visible = 0;
            for (int i = 0; i < count(true, t); i++) {
                MlGridRow gr = getRow(t, i);
                // Visible positions restart at 0 for each type and skip hidden rows.
                gr.setVisiblePos(gr.isHidden() ? -1 : visible++);
            }
        }

        Rect b = bounds();
        boolean vert = false, horiz = false;
        // twice, since each bar takes room from the other direction
        for (int pass = 0; pass < 2; pass++) {
            // The second pass settles both bars. A bar turns on only when the other bar's room
            // loss needs it, and a bar that is on never turns off in pass 2.
            vert = total(true, 1) > b.height - (horiz ? BAR_SIZE : 0) - total(true, 0) - total(true, 2);
            horiz = total(false, 1) > b.width - (vert ? BAR_SIZE : 0) - total(false, 0) - total(false, 2);
        }
        _vertBarOn = vert;
        _horizBarOn = horiz;
        // Both bars are made once, on the first layout.
        if (_vertBar == null) {
            _vertBar = new MlScrollBar(MlScrollBar.VERTICAL);
            _vertBar.setGrid(this);
            _horizBar = new MlScrollBar(MlScrollBar.HORIZONTAL);
            _horizBar.setGrid(this);
        }
        // Each bar runs the length of the cell area, leaving the corner free when both are on.
        _vertBar.setBounds(b.width - BAR_SIZE, 0, BAR_SIZE, area(true));
        _horizBar.setBounds(0, b.height - BAR_SIZE, area(false), BAR_SIZE);
        _firstRow = layoutBar(true, _vertBar, vert);
        _firstCol = layoutBar(false, _horizBar, horiz);
    }

    /**
     * Sets the bar up in units of shown content rows (rows true) or columns, or takes it away when
     * the content fits, and returns the first content row or column to show.
     */
    private int layoutBar(boolean rows, MlScrollBar bar, boolean on) {
        if (!on) {
            // With no bar, the content shows from its first row or column.
            bar.removeFromSuperview();
            return 0;
        }
        int avail = bandEnd(rows, 1) - bandStart(rows, 1);
        int shown = 0, fit = 0, used = 0;
        // Counts, from the end, how many of the last shown lines fit together. fit stops growing
        // at the first that does not fit. For example, avail 50 and last lines of 20, 20, 20 give
        // fit 2.
        for (int i = count(rows, 1) - 1; i >= 0; i--) {
            int s = size(rows, start(rows, 1) + i);
            if (s == 0) {
                continue;
            }
            shown++;
            if (fit == shown - 1 && used + s <= avail) {
                used += s;
                fit++;
            }
        }
        // The highest start that still fills the band with the last lines. At least 1 line counts
        // as fitting, so a line taller than the band can still be reached. For example, 10 shown
        // and 4 fitting give 6.
        int max = Math.max(0, shown - Math.max(fit, 1));
        // Keeps the current first line, counted in shown lines, clamped to max.
        int value = Math.min(shownIndex(rows, first(rows, 1)), max);
        bar.setValues(value, shown - max, 0, max);
        addSubview(bar);
        // Turns the bar value back into a content index that skips lines of size 0.
        return nthShown(rows, value);
    }

    /** How many shown content rows (rows true) or columns come before index. */
    private int shownIndex(boolean rows, int index) {
        int n = 0;
        // Lines of size 0 do not count. An index past the end counts every shown line.
        for (int i = 0; i < index && i < count(rows, 1); i++) {
            if (size(rows, start(rows, 1) + i) > 0) {
                n++;
            }
        }
        return n;
    }

    /** The content row (rows true) or column that is shown n-th. */
    private int nthShown(boolean rows, int n) {
        for (int i = 0; i < count(rows, 1); i++) {
            if (size(rows, start(rows, 1) + i) > 0 && n-- == 0) {
                return i;
            }
        }
        // n past the last shown line gives 0.
        return 0;
    }

    public void handleVertScrollBarEvent(MlEvent ev) {
        // The bar counts shown rows, so its value is mapped back to a content row.
        _firstRow = nthShown(true, _vertBar.getValue());
        redrawAll();
    }

    public void handleHorizScrollBarEvent(MlEvent ev) {
        _firstCol = nthShown(false, _horizBar.getValue());
        redrawAll();
    }

    public synchronized void didSizeBy(int dw, int dh) {
        super.didSizeBy(dw, dh);
        layout(0);
        redrawAll();
    }

    /** Lays out and redraws now, or when layout is unfrozen. */
    private void update() {
        // Set before the check, so a frozen grid still lays out once it is unfrozen.
        _layoutPending = true;
        if (!_layoutFrozen) {
            layout(0);
            redrawAll();
        }
    }

    public void redrawAll() {
        if (_layoutFrozen) {
            _layoutPending = true;
            return;
        }
        draw();
    }

    // ----------------------------------
    // drawing

    public synchronized void drawView(Graphics g) {
        // The whole view is cleared first, so space with no cells shows the background.
        g.setColor(_background);
        g.fillRect(0, 0, bounds().width, bounds().height);

        MlGridDrawInfo info = new MlGridDrawInfo();
        info.g = g;
        info.grid = this;
        info.selectBackground = _selectBackground;
        info.selectForeground = _selectForeground;
        info.highlightThickness = _highlightThickness;
        info.highlightColor = _highlightColor;
        for (int rt = 0; rt < 3; rt++) {
            int y = bandStart(true, rt);
            // Starts at the first row shown and stops at the band's end. Rows of height 0 are
            // skipped.
            for (int row = first(true, rt); row < count(true, rt) && y < bandEnd(true, rt); row++) {
                MlGridRow gr = getRow(rt, row);
                int h = gr.heightInPixels();
                if (h > 0) {
                    info.rowType = rt;
                    info.row = row;
                    info.drawSelected = gr.isSelected();
                    drawRow(info, gr, y, h);
                }
                y += h;
            }
        }
    }

    private void drawRow(MlGridDrawInfo info, MlGridRow gr, int y, int h) {
        for (int ct = 0; ct < 3; ct++) {
            Rect band = bandRect(info.rowType, ct);
            int x = band.x;
            for (int col = first(false, ct); col < count(false, ct) && x < band.x + band.width; col++) {
                MlGridColumn gc = getColumn(ct, col);
                Rect cellRect = new Rect(x, y, gc.widthInPixels(), h);
                Rect clip = intersect(cellRect, band);
                // Advances before the skip checks, so a skipped cell still takes its width.
                x += cellRect.width;
                MlGridCell cell = getCell(gr, gc);
                if (clip.width == 0 || clip.height == 0 || cell == null) {
                    continue;
                }
                info.cellRect = cellRect;
                info.clipRect = clip;
                info.drawFocusType = focusType(info.rowType, info.row, ct, col);
                // The clip keeps a cell from painting past its shown part. It is cleared before
                // the next cell.
                info.g.setClipRect(clip);
                cell.draw(info);
                info.g.clearClipRect();
            }
        }
    }

    /** 0 unless the grid has the keyboard focus and this is a content cell of the focus row. */
    private int focusType(int rowType, int row, int colType, int col) {
        // For example, with 3 content columns, the types are 2, 4 and 3 from left to right.
        if (!_focusIn || rowType != 1 || colType != 1 || row != _focusRow) return 0;
        if (_colCount == 1) return 1;
        if (col == 0) return 2;
        if (col == _colCount - 1) return 3;
        return 4;
    }

    // ----------------------------------
    // events

    public boolean handleEvent(MlEvent ev) {
        switch (ev.id) {
            case MlEvent.MOUSE_DOWN:
                return mouseSelect(ev);
            case MlEvent.KEY_ACTION:
                return keyAction(ev);
            case MlEvent.GOT_FOCUS:
                _focusIn = true;
                redrawAll();
                return true;
            case MlEvent.LOST_FOCUS:
                _focusIn = false;
                redrawAll();
                return true;
        }
        return super.handleEvent(ev);
    }

    /** MlView's handling, without the grid's. */
    protected boolean superHandleEvent(MlEvent ev) {
        return super.handleEvent(ev);
    }

    /**
     * A press on a content cell selects its row alone; with control it toggles the row, with
     * shift it selects from the focus row to it. The cell becomes the focus cell and "select" is
     * sent.
     */
    private boolean mouseSelect(MlEvent ev) {
        MlGridPos pos = XYToRowColumn(ev.x, ev.y);
        // Headings, footers and empty space go to MlView.
        if (pos == null || pos.rowType != 1 || pos.columnType != 1) {
            return super.handleEvent(ev);
        }
        MlGridRow gr = getRow(1, pos.row);
        if (ev.controlDown()) {
            gr.setSelected(!gr.isSelected());
        } else {
            // Shift selects the range from the focus row. Before any press, the focus row is 0.
            int from = ev.shiftDown() ? Math.min(_focusRow, pos.row) : pos.row;
            int to = ev.shiftDown() ? Math.max(_focusRow, pos.row) : pos.row;
            for (int i = 0; i < _rowCount; i++) {
                getRow(1, i).setSelected(i >= from && i <= to);
            }
        }
        // The focus moves even when control only toggles the row.
        _focusRow = pos.row;
        _focusCol = pos.column;
        setFocusedView();
        sendCommand("select", ev, 1, pos.row, 1, pos.column);
        redrawAll();
        return true;
    }

    /** Keys move the focus row (selecting it) or the focus column; F2 edits the focus cell. */
    private boolean keyAction(MlEvent ev) {
        // Works in shown rows, so hidden rows are stepped over. last is -1 when no content row is
        // shown.
        int n = shownIndex(true, _focusRow), last = shownIndex(true, _rowCount) - 1;
        // One page is the rows the bar shows, or every shown row when there is no bar.
        int page = _vertBarOn ? Math.max(1, _vertBar.getVisible()) : last + 1;
        switch (ev.key) {
            case MlEvent.UP: n--; break;
            case MlEvent.DOWN: n++; break;
            case MlEvent.PGUP: n -= page; break;
            case MlEvent.PGDN: n += page; break;
            case MlEvent.HOME: n = 0; break;
            case MlEvent.END: n = last; break;
            case MlEvent.LEFT:
            case MlEvent.RIGHT:
                // Clamped to the content columns. With none, the focus column stays 0.
                _focusCol = Math.max(0, Math.min(_colCount - 1, _focusCol + (ev.key == MlEvent.LEFT ? -1 : 1)));
                redrawAll();
                return true;
            case MlEvent.F2:
                startEdit();
                return true;
            default:
                return super.handleEvent(ev);
        }
        // With no shown rows, the key is taken but nothing moves.
        if (last < 0) {
            return true;
        }
        // Clamped, so for example PGDN near the end lands on the last shown row.
        _focusRow = nthShown(true, Math.max(0, Math.min(last, n)));
        for (int i = 0; i < _rowCount; i++) {
            getRow(1, i).setSelected(i == _focusRow);
        }
        // scroll the focus row into view
        if (_focusRow < _firstRow) {
            _firstRow = _focusRow;
        }
        // Stops at the focus row itself, so a row taller than the band shows at the top.
        while (_firstRow < _focusRow && lineStart(true, 1, _focusRow)
               + size(true, start(true, 1) + _focusRow) > bandEnd(true, 1)) {
            _firstRow++;
        }
        // layout reads _firstRow back into the bar's value.
        layout(0);
        redrawAll();
        return true;
    }

    // ----------------------------------
    // editing

    /** Edits the focus cell in a text field when the cell is editable and shown. */
    protected void startEdit() {
        MlGridRow gr = getRow(1, _focusRow);
        MlGridColumn gc = getColumn(1, _focusCol);
        Rect r = rowColumnToXY(1, _focusRow, 1, _focusCol, false);
        // r is null whenever the row or column does not exist or is scrolled off. Checking it
        // first keeps getCell from being reached with a null row.
        if (r == null || getCell(gr, gc) == null || !getCell(gr, gc).isEditable()) {
            return;
        }
        // One text field is made and reused for every edit.
        if (_textField == null) {
            _textField = new MlGridTextField(this);
        }
        _editRow = _focusRow;
        _editCol = _focusCol;
        getCell(gr, gc).configureText(this, gr, _textField, r);
        _textField.setStringValue(getCell(gr, gc).getString());
        addSubview(_textField);
        _textField.setFocusedView();
    }

    /** Return keeps the edited text as the cell's string, escape drops it. */
    public void handleTextEvent(MlEvent ev) {
        // Only return (10) and escape (27) end an edit. Other keys stay with the field.
        if (ev.id != MlEvent.KEY_PRESS || (ev.key != 10 && ev.key != 27)) {
            return;
        }
        if (ev.key == 10) {
            MlResources vals = new MlResources();
            // Goes through setValues like any batch. With no rowType or columnType given, the cell
            // is a content cell.
            vals.add("row", _editRow);
            vals.add("column", _editCol);
            vals.add("cellString", _textField.stringValue());
            setValues(vals);
        }
        // Both return and escape close the field and give the focus back to the grid.
        _textField.removeFromSuperview();
        setFocusedView();
        redrawAll();
    }

    // ----------------------------------
    // resources

    protected synchronized void setValuesConverted(MlResources vals) {
        // MlView applies its own resources first. Those marked applied are skipped below.
        super.setValuesConverted(vals);
        int n = vals.getCount();
        for (int i = 0; i < n; i++) {
            MlResource res = vals.getResource(i);
            if (!res.applied && res.converted && res.index == MlGridResourceMap.layoutFrozen_INDEX) {
                // layoutFrozen is read before anything else, so the check at the end of this batch
                // sees the new value.
                _layoutFrozen = ((Boolean) res.value).booleanValue();
                res.applied = true;
            }
        }
        setSubValues(vals);
        for (int i = 0; i < n; i++) {
            // Any applied resource, the grid's or MlView's, asks for a layout.
            if (vals.getResource(i).applied) {
                _layoutPending = true;
            }
        }
        // Unfreezing runs the layout that was put off, in the same batch.
        if (_layoutPending && !_layoutFrozen) {
            layout(0);
            redrawAll();
        }
    }

    /**
     * Applies row and cell resources. "row", "column", "rowType" and "columnType" pick the rows and
     * columns, wherever they stand in the batch; a missing row or column means all rows or columns
     * of the type (content by default). Row values without a row go to the default row values;
     * with "cellDefaults" cell values go to the default cell values of the column given, or of
     * the grid and every column.
     */
    protected synchronized void setSubValues(MlResources vals) {
        // Row and column types default to content. The first pass reads positions before any
        // values, so their order in the batch does not matter.
        int rowType = 1, colType = 1;
        Integer row = null, col = null;
        boolean defaults = false;
        long rowMask = 0, cellMask = 0;
        int n = vals.getCount();

        for (int i = 0; i < n; i++) {
            MlResource res = vals.getResource(i);
            if (res.applied || !res.converted) {
                continue;
            }
            switch (res.index) {
                case MlGridResourceMap.row_INDEX: row = (Integer) res.value; break;
                case MlGridResourceMap.column_INDEX: col = (Integer) res.value; break;
                case MlGridResourceMap.rowType_INDEX: rowType = ((Integer) res.value).intValue(); break;
                case MlGridResourceMap.columnType_INDEX: colType = ((Integer) res.value).intValue(); break;
                case MlGridResourceMap.cellDefaults_INDEX: defaults = ((Boolean) res.value).booleanValue(); break;
                // Other resources are left unapplied for the second pass.
                default: continue;
            }
            res.applied = true;
        }
        for (int i = 0; i < n; i++) {
            MlResource res = vals.getResource(i);
            if (res.applied || !res.converted) {
                continue;
            }
            // A resource is tried as a row value first, then as a cell value.
            long mask = getRowValueMask(res.index, 0);
            if (mask != 0) {
                if (res.index == MlGridResourceMap.rowHeight_INDEX) {
                    _rowHeight = ((Integer) res.value).intValue();
                }
                rowMask |= mask;
                res.applied = true;
                continue;
            }
            // With cellDefaults set, strings and images stay unapplied.
            mask = stageCellValue(res, defaults);
            if (mask != 0) {
                cellMask |= mask;
                res.applied = true;
            }
        }

        if (rowMask != 0) {
            // Without a row, only the default row values change, and only rows added later get
            // them.
            if (row == null) {
                setRowValues(null, rowMask);
            } else if (getRow(rowType, row.intValue()) == null) {
                System.out.println("Ml: WARNING: setValues() - invalid row specified");
            } else {
                setRowValues(getRow(rowType, row.intValue()), rowMask);
            }
        }
        if (cellMask != 0) {
            setCellValues(rowType, row, colType, col, defaults, cellMask);
        }
    }

    /** Stages one cell value and returns its bit, or 0 when it is no cell value here. */
    private long stageCellValue(MlResource res, boolean defaults) {
        // Only Int_TYPE values are read as ints. Names converted by MlGridResourceMap already are.
        int i = (res.type == MlResourceMap.Int_TYPE) ? ((Integer) res.value).intValue() : 0;
        switch (res.index) {
            case MlGridResourceMap.cellType_INDEX: _cellType = i; return cellType_BIT;
            case MlGridResourceMap.cellBackground_INDEX: _cellBackground = (Color) res.value; return cellBackground_BIT;
            case MlGridResourceMap.cellFont_INDEX: _cellFont = (Font) res.value; return cellFont_BIT;
            case MlGridResourceMap.cellTopBorderType_INDEX: _cellTopBorderType = i; return cellTopBorderType_BIT;
            case MlGridResourceMap.cellBottomBorderType_INDEX: _cellBottomBorderType = i; return cellBottomBorderType_BIT;
            case MlGridResourceMap.cellLeftBorderType_INDEX: _cellLeftBorderType = i; return cellLeftBorderType_BIT;
            case MlGridResourceMap.cellRightBorderType_INDEX: _cellRightBorderType = i; return cellRightBorderType_BIT;
            case MlGridResourceMap.cellEditable_INDEX: _cellEditable = ((Boolean) res.value).booleanValue(); return cellEditable_BIT;
        }
        // a string or an image belongs to a cell, never to the default values
        if (defaults) {
            return 0;
        }
        switch (res.index) {
            case MlGridResourceMap.cellString_INDEX: _cellString = (String) res.value; return cellString_BIT;
            case MlGridResourceMap.cellImage_INDEX: _cellImage = (Image) res.value; return cellImage_BIT;
        }
        return 0;
    }

    /**
     * String and image are not values; setCellValues sets them on the cell itself.
     */
    private void applyCellValues(MlGridCellValues v, long mask) {
        if ((mask & cellType_BIT) != 0) v.type = _cellType;
        if ((mask & cellBackground_BIT) != 0) v.background = _cellBackground;
        // setFont keeps the font metrics in step with the font.
        if ((mask & cellFont_BIT) != 0) v.setFont(_cellFont);
        if ((mask & cellTopBorderType_BIT) != 0) v.topBorderType = _cellTopBorderType;
        if ((mask & cellBottomBorderType_BIT) != 0) v.bottomBorderType = _cellBottomBorderType;
        if ((mask & cellLeftBorderType_BIT) != 0) v.leftBorderType = _cellLeftBorderType;
        if ((mask & cellRightBorderType_BIT) != 0) v.rightBorderType = _cellRightBorderType;
        if ((mask & cellEditable_BIT) != 0) v.editable = _cellEditable;
    }

    private void setCellValues(int rowType, Integer row, int colType, Integer col, boolean defaults, long mask) {
        // A bad column aborts the whole cell part of the batch, defaults included.
        if (col != null && getColumn(colType, col.intValue()) == null) {
            System.out.println("Ml: WARNING: setValues() - invalid column specified");
            return;
        }
        if (defaults) {
            if (col != null) {
                MlGridColumn gc = getColumn(colType, col.intValue());
                if (gc._defaultCellValues == null) {
                    // the column's cells that used the grid's defaults follow the column's now
                    gc._defaultCellValues = new MlGridCellValues(_defCellValues);
                    for (int r = 0; r < _rowArray.getCount(); r++) {
                        MlGridCell cell = getCell((MlGridRow) _rowArray.get(r), gc);
                        // Only cells still sharing the grid's defaults are moved over. Cells with
                        // values of their own keep them.
                        if (cell.getValues() == _defCellValues) {
                            cell.setValues(gc._defaultCellValues);
                        }
                    }
                }
                applyCellValues(gc._defaultCellValues, mask);
            } else {
                // Cells sharing the grid's or a column's defaults change along with them.
                applyCellValues(_defCellValues, mask);
                for (int c = 0; c < _colArray.getCount(); c++) {
                    MlGridCellValues cv = ((MlGridColumn) _colArray.get(c)).getDefaultCellValues();
                    if (cv != null) {
                        applyCellValues(cv, mask);
                    }
                }
            }
            // Shared values may be used anywhere, so every row and column is measured again.
            if ((mask & cellSize_BITS) != 0) {
                heightsChanged();
                widthsChanged();
            }
            return;
        }
        if (row != null && getRow(rowType, row.intValue()) == null) {
            System.out.println("Ml: WARNING: setValues() - invalid row specified");
            return;
        }
        // A missing row or column means the whole range of its type. A type with no lines gives an
        // end of -1, so nothing is changed.
        int r0 = (row != null) ? row.intValue() : 0;
        int r1 = (row != null) ? r0 : count(true, rowType) - 1;
        int c0 = (col != null) ? col.intValue() : 0;
        int c1 = (col != null) ? c0 : count(false, colType) - 1;
        for (int r = r0; r <= r1; r++) {
            MlGridRow gr = getRow(rowType, r);
            for (int c = c0; c <= c1; c++) {
                MlGridColumn gc = getColumn(colType, c);
                MlGridCell cell = getCell(gr, gc);
                // Values objects may be shared with other cells or with defaults, so a copy is
                // changed and set. A string or image alone needs no copy.
                if ((mask & ~(cellString_BIT | cellImage_BIT)) != 0) {
                    MlGridCellValues v = new MlGridCellValues(cell.getValues());
                    applyCellValues(v, mask);
                    cell.setValues(v);
                }
                if ((mask & cellString_BIT) != 0) {
                    cell.setString(_cellString);
                }
                if ((mask & cellImage_BIT) != 0) {
                    // A null image is set with size 0 by 0.
                    cell.setImage(_cellImage, (_cellImage != null) ? _cellImage.width() : 0,
                                  (_cellImage != null) ? _cellImage.height() : 0);
                }
                setCellValuesResize(gr, gc, cell, mask);
            }
        }
    }

    /** Tells the row and column that a cell changed; true when its size may have changed. */
    protected boolean setCellValuesResize(MlGridRow gr, MlGridColumn gc, MlGridCell cell, long mask) {
        if ((mask & cellSize_BITS) == 0) {
            return false;
        }
        gr.heightChanged();
        gc.widthChanged();
        return true;
    }

    /** Adds the row value bit of a resource index to mask. */
    protected long getRowValueMask(int index, long mask) {
        if (index == MlGridResourceMap.rowHeight_INDEX) {
            mask |= rowHeight_BIT;
        }
        return mask;
    }

    /** Copies the staged row values onto a row, or onto the defaults when gr is null. */
    protected boolean setRowValues(MlGridRow gr, long mask) {
        if ((mask & rowHeight_BIT) == 0) {
            return false;
        }
        if (gr == null) {
            // No row exists to remeasure, so it reports no resize.
            _defRowValues.height = _rowHeight;
            return false;
        }
        gr.getValues().height = _rowHeight;
        gr.heightChanged();
        // hidden rows do not count in column widths
        widthsChanged();
        // True when a row was changed and remeasured.
        return true;
    }

    protected Object getRowValueByIndex(MlGridRow gr, int index) {
        if (index == MlGridResourceMap.rowHeight_INDEX) {
            return new Integer(gr.getValues().height);
        }
        return null;
    }

    /**
     * A row resource of a content row. Returns null for an unknown row or resource, and warns only
     * for the resource.
     */
    public synchronized Object getRowValue(int row, String name) {
        // Only content rows can be read.
        MlGridRow gr = getRow(1, row);
        if (gr == null) {
            return null;
        }
        MlResource res = _resourceMap.lookupByName(name);
        if (res == null) {
            System.out.println("Ml: WARNING: getRowValue(): Unknown resource " + name);
            return null;
        }
        return getRowValueByIndex(gr, res.index);
    }

    public Object getValueByIndex(int index) {
        Object o = super.getValueByIndex(index);
        // MlView is asked first. layoutFrozen is answered here only when MlView returns null.
        if (o == null && index == MlGridResourceMap.layoutFrozen_INDEX) {
            o = new Boolean(_layoutFrozen);
        }
        return o;
    }

    protected void sendCommand(String command, MlEvent ev, int rowType, int row, int colType, int col) {
        // ev may be null. The command then carries no event.
        sendCommand(new MlGridCommand(this, command, (ev != null) ? ev.event : null,
                rowType, row, colType, col));
    }
}
