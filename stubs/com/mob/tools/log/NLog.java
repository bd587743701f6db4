// Stand-in for MobTools' com.mob.tools.log.NLog (logger): loggers registered by tag, writing to android.util.Log.
package com.mob.tools.log;

import android.util.Log;

import java.util.HashMap;

public abstract class NLog {
    private static final HashMap<String, NLog> loggers = new HashMap<String, NLog>();
    /** Registers this logger under the tag (the policy's level is not applied: every message goes to Log). */
    protected final void setCollector(String tag, com.mob.commons.logcollector.LogsCollector policy) {
        synchronized (loggers) {
            loggers.put(tag, this);
        }
    }

    /** The logger registered under the tag; with create set, a plain one is made when none is. */
    public static NLog getInstanceForSDK(final String tag, boolean create) {
        synchronized (loggers) {
            NLog logger = loggers.get(tag);
            if (logger == null && create) {
                logger = new NLog() {
                    @Override
                    protected String getSDKTag() {
                        return tag;
                    }
                };
                loggers.put(tag, logger);
            }
            return logger;
        }
    }

    /** The tag of this logger. */
    protected abstract String getSDKTag();

    public final void i(String msg) {
        Log.i(getSDKTag(), msg);
    }

    public final void w(Throwable t) {
        Log.w(getSDKTag(), t);
    }

    public final void d(Throwable t) {
        Log.d(getSDKTag(), "", t);
    }

    public final void d(String msg) {
        Log.d(getSDKTag(), msg);
    }

    public final void e(Throwable t) {
        Log.e(getSDKTag(), "", t);
    }
}
