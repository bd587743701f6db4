/*
 * Estimates a due date from the first day of the last menstrual period. A picker dialog sets
 * selectedMillis and todayMillis and writes the chosen date into a read-only field. The calculate
 * button then parses that text into year, month and day and adds nine months and seven days with
 * simple carries. The result is normalized through Calendar. The pregnancy length shown beside it
 * comes from DateUtils using the two stored times, so it reflects the moment the date was saved.
 * getView2 must run before setTitle, because setTitle attaches listeners to the views getView2
 * finds.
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
 * 更具末次月经计算预产期
 */
public class MenstrualDueTool extends ActivityView {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Written only in the picker's save handler; todayMillis is the save time.
     */
    private long selectedMillis, todayMillis;
    private Activity activity5;
    private DatePickerView datePicker;


    private EditText dateInput;
    private Button calcButton;

    public MenstrualDueTool(Activity activity) {
        super(activity);
        activity5 = activity;
    }

    @Override
    public View getView2() {
        View view = ResourceUtils.inflateView(R.layout.pager_home_breed_tool1);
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
        // In this code the field is filled only by the save handler, with a yyyy-MM-dd date, and
        // the split on "-" below relies on that.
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
        if (TextUtils.isEmpty(input)) {
            SVProgressHUD.showInfoWithStatus(activity5, activity5.getResources().getString(R.string.home_breed_tools_shuju),
                    SVProgressHUD.SVProgressHUDMaskType.Black);
        } else {
            // Expects exactly three numeric parts: year, month, day.
            String[] split = input.split("-");
            int yuchan_year = Integer.valueOf(split[0]);
            int yuchan_month = Integer.valueOf(split[1]);
            int yuchan_day = Integer.valueOf(split[2]);

            // Example: input month 5 becomes 14, which carries to month 2 of the next year.
            yuchan_month = yuchan_month + 9;
            if (yuchan_month > 12) {
                yuchan_month = yuchan_month - 12;
                yuchan_year = yuchan_year + 1;
            }
            // Continuing the example, day 26 + 7 = 33 exceeds 30, so it becomes day 3 of month 3.
            // Every month counts as 30 days here, so a day 31 that passes this check is left for
            // Calendar to roll.
            yuchan_day = yuchan_day + 7;
            if (yuchan_day > 30) {
                yuchan_day = yuchan_day - 30;
                yuchan_month = yuchan_month + 1;
                if (yuchan_month > 12) {
                    yuchan_month = yuchan_month - 12;
                    yuchan_year = yuchan_year + 1;
                }
            }
            // Roll a day past the end of its month over into the next month.
            Calendar due = Calendar.getInstance();
            // clear() drops the current time fields so only the set year, month and day count. The
            // month is converted to Calendar's zero-based form here and back to 1-based after the
            // read.
            due.clear();
            due.set(yuchan_year, yuchan_month - 1, yuchan_day);
            yuchan_year = due.get(Calendar.YEAR);
            yuchan_month = due.get(Calendar.MONTH) + 1;
            yuchan_day = due.get(Calendar.DAY_OF_MONTH);

            // The week count uses the times stored by the picker, not the parsed text.
            String yuchan_zhou = DateUtils.formatPregnancyWeeks(todayMillis, selectedMillis);
            View view = View.inflate(activity5, R.layout.dialog_home_breed_tool, null);
            TextView tool_yuchan_time = (TextView) view.findViewById(R.id.home_breed_tools_yuchan_time);
            TextView tool_yuchan_zhou = (TextView) view.findViewById(R.id.home_breed_tools_yuchan_zhou);
            // Month and day are printed without zero padding.
            tool_yuchan_time.setText(yuchan_year + "-" + yuchan_month + "-" + yuchan_day);
            tool_yuchan_zhou.setText(yuchan_zhou);
            // Both buttons have empty handlers, so the dialog only displays the result.
            new CommonDialog(activity5, "估计预产期为", "以上结果仅供参考", view, activity5.getString(R.string.close), activity5.getString(R.string.cancel), false) {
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

        DialogWindowHelper helper = new DialogWindowHelper(activity5);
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
        datePicker.setDate(year, month, day);


        MyAlertDialog dialog = new MyAlertDialog(activity5)
                .builder()
                .setTitle(activity5.getResources().getString(R.string.home_breed_yuchan_yuejing_time))
                .setView(view)
                .setNegativeButton(activity5.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

        dialog.setPositiveButton(activity5.getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dataAll = datePicker.getTime() + " 00:00:00";
                selectedMillis = DateUtils.parseDateTimeMillis(dataAll);
                todayMillis = SystemUtils.now();
                // A future date is replaced by the current time, with a toast.
                if (selectedMillis > todayMillis) {//月经时间
                    ToastUtils.showToastText("请选择正确的月经时间");
                    selectedMillis = todayMillis;
                }

                // 10 * 30 days is 300 days. An older date is moved to exactly 300 days before the
                // save time. The int product 10 * 30 * 86,400 = 25,920,000 fits before the long
                // multiply.
                if ((todayMillis - selectedMillis) > (10 * 30 * 24 * 60 * 60 * 1000L)) {//怀孕大于最大时间
                    ToastUtils.showToastText("请选择正确的月经时间");
                    selectedMillis = todayMillis - (10 * 30 * 24 * 60 * 60 * 1000L);
                }

                // Holds the possibly clamped selected date, not today's date.
                String today = DateUtils.formatIsoDate(selectedMillis);
                dateInput.setText(today);

            }
        });
        dialog.show();
    }
}
