/*
 * Disk cache keyed by string: get hands out one shared instance per cache directory, the public
 * put and get methods turn strings (UTF-8) or Serializable objects into bytes, and the
 * synchronized write and read do the file work. Each file holds an 8-byte expiry time followed by
 * the payload. read checks the expiry and deletes a stale file before any bytes are returned.
 * Strings are stored with an expiry given in seconds, while objects never expire.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存：每个 key 一个文件，放在应用缓存目录下的 ACache 目录中。
 * 文件开头记录过期时间（-1 表示永不过期），后面是缓存内容；读到已过期的条目时删除它并返回 null。
 */
public class ACache {
    private static final String DIR_NAME = "ACache";
    private static final long NEVER_EXPIRE = -1;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Instances are keyed by the absolute directory path, so every caller of get shares one object
     * and its lock.
     */
    private static final Map<String, ACache> instances = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        synchronized (instances) {
            ACache cache = instances.get(dir.getAbsolutePath());
            if (cache == null) {
                // Created while holding the map's lock, so two threads asking at once still get
                // the same instance.
                cache = new ACache(dir);
                instances.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * 保存字符串
     *
     * @param saveTime 保存的秒数
     */
    public void put(String key, String value, int saveTime) {
        // 1000L makes the multiplication long: saveTime 3600 at time T gives T + 3,600,000, and
        // large second counts do not wrap as int math would; a zero or negative saveTime gives an
        // entry that is stale as soon as any time passes.
        write(key, value.getBytes(UTF8), System.currentTimeMillis() + saveTime * 1000L);
    }

    /**
     * 读取字符串，不存在或已过期时返回 null
     */
    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF8);
    }

    /**
     * 保存可序列化对象，永不过期
     */
    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the object stream's buffer into the byte array before toByteArray
            // reads it.
            out.close();
            write(key, bytes.toByteArray(), NEVER_EXPIRE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象，不存在、已过期或无法反序列化时返回 null
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any exception while decoding, such as corrupt bytes or a class that cannot be found,
            // ends as null.
            e.printStackTrace();
            return null;
        }
    }

    private File fileOf(String key) {
        // The file name is the decimal hashCode of the key, and String.hashCode is fixed for a
        // given string, so a key maps to the same file across runs.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] data, long expireAt) {
        // Recreates the directory if it was removed after construction, because FileOutputStream
        // fails when the parent directory is missing.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        DataOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a put replaces the old entry
            // together with its expiry.
            out = new DataOutputStream(new FileOutputStream(fileOf(key)));
            out.writeLong(expireAt);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private synchronized byte[] read(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            long expireAt = in.readLong();
            // An entry counts as expired only when now is strictly past expireAt; entries written
            // with -1 skip the check.
            if (expireAt != NEVER_EXPIRE && System.currentTimeMillis() > expireAt) {
                // The stream is closed before the delete, and in is set to null so the finally
                // block does not close it a second time.
                in.close();
                in = null;
                file.delete();
                return null;
            }
            // The payload length is the file size minus the 8-byte header: a 108-byte file gives
            // 100 bytes.
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure the entry reads as missing.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
