package fennelix.mvt;

import netscape.application.Target;

/**
 * Keeps an ordered list of target, event and command triples and delivers commands by matching
 * event names. `add` rejects any null part with a warning.
 */
public
class MlTargetList 
extends MlArray {

    void 
	add(Target t, String e, String c) {
		if (t==null || e==null || c==null) {			
			System.out.println("Ml: WARNING: attempt to add null target or command");
			return;	
		}
		MlTarget aTarget = new MlTarget(t, e, c);
		addItem(aTarget);
    }    
    
    void
    sendCommand(MlCommand aCommand) {
    	for (int t = 0; t < getCount(); t++) {
    		MlTarget aTarget = (MlTarget) get(t);
    		// Every matching entry is called, in insertion order, duplicates included. It receives
    		// `simpleArg` when that is set, otherwise the whole MlCommand.
    		if (aTarget.event.equals(aCommand.eventName)) {
    			if (aCommand.simpleArg != null) {
     				aTarget.target.performCommand(aTarget.command,
     					aCommand.simpleArg);
    			} else {
					aTarget.target.performCommand(aTarget.command, 
						aCommand);
				}
			}
    	}
    }
}
