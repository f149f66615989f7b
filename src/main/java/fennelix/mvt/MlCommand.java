/*
 * Bundles a sender, event name, originating event and one extra argument into a plain command
 * record.
 */
package fennelix.mvt;

import netscape.application.Event;

/**
 * @hide
 */
public class MlCommand {
  /* Public variables: */
  public String eventName;  
  public Object sender;
  public Object simpleArg;
  Event event;
  
  public MlCommand(Object sender, String eventName, Event event, Object simpleArg) {
    this.sender=sender; this.eventName=eventName; this.event=event; this.simpleArg=simpleArg;
  }
}
