/*
 * Places a Java applet that rotates images onto a page layout at design time and turns the
 * inspector's settings into applet parameters. onInstall stores the asset manager that every later
 * asset call uses. onDrop creates the applet with three banner images, and PropertyListener reads
 * and writes the pause, the image count and the image and link asset ids for each slot. onPublish
 * writes locations, link URLs, targets, size, position and background as parameters. imageNames,
 * imageURLs and linkTargets are parallel arrays indexed by slot, of which the first numImages are
 * in use; 0 in an int array means no asset.
 */
package WelroLix;

import com.netobjects.nfc.api.CStringArray;
import com.netobjects.nfc.api.ComponentApp;
import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DDrawJava;
import com.netobjects.nfc.api.DImage;
import com.netobjects.nfc.api.DLayout;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.DSite;
import com.netobjects.nfc.api.DSize;
import com.netobjects.nfc.api.DStyle;
import com.netobjects.nfc.api.IDInspector;

import java.util.ResourceBundle;

public class WelroLix_2 extends ComponentApp {
  /**
   * Largest image height and width found so far; they size the applet and are published as "Image
   * Width" and "Image Height".
   */
  int maxWidth, maxHeight;
  int numImages;
  static final int MaxImages = 50;
  DAssetManager assetMan;
  DDrawJava theJavaApplet;
  int pause;
  /**
   * Asset ids returned by AddAsset for each slot's image; 0 marks an empty slot.
   */
  int[] imageNames;
  /**
   * Asset ids of each slot's link, or 0 when the image has no link.
   */
  int[] imageURLs;
  /**
   * Frame target of each slot's link; "" when the link has no frames.
   */
  String[] linkTargets;
  /**
   * onPublish treats a null value as state saved without a version and re-registers the image
   * assets.
   */
  String versionStr;

    public WelroLix_2() {
      versionStr = "3.0.0";
    }

