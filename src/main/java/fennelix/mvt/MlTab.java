/*
 * Holds one tab's layout geometry, label text, font and images. `setLabel` and `setFont` recompute
 * the label's pixel size from font metrics. The two image setters record image sizes and the
 * larger of the active and inactive dimensions. Assigning those fields directly skips the
 * recalculation, so the setters keep the derived sizes in step.
 */
package fennelix.mvt;

import netscape.application.Font;
import netscape.application.FontMetrics;
import netscape.application.Image;
import netscape.application.View;

class MlTab {
	public
	int x;
	public
	int y;
	public
	int width;
	public
	int height;
	
	// parent is a pointer for the user 
	public
	Object parent;
	public
	View pageComponent;
	public
	String pageName;
	public
	String label;
	public
	Font font;
	public
	int labelX;
	public
	int labelY;
	public
	int labelWidth;
	public
	int labelHeight;
	public
	Image image;
	public
	int imageHeight;
	public
	int imageWidth;
	public
	Image inactiveImage;
	public
	int inactiveImageHeight;
	public
	int inactiveImageWidth;
	public
	boolean firstInRow;
	public
	int maxImageWidth;
	public
	int maxImageHeight;
	public
	int row;
	
	public 
	MlTab(Object aParent) {
		parent = aParent;
		x = 0;
		y = 0;
		width = 0;
		height = 0;
		labelWidth = 0;
		labelHeight = 0;
		firstInRow = false;
		maxImageWidth = 0;
		maxImageHeight = 0;
		// -1 marks a tab not yet assigned to a row.
		row = -1;
	}

	protected
	void recalcLabelDimensions() {
		FontMetrics aMetrics;
		// A missing label or font gives a size of zero.
		if ((label == null)
			|| (font == null)) {

			labelWidth = 0;
			labelHeight = 0;
		} else {
			aMetrics = new FontMetrics(font);			
			labelHeight = aMetrics.height();
			labelWidth = aMetrics.stringWidth(label);				
		}
	}
	
	public
	void setFont(Font aFont) {
		font = aFont;
		recalcLabelDimensions();
	}
	
	public
	void setLabel(String aLabel) {
		label = aLabel;
		recalcLabelDimensions();
	}

	protected
	void recalcMaxImages() {
		// Takes each dimension separately: an image of 16x20 and an inactive image of 24x12 give
		// 24x20.
		if (imageWidth > inactiveImageWidth) {
			maxImageWidth = imageWidth;
		} else {
			maxImageWidth = inactiveImageWidth;
		}
		if (imageHeight > inactiveImageHeight) {
			maxImageHeight = imageHeight;
		} else {
			maxImageHeight = inactiveImageHeight;
		}		
	}	
	
	public
	void setImage(Image aImage) {
		image = aImage;
		// A null image counts as zero size, so only the other image sets the maximum.
		if (aImage == null) {
			imageWidth = 0;
			imageHeight = 0;
		} else {
			imageWidth = aImage.width();
			imageHeight = aImage.height();
		}
		recalcMaxImages();
	}

	public
	void setInactiveImage(Image aImage) {
		inactiveImage = aImage;
		if (aImage == null) {
			inactiveImageWidth = 0;
			inactiveImageHeight = 0;
		} else {
			inactiveImageWidth = aImage.width();
			inactiveImageHeight = aImage.height();
		}
		recalcMaxImages();
	}
	
}
