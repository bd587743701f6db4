/*
 * Receives WeChat SDK callbacks for share and login and turns them into app actions. onCreate and
 * onNewIntent pass the incoming intent to the shared API object from AppConfig, which calls back
 * onReq or onResp on this activity. onResp hands auth responses tagged "usun_wx_login" to
 * EventBus, awards share points for completed shares, and sends other auth codes to the server
 * through handleWxLogin. The server reply leads to one of three outcomes: SMS registration opens,
 * WeChat is bound to the account already signed in through bindWeChat, or the local user, health
 * and baby data are replaced and the user is marked as logged in. State is shared through
 * preference keys such as "share_point_type", "is_login", "user_type" and "from_is_guide".
 */
package com.ZALDEZA.USUNCloud.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineSmsRegisterActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.UserInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.BabyDao;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.AppConfig;
import com.ZALDEZA.USUNCloud.utils.AppStateUtils;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharePointUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import okhttp3.FormBody;

/**
 * @Desc 微信sdk终端服务类，处理微信和应用的数据交互
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Shows a loading HUD, then lets the SDK parse the launching intent, with this activity as the
     * handler that receives onReq or onResp.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        SVProgressHUD.showWithStatus(this, ResourceUtils.getString(R.string.loading_nuli));
        AppConfig.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent returns this one, then dispatches it the
        // same way onCreate does, for when the running instance is handed a new result.
        setIntent(intent);
        AppConfig.getWxApi().handleIntent(intent, this);
    }

    //接收微信请求
    @Override
    public void onReq(BaseReq baseReq) {
    }

    //微信返回结果
    @Override
    public void onResp(BaseResp baseResp) {
        // 新版登录页（LoginActivity）发起的授权：结果交给它
        if (baseResp instanceof SendAuth.Resp && "usun_wx_login".equals(((SendAuth.Resp) baseResp).state)) {
            // Only responses whose state is exactly "usun_wx_login" reach here. The whole response
            // is posted so the subscriber reads its code and errCode itself, and the early return
            // keeps the switch below from also starting a server login.
            EventBus.getDefault().post(baseResp);
            finish();
            return;
        }
        // Any errCode other than ERR_OK, such as a cancel or a denial, only closes the activity,
        // and nothing is sent to the server.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (((BaseResp) baseResp).getType()) {
                    // 分享
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        // A nonzero value stored under "share_point_type" marks a share that earns
                        // points, and 0 means none is pending.
                        int shareType = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "share_point_type");
                        if (shareType != 0) {
                            SharePointUtils.shareAndAddPoints(this, shareType);
                        }
                        // Reset to 0 whether or not points were awarded, so a later share made
                        // without a new type earns nothing.
                        SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "share_point_type", 0);
                        finish();
                        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                        break;
                    // 授权
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // Any open MineLoginActivity is finished before the code goes to the
                        // server, so the user does not come back to it after login.
                        Activity loginActivity = ActivityStack.findActivity(MineLoginActivity.class);
                        if (loginActivity != null) {
                            loginActivity.finish();
                        }
                        String code = ((SendAuth.Resp) baseResp).code;
                        handleWxLogin(code);
                        break;
                }

                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Exchanges the WeChat auth code for an account through the "registerWxLogin" endpoint, and a
     * null or empty code sends no request.
     */
    public void handleWxLogin(String code) {
        if (code == null || TextUtils.isEmpty(code)) {
            return;
        }
        // The mobile of the first stored user goes along with the code, or an empty string when
        // there is no stored user or no mobile.
        UserSelfInfo userSelfInfo = UserInfoDao.getFirstUserInfo();
        String mobile = "";
        if (userSelfInfo != null && userSelfInfo.Mobile != null) {
            mobile = userSelfInfo.Mobile;
        }
        // The app version code is sent as a decimal string, so 42 becomes "42".
        int versionCode = AppStateUtils.getPackageInfo().versionCode;
        ApiUtils.post(this, "registerWxLogin", new FormBody.Builder()
                        .add("WxCode", code)
                        .add("Mobile", mobile)
                        .add("os", "android")
                        .add("app_ver_code", versionCode + "")
                        .build(), false,
                new ApiCallback(
                        new TypeToken<ApiResult<UserInfo>>() {
                        }.getType(),
                        false) {
                    // The TypeToken above makes the payload a UserInfo, so this cast matches what
                    // the callback decoded.
                    @Override
                    protected void onSuccess(int retCode, String msg, Object data) {
                        loginSuccess(retCode, msg, (UserInfo) data);
                    }

                    protected void loginSuccess(int retCode, String msg, UserInfo data) {
                        GmxLog.logInfo(retCode + " onSuccess  msg...." + msg);
                        String openId = data.OpenId;      //openId
                        String access_token = data.access_token;    //access_token
                        UserInfo.UserInfoBean userInfo = data.UserInfo;    //新用户 userinfo = null;
                        Boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
                        // A null UserInfo means the server has no account for this WeChat
                        // identity. A user who is not logged in is sent to SMS registration with
                        // the openId, while a logged-in user has the WeChat identity bound to the
                        // current account.
                        if (userInfo == null) { //未注册用户
                            if (!isLogin) {
                                Intent intent = new Intent(ResourceUtils.getAppContext(), MineSmsRegisterActivity.class);
                                intent.putExtra("openId", openId);
                                startActivity(intent);
                                finish();
                            } else {
                                bindWeChat(openId, access_token);
                            }
                        } else {
                            // Each local store is cleared before it is resynced, so rows of a
                            // previous account cannot mix with the new one.
                            UserInfoDao.deleteAllUserInfo();
                            DbManager.deleteAllHealthInfo();
                            BabyDao.deleteAllBabies();
                            UserInfoDao.syncUserInfo();
                            DbManager.syncHealthInfo();
                            BabyDao.syncBabies();
                            // Marks the session as logged in and stores Pregnancy under
                            // "user_type", where other screens read it.
                            SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(), "is_login", true);
                            SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_type", userInfo.Pregnancy);
                            // Two string events tell EventBus subscribers that the login state and
                            // the self info have changed.
                            EventBus.getDefault().post("content://usun.app.y3861.com.login");
                            EventBus.getDefault().post("content://usun.app.y3861.com.selfinfo");
                            ToastUtils.showToastText("微信登录成功");
                            // Blocks the thread running this callback for 1000 ms before moving
                            // on.
                            SystemClock.sleep(1000);
                            // When "from_is_guide" is true, MainActivity is started with the
                            // forward animation. Otherwise the activity closes with the backward
                            // one and returns to whatever is below it.
                            boolean isGuide = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "from_is_guide");
                            GmxLog.logInfo("isGuide...." + isGuide);
                            if (isGuide) {
                                Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                            } else {
                                overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                            }
                            finish();
                        }
                    }

                    // Shows the server message and closes, and nothing local is changed.
                    @Override
                    protected void onFail(int retCode, String msg) {
                        GmxLog.logInfo(retCode + " onError  msg...." + msg);
                        ToastUtils.showToastText(msg);
                        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                        finish();
                    }
                });
    }

    /**
     * Binds the WeChat identity to the logged-in account through "updateUserWeChat", and if openId
     * or access_token is null no request is made.
     */
    private void bindWeChat(String openId, String access_token) {
        if (openId == null || access_token == null) {
            return;
        }
        //绑定
        ApiUtils.post(this, "updateUserWeChat", new FormBody.Builder()
                .add("openId", openId)
                .add("access_token", access_token).build(), true,
                new ApiCallback(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
                    @Override
                    protected void onSuccess(int retCode, String msg, Object data) {
                        bindSuccess(retCode, msg, (String) data);
                    }

                    // Runs the same clear-then-resync of user, health and baby data as a login,
                    // but leaves "is_login" and "user_type" as they are.
                    protected void bindSuccess(int retCode, String msg, String data) {
                        ToastUtils.showToastText("微信绑定成功");
                        UserInfoDao.deleteAllUserInfo();
                        DbManager.deleteAllHealthInfo();
                        BabyDao.deleteAllBabies();
                        UserInfoDao.syncUserInfo();
                        DbManager.syncHealthInfo();
                        BabyDao.syncBabies();
                        SystemClock.sleep(1000);
                        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                        finish();
                    }

                    // Shows the server message and closes without a custom transition.
                    @Override
                    protected void onFail(int retCode, String msg) {
                        ToastUtils.showToastText(msg);
                        finish();
                    }
                });

    }
}
