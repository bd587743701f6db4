/*
 * Runs on a background thread to fetch the app's remote configuration and save the returned values
 * into the shared LinkCache held by LinkApi. It posts plain form fields plus a User-Identity
 * header to the config URL and parses the JSON reply. It reports to the callback through
 * LinkApi.throwResult: arg1 1 with no payload for success, or 0 with a Throwable holding the raw
 * reply. The saved server URL feeds LinkApi's URL builders, so a successful run redirects later
 * config, mobid and restore requests.
 */
package com.mob.link2;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

final class ConfigRequest extends SafeThread{
    final Handler.Callback callback;
    /**
     * Sent as the status form field, as the text "true" or "false".
     */
    final boolean firstLaunch;
    ConfigRequest(String name, Handler.Callback cb, boolean firstLaunch){
        super(name);
        this.callback=cb;
        this.firstLaunch=firstLaunch;
    }
    /**
     * Reports t to the callback as a failure, arg1 0.
     */
    @Override
    protected void onError(Throwable t) {
        LinkApi.throwResult( 0, t, callback);
    }
    @Override
    protected void runSafely() throws Throwable {
        String conf;
        ArrayList list = new ArrayList();
        list.add(new com.mob.tools.network.KVPair("appkey", com.mob.MobSDK.getAppkey()));
        list.add(new com.mob.tools.network.KVPair("plat", "1"));
        list.add(new com.mob.tools.network.KVPair("sysver", LinkApi.deviceInfo.getOSVersion()));
        list.add(new com.mob.tools.network.KVPair("duid", LinkApi.duid));
        list.add(new com.mob.tools.network.KVPair("networktype", LinkApi.deviceInfo.getNetworkType()));
        list.add(new com.mob.tools.network.KVPair("status", String.valueOf(firstLaunch)));
        list.add(new com.mob.tools.network.KVPair("appver", LinkApi.deviceInfo.getAppVersionName()));

        ArrayList headList = new ArrayList();
        headList.add(new com.mob.tools.network.KVPair("User-Identity", LinkApi.userIdentity));
        com.mob.tools.network.NetworkHelper.NetworkTimeOut options = new com.mob.tools.network.NetworkHelper.NetworkTimeOut();
        // The cached timeout is multiplied by 1000, so a value of 10 gives 10000 for both the read
        // and connection timeouts.
        options.readTimout = LinkApi.config.getReqTimeout() * 1000;
        options.connectionTimeout = LinkApi.config.getReqTimeout() * 1000;
        conf = LinkApi.httpClient.httpPost(LinkApi.getConfigUrl(), list,
                null, headList, options);

        LinkLogger.getInstance().d("getConfig" + conf);
        HashMap<String, Object> confMap = LinkApi.jsonParser.fromJson(conf);
        // The reply must be JSON with both res and status keys, and status must read "200"; it is
        // compared through String.valueOf, so a number or a string both match. Anything else
        // reports failure with the raw reply as the Throwable message.
        if (confMap != null && confMap.containsKey("res") && confMap.containsKey("status")) {
            if ("200".equals(String.valueOf(confMap.get("status")))) {
                HashMap<String, Object> res = (HashMap<String, Object>) confMap.get("res");
                if (res != null) {
                    // String.valueOf turns a missing key into the text "null", so an absent yyb
                    // parses as false and false is still stored below.
                    boolean yyb = Boolean.parseBoolean(String.valueOf(res.get("yyb")));
                    String host = String.valueOf(res.get("host"));
                    String httpport = String.valueOf(res.get("httpsport"));
                    String scheme = String.valueOf(res.get("scheme"));
                    String timeout = String.valueOf(res.get("timeout"));
                    if (res.get("host") != null && res.get("httpsport") != null
                            && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(httpport)) {

                        String httpsHost = "https" + "://" + host + ":" + httpport;
                        LinkApi.config.setServerUrl(httpsHost);
                    }
                    LinkApi.config.setYingYongBao(yyb);
                    if (res.get("scheme") != null) {
                        LinkApi.config.setScheme(scheme);
                    }
                    // The timeout is stored on every reply that has a res map, even when the key
                    // is absent, in which case the text "null" is handed to ResHelper.toInt.
                    LinkApi.config.setReqTimeout(com.mob.tools.utils.ResHelper.toInt(timeout));
                } else {
                    LinkApi.throwResult( 0, new Throwable(conf), callback);
                    return;
                }
                // From here every path reports success with arg1 1, whether the assigns map is
                // missing, has no jlog entry, or has an incomplete or empty host or port; only
                // whether a log server URL gets saved differs.
                if (!res.containsKey("assigns")) {
                    LinkApi.throwResult( 1, null, callback);
                    return;
                }
                HashMap<String, Object> assignMap = (HashMap<String, Object>) res.get("assigns");
                if (assignMap != null && assignMap.containsKey("jlog")) {
                    HashMap<String, Object> logMap = (HashMap<String, Object>) assignMap.get("jlog");
                    if (logMap != null && logMap.containsKey("host") && logMap.containsKey("port")) {
                        String host = String.valueOf(logMap.get("host"));
                        String port = String.valueOf(logMap.get("port"));
                        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)) {
                            String logHost = "http" + "://" + host + ":" + port;
                            LinkApi.config.setLogServerUrl(logHost);
                            LinkApi.throwResult( 1, null, callback);
                            return;
                        }
                    } else {
                        LinkApi.throwResult( 1, null, callback);
                        return;
                    }
                }
                LinkApi.throwResult( 1, null, callback);
                return;
            } else {
                LinkApi.throwResult( 0, new Throwable(conf), callback);
                return;
            }
        } else {
            LinkApi.throwResult(0, new Throwable(conf), callback);
        }
    }

}
