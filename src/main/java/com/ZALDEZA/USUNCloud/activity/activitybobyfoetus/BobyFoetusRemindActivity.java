/*
 * Shows three fetal heart reminder times for one user, lets each be toggled or edited, and stores
 * a sound preference locally. initData finds the user id from the intent and fetches saved times;
 * showTimeList merges them with default slots into remindTimes, which backs the list adapter.
 * Tapping a row opens a time picker whose save, like a tap on a row switch, calls saveRemindTime,
 * which posts the slot together with every visible time and announces the change on the event bus.
 * userId must be set before any load or save runs.
 */
package com.ZALDEZA.USUNCloud.activity.activitybobyfoetus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.RemindAllInfo.RemindUserListBean;
import com.ZALDEZA.USUNCloud.bean.RemindTimeAllInfo;
import com.ZALDEZA.USUNCloud.bean.RemindTimeAllInfo.RemindUserTimeDetailBean;
import com.ZALDEZA.USUNCloud.dialog.DateValidator;
import com.ZALDEZA.USUNCloud.dialog.DatePickerView;
import com.ZALDEZA.USUNCloud.dialog.DialogWindowHelper;
import com.ZALDEZA.USUNCloud.dialog.MyAlertDialog;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.HomeListView;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 胎心提醒
 */
