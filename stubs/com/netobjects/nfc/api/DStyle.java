// Stand-in for NetObjects Fusion's component API: a site style and its background.
package com.netobjects.nfc.api;

public class DStyle {
  // 0: none set, 1: a colour, 2: an image
  final int backgroundStyle;
  final int backgroundColor;
  final String backgroundImage;

  public DStyle(int backgroundStyle, int backgroundColor, String backgroundImage) {
    this.backgroundStyle = backgroundStyle;
    this.backgroundColor = backgroundColor;
    this.backgroundImage = backgroundImage;
  }

  public int getBackgroundStyle() {
    return backgroundStyle;
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  public String getBackgroundImage() {
    return backgroundImage;
  }
}
