// Stand-in for NetObjects Fusion's component API: the property inspector.
package com.netobjects.nfc.api;

public interface IDInspector {
}
