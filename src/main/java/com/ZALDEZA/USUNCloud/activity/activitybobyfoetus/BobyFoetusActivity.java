/*
 * Runs a timed tap-counting session whose whole state lives in shared preferences: a long end time
 * and a JSON-encoded BobyFoetus record. A tap on the large area while the end time is 0 starts a
 * session for a logged-in user by saving a fresh record and an end time, starting FloatViewService
 * and posting the countdown runnable. Taps during a session raise the actual count, and they raise
 * the valid count when enough time has passed since the last valid tap. Confirming the end dialog
 * zeroes the end time and stops the service. refreshView rebuilds every counter and visibility
 * from preferences, and a matching EventBus string event also triggers it.
 */
package com.ZALDEZA.USUNCloud.activity.activitybobyfoetus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BobyFoetus;
import com.ZALDEZA.USUNCloud.bean.RemindTimeAllInfo;
import com.ZALDEZA.USUNCloud.service.FloatViewService;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhl.cbdialog.CBDialogBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BobyFoetusActivity extends BaseActivity {


    /**
     * These fields are filled by the view binder when the layout is bound and set back to null by
     * its unbind.
     */
    @Bind(R.id.boby_foetus_click_num)
    TextView bobyFoetusClickNum;
    @Bind(R.id.boby_foetus_click_use_num)
    TextView bobyFoetusClickUseNum;
    @Bind(R.id.boby_foetus_click_start)
    TextView bobyFoetusClickStart;
    @Bind(R.id.boby_foetus_click_end)
    TextView bobyFoetusClickEnd;
    @Bind(R.id.boby_foetus_click_time)
    TextView bobyFoetusClickTime;
    @Bind(R.id.boby_foetus_click_time_ll)
    LinearLayout bobyFoetusClickTimeLl;
    @Bind(R.id.boby_foetus_click_rl)
    RelativeLayout bobyFoetusClickRl;
    @Bind(R.id.boby_foetus_login)
    TextView boby_foetus_login;


    /**
     * Created in initData; every parse and serialisation in refreshView and onClick goes through
     * it.
     */
    private Gson gson;
    /**
     * Created while the activity is constructed on the main thread, so the countdown runnable
     * posted here runs on the main thread and may update views.
     */
    Handler handler = new Handler();

    /**
     * Stays null until the remind request succeeds; the remind branch of onClick adds its Id to
     * the intent only when it is present.
     */
    private RemindTimeAllInfo.RemindUserTimeDetailBean remindUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_boby_foetus;
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void onDestroy() {
        // Removing r keeps the once-a-second countdown from re-posting itself after the activity
        // is gone, and unregistering ends event delivery to this instance.
        super.onDestroy();
        handler.removeCallbacks(r);
        EventBusUtil.unregister(this);
    }

    /**
     * Receives every String posted on the bus, on the main thread; only the one matching action
     * refreshes the screen, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComments(String action) {
        if ("content://usun.app.y3861.com.boby_foetus_display".equals(action)) {
            refreshView();
        }
    }


    @Override
    protected void initData() {
        // Registering comes first so display events are received while this screen lives; gson
        // must exist before refreshView below parses the record.
        EventBusUtil.register(this);
        gson = new Gson();
        loadRemindUser();
        // A stored end time ahead of now means a session is still running, so the service is
        // restarted and the countdown resumes at once. For example, an end time of 10:30 read at
        // 10:10 gives a positive difference and resumes; after a stop the value is 0, the
        // difference is negative and nothing restarts.
        if (SharedPrefUtils.getLong2(ResourceUtils.getAppContext(), "boby_foetus_click_end_time") - SystemUtils.now() > 0) {
            startService(new Intent(this, FloatViewService.class));
            handler.postDelayed(r, 0);
        }
        refreshView();
    }

    /**
     * Chooses the start label. It shows "record again" when the stored flag is true or the stored
     * date string equals today's yyyy-MM-dd date, and "start timing" otherwise.
     */
    private void refreshStartButton() {
        Boolean isBobyFoetusRecord = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "boby_foetus_click_comment_date_yes");
        String tody = SharedPrefUtils.getString2(ResourceUtils.getAppContext(), "boby_foetus_click_comment_date_time");
        if (isBobyFoetusRecord) {
            bobyFoetusClickStart.setText("再记一次");
        } else {
            if (DateUtils.formatDate(SystemUtils.now(), "yyyy-MM-dd").equals(tody)) {
                bobyFoetusClickStart.setText("再记一次");
            } else {
                bobyFoetusClickStart.setText("开始计时");
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // This is read again on every resume so the banner changes after returning from the login
        // screen. Logged out, it is enabled and its click opens login; logged in, it is disabled
        // and only shows the rule text.
        Boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        if (!isLogin) {
            boby_foetus_login.setText("请先登录");
            boby_foetus_login.setEnabled(true);
        } else {
            boby_foetus_login.setEnabled(false);
            boby_foetus_login.setText("5分钟内多次点击只算1次有效胎动");
        }
    }

    /**
     * Grows the view to 120% around its centre over 500 ms, then one reversed repeat shrinks it
     * back. A pulse lasts about one second, and because fill-after is off the view ends at normal
     * size.
     */
    private void playScaleAnimation(View v) {
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setFillAfter(false);
        v.startAnimation(scaleAnimation);
    }

    /**
     * Asks for the user's remind settings; only a successful response stores remind_UserId, and a
     * failure leaves remindUser as it was.
     */
    private void loadRemindUser() {
        ApiUtils.get(this, "getuser_remind_UserIdget", true,
                new ApiCallback<RemindTimeAllInfo>(new TypeToken<ApiResult<RemindTimeAllInfo>>() {
                }.getType(), false) {
                    @Override
                    public void onSuccess(int code, String msg, RemindTimeAllInfo remindTimeAllInfo) {
                        remindUser = remindTimeAllInfo.remind_UserId;
                    }

                    @Override
                    public void onFail(int failCode, String msg) {


                    }
                });
    }


    private void refreshView() {

        // Both values are read fresh on each call, so whoever last wrote the preferences decides
        // what is shown.
        String tmp_data = SharedPrefUtils.getString2(ResourceUtils.getAppContext(), "boby_foetus_click_data");
        long value = SharedPrefUtils.getLong2(ResourceUtils.getAppContext(), "boby_foetus_click_end_time");

        // An empty record means no session data; startTimer writes "" to clear it, which lands
        // here and shows zeros with only the start control visible.
        if (tmp_data == null || TextUtils.isEmpty(tmp_data)) {
            bobyFoetusClickNum.setText("0");
            bobyFoetusClickUseNum.setText("0");
            bobyFoetusClickEnd.setVisibility(View.INVISIBLE);
            bobyFoetusClickTimeLl.setVisibility(View.GONE);
            bobyFoetusClickStart.setVisibility(View.VISIBLE);
        } else {
            // Gson can return null here (for example for the JSON text null), so the counts fall
            // back to 0 instead of failing.
            BobyFoetus bobyFoetus = gson.fromJson(tmp_data, BobyFoetus.class);
            if (bobyFoetus != null) {
                bobyFoetusClickNum.setText(bobyFoetus.ActualClickNum + "");
                bobyFoetusClickUseNum.setText(bobyFoetus.ValidClickNum + "");
            } else {
                bobyFoetusClickNum.setText("0");
                bobyFoetusClickUseNum.setText("0");
            }

            // With a record present, an end time of 0 shows the start control. Any other value,
            // even one already past, shows the end button and the countdown row.
            if (value == 0) {//点击过结束按钮
                bobyFoetusClickTimeLl.setVisibility(View.GONE);
                bobyFoetusClickStart.setVisibility(View.VISIBLE);
                bobyFoetusClickEnd.setVisibility(View.INVISIBLE);
            } else {
                bobyFoetusClickEnd.setVisibility(View.VISIBLE);
                bobyFoetusClickTimeLl.setVisibility(View.VISIBLE);
                bobyFoetusClickStart.setVisibility(View.GONE);
            }
        }
        refreshStartButton();
    }

    /**
     * One handler serves six views, dispatched on the view id. The login flag is read once up
     * front; the remind, tap-area and record branches send a logged-out user to the login screen
     * instead.
     */
    @OnClick({R.id.boby_foetus_remind, R.id.boby_foetus_click_end, R.id.boby_foetus_click_rl,
            R.id.boby_foetus_info, R.id.boby_foetus_record, R.id.boby_foetus_login})
    public void onClick(View view) {
        Boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        switch (view.getId()) {
            case R.id.boby_foetus_remind://提醒设置
                if (!isLogin) {
                    startActivity(new Intent(this, MineLoginActivity.class));
                } else {
                    Intent it = new Intent(ResourceUtils.getAppContext(), BobyFoetusRemindActivity.class);
                    if (remindUser != null) {
                        it.putExtra("remind_userId", "" + remindUser.Id);
                    }
                    startActivity(it);
                }
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            case R.id.boby_foetus_click_end://结束统计按钮
                showStopDialog();
                break;
            case R.id.boby_foetus_login://跳入登录页面
                startActivity(new Intent(this, MineLoginActivity.class));
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            case R.id.boby_foetus_click_rl:
                if (!isLogin) {
                    startActivity(new Intent(this, MineLoginActivity.class));
                    return;
                }
                // An end time of 0 means no session, so this tap starts one. Any other stored
                // value counts the tap into the current record.
                if (SharedPrefUtils.getLong2(ResourceUtils.getAppContext(), "boby_foetus_click_end_time") == 0) {
                    startTimer();

                } else {
                    String tmp_data = SharedPrefUtils.getString2(ResourceUtils.getAppContext(), "boby_foetus_click_data");
                    if (tmp_data != null) {
                        BobyFoetus bobyFoetus = gson.fromJson(tmp_data, BobyFoetus.class);
                        if (bobyFoetus != null) {
                            playScaleAnimation(bobyFoetusClickRl);
                            // Every tap raises ActualClickNum, while ValidClickNum rises only when
                            // more than VALID_CLICK_INTERVAL has passed since TimeQuantumlast,
                            // which then moves to now. A new record starts with TimeQuantumlast 0,
                            // so its first tap is always valid; a second tap right after it raises
                            // only the actual count.
                            bobyFoetus.ActualClickNum++;
                            //大于5分钟
                            if (SystemUtils.now() - bobyFoetus.TimeQuantumlast > PickerDialogs.VALID_CLICK_INTERVAL) {
                                bobyFoetus.ValidClickNum++;
                                bobyFoetus.TimeQuantumlast = SystemUtils.now();
                            }
                            // The record is written back before refreshView, because refreshView
                            // reads the counts from preferences and not from this object.
                            String jsonData = gson.toJson(bobyFoetus);
                            SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "boby_foetus_click_data", jsonData);
                            refreshView();
                        }
                    }
                }
                break;
            case R.id.boby_foetus_info://跳入简介页面
                startActivity(new Intent(ResourceUtils.getAppContext(), BobyFoetusExplainActivity.class));
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            case R.id.boby_foetus_record://跳入记录页面
                if (!isLogin) {
                    startActivity(new Intent(this, MineLoginActivity.class));
                } else {
                    startActivity(new Intent(ResourceUtils.getAppContext(), BobyFoetusRecordActivity.class));
                }
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
        }
    }


    /**
     * Shows a confirmation dialog built from a custom layout: cancel only dismisses it, while sure
     * ends the session and then dismisses it. The content view is set after show(), once the
     * AlertDialog has built its own content, so the custom layout replaces that content.
     */
    private void showStopDialog() {
        LinearLayout view = (LinearLayout) ResourceUtils.inflateView(R.layout.layout_dialog);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(CBDialogBuilder.DIALOG_ANIMATION); //添加动画
        window.setContentView(view);
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTimer();
                dialog.dismiss();
            }
        });
    }

    /**
     * Zeroing the end time marks the session as ended for refreshView, initData and the tap branch
     * of onClick. The record JSON is kept, so the last counts stay on screen, and the countdown
     * runnable stops re-posting itself the next time it runs because now is never below 0.
     */
    private void stopTimer() {
        stopService(new Intent(this, FloatViewService.class));
        SharedPrefUtils.putLong2(ResourceUtils.getAppContext(), "boby_foetus_click_end_time", 0L);
        if (handler != null) handler.removeMessages(0);
        refreshView();
    }

    /**
     * Clears the record and refreshes first, so the counts show 0 before the new record is stored.
     * The new record has zero counts, start and end labels of now and now plus HOUR_MILLIS_ALT
     * formatted as HH:mm, and TimeQuantumlast 0. The end time saved next to it uses the same
     * offset. Visibility is then set directly because refreshView is not called again, and r
     * starts the countdown immediately.
     */
    private void startTimer() {
        Boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        if (isLogin) {
            startService(new Intent(this, FloatViewService.class));
            SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "boby_foetus_click_data", "");
            refreshView();
            String dateStart = DateUtils.formatDate(SystemUtils.now(), "HH:mm");
            String dateEnd = DateUtils.formatDate(SystemUtils.now() + PickerDialogs.HOUR_MILLIS_ALT, "HH:mm");
            BobyFoetus bobyFoetus = new BobyFoetus(0, 0, dateStart, dateEnd, 0L);
            SharedPrefUtils.putLong2(ResourceUtils.getAppContext(), "boby_foetus_click_end_time", SystemUtils.now() + PickerDialogs.HOUR_MILLIS_ALT);
            String jsonData = gson.toJson(bobyFoetus);
            SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "boby_foetus_click_data", jsonData);
            bobyFoetusClickStart.setVisibility(View.GONE);
            bobyFoetusClickEnd.setVisibility(View.VISIBLE);
            bobyFoetusClickTimeLl.setVisibility(View.VISIBLE);
            handler.postDelayed(r, 0);
        } else {
            startActivity(new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class));
            overridePendingTransition(R.anim.next_in, R.anim.next_out);
        }
    }

    // Updates the countdown every second until the stored end time is reached
    Runnable r = new Runnable() {
        // The end time is read again on each run, so stopTimer or a new session takes effect
        // without re-posting. While time remains, the runnable shows the countdown and schedules
        // itself one second later; otherwise it redraws once through refreshView and stops.
        public void run() {
            long end_time = SharedPrefUtils.getLong2(ResourceUtils.getAppContext(), "boby_foetus_click_end_time");
            if (SystemUtils.now() < end_time) {
                bobyFoetusClickTime.setText(PickerDialogs.formatCountdown(end_time));
                handler.postDelayed(this, 1000);
            } else {
                refreshView();
            }
        }
    };

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Waits 100 ms and then vibrates for 400 ms; a repeat index of -1 plays the pattern once.
        long[] pattern = {100, 400};
        vibrator.vibrate(pattern, -1);
    }
}
