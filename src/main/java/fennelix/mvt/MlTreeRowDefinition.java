package fennelix.mvt;

import netscape.application.Image;

/**
 * Plain holder for a node's settings, read through its public fields.
 */
public class MlTreeRowDefinition {

public String string; /* node label */
public boolean expands;	/* true == folder directory type node */
public boolean isExpanded;   /* true == expanded */
public int level; 		/* tree level indention */
public Image image; 	/* icon of the node */
public Object userObject;   /* user data */

} /* MlTreeRowDefinition */
