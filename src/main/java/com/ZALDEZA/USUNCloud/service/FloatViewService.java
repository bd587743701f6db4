/*
 * Runs a fetal-movement timing session in the background. A Handler tick each second reads the end
 * time from shared preferences, shows the countdown in a draggable overlay window, and counts a
 * change in ring volume as one recorded movement. Once the end time is reached, the record saved
 * in preferences is parsed and posted to the server. Success marks today as submitted, zeroes the
 * end time and stops the service. Screens, this service and the server share state only through
 * preference keys and an EventBus notice, and a logout seen on any tick resets the stored state
 * and stops the service.
 */
package com.ZALDEZA.USUNCloud.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybobyfoetus.BobyFoetusActivity;
import com.ZALDEZA.USUNCloud.activity.activitybobyfoetus.BobyFoetusExplainActivity;
import com.ZALDEZA.USUNCloud.activity.activitybobyfoetus.BobyFoetusRecordActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BobyFoetus;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.AppStateUtils;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.PermissionsCheckerUtils;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;

/**
 * description：胎动计时悬浮窗，在不同的界面显示 和 隐藏
 * 计时中通过音量键变化记录点击，计时结束后把spf中的记录上传服务器
 */

public class FloatViewService extends Service {

    /**
     * windowManager, containerView, timeText and clickView are set only by createFloatView, so
     * they stay null when overlay permission is missing; the tick and removeFloatView check for
     * that.
     */
    private WindowManager windowManager;
    private LinearLayout containerView;
    private WindowManager.LayoutParams layoutParams;
    private TextView timeText;
    private LinearLayout clickView;

