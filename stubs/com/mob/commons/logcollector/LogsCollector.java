// Stand-in for MobCommons' com.mob.commons.logcollector.LogsCollector (log policy base of an SDK).
package com.mob.commons.logcollector;

public abstract class LogsCollector {
    protected abstract int getSDKVersion();

    protected abstract String getSDKTag();
}
