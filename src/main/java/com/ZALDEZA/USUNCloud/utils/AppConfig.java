package com.ZALDEZA.USUNCloud.utils;

import com.ZALDEZA.USUNCloud.app.MyApplication;
import com.ZALDEZA.USUNCloud.service.LocationService;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Hands out what MyApplication set up at start: the registered WeChat api, the location service
 * and the push device token. Before MyApplication.onCreate has run, the first two are null.
 */
public class AppConfig {

    public static IWXAPI getWxApi() {
        return MyApplication.getWxApi();
    }

    public static LocationService getLocationService() {
        return MyApplication.locationService;
    }

    /**
     * The Umeng push device token, sent to the server as "push_token". Until push registration
     * answers (or after it failed) this is "", so it can go straight into a FormBody, which
     * rejects null values.
     */
    public static String getCurrentUserId() {
        String token = MyApplication.getDeviceToken();
        return token == null ? "" : token;
    }
}
