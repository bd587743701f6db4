/*
 * Requests an API gateway token. Each method reads signing inputs from AccountManager, signs them,
 * packs them together with the push and device IDs into an encoded JSON bean, and posts the action
 * asynchronously through HttpManager. On success the token response is handed to AccountManager.
 * getToken then opens a login screen, while getToken2 only stores the token. Failures go to
 * BaseCallBack's default error handling, and neither method navigates in that case.
 */
package com.ZALDEZA.USUNCloud.module.login.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.ApplyTokenAction;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.TokenTestBean;
import com.ZALDEZA.USUNCloud.module.login.api.response.ApplyResponse;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.LoginActivitV2;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.LoginActivity;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.utils.AppUtils;
import com.google.gson.Gson;
import com.zaldeza.basecommon.utils.SpUtils;

public class TokenUtils {
    /*
     * @Title: getToken
     * @Description: 获取token
     */
    public static void getToken(Activity activity) {
        ApplyTokenAction action = new ApplyTokenAction();
        // Each signing input is read once and reused for both the signature and the bean, so the
        // bean carries exactly the values that were signed. Appending "" turns each returned value
        // into its String form.
        String timeStamp = AccountManager.getAccountManager().getTimeStamp() + "";
        String businessClientType = AccountManager.getAccountManager().getBusinessClientType() + "";
        String versionNo = AccountManager.getAccountManager().getVersionNo();
        String requestClientType = AccountManager.getAccountManager().requestClientType() + "";
        String randomStr = AccountManager.getAccountManager().getRandomStr();
        String encryptedStr = AccountManager.getAccountManager().getEncryptedStr("YOUR_API_GATEWAY_SECRET", versionNo, randomStr, timeStamp, businessClientType, requestClientType);
        TokenTestBean bean = new TokenTestBean();
        // No account is sent here, unlike in getToken2.
        bean.setAccountId(null);
        bean.setBusinessClientType(businessClientType);
        bean.setEncryptedStr(encryptedStr);
        bean.setVersionNo(versionNo);
        bean.setTimestamp(timeStamp);
        bean.setRequestClientType(requestClientType);
        bean.setPushId(AppUtils.getJPushId(activity));
        bean.setDeviceId(AppUtils.getDeviceId(activity));
        bean.setRandomStr(randomStr);
        // The whole bean goes out as one encoded JSON string in this single field of the action.
        action.setApiGatewayTokenContextJsonData(AppUtils.toJsonAndEncode(bean));
        // The post is asynchronous, so this method returns before either callback runs.
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<ApplyResponse>(new Gson().toJson(action)) {

            @Override
            public void onResult(ApplyResponse applyResponse, String resultCode, int messageId) {
                // Stored first, so the token is already in AccountManager when the next screen
                // starts.
                AccountManager.getAccountManager().setApplyResponseToken(applyResponse);
                //获取token成功，再进入登录
                if(!TextUtils.isEmpty(SpUtils.getString(activity,"SP_NAME_PHONENUM"))){//已保存手机号，进入新版登录页面
                    activity.startActivity(LoginActivitV2.getIntent(activity,activity.getIntent().getStringExtra("loginOut")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }else{//未保存手机号，进入登录页面
                    activity.startActivity(new Intent(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("loginOut",activity.getIntent().getStringExtra("loginOut")));
                }
            }
            @Override
            public void onError(ActionException e, ApplyResponse response) {
                // Only the base handling runs and no screen is opened, so the user stays on the
                // current one.
                super.onError(e, response);
            }
        });
    }
    /*
     * @Title: getToken2
     * @Description: 获取token
     */
    public static void getToken2(Activity activity) {
        ApplyTokenAction action = new ApplyTokenAction();
        String timeStamp = AccountManager.getAccountManager().getTimeStamp() + "";
        String businessClientType = AccountManager.getAccountManager().getBusinessClientType() + "";
        String versionNo = AccountManager.getAccountManager().getVersionNo();
        String requestClientType = AccountManager.getAccountManager().requestClientType() + "";
        String randomStr = AccountManager.getAccountManager().getRandomStr();
        String encryptedStr = AccountManager.getAccountManager().getEncryptedStr("YOUR_API_GATEWAY_SECRET", versionNo, randomStr, timeStamp, businessClientType, requestClientType);
        TokenTestBean bean = new TokenTestBean();
        // The account ID is sent when AccountManager has one and null otherwise, so a signed-in
        // user's token request names the account.
        if (AccountManager.getAccountManager().getAccountId() == null) {
            bean.setAccountId(null);
        } else {
            bean.setAccountId(AccountManager.getAccountManager().getAccountId());
        }
        bean.setBusinessClientType(businessClientType);
        bean.setEncryptedStr(encryptedStr);
        bean.setVersionNo(versionNo);
        bean.setTimestamp(timeStamp);
        bean.setRequestClientType(requestClientType);
        bean.setPushId(AppUtils.getJPushId(activity));
        bean.setDeviceId(AppUtils.getDeviceId(activity));
        bean.setRandomStr(randomStr);
        action.setApiGatewayTokenContextJsonData(AppUtils.toJsonAndEncode(bean));
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<ApplyResponse>(new Gson().toJson(action)) {

            @Override
            public void onResult(ApplyResponse applyResponse, String resultCode, int messageId) {
                // Only the token is stored; the caller's screen does not change.
                AccountManager.getAccountManager().setApplyResponseToken(applyResponse);
            }
            @Override
            public void onError(ActionException e, ApplyResponse response) {
                super.onError(e, response);
            }
        });
    }
}
