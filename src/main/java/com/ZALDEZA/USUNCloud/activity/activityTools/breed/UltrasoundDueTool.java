/*
 * Estimates a due date from an ultrasound scan date and a CRL or BPD measurement. The picker
 * dialog stores the scan date in selectedMillis and the save time in todayMillis. The calculate
 * button validates the inputs and turns the measurement into a gestational age in days at the
 * scan. It then counts the remaining days of a 280-day term from the scan date. Both measurement
 * fields accept at most one decimal digit. getView2 must run before setTitle, because setTitle
 * attaches listeners to the views getView2 finds.
 */
package com.ZALDEZA.USUNCloud.activity.activityTools.breed;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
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
 * B超/CRL计算预产期
 */
public class UltrasoundDueTool extends ActivityView {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private long selectedMillis, todayMillis;
    private Activity activity6;
    private DatePickerView datePicker;

    private EditText dateInput, crlInput, bpdInput;
    private Button calcButton;

    public UltrasoundDueTool(Activity activity) {
        super(activity);
        activity6 = activity;
    }

    @Override
    public View getView2() {
        View view = ResourceUtils.inflateView(R.layout.pager_home_breed_tool2);
        dateInput = (EditText) view.findViewById(R.id.edit_input);
        crlInput = (EditText) view.findViewById(R.id.home_breed_tools_crl);
        bpdInput = (EditText) view.findViewById(R.id.home_breed_tools_bpd);
        calcButton = (Button) view.findViewById(R.id.home_breed_tools_jisuan);
        // Brings up a numeric keyboard that also offers a decimal point.
        crlInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        bpdInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);

        setDecimalFilter(crlInput);
        setDecimalFilter(bpdInput);
        return view;
    }

    /**
     * Replaces any filters already on the field. The filter returns null to accept the typed text,
     * "" to refuse it, or a replacement string.
     */
    private void setDecimalFilter(EditText editText) {
        //设置editText输入框属性
        InputFilter filter = new InputFilter() {//过滤.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A "." typed into an empty field becomes "0.", so the text still parses as a
                // number.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Once the text has a dot followed by one digit, every further insertion is
                // refused, wherever the cursor is. "12.5" accepts nothing more, while "12." still
                // takes one digit.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int len = dest.toString().substring(index).length();
                    if (len == 2) {
                        return "";
                    }
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});

    }


    @Override
    public void setTitle(String title) {
        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        // TYPE_NULL keeps the soft keyboard closed, so the scan date can only come from the
        // picker. The title argument is ignored.
        dateInput.setInputType(InputType.TYPE_NULL);
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateDueDate();
            }
        });
    }

    private void calculateDueDate() {
        String editDate = dateInput.getText().toString().trim();
        String crlValue = crlInput.getText().toString().trim();
        String bpdValue = bpdInput.getText().toString().trim();
        // Checks run in order and the first failure shows its message: missing date, both
        // measurements empty, CRL outside 16 to 65, BPD outside 4 to 80.
        if (TextUtils.isEmpty(editDate)) {
            SVProgressHUD.showInfoWithStatus(activity6, activity6.getResources().getString(R.string.home_breed_tools_shuju),
                    SVProgressHUD.SVProgressHUDMaskType.Black);
        } else if (TextUtils.isEmpty(crlValue) && TextUtils.isEmpty(bpdValue)) {
            SVProgressHUD.showInfoWithStatus(activity6, activity6.getResources().getString(R.string.home_breed_tools_shuju),
                    SVProgressHUD.SVProgressHUDMaskType.Black);
        } else if ((!TextUtils.isEmpty(crlValue) && (Double.valueOf(crlValue) < 16.0 || Double.valueOf(crlValue) > 65.0))) {
            SVProgressHUD.showInfoWithStatus(activity6, "请输入正确CRL值", SVProgressHUD.SVProgressHUDMaskType.Black);
        } else if (!TextUtils.isEmpty(bpdValue) && (Double.valueOf(bpdValue) < 4.0 || Double.valueOf(bpdValue) > 80.0)) {
            SVProgressHUD.showInfoWithStatus(activity6, "请输入正确BPD值", SVProgressHUD.SVProgressHUDMaskType.Black);
        } else {
            SystemUtils.hideSoftInput(activity6);
            int days = 0;
            // CRL takes precedence when both measurements are given.
            if (!TextUtils.isEmpty(crlValue)) {
                double crl = Double.valueOf(crlValue);
                // Example: CRL 45 gives sqrt(46 × 67.234) + 23.73 ≈ 55.61 + 23.73 = 79.34,
                // truncated to 79 days.
                days = (int) (Math.sqrt((crl + 1.0) * 67.234) + 23.73);
            } else {
                double bpd = Double.valueOf(bpdValue);
                // A cubic in BPD, truncated. Example: BPD 20 gives 0.017 + 54.636 + 29.878 + 3.008
                // ≈ 87.54, so 87 days.
                days = (int) (bpd * (bpd * bpd) * 2.1424 * 1e-06 + (54.636 + 1.4939 * bpd + 0.0075208 * bpd * bpd));
            }

            // The week text combines the stored save and scan times with the age at the scan in
            // days.
            String yuchan_zhou = DateUtils.formatPregnancyWeeksOffset(todayMillis, selectedMillis, days);
            // Due date = scan date + (280 - days) days, so an age of 79 days puts it 201 days
            // after the scan. (280 - days) * 86,400 stays int, then 1000L makes it long.
            String yuchan_time = DateUtils.formatIsoDate(selectedMillis + ((280 - days) * 24 * 60 * 60 * 1000L));
            View view = View.inflate(activity6, R.layout.dialog_home_breed_tool, null);
            TextView tool_yuchan_time = (TextView) view.findViewById(R.id.home_breed_tools_yuchan_time);
            TextView tool_yuchan_zhou = (TextView) view.findViewById(R.id.home_breed_tools_yuchan_zhou);
            tool_yuchan_time.setText(yuchan_time);
            tool_yuchan_zhou.setText(yuchan_zhou);
            // Both buttons have empty handlers, so the dialog only displays the result.
            new CommonDialog(activity6, "估计预产期为", "以上结果仅供参考", view, activity6.getString(R.string.close), activity6.getString(R.string.cancel), false) {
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

        DialogWindowHelper helper = new DialogWindowHelper(activity6);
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


        MyAlertDialog dialog = new MyAlertDialog(activity6)
                .builder()
                .setTitle(activity6.getResources().getString(R.string.home_breed_yuchan_time_b))
                .setView(view)
                .setNegativeButton(activity6.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

        dialog.setPositiveButton(activity6.getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dataAll = datePicker.getTime() + " 00:00:00";
                selectedMillis = DateUtils.parseDateTimeMillis(dataAll);
                todayMillis = SystemUtils.now();
                // A future scan date is replaced by the current time, with a toast, so the due
                // date is counted from no later than the save.
                if (selectedMillis > todayMillis) {//超检查时间
                    ToastUtils.showToastText("请选择正确B超检查日期");
                    selectedMillis = todayMillis;
                }
                String today = DateUtils.formatIsoDate(selectedMillis);
                dateInput.setText(today);
            }
        });
        dialog.show();
    }
}
