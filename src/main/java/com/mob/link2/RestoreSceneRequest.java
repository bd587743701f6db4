/*
 * Runs on a background thread to ask the server for the restore URL for a given status, using
 * plain form fields and the User-Identity header. Success (arg1 1) carries res.url as a string. An
 * empty reply, missing keys, a status other than "200" or a null url all report arg1 0 with a
 * Throwable holding the raw reply.
 */
package com.mob.link2;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

final class RestoreSceneRequest extends SafeThread {
    final Handler.Callback callback;
    /**
     * Sent as the status form field; getRestoreSceneData documents the values 1, 2 and 3.
     */
    final int status;

    RestoreSceneRequest(String name, Handler.Callback callback, int status) {
        super(name);
        this.callback = callback;
        this.status = status;
    }

    @Override
    protected void onError(Throwable t) {
        LinkApi.throwResult(0, t, callback);
    }

    @Override
    protected void runSafely() throws Throwable {
        ArrayList list = new ArrayList();
        list.add(new com.mob.tools.network.KVPair("appkey", com.mob.MobSDK.getAppkey()));
        list.add(new com.mob.tools.network.KVPair("sysver", LinkApi.deviceInfo.getOSVersion()));
        list.add(new com.mob.tools.network.KVPair("plat", "1"));
        list.add(new com.mob.tools.network.KVPair("status", String.valueOf(status)));
        list.add(new com.mob.tools.network.KVPair("duid", LinkApi.duid));
        list.add(new com.mob.tools.network.KVPair("networktype", LinkApi.deviceInfo.getNetworkType()));
        list.add(new com.mob.tools.network.KVPair("model", LinkApi.deviceInfo.getModel()));
        list.add(new com.mob.tools.network.KVPair("appver", LinkApi.deviceInfo.getAppVersionName()));

        ArrayList headList = new ArrayList();
        headList.add(new com.mob.tools.network.KVPair("User-Identity", LinkApi.userIdentity));

        com.mob.tools.network.NetworkHelper.NetworkTimeOut options = new com.mob.tools.network.NetworkHelper.NetworkTimeOut();
        // The cached timeout, multiplied by 1000, is used for both the read and connection
        // timeouts.
        options.readTimout = LinkApi.config.getReqTimeout() * 1000;
        options.connectionTimeout = LinkApi.config.getReqTimeout() * 1000;
        String rest = LinkApi.httpClient.httpPost(LinkApi.getRecoUrl(), list,
                null, headList, options);

        LinkLogger.getInstance().d("getRestoreSceneData : " + rest);
        if (TextUtils.isEmpty(rest)) {
            LinkApi.throwResult(0, new Throwable(rest), callback);
        } else {
            HashMap<String, Object> restMap = LinkApi.jsonParser.fromJson(rest);
            // Both the status and res keys must be present before status is checked.
            if (restMap != null && restMap.containsKey("status") && restMap.containsKey("res")) {
                if ("200".equals(String.valueOf(restMap.get("status")))) {
                    HashMap<String, Object> res = (HashMap<String, Object>) restMap.get("res");
                    if (res != null && res.containsKey("url") && res.get("url") != null) {
                        // The url value is converted with String.valueOf and handed to the
                        // callback, which for a normal restore is RestoreCallback passing it to
                        // the listener.
                        LinkApi.throwResult(1, String.valueOf(res.get("url")), callback);
                    } else {
                        LinkApi.throwResult(0, new Throwable(rest), callback);
                    }
                } else {
                    LinkApi.throwResult(0, new Throwable(rest), callback);
                }
            } else {
                LinkApi.throwResult(0, new Throwable(rest), callback);
            }

        }
    }

}
