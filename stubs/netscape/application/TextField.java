// Stand-in for the IFC class netscape.application.TextField, holding only what fennelix.mvt calls.
// It keeps a string: a printable key is appended, backspace removes the last character.
package netscape.application;

public class TextField extends View {
    private String _string = "";

    public TextField() {
        super(0, 0, 0, 0);
    }

    public String stringValue() {
        return _string;
    }

    public void setStringValue(String s) {
        _string = (s == null) ? "" : s;
        draw();
    }

    public void keyDown(KeyEvent e) {
        if (e.isPrintableKey()) {
            _string += (char) e.key;
        } else if (e.key == KeyEvent.BACKSPACE_KEY && _string.length() > 0) {
            _string = _string.substring(0, _string.length() - 1);
        }
        draw();
    }

    public void drawView(Graphics g) {
        Rect b = bounds();
        g.setColor(new Color(255, 255, 255));
        g.fillRect(0, 0, b.width, b.height);
        g.setColor(new Color(0, 0, 0));
        g.drawLine(0, 0, b.width - 1, 0);
        g.drawLine(0, b.height - 1, b.width - 1, b.height - 1);
        g.drawLine(0, 0, 0, b.height - 1);
        g.drawLine(b.width - 1, 0, b.width - 1, b.height - 1);
        Font font = new Font("Helvetica", 0, 12);
        FontMetrics fm = new FontMetrics(font);
        g.setFont(font);
        g.drawString(_string, 3, (b.height - fm.height()) / 2 + fm.ascent());
    }
}
