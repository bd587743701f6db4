// Stand-in for MobTools' com.mob.tools.utils.FileLocker (file lock between processes).
package com.mob.tools.utils;

import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class FileLocker {
    private String path;
    private FileLock lock;

    /** Chooses the lock file. */
    public void setLockFile(String path) {
        this.path = path;
    }

    /** Takes the lock, waiting for it when block is true; false when it can't be had. */
    public boolean lock(boolean block) {
        try {
            RandomAccessFile file = new RandomAccessFile(path, "rw");
            lock = block ? file.getChannel().lock() : file.getChannel().tryLock();
            return lock != null;
        } catch (Exception ex) {
            return false;
        }
    }
}
