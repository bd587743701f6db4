/*
 * Stores strings as files in the cache directory, one file per key, named by the MD5 hex of the
 * key. The first line of each file holds an absolute expiry time in epoch milliseconds, and the
 * rest is the content. readCache parses that line and returns null once the time has passed.
 * writeCache uses a fixed one-day lifetime, and writeCacheWithExpiry takes the lifetime from its
 * caller.
 */
package com.ZALDEZA.USUNCloud.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;

public class FileCache {

    public static String readCache(String key) {
        // Null is returned for a null key, a missing or unreadable file, a first line that is not
        // a number, or an expired entry; expired files stay on disk.
        String content = null;
        if (key != null) {
            key = Md5Util.md5Hex(key);
            File cache = StorageDirs.getCacheDir2();
            File file = new File(cache, key);
            StringWriter writer = null;
            BufferedReader reader = null;
            FileReader file_reader = null;
            try {
                file_reader = new FileReader(file);
                reader = new BufferedReader(file_reader);
                // Entries are written as now plus a lifetime, e.g. saved at 1000 by writeCache,
                // the first line reads 86401000.
                long expire = Long.parseLong(reader.readLine());
                if (System.currentTimeMillis() > expire) {
                    return null;
                }
                writer = new StringWriter();
                // The rest is copied in 1024-character chunks, not line by line, so line breaks
                // inside the content survive.
                char[] buffer = new char[1024];
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
                content = writer.toString();
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                IoUtils.closeQuietly(writer);
                IoUtils.closeQuietly(reader);
                IoUtils.closeQuietly(file_reader);
            }
        }

        return content;
    }

    public static void writeCache(String content, String key) {
        if (key != null) {
            key = Md5Util.md5Hex(key);
            File cache = StorageDirs.getCacheDir2();
            if (key != null) {
                File file = new File(cache, key);
                BufferedWriter writer = null;
                FileWriter file_writer = null;
                try {
                    // FileWriter truncates any existing entry, so each write replaces the earlier
                    // content and expiry for that key.
                    file_writer = new FileWriter(file);
                    writer = new BufferedWriter(file_writer);
                    // 第一行写入过期时间（一天后）
                    writer.write(System.currentTimeMillis() + 86400000L + "");
                    writer.newLine();
                    writer.write(content);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(writer);
                    IoUtils.closeQuietly(file_writer);
                }

            }
        }
    }

    /**
     * expiryTime is a duration in milliseconds, e.g. 3600000L keeps the entry one hour; a null
     * value throws NullPointerException on unboxing, which the IOException handler does not catch.
     */
    public static void writeCacheWithExpiry(String content, String key, Long expiryTime) {
        if (key != null) {
            key = Md5Util.md5Hex(key);
            File cache = StorageDirs.getCacheDir2();
            if (key != null) {
                File file = new File(cache, key);
                BufferedWriter writer = null;
                FileWriter file_writer = null;
                try {
                    file_writer = new FileWriter(file);
                    writer = new BufferedWriter(file_writer);
                    writer.write(System.currentTimeMillis() + expiryTime + "");
                    writer.newLine();
                    writer.write(content);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(writer);
                    IoUtils.closeQuietly(file_writer);
                }

            }
        }
    }

    public static boolean deleteCache(String key) {
        // Unlike the other methods, there is no null check on key here.
        key = Md5Util.md5Hex(key);
        File cache = StorageDirs.getCacheDir2();
        File file = new File(cache, key);
        // Returns false when no file exists for the key.
        return file.delete();
    }

}
