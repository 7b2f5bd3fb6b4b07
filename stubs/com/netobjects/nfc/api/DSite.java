// Stand-in for NetObjects Fusion's component API: the site being built.
package com.netobjects.nfc.api;

public class DSite {
  final DStyle currentStyle;

  public DSite(DStyle currentStyle) {
    this.currentStyle = currentStyle;
  }

  public DStyle getCurrentStyle() {
    return currentStyle;
  }
}
