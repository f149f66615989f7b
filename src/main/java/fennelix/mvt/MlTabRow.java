package fennelix.mvt;

/**
 * Plain record of one tab row's position, size and tab count.
 */
public
class MlTabRow {
	public
	int x;
	public
	int y;
	public
	int width;
	public
	int height;
	public
	int numTabs;
}
