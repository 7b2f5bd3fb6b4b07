// Stand-in for NetObjects Fusion's component API: the base class of a component.
package com.netobjects.nfc.api;

public class ComponentApp implements Cloneable {
  // The shallow copy Fusion makes of a component before it calls onCopy()
  public ComponentApp clone() {
    try {
      return (ComponentApp) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
