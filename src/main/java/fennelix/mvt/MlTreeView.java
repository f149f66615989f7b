/*
 * Shows a tree as a grid whose first content column holds one MlTreeCell per row, with each row's
 * level and expand flags kept in MlTreeRowValues. Row flags arrive as resources: setSubValues
 * stages them, and setRowValues stores them and raises _vertVisChangedHint and _recalcTreeWidth.
 * setValuesConverted relayouts and redraws when the width flag is set. preLayout consumes the
 * visibility hint, hides rows under collapsed nodes by setting their height to 0, and rebuilds
 * _linesData, a per-row character map for the tree lines. Mouse-downs are classified by
 * _onTypeAtPos, and a click on a plus/minus box toggles that row through changeRowState, which can
 * also send an expand or collapse command.
 */
package fennelix.mvt;

import netscape.application.Color;
import netscape.application.Image;
import netscape.application.Rect;

///////////////////////////////////////////////////////////////////////////////////////////
// Tree-View is based on a grid-view object where only column 0 (heading column) is used //
///////////////////////////////////////////////////////////////////////////////////////////
public class MlTreeView extends MlGridView {

    /**
     * Shared by every instance and created once by initResourceMap; each constructor installs it
     * as the grid's resource map.
     */
    private static MlTreeResourceMap _treeResMap; // static - treeview resources
    /**
     * Also places the plus/minus hit box in _onTypeAtPos: for level L the box starts
     * (L-1)*2*spacing + spacing - 6 pixels into the cell.
     */
    protected int _levelSpacing;	  // #of pixel to indent tree levels
    protected Color _lineColor;		  // color of tree connection lines
    protected Color _pmColor;         // color of +/- bitmap
    /**
     * The three _row* fields are staging values: setSubValues fills them from resources, and
     * setRowValues copies each one into a row or into the defaults only when its bit is set in the
     * mask.
     */
    protected int _rowLevel;		  // used by setRowValues()
    protected boolean _rowExpands;	  // used by setRowValues()
    protected boolean _rowIsExpanded; // used by setRowValues()
    protected boolean _defaultImagesCreated;  // have default images been created or not ?
    protected Image _fileImage;		  // leaf image
    protected Image _folderOpenImage; // open folder image
    protected Image _folderImage;	  // closed folder image	
    /**
     * Holds one block of _linesMaxLevel+1 bytes per row, with row i's block starting at i times
     * that width, filled with ' ', 'I', 'L', 'E', 'O', '-' and 'P'.
     */
    protected byte[] _linesData;	 // bitmap of actual tree lines
    protected int _linesMaxLevel;   // max level used in tree
    /**
     * Only ever grows, so the array can be longer than the current rows need, and bytes past the
     * current size are left as they were.
     */
    protected int _linesSize;		 // allocated size of _linesData
    /**
     * Raised by setRowValues and by a levelSpacing change; setValuesConverted invalidates the
     * column width and clears it.
     */
    protected boolean _recalcTreeWidth; // recalculate width of heading column

    /* bit flags specific to MlTreeView for row values,
     * firstRowBit is the index of the first bit used here
     */
    private static final long firstRowBit = 3L;
    /**
     * With firstRowBit = 3 these masks are 8, 16 and 32, sitting above the bits numbered below
     * firstRowBit.
     */
    protected static final long rowLevel_BIT = 1L << firstRowBit;
    protected static final long rowExpands_BIT = 1L << (firstRowBit + 1);
    protected static final long rowIsExpanded_BIT = 1L << (firstRowBit + 2);
    /**
     * Unlike the three masks above, this is a bit position (3 + 2 = 5), not a mask.
     */
    protected static final long rowValueLast_BIT = firstRowBit + 2;

    /**
     * Results of _onTypeAtPos, from no grid position at all up to a hit on a row's plus/minus box.
     */
    protected static final int _ON_NOTHING = 0;
    protected static final int _ON_CELL = 1;
    protected static final int _ON_NODE_LINE = 2;
    protected static final int _ON_NODE_PM = 3;

    // ----------------------------------
    private static synchronized void initResourceMap() {
        // Synchronized on the class, so constructors running at the same time still create only
        // one shared map.
        if (_treeResMap != null) {
            return;
        }
        _treeResMap = new MlTreeResourceMap();
    }

