// Stand-in for the IFC class netscape.application.Event, holding only what fennelix.mvt calls,
// with a public constructor so that a caller can deliver events as the host would.
package netscape.application;

public class Event {
    private final long _timeStamp;
    private final int _type;
    private final boolean _shift, _control;

    public Event(long timeStamp, int type, boolean shift, boolean control) {
        _timeStamp = timeStamp;
        _type = type;
        _shift = shift;
        _control = control;
    }

    public int type() {
        return _type;
    }

    public long timeStamp() {
        return _timeStamp;
    }

    public boolean isShiftKeyDown() {
        return _shift;
    }

    public boolean isControlKeyDown() {
        return _control;
    }
}