  /**
   * Makes one "../" for each slash after a leading "./" is stripped, so "a/b/c.html" has two
   * slashes and gives "../../".
   */
  private String getRelativeToRoot(String path) {
    String result = new String();
    int i;

      int pathLength = path.length();
      // An empty path gives null, not an empty string.
      if (pathLength == 0)
          return null;

      // Is this a relative file; e.g., "./foo.html"
      String firstTwoChars = path.substring(0,2);
      if (firstTwoChars.compareTo("./") == 0) {
          path = path.substring(2, pathLength-1);
      }

      // First count number of slashes. Each slash converts to a dot
      // dot when relative.
      pathLength = path.length();
      for (i = 0; i < pathLength; ++i) {
          if (path.substring(i,i+1).compareTo("/") == 0) {
              result = result + "../";
          }
      }

      // Make sure that the last char is a slash.
      pathLength = result.length();
      if (pathLength > 0) {
          String lastChar = result.substring(pathLength-1, pathLength);
          if (lastChar.compareTo("/") != 0 && result.length() > 0)
              result = result + "/";
      }

      return result;
  }
  /**
   * Allocates only arrays that are still null, at MaxImages length; arrays that already exist are
   * kept at whatever length they have.
   */
  public void migrationPatch() {
    // Patches the arrays to contain the right size for older versions of this component
    if (imageNames == null) {
      imageNames = new int[MaxImages];
    }
    if (imageURLs == null) {
      imageURLs = new int[MaxImages];
    }
    if (linkTargets == null) {
      linkTargets = new String[MaxImages];
    }
  }
  /**
   * Gives the copy its own imageNames and imageURLs arrays and calls CopyAsset once for each
   * nonzero id, so each instance holds its own asset references.
   */
  public void onCopy() 
    {
    
    int[] imageNamesOld = imageNames;
    int[] imageURLsOld = imageURLs;
    imageNames = new int[MaxImages];
    imageURLs = new int[MaxImages];
    // Only the first numImages slots are carried over; the rest of the new arrays stay 0.
    for (int cnt=0; cnt < numImages; cnt++) {
      imageNames[cnt] = imageNamesOld[cnt];
      imageURLs[cnt] = imageURLsOld[cnt];
      if (imageNames[cnt] != 0) 
        assetMan.CopyAsset(imageNames[cnt]);
      if (imageURLs[cnt] != 0) 
        assetMan.CopyAsset(imageURLs[cnt]);
      }
    }
  public void onDrop(DLayout layout, DRect r, int fDrop)
    {
    int cnt;
    // Any fDrop value other than 1 leaves the component unchanged.
    if (fDrop != 1) {// only when actually dropping
       return;
      }
    // These defaults match the "Pause Time" and "Number of Images" parameters added below and the
    // three image assets registered below.
    numImages = 3;
    pause = 2;
    imageNames = new int[MaxImages];
    imageURLs = new int[MaxImages];
    linkTargets = new String[MaxImages];
    // Filling linkTargets with "" means onPublish passes an empty target rather than null for
    // slots that are never set.
    for (cnt=0; cnt < MaxImages; cnt++) {
	imageURLs[cnt] = 0;
	linkTargets[cnt] = "";
	imageNames[cnt] = 0;
    }

    theJavaApplet = new DDrawJava();
    theJavaApplet.setImageFile(theJavaApplet.getCodeBase() + "banner.gif");
    theJavaApplet.setAppletFileName(
        theJavaApplet.getCodeBase()+"RotatingPicture.class");
    theJavaApplet.setStretch(1);
    theJavaApplet.setAltTag(ResourceBundle.getBundle("WelroLix").getString("Component_Name"));
    int xPos = r.getLeft();
    int yPos = r.getTop();

    theJavaApplet.AddParam("Pause Time", "String", "2");
    theJavaApplet.AddParam("Number of Images", "String", "3");

    imageNames[0] = 
       assetMan.AddAsset(theJavaApplet.getCodeBase() + "banner.gif", "Image", "RotatingPicture");
    imageNames[1] = 
       assetMan.AddAsset(theJavaApplet.getCodeBase() + "banner2.gif", "Image", "RotatingPicture");
    imageNames[2] = 
       assetMan.AddAsset(theJavaApplet.getCodeBase() + "banner3.gif", "Image", "RotatingPicture");
    // Only banner.gif, the first image, is measured to size the applet at drop time.
    DImage imageSizer = new DImage(); // Only use for getting size of image;
    imageSizer.setImageFile(theJavaApplet.getCodeBase() + "banner.gif");
    DSize currentImageSize = imageSizer.getSize();
    // On a new instance both maxima start at 0, so an image of 468 by 60 takes this branch, sets
    // both values and resizes the applet to 468 by 60 at the drop point. If neither dimension is
    // larger, the applet is not resized.
    if (currentImageSize.getHeight() > maxHeight) {
        maxHeight = currentImageSize.getHeight();
        if (currentImageSize.getWidth() > maxWidth ) {
            maxWidth = currentImageSize.getWidth();
        }
	theJavaApplet.SetPositionRect(xPos, yPos, xPos + maxWidth, yPos + maxHeight );
    }
    else if (currentImageSize.getWidth() > maxWidth) {
        maxWidth = currentImageSize.getWidth();
	theJavaApplet.SetPositionRect(xPos, yPos, xPos + maxWidth, yPos + maxHeight );
    }
    layout.AddObject(theJavaApplet);

    }
  /**
   * Releases every nonzero image and link asset id in the first numImages slots.
   */
  protected void onFinalize()
    {
      for (int cnt=0; cnt < numImages; cnt++) {
      if (imageNames[cnt] != 0) {
        assetMan.RemoveAsset(imageNames[cnt]);
        }
      if (imageURLs[cnt] != 0) {
        assetMan.RemoveAsset(imageURLs[cnt]);
        }
      }
    }