    // ----------------------------------
    /** create an MlTreeView*/
    public MlTreeView() {
        this(0, 0, 0, 0);
    }

    // ----------------------------------
    /** create an MlTreeView*/
    public MlTreeView(Rect rect) {
        this(rect.x, rect.y, rect.width, rect.height);
    }

    // ----------------------------------
    /** create an MlTreeView*/
    public MlTreeView(int x, int y, int width, int height) {
        super(x, y, width, height);
        MlResources vals;

        // The tree resource map must be in place before the setValues calls below, which resolve
        // names such as cellType through it.
        initResourceMap();
        _resourceMap = _treeResMap;

        _levelSpacing = 9;
        _lineColor = new Color(70, 70, 70);
        _pmColor = new Color(0, 0, 0);
        _defaultImagesCreated = false;
        _linesData = null; // allocated when necessary by preLayout()
        _linesSize = 0;
        _recalcTreeWidth = false;

        // create row values //
        _defRowValues = new MlTreeRowValues();	// replace ancestors default values

        // add a single column for the tree heading //
        addColumns(1, -1, 1);

        // _defRowValues was replaced just above, before any row exists, because newRow and every
        // cast to MlTreeRowValues in this class need that type. This first set makes ICON_CELL the
        // default type for column 0.
        vals = new MlResources();
        vals.add("cellDefaults", true);
        vals.add("column", 0); // heading column
        vals.add("cellType", "ICON_CELL");
        setValues(vals);

        // don't draw default cell lines //
        vals.clear();
        // Without a column, this second set gives the cell defaults a white background and no
        // borders on any side.
        vals.add("cellDefaults", true);
        vals.add("cellBackground", "#FFFFFF");
        vals.add("cellTopBorderType", "BORDER_NONE");
        vals.add("cellBottomBorderType", "BORDER_NONE");
        vals.add("cellLeftBorderType", "BORDER_NONE");
        vals.add("cellRightBorderType", "BORDER_NONE");
        setValues(vals);
    }

