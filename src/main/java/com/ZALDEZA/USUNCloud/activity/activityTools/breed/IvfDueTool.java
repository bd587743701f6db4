/*
 * Estimates a due date from an IVF transfer date. Tapping the read-only date field opens a picker
 * dialog. Its save button stores the chosen day in transferMillis, records the current time in
 * todayMillis and writes the date back into the field. The calculate button then uses those two
 * fields, not the text, to derive the due date and the current pregnancy length, and shows both in
 * a dialog. getView2 must run before setTitle, because setTitle attaches listeners to the views
 * getView2 finds.
 */
package com.ZALDEZA.USUNCloud.activity.activityTools.breed;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.dialog.DateValidator;
import com.ZALDEZA.USUNCloud.dialog.DatePickerView;
import com.ZALDEZA.USUNCloud.dialog.DialogWindowHelper;
import com.ZALDEZA.USUNCloud.dialog.MyAlertDialog;
import com.ZALDEZA.USUNCloud.pager.ActivityView;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * IVF计算预产期
 */

public class IvfDueTool extends ActivityView {

    /**
     * Used only to parse the field's text back into a date when the picker is reopened.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Both are written only by the picker's save handler, so todayMillis is the moment of saving,
     * not of calculating.
     */
    private long transferMillis, todayMillis;
    private Activity activity7;
    private DatePickerView datePicker;

    private String transferDateText;
    private EditText dateInput;
    private Button calcButton;

    public IvfDueTool(Activity activity) {
        super(activity);
        activity7 = activity;
    }

    @Override
    public View getView2() {
        View view = ResourceUtils.inflateView(R.layout.pager_home_breed_tool3);
        dateInput = (EditText) view.findViewById(R.id.edit_input);
        calcButton = (Button) view.findViewById(R.id.home_breed_tools_jisuan);
        return view;
    }

    @Override
    public void setTitle(String title) {
        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        // TYPE_NULL keeps the soft keyboard closed, so the date can only come from the picker. The
        // title argument is ignored.
        dateInput.setInputType(InputType.TYPE_NULL);
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDueDate();
            }
        });
    }


    private void showDueDate() {
        String input = dateInput.getText().toString().trim();
        // An empty field means no date has been saved yet, so a hint is shown instead of a result.
        if (TextUtils.isEmpty(input)) {
            SVProgressHUD.showInfoWithStatus(activity7, activity7.getResources().getString(R.string.home_breed_tools_shuju),
                    SVProgressHUD.SVProgressHUDMaskType.Black);
        } else {
            // 263 + 17 = 280, so the due date is the day on which the count shown below reaches
            // 280 days. The int product 263 * 86,400 fits, and the final 1000L makes the rest
            // long.
            long dueStamp = transferMillis + 263 * 24 * 60 * 60 * 1000L;
            long offset = todayMillis - transferMillis;
            // Whole days only. A transfer at midnight ten days before a save made at 15:00 gives
            // 10.6 days, truncated to 10, so 27 days are shown.
            long offsetDays = offset / (24 * 60 * 60 * 1000L);
            String dueDate = DateUtils.formatIsoDate(dueStamp);
            String result = DateUtils.formatWeeksDays((int) (17 + offsetDays));
            View view = View.inflate(activity7, R.layout.dialog_home_breed_tool, null);
            TextView tool_yuchan_time = (TextView) view.findViewById(R.id.home_breed_tools_yuchan_time);
            TextView tool_yuchan_zhou = (TextView) view.findViewById(R.id.home_breed_tools_yuchan_zhou);
            tool_yuchan_time.setText(dueDate);
            tool_yuchan_zhou.setText("孕周：" + result);
            // Both buttons have empty handlers, so the dialog only displays the result.
            new CommonDialog(activity7, "估计预产期为", "以上结果仅供参考", view, activity7.getString(R.string.close), activity7.getString(R.string.cancel), false) {
                @Override
                protected void onPositiveClick() {

                }

                @Override
                protected void onNegativeClick() {

                }
            };
        }

    }

    private void showDatePicker() {
        View view = LayoutInflater.from(ResourceUtils.getAppContext()).inflate(R.layout.timepicker, null);

        DialogWindowHelper helper = new DialogWindowHelper(activity7);
        datePicker = new DatePickerView(view);
        datePicker.screenHeight = helper.getScreenHeight();
        String date = dateInput.getText().toString();
        Calendar calendar = Calendar.getInstance();

        // The picker starts on the date already in the field when it parses as yyyy-MM-dd, and
        // otherwise on today.
        if (DateValidator.isValidDate(date, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based and is passed on unchanged.
        datePicker.setDate(year, month, day);


        MyAlertDialog dialog = new MyAlertDialog(activity7)
                .builder()
                .setTitle(activity7.getResources().getString(R.string.home_breed_yuchan_ivf))
                .setView(view)
                .setNegativeButton(activity7.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

        dialog.setPositiveButton(activity7.getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dataAll = datePicker.getTime() + " 00:00:00";
                transferMillis = DateUtils.parseDateTimeMillis(dataAll);
                todayMillis = SystemUtils.now();
                // A future transfer date is replaced by the current time, with a toast, so the
                // offset used later is never negative.
                if (transferMillis > todayMillis) {
                    ToastUtils.showToastText("请选择正确IVF植入日期");
                    transferMillis = todayMillis;
                }

                transferDateText = DateUtils.formatIsoDate(transferMillis);
                dateInput.setText(transferDateText);

            }
        });
        dialog.show();
    }
}
