// Stand-in for PictureSelector 2.x (support era): the directory of picked/compressed copies, and its clean-up.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private static final String DIR_NAME = "PictureSelector";

    private PictureFileUtils() {
    }

    /** Where the picker keeps its copies of picked pictures and their compressed versions. */
    public static File getCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, DIR_NAME);
        dir.mkdirs();
        return dir;
    }

    /** Deletes the picker's copies and compressed pictures. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
