package fennelix.mvt;

import netscape.application.Target;

/**
 * Pairs a target with the event it listens for and the command it gets.
 */
class
MlTarget {
    Target target;
    String event;
    String command;

    public
    MlTarget(Target t, String e, String c) {
		target = t;
		event = e;
		command = c;
    }
}
