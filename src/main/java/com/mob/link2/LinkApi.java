/*
 * Acts as a static hub shared by all request threads, holding the JSON parser, HTTP client,
 * LinkCache config, device helper, duid and User-Identity header. It builds the endpoint URLs,
 * starts each request on its own thread and delivers results to callbacks. Each public entry point
 * creates a SafeThread subclass and starts it. The request then calls throwResult, which posts a
 * Message to the callback through UIHandler. encryptBody supplies the encrypted body used by the
 * mobid and log uploads.
 */
package com.mob.link2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mob.link.cache.LinkCache;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;

public class LinkApi {

    // the MobLink server of the setting moblink_server_url (the stand-in on this machine)
    private static final String confHost = com.mob.MobSDK.getContext().getString(com.ZALDEZA.USUNCloud.R.string.moblink_server_url);
    /**
     * The log endpoint falls back to the same base host as the config, mobid and restore
     * endpoints.
     */
    private static final String eventHost = confHost;

    static com.mob.tools.utils.Hashon jsonParser;
    static com.mob.tools.network.NetworkHelper httpClient;
    static LinkCache config;
    static String userIdentity;
    static com.mob.tools.utils.DeviceHelper deviceInfo;
    static String duid;

    static {
        init(com.mob.MobSDK.getContext());
    }

    public static void init(Context context) {
        jsonParser = new com.mob.tools.utils.Hashon();
        httpClient = new com.mob.tools.network.NetworkHelper();
        config = LinkCache.getInstance();
        deviceInfo = com.mob.tools.utils.DeviceHelper.getInstance(com.mob.MobSDK.getContext());
        // The header value has the form package/appVersion;osVersion;200, for example
        // com.x.app/1.2;28;200.
        userIdentity = context.getPackageName() + "/" + deviceInfo.getAppVersionName() + ";"
                + deviceInfo.getOSVersion() + ";" + 200;
    }

    /**
     * Each request sends duid, so it needs to be set before requests run; LinkController sets it
     * in onStart before asking for config.
     */
    public static void setDuid(String duid) {
        LinkApi.duid = duid;
    }

    static String getConfigUrl() {
        String confUrl = config.getServerUrl();
        String url = TextUtils.isEmpty(confUrl) ? confHost + "/conf" : confUrl + "/conf";
        return url;
    }

    static String getMobIdUrl() {
        String confUrl = config.getServerUrl();
        String url = TextUtils.isEmpty(confUrl) ? confHost + "/link/mobid" : confUrl
                + "/link/mobid";
        return url;
    }

    static String getRecoUrl() {
        String confUrl = config.getServerUrl();
        String url = TextUtils.isEmpty(confUrl) ? confHost + "/link/reco" : confUrl
                + "/link/reco";
        return url;
    }

    /**
     * Uses the separate log server URL saved from the jlog assignment, and otherwise the base
     * host.
     */
    static String getLogUrl() {
        String logUrl = config.getLogServerUrl();
        String url = TextUtils.isEmpty(logUrl) ? eventHost + "/event/jlog" : logUrl
                + "/event/jlog";
        return url;
    }

    /**
     * 根据用户保存的状态和appkey获取响应应用的配置
     */
    public static void getConfig(boolean firstLaunch, Handler.Callback callback) {
        ConfigRequest req = new ConfigRequest("getConfig", callback, firstLaunch);
        req.start();
    }

    /**
     * @param params 获取mobId的参数
     * @param cb     回调
     */
    public static void getMobId(HashMap<String, Object> params, String path, String source, Handler.Callback cb) {
        MobIdRequest req = new MobIdRequest("getMobID", cb, path, source, params);
        req.start();
    }

    /**
     * 获取媒体恢复地址
     *
     * @param status 1 第一次启动
     *               2 非第一次启动
     *               3 本次安装完成后，不再发起媒体恢复请求
     * @param cb     回调
     */
    public static void getRestoreSceneData(int status, Handler.Callback cb) {
        RestoreSceneRequest req = new RestoreSceneRequest("getRestoreSceneDate", cb, status);
        req.start();
    }

    public static void uploadLogRequest(String url, String mobId, Handler.Callback cb) {
        UploadLogRequest req = new UploadLogRequest("uploadLog", cb, url, mobId);
        req.start();
    }


    /**
     * A failure (arg1 0) with a Throwable and no callback is only logged. Otherwise the message
     * goes to the callback when there is one and is dropped when cb is null, as with the success
     * of cancelRestore's request.
     */
    static void throwResult(int arg1, Object o, Handler.Callback cb) {
        if (arg1 == 0 && o != null) {
            Throwable t = (Throwable) o;
            if (cb == null) {
                LinkLogger.getInstance().i("=====================");
                LinkLogger.getInstance().i("throwResult catches error but callback param is null");
                LinkLogger.getInstance().w(t);
                LinkLogger.getInstance().i("=====================");
                return;
            }
        }
        if (cb != null) {
            Message msg = new Message();
            msg.arg1 = arg1;
            msg.obj = o;
            // arg1 carries 1 for success or 0 for failure, and obj carries the payload: a result
            // string, null or a Throwable.
            com.mob.tools.utils.UIHandler.sendMessage(msg, cb);
        }
    }

    /**
     * Random 16-byte AES key encrypts the message; the key itself is RSA-encrypted with a fixed
     * public key, and both parts are framed with length prefixes.
     */
    static byte[] encryptBody(String m) throws Throwable {
        SecureRandom r = new SecureRandom();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        // Two random longs written big-endian give the 16 key bytes passed to AES128Encode.
        dos.writeLong(r.nextLong());
        dos.writeLong(r.nextLong());
        dos.flush();
        dos.close();
        byte[] aes = baos.toByteArray();

        byte[] dataContent = com.mob.tools.utils.Data.AES128Encode(aes, m);

        com.mob.tools.utils.RSAHelper rsa = new com.mob.tools.utils.RSAHelper(1024);
        String pubMod = "d6c42369216f886092bea6cc42977ec0b917508b9d21e2e3b3447d47f500551ddcf1b41a294f081da5fad98b270fd8b99479a5958db8528f9231a4156742b847";
        String pubExp = "160cb541521f5eafde6138e6c1a3583f529cba9c06618f373e7923460ec5adf715b1d49fda021d6f227e6c7f1c456d4914988d6748b6aab17226f91be6825a730dd0b6aed2f06c877d655bd8c165f60792c518280a46c1695da131f8e4a6c0d5bd1b1ab34f2ec96bae2d796272d1f099a05af736a81b1c6a5969b5a0618abde5";
        // The two hex constants are parsed in base 16 into BigIntegers for the RSA step.
        byte[] aesContent = rsa.encrypt(aes, new BigInteger(pubMod, 16),
                new BigInteger(pubExp, 16));

        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        dos = new DataOutputStream(ba);

        // The output is a 4-byte length, the RSA-encrypted key, a 4-byte length, then the AES
        // ciphertext; the lengths let the receiver split the two parts.
        dos.writeInt(aesContent.length);
        dos.write(aesContent);
        dos.writeInt(dataContent.length);
        dos.write(dataContent);

        dos.flush();
        dos.close();
        return ba.toByteArray();
    }

}
