package fennelix.mvt;

import netscape.application.Event;

/**
 * Adds no fields; it only gives tree commands their own type.
 */
public class MlTreeCommand extends MlGridCommand {

// constructor
public MlTreeCommand(Object object, String message, Event event, 
	int x, int y, int row, int col)
{
	super(object, message, event, x, y, row, col);
}

} /* MlTreeCommand */
