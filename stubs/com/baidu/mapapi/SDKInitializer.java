// Stand-in for Baidu Map SDK (com.baidu.mapapi): nothing to initialise without the native map engine.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
