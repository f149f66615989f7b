/*
 * Pairs a page name with the view shown for that page.
 */
package fennelix.mvt;

import netscape.application.View;

class MlPage
{
  public String name;
  public View view;

  MlPage(String s, View v) {
    name = s;
    view = v;
  }
}
