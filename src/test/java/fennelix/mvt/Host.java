package fennelix.mvt;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import netscape.application.KeyEvent;
import netscape.application.MouseEvent;
import netscape.application.RootView;
import netscape.application.Target;

/** Does the host's part in the tests: events, pixels, printed warnings, and a recording target. */
class Host implements Target {
  /**
   * Parallel lists: entry i of commands and entry i of data come from the same performCommand
   * call.
   */
  final List<String> commands = new ArrayList<>();
  final List<Object> data = new ArrayList<>();

  public void performCommand(String command, Object d) {
    commands.add(command);
    data.add(d);
  }

  static MouseEvent press(int x, int y) {
    return press(x, y, false, false);
  }

  static MouseEvent press(int x, int y, boolean shift, boolean control) {
    return new MouseEvent(0, MouseEvent.MOUSE_DOWN, x, y, shift, control);
  }

  static KeyEvent key(int key) {
    return new KeyEvent(0, KeyEvent.KEY_DOWN, key, false, false);
  }

  /** 0xRRGGBB at x, y of what the window shows after drawing it. */
  static int pixel(RootView root, int x, int y) {
    // Masking drops the alpha byte, so results compare directly with plain 0xRRGGBB constants.
    return root.bitmap().awtImage().getRGB(x, y) & 0xFFFFFF;
  }

  /** How many pixels of rgb the window shows in the rectangle. */
  static int count(RootView root, int rgb, int x, int y, int width, int height) {
    int n = 0;
    for (int i = x; i < x + width; i++)
      for (int j = y; j < y + height; j++)
        if (pixel(root, i, j) == rgb) n++;
    return n;
  }

  /** What r prints. */
  static String printed(Runnable r) {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The finally block puts System.out back even when r throws, so a failing assertion inside r
    // does not leave later output captured.
    System.setOut(new PrintStream(out, true));
    try {
      r.run();
    } finally {
      System.setOut(old);
    }
    return out.toString();
  }
}
