/*
 * Settings screen that opens the about, update, agreement and policy screens, reports and clears
 * image caches, and logs the user out. onCreate binds the views, routes the rows' clicks to the
 * single onClick switch, and shows the logout button only for a logged-in account. Logout clears
 * the account and a stored pregnancy label. Then getToken requests a fresh token with no account
 * and returns to MainActivity, passing a "loginOut" extra that records whether the token request
 * succeeded. getToken is static and takes any Activity, which it finishes once the response or
 * error arrives.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.MainActivity;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.ApplyTokenAction;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.TokenTestBean;
import com.ZALDEZA.USUNCloud.module.login.api.response.ApplyResponse;
import com.ZALDEZA.USUNCloud.module.updateapk.ui.utils.UpdateUtils;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.utils.AppUtils;
import com.ZALDEZA.USUNCloud.utils.IntentUtils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.gson.Gson;
import com.suke.widget.SwitchButton;
import com.zaldeza.basecommon.fragment.TipDialogFragment;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.utils.SpUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

public class SettingActivity extends BaseUsunActivity implements View.OnClickListener {


    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.mine_message)
    RelativeLayout mineMessage;
    @BindView(R.id.mine_bind)
    RelativeLayout mineBind;
    @BindView(R.id.mine_about_ous)
    RelativeLayout mineAboutOus;
    @BindView(R.id.mine_cache_text)
    TextView mineCacheText;
    @BindView(R.id.mine_my_cache)
    RelativeLayout mineMyCache;
    @BindView(R.id.mine_verson_text)
    TextView mineVersonText;
    @BindView(R.id.mine_my_verson)
    RelativeLayout mineMyVerson;
    @BindView(R.id.doctor_login)
    Button doctorLogin;
    @BindView(R.id.switchs)
    SwitchButton switchs;
    @BindView(R.id.rl_agen)
    RelativeLayout rlAgen;
    @BindView(R.id.rl_policy)
    RelativeLayout rlPolicy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initListener();
        // Shows the Glide cache size as formatted text; onClick compares that same text with
        // "0.0Byte" to decide whether there is anything to clear.
        mineCacheText.setText(GlideUtils.getGlideCacheSize(this));
        setupWindowAnimations();
        if(AccountManager.getAccountManager().isLogin()){
            doctorLogin.setVisibility(View.VISIBLE);
        }else {
            doctorLogin.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // Tapping anywhere on the title view closes the screen, since onClick finishes for its id.
        titleview.setOnClickListener(this);
        mineMessage.setOnClickListener(this);
        mineBind.setOnClickListener(this);
        mineAboutOus.setOnClickListener(this);
        mineMyVerson.setOnClickListener(this);
        mineMyCache.setOnClickListener(this);
        doctorLogin.setOnClickListener(this);
        rlAgen.setOnClickListener(this);
        rlPolicy.setOnClickListener(this);
    }
    private void setupWindowAnimations() {
        Transition slideTransition = TransitionInflater.from(this).inflateTransition(R.transition.slide_from_bottom);
        getWindow().setEnterTransition(slideTransition);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleview:
                finish();
                break;
            case R.id.mine_about_ous:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.mine_my_verson:
                UpdateUtils.showUpdateDialog(this, "");
                break;
            case R.id.mine_my_cache:

                // The cache counts as empty only when GlideUtils returns exactly "0.0Byte"; any
                // other text opens the confirm dialog.
                if(GlideUtils.getGlideCacheSize(this).equals("0.0Byte")){
                    SystemUtils.shortToast(this,"暂时没有缓存哦");
                }else {
                    TipDialogFragment dialog=TipDialogFragment.newInstance("是否清空缓存", new TipDialogFragment.TipButtonListener() {
                        @Override
                        public void onClickOk() {
                            // new Handler() binds to the looper of the thread running onClickOk.
                            // After the 2000 ms delay, the Fresco clearing runs on that same
                            // thread, and only Glide's disk clearing moves to a worker.
                            Handler handler=new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                                    imagePipeline.clearMemoryCaches();
                                    imagePipeline.clearDiskCaches();
                                    imagePipeline.clearCaches();
                                    // Glide's disk cache, which the label measures, is cleared off the main
                                    // thread; the size is read again after clearing, so the label shows what
                                    // remains.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Glide asserts it is on a background thread for
                                            // clearDiskCache, which is why this call sits in the
                                            // worker.
                                            Glide.get(SettingActivity.this).clearDiskCache();
                                            // The label is a view, so its update is posted back to
                                            // the UI thread once clearing finishes.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mineCacheText.setText(GlideUtils.getGlideCacheSize(SettingActivity.this)+"");
                                                }
                                            });
                                        }
                                    }).start();
                                }
                            }, 2000);
                        }

                        @Override
                        public void onCancle() {

                        }
                    });
                    dialog.show(getSupportFragmentManager(),"tip");

                }
                break;
            case R.id.doctor_login:
                TipDialogFragment dialog=TipDialogFragment.newInstance("是否退出登录", new TipDialogFragment.TipButtonListener() {
                    @Override
                    public void onClickOk() {
                        // The account is logged out and the ShowPregnantState label that
                        // PregnancyActivity writes is emptied. Then getToken fetches a token with
                        // no account attached.
                        AccountManager.getAccountManager().loginOut(null);
                        SpUtils.saveString(SettingActivity.this,"ShowPregnantState","");
                        getToken(SettingActivity.this);
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                dialog.show(getSupportFragmentManager(),"tip");
                break;
            case R.id.rl_agen:
                startActivity(IntentUtils.toPolicyActivity(this,"服务协议"));
                break;
            case R.id.rl_policy:
                startActivity(IntentUtils.toPolicyActivity(this,"隐私政策"));
                break;
        }

    }
    /**
     * Builds a token request from values held by AccountManager and the device. Each value is read
     * once and reused, so the bean carries exactly the version, random string, timestamp and
     * client types that went into encryptedStr.
     */
    public static void getToken(final Activity activity) {
        ApplyTokenAction action = new ApplyTokenAction();
        String timeStamp = "" + AccountManager.getAccountManager().getTimeStamp();//时间戳
        String businessClientType = "" + AccountManager.getAccountManager().getBusinessClientType();//业务端类型
        String versionNo = AccountManager.getAccountManager().getVersionNo();
        String requestClientType = "" + AccountManager.getAccountManager().requestClientType();
        String randomStr = AccountManager.getAccountManager().getRandomStr();
        String encryptedStr = AccountManager.getAccountManager().getEncryptedStr("YOUR_API_SECRET", versionNo, randomStr, timeStamp, businessClientType, requestClientType);
        TokenTestBean tokenTestBean = new TokenTestBean();
        // accountId stays null, so the request names no account.
        tokenTestBean.setAccountId(null);
        tokenTestBean.setBusinessClientType(businessClientType);
        tokenTestBean.setEncryptedStr(encryptedStr);
        tokenTestBean.setVersionNo(versionNo);
        tokenTestBean.setTimestamp(timeStamp);
        tokenTestBean.setRequestClientType(requestClientType);
        tokenTestBean.setPushId(AppUtils.getJPushId(activity));
        tokenTestBean.setDeviceId(AppUtils.getDeviceId(activity));
        tokenTestBean.setRandomStr(randomStr);
        // The whole bean, including pushId and deviceId, is serialized and encoded by AppUtils
        // into the single gateway context field of the action.
        action.setApiGatewayTokenContextJsonData(AppUtils.toJsonAndEncode(tokenTestBean));
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<ApplyResponse>(new Gson().toJson(action)) {
            @Override
            public void onResult(ApplyResponse applyResponse, String status, int errorCode) {
                // The new token is stored before navigating to MainActivity.
                AccountManager.getAccountManager().setApplyResponseToken(applyResponse);
                Intent intent = new Intent(activity, MainActivity.class);
                // loginOut is a string extra, "true" here and "false" on error, telling
                // MainActivity whether the token request succeeded. FLAG_ACTIVITY_CLEAR_TOP
                // finishes the activities above an existing MainActivity in the back stack, and
                // the caller is finished too.
                intent.putExtra("loginOut","true");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();

            }

            @Override
            public void onError(ActionException exception, final ApplyResponse obj) {
                // The base error handling runs first. Navigation still happens, so the user leaves
                // the screen even when no new token was obtained.
                super.onError(exception, obj);
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("loginOut","false");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }

}
