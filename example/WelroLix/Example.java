/*
 * Runs WelroLix_2 from the command line as the host would. It installs the component against an
 * asset manager for the current folder and drops it onto a new page. It then sets the pause, the
 * image count and each image/URL pair from the arguments, reads every inspector property back,
 * publishes and prints the applet tag. Images and links are passed to PropertyListener as asset
 * ids written as strings.
 */
package WelroLix;

import com.netobjects.nfc.api.CStringArray;
import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DDrawJava;
import com.netobjects.nfc.api.DLayout;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.DSite;
import com.netobjects.nfc.api.DStyle;

import java.io.File;
import java.util.ResourceBundle;

// Does Fusion's part: installs WelroLix_2, drops it on a page in the current folder, sets its
// properties as the inspector does and publishes it.
// Usage: java -cp target/classes WelroLix.Example PAUSE IMAGE URL [IMAGE URL]...
public class Example {
  public static void main(String[] args) throws Exception {
    // The folder the classes were loaded from, with a separator on the end; the default images are
    // looked up here, for example codeBase + "banner3.gif".
    DDrawJava.codeBase = new File(Example.class.getProtectionDomain().getCodeSource().getLocation().toURI())
        + File.separator;
    DAssetManager assetManager = new DAssetManager(".");
    WelroLix_2 component = new WelroLix_2();
    System.out.println(component.onInstall(assetManager, DDrawJava.codeBase));

    // Background style 0 means the page has no background of its own, so publishing takes the site
    // style's white.
    DLayout layout = new DLayout(new DSite(new DStyle(1, 0xFFFFFF, "")), 0, 0, "");
    // The flag 1 means a real drop, which adds the applet with its top left at 10,20; with 0
    // nothing is added.
    component.onDrop(layout, new DRect(10, 20, 10, 20), 1);

    CStringArray names = new CStringArray();
    CStringArray types = new CStringArray();
    // This fills the names at the default count of three images, so the read-back loop below
    // covers only those properties, whatever count is set later.
    component.onInspect(names, types);
    for (int i = 0; i < names.size(); i++) {
      System.out.println(names.get(i) + ": " + types.get(i));
    }

    ResourceBundle bundle = ResourceBundle.getBundle("WelroLix");
    // args[0] is required, and a missing one throws; the component raises a pause below 1 to 1.
    component.PropertyListener(bundle.getString("Pause_Time_Seconds"), args[0], 0, 0, null);
    // Each image needs a URL after it, so 4 arguments give (4-1)/2 = 1 and the fourth is ignored;
    // a count of 0 is refused and the default 3 stays.
    component.PropertyListener(bundle.getString("Number_of_Images"), Integer.toString((args.length - 1) / 2), 0, 0, null);
    // With 5 arguments cnt runs 1 and 2, using args 1 to 4 in pairs.
    for (int cnt = 1; 2 * cnt < args.length; cnt++) {
      component.PropertyListener(bundle.getString("Image") + " " + cnt,
          Integer.toString(assetManager.AddAsset(args[2 * cnt - 1], "Image", "RotatingPicture")), 0, 0, null);
      component.PropertyListener(bundle.getString("URL_for_Image") + " " + cnt,
          Integer.toString(assetManager.AddLink(args[2 * cnt], "")), 0, 0, null);
    }

    // Mode 1 reads a property, and the value argument is ignored.
    for (String name : names) {
      System.out.println(name + " = " + component.PropertyListener(name, "", 1, 0, null));
    }

    component.onPublish(assetManager, 0);
    System.out.println(layout.objects.get(0));
  }
}
