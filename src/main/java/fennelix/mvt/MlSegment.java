package fennelix.mvt;

// Internal structure to keep segment information
class MlSegment {
	/**
	 * The two end points of a line segment.
	 */
	public
	int x1;
	public
	int y1;
	public
	int x2;
	public
	int y2;
}
