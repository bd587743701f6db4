/*
 * Swaps the saved token for a new one in a background service. onStartCommand starts at most one
 * refresh at a time. refreshToken builds a signed body from AccountManager values plus the old
 * token, and posts it. Either result path calls stopSelf(), and onDestroy clears the in-progress
 * flag so a later start can refresh again. isServiceRunning lets callers check whether this
 * service is already up before starting it.
 */
package com.ZALDEZA.USUNCloud.base.baseapi;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.db.manager.UDoctorManager;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.RefreshTokenAction;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.TokenTestBean;
import com.ZALDEZA.USUNCloud.module.login.api.response.ApplyResponse;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.utils.AppUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 后台更新 token 的服务：token 快过期（UDoctorManager.checkTokenIsOutTime）或服务端返回 -88 时启动，
 * 用当前账号和旧 token 换一个新 token 并保存，请求结束后自行停止。
 */
public class TokenServiceApi extends Service {
    private static final String TAG = "checkTokenIsOutTime";
    /**
     * True while a request is in flight; it is reset only in onDestroy.
     */
    private boolean isRefreshing = false;

    /**
     * 判断服务是否正在运行
     *
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        // Returns true only if a running service's class name equals className exactly. It returns
        // false when the system service or the list is unavailable.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service, with no cap.
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Extra start requests that arrive during a refresh add no second request.
        if (!isRefreshing) {
            isRefreshing = true;
            refreshToken();
        }
        // If the process is killed, the system does not restart the service on its own.
        return START_NOT_STICKY;
    }

    private void refreshToken() {
        // 签名与请求体使用同一组时间戳、随机串、版本号和客户端类型
        String timestamp = AccountManager.getAccountManager().getTimeStamp() + "";
        String businessClientType = AccountManager.getAccountManager().getBusinessClientType();
        String versionNo = AccountManager.getAccountManager().getVersionNo();
        String requestClientType = AccountManager.getAccountManager().requestClientType();
        String randomStr = AccountManager.getAccountManager().getRandomStr();
        // The signature covers exactly the values placed in the body below, so the two must be
        // built from the same variables.
        String encryptedStr = AccountManager.getAccountManager().getEncryptedStr("YOUR_API_SECRET", versionNo,
                randomStr, timestamp, businessClientType, requestClientType);

        TokenTestBean tokenTestBean = new TokenTestBean();
        tokenTestBean.setAccountId(AccountManager.getAccountManager().getAccountId());
        tokenTestBean.setBusinessClientType(businessClientType);
        tokenTestBean.setEncryptedStr(encryptedStr);
        tokenTestBean.setVersionNo(versionNo);
        tokenTestBean.setTimestamp(timestamp);
        tokenTestBean.setRequestClientType(requestClientType);
        tokenTestBean.setDeviceId(AccountManager.getAccountManager().getDeviceId());
        tokenTestBean.setRandomStr(randomStr);
        tokenTestBean.setPushId(AppUtils.getJPushId(this));

        RefreshTokenAction action = new RefreshTokenAction();
        // The bean is sent as JSON, encoded by AppUtils.toJsonAndEncode, inside the action.
        action.setApiGatewayTokenContextJsonData(AppUtils.toJsonAndEncode(tokenTestBean));
        // 直接取已保存的 token，不经过 getApplyToken 的过期检查
        UDoctorManager manager = UDoctorManager.getInstance(this);
        // With no saved ApplyResponse, the request is sent without an old token.
        if (manager.getConfig().getApplyResponse() != null) {
            action.setOldToken(manager.getConfig().getApplyResponse().getToken());
        }
        // The Gson form of the action goes to BaseCallBack along with the request.
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<ApplyResponse>(new Gson().toJson(action)) {
            @Override
            public void onResult(ApplyResponse result, String msg, int ret) {
                Log.e(TAG, "token 更新成功");
                AccountManager.getAccountManager().setApplyResponseToken(result);
                // Stopping leads to onDestroy, which clears isRefreshing.
                stopSelf();
            }

            @Override
            public void onError(ActionException error, ApplyResponse data) {
                Log.e(TAG, "token 更新失败");
                // The base class's default error handling still runs before the service stops.
                super.onError(error, data);
                stopSelf();
            }
        });
    }

    @Override
    public void onDestroy() {
        isRefreshing = false;
        super.onDestroy();
    }
}
