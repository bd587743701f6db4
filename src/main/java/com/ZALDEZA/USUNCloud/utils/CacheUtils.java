package com.ZALDEZA.USUNCloud.utils;

import java.io.File;
import java.util.List;

public class CacheUtils {

    /**
     * The summed size of every file under the given folders, formatted for display ("1.2 MB").
     * Missing folders count as empty.
     */
    public static String getTotalSize(List<File> dirs) throws Exception {
        long size = 0;
        for (File dir : dirs) {
            size += getSize(dir);
        }
        return ResourceUtils.formatFileSize(size);
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes a single file, or everything inside a folder. The folder itself is kept, so the
     * cache, image and temp directories stay usable afterwards.
     */
    public static void deleteFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
                child.delete();
            }
        }
    }
}
