/*
 * Application entry point that sets up push, image loading, logging, HTTP, analytics and sharing,
 * WeChat and an audio converter, and serves as the app-wide handler for HTTP errors. Lifecycle
 * callbacks track the most recently started activity so that error handling can show dialogs or
 * toasts, or start login flows, on a live screen. The server return code picks the reaction: a
 * network check, forced logout, token refresh or a background token service. A token-expiry error
 * that arrives while no FragmentActivity is resumed is parked and replayed from onActivityResumed.
 */
package com.ZALDEZA.USUNCloud;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

import cn.jpush.android.api.JPushInterface;

import com.ZALDEZA.USUNCloud.app.MyApplication;
import com.ZALDEZA.USUNCloud.base.baseapi.TokenServiceApi;
import com.ZALDEZA.USUNCloud.base.refresh.UDoctorRefreshFootView;
import com.ZALDEZA.USUNCloud.base.refresh.UDoctorRefreshHeadView;
import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.db.manager.UDoctorManager;
import com.ZALDEZA.USUNCloud.module.login.utils.TokenUtils;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.listener.ExceptionListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.zaldeza.basecommon.fragment.TipMsgFragment;
import com.zaldeza.basecommon.utils.SpUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

public class UsunApp extends MyApplication implements ExceptionListener {
    public static String UmengKey = "YOUR_UMENG_APP_KEY";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    private static IWXAPI WeiXinapi;
    private static Context context;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Registered from a static initializer so the creators exist before any
            // SmartRefreshLayout is built; every new layout gets this header and the primary
            // colours.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                UDoctorRefreshHeadView refreshHeadView = new UDoctorRefreshHeadView(context);
                return refreshHeadView;
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                UDoctorRefreshFootView refreshFootView = new UDoctorRefreshFootView(context);
                return refreshFootView;
            }
        });
    }


    /**
     * Holds the application instance set in onCreate; callers before that get null.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Null until onCreate has run initWeiXin.
     */
    public static IWXAPI getWeixin() {
        return WeiXinapi;
    }

    /**
     * Last activity passed to onActivityStarted, whether that activity is resumed, and a -13 error
     * waiting for a resumed screen; only the latest pending error is kept.
     */
    private Activity mactivity;
    private boolean mactivityResumed;
    private ActionException mPendingTokenException;

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during initialisation.
        super.attachBaseContext(base);

        // MultiDex support
        MultiDex.install(this);

    }

    public static String getJPushRegistionID() {
        // String concatenation means a null id comes back as the text null, never as a null
        // reference.
        return "" + JPushInterface.getRegistrationID(context);
    }

    private void initWeiXin() {
        WeiXinapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        WeiXinapi.registerApp(WX_APP_ID);
    }

    private void initjpush() {
        //打开DEBUG
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        Logger.e(JPushInterface.getRegistrationID(this));
        Log.e("jpushId", JPushInterface.getRegistrationID(this));

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // context is assigned first because onHttpException and getJPushRegistionID read it.
        context = this;
        initjpush();
        Fresco.initialize(this);
        initLog();
        // initHttp registers this object as the HTTP exception listener and initialises
        // AccountManager, so request errors reach onHttpException from here on.
        initHttp();
        initUmeng();
        initWeiXin();
        initWavToMp3();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                mactivity = activity;

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Counts as resumed only if this is the activity last recorded by
                // onActivityStarted.
                mactivityResumed = activity == mactivity;
                if (mactivityResumed && mPendingTokenException != null) {
                    // The pending error is cleared before replay, so if the replay parks it again
                    // that new entry is not wiped.
                    ActionException pending = mPendingTokenException;
                    mPendingTokenException = null;
                    onHttpException(pending);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Only the tracked activity clears the flag, so a pause of another activity does
                // not affect it.
                if (activity == mactivity) {
                    mactivityResumed = false;
                }

            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void initWavToMp3() {
        // Both callbacks are empty, so the outcome of loading is not acted upon.
        AndroidAudioConverter.load(this, new ILoadCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(Exception error) {

            }
        });
    }

    private void initUmeng() {
        //友盟的初始化和友盟分享
        UMConfigure.setLogEnabled(false);
        PlatformConfig.setWeixin(WX_APP_ID, WX_APP_SECRET);//微信
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
        UMConfigure.init(this, UmengKey, "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
    }

    private void initHttp() {
        HttpManager.init(this);
        HttpManager.getInstance().setException(this);
        AccountManager.init(UDoctorManager.getInstance(this));
    }

    private void initLog() {
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                // Returning false makes this adapter drop every Logger message.
                return false;
            }
        });
    }


    @Override
    public void onHttpException(ActionException exception) {
        if (exception != null) {
            // -9999: a toast appears only when there is no active network or it is unavailable.
            if (exception.getRet() == -9999) {
                ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo currentNetwork = conMan.getActiveNetworkInfo();
                if (null == currentNetwork || !currentNetwork.isAvailable()) {
                    SystemUtils.shortToast(context, "网络异常，请稍后重试");
                }

            } else if (exception.getRet() == -13) {//token失效后重新登录操作
                // -13 marks the user as logged out in preferences, with the same text as key and
                // value, before deciding whether a dialog can be shown.
                SpUtils.saveString(this, Constanst.SP_ISLOGINOUT, Constanst.SP_ISLOGINOUT);
                // The dialog needs a resumed, non-finishing FragmentActivity for its fragment
                // manager; otherwise the error is parked for onActivityResumed.
                if (!mactivityResumed || !(mactivity instanceof FragmentActivity) || mactivity.isFinishing()) {
                    mPendingTokenException = exception;
                    return;
                }
                // Confirming logs out first and then requests a new token with the tracked
                // activity.
                TipMsgFragment.newInstance(exception.getErrorMsg(), new TipMsgFragment.TipButtonListener() {
                    @Override
                    public void onClickOk() {
                        // 1.退出
                        AccountManager.getAccountManager().loginOut(null);
                        // 2.手动获取证书
                        TokenUtils.getToken(mactivity);

                    }
                }).show(((FragmentActivity) mactivity).getSupportFragmentManager(),
                        TipMsgFragment.class.getSimpleName());

            } else if (exception.getRet() == -10002) {
                TokenUtils.getToken2(mactivity);

            } else if (exception.getRet() == -10) {
                // -10 blanks the stored ShowPregnantState value.
                SpUtils.saveString(mactivity, "ShowPregnantState", "");

            } else if (exception.getRet() == -99) {
                // -99 shows the server message as a toast, except the exact messages matched by
                // the empty branches, which are suppressed; the first branch toasts just as the
                // final else does.
                if (exception.getErrorMsg().equals("操作过于频繁，请稍后重试")) {
                    SystemUtils.shortToast(mactivity, exception.getErrorMsg());
                } else if (exception.getErrorMsg().equals("最大时间戳必须大于0") || exception.getErrorMsg().equals("家庭成员ID不能为空")) {

                } else if (exception.getErrorMsg().contains("获取微信用户标识失败")) {

                } else if (exception.getErrorMsg().equals("支付失败")) {

                } else {
                    SystemUtils.shortToast(mactivity, exception.getErrorMsg());

                }
            } else if (exception.getRet() == -88) {
                // -88 starts TokenServiceApi only if it is not already running, so repeated errors
                // do not start it again.
                if (!TokenServiceApi.isServiceRunning(context, TokenServiceApi.class.getName())) {
                    Log.e("checkTokenIsOutTime", "服务开启-----------");
                    Intent intent = new Intent(context, TokenServiceApi.class);
                    context.startService(intent);
                }
            } else if (exception.getRet() == -10003) {
                AccountManager.getAccountManager().loginOut(null);
                TokenUtils.getToken(mactivity);
                // -10003 logs out, requests a token and restarts MainActivity in a fresh task;
                // NEW_TASK is required because this start comes from the application context.
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

            } else if (exception.getRet() == -1004) {
                // -1004 only requests a new token, without logging out.
                TokenUtils.getToken(mactivity);
            }
        }
    }
}
