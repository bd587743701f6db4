// Stand-in for Umeng Share (com.umeng.socialize.media): an image to share (resource, bitmap or url).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int resId;
    private Bitmap bitmap;
    private String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
