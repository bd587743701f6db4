package com.ZALDEZA.USUNCloud.base;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.UsunApp;

/**
 * Builds the new generation's API addresses. The host comes from the setting R.string.api_base_url.
 */
public class Urls {

    private static String base() {
        return UsunApp.getContext().getString(R.string.api_base_url);
    }

    /** Controller/Method routes of the patient API. */
    public static String getApiUrl8(String path) {
        return base() + "api8/" + path;
    }

    /** ApiGateway routes (token). */
    public static String getAbsoluteApiUrlV2(String path) {
        return base() + "v2/" + path;
    }

    /** Account routes (login, OSS token). */
    public static String getAbsoluteApiUrlV3(String path) {
        return base() + "v3/" + path;
    }
}
