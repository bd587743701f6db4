/*
 * Base activity that locks screens to portrait, caches the input method service for keyboard
 * hiding, and wraps RxPermissions requests. Subclasses override getPermission(boolean) and
 * getNotPermission as hooks that the varargs getPermission calls once the user answers, and flag
 * records that a grant happened. It also offers helpers to bind one click listener to many views,
 * to guess whether the soft keyboard is open, to clear the picture cache and to show non-null
 * toasts.
 */
package com.ZALDEZA.USUNCloud.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ZALDEZA.USUNCloud.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaseUsunActivity extends AppCompatActivity {
    /**
     * Set in onCreate; hideSoftKeyboard relies on it, so it must not run before onCreate.
     */
    protected InputMethodManager inputMethodManager;
    /**
     * Permission names meant to be passed to getPermission(String...).
     */
    protected String CAMERA = Manifest.permission.CAMERA;
    protected String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    protected String CALL_PHONE = Manifest.permission.CALL_PHONE;
    protected String WRITE_SETTINGS = Manifest.permission.WRITE_SETTINGS;
    protected String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    protected String READ_LOGS = Manifest.permission.READ_LOGS;
    protected String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    protected String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    protected String SYSTEM_ALERT_WINDOW = Manifest.permission.SYSTEM_ALERT_WINDOW;
    protected String GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    protected String WRITE_APN_SETTINGS= Manifest.permission.WRITE_APN_SETTINGS;
    protected String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    /**
     * Set to true once a combined permission request is granted; nothing here sets it back to
     * false.
     */
    protected boolean flag=false;

    /**
     * A null listener leaves every view untouched.
     */
    public void setOnCLickListener(View.OnClickListener onCLickListener, View... views) {
        if (onCLickListener != null) {
            for (View view : views) {
                view.setOnClickListener(onCLickListener);
            }
        }
    }


    protected void hideSoftKeyboard() {
        // Skipped when the window's soft input mode is the hidden state; otherwise hides the
        // keyboard from the focused view's window, and does nothing when no view has focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            //如果软键盘已经开启，隐藏掉
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //获取软键盘类
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * Empty hook for subclasses; called with true only after every requested permission is
     * granted.
     */
    public void getPermission(boolean flag){

    }
    /**
     * Empty hook called when at least one requested permission is denied, just before the toast.
     */
    public void getNotPermission(){

    }

    public boolean getFlag() {
        return flag;
    }

    public void getPermission(String... strings) {
        //同时获取多个权限
        new RxPermissions(this).request(strings)
                .subscribe(granted -> {
                    if (granted) {
                        flag=true;
                        getPermission(true);
                    } else {
                        getNotPermission();
                        Toast.makeText(BaseUsunActivity.this,"缺少权限会影响此应用使用",Toast.LENGTH_LONG).show();
                    }
                });
    }


    protected void afterUpload() {
        // Clears the picture selector cache directory only when storage write access is granted;
        // otherwise shows a toast.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(BaseUsunActivity.this);
                        } else {
                            Toast.makeText(BaseUsunActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Errors and completion are ignored.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Treats the keyboard as open when the visible frame's bottom plus the navigation bar height
     * falls below two thirds of the decor view height.
     */
    public static boolean isSoftShowing(Activity activity) {
        //获取当前屏幕的大小
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Integer math, e.g. height 1920 gives 1280; with bottom 1000 and bar 0, 1280 > 1000, so
        // this returns true.
        return screenHeight * 2 / 3 > rect.bottom + getSoftButtonsBarHeight(activity);
    }

    /**
     * Returns how much taller the real display is than the usable display, taken as the soft
     * navigation bar height; e.g. real 2160 minus usable 2040 gives 120. getRealMetrics needs API
     * 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static int getSoftButtonsBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //这个方法获取可能不是真实屏幕的高度
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        //获取当前屏幕的真实高度
        int realHeight = metrics.heightPixels;
        // Returns 0 when the two heights match.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Null strings are dropped without any toast.
     */
    protected void showToast(String str) {
        if (str != null) {
            SystemUtils.shortToast(this, str);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
