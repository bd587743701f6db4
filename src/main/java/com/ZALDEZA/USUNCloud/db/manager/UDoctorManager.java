/*
 * Implements the account contract for the doctor client as a process-wide singleton over a store
 * named by TAG. Login state, the apply response and its token live in the inherited config, and
 * each change is written back through upDateConfig. The request-parameter getters build their
 * values from AppUtils and a stored time offset. getApplyToken first compares the token's expiry
 * with getTimeStamp. Within three minutes of expiry it starts TokenServiceApi to fetch a new
 * token.
 */
package com.ZALDEZA.USUNCloud.db.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ZALDEZA.USUNCloud.base.baseapi.TokenServiceApi;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;
import com.ZALDEZA.USUNCloud.utils.AppUtils;
import com.zaldeza.basecommon.utils.SpUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

public class UDoctorManager extends AccountManager {
    public static String TAG = "UsunManager";
    private static UDoctorManager uDoctorManager;
    private static Context context;

    /**
     * The spName argument is not used, and the store name is always TAG.
     */
    public UDoctorManager(Context context, String spName) {
        super(context, TAG);
        this.context = context;
    }

    /**
     * Only the first call's context is used, and later calls return the existing instance
     * unchanged.
     */
    public static UDoctorManager getInstance(Context context) {
        if (uDoctorManager == null) {
            synchronized (UDoctorManager.class) {
                if (uDoctorManager == null) {
                    uDoctorManager = new UDoctorManager(context, TAG);
                }
            }
        }
        return uDoctorManager;
    }

    private long outTime = 1000 * 60 * 10;
    private long outTimeV2 = 1000 * 60 * 5;
    /**
     * Three minutes in milliseconds (180000), the refresh threshold used by checkTokenIsOutTime.
     */
    private long outTimeV3 = 1000 * 60 * 3;

    /**
     * Example: an expiry of 1,000,000 and a timestamp of 900,000 leave 100,000 ms, which is under
     * 180,000, so the service is started. With no stored apply response the call chain throws, and
     * the catch skips the check silently.
     */
    private void checkTokenIsOutTime() {
        try {
            if ((getConfig().getApplyResponse().getExpireTimestamp() - getTimeStamp()) < outTimeV3) {
                Log.e("checkTokenIsOutTime", "获取缓存时间" + getConfig().getApplyResponse().getExpireTimestamp());
                Log.e("checkTokenIsOutTime", "getTimeStamp()==" + getTimeStamp());
                Log.e("checkTokenIsOutTime", "" + (getConfig().getApplyResponse().getExpireTimestamp() - System.currentTimeMillis()));
                Log.e("checkTokenIsOutTime", "执行update token 线程");
                updateTokenFormNet();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isLogin() {
        // True only when a user is stored and that user's login flag is set.
        return config.getUser() != null && config.getUser().isLogin();
    }

    @Override
    public void relogin() {
        // With no stored user nothing is flagged or saved.
        if (!(config.getUser() == null)) {
            config.getUser().setLogin(true);
            upDateConfig();
        }
    }

    @Override
    public void save(LoginResponse response) {
        config.setUser(response);
        upDateConfig();
    }

    /**
     * Only shows a toast, and the stored config is not changed.
     */
    @Override
    public void delete(String accountId) {
        SystemUtils.shortToast(context, "delete");
    }

    @Override
    public void update(LoginResponse response) {
        SystemUtils.shortToast(context, "update");
    }


    @Override
    public LoginResponse getLoginResponse() {
        return config.getUser();
    }

    /**
     * Requires a stored user, and the response argument is not read.
     */
    @Override
    public void loginOut(LoginResponse response) {
        config.setApplyResponse(null);
        config.getUser().setLogin(false);
        upDateConfig();
    }

    @Override
    public String getBusinessClientType() {
        //万能的表头参数
        Log.e(TAG, "" + "YCloudDoctor" + "-->" + 2);
        return "2";
    }

    @Override
    public String requestClientType() {
        Log.e(TAG, "" + "clientTypeAndroid" + "-->" + clientTypeAndroid);
        return clientTypeAndroid + "";
    }

    /**
     * Logs the version code but returns the version name.
     */
    @Override
    public String getVersionNo() {
        //版本号
        Log.e(TAG, "" + "getVersionNo" + "-->" + AppUtils.getVersionInfo(context).versionCode);
        return String.valueOf(AppUtils.getVersionInfo(context).versionName);
    }

    private long longTime;
    private String randomStr;

    /**
     * Each call draws a new six-character string and overwrites randomStr.
     */
    @Override
    public String getRandomStr() {
        randomStr = AppUtils.getRandomString(6);
        Log.e(TAG, "" + "getRandomStr" + "-->" + randomStr);
        //随机字符串
        return randomStr;
    }

    /**
     * Adds the long stored under "gettime" to AppUtils.getLongTime(). For example, 5,000 stored
     * and 1,000,000 from AppUtils give 1,005,000.
     */
    @Override
    public long getTimeStamp() {
        longTime = AppUtils.getLongTime();
        long gettime = SpUtils.getLong(context, "gettime");
        longTime += gettime;
        Log.e(TAG, "" + "getTimeStamp" + "-->" + longTime);
        return longTime;
    }

    @Override
    public String getEncryptedStr(String userId, String timestamp, String version, String deviceId, String randomtValues, String address) {
        //加密后的字符串
        return AppUtils.enSH512Encpt(userId, timestamp, version, deviceId, randomtValues, address);
    }

    @Override
    public String getAccountId() {
        if (getLoginResponse() != null && getLoginResponse().getUser() != null && getLoginResponse().getUser().getUserId() != null)
            return getLoginResponse().getUser().getUserId();
        else {
            return null;
        }
    }

    @Override
    public String getDeviceId() {
        if (AppUtils.getDeviceId(context) != null)
            return AppUtils.getDeviceId(context);

        return null;
    }



    /**
     * Starting the service returns at once, so the token returned here is the one stored before
     * any refresh.
     */
    @Override
    public String getApplyToken() {
        checkTokenIsOutTime();
        if (getConfig().getApplyResponse() != null && getConfig().getApplyResponse().getToken() != null)
            return getConfig().getApplyResponse().getToken();
        else {
            return null;
        }
    }

    /**
     * The method is synchronized, so two callers cannot both find the service stopped and start it
     * together. Nothing happens while TokenServiceApi is running.
     */
    @Override
    public synchronized void updateTokenFormNet() {
        //检查更新
        if (!TokenServiceApi.isServiceRunning(context, TokenServiceApi.class.getName())) {
            Log.e("checkTokenIsOutTime","服务开启-----------");
            context.startService(new Intent(context, TokenServiceApi.class));
        }
    }
}
