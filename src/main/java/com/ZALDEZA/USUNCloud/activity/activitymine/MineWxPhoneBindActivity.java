/*
 * Shows the account's phone number and its WeChat and QQ binding state, and binds or unbinds
 * either account. Every resume reads the first stored user record, marks missing open IDs as
 * unbound, then asks the server for the nicknames behind the stored IDs. Tapping a row requires
 * the is_login flag. A bound account gets an unbind confirmation, and an unbound one starts QQ or
 * WeChat authorization. The QQ result comes back through this activity's IUiListener callbacks and
 * is posted to the server, after which local data is resynced and the status refreshed.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.UserBindWxQqInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.BabyDao;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.AppConfig;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 绑定微信和QQ账号
 */
public class MineWxPhoneBindActivity  extends BaseActivity implements IUiListener{

    private static final int BIND_TYPE_WX=1;//微信
    private static final int BIND_TYPE_QQ=2;//QQ
    /**
     * These mirror the stored user record. refreshBindStatus turns null into an empty string, and
     * the click handler reads an empty value as unbound.
     */
    private String openId;
    private String qqOpenId;
    /**
     * Guards against starting a second authorization. It is cleared when one starts and set again
     * on every onResume.
     */
    private boolean canStartAuth = true;

    @Bind(R.id.health_phone_edit)
    TextView healthPhoneEdit;
    @Bind(R.id.bind_wx_edit)
    TextView bindWxtext;
    @Bind(R.id.bind_qq_edit)
    TextView bindQqtext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_wx_bind;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the flag here lets a new authorization start after the user returns from the
        // QQ or WeChat flow or from any other screen.
        canStartAuth = true;
        refreshBindStatus();
    }

    /**
     * 刷新绑定状态
     */
    private void refreshBindStatus() {
        // Nothing on screen changes when no user record is stored. Labels for bound accounts are
        // not set here; they keep their earlier text until the nickname request answers.
        UserSelfInfo userInfo = UserInfoDao.getFirstUserInfo();
        if(userInfo!=null){
            healthPhoneEdit.setText(userInfo.Mobile);
            openId = userInfo.OpenId;
            qqOpenId = userInfo.QQOpenId;
            if(openId ==null || TextUtils.isEmpty(openId)){
                bindWxtext.setText("未绑定");
                openId = "";
            }

            if(qqOpenId ==null || TextUtils.isEmpty(qqOpenId)){
                bindQqtext.setText("未绑定");
                qqOpenId = "";
            }
            loadOAuthUserInfo();
        }
    }

    @Override
    protected void initData() {

    }

    private void loadOAuthUserInfo() {

        // Both IDs are appended as query values and are empty when unbound. With no WeChat ID and
        // QQ ID abc, the path is getOAuthUserInfoAll?openId=&QQopenId=abc.
        ApiUtils.get(MineWxPhoneBindActivity.this, "getOAuthUserInfoAll"+"?openId="+openId+"&QQopenId="+qqOpenId, true, new ApiCallback<UserBindWxQqInfo>(new TypeToken<ApiResult<UserBindWxQqInfo>>() {
        }.getType(), false) {

            @Override
            public void onSuccess(int code, String msg, UserBindWxQqInfo data) {
                showBoundNicknames(code, msg, data);
            }

            public void showBoundNicknames(int code, String msg, UserBindWxQqInfo data) {
                UserBindWxQqInfo.QQOAuthUserInfoBean qqOAuthUserInfo = data.QQOAuthUserInfo;
                UserBindWxQqInfo.WxOAuthUserInfoBean wxOAuthUserInfo = data.WxOAuthUserInfo;
                // Each label is replaced only when the server returns a nickname for it; otherwise
                // it keeps its current text.
                if(qqOAuthUserInfo!=null && qqOAuthUserInfo.nickname!=null){
                    bindQqtext.setText(qqOAuthUserInfo.nickname);
                }
                if(wxOAuthUserInfo!=null && wxOAuthUserInfo.nickname!=null){
                    bindWxtext.setText(wxOAuthUserInfo.nickname);
                }
            }

            // Failure is ignored, leaving the labels as refreshBindStatus set them.
            @Override
            public void onFail(int code, String msg) {
            }
        });


    }

    @Override
    public void onComplete(Object response) {
        // 授权结果含 access_token，不写入日志
        GmxLog.logInfo(".........");
        // The QQ SDK response is parsed as JSON. On a parse error the stack trace is printed and
        // no bind request is sent.
        parseQqAuthJson(response.toString());
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showToastText(uiError.errorMessage );
    }

    @Override
    public void onCancel() {
        ToastUtils.showToastText("取消QQ绑定" );
    }

    private void parseQqAuthJson(String responseString) {
        JSONObject jsonObj = null;
        String openid = "";
        String accessToken = "";
        try {
            jsonObj = new JSONObject(responseString);
            // optString returns an empty string for a missing key, never null.
            openid = jsonObj.optString("openid");
            accessToken = jsonObj.optString("access_token");

            bindQq(openid, accessToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindQq(String openid,String access_token) {
        if (openid != null && access_token != null) {
            RequestBody body = new FormBody.Builder()
                    .add("QQopenid", openid)
                    .add("os", "android")
                    .add("access_token", access_token)
                    .build();

            ApiUtils.post(MineWxPhoneBindActivity.this, "updateUserQQ", body, true,
                    new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                    }.getType(), true) {

                        @Override
                        protected void onSuccess(int code, String msg, String data) {
                            onQqBound(code, msg, data);
                        }

                        // After the server accepts the binding, local user, health and baby data
                        // are wiped and resynced. After a 500 ms pause, refreshBindStatus reads
                        // the stored record again to pick up the new QQ ID.
                        protected void onQqBound(int code, String msg, String data) {
                            UserInfoDao.deleteAllUserInfo();
                            DbManager.deleteAllHealthInfo();
                            BabyDao.deleteAllBabies();
                            UserInfoDao.syncUserInfo();
                            DbManager.syncHealthInfo();
                            BabyDao.syncBabies();
                            SystemClock.sleep(500);
                            ToastUtils.showToastText("QQ绑定成功");
                            refreshBindStatus();
                        }

                        @Override
                        protected void onFail(int code, String msg) {
                            ToastUtils.showToastText(msg);
                        }


                    });
        }
    }

    @OnClick({R.id.health_wx_rl,R.id.health_qq_rl})
    public void onClick(View v) {
        // is_login is set to true by the SMS login screen when a login succeeds.
        Boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        switch (v.getId()){
            case R.id.health_qq_rl://QQ
                // When the user is not logged in, the tap opens the login screen instead and
                // leaves the switch early.
                if(!isLogin){
                    ToastUtils.showLoginFirstToastDefault();
                    Intent i = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    break;
                }

                if(qqOpenId!=null && !TextUtils.isEmpty(qqOpenId)){
                    // A non-empty ID means the account is bound, so the tap asks to unbind. The
                    // dialog's positive button calls unbindQq.
                    new CommonDialog(MineWxPhoneBindActivity.this, "是否解除QQ绑定？", "", getString(R.string.save_sure_ding),
                            getString(R.string.cancel)) {

                        @Override
                        protected void onPositiveClick() {
                            unbindQq();
                        }

                        @Override
                        protected void onNegativeClick() {

                        }
                    };
                }else {
                    // canStartAuth stops repeated taps from opening more than one QQ login before
                    // the activity resumes.
                    if (canStartAuth) {
                        // The login asks for scope all and reports back to this activity as the
                        // IUiListener.
                        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", ResourceUtils.getAppContext());
                        mTencent.login(MineWxPhoneBindActivity.this, "all", this);
                        canStartAuth = false;
                    }
                }

                break;
            case R.id.health_wx_rl://微信
                if(!isLogin){
                    ToastUtils.showLoginFirstToastDefault();
                    Intent i = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    break;
                }

                if(openId!=null && !TextUtils.isEmpty(openId)){
                    new CommonDialog(MineWxPhoneBindActivity.this, "是否解除微信绑定？", "", getString(R.string.save_sure_ding),
                            getString(R.string.cancel)) {

                        @Override
                        protected void onPositiveClick() {
                            unbindWx();
                        }

                        @Override
                        protected void onNegativeClick() {

                        }
                    };
                }else {
                    // The flag is cleared even when startWxAuth finds WeChat missing, so further
                    // taps do nothing until the activity resumes.
                    if (canStartAuth) {
                        startWxAuth();
                        canStartAuth = false;
                    }
                }

                break;
        }

    }

    public void startWxAuth() {
        // Authorization is requested only when the WeChat app is installed. The request goes
        // through the shared API object from AppConfig, with scope snsapi_userinfo and a fixed
        // state string.
        boolean installed = AppConfig.getWxApi().isWXAppInstalled();
        if (!installed) {
            ToastUtils.showToastText("您还未安装微信客户端");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            AppConfig.getWxApi().sendReq(req);


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the QQ SDK with this activity as listener. Request
        // code 10100 is also handed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        if (requestCode == 10100) {
            Tencent.handleResultData(data, this);
        }
    }

    private void unbindQq(){
        // Unbinding QQ posts an empty QQopenid and access_token to the same endpoint that binding
        // uses.
        RequestBody body = new FormBody.Builder()
                .add("QQopenid","")
                .add("access_token", "")
                .add("os", "android")
                .build();

        ApiUtils.post(MineWxPhoneBindActivity.this, "updateUserQQ", body, true,
                new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {

                    @Override
                    protected void onSuccess(int code, String msg, String data) {
                        onUnbindQqSuccess(code, msg, data);
                    }

                    protected void onUnbindQqSuccess(int code, String msg, String data) {
                        // Unlike bindQq, only the user record is wiped and resynced here. The
                        // label and qqOpenId are set to unbound directly instead of through
                        // refreshBindStatus.
                        UserInfoDao.deleteAllUserInfo();
                        UserInfoDao.syncUserInfo();
                        ToastUtils.showToastText("QQ绑定解除成功");
                        bindQqtext.setText("未绑定");
                        qqOpenId = "";
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        ToastUtils.showToastText(msg);
                    }


                });
    }
    private void unbindWx() {


        // WeChat is unbound by posting an empty openId to updateUserWeChat.
        RequestBody body = new FormBody.Builder()
                .add("openId", "")
                .build();

        ApiUtils.post(MineWxPhoneBindActivity.this, "updateUserWeChat", body, true,
                new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {

                    @Override
                    protected void onSuccess(int code, String msg, String data) {
                        onUnbindWxSuccess(code, msg, data);
                    }

                    protected void onUnbindWxSuccess(int code, String msg, String data) {
                        UserInfoDao.deleteAllUserInfo();
                        UserInfoDao.syncUserInfo();
                        ToastUtils.showToastText("微信绑定解除成功");
                        bindWxtext.setText("未绑定");
                        openId = "";
                    }

                    // A failed WeChat unbind shows nothing and leaves the label and openId
                    // unchanged.
                    @Override
                    protected void onFail(int code, String msg) {
                    }


                });
    }

}
