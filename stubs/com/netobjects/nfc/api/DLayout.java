// Stand-in for NetObjects Fusion's component API: a page's layout, with a background of its own
// (style 0: the site style's).
package com.netobjects.nfc.api;

import java.util.ArrayList;
import java.util.List;

public class DLayout extends DStyle {
  // What is on the page
  public final List<DDrawJava> objects = new ArrayList<>();
  final DSite site;

  public DLayout(DSite site, int backgroundStyle, int backgroundColor, String backgroundImage) {
    super(backgroundStyle, backgroundColor, backgroundImage);
    this.site = site;
  }

  public void AddObject(DDrawJava applet) {
    objects.add(applet);
    applet.layout = this;
  }

  public DSite getSite() {
    return site;
  }
}
