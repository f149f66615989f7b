// Stand-in for the IFC class netscape.application.Event, holding only what fennelix.mvt calls,
// with a public constructor so that a caller can deliver events as the host would.
package netscape.application;

public class Event {
    private final long _timeStamp;
    private final int _type;

    public Event(long timeStamp, int type) {
        _timeStamp = timeStamp;
        _type = type;
    }

    public int type() {
        return _type;
    }

    public long timeStamp() {
        return _timeStamp;
    }
}
