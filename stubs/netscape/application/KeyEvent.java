// Stand-in for the IFC class netscape.application.KeyEvent, holding only what fennelix.mvt calls,
// with the key codes a caller delivers.
package netscape.application;

public class KeyEvent extends Event {
    public static final int KEY_DOWN = -11;
    public static final int BACKSPACE_KEY = 8, TAB_KEY = 9, RETURN_KEY = 10, ESCAPE_KEY = 27,
        HOME_KEY = 1000, END_KEY = 1001, PAGE_UP_KEY = 1002, PAGE_DOWN_KEY = 1003,
        UP_ARROW_KEY = 1004, DOWN_ARROW_KEY = 1005, LEFT_ARROW_KEY = 1006, RIGHT_ARROW_KEY = 1007,
        F1_KEY = 1008, F12_KEY = 1019;

    public int key;

    public KeyEvent(long timeStamp, int type, int key, boolean shift, boolean control) {
        super(timeStamp, type, shift, control);
        this.key = key;
    }

    public boolean isUpArrowKey() {
        return key == UP_ARROW_KEY;
    }

    public boolean isDownArrowKey() {
        return key == DOWN_ARROW_KEY;
    }

    public boolean isLeftArrowKey() {
        return key == LEFT_ARROW_KEY;
    }

    public boolean isRightArrowKey() {
        return key == RIGHT_ARROW_KEY;
    }

    public boolean isHomeKey() {
        return key == HOME_KEY;
    }

    public boolean isEndKey() {
        return key == END_KEY;
    }

    public boolean isTabKey() {
        return key == TAB_KEY;
    }

    public boolean isReturnKey() {
        return key == RETURN_KEY;
    }

    public boolean isEscapeKey() {
        return key == ESCAPE_KEY;
    }

    public boolean isPrintableKey() {
        return key >= 32 && key <= 126;
    }

    /** n for the key Fn, else 0. */
    public int isFunctionKey() {
        return (key >= F1_KEY && key <= F12_KEY) ? key - F1_KEY + 1 : 0;
    }
}
