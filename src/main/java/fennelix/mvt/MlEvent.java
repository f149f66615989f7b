/*
 * Turns a netscape.application mouse or key event into a flat record with an id from the constants
 * below, a timestamp, a position, a key and modifier flags. Mouse events take a MOUSE_* id by type
 * and copy their coordinates. On key-down, navigation keys and F2 become KEY_ACTION with the
 * matching constant in key, and tab, return, escape, space and printable keys become KEY_PRESS
 * with the character. Printable key releases become KEY_RELEASE. The int constructor builds a bare
 * event with only an id.
 */
package fennelix.mvt;

import netscape.application.Event;
import netscape.application.KeyEvent;
import netscape.application.MouseEvent;

/**
 * @hide
 */
class MlEvent {

/**
 * ml sparse event types:
 */
  public final static int
     ACTION_EVENT=0, DOWN=1,END=2, F2=3, GOT_FOCUS=4,
     HOME=5, KEY_ACTION=6, KEY_PRESS=7, KEY_RELEASE=8,
      LEFT=9, LOST_FOCUS=10, MOUSE_DOWN=11, MOUSE_DRAG=12,
          MOUSE_MOVE=13, MOUSE_UP=14, PGDN=15, PGUP=16, RIGHT=17,
          SCROLL_ABSOLUTE=18, SCROLL_LINE_DOWN=19, SCROLL_LINE_UP=20,
          SCROLL_PAGE_DOWN=21, SCROLL_PAGE_UP=22, UP=23;
  public int id;
  public long when;
  public int x,y, key;
  public boolean shiftDown, controlDown;
  public Event event;

  MlEvent(int id) { this.id = id; }
  MlEvent(Event e) {
    // id starts at -1 and stays -1 for any event type not matched below.
    this.event = e; this.id = -1;
    when = e.timeStamp();
    shiftDown = false; controlDown = false;
    if (e instanceof MouseEvent) {
      MouseEvent evt = (MouseEvent) e;
      switch(e.type()) {
        case MouseEvent.MOUSE_DOWN: id = MOUSE_DOWN; break;
        case -3: id = MOUSE_UP; break;
        case -2: id = MOUSE_DRAG; break;
        case -5: id = MOUSE_MOVE; break;
      }
      // Coordinates are copied for every mouse event, even one whose type was not matched.
      x = evt.x; y = evt.y;
      shiftDown = evt.isShiftKeyDown();
      controlDown = evt.isControlKeyDown();
    }
    // Note: modifier-key down events are IGNORED, except when paired with x,y position,
    // like a mouse-down or with a typed character, like keyPressed.
    else if (e instanceof KeyEvent) {
      KeyEvent evt = (KeyEvent) e;
      if (e.type()==KeyEvent.KEY_DOWN) {
        if (evt.key==KeyEvent.PAGE_UP_KEY) { id = KEY_ACTION; key = PGUP; }
        else if (evt.key==KeyEvent.PAGE_DOWN_KEY) { id = KEY_ACTION; key = PGDN; }
        else if (evt.isUpArrowKey()) { id = KEY_ACTION; key = UP; }
        else if (evt.isDownArrowKey()) { id = KEY_ACTION; key = DOWN; }
        else if (evt.isLeftArrowKey()) { id = KEY_ACTION; key = LEFT; }
        else if (evt.isRightArrowKey()) { id = KEY_ACTION; key = RIGHT; }
        else if (evt.isHomeKey()) { id = KEY_ACTION; key = HOME; }
        else if (evt.isEndKey()) { id = KEY_ACTION; key = END; }
        else if (evt.isFunctionKey() == 2) { id = KEY_ACTION; key = F2; }
        else if (evt.isTabKey() ||
                 evt.isReturnKey() ||
                 evt.isEscapeKey() ||
                 // Tab, return, escape and space are plain chars:
                 (evt.key==32)) {
          id = KEY_PRESS; key = evt.key;
          // Return is always reported as 10, whatever its raw key value.
          if (evt.isReturnKey()) key = 10;
        }
        else if (evt.isPrintableKey()) { id = KEY_PRESS; key = evt.key;
                                         if (evt.isReturnKey()) key = 10; }
      }
      else if (e.type()==-12) {
        if (evt.isPrintableKey()) { id = KEY_RELEASE; key = evt.key; }
      }
      // Modifier flags are read for every key event, even when id stays -1.
      shiftDown = evt.isShiftKeyDown();
      controlDown = evt.isControlKeyDown();
    }
  }
  public boolean shiftDown()   { return shiftDown; }
  public boolean controlDown()   { return controlDown; }
}
