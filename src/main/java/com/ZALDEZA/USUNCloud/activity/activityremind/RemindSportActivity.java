/*
 * Shows and edits two daily sport-reminder times for the reminder user passed in the intent.
 * initViews fetches the saved slots, and showTimes copies the first two times into the two
 * TextViews bound by ButterKnife. Tapping either row opens an hour-and-minute picker seeded from
 * that row's text. Saving writes the chosen time back and posts it as slot "1" or "2", together
 * with both times, to addRemind_User_Time.
 */
package com.ZALDEZA.USUNCloud.activity.activityremind;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.RemindAllInfo;
import com.ZALDEZA.USUNCloud.bean.RemindTimeAllInfo;
import com.ZALDEZA.USUNCloud.dialog.DateValidator;
import com.ZALDEZA.USUNCloud.dialog.DatePickerView;
import com.ZALDEZA.USUNCloud.dialog.DialogWindowHelper;
import com.ZALDEZA.USUNCloud.dialog.MyAlertDialog;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class RemindSportActivity extends BaseActivity {

    /**
     * Package-visible rather than private because the generated binder assigns these fields
     * directly.
     */
    @Bind(R.id.remind_sport_first)
    TextView remindSportFirst;
    @Bind(R.id.remind_sport_second)
    TextView remindSportSecond;

    /**
     * From the "remindUserListBean" extra; when it is null nothing is loaded or saved.
     */
    private RemindAllInfo.RemindUserListBean remindUser;
    /**
     * Picker of the open dialog; the save handler reads the time from it.
     */
    private DatePickerView timePicker;
    /**
     * Parses today's date plus a row's HH:mm text to seed the picker.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public int getLayoutId() {
        return R.layout.activity_remind_sport;
    }

    @Override
    protected void initViews() {
        remindUser = (RemindAllInfo.RemindUserListBean) getIntent().getSerializableExtra("remindUserListBean");
        if (remindUser != null) {
            loadRemindTimes(remindUser.Remind_UserId);
        }
    }

    private void loadRemindTimes(int remindId) {
        // onFail does nothing, so on failure the rows keep their layout text.
        ApiUtils.get(this, "getRemind_User_TimeDetail?RemindUser_Id=" + remindId,
                true, new ApiCallback(new TypeToken<ApiResult<RemindTimeAllInfo>>() {
        }.getType(), false) {
            @Override
            public void onSuccess(int code, String message, Object data) {
                handleDetail(code, message, (RemindTimeAllInfo) data);
            }

            public void handleDetail(int code, String message, RemindTimeAllInfo data) {
                final List<RemindTimeAllInfo.RemindUserTimeDetailBean> list = data.Remind_User_TimeDetail;
                if (list != null) {
                    // showTimes changes TextViews, so it runs on the UI thread; a null list
                    // changes nothing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTimes(list);
                        }
                    });
                }
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    private void showTimes(List<RemindTimeAllInfo.RemindUserTimeDetailBean> remindUserTimeDetail) {
        // Needs at least two entries: one entry changes neither row. The first two are used in
        // list order, not matched by TimesSort, and an empty time leaves that row's text as it
        // was.
        if (remindUserTimeDetail.size() > 1) {
            String stamp1 = remindUserTimeDetail.get(0).Timestamps;
            String stamp2 = remindUserTimeDetail.get(1).Timestamps;
            if (stamp1 != null && !TextUtils.isEmpty(stamp1)) {
                remindSportFirst.setText(stamp1);
            }
            if (stamp2 != null && !TextUtils.isEmpty(stamp2)) {
                remindSportSecond.setText(stamp2);
            }
        }
    }

    /**
     * Opens the time picker dialog for one row; timeSort is sent unchanged as the TimesSort form
     * value.
     */
    private void showTimePicker(final TextView timeView, String content, final String timeSort) {
        View dialogView = LayoutInflater.from(ResourceUtils.getAppContext()).inflate(R.layout.timepicker, null);
        View departmentYear = dialogView.findViewById(R.id.year);
        View departmentMonth = dialogView.findViewById(R.id.month);
        View departmentDay = dialogView.findViewById(R.id.day);
        // Only the hour and minute columns are shown.
        departmentYear.setVisibility(View.GONE);
        departmentMonth.setVisibility(View.GONE);
        departmentDay.setVisibility(View.GONE);
        DialogWindowHelper windowHelper = new DialogWindowHelper(this);
        timePicker = new DatePickerView(dialogView, true);
        timePicker.screenHeight = windowHelper.getScreenHeight();
        // If today's date plus the row text fails validation, the picker starts at the current
        // time.
        String dateTime = DateUtils.formatIsoDate(SystemUtils.now()) + " " + timeView.getText().toString().trim();
        Calendar calendar = Calendar.getInstance();
        if (DateValidator.isValidDate(dateTime, "yyyy-MM-dd HH:mm")) {
            try {
                calendar.setTime(dateFormat.parse(dateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and is passed to setDate unchanged.
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        timePicker.setDate(year, month, date, hour, minute);

        MyAlertDialog timeAlertDialog = new MyAlertDialog(this).builder().setTitle(content)
                .setView(dialogView).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
        timeAlertDialog.setPositiveButton(getResources().getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends seconds, parses, then reformats to HH:mm; setText comes before the save
                // so TimestampsAll picks up the new value.
                String dateTime = DateUtils.formatDate(DateUtils.parseDateTimeMillis(timePicker.getTime() + ":00"), "HH:mm");
                timeView.setText(dateTime);
                saveSportTime(timeView, timeSort);
            }
        });

        timeAlertDialog.show();
    }

    @Override
    protected void initData() {

    }

    /**
     * Skips the request with a toast when offline; otherwise posts the changed slot plus both
     * times.
     */
    private void saveSportTime(final TextView timeView, String timesSort) {
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetworkFailureToast();
            return;
        }
        if (remindUser != null) {
            String first = remindSportFirst.getText().toString().trim();
            String second = remindSportSecond.getText().toString().trim();
            String Timestamps = timeView.getText().toString().trim();
            // Always two times joined by one ';', e.g. 07:00;18:30, read after the edited row was
            // updated.
            String TimestampsAll = first + ";" + second;
            RequestBody requestBody = new FormBody.Builder()
                    .add("RemindUser_Id", "" + remindUser.Remind_UserId)
                    .add("TimesSort", timesSort)
                    .add("Timestamps", Timestamps)
                    .add("Enableds", "" + remindUser.Enableds)
                    .add("Remarks", remindUser.Remarks)
                    .add("TimestampsAll", TimestampsAll)
                    .build();
            // Success shows a HUD and posts a fixed String event on the default EventBus; failure
            // shows an error HUD on the UI thread.
            ApiUtils.post(this, "addRemind_User_Time", requestBody, true, new ApiCallback(new TypeToken<ApiResult<String>>() {
            }.getType(), true) {

                @Override
                protected void onSuccess(int code, String message, Object data) {
                    handleSaveResult(code, message, (String) data);
                }

                protected void handleSaveResult(int code, String message, String jsonData) {
                    SVProgressHUD.showSuccessWithStatus(RemindSportActivity.this, getResources().getString(R.string.save_sucess));
                    EventBus.getDefault().post("content://usun.app.y3861.com.remind_update");
                }

                @Override
                protected void onFail(int errorCode, String errorMessage) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SVProgressHUD.showErrorWithStatus(RemindSportActivity.this, getResources().getString(R.string.save_error));
                        }
                    });
                }
            });
        }
    }

    /**
     * Wired by the binder; each row container maps to its TextView and to slot "1" or "2", with a
     * fixed dialog title.
     */
    @OnClick({R.id.remind_sport_first_ll, R.id.remind_sport_second_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remind_sport_first_ll:
                showTimePicker(remindSportFirst, "选择时间", "1");
                break;
            case R.id.remind_sport_second_ll:
                showTimePicker(remindSportSecond, "选择时间", "2");
                break;
        }
    }
}
