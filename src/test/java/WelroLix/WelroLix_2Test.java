/*
 * Drives WelroLix_2 through the host's calls: install, a drop onto a fresh layout, property reads
 * and writes through PropertyListener, publish, copy and finalize. Results are checked in the
 * asset table and in the first applet's params and tag. Each test starts from a component dropped
 * with its defaults of pause 2, three banner images and a 468 x 60 size. Any asset left out or
 * replaced must be gone from the table, where GetAssetName gives "".
 */
package WelroLix;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netobjects.nfc.api.CStringArray;
import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DDrawJava;
import com.netobjects.nfc.api.DLayout;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.DSite;
import com.netobjects.nfc.api.DStyle;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// WelroLix_2 as Fusion joins it: installed, dropped on a page in a temporary folder, then edited.
public class WelroLix_2Test {
  /**
   * Property names come from the same bundle the component uses, so lookups match its keys in any
   * locale.
   */
  static final ResourceBundle bundle = ResourceBundle.getBundle("WelroLix");
  static final String PAUSE = bundle.getString("Pause_Time_Seconds");
  static final String COUNT = bundle.getString("Number_of_Images");
  /**
   * A new folder for each test; it is the page folder, so relative image locations are computed
   * against it.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  DAssetManager assetManager;
  WelroLix_2 component = new WelroLix_2();
  DLayout layout;
  /**
   * drop reads this field, so reassigning it before a drop changes the site background of the next
   * layout.
   */
  DStyle siteStyle = new DStyle(1, 0xABCDEF, "");

  @Before
  public void installAndDrop() throws Exception {
    DDrawJava.codeBase = new File(WelroLix_2.class.getProtectionDomain().getCodeSource().getLocation().toURI())
        + File.separator;
    assetManager = new DAssetManager(folder.getRoot().getPath());
    component.onInstall(assetManager, DDrawJava.codeBase);
    // Page background style 0, so the site style applies until a test drops again.
    drop(0, 0, "");
  }

  /**
   * Each call makes a new layout, and params() and tag() then read the applet on that newest
   * layout.
   */
  void drop(int backgroundStyle, int backgroundColor, String backgroundImage) {
    layout = new DLayout(new DSite(siteStyle), backgroundStyle, backgroundColor, backgroundImage);
    component.onDrop(layout, new DRect(10, 20, 10, 20), 1);
  }

  static String imageProperty(int n) {
    return bundle.getString("Image") + " " + n;
  }

  static String urlProperty(int n) {
    return bundle.getString("URL_for_Image") + " " + n;
  }

  /**
   * Mode 0 writes; ints become decimal asset ids.
   */
  String set(String property, Object value) {
    return component.PropertyListener(property, String.valueOf(value), 0, 0, null);
  }

  String get(String property) {
    return component.PropertyListener(property, "", 1, 0, null);
  }

  /**
   * Property values for images and links are asset ids, and an id that was removed gives "".
   */
  String location(String property) {
    return assetManager.GetAssetName(Integer.parseInt(get(property)));
  }

  /**
   * Writes a blank PNG of the given size into the temporary folder; the applet's size is read from
   * such files.
   */
  int addImage(int width, int height) throws Exception {
    File file = folder.newFile();
    ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
    return assetManager.AddAsset(file.getPath(), "Image", "RotatingPicture");
  }

  Map<String, String> params() {
    return layout.objects.get(0).params;
  }

  String tag() {
    return layout.objects.get(0).toString();
  }

  @Test
  public void installGivesTheComponentName() {
    // onInstall returns the name shown to the user.
    assertEquals("Rotating Picture", new WelroLix_2().onInstall(assetManager, DDrawJava.codeBase));
  }

  @Test
  public void dropPutsOneAppletAtTheDropPointSizedToTheBannerOnlyWhenDropping() {
    assertEquals(1, layout.objects.size());
    assertEquals("2", params().get("Pause Time"));
    assertEquals("3", params().get("Number of Images"));
    assertEquals(10, layout.objects.get(0).getObjectRect().getLeft());
    assertEquals(20, layout.objects.get(0).getObjectRect().getTop());
    assertThat(tag(), containsString("width=\"468\" height=\"60\""));

    DLayout dragged = new DLayout(null, 0, 0, "");
    component.onDrop(dragged, new DRect(0, 0, 0, 0), 0);
    assertTrue(dragged.objects.isEmpty());
  }

  @Test
  public void inspectorListsEachPropertyAndReadsItBack() {
    CStringArray names = new CStringArray();
    CStringArray types = new CStringArray();
    component.onInspect(names, types);
    // Pause and count come first, then an image/link pair for each of the three default images.
    assertEquals(List.of(PAUSE, COUNT, imageProperty(1), urlProperty(1), imageProperty(2), urlProperty(2),
        imageProperty(3), urlProperty(3)), names);
    assertEquals(List.of("Collection", "Collection", "Image", "Link", "Image", "Link", "Image", "Link"), types);

    int link = assetManager.AddLink("http://example.com/", "");
    set(urlProperty(2), link);
    assertEquals("2", get(PAUSE));
    assertEquals("3", get(COUNT));
    // A fresh drop points image 3 at banner3.gif in the code base.
    assertEquals(DDrawJava.codeBase + "banner3.gif", location(imageProperty(3)));
    assertEquals(Integer.toString(link), get(urlProperty(2)));
    // A name the component doesn't know reads as "".
    assertEquals("", get("Colour"));
  }

  @Test
  public void pauseIsPublishedAndAtLeastOneSecond() {
    set(PAUSE, 5);
    assertEquals("5", get(PAUSE));
    assertEquals("5", params().get("Pause Time"));
    set(PAUSE, 0);
    assertEquals("1", get(PAUSE));
    assertEquals("1", params().get("Pause Time"));
  }

