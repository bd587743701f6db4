package com.ZALDEZA.USUNCloud.loadimages;

import java.io.Serializable;

/**
 * One picture in a picker or an upload grid. imagePath is a local file path, or, when isRemote is
 * set, the server path of a picture that is already uploaded. Public fields, so drafts can be
 * stored and read back as JSON.
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
    public boolean isRemote = false;

    public ImageItem() {
    }

    public ImageItem(String imageId, String thumbnailPath, String imagePath, boolean isSelected, boolean isRemote) {
        this.imageId = imageId;
        this.thumbnailPath = thumbnailPath;
        this.imagePath = imagePath;
        this.isSelected = isSelected;
        this.isRemote = isRemote;
    }
}
