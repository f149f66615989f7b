// Stand-in for the IFC class netscape.util.Hashtable, holding only what fennelix.mvt calls; the
// work is handed on to java.util.Hashtable.
package netscape.util;

public class Hashtable {
    private final java.util.Hashtable<Object, Object> _table = new java.util.Hashtable<>();

    public Hashtable() {
    }

    public Object put(Object key, Object value) {
        return _table.put(key, value);
    }

    /** null when key is absent. */
    public Object get(Object key) {
        return _table.get(key);
    }
}