  /**
   * Lists two Collection properties, then one Image and one Link property for each slot. The
   * names, such as "Image 2", must match the strings PropertyListener builds for its comparisons.
   */
  public void onInspect(CStringArray Names, 
			CStringArray Types)
    {
    Names.Set(ResourceBundle.getBundle("WelroLix").getString("Pause_Time_Seconds"));
    Types.Set("Collection");
    Names.Set(ResourceBundle.getBundle("WelroLix").getString("Number_of_Images"));
    Types.Set("Collection");

    for (int cnt=0; cnt < numImages; cnt++) {
      Names.Set(ResourceBundle.getBundle("WelroLix").getString("Image") + " " + Integer.toString(cnt+1));
      Types.Set("Image");
      Names.Set(ResourceBundle.getBundle("WelroLix").getString("URL_for_Image") + " " + Integer.toString(cnt+1));
      Types.Set("Link");
      }
    }

  /**
   * The stored manager is the one used by onDrop, onCopy, onFinalize, onPublish and
   * PropertyListener.
   */
  public String onInstall(DAssetManager cam, String codeBase)
    {
      assetMan = cam;
      return ResourceBundle.getBundle("WelroLix").getString("Component_Name");
    }

  public void onPublish(DAssetManager asm, 
			int context) {
    // Publishes the count of leading slots that have a location before the arrays are patched.
    setNumImages();
    migrationPatch();

    // Each image asset is removed and added again under the same name with the "Image" and
    // "RotatingPicture" types, and the new id replaces the old one in its slot.
    if (versionStr == null) {
        versionStr = "3.0.0";
        String assetName;
        for (int i=0; i < numImages; i++) {
            assetName = asm.GetAssetName(imageNames[i]);
            asm.RemoveAsset(imageNames[i]);
            imageNames[i] = asm.AddAsset(assetName, "Image", "RotatingPicture");
        }
    }

    // Context 1 gets absolute image locations; every other context gets locations relative to the
    // page.
    if (context == 1) {         // Absolute image locations
      for (int cnt=0; cnt < numImages; cnt++) {
        String theLoc = assetMan.GetAssetLocation(imageNames[cnt], context, 0);
	theJavaApplet.AddParam("Image " + Integer.toString(cnt+1), "String", theLoc);
      }
    }
    else {			// All other contexts use relative image locations
      for (int cnt=0; cnt < numImages; cnt++) {
	String imageRelLoc = assetMan.GetAssetRelativeLocation(imageNames[cnt], context, 0);
  	theJavaApplet.AddParam("Image " + Integer.toString(cnt+1), "String",  imageRelLoc);

      }
    }
    // Link URLs are always passed as absolute locations
    for (int cnt=0; cnt < numImages; cnt++) {
      String theURL;
      if (imageURLs[cnt] != 0) {
        theURL = assetMan.GetAssetLocation(imageURLs[cnt], context, 1);
      } else { 
        theURL = "";
      }
      theJavaApplet.AddParam("URL for Image " + Integer.toString(cnt+1), "String", theURL);
      theJavaApplet.AddParam("target" + Integer.toString(cnt+1), "String", linkTargets[cnt]);
    }
    theJavaApplet.AddParam("Image Width", "String", Integer.toString(maxWidth));
    theJavaApplet.AddParam("Image Height", "String", Integer.toString(maxHeight));
    DRect thePosition = theJavaApplet.getObjectRect();
    theJavaApplet.AddParam("X Position", "String", Integer.toString(thePosition.getLeft()));
    // The published Y position is offset by 7 from the applet's top.
    theJavaApplet.AddParam("Y Position", "String", Integer.toString(thePosition.getTop()+7));


    DLayout layout = theJavaApplet.getLayout();
    DSite site = layout.getSite();
    DStyle style = site.getCurrentStyle();

    // A layout background style of 0 falls back to the site's current style. Style 1 passes the
    // color as a decimal integer string, style 2 registers the image as an asset and passes its
    // relative location, and any other value adds no background parameter.
    int backgroundStyle = layout.getBackgroundStyle();
    int backID;
    String theParam;
    if (backgroundStyle != 0) {
	if (backgroundStyle == 1) {
            theJavaApplet.AddParam("BackgroundColor", "String", Integer.toString(layout.getBackgroundColor()));	}
	else if (backgroundStyle == 2) {
	    backID = assetMan.AddAsset(layout.getBackgroundImage(), "Image", "");
	    theParam = assetMan.GetAssetRelativeLocation(backID, context,1);
	    theJavaApplet.AddParam("BackgroundImage", "String", theParam);
	    }
	}
    else {
	backgroundStyle = style.getBackgroundStyle();
	if (backgroundStyle == 1) {
            theJavaApplet.AddParam("BackgroundColor", "String", Integer.toString(style.getBackgroundColor()));
	    }
	else if (backgroundStyle == 2) {
	    backID = assetMan.AddAsset(style.getBackgroundImage(), "Image", "");
	    theParam = assetMan.GetAssetRelativeLocation(backID, context, 1);
	    theJavaApplet.AddParam("BackgroundImage", "String", theParam);
	    }
	}
    }

