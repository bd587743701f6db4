/*
 * Runs on a background thread to upload a url, with app and device details, to the log endpoint.
 * The body is built and encrypted as in the mobid request: JSON through encryptBody, Base64 into
 * form field m, and an MD5 of the encrypted bytes as Sign. Success needs only status "200" in the
 * reply and is reported as arg1 1 with no payload. Other replies give arg1 0 with the raw reply as
 * the Throwable message, which RetryCallback reads to decide on a retry.
 */
package com.mob.link2;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;

final class UploadLogRequest extends SafeThread {
    final Handler.Callback callback;
    final String url;
    final String mobId;


    UploadLogRequest(String name, Handler.Callback cb, String url, String mobId) {
        super(name);
        this.callback=cb;
        this.url=url;
        this.mobId=mobId;
    }

    @Override
    protected void onError(Throwable t) {
        LinkApi.throwResult( 0, t, callback);
    }

    @Override
    protected void runSafely() throws Throwable {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appkey", com.mob.MobSDK.getAppkey());
        map.put("url", url);
        map.put("apppkg", LinkApi.deviceInfo.getPackageName());
        map.put("appver", LinkApi.deviceInfo.getAppVersionName());
        map.put("sdkver", 200);
        map.put("plat", 1);
        map.put("networktype", LinkApi.deviceInfo.getNetworkType());
        map.put("sysver", LinkApi.deviceInfo.getOSVersion());
        map.put("carrier", LinkApi.deviceInfo.getCarrier());
        map.put("duid", LinkApi.duid);
        // mobid is sent only when non-empty, so an upload made before a mobid is known omits the
        // key.
        if (!TextUtils.isEmpty(mobId)) {
            map.put("mobid", mobId);
        }
        byte[] data = LinkApi.encryptBody(LinkApi.jsonParser.fromHashMap(map));
        String m = Base64.encodeToString(data, Base64.NO_WRAP);
        String s = com.mob.tools.utils.Data.MD5(data);
        ArrayList list = new ArrayList();
        list.add(new com.mob.tools.network.KVPair("m", m));

        ArrayList headList = new ArrayList();
        headList.add(new com.mob.tools.network.KVPair("User-Identity", LinkApi.userIdentity));
        headList.add(new com.mob.tools.network.KVPair("Sign", s));

        com.mob.tools.network.NetworkHelper.NetworkTimeOut options = new com.mob.tools.network.NetworkHelper.NetworkTimeOut();
        options.readTimout = LinkApi.config.getReqTimeout() * 1000;
        options.connectionTimeout = LinkApi.config.getReqTimeout() * 1000;
        // Posts to the log server from the jlog assignment when ConfigRequest saved one, and
        // otherwise to the base host.
        String up = LinkApi.httpClient.httpPost(LinkApi.getLogUrl(), list, null,
                headList, options);
        LinkLogger.getInstance().d("uploadLog : " + up);

        if (TextUtils.isEmpty(up)) {
            LinkApi.throwResult( 0, new Throwable(up), callback);
        } else {
            HashMap<String, Object> restMap = LinkApi.jsonParser.fromJson(up);
            // Unlike the other requests, no res key is required here.
            if (restMap != null && restMap.containsKey("status")) {
                if ("200".equals(String.valueOf(restMap.get("status")))) {
                    LinkApi.throwResult(1, null, callback);
                } else {
                    LinkApi.throwResult( 0, new Throwable(up), callback);
                }
            } else {
                LinkApi.throwResult( 0, new Throwable(up), callback);
            }
        }
    }

}
