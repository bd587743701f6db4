package com.ZALDEZA.USUNCloud.utils;

import com.ZALDEZA.USUNCloud.R;

/**
 * Whether the app talks to a local test server (setting R.bool.use_local_server).
 */
public class ServerConfig {

    public static final boolean USE_LOCAL_SERVER = ResourceUtils.getResources().getBoolean(R.bool.use_local_server);
}