    // ----------------------------------
    // every MLTreeView method is virtual //
    protected synchronized boolean preLayout(boolean calcFit) {
        int i;
        MlTreeRowValues rv;
        int lastLevel = -1, maxLevel = 0;
        MlResources vals = new MlResources();
        int width;
        byte lines[];
        int i0, i1;

        // Does nothing unless a level or expand flag changed since the last pass; the hint is
        // cleared up front and is raised again by setRowValues.
        if (_vertVisChangedHint == false) {
            return false;
        }
        _vertVisChangedHint = false;

        // remove invisible nodes (based on _vertVisChangedHint flag) //
        // remove invisible rows from row array //
        _layoutFrozen = true;

        // lastLevel holds the level of the collapsed node whose subtree is being walked, or -1
        // outside one. Example: levels [0 collapsed, 1, 2, 0] hide rows 1 and 2, and row 3 (level
        // 0, not deeper) ends the subtree.
        for (i = 0; i < _rowCount; i++) {
            rv = (MlTreeRowValues) getRow(1, i).getValues();
            // set max level //
            if (rv.level > maxLevel) {
                maxLevel = rv.level;
            }
            // non-visible ? //
            if ((lastLevel != -1) && (rv.level > lastLevel)) {
                // Rows already hidden are skipped, so setValues only runs for rows whose
                // visibility actually changes.
                if (rv.height == 0) {
                    continue;
                }
                vals.clear();
                vals.add("row", i);
                vals.add("rowHeight", 0); // invisible
                setValues(vals);
            } else {
                // set last level for visibility tracking //
                if (rv.expands && (rv.isExpanded == false)) {
                    // A collapsed node stays visible itself but starts hiding every following row
                    // that is deeper than it.
                    lastLevel = rv.level;
                } else // expands but expanded
                {
                    lastLevel = -1;
                }
                // is visible ? //
                if (rv.height != 0) {
                    continue;
                }
                vals.clear();
                vals.add("row", i);
                // A row outside any collapsed subtree that still has height 0 gets a nonzero
                // height again.
                vals.add("rowHeight", 1); // visible
                setValues(vals);
            }
        }
        _layoutFrozen = false;
        _linesMaxLevel = maxLevel;
        // With no rows there is nothing to map, and _linesData is left as it was.
        if (_rowCount == 0) {
            return (calcFit);	// true=recalculate best fit for scrollbars...
        }

        // calculate lines-bitmap required for drawing tree //
        width = maxLevel + 1;			// width of bitmap
        // Example: maxLevel 2 and 4 rows give a width of 3 and a 12-byte map.
        i1 = width * _rowCount;	// size of bitmap
        if (_linesSize < i1) {
            _linesSize = i1;
            _linesData = new byte[i1];	// allocate bitmap
        }
        lines = _linesData;		// shortcut

        // clear bitmap //
        lastLevel = -1;		// last non-zero position
        // Rows are walked bottom-up with i0 at the current row's block, so each row can read the
        // block of the next visible row below it; lastLevel is reused for that block's start, or
        // -1 when there is none.
        i0 = i1 - width;			// first block of lines //
        for (i = _rowCount - 1; i >= 0; i--) {
            rv = (MlTreeRowValues) getRow(1, i).getValues();
            // Hidden rows keep whatever bytes their block already held; only i0 moves past them.
            if (rv.height == 0) {
                // ignore: invisible row //
                i0 -= width;	// end of next line block //
                continue;
            }
            // clear this block //
            for (i1 = 0; i1 < rv.level - 1; i1++) // clear lines before parent
            {
                // Columns left of the parent's connector become 'I' where the row below has 'L',
                // 'I' or 'E' in the same column, which carries a vertical line upward.
                if ((lastLevel != -1)
                        && ((lines[lastLevel + i1] == 'L')
                        || (lines[lastLevel + i1] == 'I')
                        || (lines[lastLevel + i1] == 'E'))) {
                    lines[i0 + i1] = 'I';	// add line here //
                } else {
                    lines[i0 + i1] = ' ';
                }
            }
            if (rv.level > 0) // not root ?
            {
                // The connector column (level-1) becomes 'E' when the row below also has a line in
                // that column, and 'L' otherwise.
                if ((lastLevel != -1)
                        && ((lines[lastLevel + i1] == 'L')
                        || (lines[lastLevel + i1] == 'I')
                        || (lines[lastLevel + i1] == 'E'))) {
                    lines[i0 + i1] = 'E';			// last element (invisible)
                } else {
                    lines[i0 + i1] = 'L';			// last element (visible)
                }
                i1++;
            }
            // The item mark lands in the column equal to the level; for a root row (level 0) no
            // connector is written and 'O' goes in column 0.
            lines[i0 + i1] = 'O';	// item
            i1++;
            for (; i1 < width; i1++) {
                lines[i0 + i1] = ' ';
            }

            // Trace for levels [0,1,1], width 2: row 2 gets "LO", row 1 sees the 'L' below and
            // gets "EO", and row 0 gets "O ".
            lastLevel = i0;		// start of block
            i0 -= width;			// end of next line block/
        }

        // convert bitmap to real picture //
        if (lastLevel != -1) {
            for (i1 = 0; i1 < width; i1++) {
                if (lines[lastLevel + i1] == 'L') {
                    lines[lastLevel + i1] = '-';	// last element (visible)
                } else if (lines[lastLevel + i1] == 'E') {
                    lines[lastLevel + i1] = 'P';	// last element (invisible)
                }
            }
        }

        // The map is rebuilt even when calcFit is false; calcFit only decides the return value.
        return (calcFit);	// true=recalculate best fit for scrollbars...
    }

    // ----------------------------------
    // analyze Event (on heading column)
    public boolean handleEvent(MlEvent ev) {
        int type;

        // Events other than mouse-down, and mouse-downs with shift or control held, go straight to
        // the grid's own handling.
        if (ev.id != MlEvent.MOUSE_DOWN) { // only mouse-down is handled here
            return super.handleEvent(ev);
        }
        if (ev.shiftDown() || ev.controlDown()) {
            return super.handleEvent(ev);
        }
        type = _onTypeAtPos(ev.x, ev.y);
        // A plain click on the box toggles the row and passes recursive=true, so an expandRow or
        // collapseRow command is sent as well.
        if (type == _ON_NODE_PM) {
            changeRowState(XYToRowColumn(ev.x, ev.y).row, ev, false, true, true);
            return (super.superHandleEvent(ev));	// everything done by command

        }
        // should expanded lines have command?
        if (type == _ON_NODE_LINE) {
            // Clicks in the line area left of the box, like box clicks, go to superHandleEvent
            // instead of the grid's handleEvent.
            return (super.superHandleEvent(ev));
        }

        return super.handleEvent(ev);
    }

