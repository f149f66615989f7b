/*
 * Per-row tree state: expand flags, nesting level, and a label pixel width that MlTreeCell fills
 * lazily. New rows start expanded at level 0, and the copy constructor also copies the cached
 * width.
 */
package fennelix.mvt;

public class MlTreeRowValues extends MlGridRowValues { 

public boolean expands, isExpanded;
public int level;
public int stringWidth;
public boolean stringWidthValid;

public MlTreeRowValues() {
	super();
	expands = false;
	isExpanded = true;
	level = 0;
	stringWidth = 0;
	stringWidthValid = false;
}

public MlTreeRowValues(MlTreeRowValues rowValues) {
	super(rowValues);
	expands = rowValues.expands;
	isExpanded = rowValues.isExpanded;
	level = rowValues.level;
	stringWidth = rowValues.stringWidth;
	stringWidthValid = rowValues.stringWidthValid;
}

} /* MlTreeRowValues */
