/*
 * Text field that first does its normal key handling, then passes every key press to its grid view
 * as an MlEvent.
 */
package fennelix.mvt;

import netscape.application.KeyEvent;
import netscape.application.TextField;

class MlGridTextField extends TextField
{
  MlGridView _grid;

  public MlGridTextField(MlGridView gv) {
    _grid = gv;
  }

  public void keyDown(KeyEvent e) {
    super.keyDown(e);
    _grid.handleTextEvent(new MlEvent(e));
  }

}