    // ----------------------------------
    protected int _onTypeAtPos(int x, int y) {
        MlGridPos pos;
        MlTreeRowValues rv;
        Rect rc;
        int indent;

        if ((pos = XYToRowColumn(x, y)) == null) {
            return _ON_NOTHING;
        }
        // Only content rows in the first content column have a box; any other position counts as a
        // plain cell.
        if ((pos.rowType != 1) || (pos.columnType != 1)
                || (pos.column != 0)) {
            return _ON_CELL;
        }
        // check position of PM icon //
        if ((rc = rowColumnToXY(1, pos.row, 1, 0, false)) == null) {
            return _ON_CELL;
        }
        indent = _levelSpacing;
        rv = (MlTreeRowValues) getRow(1, pos.row).getValues();
        // Example: spacing 9 and level 2 give 1*9*2 + 9 - 6 = 21, so the box spans x+21 to x+34
        // and a 13-pixel square centred vertically in the row.
        rc.x += (rv.level - 1) * indent * 2 + indent - 6;
        rc.width = 13;
        rc.y = rc.y + (rc.height / 2) - 6;
        rc.height = 13;

        // Both ends of each range are inclusive, so the box is hit on 14 pixels across and 14
        // down.
        if ((x < rc.x) || (x > (rc.x + rc.width)) || (y < rc.y) || (y > (rc.y + rc.height))) {
            // Anything left of the box's right edge but outside it, including directly above or
            // below it, counts as the line area.
            if (x < rc.x + rc.width) {
                return _ON_NODE_LINE;
            }
            return _ON_CELL;
        } else {
            return _ON_NODE_PM;
        }
    }

    // ----------------------------------
    // rowIndex may be invalid
    protected synchronized void changeRowState(int row, MlEvent ev, boolean expand, boolean toggle, boolean recursive) {
        MlGridRow gr;
        MlTreeRowValues rv;
        String cmdName;
        MlResources vals;

        // Out-of-range rows and rows that cannot expand are ignored without error.
        if ((gr = getRow(1, row)) == null) {
            return;
        }
        rv = (MlTreeRowValues) gr.getValues();
        if (rv.expands == false) {
            return;	// can't be expanded
        }
        if (toggle == false) {	// use value in "expand" ?
            // In non-toggle mode, asking for the current state changes nothing and sends no
            // command.
            if (expand == rv.isExpanded) {
                return;			// already in this state
            }
        } else {
            expand = !rv.isExpanded;	// use inverse of current state
        }
        // send change-state command //
        if (expand) {
            cmdName = "expandRow";
        } else {
            cmdName = "collapseRow";
        }
        vals = new MlResources();
        vals.add("row", row);
        vals.add("rowIsExpanded", expand);
        // Going through setValues reaches setRowValues, which raises _vertVisChangedHint so the
        // next preLayout hides or shows the subtree.
        setValues(vals);
        // The flag only decides whether a command is sent; the state change above happens either
        // way.
        if (recursive) {
            sendCommand(cmdName, ev, 1, row,
                    4, 0);
        }
    }

    // ----------------------------------
    protected MlGridCell newCell(int row, int col) {
        MlGridCellValues cv;
        MlGridColumn gc;
        MlGridCell c;

        // Only cells of content rows in the first content column become MlTreeCell; all other
        // cells come from the grid.
        if ((rowPosToType(row) == 1) && (colPosToType(col) == 1)
                && (colPosToTypePos(1, col) == 0)) {
            c = new MlTreeCell();
            gc = (MlGridColumn) _colArray.get(col);
            cv = gc.getDefaultCellValues();
            // Falls back to the grid-wide cell defaults when the column has none of its own.
            if (cv == null) {
                cv = _defCellValues;
            }
            c.setValues(cv);
            return (c);
        }

        return super.newCell(row, col);
    }

