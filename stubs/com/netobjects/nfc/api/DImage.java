// Stand-in for NetObjects Fusion's component API: an image on the page.
package com.netobjects.nfc.api;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class DImage {
  String imageFile;

  public void setImageFile(String path) {
    imageFile = path;
  }

  // 0 x 0 for a file that can't be read
  public DSize getSize() {
    try {
      BufferedImage image = ImageIO.read(new File(imageFile));
      return new DSize(image.getWidth(), image.getHeight());
    } catch (Exception e) {
      return new DSize(0, 0);
    }
  }
}