    /**
     * Ring-stream volume seen at the previous tick; a different value on the next tick is taken as
     * one volume-key press.
     */
    private int lastVolume;
    private AudioManager audioManager;
    /**
     * Time of the last tap on the window, used to drop taps that come within one second of the one
     * before.
     */
    private long lastClickTime;
    /**
     * Raw screen position of the last touch-down; drags and taps are told apart by whether the
     * finger moved more than 10 pixels from it.
     */
    private int downX;
    private int downY;


    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        // The tick starts before the permission check, so the countdown, volume counting, upload
        // and logout check run even when no window can be shown.
        handler.postDelayed(tickRunnable, 0);
        // Without overlay permission only a toast is shown, and the service keeps running without
        // a window.
        boolean allow = new PermissionsCheckerUtils(ResourceUtils.getAppContext()).isOpAllowed(ResourceUtils.getAppContext());
        if (!allow) {
            ToastUtils.showToastText("请开启手机悬浮窗权限");
            return;
        }
        createFloatView();
    }

    @SuppressLint("InflateParams")
    private void createFloatView() {
        layoutParams = new WindowManager.LayoutParams();
        //获取WindowManager
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        //设置type.系统提示型窗口，一般都在应用程序窗口之上.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        //设置效果为背景透明.
        layoutParams.format = PixelFormat.RGBA_8888;
        //设置flags.悬浮窗不可聚焦
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //设置窗口初始停靠位置.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        int width = SystemUtils.getScreenWidth(ResourceUtils.getAppContext());
        int height = SystemUtils.getScreenHeight(ResourceUtils.getAppContext());
        // With gravity LEFT|TOP, x and y are offsets from the top-left corner, so on a 1080 x 1920
        // screen the window starts at 880, 1520, near the bottom-right.
        layoutParams.x = width - 200;
        layoutParams.y = height - 400;

        //设置悬浮窗口长宽数据
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        LayoutInflater inflater = LayoutInflater.from(getApplication());

        //获取浮动窗口视图所在布局
        containerView = (LinearLayout) inflater.inflate(R.layout.view_chat, null);

        windowManager.addView(containerView, layoutParams);

        clickView = (LinearLayout) containerView.findViewById(R.id.boby_foetus_click);
        timeText = (TextView) containerView.findViewById(R.id.boby_foetus_time);


        // Measuring with unspecified specs fills in clickView's measured size, which the drag code
        // uses to center the view under the finger.
        containerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        clickView.setOnTouchListener(new View.OnTouchListener() {
            // Returned from onTouch: true consumes the event so a drag does not also fire the
            // click listener, while false leaves the view's own handling to fire onClick on a tap.
            boolean moved = false;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each gesture starts as a tap; the down point is the reference for the
                        // 10-pixel threshold.
                        moved = false;
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moved = true;
                        // Centers the click view under the finger and lifts it by 75 pixels; for a
                        // finger at raw y 1000 and a 150-pixel-high view, y becomes 1000 - 75 - 75
                        // = 850.
                        layoutParams.x = ((int) event.getRawX() - clickView.getMeasuredWidth() / 2);
                        layoutParams.y = ((int) event.getRawY() - clickView.getMeasuredHeight() / 2) - 75;

                        int upX = Math.abs((int) event.getRawX() - downX);
                        int upY = Math.abs((int) event.getRawY() - downY);
                        // The window moves only once the finger is more than 10 pixels from the
                        // down point, so small jitter during a tap does not shift it.
                        if (upX > 10 || upY > 10) {
                            windowManager.updateViewLayout(containerView, layoutParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        int cX = Math.abs((int) event.getRawX() - downX);
                        int cY = Math.abs((int) event.getRawY() - downY);
                        // Only the final distance decides: ending within 10 pixels of the down
                        // point counts as a tap even if the finger went further on the way.
                        if (cX > 10 || cY > 10) {
                            moved = true;
                        } else {
                            moved = false;
                        }
                        break;
                    default:
                        return false;
                }
                return moved;
            }
        });

        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止点击太快
                if (SystemUtils.now() - lastClickTime > 1000) {
                    Intent intent = new Intent(ResourceUtils.getAppContext(), BobyFoetusActivity.class);
                    startActivity(intent);
                }
                lastClickTime = SystemUtils.now();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tearing down removes the overlay window if one was added.
        removeFloatView();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void removeFloatView() {
        if (windowManager != null && containerView != null) {
            windowManager.removeView(containerView);
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
        stopSelf();
    }


    //每秒刷新悬浮窗的显示状态和倒计时
    Handler handler = new Handler();
    /**
     * The tick reposts itself only while now is before the stored end time. The first tick at or
     * past the end tries an upload and does not repost; only a failed upload posts the tick again.
     */
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {

            // updateVisibility treats a null result as the record screen not being open.
            Activity topActivity = ActivityStack.findActivity(BobyFoetusRecordActivity.class);
            // Despite its name this flag holds the foreground check: while the app is in the
            // foreground the window follows the timing screens, and while it is in the background
            // the window is hidden.
            boolean isBackground = AppStateUtils.isAppForeground(ResourceUtils.getAppContext());
            if (containerView != null) {
                if (isBackground) {
                    updateVisibility(topActivity);
                } else {
                    containerView.setVisibility(View.GONE);
                }
            }
            // The end time is the only signal of an active session: while now is before it,
            // presses are counted, and once it has passed, the stored record is uploaded.
            long foetusEndTime = SharedPrefUtils.getLong2(ResourceUtils.getAppContext(), "boby_foetus_click_end_time");
            long now = SystemUtils.now();
            if (now < foetusEndTime) {
                if (timeText != null) {
                    timeText.setText(PickerDialogs.formatCountdown(foetusEndTime));
                }
                // Any change of ring volume since the last tick, up or down, counts as one
                // movement; 5 to 7 counts once, and 5 to 6 and back to 5 within one second is not
                // counted.
                if (lastVolume != audioManager.getStreamVolume(AudioManager.STREAM_RING)) {
                    countClick();
                }
                // Read again after countClick so the next tick compares against the current level.
                lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                handler.postDelayed(this, 1000);
            } else {
                //计时结束，上传保存的数据
                String data = SharedPrefUtils.getString2(ResourceUtils.getAppContext(), "boby_foetus_click_data");
                // A record that Gson cannot parse throws, is printed and is not uploaded; an empty
                // string uploads nothing.
                if (data != null && !TextUtils.isEmpty(data)) {
                    try {
                        BobyFoetus bobyFoetus = new Gson().fromJson(data, BobyFoetus.class);
                        if (bobyFoetus != null) {
                            uploadFoetusData(bobyFoetus);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            //退出登录的状态 清除悬浮窗 清楚记录数据不上传
            boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
            // The check runs on every tick, so logging out during a session clears the stored
            // timing state and ends the service.
            if (!isLogin) {
                SharedPrefUtils.resetFoetusState();
                stopSelf();
            }
        }
    };

    /**
     * Only the first of the record, explain and timing screens found in the stack, in that order,
     * decides: the window is hidden when that screen is on top and shown otherwise, and shown when
     * none is open.
     */
    private void updateVisibility(Activity topActivity) {
        if (topActivity != null) {
            //在记录界面，不显示悬浮窗
            containerView.setVisibility(AppStateUtils.isAppOnTop(topActivity) ? View.GONE : View.VISIBLE);
        } else {
            Activity topExplainActivity = ActivityStack.findActivity(BobyFoetusExplainActivity.class);
            if (topExplainActivity != null) {
                //在说明界面，不显示悬浮窗
                containerView.setVisibility(AppStateUtils.isAppOnTop(topExplainActivity) ? View.GONE : View.VISIBLE);
            } else {
                Activity topFoetusActivity = ActivityStack.findActivity(BobyFoetusActivity.class);
                if (topFoetusActivity != null) {
                    //在胎动界面，不显示悬浮窗
                    containerView.setVisibility(AppStateUtils.isAppOnTop(topFoetusActivity) ? View.GONE : View.VISIBLE);
                } else {
                    containerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Each press adds one to ActualClickNum; ValidClickNum rises only when more than
     * FIVE_MINUTES_MILLIS has passed since TimeQuantumlast, which then moves to now. Presses at 0,
     * half that interval and 1.2 intervals later, the first being past the interval, give 3 actual
     * and 2 valid.
     */
    private void countClick() {
        //音量键记录胎动的开关
        boolean notice = SharedPrefUtils.getBooleanDefaultTrue(ResourceUtils.getAppContext(), "boby_foetus_click_volum");
        //开关打开才会继续
        if (!notice) {
            return;
        }
        String data = SharedPrefUtils.getString2(ResourceUtils.getAppContext(), "boby_foetus_click_data");
        Gson gson = new Gson();
        // When no record is stored, fromJson yields null and the press is not counted, so presses
        // only count once a session record exists.
        BobyFoetus bobyFoetus = gson.fromJson(data, BobyFoetus.class);
        if (bobyFoetus != null) {
            //点击 增加数据 和 记录上一条的时间
            bobyFoetus.ActualClickNum = bobyFoetus.ActualClickNum + 1;
            //超过间隔时间，有效次数加一
            if ((SystemUtils.now() - bobyFoetus.TimeQuantumlast) > PickerDialogs.FIVE_MINUTES_MILLIS) {
                bobyFoetus.ValidClickNum = bobyFoetus.ValidClickNum + 1;
                bobyFoetus.TimeQuantumlast = SystemUtils.now();
            }
            String dataNew = gson.toJson(bobyFoetus);
            SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "boby_foetus_click_data", dataNew);
            //通知界面改变状态
            EventBusUtil.post("content://usun.app.y3861.com.boby_foetus_display");
        }
    }

    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        long[] pattern = {100, 400};  //停止开启
        vibrator.vibrate(pattern, -1);  //重复次数-1不重复
    }

    //上传数据
    private void uploadFoetusData(final BobyFoetus bobyFoetus) {
        // TimeQuantum joins TimeQuantumStart and TimeQuantumEnd with a hyphen; the counts are sent
        // as decimal strings.
        FormBody body = new FormBody.Builder()
                .add("ActualClickNum", bobyFoetus.ActualClickNum + "")
                .add("ValidClickNum", bobyFoetus.ValidClickNum + "")
                .add("TimeQuantum", bobyFoetus.TimeQuantumStart + "-" + bobyFoetus.TimeQuantumEnd)
                .build();

        ApiUtils.post(FloatViewService.this, "user_fetalmovementAdd", body, true,
                new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
                    @Override
                    protected void onSuccess(int requestCode, String message, String data) {
                        //success 的时候记录今日已提交并清除结束时间
                        SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(), "boby_foetus_click_comment_date_yes", true);
                        SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "boby_foetus_click_comment_date_time", DateUtils.formatDate(SystemUtils.now(), "yyyy-MM-dd"));
                        // With the end time at 0, now is never before it, so readers of this key
                        // see no active countdown.
                        SharedPrefUtils.putLong2(ResourceUtils.getAppContext(), "boby_foetus_click_end_time", 0L);
                        //通知界面改变状态
                        EventBusUtil.post("content://usun.app.y3861.com.boby_foetus_display");
                        // Stopping leads to onDestroy, which removes the overlay.
                        stopSelf();
                    }

                    // On failure nothing is cleared and the service is not stopped, so the record
                    // remains in prefs. The tick is posted again to retry and keep the logout check.
                    @Override
                    protected void onFail(int requestCode, String errMsg) {
                        handler.postDelayed(tickRunnable, 1000);
                    }

                });
    }

}