    // ----------------------------------
    protected void sendCommand(String command, MlEvent ev, int rowType, int row, int colType, int col) {
        // expandRow and collapseRow pass a null event, so the command is then built with no
        // underlying event.
        sendCommand(new MlTreeCommand(this, command,
                (ev != null) ? ev.event : null,
                rowType, row, colType, col));
    }

    // ----------------------------------
    protected MlGridRow newRow() {
        // New rows are built from the tree defaults, so they start with the default level, expands
        // and isExpanded values.
        return new MlGridRow(this, new MlTreeRowValues((MlTreeRowValues) _defRowValues));	// replaces ancestors
    }
    // ----------------------------------

    protected long getRowValueMask(int index, long mask) {
        // The parent's bits are kept, and the three tree resources add their own masks on top.
        long flags = super.getRowValueMask(index, mask);

        switch (index) {
            // These resource indexes must match the cases in getRowValueByIndex, setSubValues and
            // setRowValues.
            case MlTreeResourceMap.rowLevel_INDEX:
                flags |= rowLevel_BIT;
                break;
            case MlTreeResourceMap.rowExpands_INDEX:
                flags |= rowExpands_BIT;
                break;
            case MlTreeResourceMap.rowIsExpanded_INDEX:
                flags |= rowIsExpanded_BIT;
                break;
        }
        return (flags);
    }

    // ----------------------------------
    protected Object getRowValueByIndex(MlGridRow gr, int index) {
        MlTreeRowValues rv;
        Object obj;

        // The parent is asked first, and only a null answer falls through to the tree indexes; any
        // other index gives null.
        if ((obj = super.getRowValueByIndex(gr, index)) != null) {
            return obj;
        }

        rv = (MlTreeRowValues) gr.getValues();
        switch (index) {
            case MlTreeResourceMap.rowLevel_INDEX:
                return new Integer(rv.level);
            case MlTreeResourceMap.rowExpands_INDEX:
                return new Boolean(rv.expands);
            case MlTreeResourceMap.rowIsExpanded_INDEX:
                return new Boolean(rv.isExpanded);
        }
        return (null);
    }

    // ----------------------------------
    protected boolean setRowValues(MlGridRow gr, long mask) {
        MlTreeRowValues rv;
        boolean recalc;

        recalc = super.setRowValues(gr, mask);
        // A null row means the defaults are being set; only the masked fields are copied, and
        // false is returned because defaults need no relayout.
        if (gr == null) // default values ?
        {
            rv = (MlTreeRowValues) _defRowValues;
            if ((mask & rowLevel_BIT) > 0) {
                rv.level = _rowLevel;
            }
            if ((mask & rowExpands_BIT) > 0) {
                rv.expands = _rowExpands;
            }
            if ((mask & rowIsExpanded_BIT) > 0) {
                rv.isExpanded = _rowIsExpanded;
            }
            return false;
        }

        rv = (MlTreeRowValues) gr.getValues();

        // height changed ? //
        if (((mask & rowHeight_BIT) > 0) && (recalc)) {
            _recalcTreeWidth = true;
        }

        // level changed ? //
        if ((mask & rowLevel_BIT) > 0) {
            rv.level = _rowLevel;
            _recalcTreeWidth = true;
            _vertVisChangedHint = true;
            recalc = true;
        }

        // expands changed ? //
        if ((mask & rowExpands_BIT) > 0) {
            rv.expands = _rowExpands;
            _vertVisChangedHint = true;
            recalc = true;
        }

        // isExpanded changed ? //
        if ((mask & rowIsExpanded_BIT) > 0) {
            rv.isExpanded = _rowIsExpanded;
            _vertVisChangedHint = true;
            recalc = true;
        }
        return (recalc);
    }

