// Stand-in for Fresco's ImagePipeline: its disk caches are Fresco's default cache folders, which clearing empties.
package com.facebook.imagepipeline.core;

import android.content.Context;

import java.io.File;

public class ImagePipeline {
    private final Context context;

    public ImagePipeline(Context context) {
        this.context = context;
    }

    /** Nothing is held in memory by this stand-in. */
    public void clearMemoryCaches() {
    }

    public void clearDiskCaches() {
        delete(new File(context.getCacheDir(), "image_cache"));
        delete(new File(context.getCacheDir(), "image_small_cache"));
    }

    public void clearCaches() {
        clearMemoryCaches();
        clearDiskCaches();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
