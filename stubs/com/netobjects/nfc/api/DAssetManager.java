// Stand-in for NetObjects Fusion's component API: the site's asset table of files and links.
package com.netobjects.nfc.api;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class DAssetManager {
  static class Asset {
    String name;
    String target = "";
    int references = 1;
  }

  final Path pageFolder;
  final Map<Integer, Asset> assets = new HashMap<>();
  int lastId;

  public DAssetManager(String pageFolder) {
    this.pageFolder = Path.of(pageFolder).toAbsolutePath().normalize();
  }

  public int AddAsset(String name, String type, String owner) {
    Asset asset = new Asset();
    asset.name = name;
    assets.put(++lastId, asset);
    return lastId;
  }

  // Fusion's link dialog: a link with a target frame, or ""
  public int AddLink(String url, String target) {
    int id = AddAsset(url, "Link", "");
    assets.get(id).target = target;
    return id;
  }

  public void CopyAsset(int id) {
    Asset asset = assets.get(id);
    if (asset != null) {
      asset.references++;
    }
  }

  public void RemoveAsset(int id) {
    Asset asset = assets.get(id);
    if (asset != null && --asset.references == 0) {
      assets.remove(id);
    }
  }

  public String GetAssetName(int id) {
    Asset asset = assets.get(id);
    return asset == null ? "" : asset.name;
  }

  public String GetAssetLocation(int id, int context, int flag) {
    return GetAssetName(id);
  }

  // Relative to the folder of the page being published
  public String GetAssetRelativeLocation(int id, int context, int flag) {
    String name = GetAssetName(id);
    return name.isEmpty() ? "" : pageFolder.relativize(Path.of(name).toAbsolutePath().normalize()).toString();
  }

  public int LinkHasFrames(int id) {
    return GetTargetFromLink(id).isEmpty() ? 0 : 1;
  }

  public String GetTargetFromLink(int id) {
    Asset asset = assets.get(id);
    return asset == null ? "" : asset.target;
  }
}
