/*
 * Shows and edits eight daily drink-reminder times for one reminder user passed in the intent.
 * initViews loads the saved slots from getRemind_User_TimeDetail. showTimes merges them with eight
 * built-in default times into drinkTimes and binds that list to the HomeListView through
 * DrinkTimeAdapter. Tapping a row opens an hour-and-minute picker seeded from the row's current
 * text; saving writes the new text into the row and posts that slot, plus every row's time, to
 * addRemind_User_Time. drinkTimes is shared by the adapter, the click handler (which indexes it by
 * row position) and the save step.
 */
package com.ZALDEZA.USUNCloud.activity.activityremind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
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
import com.ZALDEZA.USUNCloud.view.HomeListView;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class RemindDrinkActivity extends BaseActivity {
    /**
     * Reminder user from the "remindUserListBean" extra; its Remind_UserId and Enableds go into
     * the default slots and into each save, and when it is null nothing is loaded or saved.
     */
    private RemindAllInfo.RemindUserListBean remindUser;
    /**
     * The HomeListView of time rows; its child rows are read back one by one when saving.
     */
    private HomeListView dateFormat;
    /**
     * Tap-debounce state: clickPending is true after a tap opened the picker, lastClickTime is
     * when that happened, and currentClickTime is the time of the tap being checked.
     */
    private boolean clickPending;
    private long lastClickTime;
    private long currentClickTime;
    /**
     * Picker of the most recently opened dialog; the save handler reads the chosen time from it.
     */
    private DatePickerView timePicker;
    /**
     * Rows shown by the adapter, in row order, so a position in the list view is also an index
     * here.
     */
    private ArrayList<RemindTimeAllInfo.RemindUserTimeDetailBean> drinkTimes = new ArrayList<>();
    /**
     * Eight default slots built by showTimes, used where the server has no saved time for a
     * TimesSort.
     */
    private ArrayList<RemindTimeAllInfo.RemindUserTimeDetailBean> defaultTimes = new ArrayList<>();
    /**
     * Pattern matching today's date plus a row's HH:mm text, used to seed the picker.
     */
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public int getLayoutId() {
        return R.layout.activity_remind_drink;
    }

    @Override
    protected void initViews() {
        dateFormat = (HomeListView) findViewById(R.id.home_listView);
        remindUser = (RemindAllInfo.RemindUserListBean) getIntent().getSerializableExtra("remindUserListBean");
        if (remindUser != null) {
            // Times are only loaded here, so without a reminder user the list stays empty.
            loadRemindTimes(remindUser.Remind_UserId);
        }
        setItemClickListener();
    }

    private void loadRemindTimes(int remindId) {
        // The reply is parsed into RemindTimeAllInfo through the TypeToken; onFail does nothing,
        // so on failure no rows are shown.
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
                    // showTimes sets an adapter on a view, so it is posted to the UI thread; a
                    // null list shows no rows.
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

        // Slots run from 1 to 8 and TimesSort equals the loop index, so each default carries its
        // slot number and a fixed HH:mm time.
        for (int i = 1; i < 9; i++) {
            int TimesSort = i;
            String Timestamps = "";
            if (TimesSort == 1) {
                Timestamps = "08:00";
            } else if (TimesSort == 2) {
                Timestamps = "09:00";
            } else if (TimesSort == 3) {
                Timestamps = "11:30";
            } else if (TimesSort == 4) {
                Timestamps = "13:30";
            } else if (TimesSort == 5) {
                Timestamps = "15:30";
            } else if (TimesSort == 6) {
                Timestamps = "17:30";
            } else if (TimesSort == 7) {
                Timestamps = "19:00";
            } else if (TimesSort == 8) {
                Timestamps = "20:15";
            }
            RemindTimeAllInfo.RemindUserTimeDetailBean defaultTime = new RemindTimeAllInfo.RemindUserTimeDetailBean(remindUser.Remind_UserId, TimesSort, Timestamps, remindUser.Enableds);
            defaultTimes.add(defaultTime);
        }
        // Three cases: no saved slots shows all defaults, fewer than eight merges them by
        // TimesSort, and eight or more uses the server list as returned, in its order.
        if (remindUserTimeDetail.size() != 0) {
            if (remindUserTimeDetail.size() < 8) {
                // Use the saved time of each slot where there is one, the default otherwise
                for (int j = 0; j < defaultTimes.size(); j++) {
                    RemindTimeAllInfo.RemindUserTimeDetailBean defaultTime = defaultTimes.get(j);
                    RemindTimeAllInfo.RemindUserTimeDetailBean remindUserTimeDetailBean = null;
                    // The result is the saved entry on a TimesSort match (break stops later
                    // overwrites), otherwise a copy of the default. Example: saved slots 2 at
                    // 10:00 and 5 at 16:00 give 08:00, 10:00, 11:30, 13:30, 16:00, 17:30, 19:00,
                    // 20:15.
                    for (int i = 0; i < remindUserTimeDetail.size(); i++) {
                        RemindTimeAllInfo.RemindUserTimeDetailBean realTime = remindUserTimeDetail.get(i);
                        if (defaultTime.TimesSort == realTime.TimesSort) {
                            remindUserTimeDetailBean = new RemindTimeAllInfo.RemindUserTimeDetailBean(realTime.RemindUser_Id, 
                                    realTime.TimesSort, realTime.Timestamps, realTime.Enableds);
                            break;
                        } else {
                            remindUserTimeDetailBean = new RemindTimeAllInfo.RemindUserTimeDetailBean(defaultTime.RemindUser_Id,
                                    defaultTime.TimesSort, defaultTime.Timestamps, defaultTime.Enableds);
                        }
                    }
                    drinkTimes.add(remindUserTimeDetailBean);
                }
            } else {
                drinkTimes.addAll(remindUserTimeDetail);
            }
        } else {
            drinkTimes.addAll(defaultTimes);
        }
        // The adapter is built on drinkTimes itself, so indexing drinkTimes by row position
        // matches the adapter's data.
        DrinkTimeAdapter datesAdapter = new DrinkTimeAdapter(ResourceUtils.getAppContext(), drinkTimes, R.layout.item_remind_drink);
        dateFormat.setAdapter(datesAdapter);
    }

    private void setItemClickListener() {
        dateFormat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's time text is both the picker's starting value and the place the saved
                // value is written.
                final TextView timeView = (TextView) view.findViewById(R.id.remind_drink_time);
                RemindTimeAllInfo.RemindUserTimeDetailBean remindTime = drinkTimes.get(position);
                // A second tap within one second is ignored
                if (clickPending) {
                    currentClickTime = System.currentTimeMillis();
                    if (currentClickTime - lastClickTime > 1000) {
                        showTimePicker(timeView,"",remindTime.TimesSort);
                        clickPending = true;
                        lastClickTime = System.currentTimeMillis();// 重置单击时间
                    } else {
                        clickPending = false;
                        lastClickTime = 0;
                        currentClickTime = 0;
                    }
                } else {
                    showTimePicker(timeView,"",remindTime.TimesSort);
                    clickPending = true;
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Opens a dialog with an hour-and-minute picker for one row, titled with content; on save it
     * rewrites timeView and saves slot timeSort.
     */
    private void showTimePicker(final TextView timeView, String content, final int timeSort) {
        View dialogView = LayoutInflater.from(ResourceUtils.getAppContext()).inflate(R.layout.timepicker, null);
        View departmentYear = dialogView.findViewById(R.id.year);
        View departmentMonth = dialogView.findViewById(R.id.month);
        View departmentDay = dialogView.findViewById(R.id.day);
        // The year, month and day columns are hidden so only the time is picked; the date part is
        // still set below.
        departmentYear.setVisibility(View.GONE);
        departmentMonth.setVisibility(View.GONE);
        departmentDay.setVisibility(View.GONE);
        DialogWindowHelper windowHelper = new DialogWindowHelper(this);
        // Stored in the field because the save handler reads it after the dialog is shown.
        timePicker = new DatePickerView(dialogView, true);
        timePicker.screenHeight = windowHelper.getScreenHeight();
        // Today's date joined to the row text, such as today plus " 13:30"; if that fails
        // validation against the pattern, calendar stays at the current moment.
        String dateTime = DateUtils.formatIsoDate(SystemUtils.now()) + " " + timeView.getText().toString().trim();
        Calendar calendar = Calendar.getInstance();
        if (DateValidator.isValidDate(dateTime, "yyyy-MM-dd HH:mm")) {
            try {
                calendar.setTime(dateFormat2.parse(dateTime));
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
                // Seconds are appended before parsing and the result is reformatted to HH:mm, so
                // the row gets only hour and minute, e.g. 13:45.
                String dateTime = DateUtils.formatDate(DateUtils.parseDateTimeMillis(timePicker.getTime() + ":00"), "HH:mm");
                timeView.setText(dateTime);
                // Runs after setText so both Timestamps and the collected TimestampsAll include
                // the new value.
                saveDrinkTime(timeView, timeSort);
            }
        });

        timeAlertDialog.show();
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts one slot and the full list of row times to addRemind_User_Time; with no network it
     * only shows a toast.
     */
    private void saveDrinkTime(final TextView timeView, int timesSort) {
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetworkFailureToast();
            return;
        }
        if (remindUser != null) {
            String Timestamps = timeView.getText().toString().trim();
            // Remarks uses the same slot label the adapter shows for the row.
            String Remarks = "第" + timesSort + "杯水";
            String TimestampsAll = "";
            // Reads the text of child row i for each entry, so a child view must exist for every
            // entry. Times are joined with ';' and no trailing separator, e.g.
            // 08:00;10:00;...;20:15.
            for (int i = 0; i < drinkTimes.size(); i++) {
                View itemView = dateFormat.getChildAt(i);
                TextView textView = (TextView) itemView.findViewById(R.id.remind_drink_time);
                String timeStr = textView.getText().toString().trim();
                if (drinkTimes.size() - 1 != i) {
                    TimestampsAll += timeStr + ";";
                } else {
                    TimestampsAll += timeStr;
                }
            }
            RequestBody requestBody = new FormBody.Builder()
                    .add("RemindUser_Id", "" + remindUser.Remind_UserId)
                    .add("TimesSort", "" + timesSort)
                    .add("Timestamps", Timestamps)
                    .add("Enableds", "" + remindUser.Enableds)
                    .add("Remarks", Remarks)
                    .add("TimestampsAll", TimestampsAll)
                    .build();
            // Success shows a confirmation HUD and posts a fixed String event on the default
            // EventBus; failure shows an error HUD on the UI thread.
            ApiUtils.post(this, "addRemind_User_Time", requestBody, true, new ApiCallback(new TypeToken<ApiResult<String>>() {
            }.getType(), true) {

                @Override
                protected void onSuccess(int code, String message, Object data) {
                    handleSaveResult(code, message, (String) data);
                }

                protected void handleSaveResult(int code, String message, String jsonData) {
                    SVProgressHUD.showSuccessWithStatus(RemindDrinkActivity.this, getResources().getString(R.string.save_sucess));
                    EventBus.getDefault().post("content://usun.app.y3861.com.remind_update");
                }

                @Override
                protected void onFail(int errorCode, String errorMessage) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SVProgressHUD.showErrorWithStatus(RemindDrinkActivity.this, getResources().getString(R.string.save_error));
                        }
                    });
                }
            });
        }
    }

    /**
     * Fills each row with a label built from TimesSort and, when present, the saved time; a null
     * Timestamps leaves the time text untouched.
     */
    private class DrinkTimeAdapter extends BaseListAdapter<RemindTimeAllInfo.RemindUserTimeDetailBean> {

        public DrinkTimeAdapter(Context context, List<RemindTimeAllInfo.RemindUserTimeDetailBean> data, int layoutResId) {
            super(context, data, layoutResId);
        }

        @Override
        public void convert(ViewHolder helper, RemindTimeAllInfo.RemindUserTimeDetailBean item) {
            helper.setText(R.id.remind_drink_count, "第" + item.TimesSort + "杯水");
            if (item.Timestamps != null) {
                helper.setText(R.id.remind_drink_time, item.Timestamps);
            }
        }
    }
}
