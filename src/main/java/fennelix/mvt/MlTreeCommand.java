/*
 * Command carrying a message, event and row/column position for a tree view, built wholly by the
 * grid command constructor.
 */
package fennelix.mvt;

import netscape.application.Event;

public class MlTreeCommand extends MlGridCommand {

// constructor
public MlTreeCommand(Object object, String message, Event event, 
	int rowType, int row, int columnType, int column)
{
	super(object, message, event, rowType, row, columnType, column);
}

} /* MlTreeCommand */
