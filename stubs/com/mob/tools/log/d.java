// Stand-in for MobTools' obfuscated com.mob.tools.log.d (logger): loggers registered by tag, writing to android.util.Log.
package com.mob.tools.log;

import android.util.Log;

import java.util.HashMap;

public abstract class d {
    private static final HashMap<String, d> loggers = new HashMap<String, d>();
    /** Registers this logger under the tag (the policy's level is not applied: every message goes to Log). */
    protected final void a(String tag, com.mob.a.f.a_2 policy) {
        synchronized (loggers) {
            loggers.put(tag, this);
        }
    }

    /** The logger registered under the tag; with create set, a plain one is made when none is. */
    public static d a(final String tag, boolean create) {
        synchronized (loggers) {
            d logger = loggers.get(tag);
            if (logger == null && create) {
                logger = new d() {
                    @Override
                    protected String a() {
                        return tag;
                    }
                };
                loggers.put(tag, logger);
            }
            return logger;
        }
    }

    /** The tag of this logger. */
    protected abstract String a();

    public final void b(String msg) {
        Log.i(a(), msg);
    }

    public final void b(Throwable t) {
        Log.w(a(), t);
    }

    public final void d(Throwable t) {
        Log.d(a(), "", t);
    }

    public final void e(String msg) {
        Log.d(a(), msg);
    }

    public final void e(Throwable t) {
        Log.e(a(), "", t);
    }
}
