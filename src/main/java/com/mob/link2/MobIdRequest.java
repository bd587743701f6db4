/*
 * Runs on a background thread to ask the server for a mobid for a given path, source and params.
 * The request data is serialized to JSON, encrypted with LinkApi.encryptBody and Base64-encoded
 * into the single form field m. An MD5 of the encrypted bytes goes in the Sign header. The reply
 * is reported through throwResult: arg1 1 with the mobid string, or 0 with a Throwable whose
 * message is the raw reply.
 */
package com.mob.link2;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;

final class MobIdRequest extends SafeThread {
    final Handler.Callback callback;
    final String path;
    final String source;
    final HashMap params;

    MobIdRequest(String name, Handler.Callback callback, String path, String source, HashMap params) {
        super(name);
        this.callback = callback;
        this.path = path;
        this.source = source;
        this.params = params;
    }

    @Override
    protected void onError(Throwable t) {
        LinkApi.throwResult(0, t, callback);
    }

    @Override
    protected void runSafely() throws Throwable {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appkey", com.mob.MobSDK.getAppkey());
        map.put("path", path);
        map.put("source", source);
        // params is nested in the JSON as an object and may be null.
        map.put("params", params);
        map.put("apppkg", LinkApi.deviceInfo.getPackageName());
        map.put("appver", LinkApi.deviceInfo.getAppVersionName());
        map.put("sdkver", 200);
        map.put("plat", 1);
        map.put("networktype", LinkApi.deviceInfo.getNetworkType());
        map.put("sysver", LinkApi.deviceInfo.getOSVersion());
        map.put("carrier", LinkApi.deviceInfo.getCarrier());
        map.put("duid", LinkApi.duid);
        byte[] data = LinkApi.encryptBody(LinkApi.jsonParser.fromHashMap(map));
        String mobId;
        // NO_WRAP keeps the Base64 on one line, so it travels as a single form value.
        String m = Base64.encodeToString(data, Base64.NO_WRAP);
        // The signature is taken over the encrypted bytes, not over the Base64 text.
        String s = com.mob.tools.utils.Data.MD5(data);
        ArrayList list = new ArrayList();
        list.add(new com.mob.tools.network.KVPair("m", m));
        ArrayList headList = new ArrayList();
        headList.add(new com.mob.tools.network.KVPair("User-Identity", LinkApi.userIdentity));
        headList.add(new com.mob.tools.network.KVPair("Sign", s));

        com.mob.tools.network.NetworkHelper.NetworkTimeOut options = new com.mob.tools.network.NetworkHelper.NetworkTimeOut();
        options.readTimout = LinkApi.config.getReqTimeout() * 1000;
        options.connectionTimeout = LinkApi.config.getReqTimeout() * 1000;
        mobId = LinkApi.httpClient.httpPost(LinkApi.getMobIdUrl(), list,
                null, headList, options);
        LinkLogger.getInstance().d("getMobID" + mobId);

        // An empty or null reply is a failure; a null reply gives a Throwable with a null message.
        if (TextUtils.isEmpty(mobId)) {
            LinkApi.throwResult(0, new Throwable(mobId), callback);
        } else {
            HashMap<String, Object> mobIdMap = LinkApi.jsonParser.fromJson(mobId);
            if (mobIdMap != null && mobIdMap.containsKey("status") && mobIdMap.containsKey("res")) {
                if ("200".equals(String.valueOf(mobIdMap.get("status")))) {
                    HashMap<String, Object> res = (HashMap<String, Object>) mobIdMap.get("res");
                    // Success needs status "200" and a non-null res.mobid; the id is passed on
                    // through String.valueOf, so a numeric id arrives as its text.
                    if (res != null && res.containsKey("mobid") && res.get("mobid") != null) {
                        LinkApi.throwResult(1, String.valueOf(res.get("mobid")), callback);
                    } else {
                        LinkApi.throwResult(0, new Throwable(mobId), callback);
                    }
                } else {
                    LinkApi.throwResult(0, new Throwable(mobId), callback);
                }
            } else {
                LinkApi.throwResult(0, new Throwable(mobId), callback);
            }
        }
    }

}
