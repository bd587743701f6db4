/*
 * Tinker entry application: its constructor names MyApplication as the delegate application and
 * TinkerLoader as the loader class.
 */
package com.ZALDEZA.USUNCloud.app;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * Tinker入口程序
 */

public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        super(7, "com.ZALDEZA.USUNCloud.app.MyApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
