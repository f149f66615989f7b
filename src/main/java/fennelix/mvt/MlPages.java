/*
 * Holds a tab view's named pages. Pages are added by name and removed by view. They are shown one
 * name at a time by attaching the matching views to the tab view and detaching the rest, and all
 * are resized together inside a 10-pixel inset.
 */
package fennelix.mvt;

import netscape.application.Rect;
import netscape.application.View;

class MlPages extends MlArray
{
  MlPages() {
  }

  void add(String s, View v) {
    addItem(new MlPage(s, v));
  }

  void del(View v) {
    MlPage p;

    for (int i = 0; i < getCount(); i++) {
      p = (MlPage) get(i);
      if (p.view == v) {
        p.view.removeFromSuperview();
        // Only the first page holding that view is detached and removed.
        del(i, 1);
        return;
      }
    }
  }

  void showSingle(MlTabView tv, String pageName) {
    Rect in = tv.insets();
    Rect bnds = new Rect(in.x,
			 in.y,
			 tv.bounds().width - in.x - in.width,
			 tv.bounds().height - in.height - in.y);

    bnds.x += 10;
    bnds.y += 10;
    bnds.width -= 20;
    bnds.height -= 20;

    MlPage p;

    for (int i = 0; i < getCount(); i++) {
      p = (MlPage) get(i);
      // Every page whose name matches is attached, so pages sharing a name are shown together.
      if (p.name.equals(pageName)) {	// match
        tv.addSubview(p.view);
      }
      else {					// doesn't match
        p.view.removeFromSuperview();
      }
    }
  }

  void sizePagesTo(int x, int y, int width, int height) {
    for (int i = 0; i < getCount(); i++) {
      MlPage page = (MlPage) get(i);
      // Each page is inset 10 pixels on every side: a 200 x 100 area gives a 180 x 80 page at (x +
      // 10, y + 10).
      page.view.setBounds(new Rect(x + 10,
				   y + 10, 
				   width - 20,
				   height - 20));
    }
  }

  void show(MlTabView tv, String pageName) {
    showSingle(tv, pageName);
  }

}