  public void onUnInstall(DAssetManager cam) 
    {
    }

  /**
   * When Get is 1, returns the current value of the property named by Event as a string; otherwise
   * applies Value and returns "". Image and link names are the localized name, a space and the
   * 1-based slot number.
   */
  public String PropertyListener(String Event, 
                                String Value,
                                int Get,
                                int propIndex,
                                IDInspector insp)
    {
      int cnt, iter, newNumImages;
      boolean updateParam;
      migrationPatch(); // Make patches to older versions of array sizes

    if (Get == 1) {		// Getting something
      if (Event.compareTo(ResourceBundle.getBundle("WelroLix").getString("Pause_Time_Seconds")) == 0) {
	return Integer.toString(pause);
	}
      else if (Event.compareTo(ResourceBundle.getBundle("WelroLix").getString("Number_of_Images")) == 0) {
	return Integer.toString(numImages);
	}
      else {
        for (cnt=0; cnt < numImages; cnt++) {
          if (Event.compareTo(ResourceBundle.getBundle("WelroLix").getString("Image") + " " + Integer.toString(cnt+1)) == 0) {
	    return Integer.toString(imageNames[cnt]);
	    }
	  else if (Event.compareTo(ResourceBundle.getBundle("WelroLix").getString("URL_for_Image") + " " + Integer.toString(cnt+1)) == 0) {
	    return Integer.toString(imageURLs[cnt]);
	    }
          }
        }
        // An event name that matches nothing reads as "".
        return "";
      }
    else {			// Setting something

      if (Event.compareTo(ResourceBundle.getBundle("WelroLix").getString("Pause_Time_Seconds")) == 0) {
	// A Value that is not a decimal number makes parseInt throw NumberFormatException. Values
	// below 1 are raised to 1, so "0" gives a 1-second pause.
	pause = Integer.parseInt(Value, 10);
        if (pause < 1) {
	  pause = 1;
	  }
	theJavaApplet.AddParam("Pause Time", "String", Integer.toString(pause));
        }
      else if (Event.compareTo(ResourceBundle.getBundle("WelroLix").getString("Number_of_Images")) == 0) {
	  newNumImages = Integer.parseInt(Value, 10);

          // A count below 1 is ignored and changes nothing.
          if (newNumImages < 1){
	      return "";
	  }
          // Points the applet at the image of the first slot below the new count that has a
          // nonzero id.
          for (int i=0; i<newNumImages; i++) {
            // Set the theJavaApplet image to something that's already there
            // so, we can resize the theJavaApplet okay
            if (imageNames[i] != 0)  {
               String theImageFile = assetMan.GetAssetLocation(
                     imageNames[i], 1, 1);
	       theJavaApplet.setImageFile(theImageFile);
                break;
            }
          }
	  // Counts above the limit are capped, so 80 becomes 50.
	  if (newNumImages > MaxImages) {
	    newNumImages = MaxImages;
            }

          // Clear references to URL objects, which may get removed later
          if (newNumImages < numImages) {
            for (int i=newNumImages; i < numImages; i++) {
                imageURLs[i] = 0;
            }
          }
          // Update image size in argument of theJavaApplet
          if (newNumImages < numImages) {
            DImage imageSizer = new DImage(); // Only use for getting size of image;
            maxWidth = 0;
            maxHeight = 0;
            for (int iter1=0; iter1 < newNumImages; iter1++) {
               String theImageFile = assetMan.GetAssetLocation(imageNames[iter1], 1, 1);
               imageSizer.setImageFile(theImageFile);
               DSize currentImageSize = imageSizer.getSize();
                if (currentImageSize.getHeight() > maxHeight) {
                    maxHeight = currentImageSize.getHeight();
                }
                if (currentImageSize.getWidth() > maxWidth) {
                    maxWidth = currentImageSize.getWidth();
                }
            }
            theJavaApplet.SetSize(maxWidth, maxHeight);
          }

	  updateParam = false;
	  if (numImages != newNumImages) {
              updateParam = true;
	  }
	  // Removes image assets from the top slot downward. Going from 5 to 3 removes the assets in
	  // slots 4 and 3, zeroes both slots and leaves numImages at 3.
	  while (newNumImages < numImages) {
              assetMan.RemoveAsset(imageNames[--numImages]);
              imageNames[numImages] = 0;
	  }
	  numImages = newNumImages;
	  // The applet parameter is replaced only when the count actually changed.
	  if (updateParam) {
            theJavaApplet.RemoveParam("Number of Images");
	    theJavaApplet.AddParam("Number of Images", "String", Integer.toString(numImages));
	  }
      }
      else {
        // For a matching image slot, the old asset is released, the new id is parsed from Value,
        // the applet shows the new image, and the maximum size is recomputed over every current
        // slot.
        for (cnt=0; cnt < numImages; cnt++) {
          if (Event.compareTo(ResourceBundle.getBundle("WelroLix").getString("Image") + " " + Integer.toString(cnt+1)) == 0) {
            if (imageNames[cnt] != 0)  {
              assetMan.RemoveAsset(imageNames[cnt]);
              }
	    imageNames[cnt] = Integer.parseInt(Value, 10);
            String theImageFile = assetMan.GetAssetLocation(
                                            imageNames[cnt], 1, 1);
	    theJavaApplet.setImageFile(theImageFile);

	    // Update image size in argument of theJavaApplet

            DImage imageSizer = new DImage(); // Only use for getting size of image;
	      maxWidth = 0;
	      maxHeight = 0;
              for (iter=0; iter < numImages; iter++) {
                 theImageFile = assetMan.GetAssetLocation(imageNames[iter], 1, 1);
                 imageSizer.setImageFile(theImageFile);
                 DSize currentImageSize = imageSizer.getSize();
     	         if (currentImageSize.getHeight() > maxHeight) {
      	             maxHeight = currentImageSize.getHeight();
                 }
     	         if (currentImageSize.getWidth() > maxWidth) {
      	             maxWidth = currentImageSize.getWidth();
                 }
              }
	    theJavaApplet.SetSize(maxWidth, maxHeight); 
	    }
          // A matching link event stores the new link asset id parsed from Value.
          if (Event.compareTo(ResourceBundle.getBundle("WelroLix").getString("URL_for_Image") + " " + Integer.toString(cnt+1)) == 0) {
	    imageURLs[cnt] = Integer.parseInt(Value, 10);
	    }
          // The frame target is refreshed for every slot on each set call, not only for the slot
          // that matched.
          if (assetMan.LinkHasFrames(imageURLs[cnt]) != 0){
	    linkTargets[cnt] = assetMan.GetTargetFromLink(imageURLs[cnt]);
	    }
	  else {
	    linkTargets[cnt] = "";
	    }
          }
        }
      }
    return "";
    }

  /**
   * Publishes how many leading slots have a non-empty location in context 0. If slots 0 and 1
   * resolve and slot 2 is empty, it publishes "2"; if all resolve, it publishes numImages.
   * numImages itself is not changed.
   */
  void setNumImages() {
    for (int cnt=0; cnt < numImages; cnt++) {
      String theLoc = assetMan.GetAssetLocation(imageNames[cnt], 0, 0);
      if (theLoc.compareTo("") == 0) {
        theJavaApplet.AddParam("Number of Images", "String", Integer.toString(cnt));
        return;
        }
      }
    theJavaApplet.AddParam("Number of Images", "String", Integer.toString(numImages));
    }
}
