// Stand-in for NetObjects Fusion's component API: the size of an image.
package com.netobjects.nfc.api;

public class DSize {
  final int width, height;

  public DSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
