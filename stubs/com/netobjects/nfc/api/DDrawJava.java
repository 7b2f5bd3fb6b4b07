// Stand-in for NetObjects Fusion's component API: a Java applet object on the page.
package com.netobjects.nfc.api;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class DDrawJava extends DImage {
  // The folder the host installed the component from, ending in a separator
  public static String codeBase;
  // The applet's parameters, in the order first added
  public final Map<String, String> params = new LinkedHashMap<>();
  String appletFileName;
  String altTag;
  int stretch;
  DRect rect = new DRect(0, 0, 0, 0);
  DLayout layout;

  public String getCodeBase() {
    return codeBase;
  }

  public void setAppletFileName(String name) {
    appletFileName = name;
  }

  public void setStretch(int stretch) {
    this.stretch = stretch;
  }

  public void setAltTag(String alt) {
    altTag = alt;
  }

  public void AddParam(String name, String type, String value) {
    params.put(name, value);
  }

  public void RemoveParam(String name) {
    params.remove(name);
  }

  public void SetPositionRect(int left, int top, int right, int bottom) {
    rect = new DRect(left, top, right, bottom);
  }

  public void SetSize(int width, int height) {
    rect = new DRect(rect.left, rect.top, rect.left + width, rect.top + height);
  }

  public DRect getObjectRect() {
    return rect;
  }

  public DLayout getLayout() {
    return layout;
  }

  // The <applet> tag that Fusion publishes
  public String toString() {
    String tag = "<applet code=\"" + new File(appletFileName).getName() + "\" alt=\"" + altTag
        + "\" width=\"" + (rect.right - rect.left) + "\" height=\"" + (rect.bottom - rect.top) + "\">\n";
    for (Map.Entry<String, String> param : params.entrySet()) {
      tag += "  <param name=\"" + param.getKey() + "\" value=\"" + param.getValue() + "\">\n";
    }
    return tag + "</applet>";
  }
}