    // ----------------------------------
    protected synchronized void setSubValues(MlResources vals) {
        int i;
        MlResource res;
        int n = vals.getCount();

        // Resources already applied or not yet converted are skipped. Nothing here marks a
        // resource as applied, which leaves that to the parent.
        for (i = 0; i < n; i++) {
            int intValue = 0;
            boolean booleanValue = false;

            res = vals.getResource(i);
            if (res.applied) {
                continue;
            }
            if (res.converted == false) {
                continue;
            }

            // Values of other types leave intValue at 0 and booleanValue at false, so a level given
            // as anything but an integer becomes level 0.
            if (res.type == MlResourceMap.Int_TYPE) {
                intValue = ((Integer) res.value).intValue();
            } else if (res.type == MlResourceMap.Boolean_TYPE) {
                booleanValue = ((Boolean) res.value).booleanValue();
            }
            switch (res.index) {
                case MlTreeResourceMap.rowLevel_INDEX:
                    _rowLevel = intValue;
                    break;
                case MlTreeResourceMap.rowExpands_INDEX:
                    _rowExpands = booleanValue;
                    break;
                case MlTreeResourceMap.rowIsExpanded_INDEX:
                    _rowIsExpanded = booleanValue;
                    break;
            }
        }
        // The staging fields are filled before the parent runs, so they are already set if the
        // parent goes on to apply row values through setRowValues.
        super.setSubValues(vals);
    }

    // ----------------------------------
    protected boolean setCellValuesResize(MlGridRow gr,
            MlGridColumn gc, MlGridCell cell, long mask) {
        MlTreeRowValues rv;
        boolean resize;

        resize = super.setCellValuesResize(gr, gc, cell, mask);

        // ignore default cells //
        if ((gc.getPos() != _headingColCount)
                || (gr.getPos() < _headingRowCount)
                || (gr.getPos() >= (_headingRowCount + _rowCount))) {
            // Cells outside the first content column or outside the content rows
            // [_headingRowCount, _headingRowCount + _rowCount) keep the parent's result.
            return resize;
        }

        // New text can change both the row height and the column width, and the row's cached
        // string width is marked invalid.
        if ((mask & cellString_BIT) > 0) {
            gr.heightChanged();
            gc.widthChanged();

            // invalidate row because string width has changed //
            rv = (MlTreeRowValues) gr.getValues();
            rv.stringWidthValid = false;
            resize = true;
        }
        // A font change only invalidates the column width and the row's cached string width, not
        // the row height.
        if ((mask & cellFont_BIT) > 0) {
            gc.widthChanged();

            // invalidate row because string width has changed //
            rv = (MlTreeRowValues) gr.getValues();
            rv.stringWidthValid = false;
            resize = true;
        }

        return resize;
    }

    // ----------------------------------
    protected synchronized void setValuesConverted(MlResources vals) {
        int i;
        MlResource res;
        int n = vals.getCount();
        boolean layoutNeeded = false, drawNeeded = false;
        MlGridColumn gc;

        // The parent goes first, and resources it has marked as applied are skipped below.
        super.setValuesConverted(vals);

        for (i = 0; i < n; i++) {
            int intValue = 0;

            res = vals.getResource(i);
            if (res.applied) // continue, if this resource has already been applied
            {
                continue;
            }
            if (res.converted == false) // continue, if resource hasn't been converted
            {
                continue;
            }

            // intValue stays 0 for non-integer values, so a levelSpacing given in another type
            // sets the spacing to 0.
            if (res.type == MlResourceMap.Int_TYPE) {
                intValue = ((Integer) res.value).intValue();
            }
            switch (res.index) {
                case MlTreeResourceMap.levelSpacing_INDEX:
                    _levelSpacing = intValue;
                    _recalcTreeWidth = true;
                    res.applied = true;
                    break;
                case MlTreeResourceMap.connectingLineColor_INDEX:
                    _lineColor = (Color) res.value;
                    drawNeeded = true;
                    res.applied = true;
                    break;
                case MlTreeResourceMap.plusMinusColor_INDEX:
                    _pmColor = (Color) res.value;
                    drawNeeded = true;
                    res.applied = true;
                    break;
            }
        }

        // This also picks up _recalcTreeWidth raised by setRowValues, for example during the
        // parent's pass, and clears it once the column is invalidated.
        if (_recalcTreeWidth) {
            // invalidate heading column //
            if ((gc = getColumn(1, 0)) != null) {
                gc.widthChanged();
            }
            _recalcTreeWidth = false;
            layoutNeeded = true;
        }

        // Layout runs only when the width changed; a colour change alone only redraws.
        if (layoutNeeded) {
            layout(0);
        }
        if (layoutNeeded || drawNeeded) {
            redrawAll();
        }
    }