  @Test
  public void numberOfImagesDropsTheImagesLeftOutAndStaysWithinOneToFifty() throws Exception {
    set(imageProperty(1), addImage(500, 80));
    int third = addImage(600, 90);
    set(imageProperty(3), third);
    set(COUNT, 2);
    assertEquals("2", get(COUNT));
    assertEquals("2", params().get("Number of Images"));
    assertEquals("", assetManager.GetAssetName(third));
    assertThat(tag(), containsString("width=\"500\" height=\"80\""));

    set(COUNT, 0);
    assertEquals("2", get(COUNT));
    set(COUNT, 60);
    assertEquals("50", get(COUNT));
    assertEquals("50", params().get("Number of Images"));
    assertEquals("0", get(imageProperty(3)));
  }

  @Test
  public void imageReplacesTheOldAssetAndSizesToTheWidestAndTallest() throws Exception {
    int banner = Integer.parseInt(get(imageProperty(1)));
    int wide = addImage(600, 30);
    set(imageProperty(1), wide);
    assertEquals("", assetManager.GetAssetName(banner));
    assertEquals(Integer.toString(wide), get(imageProperty(1)));
    assertThat(tag(), containsString("width=\"600\" height=\"60\""));
  }

  @Test
  public void linksAndTheirTargetFramesArePublished() {
    int framed = assetManager.AddLink("http://example.com/a", "main");
    set(urlProperty(1), framed);
    set(urlProperty(2), assetManager.AddLink("http://example.com/b", ""));
    assertEquals(Integer.toString(framed), get(urlProperty(1)));

    component.onPublish(assetManager, 0);
    assertEquals("http://example.com/a", params().get("URL for Image 1"));
    assertEquals("main", params().get("target1"));
    assertEquals("http://example.com/b", params().get("URL for Image 2"));
    assertEquals("", params().get("target2"));
    assertEquals("", params().get("URL for Image 3"));
  }

  @Test
  public void publishGivesImageLocationsSizeAndPosition() throws Exception {
    set(imageProperty(1), addImage(200, 100));
    component.onPublish(assetManager, 0);
    // Mode 0 gives the location relative to the page folder, here just the file name; mode 1 gives
    // the full location.
    assertEquals(new File(location(imageProperty(1))).getName(), params().get("Image 1"));
    assertEquals("468", params().get("Image Width"));
    assertEquals("100", params().get("Image Height"));
    assertEquals("10", params().get("X Position"));
    assertEquals("27", params().get("Y Position"));

    component.onPublish(assetManager, 1);
    assertEquals(location(imageProperty(1)), params().get("Image 1"));
  }

  @Test
  public void publishTakesTheBackgroundFromThePageElseFromTheSiteStyle() {
    drop(1, 0x123456, "");
    component.onPublish(assetManager, 0);
    assertEquals("1193046", params().get("BackgroundColor"));
    drop(2, 0, folder.getRoot() + "/back.gif");
    component.onPublish(assetManager, 0);
    assertEquals("back.gif", params().get("BackgroundImage"));
    drop(0, 0x123456, "");
    component.onPublish(assetManager, 0);
    assertEquals("11259375", params().get("BackgroundColor"));
    siteStyle = new DStyle(2, 0, folder.getRoot() + "/style/back.gif");
    drop(0, 0x123456, "");
    component.onPublish(assetManager, 0);
    assertEquals("style/back.gif", params().get("BackgroundImage"));
  }

  @Test
  public void publishCountsTheImagesUpToAMissingOneAndRegistersAnOlderComponentsImagesAgain() throws Exception {
    set(COUNT, 4);
    int banner = Integer.parseInt(get(imageProperty(1)));
    // A null version makes publish treat the component as older: it sets "3.0.0" and registers the
    // default images again under new ids, removing the old ones.
    component.versionStr = null;
    component.onPublish(assetManager, 0);
    assertEquals("3", params().get("Number of Images"));
    assertEquals("3.0.0", component.versionStr);
    assertEquals("", assetManager.GetAssetName(banner));
    assertEquals(DDrawJava.codeBase + "banner.gif", location(imageProperty(1)));

    set(imageProperty(4), addImage(100, 50));
    component.onPublish(assetManager, 0);
    assertEquals("4", params().get("Number of Images"));
  }

  @Test
  public void copyKeepsItsImagesAndLinksWhenTheOriginalIsDeleted() {
    int link = assetManager.AddLink("http://example.com/", "");
    set(urlProperty(1), link);
    // The clone shares the original's asset ids.
    WelroLix_2 copy = (WelroLix_2) component.clone();
    // The asset manager removes an asset only when its count reaches zero, so the link and image
    // outlive the original's finalize only because onCopy raised their counts.
    copy.onCopy();
    component.onFinalize();
    assertEquals("http://example.com/", assetManager.GetAssetName(link));
    assertEquals(DDrawJava.codeBase + "banner3.gif",
        assetManager.GetAssetName(Integer.parseInt(copy.PropertyListener(imageProperty(3), "", 1, 0, null))));
  }

  @Test
  public void deleteRemovesEveryImageAndLink() {
    int link = assetManager.AddLink("http://example.com/", "");
    set(urlProperty(3), link);
    int banner = Integer.parseInt(get(imageProperty(3)));
    // Finalizing removes the link and the default banner alike.
    component.onFinalize();
    assertEquals("", assetManager.GetAssetName(link));
    assertEquals("", assetManager.GetAssetName(banner));
  }
}
