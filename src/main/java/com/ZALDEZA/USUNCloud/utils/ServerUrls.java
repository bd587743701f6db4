package com.ZALDEZA.USUNCloud.utils;

import com.ZALDEZA.USUNCloud.R;

/**
 * The old generation's server addresses. The host comes from the setting R.string.api_base_url.
 */
public class ServerUrls {

    public static final String BASE_URL = ResourceUtils.getString(R.string.api_base_url);

    public static final String API_BASE_URL = BASE_URL + "api/";

    /**
     * A full address is kept as it is; a path from the host's root (/upload/…) is resolved against
     * the host; a picture's or file's name (app/photo/…, or an /upload/ path cut to its name) lies
     * in the server's upload folder.
     */
    public static String buildImageUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return path.startsWith("/") ? BASE_URL + path.substring(1) : BASE_URL + "upload/" + path;
    }
}
