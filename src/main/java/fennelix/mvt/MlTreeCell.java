/*
 * Paints and sizes one tree-node cell of an MlTreeView: dotted connecting lines, an icon, a
 * plus/minus box, selection and focus rectangles, and the label. draw reads per-row line codes
 * from the grid's _linesData, which must already be computed. When the cell has no image of its
 * own, draw uses the grid's default folder and file images. getPreferredWidth caches the label's
 * pixel width in the row's MlTreeRowValues, and configureText and draw reuse that cache.
 * configureText and getPreferredWidth share _getNodeLabelIndent, whose sum matches the text offset
 * draw computes.
 */
package fennelix.mvt;

import netscape.application.FontMetrics;
import netscape.application.Graphics;
import netscape.application.Image;
import netscape.application.Rect;
import netscape.application.TextField;

/**
 * A cell with icons and plus/minus info for MlTreeView
 * <p>
 * String: 		name
 * Image: 		icon
 * 
 */
public class MlTreeCell extends MlGridCell {
	
public int getPreferredHeight(MlGridView grid, MlGridRow row, 
	MlGridColumn column, int fontHeight)
{
	int height = super.getPreferredHeight(grid, row, column, fontHeight);
	if (_values.type != 2) return(0); // only draw user cells
	// Without its own image the cell is at least 20 pixels plus its vertical margins. Example:
	// margins 2 and 3 give 25, so a super height of 18 becomes 25 while 30 stays 30.
	int imageHeight = 20 + _values.topMargin + _values.bottomMargin;
	if (_image != null || height >= imageHeight) return(height);
	return(imageHeight); 
}

// subclass may override to add more indentation
protected int _getNodeLabelIndent(MlTreeView grid, MlTreeRowValues rowValues)
{
	// The indent is 4 pixels, plus two level spacings per level, plus the icon width, which is 16
	// for the default images. Example: level 2, _levelSpacing 8 and no image give 4 + 32 + 16 =
	// 52.
	int indent = 4 + rowValues.level * grid._levelSpacing * 2;
	if (_image == null)
		indent += 16;
	else
		indent += _imageWidth;
	return(indent);
}

/**
 *  Positions the edit text field after the node's indent and icon.
 */
public void configureText(MlGridView grid, MlGridRow row, 
	TextField textField, Rect cellBounds)
{
	// Cells whose type is not 2 keep the grid cell's normal text field placement.
	if (_values.type != 2) {
		super.configureText(grid, row, textField, cellBounds);
		return;
	}
	MlTreeRowValues rowValues = (MlTreeRowValues)(row.getValues());
	int indent = _getNodeLabelIndent((MlTreeView)grid, rowValues);
	int fieldX = cellBounds.x + indent;
	int fieldWidth = cellBounds.width - indent;
	// The field is at most 100 pixels wide, but a larger cached label width widens it to that
	// width plus 4, even past the cell edge; a 140-pixel label gives 144.
	if (fieldWidth > 100) fieldWidth = 100;
	if (rowValues.stringWidthValid && rowValues.stringWidth > fieldWidth)
		fieldWidth = rowValues.stringWidth + 4;
	textField.setBounds(fieldX, cellBounds.y, fieldWidth, cellBounds.height);
}

public int getPreferredWidth(MlGridView grid, MlGridRow row, 
	MlGridColumn column, int fontWidth)
{
	if (_values.type != 2) return(0); // only draw user cells
	MlTreeView treeView = (MlTreeView)grid;
	MlTreeRowValues rowValues = (MlTreeRowValues)(row.getValues());
	// A row whose height is 0 contributes no width.
	if (rowValues.height == 0) return(0);
	// The label width is measured once with the cell font and stored on the row, then reused until
	// stringWidthValid is cleared; a null string counts as width 0.
	if (!rowValues.stringWidthValid) {
		rowValues.stringWidth = 0;
		if (_string != null) {
			FontMetrics fm = new FontMetrics(_values.font);
			if (fm != null) rowValues.stringWidth = fm.stringWidth(_string);
		}
		rowValues.stringWidthValid = true;
	}
	// Example: an indent of 52 and a 60-pixel label give a preferred width of 116.
	return (_getNodeLabelIndent(treeView, rowValues) + 
			rowValues.stringWidth + 4);
}

// draw the connecting lines level by level, then the icon, plus/minus sign,
// selection, focus rectangle and text
public void draw(MlGridDrawInfo info)
{
	if (_values.type != 2) return;
	Graphics g = info.g;
	Rect winClip = info.clipRect;
	Rect cellBounds = info.cellRect;
	MlTreeView grid = (MlTreeView)info.grid;
	byte lines[] = grid._linesData;
	// Without line codes nothing can be placed, so the cell prints a warning and paints nothing,
	// not even its background.
	if (lines == null) {
		System.out.println(
			"Ml: WARNING: DrawIconCell() - no lines data calculated");
		return;
	}
	MlTreeRowValues rowValues = (MlTreeRowValues)
		grid.getRow(info.rowType, info.row).getValues();
	Rect textRect = new Rect();
	Rect savedClip = null;

	// fill open area
	g.setColor(_values.background);
	g.fillRect(winClip.x, winClip.y, winClip.width, winClip.height);
	int imageWidth = 0, imageHeight = 0;
	Image image;
	
	// draw lines & levels
	int levelSpacing = grid._levelSpacing;
	int totalSpacing = levelSpacing * 2;
	int cellTop = cellBounds.y;
	int cellBottom = cellTop + cellBounds.height - 1;
	int cellLeft = cellBounds.x;
	int cellMid = cellBounds.y + (cellBounds.height / 2);
	// Dots are drawn only on even coordinates, so the midline is forced to be even; an odd midline
	// would make drawHorizConnectingLine skip every connector in this row.
	if ((cellMid & 1) > 0) cellMid += 1;
	g.setColor(grid._lineColor);
	// _linesData holds _linesMaxLevel + 1 codes per row, so row r starts at r * (max + 1); with
	// max 3, row 5 starts at 20.
	int linesIndex = info.row * (grid._linesMaxLevel + 1); 
	for (int level = 0; level <= grid._linesMaxLevel; level++) {
		int lineLeft = cellLeft + totalSpacing * level;
		// Levels starting at or past the clip's right edge are skipped, and the helpers clip each
		// pixel for the rest.
		if (lineLeft >= winClip.x + winClip.width) continue;
		lineLeft += levelSpacing; // middle of level
		switch (lines[linesIndex + level]) {
			default:
				break;
			case 'E':
				drawVertConnectingLine(g, winClip, lineLeft, cellTop,
					cellBottom);
				drawHorizConnectingLine(g, winClip, lineLeft, cellMid,
					cellLeft + totalSpacing * (level + 1));
				break;
			case 'P':
				drawVertConnectingLine(g, winClip, lineLeft, cellMid,
					cellBottom);
				drawHorizConnectingLine(g, winClip, lineLeft, cellMid,
					cellLeft + totalSpacing * (level + 1));
				break;
			case 'L':
				drawVertConnectingLine(g, winClip, lineLeft, cellTop,
					cellMid);
				drawHorizConnectingLine(g, winClip, lineLeft, cellMid,
					cellLeft + totalSpacing * (level + 1));
				break;
			case '-':
				drawHorizConnectingLine(g, winClip, lineLeft, cellMid,
					cellLeft + totalSpacing * (level + 1));
				break;
			case 'I':
				drawVertConnectingLine(g, winClip, lineLeft, cellTop,
					cellBottom);
				break;
			case 'O':
				textRect.x = cellLeft + totalSpacing * (level);
				textRect.y = cellBounds.y;
				textRect.width = cellBounds.width - (textRect.x - cellLeft);
				textRect.height = cellBounds.height;
				if (_image != null) {
					image = _image;
					imageWidth = _imageWidth;
					imageHeight = _imageHeight;
				}
				else {
					// Default images are created on first use and chosen as open folder, closed
					// folder or file from expands and isExpanded; the recorded icon size later
					// offsets the text.
					if (!grid._defaultImagesCreated) grid.createDefaultImages();
					if (rowValues.expands && rowValues.isExpanded) {
						image = grid._folderOpenImage;
					} else if (rowValues.expands) {
						image = grid._folderImage;
					} else {
						image = grid._fileImage;
					}
					imageWidth = 16;
					imageHeight = 16;
				}
				MlUtil.drawImage(g, image, grid, imageWidth, imageHeight,
					MlUtil.ALIGNMENT_BOTTOM_LEFT, textRect, winClip);
				break;
		}
	}
	
	// draw plus/minus sign
	boolean clipped = false;
	// The 11-pixel box is centred on the parent level's line, 5 pixels left of its middle.
	// Example: level 2 and spacing 8 give x + 16 + 8 - 5 = x + 19, centred at x + 24.
	textRect.x = cellBounds.x + (rowValues.level - 1) * totalSpacing +
		levelSpacing - 5;
	textRect.y = cellMid - 5;
	textRect.width = 11;
	textRect.height = 11;
	int plusMinusView = MlUtil.rectIntersect(textRect, winClip);
	// Only expandable rows below level 0 get a box; a partly visible box needs the clip narrowed
	// to winClip, with the old clip saved.
	if (rowValues.expands && rowValues.level > 0 && plusMinusView != MlUtil.RECT_OUTSIDE) {
		if (plusMinusView == MlUtil.RECT_PARTIAL) {
			clipped = true;
			savedClip = g.clipRect();
			g.setClipRect(winClip);
		}
		int pmLeft = textRect.x;
		int pmRight = textRect.x + textRect.width - 1;
		int pmTop = textRect.y;
		int pmBottom = textRect.y + textRect.height - 1;
		g.setColor(_values.background);
		g.fillRect(pmLeft, pmTop, 11, 11);
		g.setColor(grid._lineColor);
		// The outline is inset one pixel inside the filled square.
		g.drawLine(pmLeft + 1, pmTop + 1, pmRight - 1, pmTop + 1);  // top
		g.drawLine(pmRight - 1, pmTop + 1, pmRight - 1, pmBottom - 1);  // right
		g.drawLine(pmLeft + 1, pmBottom - 1, pmRight - 1, pmBottom - 1); // bottom
		g.drawLine(pmLeft + 1, pmTop + 1, pmLeft + 1, pmBottom - 1); // left
		g.setColor(grid._pmColor);
		// The vertical stroke appears only when collapsed, so collapsed nodes show a plus and
		// expanded ones a minus.
		if (!rowValues.isExpanded)
			g.drawLine(pmLeft + 5, pmTop + 3, pmLeft + 5, pmTop + 7); // vert
		g.drawLine(pmLeft + 3, pmTop + 5, pmLeft + 7, pmTop + 5); // horiz
	}
	
	// draw rectangle, clip rectangle, fill rectangle & text string
	int rectLeft = totalSpacing * rowValues.level + imageWidth + 4;
	textRect.x = cellBounds.x + rectLeft;
	textRect.y = cellBounds.y;
	textRect.height = cellBounds.height;
	textRect.width = 0;
	// With one column and a cached width the highlight hugs the label; otherwise it fills the rest
	// of the cell, or has zero width when the indent exceeds the cell.
	if (grid._colCount == 1 && rowValues.stringWidthValid) {
		textRect.width = rowValues.stringWidth + 4;
	} else if (cellBounds.width > rectLeft) {
		textRect.width = cellBounds.width - rectLeft;
	}
	int rectView = MlUtil.rectIntersect(textRect, winClip);
	
	// draw highlighted selection rectangle 
	if (rectView != MlUtil.RECT_OUTSIDE && info.drawSelected) {
		// Clipping is set up at most once per draw, so savedClip keeps the clip from before any
		// change.
		if (rectView == MlUtil.RECT_PARTIAL && !clipped) {
			clipped = true;
			savedClip = g.clipRect();
			g.setClipRect(winClip);
		}
		g.setColor(info.selectBackground);
		g.fillRect(textRect.x, textRect.y, textRect.width,
			textRect.height);
	}

	// draw row focus rectangle 
	if (info.drawFocusType != 0 && 
		grid._highlightThickness >= 2) 
	{
		if (rectView == MlUtil.RECT_PARTIAL && !clipped) {
			clipped = true;
			savedClip = g.clipRect();
			g.setClipRect(winClip);
		}
		// The frame is two pixels thick; the right edges are drawn only for focus types 1 and 3,
		// leaving other types open on the right.
		g.setColor(grid._highlightColor);
		int focLeft = textRect.x;
		int focRight = textRect.x + textRect.width - 1;
		int focTop = textRect.y;
		int focBottom = textRect.y + textRect.height - 1;
		// draw outside border
		g.drawLine(focLeft, focTop, focRight, focTop);    // top
		if (info.drawFocusType == 1 || info.drawFocusType == 3){
			g.drawLine(focRight, focTop, focRight, focBottom); // right
		}
		g.drawLine(focLeft, focBottom, focRight, focBottom); // bottom
		g.drawLine(focLeft, focTop, focLeft, focBottom);     // left
		// draw inside border
		focTop++; focBottom--;
		g.drawLine(focLeft, focBottom, focRight, focBottom); // bottom
		g.drawLine(focLeft, focTop, focRight, focTop);    // top
		focLeft++; focRight--;
		g.drawLine(focLeft, focTop, focLeft, focBottom); // left
		if (info.drawFocusType == 1 || info.drawFocusType == 3){
			g.drawLine(focRight, focTop, focRight, focBottom); // right
		}
	}
	
	// draw text string 
	if (_string != null) {
		// Selected rows use the selection foreground so the text stays readable on the highlight.
		if (info.drawSelected) {
			g.setColor(info.selectForeground);
		} else { 
			g.setColor(_values.foreground);
		}
		MlUtil.drawString(g, _string, _values.font, MlUtil.ALIGNMENT_BOTTOM_LEFT,
			textRect, winClip);
	}
	
	// clear clipping rectangle
	if (clipped) {
		// Restores the clip that was in effect before the first narrowing.
		g.clearClipRect();
		g.setClipRect(savedClip);
	}
}

private void drawHorizConnectingLine(Graphics g, Rect win, int left, int y, 
	int right)
{
	if ((y & 1) > 0) return; // do not draw between rows
	if (y < win.y || y >= win.y + win.height) return;
	// Dotted: one pixel every 2 from left to right inclusive, so left 10 and right 16 paint 10,
	// 12, 14 and 16.
	while (left <= right) {
		if (left >= win.x && left < win.x + win.width) {
			g.drawLine(left, y, left, y);
		}
		left += 2;
	}
}

private void drawVertConnectingLine(Graphics g, Rect win, int x, int top, 
	int bottom)
{
	if (x < win.x || x >= win.x + win.width) return;
	// Top is rounded up to even so the vertical dots line up with the even midline of the
	// horizontal ones.
	if ((top & 1) > 0) top += 1;
	while (top <= bottom) {
		if (top >= win.y && top < win.y + win.height) {
			g.drawLine(x, top, x, top);
		}
		top += 2;
	}
}

} /* MlTreeCell */
