/*
 * Static helpers for the app's requests and screens: signing and encoding of request data, device,
 * push and version lookups, local and server-adjusted clocks, a connectivity check and hiding the
 * keyboard. None keep state of their own, apart from the shared random source;
 * getCurrentTimeMillis reads an offset stored in preferences.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ZALDEZA.USUNCloud.UsunApp;
import com.ZALDEZA.USUNCloud.net.utils.Encrypt;
import com.google.gson.Gson;
import com.zaldeza.basecommon.utils.SpUtils;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Calendar;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用通用工具：签名、设备信息、版本信息、时间等
 */
public class AppUtils {
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One SecureRandom is shared by every getRandomString call.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 申请 token 的签名：把各参数按传入顺序拼接后做 SHA-512，得到小写十六进制串
     */
    public static String enSH512Encpt(String secret, String versionNo, String randomStr, String timestamp,
                                      String businessClientType, String requestClientType) {
        // Fields are joined with no separator, so the argument order decides the hash, and
        // swapping two arguments changes the signature.
        return Encrypt.SHA512(secret + versionNo + randomStr + timestamp + businessClientType + requestClientType);
    }

    /**
     * 把对象转成 JSON，再做 Base64（UTF-8，不换行）编码，作为一个表单字段发送
     */
    public static String toJsonAndEncode(Object object) {
        String json = new Gson().toJson(object);
        // NO_WRAP leaves out line breaks, so the value fits in a single form field.
        return Base64.encodeToString(json.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * 极光推送的注册 id
     */
    public static String getJPushId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

    /**
     * 设备标识（ANDROID_ID），取不到时为 null
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 当前应用的包信息（versionName、versionCode），取不到时为 null
     */
    public static PackageInfo getVersionInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers must handle null here instead of catching an exception.
            return null;
        }
    }

    /**
     * 指定长度的随机字符串（大小写字母和数字）
     */
    public static String getRandomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) picks each of the 62 characters with equal chance; length 0 gives an
            // empty string.
            builder.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * 本机当前时间，毫秒
     */
    public static long getLongTime() {
        return System.currentTimeMillis();
    }

    /**
     * 与服务器校准后的当前时间，毫秒：本机时间加上 GetCurrentTimeApi 存下的差值 "gettime"
     */
    public static long getCurrentTimeMillis() {
        // Example: a local clock of 1,000,000 and a stored offset of 2,500 give 1,002,500; a
        // negative offset moves the time back.
        return System.currentTimeMillis() + SpUtils.getLong(UsunApp.getContext(), "gettime");
    }

    /**
     * 本机当前时间，毫秒
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False when there is no active network or it is not connected, as well as when the
        // manager is missing.
        return info != null && info.isConnected();
    }

    /**
     * 屏幕宽度，像素
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 页面暂停时收起软键盘
     */
    public static void onActivityPause(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is done.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }
}
