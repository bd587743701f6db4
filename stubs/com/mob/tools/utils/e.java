// Stand-in for MobTools' obfuscated com.mob.tools.utils.e (file lock between processes).
package com.mob.tools.utils;

import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class e {
    private String path;
    private FileLock lock;

    /** Chooses the lock file. */
    public void a(String path) {
        this.path = path;
    }

    /** Takes the lock, waiting for it when block is true; false when it can't be had. */
    public boolean a(boolean block) {
        try {
            RandomAccessFile file = new RandomAccessFile(path, "rw");
            lock = block ? file.getChannel().lock() : file.getChannel().tryLock();
            return lock != null;
        } catch (Exception ex) {
            return false;
        }
    }
}
