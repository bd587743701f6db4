/*
 * Resolves app folders under a Usun directory on external storage, falling back to the app's cache
 * directory when storage is not mounted, and creates them on request.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.os.Environment;

import java.io.File;

public class StorageDirs {
	private static final String APP_DIR_NAME = "Usun";
	private static final String CACHE_DIR_NAME = "cache";
	private static final String IMAGE_DIR_NAME = "image";
	private static final String LOG_DIR_NAME = "log";
	private static final String DOWNLOAD_DIR_NAME="download";
	private static final String TEMP_DIR_NAME = "temp";
	/**
	 * Computed once at class load from external storage with no mount check, unlike buildPath, so
	 * these public paths never switch to the cache fallback.
	 */
	private static String BASE_DIR= Environment.getExternalStorageDirectory().getPath() + "/" + APP_DIR_NAME;
	public static String DOWNLOAD_PATH =BASE_DIR +"/" + DOWNLOAD_DIR_NAME + "/";
	public static String DOWNLOAD_IMAGE_PATH = BASE_DIR + "/download_image/";
	public static String buildPath(String subPath) {
        StringBuilder result = new StringBuilder();
        // Mounted: <external>/Usun/log for subPath log; unmounted: <cacheDir>/log, without the
        // Usun level.
        if (isSdCardMounted()) {
            result.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            result.append(File.separator);
            result.append(APP_DIR_NAME);
            result.append(File.separator);
            result.append(subPath);
        } else {
            result.append(ResourceUtils.getAppContext().getCacheDir().getAbsolutePath());
            result.append(File.separator);
            result.append(subPath);
        }
        return result.toString();
    }

    public static File ensureDir(String subPath) {
        File dir = new File(buildPath(subPath));
        // A mkdirs failure is ignored, so the returned File may still not exist, and callers such
        // as CrashLogger then fail when they open a file in it.
        if (!dir.exists() && !dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getCacheDir2() {
        return ensureDir(CACHE_DIR_NAME);
    }

    public static File getImageDir() {
        return ensureDir(IMAGE_DIR_NAME);
    }

    public static File getLogDir() {
        return ensureDir(LOG_DIR_NAME);
    }

    public static File getTempDir() {
        return ensureDir(TEMP_DIR_NAME);
    }

    /**
     * 判断SD卡上的文件夹是否存在
     */
    public static boolean fileExists(String name) {
        // Works for any path, not only the SD card; an exception during the check yields false.
        try {
            File f = new File(name);
            return f.exists();
        } catch (Exception e) {
        }
        return false;
    }
    public static File getDownloadDir(){
    	return ensureDir(DOWNLOAD_DIR_NAME);
    }
}
