/*
 * Drives an SMS-code sign-up screen that ends in a login. Tapping the code button checks the phone
 * number and the phone-state permission, signs a request and asks the server for a code. On
 * success it starts a 60-second countdown on the shared handler and turns on numeric entry in the
 * code field. Tapping the login button checks both fields and posts a login form; the form also
 * carries any WeChat or QQ open IDs that the launching intent passed in. A successful login
 * replaces the locally stored user, health and baby data with fresh copies, marks the app as
 * logged in, broadcasts login events and closes the screen.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.UserInfo;
import com.ZALDEZA.USUNCloud.dao.BabyDao;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.PermissionsCheckerUtils;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.Md5Util;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.utils.AppStateUtils;
import com.ZALDEZA.USUNCloud.utils.AppConfig;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class MineSmsRegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Prefix for the URI that points the system settings screen at this app's own package.
     */
    private static final String PACKAGE_PREFIX = "package:";
    /**
     * Seconds left on the resend countdown. 60 is both the start value and the value restored when
     * the countdown ends or is restarted.
     */
    private int countdown = 60;
    /**
     * Handler on the thread that creates the activity. It schedules each countdown tick and the UI
     * update that follows a successful send.
     */
    Handler handler = new Handler();
    private PermissionsCheckerUtils permissionsChecker;
    /**
     * One countdown tick, which reschedules itself every second while countdown is above 1.
     * Starting from 60, the button shows 59秒 down to 1秒. The tick after 1秒 finds countdown at 1,
     * re-enables the button with the resend label and resets countdown to 60, about 60 seconds
     * after the first tick was queued.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown > 1) {
                countdown--;
                getCodeButton.setText(countdown + "秒");
                handler.postDelayed(this, 1000);
            } else {
                getCodeButton.setEnabled(true);
                getCodeButton.setText("重新发送");
                countdown = 60;
            }
        }
    };
    private Button getCodeButton;
    private EditText phoneEdit;
    private EditText smsCodeEdit;
    /**
     * phone and smsCode are read from the fields just before each request, and login builds its
     * form from them.
     */
    private String phone;
    private String smsCode;
    /**
     * Open IDs from the launching intent. Each is null when its extra is absent and is sent with
     * login only when non-empty.
     */
    private String qqOpenId;
    private String openId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_register_sms;
    }

    @Override
    protected void initViews() {
        permissionsChecker = new PermissionsCheckerUtils(ResourceUtils.getAppContext());
        phoneEdit = (EditText) findViewById(R.id.mine_login_numbers);
        smsCodeEdit = (EditText) findViewById(R.id.mine_login_password);
        TextView loginBtn = (TextView) findViewById(R.id.mine_login_button);
        getCodeButton = (Button) findViewById(R.id.btn_getnumber);
        // The code field starts with no input type. It switches to numeric input only after a code
        // has been sent successfully.
        smsCodeEdit.setInputType(InputType.TYPE_NULL);
        getCodeButton.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        openId = intent.getStringExtra("openId");
        qqOpenId = intent.getStringExtra("QQopenid");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getnumber:
                SystemUtils.hideSoftInput(this);

                // Both buttons stop here with a network-error prompt when no network is available,
                // so neither request is attempted offline.
                if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                    SVProgressHUD.showInfoWithStatus(this, getResources().getString(R.string.please_net_error));
                } else {
                    sendSmsCode();
                }
                break;
            case R.id.mine_login_button:
                SystemUtils.hideSoftInput(this);
                if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                    SVProgressHUD.showInfoWithStatus(this, getResources().getString(R.string.please_net_error));
                } else {
                    validateAndLogin();
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        // The checks run in order and stop at the first failure. First an empty phone, then a
        // trimmed length other than 11; only the length is checked, so 10 characters is rejected
        // and any 11 characters pass. Last, a denied READ_PHONE_STATE permission shows the
        // settings dialog instead of sending.
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            SVProgressHUD.showInfoWithStatus(this, getResources().getString(R.string.please_input_phone));
        } else if (phone.length() != 11) {
            SVProgressHUD.showInfoWithStatus(this, "请输入正确手机号码");
        } else if (permissionsChecker.isPermissionDenied("android.permission.READ_PHONE_STATE")) {
            showPermissionDialog();
        } else {

            // now is sent as the timestamp field, so the server receives the same value that went
            // into the signature.
            long now = SystemUtils.now();
            final int versionCode = AppStateUtils.getPackageInfo().versionCode;


            final String deviceId = SystemUtils.getOrCreateUniqueId();

            // The signature is the MD5 hex of phone, timestamp, device ID, a fixed salt and
            // version code, joined in that order with no separators. requestSmsCode sends the same
            // phone, timestamp, version code and device ID beside it, so these values must not be
            // recomputed between signing and sending.
            final String sign = Md5Util.md5Hex(phone + now + deviceId + "YOUR_SIGN_SALT" + versionCode);

            // The button is disabled before the request so repeated taps can't send twice. onFail
            // re-enables it, and the success path leaves it disabled until the countdown ends.
            getCodeButton.setEnabled(false);
            requestSmsCode(phone, now, versionCode, deviceId, sign);
        }
    }

    /**
     * Offers to open the app's system settings page. Cancel only closes the dialog; the permission
     * stays denied, so the next tap shows the dialog again.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.icon);
        builder.setTitle("提示");
        builder.setMessage("本应用需要获取您的手机权限，是否去设置？");
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.mine_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.show();
    }

    // 启动应用的设置
    private void openAppSettings() {
        // ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI opens the details page for this
        // app.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse(PACKAGE_PREFIX + getPackageName())));
    }

    private void requestSmsCode(String phone, long now, int versionCode, String deviceId, String sign) {
        // Form posted to getRegSmsCode. Its sign field was computed over the mobile, timestamp,
        // uuid and app_ver_code values sent with it.
        RequestBody body = new FormBody.Builder()
                .add("mobile", phone)
                .add("timestamp", String.valueOf(now))
                .add("app_ver_code", String.valueOf(versionCode))
                .add("sign", sign)
                .add("uuid", deviceId)
                .build();
        ApiUtils.post(this, "getRegSmsCode",
                body, false,
                new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), false) {

                    @Override
                    protected void onSuccess(int code, String msg, String data) {
                        onSendCodeSuccess(code, msg, data);
                    }

                    protected void onSendCodeSuccess(int code, String msg, String data) {
                        // Any queued tick is removed before countdown is reset to 60, so a second
                        // success can't leave two ticks running and counting down twice as fast.
                        handler.removeCallbacks(countdownRunnable);
                        countdown = 60;
                        handler.postDelayed(countdownRunnable, 1000);
                        getCodeButton.setEnabled(false);
                        // The success message and the switch to numeric input are posted to the
                        // handler's thread rather than run inline.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.showSuccessWithStatus(MineSmsRegisterActivity.this, getResources().getString(R.string.send_success));
                                smsCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }
                        });
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        // Failure re-enables the button at once so the user can retry, and shows
                        // the server's message.
                        getCodeButton.setEnabled(true);
                        SVProgressHUD.showInfoWithStatus(MineSmsRegisterActivity.this, msg);
                    }
                });
    }


    /**
     * Checks that the phone is non-empty and then that the SMS code is non-empty. Unlike
     * sendSmsCode, it does not check the phone length.
     */
    private void validateAndLogin() {
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            SVProgressHUD.showInfoWithStatus(this, getResources().getString(R.string.please_input_phone));
        } else {
            smsCode = smsCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(smsCode)) {
                SVProgressHUD.showInfoWithStatus(this, getResources().getString(R.string.please_input_phone_num));
            } else {
                login();
            }
        }
    }

    /**
     * 注册完成登录
     */
    public void login() {
        SystemUtils.hideSoftInput(this);
        SVProgressHUD.showWithStatus(this, "正在登录...");

        // The pwd field is the MD5 hex of the phone followed by the SMS code. For example, phone
        // 13800000000 and code 1234 hash the string 138000000001234.
        String part1 = Md5Util.md5Hex(phone + smsCode);

        GmxLog.logInfo("openId..." + openId);


        FormBody.Builder builder = new FormBody.Builder();
        // Each open ID is added only when non-empty, so when the intent carried none, neither
        // field is sent.
        if (openId != null && !TextUtils.isEmpty(openId)) {
            builder.add("openId", openId);
        }

        if (qqOpenId != null && !TextUtils.isEmpty(qqOpenId)) {
            builder.add("QQopenid", qqOpenId);
        }

        // The rest of the form describes the device and the app build. push_token takes the value
        // of AppConfig.getCurrentUserId().
        RequestBody body = builder
                .add("mobile", phone)
                .add("smsCode", smsCode)
                .add("pwd", part1 + "")
                .add("push_token", AppConfig.getCurrentUserId())
                .add("os", "android")
                .add("uuid", SystemUtils.getOrCreateUniqueId())
                .add("os_ver", SystemUtils.getOsVersion())
                .add("brand", SystemUtils.getDeviceModel())
                .add("app_ver_code", AppStateUtils.getPackageInfo().versionCode + "")
                .add("app_ver_name", AppStateUtils.getPackageInfo().versionName)
                .add("screen_width", SystemUtils.getScreenWidth(ResourceUtils.getAppContext()) + "")
                .add("screen_height",
                        SystemUtils.getScreenHeight(ResourceUtils.getAppContext()) + "").build();

        ApiUtils.post(this, "login", body, false,
                new ApiCallback<UserInfo>(new TypeToken<ApiResult<UserInfo>>() {
                }.getType(), false) {
                    @Override
                    protected void onSuccess(int code, String msg, UserInfo data) {
                        onLoginSuccess(code, msg, data);
                    }

                    protected void onLoginSuccess(int code, String msg, final UserInfo data) {

                        // A success callback with no user data is handled like a failure: the
                        // message is shown and nothing local changes.
                        if (data == null) {
                            SVProgressHUD.showInfoWithStatus(MineSmsRegisterActivity.this, msg);
                            return;
                        }
                        if (data != null) {
                            // The event is logged only when creation and active times are strictly
                            // less than 60,000 ms apart in either direction. Create 100000 and
                            // active 130000 give -30000 and log; active 200000 gives -100000 and
                            // does not.
                            long mill1 = DateUtils.parseDateTimeMillis(data.UserInfo.CreateTime);
                            long mill2 = DateUtils.parseDateTimeMillis(data.UserInfo.ActiveTime);

                            // 创建时间与活跃时间相差不到一分钟
                            if (mill1 - mill2 < 60 * 1000 && mill1 - mill2 > -60 * 1000) {
                                StatUtils.logEvent("usun_login_have_regist");
                            }
                        }


                        // Local user, health and baby records are all deleted before each is
                        // synced again, so no rows from a previous account remain.
                        UserInfoDao.deleteAllUserInfo();
                        DbManager.deleteAllHealthInfo();
                        BabyDao.deleteAllBabies();
                        UserInfoDao.syncUserInfo();
                        DbManager.syncHealthInfo();
                        BabyDao.syncBabies();
                        // is_login is the flag the bind screen checks before it allows binding.
                        // user_type stores the returned Pregnancy value.
                        SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(), "is_login", true);
                        ToastUtils.showToastText(getResources().getString(R.string.login_success));

                        SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_type",
                                data.UserInfo.Pregnancy);

                        //登录成功
                        SystemClock.sleep(800);
                        // Two string events go to the default EventBus, one for login and one for
                        // the user's own info.
                        org.greenrobot.eventbus.EventBus.getDefault().post("content://usun.app.y3861.com.login");
                        org.greenrobot.eventbus.EventBus.getDefault().post("content://usun.app.y3861.com.selfinfo");
                        // MainActivity is started only when the from_is_guide flag is set;
                        // otherwise the screen just finishes.
                        if (SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "from_is_guide")) {
                            Intent i = new Intent(ResourceUtils.getAppContext(), MainActivity.class);
                            startActivity(i);
                        }
                        finish();
                        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);


                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        SVProgressHUD.showInfoWithStatus(MineSmsRegisterActivity.this, msg);

                    }
                });
    }
}
