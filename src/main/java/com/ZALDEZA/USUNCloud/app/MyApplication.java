/*
 * Application entry point that brings up app-wide services in a fixed order during onCreate. The
 * sequence is multidex and the Mob SDK, the reminder service, WeChat registration and share keys,
 * location, cookie storage, a start-up report, crash handling, portal preload, push registration,
 * a server login check, StrictMode, and upload of a pending fetal-movement record. Static
 * accessors expose the WeChat API object, the push device token and this context to the rest of
 * the app. Its network calls go through ApiUtils with an ApiCallback that has the login screen
 * disabled, or through HttpRequest directly.
 */
package com.ZALDEZA.USUNCloud.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BobyFoetus;
import com.ZALDEZA.USUNCloud.cookies.CookieJarImpl;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.service.LocationService;
import com.ZALDEZA.USUNCloud.service.RemindService;
import com.ZALDEZA.USUNCloud.utils.AppConfig;
import com.ZALDEZA.USUNCloud.utils.AppStateUtils;
import com.ZALDEZA.USUNCloud.utils.CrashLogger;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.HttpRequest;
import com.ZALDEZA.USUNCloud.utils.JumpHelper;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.ServerUrls;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application implements Thread.UncaughtExceptionHandler {

    private static IWXAPI wxApi;
    private static Context appContext;
    /**
     * false turns off share SDK debug output and, through setCatchUncaughtExceptions(!debugMode),
     * makes Umeng analytics catch uncaught exceptions.
     */
    private boolean debugMode = false;
    /**
     * null until push registration answers; set to the token on success and to "" on failure.
     */
    private static String deviceToken;
    public static LocationService locationService;
    private Thread.UncaughtExceptionHandler previousHandler;

    public static IWXAPI getWxApi() {
        return wxApi;
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc only asks the VM to collect; it does not guarantee any memory is freed.
        System.gc();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other step so getAppContext returns this instance during the rest of
        // onCreate.
        appContext = this;
        MultiDex.install(appContext);
        MobSDK.init(ResourceUtils.getAppContext());

        startRemindService();

        registerWeChat();

        initShareConfig();

        initLocationService();

        // Cookie storage is initialized before reportStartInfo sends this method's first API
        // request.
        CookieJarImpl.initialize(ResourceUtils.getAppContext());

        reportStartInfo();

        // uncaughtException saves the crash log through CrashLogger and then hands the
        // throwable to the earlier handler.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        MobclickAgent.setCatchUncaughtExceptions(!debugMode);

        //预加载 portal 页面
        JumpHelper.getInstance(ResourceUtils.getAppContext()).loadPortal();

        setupPush();

        checkLoginStatus();

        enableStrictMode();

        uploadFetalMovementRecord();



    }

    /**
     * Sends the saved fetal-movement click record once its session has ended, then marks it
     * uploaded so later launches skip it.
     */
    private void uploadFetalMovementRecord() {

       String data=SharedPrefUtils.getString2(ResourceUtils.getAppContext(),"boby_foetus_click_data");
       long  endTime=SharedPrefUtils.getLong2(ResourceUtils.getAppContext(),"boby_foetus_click_end_time");
       // An end time of 0 means nothing is pending, and one still in the future means the session
       // is running; both return without sending.
       if(endTime>SystemUtils.now()||endTime==0){
           return;
       }
        BobyFoetus bobyFoetus = null;
        if(data!=null && !TextUtils.isEmpty(data)) {
            try {
            Gson gson = new Gson();
            //将json字符串转为实体类
             bobyFoetus = gson.fromJson(data,
             BobyFoetus.class);
            } catch (Exception e) {
                  e.printStackTrace();}
        }
        // Missing, empty or unparsable data leaves bobyFoetus null, so nothing is sent.
        if(bobyFoetus==null) return;

        // TimeQuantum joins start and end with a hyphen, so a start of 8 and an end of 9 give
        // "8-9"; the click counts are sent as their string forms.
        FormBody.Builder body = new FormBody.Builder()
                .add("ActualClickNum", bobyFoetus.ActualClickNum+"")
                .add("ValidClickNum", bobyFoetus.ValidClickNum + "")
                .add("TimeQuantum", bobyFoetus.TimeQuantumStart+"-"+bobyFoetus.TimeQuantumEnd );
        // false keeps a not-logged-in reply from opening the login screen, and because the
        // application context is not an Activity, both callbacks run on OkHttp's thread.
        ApiUtils.post(ResourceUtils.getAppContext(), "user_fetalmovementAdd", body.build(), true,
                new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), false) {

                    @Override
                    protected void onSuccess(int ret, String msg, String data) {
                        saveFoetusState(ret,msg,data);
                    }



                    protected void saveFoetusState(int ret, String msg, String data){
                        SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext() , "boby_foetus_click_comment_date_yes",true);
                        SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "boby_foetus_click_comment_date_time" ,
                                DateUtils.formatDate(SystemUtils.now(), "yyyy-MM-dd"));
                        // Resetting the end time to 0 makes the next launch return at the end-time
                        // check; onFail changes nothing, so a failed upload is tried again on the
                        // next launch.
                        SharedPrefUtils.putLong2(ResourceUtils.getAppContext(),"boby_foetus_click_end_time",0L);
                    }
                    @Override
                    protected void onFail(int ret, String msg) {
                    }
                });
    }

    private void startRemindService() {

        Intent intent=new Intent(ResourceUtils.getAppContext(), RemindService.class);
        ResourceUtils.getAppContext().startService(intent);
    }

    private void initLocationService() {
        // -----------location config ------------
        locationService = new LocationService(ResourceUtils.getAppContext());
        ResourceUtils.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);

    }
    @TargetApi(18)
    private void enableStrictMode() {
        StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(vmPolicyBuilder.build());
        vmPolicyBuilder.detectFileUriExposure();
    }

    /**
     * The created object is kept for getWxApi and registered with WeChat under the same app id.
     */
    private void registerWeChat() {
        wxApi = WXAPIFactory.createWXAPI(ResourceUtils.getAppContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initShareConfig() {
        Config.DEBUG = debugMode;
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        UMShareAPI.get(ResourceUtils.getAppContext());
    }

    /**
     * Asks the server for the current user's info. A ret of -10 (RET_NOT_LOGIN) clears stored
     * health and user records and saves is_login false and user_type 0; request failures change
     * nothing.
     */
    private void checkLoginStatus() {
        String url = ServerUrls.API_BASE_URL + "getSelfInfo";
        HttpRequest httpRequest = new HttpRequest(url);
        httpRequest.getAsync(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's thread; a body that is not JSON ends at the JSONException log.
                final String result = response.body().string();
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt gives 0 when "ret" is absent, so such replies leave the login state
                    // alone.
                    int code = object.optInt("ret");
                    if (code == -10) {  //需要登录

                        DbManager.deleteAllHealthInfo();
                        UserInfoDao.deleteAllUserInfo();

                        SharedPrefUtils.putBoolean2(appContext , "is_login",false);
                        SharedPrefUtils.putInt2(appContext , "user_type",0);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void setupPush() {
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Takes the target from the notification's "url" extra; when that key is absent,
                // null is passed to JumpHelper.jump.
                String url = msg.extra.get("url");
                JumpHelper.getInstance(ResourceUtils.getAppContext()).jump(url);
            }
        };

        PushAgent pushAgent = PushAgent.getInstance(ResourceUtils.getAppContext());
        if (pushAgent != null) {
            pushAgent.setNotificationClickHandler(notificationClickHandler);
            // 注册推送服务 , 每次调用register都会回调该接口
            pushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String registerInfo) {
                    deviceToken = registerInfo;
                    GmxLog.logInfo(".... deviceToken:  "+registerInfo);
                }

                @Override
                public void onFailure(String s, String s1) {
                    GmxLog.logInfo(s +"    "+s1);
                    // "" rather than null tells callers that registration was tried and failed.
                    deviceToken = "";
                }
            });
        }
    }

    /**
     * Saves the crash log first, then forwards to the earlier handler. When there was none, or it
     * is this object, the process is killed and exit code 10 is used instead, which keeps the
     * handler from calling itself.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
       CrashLogger.saveCrashLog(e);
       if (previousHandler != null && previousHandler != this) {
           previousHandler.uncaughtException(t, e);
       } else {
           android.os.Process.killProcess(android.os.Process.myPid());
           System.exit(10);
       }
    }

    /**
     * Reports device and app details on each start, with the push_token field filled from
     * AppConfig.getCurrentUserId(). Both callbacks are empty, so the outcome is ignored.
     */
    private void reportStartInfo() {
        FormBody.Builder body = new FormBody.Builder()
                .add("push_token", AppConfig.getCurrentUserId())
                .add("os", "android")
                .add("uuid", SystemUtils.getOrCreateUniqueId())
                .add("os_ver", SystemUtils.getOsVersion())
                .add("brand", SystemUtils.getDeviceModel())
                .add("app_ver_code", AppStateUtils.getPackageInfo().versionCode + "")
                .add("app_ver_name", AppStateUtils.getPackageInfo().versionName)
                .add("screen_width", SystemUtils.getScreenWidth(ResourceUtils.getAppContext()) + "")
                .add("screen_height", SystemUtils.getScreenHeight(ResourceUtils.getAppContext()) + "");

        ApiUtils.post(ResourceUtils.getAppContext(), "startInfo", body.build(), true,
                new ApiCallback<Object>(new TypeToken<ApiResult<Object>>() {
                }.getType(), false) {

                    @Override
                    protected void onSuccess(int ret, String msg, Object data) {

                    }

                    @Override
                    protected void onFail(int ret, String msg) {

                    }
                });
    }

}
