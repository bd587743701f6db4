// Stand-in for the QQ SDK (com.tencent.tauth.Tencent): no QQ client here, so login reports an error and no result ever comes back.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "未安装QQ客户端，无法登录", "No QQ client is installed"));
        }
    }

    /** No QQ activity was started, so there is no result to hand to the listener. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
        // No QQ login data to parse.
    }
}