    // ----------------------------------
    protected void createDefaultImages() {
        MlIconMaker im = new MlIconMaker();

        // Each image is 16 rows of 16 characters, one character per pixel. Only G and Y get
        // colours here, so the colours of the other letters come from MlIconMaker.
        im.setDimensions(16, 16);
        im.setColor('G', 0xff808080); // opaque grey - gray
        im.setColor('Y', 0xffd0d000); // opaque yellow 

        // create file image //
        im.setPixels("   GGGGGGGGG    ");
        im.setPixels("  GWWWWWWWWKK   ");
        im.setPixels("  GWWWWWWWWKWK  ");
        im.setPixels("  GWWWWWWWWKKKK ");
        im.setPixels("  GWWWWWWWWWWGK ");
        im.setPixels("  GWKKKKKKKKWGK ");
        im.setPixels("  GWWWWWWWWWWGK ");
        im.setPixels("  GWWWWWWWWWWGK ");
        im.setPixels("  GWKKKKKKKKWGK ");
        im.setPixels("  GWWWWWWWWWWGK ");
        im.setPixels("  GWWWWWWWWWWGK ");
        im.setPixels("  GWKKKKKKKKWGK ");
        im.setPixels("  GWWWWWWWWWWGK ");
        im.setPixels("  GWWWWWWWWWWGK ");
        im.setPixels("  GGGGGGGGGGGGK ");
        im.setPixels("   KKKKKKKKKKKK ");
        _fileImage = im.createImage();

        // create folder image //  
        im.clear();
        // clear() before each image keeps pixels from the previous image out of this one.
        im.setPixels("                ");
        im.setPixels("                ");
        im.setPixels("     GGGGGG     ");
        im.setPixels("    GYYYYYYG    ");
        im.setPixels("  GGYYYYYYYYGG  ");
        im.setPixels(" GWWWWWWWWWWWYG ");
        im.setPixels(" GWYYYYYYYYYYYGK");
        im.setPixels(" GWYYYYYYYYYYYGK");
        im.setPixels(" GWYYYYYYYYYYYGK");
        im.setPixels(" GWYYYYYYYYYYYGK");
        im.setPixels(" GWYYYYYYYYYYYGK");
        im.setPixels(" GWYYYYYYYYYYYGK");
        im.setPixels(" GWYYYYYYYYYYYGK");
        im.setPixels(" GYYYYYYYYYYYYGK");
        im.setPixels("  GGGGGGGGGGGGKK");
        im.setPixels("   KKKKKKKKKKKK ");
        _folderImage = im.createImage();

        // create open folder image //  
        im.clear();
        im.setPixels("                ");
        im.setPixels("                ");
        im.setPixels("     GGGGGG     ");
        im.setPixels("    GYYYYYYG    ");
        im.setPixels("  GGYYYYYYYYGG  ");
        im.setPixels(" GYYYYYYYYYYYYG ");
        im.setPixels(" GYYYYYYYYYYYYGK");
        im.setPixels("GGGGGGGGGGGYYYGK");
        im.setPixels("GWWWWWWWWWYKYYGK");
        im.setPixels("GWYYYYYYYYYKYYGK");
        im.setPixels(" GYYYYYYYYYYKYGK");
        im.setPixels(" GYYYYYYYYYYKYGK");
        im.setPixels("  GYYYYYYYYYYKGK");
        im.setPixels("  GYYYYYYYYYYKGK");
        im.setPixels("   GGGGGGGGGGGKK");
        im.setPixels("    KKKKKKKKKKK ");
        _folderOpenImage = im.createImage();

        // The three images are built in one pass, and the flag records that they exist.
        _defaultImagesCreated = true;
    }

    // ----------------------------------
    public void addRow(int level, boolean expandable, String text) {
        // Appends (position -1) an expanded row with no image.
        addRow(level, expandable, true, -1, null, text);
    }

