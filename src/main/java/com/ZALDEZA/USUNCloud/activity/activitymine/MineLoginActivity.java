/*
 * Runs a login screen that offers phone-plus-SMS-code login, QQ login through the Tencent SDK,
 * WeChat authorization and a visitor exit. Sending a code checks and signs the number, and on
 * success runs a one-second countdown that keeps the send button disabled. QQ results come back
 * through the IUiListener callbacks and go to the server as an open id and token. When the server
 * returns an account, the QQ and password paths both empty and resync the local stores, set
 * preferences, post two EventBus notices and close the screen. The next screen depends on whether
 * the user came from the guide and, for password login, on the account's Pregnancy value.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.TempWebActivity;
import com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsSelectTypeActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.UserInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.BabyDao;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.AppConfig;
import com.ZALDEZA.USUNCloud.utils.AppStateUtils;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.Md5Util;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.PermissionTipDialog;
import com.ZALDEZA.USUNCloud.utils.PermissionsCheckerUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MineLoginActivity extends BaseActivity implements View.OnClickListener, IUiListener {
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button sendCodeButton;
    private PermissionsCheckerUtils permissionsChecker;
    private String phone;
    private String code;
    private boolean loginEnabled;
    private boolean fromGuide;
    /**
     * Requested together in initData; of these, only READ_PHONE_STATE is checked again later,
     * before a code is sent.
     */
    String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA};
    /**
     * Seconds left before the send-code button can be used again. It rests at 60 and is reset to
     * 60 both when a countdown ends and when a new code is sent.
     */
    private int countdownSeconds = 60;
    Handler handler = new Handler();
    /**
     * Ticks once per second on handler. Starting from 60, successive ticks show 59 down to 1; the
     * tick that finds 1 re-enables the button, shows the resend text and resets the counter, so
     * the button stays disabled for about 60 seconds.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds > 1) {
                countdownSeconds--;
                sendCodeButton.setText(countdownSeconds + "秒");
                handler.postDelayed(this, 1000);
            } else {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText("重新发送");
                countdownSeconds = 60;
            }
        }
    };

    /**
     * loginEnabled starts true so the first QQ or WeChat tap goes through.
     */
    public MineLoginActivity() {
        this.loginEnabled = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_login;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onComplete(final Object response) {
        this.parseQqLoginResponse(response.toString());
    }

    /**
     * Reads openid and access_token, and org.json's optString gives an empty string rather than
     * null for a missing key. Malformed JSON is caught and only printed, so the user sees no
     * message.
     */
    private void parseQqLoginResponse(final String data) {
        try {
            final JSONObject json = new JSONObject(data);
            final String openId = json.optString("openid");
            final String accessToken = json.optString("access_token");
            this.registerQqLogin(openId, accessToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(final UiError uiError) {
        ToastUtils.showToastText(uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        ToastUtils.showToastText("取消QQ登录");
    }

    /**
     * Posts both QQ credentials to registerQQLogin together with the mobile number of the first
     * cached user. An empty string is sent when there is no cached user or it has no number, and
     * nothing is sent if either credential is null.
     */
    public void registerQqLogin(final String QqOpenId, final String accessToken) {
        if (QqOpenId != null && accessToken != null) {
            final UserSelfInfo selfInfo = UserInfoDao.getFirstUserInfo();
            String s = "";
            if (selfInfo != null) {
                final String mobile = selfInfo.Mobile;
                if (mobile != null) {
                    s = selfInfo.Mobile;
                }
            }
            final RequestBody body = new FormBody.Builder().add("QQopenid", QqOpenId).add("access_token", accessToken).add("Mobile", s)
                    .add("os", "android").add("app_ver_code", "" + AppStateUtils.getPackageInfo().versionCode).build();
            final ApiCallback<UserInfo> callback = new ApiCallback<UserInfo>(new TypeToken<ApiResult<UserInfo>>() {
            }.getType(), false) {
                @Override
                protected void onSuccess(int status, final String message, final UserInfo data) {
                    this.handleQqLoginSuccess(status, message, data);
                }

                protected void handleQqLoginSuccess(int status, final String message, final UserInfo data) {
                    // openId comes from the server response, not from the SDK result, and is what
                    // the registration screen receives.
                    String openId = data.OpenId;
                    if (data.UserInfo == null) {
                        // no account is bound to this QQ account yet: continue with SMS registration
                        final Intent intent = new Intent(ResourceUtils.getAppContext(), MineSmsRegisterActivity.class);
                        intent.putExtra("QQopenid", openId);
                        MineLoginActivity.this.startActivity(intent);
                        MineLoginActivity.this.finish();
                        MineLoginActivity.this.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    } else {

                        // The cached user, database and baby stores are reset (emptied and
                        // fetched again for this account) before the login flag is set.
                        UserInfoDao.deleteAllUserInfo();
                        DbManager.deleteAllHealthInfo();
                        BabyDao.deleteAllBabies();
                        UserInfoDao.syncUserInfo();
                        DbManager.syncHealthInfo();
                        BabyDao.syncBabies();
                        // Stores the login flag and the account's Pregnancy value as user_type;
                        // the visitor path stores 0 for the same key.
                        SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(), "is_login", true);
                        SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_type", data.UserInfo.Pregnancy);
                        // Two string events tell EventBus subscribers that a login happened and
                        // that self info changed.
                        EventBus.getDefault().post("content://usun.app.y3861.com.login");
                        EventBus.getDefault().post("content://usun.app.y3861.com.selfinfo");
                        ToastUtils.showToastText("QQ登录成功");
                        // Blocks the calling thread for 800 ms, which keeps the toast on screen
                        // before the activity closes.
                        SystemClock.sleep(800L);
                        // Reads from_is_guide fresh from preferences instead of using the
                        // fromGuide field. From the guide, MainActivity is opened; otherwise the
                        // screen just closes with the backward animation.
                        if (SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "from_is_guide")) {
                            final Intent intent2 = new Intent(MineLoginActivity.this, MainActivity.class);
                            MineLoginActivity.this.startActivity(intent2);
                            MineLoginActivity.this.overridePendingTransition(R.anim.next_in, R.anim.next_out);

                        } else {
                            MineLoginActivity.this.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                        }
                        MineLoginActivity.this.finish();
                    }
                }

                @Override
                protected void onFail(int status, final String message) {
                    ToastUtils.showToastText(message);
                }
            };
            ApiUtils.post(this, "registerQQLogin", body, false, (ApiCallback) callback);
        }
    }

    @Override
    protected void initViews() {
        // initData and onClick both use this checker, so it has to exist before either of them
        // runs.
        this.permissionsChecker = new PermissionsCheckerUtils(ResourceUtils.getAppContext());
        this.phoneEdit = (EditText) this.findViewById(R.id.mine_login_numbers);
        this.codeEdit = (EditText) this.findViewById(R.id.mine_login_password);
        final TextView textView = (TextView) this.findViewById(R.id.mine_login_button);
        final ImageView wxImageView = (ImageView) this.findViewById(R.id.mine_login_wx);
        final ImageView qqImageView = (ImageView) this.findViewById(R.id.mine_login_qq);
        final TextView textView2 = (TextView) this.findViewById(R.id.mine_text);
        this.sendCodeButton = (Button) this.findViewById(R.id.btn_getnumber);
        final TextView visitorTextView = (TextView) this.findViewById(R.id.mine_login_youke);
        // the code field stays locked until a code has been requested
        this.codeEdit.setInputType(0);
        // Focus on either field is only recorded as a statistics event; no validation happens
        // here.
        this.phoneEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                StatUtils.logEvent("usun_login_phoneTF_input");
            }
        });
        this.codeEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                StatUtils.logEvent("usun_login_vercodeTF_input");
            }
        });
        // The single onClick in this class handles all five clickable views, telling them apart by
        // view id.
        this.sendCodeButton.setOnClickListener(this);
        wxImageView.setOnClickListener(this);
        qqImageView.setOnClickListener(this);
        textView.setOnClickListener(this);
        visitorTextView.setOnClickListener(this);
        // The agreement line is plain text with two clickable spans appended; LinkSpan type 0
        // opens the service agreement page and type 1 opens the privacy policy page.
        final SpannableString spanString = new SpannableString("《隐私政策》");
        final SpannableString spanString2 = new SpannableString("《服务协议》");
        final LinkSpan linkSpan = new LinkSpan("《隐私政策》", this, 1);
        final LinkSpan linkSpan2 = new LinkSpan("《服务协议》", this, 0);
        spanString.setSpan(linkSpan, 0, "《隐私政策》".length(), 17);
        spanString2.setSpan(linkSpan2, 0, "《服务协议》".length(), 17);
        textView2.setText("同意优生云");
        textView2.append(spanString2);
        textView2.append("和");
        textView2.append(spanString);
        // LinkMovementMethod is what routes taps to the spans; without it the links would not
        // react.
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        textView2.setHighlightColor(this.getResources().getColor(android.R.color.darker_gray));
        // Returning true consumes long presses on the agreement text, so no long-press action
        // reaches it.
        textView2.setOnLongClickListener(v -> true);
    }

    @Override
    protected void initData() {

        // Asks for all four permissions as soon as data setup runs. The answer is not awaited
        // here, and the send-code path later rechecks only phone state.
        this.permissionsChecker.requestPermissions(this, this.permissions);
        // Read once here, then used by the visitor path and the password-login path.
        this.fromGuide = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "from_is_guide");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.handler != null) {
            this.handler.removeMessages(0);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Sending a code needs phone-state permission not denied and a network available; each
            // failure shows a notice and stops there.
            case R.id.btn_getnumber:
                StatUtils.logEvent("usun_login_vercode_btn_click");
                SystemUtils.hideSoftInput(this);
                if (permissionsChecker.isPermissionDenied(Manifest.permission.READ_PHONE_STATE)) {
                    PermissionTipDialog.show(this, this.getResources().getString(R.string.perminssion_phone_state), false);
                    break;
                } else if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                    SVProgressHUD.showInfoWithStatus(this, this.getResources().getString(R.string.please_net_error));
                    break;
                } else {
                    this.sendSmsCode();
                    break;
                }

            // Only the network is checked here; the field checks happen in checkLoginInput.
            case R.id.mine_login_button:
                StatUtils.logEvent("usun_login_btn_click");
                SystemUtils.hideSoftInput(this);
                if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                    SVProgressHUD.showInfoWithStatus(this, this.getResources().getString(R.string.please_net_error));
                    break;
                } else {
                    this.checkLoginInput();
                    break;
                }

            // Visitor path: when the user came from the guide, the user type becomes 0 and
            // MainActivity opens; otherwise the screen just closes.
            case R.id.mine_login_youke:
                StatUtils.logEvent("usun_visitor_btn_click");
                if (this.fromGuide) {
                    SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_type", 0);
                    final Intent intent = new Intent(this, MainActivity.class);
                    this.startActivity(intent);
                }
                this.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                this.finish();
                break;
            case R.id.mine_login_qq:
                StatUtils.logEvent("usun_QQ_btn_click");
                // loginEnabled drops to false once a QQ or WeChat login starts, so further taps
                // are ignored until onResume sets it back to true.
                if (this.loginEnabled) {
                    Tencent.createInstance("YOUR_QQ_APP_ID", this).login(this, "all", this);
                    this.loginEnabled = false;
                    break;
                } else {
                    break;
                }

            case R.id.mine_login_wx:
                StatUtils.logEvent("usun_WX_btn_click");
                if (this.loginEnabled) {
                    this.loginWithWeChat();
                    this.loginEnabled = false;
                    break;
                } else {
                    break;
                }

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the QQ and WeChat buttons each time the screen comes back to the foreground.
        loginEnabled = true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to the Tencent SDK, which reports QQ login outcomes to this
        // activity's IUiListener methods. Request code 10100 is also passed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        if (requestCode == 10100) {
            Tencent.handleResultData(data, this);
        }
    }

    public void loginWithWeChat() {
        // Checks that the WeChat client is installed, using the shared API object from AppConfig.
        // If it is, sends an authorization request with the userinfo scope and a fixed state
        // string.
        if (!AppConfig.getWxApi().isWXAppInstalled()) {
            ToastUtils.showToastText("您还未安装微信客户端");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            AppConfig.getWxApi().sendReq(req);
        }
    }

    private void sendSmsCode() {
        this.phone = phoneEdit.getText().toString().trim();
        // After trimming, the number is only checked for being non-empty and exactly 11 characters
        // long; its digits are not checked.
        if (TextUtils.isEmpty(this.phone)) {
            SVProgressHUD.showInfoWithStatus(this, getResources().getString(R.string.please_input_phone));
        } else if (this.phone.length() != 11) {
            SVProgressHUD.showInfoWithStatus(this, "请输入正确手机号码");
        } else {
            final long timestamp = SystemUtils.now();
            final int appVersionCode = AppStateUtils.getPackageInfo().versionCode;
            final String uuid = SystemUtils.getOrCreateUniqueId();
            // The signature is the MD5 hex of phone, timestamp, device id, a fixed salt and
            // version code, joined in that order. For example, phone P, time T, id U and version V
            // give md5(P+T+U+salt+V). The same timestamp, id and version are also sent in the
            // form.
            final String sign = Md5Util.md5Hex(this.phone + timestamp + uuid + "YOUR_SIGN_SALT" + appVersionCode);
            this.requestSmsCode(this.phone, timestamp, appVersionCode, uuid, sign);
        }
    }

    /**
     * Returns false at the first permission that is not granted, and true when all are granted,
     * including for an empty array.
     */
    private static boolean hasPermissions(final String[] permissions, final Context context) {
        for (final String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The timestamp and version go into the form as decimal strings and must match the values the
     * sign was computed from.
     */
    private void requestSmsCode(final String mobile, final long timestamp, final int appVerCode, final String uuid, final String sign) {
        final RequestBody body = new FormBody.Builder().add("mobile", mobile).add("timestamp", String.valueOf(timestamp)).add("app_ver_code",
                String.valueOf(appVerCode)).add("sign", sign).add("uuid", uuid).build();
        final ApiCallback<String> callback = new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), false) {
            @Override
            protected void onSuccess(int status, final String message, final String data) {
                this.handleSmsCodeSuccess(status, message, data);
            }

            protected void handleSmsCodeSuccess(int status, final String message, final String data) {
                // Removing any pending tick first stops a second successful request from running
                // two countdowns at once, which would decrement twice per second.
                handler.removeCallbacks(countdownTask);
                countdownSeconds = 60;
                handler.postDelayed(countdownTask, 1000);
                sendCodeButton.setEnabled(false);
                GmxLog.logInfo(" data : " + data);
                // The success notice and the unlocking of the code field are posted through
                // handler, which was created with the activity on the main thread.
                handler.post(() -> {
                    SVProgressHUD.showSuccessWithStatus(MineLoginActivity.this, MineLoginActivity.this.getResources().getString(R.string.send_success));
                    codeEdit.setInputType(2);
                });
            }

            @Override
            protected void onFail(int status, final String message) {
                // A failed request also unlocks the code field, so the field is usable after any
                // completed request.
                handler.post(() -> {
                    SVProgressHUD.showInfoWithStatus(MineLoginActivity.this, message);
                    codeEdit.setInputType(2);
                });
            }
        };
        ApiUtils.post(this, "getRegSmsCode", body, false, (ApiCallback) callback);
    }

    /**
     * Stores phone and code in fields that loginWithPassword reads, so this check has to run
     * first. An empty phone is reported before the code is read.
     */
    private void checkLoginInput() {
        this.phone = this.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(this.phone)) {
            SVProgressHUD.showInfoWithStatus(this, getResources().getString(R.string.please_input_phone));
        } else {
            this.code = this.codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(this.code)) {
                SVProgressHUD.showInfoWithStatus(this, getResources().getString(R.string.please_input_phone_num));
            } else {
                this.loginWithPassword();
            }
        }
    }

    public void loginWithPassword() {
        SystemUtils.hideSoftInput(this);
        SVProgressHUD.showWithStatus(this, "正在登录...");
        // pwd is the MD5 hex of the phone followed by the code, so phone P and code C give md5(P +
        // C). The raw code is sent as well, as smsCode.
        final String pwd = Md5Util.md5Hex(this.phone + this.code);
        // Besides the credentials, the form reports the push token from AppConfig, device id, OS
        // version, device model, app version code and name, and screen width and height.
        final RequestBody body = new FormBody.Builder().add("mobile", this.phone).add("smsCode", this.code).add("pwd", "" + pwd).add(
                "push_token", AppConfig.getCurrentUserId()).add("os", "android").add("uuid", SystemUtils.getOrCreateUniqueId()).add("os_ver",
                SystemUtils.getOsVersion()).add("brand", SystemUtils.getDeviceModel()).add("app_ver_code", "" + AppStateUtils.getPackageInfo().versionCode).add(
                "app_ver_name", AppStateUtils.getPackageInfo().versionName).add("screen_width", "" + SystemUtils.getScreenWidth(ResourceUtils.getAppContext()))
                .add("screen_height", "" + SystemUtils.getScreenHeight(ResourceUtils.getAppContext())).build();

        final ApiCallback<UserInfo> callback = new ApiCallback<UserInfo>(new TypeToken<ApiResult<UserInfo>>() {
        }.getType(), false) {
            @Override
            protected void onSuccess(int status, final String message, final UserInfo data) {
                this.handleLoginSuccess(status, message, data);
            }

            protected void handleLoginSuccess(int status, final String message, final UserInfo data) {
                // A null payload counts as a refused login and only shows the server message.
                if (data == null) {
                    SVProgressHUD.showInfoWithStatus(MineLoginActivity.this, message);
                    return;
                }
                if (data != null) {
                    // Both times are parsed to milliseconds. For example, 30 seconds apart gives a
                    // difference of 30000, which is inside the ±60000 window, so
                    // usun_login_have_regist is logged.
                    long CreateTime = DateUtils.parseDateTimeMillis(data.UserInfo.CreateTime);
                    long ActiveTime = DateUtils.parseDateTimeMillis(data.UserInfo.ActiveTime);
                    // creation and activation within one minute of each other
                    if (CreateTime - ActiveTime < 60000 && CreateTime - ActiveTime > -60000) {
                        StatUtils.logEvent("usun_login_have_regist");
                    }
                }
                // Same delete-then-sync order as the QQ path, carried out before the login flag is
                // stored.
                UserInfoDao.deleteAllUserInfo();
                DbManager.deleteAllHealthInfo();
                BabyDao.deleteAllBabies();
                UserInfoDao.syncUserInfo();
                DbManager.syncHealthInfo();
                BabyDao.syncBabies();
                SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(), "is_login", true);
                ToastUtils.showToastText(MineLoginActivity.this.getResources().getString(R.string.login_success));
                SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_type", data.UserInfo.Pregnancy);
                // Pauses the calling thread 500 ms before the EventBus notices and navigation.
                SystemClock.sleep(500L);
                EventBus.getDefault().post("content://usun.app.y3861.com.login");
                EventBus.getDefault().post("content://usun.app.y3861.com.selfinfo");
                // A Pregnancy value of 4 opens the type-selection settings screen instead,
                // whatever fromGuide is.
                if (data.UserInfo.Pregnancy == 4) {
                    final Intent intent = new Intent(MineLoginActivity.this, SettingsSelectTypeActivity.class);
                    MineLoginActivity.this.startActivity(intent);
                    MineLoginActivity.this.finish();
                } else {
                    if (MineLoginActivity.this.fromGuide) {
                        final Intent intent2 = new Intent(MineLoginActivity.this, MainActivity.class);
                        MineLoginActivity.this.startActivity(intent2);

                    }
                    MineLoginActivity.this.finish();
                }
                // The backward transition is applied on every branch, after finish.
                MineLoginActivity.this.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
            }

            @Override
            protected void onFail(int status, final String message) {
                SVProgressHUD.showInfoWithStatus(MineLoginActivity.this, message);
            }
        };
        ApiUtils.post(this, "login", body, false, (ApiCallback) callback);
    }

    /**
     * Type 0 loads the service agreement page and type 1 loads the privacy page from the app's
     * assets. Any other value starts TempWebActivity with no URL extras.
     */
    public class LinkSpan extends ClickableSpan {
        String title;
        Context context;
        int type;

        public LinkSpan(final String title, final Context context, final int type) {
            this.type = type;
            this.title = title;
            this.context = context;
        }

        @Override
        public void updateDrawState(final TextPaint textPaint) {
            // Only the color is set and super is not called, so the span never gets
            // ClickableSpan's default underline.
            textPaint.setColor(MineLoginActivity.this.getResources().getColor( R.color.main_color));
        }

        @Override
        public void onClick(final View view) {
            final Intent intent = new Intent(ResourceUtils.getAppContext(), TempWebActivity.class);
            if (this.type == 0) {
                StatUtils.logEvent("usun_ServiceAgreement_click");
                intent.putExtra("web_url", "file:///android_asset/server.html");
                intent.putExtra("web_title", ResourceUtils.getString(R.string.mine_service));

            } else if (this.type == 1) {
                StatUtils.logEvent("usun_PrivacyPolicy_click");
                intent.putExtra("web_url", "file:///android_asset/private.html");
                intent.putExtra("web_title", ResourceUtils.getString(R.string.mine_private));

            }
            MineLoginActivity.this.startActivity(intent);
            MineLoginActivity.this.overridePendingTransition(R.anim.next_in, R.anim.next_out);
        }
    }
}
