package com.ZALDEZA.USUNCloud.utils;

import com.ZALDEZA.USUNCloud.R;

/**
 * The old generation's server addresses. The host comes from the setting R.string.api_base_url.
 */
public class ServerUrls {

    public static final String API_BASE_URL = ResourceUtils.getString(R.string.api_base_url) + "api/";

    /**
     * A full address is kept as it is; a server path (an uploaded image, a web page) is resolved
     * against the server's host.
     */
    public static String buildImageUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return ResourceUtils.getString(R.string.api_base_url) + (path.startsWith("/") ? path.substring(1) : path);
    }
}