    // ----------------------------------
    public synchronized void addRow(int level, boolean expandable, boolean expanded, int position, Image image, String text) {
        MlTreeRowDefinition[] def = new MlTreeRowDefinition[1];

        def[0] = new MlTreeRowDefinition();
        def[0].level = level;
        def[0].expands = expandable;
        def[0].isExpanded = expanded;
        def[0].image = image;
        def[0].string = text;

        addRows(def, position);
    }

    // ----------------------------------
    public synchronized void addRows(MlTreeRowDefinition[] defs, int position) {
        int i, lvl, rowCount = defs.length;
        MlResources vals;
        MlGridRow gr;
        MlTreeRowValues rv;
        boolean frozen;

        // An empty array adds nothing and leaves the layout freeze untouched.
        if (rowCount <= 0) {
            return;
        }

        // An out-of-range position appends: with 3 rows, a position of 7 or -1 becomes 3.
        if ((position < 0) || (position > _rowCount)) {
            position = _rowCount;
        }

        // Freezes layout only if it was not already frozen and restores exactly that state at the
        // end, so nested calls leave a caller's freeze in place.
        frozen = _layoutFrozen;
        if (frozen == false) {
            setValue("layoutFrozen", true);
        }

        addRows(1, position, rowCount);

        vals = new MlResources();
        for (i = 0; i < rowCount; i++) {
            gr = getRow(1, position + i);
            if (gr == null) {
                continue;
            }

            // row-values //
            rv = (MlTreeRowValues) gr.getValues();
            // Negative levels become 0. These fields are written directly, not through setValues,
            // so setRowValues does not run for them.
            lvl = defs[i].level;
            if (lvl < 0) {
                lvl = 0;
            }
            rv.level = lvl;
            rv.expands = defs[i].expands;
            rv.isExpanded = defs[i].isExpanded;
            rv.userObject = defs[i].userObject;

            // cell-values //
            vals.clear();
            // Text and image go through setValues, so setCellValuesResize sees the string change
            // and invalidates the row's string width.
            vals.add("row", position + i);
            vals.add("column", 0); // heading column
            vals.add("cellString", defs[i].string);
            vals.add("cellImage", defs[i].image);
            setValues(vals);
        }

        if (frozen == false) {
            setValue("layoutFrozen", false);
        }
    }

    // ----------------------------------
    // rowIndex may be invalid
    public void collapseRow(int row, boolean recursive) {
        // Passes a null event; recursive only decides whether the collapseRow command is sent.
        changeRowState(row, null, false, false, recursive);
    }

// ----------------------------------
// return number of children of given node or 0
    public synchronized int countRowChildren(int row) {
        MlGridRow gr;
        MlTreeRowValues rv;
        int n, level;

        // Returns 0 for an invalid row or a row that cannot expand, even if deeper rows follow it.
        if ((gr = getRow(1, row)) == null) {
            return (0);
        }
        rv = (MlTreeRowValues) gr.getValues();
        if (rv.expands == false) {
            return (0);
        }
        level = rv.level;

        // Counts every following row deeper than the node, so grandchildren and hidden rows are
        // included. Example: levels [0,1,2,1,0] give 3 for row 0.
        for (n = row + 1;; n++) {
            if ((gr = getRow(1, n)) == null) {
                break;
            }
            rv = (MlTreeRowValues) gr.getValues();
            if (rv.level <= level) {
                break;
            }
        }
        return (n - row - 1);
    }

    // ----------------------------------
    // rowIndex may be invalid
    public void expandRow(int row, boolean recursive) {
        // Passes a null event; recursive only decides whether the expandRow command is sent.
        changeRowState(row, null, true, false, recursive);
    }

// ----------------------------------
    public synchronized boolean XYIsConnectingLine(int x, int y) {
        // True for the area left of a content row's plus/minus box in the first content column,
        // using the same test as mouse handling.
        if (_onTypeAtPos(x, y) == _ON_NODE_LINE) {
            return true;
        }
        return false;
    }

    // ----------------------------------
    public synchronized boolean XYIsPlusMinus(int x, int y) {
        // Uses the same hit box as mouse handling; it does not check whether the row can actually
        // expand.
        if (_onTypeAtPos(x, y) == _ON_NODE_PM) {
            return true;
        }
        return false;
    }
}
