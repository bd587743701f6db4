// Stand-in for PictureSelector 2.x (support era): one picked picture, its local copy and its compressed copy.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String compressPath;
    private boolean compressed;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
