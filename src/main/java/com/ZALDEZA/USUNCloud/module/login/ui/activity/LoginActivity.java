/*
 * Signs a user in by phone number and SMS code, or by WeChat authorization, then chains three
 * requests: the login call, a token refresh built from the saved account, and a patient-detail
 * fetch that decides where to go next. Both login paths end in onLoginSuccess, which checks that
 * the account may sign in, stores it through AccountManager and SharedPreferences, and starts
 * refreshToken. A successful refresh sets result code 200 and calls getMyInfo. WeChat results
 * arrive as EventBus events, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.ZALDEZA.USUNCloud.module.login.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.Constanst;
import com.ZALDEZA.USUNCloud.MainActivity;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.UsunApp;
import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.CodeAction;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.LoginAction;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.RefreshTokenAction;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.TokenTestBean;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.WeiXinLoginAction;
import com.ZALDEZA.USUNCloud.module.login.api.response.ApplyResponse;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.PolicyActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.TSelectTypeActivity;
import com.ZALDEZA.USUNCloud.module.myinfo.api.actionentity.GetPatientDetialAction;
import com.ZALDEZA.USUNCloud.module.myinfo.api.response.GetPatientDetialResponse;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.CountDownTimerView;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.utils.AppUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zaldeza.basecommon.utils.SpUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页：手机号 + 短信验证码登录（未注册的手机号自动注册），或微信授权登录。
 * 登录成功后保存账号，用账号刷新 token，再按个人信息进入孕育状态选择页或首页；
 * 从医生详情页进来的（带 GENETIC_TOLOGIN_RFEECONSULATIONSTR）登录后直接回到医生详情。
 * 结果码 200 表示登录成功。
 */
