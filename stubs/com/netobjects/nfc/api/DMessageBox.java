// Stand-in for NetObjects Fusion's component API: a message box.
package com.netobjects.nfc.api;

public class DMessageBox {
}
