/*
 * Answers permission questions for the app. Runtime permission grants are checked through
 * ContextCompat, camera availability by trying to open the camera, and the app-op status by
 * calling AppOpsManager through reflection. requestPermissions asks the system only when at least
 * one listed permission is not granted. Instances keep the application context, while
 * requestPermissions and isOpAllowed take their own context.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Binder;
import android.support.v4.app.ActivityCompat;

import java.lang.reflect.Method;

public class PermissionsCheckerUtils {

    String[] requiredPermissions = {

            Manifest.permission.READ_PHONE_STATE,//读取电话状态

            Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储

            Manifest.permission.RECORD_AUDIO//录音
    };

    private final Context appContext;

    public PermissionsCheckerUtils(Context context) {
        // Holding the application context keeps the checker from retaining an Activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Is any permission in {@code permissions} denied
     */
    public boolean isAnyPermissionDenied(String... permissions) {
        // Returns true as soon as one permission is denied; an empty argument list gives false.
        boolean result = false;
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 检测摄像头权限
     */
    public boolean canUseCamera() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Any exception, such as the camera being in use or disabled, marks it unusable; a
            // null return still counts as usable.
            mCamera = Camera.open();

        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            if (null != mCamera) {
                // Released at once so the real capture can open the camera afterwards.
                mCamera.release();
            }
        }

        return canUse;
    }


    /**
     * 检测是否有此权限
     *
     * @return true = 没有此权限
     */
    public boolean isPermissionDenied(String permission) {
        return android.support.v4.content.ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 检测所有权限
     */
    private static boolean hasAllPermissions(String[] permissions, Context context) {
        boolean result = true;
        for (int i = 0; i < permissions.length; i++) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * 申请权限
     */
    public void requestPermissions(Activity activity, String[] permissions) {
        if (!hasAllPermissions(permissions, activity)) {
            // Request code 1 comes back to the activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, permissions, 1);

        }
    }

    public boolean isOpAllowed(Context context) {
        boolean ret = false;
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return ret;
            }
            Class opsClass = object.getClass();
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            // Looked up by reflection as checkOp(int, int, String); any lookup or invoke failure
            // ends in the catch and returns false.
            Method method = opsClass.getMethod("checkOp", paramTypes);
            if (method == null) {
                return ret;
            }
            // Outside an incoming binder call, this is the app's own uid.
            int uid = Binder.getCallingUid();

            // 24: OP_SYSTEM_ALERT_WINDOW（悬浮窗）
            Object[] args = new Object[3];
            args[0] = Integer.valueOf(24);
            args[1] = uid;
            args[2] = context.getPackageName();
            int m = (Integer) method.invoke(object, args);
            // Only MODE_ALLOWED counts; ignored, errored or default modes all give false.
            ret = m == AppOpsManager.MODE_ALLOWED;

        } catch (Exception ex) {
        }
        return ret;
    }
}