public class LoginActivity extends BaseUsunActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_coden)
    CountDownTimerView tvCoden;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.tv_nologin)
    TextView tvNologin;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.iv_closeactivity)
    ImageView iv_closeactivity;
    @BindView(R.id.ll_logincontent)
    LinearLayout ll_logincontent;
    @BindView(R.id.ll_quicklogin)
    View service;

    /**
     * 当前登录使用的手机号（微信登录时为空）
     */
    private String loginPhone;

    /**
     * One listener serves every clickable view and dispatches on the view id; onCreate attaches it
     * through setOnCLickListener.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_coden:
                    sendCode();
                    break;
                case R.id.bt_login:
                    phoneLogin();
                    break;
                case R.id.iv_weixin:
                    weiXinAuth();
                    break;
                case R.id.tv_service:
                    startActivity(PolicyActivity.getIntent(LoginActivity.this, "服务协议"));
                    break;
                case R.id.tv_privacy:
                    startActivity(PolicyActivity.getIntent(LoginActivity.this, "隐私政策"));
                    break;
                // The skip text and the close icon fall through to the same exit as the back key.
                case R.id.tv_nologin:
                case R.id.iv_closeactivity:
                    leaveWithoutLogin();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Registration must be in place before WeChat auth can deliver SendAuth.Resp to
        // onWeiXinAuth; onDestroy undoes it.
        EventBus.getDefault().register(this);
        titleview.setTextViewTitle("登录");
        // The title bar's back button takes the same exit as the back key.
        titleview.setBackListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveWithoutLogin();
            }
        });
        // 新版没有 QQ 登录接口
        ivQq.setVisibility(View.GONE);
        // Only the views listed here receive the shared listener.
        setOnCLickListener(listener, tvCoden, btLogin, ivWeixin, tvService, tvPrivacy, tvNologin, iv_closeactivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key takes the same exit as the close buttons, which may
        // open MainActivity first.
        leaveWithoutLogin();
    }

    /**
     * 不登录离开：作为首个页面打开时（启动页跳转过来）进入首页，否则回到上一页
     */
    private void leaveWithoutLogin() {
        // Stores "false" under Constanst.isFirstLogin even when the user skips login, the same
        // value onLoginSuccess stores.
        SpUtils.saveString(this, Constanst.isFirstLogin, "false");
        // When this activity is alone in its task, finishing it would close the task, so
        // MainActivity is started before finish.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * 11 位、以 1 开头的手机号
     */
    private String getPhone() {
        String phone = etPhone.getText().toString().trim();
        // Accepts exactly eleven digits starting with 1, after trimming. A 1 followed by ten
        // digits passes; ten digits, a leading +86, or inner spaces fail.
        if (!phone.matches("^1\\d{10}$")) {
            SystemUtils.shortToast(this, "请输入正确的手机号");
            // Null tells the caller to stop; the toast has already been shown.
            return null;
        }
        return phone;
    }

    /**
     * 发送短信验证码，成功后倒计时 60 秒才能再次获取
     */
    private void sendCode() {
        String phone = getPhone();
        if (phone == null) {
            return;
        }
        // Disabled before the request so repeated taps cannot ask for more codes while it is in
        // flight. It is re-enabled here only on error; on success tvCoden.start() runs the
        // countdown.
        tvCoden.setEnabled(false);
        CodeAction action = new CodeAction();
        action.setMobilePhoneNo(phone);
        HttpManager.getInstance().asyncPost(this, action, new BaseCallBack<String>(new Gson().toJson(action)) {
            @Override
            public void onResult(String result, String msg, int code) {
                SystemUtils.shortToast(LoginActivity.this, "验证码已发送");
                tvCoden.start();
            }

            @Override
            public void onError(ActionException e, String result) {
                // super.onError keeps the base callback's error handling before the button is
                // re-enabled.
                super.onError(e, result);
                tvCoden.setEnabled(true);
            }
        });
    }

    /**
     * 手机号 + 验证码登录
     */
    private void phoneLogin() {
        final String phone = getPhone();
        if (phone == null) {
            return;
        }
        // The code is only checked for being non-empty; its format is left to the server.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            SystemUtils.shortToast(this, "请输入验证码");
            return;
        }
        LoginAction action = new LoginAction();
        action.setMobilePhoneNo(phone);
        action.setVerifyCode(code);
        HttpManager.getInstance().asyncPost(this, action, new BaseCallBack<LoginResponse>(new Gson().toJson(action)) {
            @Override
            public void onResult(LoginResponse response, String msg, int resultCode) {
                // loginPhone is set only after the server accepts the login, so onLoginSuccess
                // saves the number that actually signed in.
                loginPhone = phone;
                onLoginSuccess(response);
            }

            @Override
            public void onError(ActionException e, LoginResponse response) {
                super.onError(e, response);
            }
        });
    }

    /**
     * 调起微信授权，授权结果（SendAuth.Resp）通过 EventBus 交给 onWeiXinAuth
     */
    private void weiXinAuth() {
        IWXAPI api = UsunApp.getWeixin();
        // A missing client object and a missing WeChat app both end with the same toast.
        if (api == null || !api.isWXAppInstalled()) {
            SystemUtils.shortToast(this, "您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo requests user-info authorization; state is a tag that WeChat returns
        // with the response.
        req.scope = "snsapi_userinfo";
        req.state = "usun_wx_login";
        // Returns at once; the outcome comes later through onWeiXinAuth.
        api.sendReq(req);
    }

    /**
     * MAIN thread mode lets the handler show toasts and start requests even when the event is
     * posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinAuth(SendAuth.Resp resp) {
        if (resp == null) {
            return;
        }
        // A cancelled or denied authorization, or an OK response without a code, counts as
        // failure.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || TextUtils.isEmpty(resp.code)) {
            SystemUtils.shortToast(this, "微信授权失败");
            return;
        }
        WeiXinLoginAction action = new WeiXinLoginAction();
        action.setoAuthCode(resp.code);
        HttpManager.getInstance().asyncPost(this, action, new BaseCallBack<LoginResponse>(new Gson().toJson(action)) {
            @Override
            public void onResult(LoginResponse response, String msg, int resultCode) {
                // Cleared so that a number from an earlier phone attempt is not saved against a
                // WeChat login.
                loginPhone = null;
                onLoginSuccess(response);
            }

            @Override
            public void onError(ActionException e, LoginResponse response) {
                super.onError(e, response);
            }
        });
    }

    /**
     * 保存登录账号，然后用该账号刷新 token
     */
    private void onLoginSuccess(LoginResponse response) {
        // A success callback with no body or no user is still treated as a failure.
        if (response == null || response.getUser() == null) {
            SystemUtils.shortToast(this, "登录失败，请稍后重试");
            return;
        }
        // When the server marks the account disabled, the flow stops here with the server's
        // reason, or a default message if the reason is empty; nothing is saved.
        if (!response.getUser().isIsEnableLogin()) {
            SystemUtils.shortToast(this, TextUtils.isEmpty(response.getUser().getDisableLoginReason())
                    ? "该账号已被禁止登录" : response.getUser().getDisableLoginReason());
            return;
        }
        // The flag is set before save, so the stored account records the signed-in state.
        response.setLogin(true);
        AccountManager.getAccountManager().save(response);
        // The phone number is saved only for phone login; a WeChat login leaves any previously
        // stored number in place.
        if (loginPhone != null) {
            SpUtils.saveString(this, Constanst.SP_NAME_PHONENUM, loginPhone);
        }
        SpUtils.saveString(this, Constanst.SP_USER_ICON, response.getUser().getHeadImageThumnailDownloadURL());
        SpUtils.saveString(this, Constanst.isFirstLogin, "false");
        // refreshToken reads the account id from AccountManager, so save must run first.
        refreshToken();
    }

    /**
     * 带上账号id刷新 token（与 LoginActivitV2 相同）
     */
    private void refreshToken() {
        // Each value is read once into a local, so the exact values passed to getEncryptedStr are
        // the ones placed in the bean.
        String timestamp = AccountManager.getAccountManager().getTimeStamp() + "";
        String businessClientType = AccountManager.getAccountManager().getBusinessClientType();
        String versionNo = AccountManager.getAccountManager().getVersionNo();
        String requestClientType = AccountManager.getAccountManager().requestClientType();
        String randomStr = AccountManager.getAccountManager().getRandomStr();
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
        // The JPush registration id goes along with the token context.
        tokenTestBean.setPushId(AppUtils.getJPushId(this));

        RefreshTokenAction action = new RefreshTokenAction();
        // The whole bean becomes one string field through AppUtils.toJsonAndEncode.
        action.setApiGatewayTokenContextJsonData(AppUtils.toJsonAndEncode(tokenTestBean));
        // The token held before this refresh is sent as oldToken.
        action.setOldToken(AccountManager.getAccountManager().getApplyToken());
        HttpManager.getInstance().asyncPost(this, action, new BaseCallBack<ApplyResponse>(new Gson().toJson(action)) {
            @Override
            public void onResult(ApplyResponse result, String resultMsg, int resultCode) {
                // Clears the logged-out marker by storing null under SP_ISLOGINOUT.
                SpUtils.saveString(LoginActivity.this, Constanst.SP_ISLOGINOUT, null);
                // The new token is stored before the patient-detail request is sent.
                AccountManager.getAccountManager().setApplyResponseToken(result);
                // The caller sees 200 only once the activity finishes. Every branch of getMyInfo
                // finishes it, but a failed token refresh leaves the screen open and the result
                // unset.
                setResult(200);
                getMyInfo();
            }

            @Override
            public void onError(ActionException e, ApplyResponse result) {
                super.onError(e, result);
            }
        });
    }

    /**
     * 取个人信息保存孕育状态，再决定去向（与 LoginActivitV2 相同）
     */
    private void getMyInfo() {
        GetPatientDetialAction action = new GetPatientDetialAction();
        // Even when this request fails the screen closes, because login and token refresh have
        // already succeeded.
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<GetPatientDetialResponse>(new Gson().toJson(null)) {
            @Override
            public void onResult(GetPatientDetialResponse result, String resultMsg, int resultCode) {
                // With no details there is nothing to save, so the activity just closes and the
                // caller gets result 200.
                if (result == null) {
                    finish();
                    return;
                }
                // Stored under the literal key "ShowPregnantState"; any code that reads it must
                // use the same string.
                SpUtils.saveString(LoginActivity.this, "ShowPregnantState", result.getShowPregnantState());
                // Any non-null extra, even an empty string, selects this branch.
                if (getIntent().getStringExtra(Constanst.GENETIC_TOLOGIN_RFEECONSULATIONSTR) != null) {
                    // 从医生详情页来的，回到医生详情继续咨询
                    finish();
                } else if (result.getIsSetPregnantState()) {
                    // True sends the user to TSelectTypeActivity instead of the home screen.
                    finish();
                    startActivity(new Intent(LoginActivity.this, TSelectTypeActivity.class));
                } else {
                    // CLEAR_TOP drops any activities above an existing MainActivity in the task
                    // before it is shown.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }

            @Override
            public void onError(ActionException e, GetPatientDetialResponse result) {
                super.onError(e, result);
                // Finishes on error too; the account and token are already stored.
                finish();
            }
        });
    }
}
