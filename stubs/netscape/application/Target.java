// Stand-in for the IFC interface netscape.application.Target, holding only what fennelix.mvt calls.
package netscape.application;

public interface Target {
    void performCommand(String command, Object data);
}
