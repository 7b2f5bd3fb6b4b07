// Stand-in for NetObjects Fusion's component API: a list of strings the inspector fills.
package com.netobjects.nfc.api;

import java.util.ArrayList;

public class CStringArray extends ArrayList<String> {
  public void Set(String s) {
    add(s);
  }
}