public class BobyFoetusRemindActivity extends BaseActivity {
    @Bind(R.id.home_listView)
    HomeListView listView;
    @Bind(R.id.boby_foetus_remind_switch_volume)
    SwitchButton boby_foetus_remind_switch_volume;
    /**
     * Built only after the server reply arrives, so it stays null until the first successful load.
     */
    private BaseListAdapter adapter;
    private String userId;
    /**
     * 提醒时间
     */
    private ArrayList<RemindUserTimeDetailBean> remindTimes = new ArrayList<RemindUserTimeDetailBean>();
    /**
     * 默认提醒时间
     */
    private ArrayList<RemindUserTimeDetailBean> defaultTimes = new ArrayList<RemindUserTimeDetailBean>();
    /**
     * Kept as a field so the dialog's save button can read the time picked in the latest dialog.
     */
    private DatePickerView timePicker;
    /**
     * Parses today's date joined with a displayed time, for example "yyyy-MM-dd" plus " 15:00", to
     * seed the picker.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public int getLayoutId() {
        return R.layout.activity_boby_foetus_remind;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // A serialized user bean is preferred; otherwise a plain "remind_userId" string is used,
        // and with neither nothing is loaded and userId stays null.
        RemindUserListBean remindUserListBean = (RemindUserListBean) getIntent().getSerializableExtra("remindUserListBean");
        if (remindUserListBean != null) {
            //用户ID
            userId = remindUserListBean.Remind_UserId + "";
            //加载提醒时间
            loadRemindTimes(userId);
        } else {
            userId = getIntent().getStringExtra("remind_userId");
            if (userId != null) {
                loadRemindTimes(userId);
            }
        }
        //提示声音
        boby_foetus_remind_switch_volume.setChecked(SharedPrefUtils.getBooleanDefaultTrue(ResourceUtils.getAppContext(), "boby_foetus_click_volum"));
        // The listener writes the switch state straight back under the same key read above, so the
        // setting persists across visits.
        boby_foetus_remind_switch_volume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(), "boby_foetus_click_volum",
                        boby_foetus_remind_switch_volume.isChecked());
            }
        });
    }

    private void loadRemindTimes(final String userId) {
        // The user id is sent as a query parameter; the result type token tells the callback how
        // to parse the reply.
        ApiUtils.get(this, "getRemind_User_TimeDetail?RemindUser_Id=" + userId, true, new ApiCallback<RemindTimeAllInfo>(new TypeToken<ApiResult<RemindTimeAllInfo>>() {
        }.getType(), false) {
            @Override
            public void onSuccess(int code, String msg, RemindTimeAllInfo remindTimeAllInfo) {
                handleRemindTimes(code, msg, remindTimeAllInfo);
            }

            @Override
            public void onFail(int code, String msg) {
            }

            public void handleRemindTimes(int code, String msg, RemindTimeAllInfo remindTimeAllInfo) {
                final List<RemindUserTimeDetailBean> remindUserTimeDetail = remindTimeAllInfo.Remind_User_TimeDetail;
                if (remindUserTimeDetail != null) {
                    // The list is bound through runOnUiThread so the adapter is set on the main
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //显示提醒时间
                            showTimeList(remindUserTimeDetail);
                        }
                    });
                }
            }
        });
    }

    private void showTimeList(List<RemindUserTimeDetailBean> remindUserTimeDetail) {
        // Builds slots 1 to 3 with default times 09:00, 15:00 and 19:00, all disabled (Enableds
        // 0); TimesSort is the slot number.
        for (int i = 1; i < 4; i++) {
            String timestamps = "";
            if (i == 1)
                timestamps = "09:00";     //第一次默认09:00
            else if (i == 2)
                timestamps = "15:00";     //第二次默认15:00
            else if (i == 3)
                timestamps = "19:00";     //第三次默认19:00

            RemindUserTimeDetailBean remindTime = new RemindUserTimeDetailBean(Integer.valueOf(userId), i, timestamps, 0);
            defaultTimes.add(remindTime);
        }
        if (remindUserTimeDetail.size() != 0) {
            // With one or two saved entries, each default slot is filled from a saved entry of the
            // same TimesSort or else keeps the default copy; for example a single saved entry with
            // TimesSort 2 gives the default 09:00, the saved slot 2 time, and the default 19:00.
            if (remindUserTimeDetail.size() < 3) {//如果返回的提醒时间小于3
                for (int i = 0; i < defaultTimes.size(); i++) {
                    RemindUserTimeDetailBean defaultTime = defaultTimes.get(i);
                    RemindUserTimeDetailBean userTime = null;
                    for (int j = 0; j < remindUserTimeDetail.size(); j++) {
                        RemindUserTimeDetailBean time = remindUserTimeDetail.get(j);
                        if (defaultTime.TimesSort == time.TimesSort) {
                            //该序号有返回的时间，使用返回的时间
                            userTime = new RemindUserTimeDetailBean(time.RemindUser_Id, time.TimesSort, time.Timestamps, time.Enableds);
                            break;
                        } else {
                            //表示默认时间与数据库返回的时间不一致
                            userTime = new RemindUserTimeDetailBean(defaultTime.RemindUser_Id, defaultTime.TimesSort, defaultTime.Timestamps, defaultTime.Enableds);
                        }
                    }
                    // One entry is added per default slot, so the merged list always has three
                    // rows in slot order.
                    remindTimes.add(userTime);
                }
            } else {
                //返回的时间不少于三条，不需赋默认时间
                remindTimes.addAll(remindUserTimeDetail);
            }
        } else {
            //如果集合为空则给默认时间
            remindTimes.addAll(defaultTimes);
        }
        // The adapter shares remindTimes, so row positions map to slot numbers as position plus
        // one.
        adapter = new RemindTimeAdapter(ResourceUtils.getAppContext(), remindTimes, R.layout.item_remind_boby_foetus);
        listView.setAdapter(adapter);
    }

    private class RemindTimeAdapter extends BaseListAdapter<RemindUserTimeDetailBean> {

        public RemindTimeAdapter(Context context, List<RemindUserTimeDetailBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(final ViewHolder holder, RemindUserTimeDetailBean bean) {
            RelativeLayout boby_foetus_remind_rl_time = (RelativeLayout) holder.getView(R.id.boby_foetus_remind_rl_time);
            final SwitchButton boby_foetus_remind_switch_time = (SwitchButton) holder.getView(R.id.boby_foetus_remind_switch_time);
            final TextView boby_foetus_remind_text_time = (TextView) holder.getView(R.id.boby_foetus_remind_text_time);

            if (bean.Timestamps != null) {
                holder.setText(R.id.boby_foetus_remind_text_time, bean.Timestamps);
            }

            boby_foetus_remind_rl_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // holder.getPosition() + 1 turns the zero-based row index into the TimesSort
                    // slot number expected by the server.
                    showTimePicker(boby_foetus_remind_text_time, holder.getPosition() + 1, boby_foetus_remind_switch_time.isChecked());
                }
            });
            boby_foetus_remind_switch_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // By the time the click fires the switch has already changed, so the saved
                    // Enableds value is the new state.
                    saveRemindTime(boby_foetus_remind_text_time, holder.getPosition() + 1, boby_foetus_remind_switch_time.isChecked());
                }
            });

            // The switch is set after the listeners, but only a click listener is attached, so
            // this programmatic change does not trigger a save.
            boby_foetus_remind_switch_time.setChecked(bean.Enableds == 1 ? true : false);
        }
    }

    /**
     * 保存或更新胎心提醒
     */
    private void saveRemindTime(final TextView textView, final int sort, boolean isEnabled) {
        // Without a network connection only a toast is shown and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetworkFailureToast();
            return;
        }
        if (userId != null) {
            String timestamps = textView.getText().toString().trim();
            String remindTimesString = "";
            // TimestampsAll is read from the list's child views, not from remindTimes, so a time
            // just edited in the picker is included; with three rows the string looks like
            // "09:00;15:00;19:00", with ";" between entries and none at the end.
            for (int i = 0; i < remindTimes.size(); i++) {
                View itemView = listView.getChildAt(i);
                TextView text = (TextView) itemView.findViewById(R.id.boby_foetus_remind_text_time);
                String remindTime = text.getText().toString().trim();
                if (remindTimes.size() - 1 != i) {
                    remindTimesString += remindTime + ";";
                } else {
                    remindTimesString += remindTime;
                }
            }
            FormBody.Builder builder = new FormBody.Builder();
            // Remarks is always sent empty, and Enableds is sent as "1" or "0".
            builder.add("RemindUser_Id", userId)
                    .add("TimesSort", sort + "")
                    .add("Timestamps", timestamps)
                    .add("Enableds", isEnabled ? "1" : "0")
                    .add("Remarks", "")
                    .add("TimestampsAll", remindTimesString);
            ApiUtils.post(this, "addRemind_User_Time", builder.build(), true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
            }.getType(), true) {
                @Override
                protected void onSuccess(int code, String msg, String result) {
                    handleSaveResult(code, msg, result);
                }

                @Override
                protected void onFail(int code, String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SVProgressHUD.showErrorWithStatus(BobyFoetusRemindActivity.this, getResources().getString(R.string.save_error));
                        }
                    });
                }

                protected void handleSaveResult(int code, String msg, String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SVProgressHUD.showSuccessWithStatus(BobyFoetusRemindActivity.this, getResources().getString(R.string.save_sucess));
                        }
                    });
                    // The string event lets subscribers elsewhere know that reminder times
                    // changed.
                    EventBus.getDefault().post("content://usun.app.y3861.com.remind_update");
                }
            });
        }
    }

    /**
     * 设置提醒时间
     */
    private void showTimePicker(final TextView textView, final int sort, final boolean isEnabled) {
        // Only the hour and minute wheels stay visible; the year, month and day views are hidden.
        View dateTimePickerView = LayoutInflater.from(ResourceUtils.getAppContext()).inflate(R.layout.timepicker, null);
        View year_v = dateTimePickerView.findViewById(R.id.year);
        View month_v = dateTimePickerView.findViewById(R.id.month);
        View day_v = dateTimePickerView.findViewById(R.id.day);
        year_v.setVisibility(View.GONE);
        month_v.setVisibility(View.GONE);
        day_v.setVisibility(View.GONE);

        DialogWindowHelper windowHelper = new DialogWindowHelper(this);
        timePicker = new DatePickerView(dateTimePickerView, true);
        timePicker.screenHeight = windowHelper.getScreenHeight();
        //当前日期加上显示的提醒时间
        String now = DateUtils.formatIsoDate(SystemUtils.now()) + " " + textView.getText().toString().trim();
        Calendar calendar = Calendar.getInstance();
        // If the text is not a valid time, or parsing fails, the calendar keeps the current moment
        // and the picker opens at the current time.
        if (DateValidator.isValidDate(now, "yyyy-MM-dd HH:mm")) {
            try {
                Date date = dateFormat.parse(now);
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int yearS = calendar.get(Calendar.YEAR);
        int monthS = calendar.get(Calendar.MONTH);
        int dayS = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        timePicker.setDate(yearS, monthS, dayS, hour, minute);
        // The cancel button only closes the dialog and leaves the row unchanged.
        MyAlertDialog myAlertDialog = new MyAlertDialog(this).builder().setTitle("设置提醒时间").setView(dateTimePickerView).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        myAlertDialog.setPositiveButton(getResources().getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked time gets ":00" added so it parses as a full date-time, then only the
                // hour and minute are kept; a pick of 07:30 shows as "07:30".
                String strDate = DateUtils.formatDate(DateUtils.parseDateTimeMillis(timePicker.getTime() + ":00"), "HH:mm");//转换成时分
                textView.setText(strDate);
                //提交服务器保存
                saveRemindTime(textView, sort, isEnabled);
            }
        });
        myAlertDialog.show();
    }
}
