/*
 * Gathers device and app helpers: a private Properties config file with a persistent unique id, an
 * overlay-permission check by reflection, soft-keyboard control, device info, unit conversion,
 * clipboard access and money formatting. The config helpers form a read-modify-write cycle.
 * loadConfig reads the whole file, saveConfigValue changes one key, and storeConfig rewrites the
 * whole file. Most helpers use the application context from ResourceUtils, so it must exist before
 * they are called.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class SystemUtils {
    public static final String UNIQUE_ID_KEY = "APP_UNIQUEID";
    private final static String CONFIG_NAME = "config";


    public static String getOrCreateUniqueId(){
        String id = null;
        // The id is cached in the config file, not in memory, so each call rereads the file.
        Properties profs = loadConfig();
        if(profs != null){
            id = profs.getProperty(UNIQUE_ID_KEY);
        }
        // A missing or empty id is replaced by a random UUID and saved, so later calls return it
        // if the write succeeded.
        if(TextUtils.isEmpty(id)){
            id = UUID.randomUUID().toString();
            saveConfigValue(UNIQUE_ID_KEY, id);
        }
        return id;
    }

    // 读取配置文件
    public static Properties loadConfig() {
        Properties properties = new Properties();
        FileInputStream stream = null;
        try {
            Context context = ResourceUtils.getAppContext();
            // getDir creates the private directory if needed; the file inside it shares the
            // CONFIG_NAME name.
            File conf = context.getDir(CONFIG_NAME, Context.MODE_PRIVATE);
            stream = new FileInputStream(conf.getPath() + File.separator
                    + CONFIG_NAME);
            // If the file is missing or unreadable, the exception is swallowed and an empty
            // Properties is returned.
            properties.load(stream);
        } catch (Exception e) {
            try {
                stream.close();
            } catch (Exception e2) {
            }
        } finally {
            try {
                stream.close();
            } catch (Exception e2) {
            }
        }
        return properties;
    }

    // 保存配置文件里的数据
    public static void saveConfigValue(String key, String value) {
        // The whole file is loaded first so other keys survive the rewrite.
        Properties properties = loadConfig();
        properties.setProperty(key, value);
        storeConfig(properties);
    }

    // 保存配置文件
    private static void storeConfig(Properties properties) {
        FileOutputStream out = null;
        try {
            Context context = ResourceUtils.getAppContext();
            File conf = context.getDir(CONFIG_NAME, Context.MODE_PRIVATE);
            File configFile = new File(conf, CONFIG_NAME);
            // FileOutputStream truncates the file, so the store replaces it entirely. Write errors
            // are printed, not thrown.
            out = new FileOutputStream(configFile);
            properties.store(out, null);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (Exception e) {
            }
        }
    }

    // 通过反射调用 AppOpsManager.checkOp 检查悬浮窗权限（操作码 24）
    public static boolean canDrawOverlays(Context context) {
        boolean permission = false;
        try {
            // If the service is missing, the method is absent or the call fails, the result stays
            // false. Only MODE_ALLOWED counts as permitted.
            Object object = context.getSystemService("appops");
            if (object != null) {
                Class localClass = object.getClass();
                Class[] arrayOfClass = new Class[3];
                arrayOfClass[0] = Integer.TYPE;
                arrayOfClass[1] = Integer.TYPE;
                arrayOfClass[2] = String.class;
                Method method1 = localClass.getMethod("checkOp", arrayOfClass);
                if (method1 != null) {
                    Object[] arrayOfObject = new Object[3];
                    arrayOfObject[0] = 24;
                    arrayOfObject[1] = Binder.getCallingUid();
                    arrayOfObject[2] = context.getPackageName();
                    int checkCode = (Integer) method1.invoke(object, arrayOfObject);
                    permission = checkCode == AppOpsManager.MODE_ALLOWED;
                }
            }
        } catch (Exception e) {

        }
        return permission;
    }


    public static void toggleSoftInput(final Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideSoftInput(final Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Skips hiding when the window is already set to a hidden soft-input state. A focused view
        // is needed because hiding takes its window token.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 切换软键盘
     *
     * @param activity
     */
    public static void toggleSoftKeyboard(Activity activity) {

        // Does the same as toggleSoftInput.
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 获取设备id
     *
     * @return
     */
    public static String getDeviceId() {
        String deviceID = "";
        TelephonyManager phoneMgr = (TelephonyManager) ResourceUtils.getAppContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        deviceID = phoneMgr.getDeviceId();
        return deviceID;
    }

    public static long now(){
        return System.currentTimeMillis();
    }

    public static String getDeviceModel() {

        return android.os.Build.MODEL;
    }

    public static String getOsVersion() {

        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 返回当前屏幕宽度(以像素为单位)
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 返回当前屏幕高度(以像素为单位)
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest. For example, 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The reverse of dpToPx, with the same rounding.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, so the user's font-size setting scales the result.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    @SuppressWarnings("deprecation")
    public static void copyToClipboard(String text) {
        ClipboardManager c = (ClipboardManager) ResourceUtils.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed before it is stored.
        c.setText(text.trim());
    }

    @SuppressWarnings("deprecation")
    public static String getClipboardText() {
        ClipboardManager c = (ClipboardManager) ResourceUtils.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = c.getText();
        // An empty clipboard gives "" instead of null.
        String clip = text == null ? "" : text.toString();
        return clip.trim();
    }

    /*
         *	当前手机是否安装微信
         */
    public static boolean isWeChatInstalled(Context context) {
        // Scans every installed package and prints each name until the target package is found.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                System.out.println(packageInfos.get(i).packageName);
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }

            }
        }

        return false;
    }

    public static String formatDecimal(double d) {
        if (d != 0) {
            // Always shows two decimals. For example, 3.456 gives "3.46" and 2 gives "2.00"; zero
            // returns its string directly.
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(d);
        } else {
            return "0.00";
        }
    }

    /**
     * @param d money的数量
     * @return
     */
    public static String formatMoney(double d) {
        String str = "";

        // Money uses the same two-decimal rule as formatDecimal.
        str = formatDecimal(d);

        return str;
    }
}
