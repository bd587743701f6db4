package com.ZALDEZA.USUNCloud.utils;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.CycleWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picker dialogs (date, whole number, one-decimal number) that write the picked value into a
 * TextView, and the small formatting and timing helpers the same screens share.
 */
public class PickerDialogs {

    /** One hour: the web-view token lifetime (WebTokenLoader). */
    public static final long HOUR_MILLIS = 60 * 60 * 1000L;
    /** One hour: the length of one fetal-movement counting session. */
    public static final long HOUR_MILLIS_ALT = 60 * 60 * 1000L;
    /** Taps closer together than five minutes count as one valid fetal movement. */
    public static final long VALID_CLICK_INTERVAL = 5 * 60 * 1000L;
    /** The same five-minute rule, as used by the floating counter in FloatViewService. */
    public static final long FIVE_MINUTES_MILLIS = 5 * 60 * 1000L;

    /**
     * A date dialog that starts on the date the TextView shows (yyyy-MM-dd), or today. On
     * confirm the picked day is clamped into [min, max] (millis); a clamp shows errorMsg. The
     * result is written to the TextView as yyyy-MM-dd.
     */
    public static void showDatePickerDialog(Activity activity, final TextView textView, String title,
                                            final long min, final long max, final String errorMsg) {
        final DatePicker datePicker = new DatePicker(activity, null, 0, android.R.style.Widget_DatePicker); // spinners: fits the dialog
        datePicker.setCalendarViewShown(false);
        Calendar calendar = Calendar.getInstance();
        String oldText = textView.getText().toString().trim();
        if (StringUtils.isDate(oldText)) {
            calendar.setTimeInMillis(DateUtils.parseDateTimeMillis(oldText + " 00:00:00"));
        }
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);

        new CommonDialog(activity, title, "", datePicker, activity.getString(R.string.save_sure_ding),
                activity.getString(R.string.cancel), true) {
            @Override
            protected void onPositiveClick() {
                Calendar picked = Calendar.getInstance();
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
                picked.set(Calendar.MILLISECOND, 0);
                long selected = picked.getTimeInMillis();
                // Only whole days are compared, so today is allowed when max is "now".
                if (selected < dayStart(min)) {
                    selected = min;
                    ToastUtils.showToastText(errorMsg);
                } else if (selected > max) {
                    selected = max;
                    ToastUtils.showToastText(errorMsg);
                }
                textView.setText(DateUtils.formatIsoDate(selected));
            }

            @Override
            protected void onNegativeClick() {
            }
        };
    }

    private static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * A wheel of the whole numbers min..max. It starts on the number the TextView shows, or on
     * defValue; confirming writes the selected number into the TextView.
     */
    public static void showNumberPicker(Activity activity, final TextView textView, String title,
                                        int defValue, int min, int max) {
        View view = View.inflate(activity, R.layout.dialog_heaith, null);
        final CycleWheelView wheel = (CycleWheelView) view.findViewById(R.id.cycleWheelView2);
        view.findViewById(R.id.cycleWheelView1).setVisibility(View.GONE);
        List<String> labels = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            labels.add(i + "");
        }
        setupWheel(wheel, labels, textToInt(textView.getText().toString(), defValue, min, max) - min);

        new CommonDialog(activity, title, "", view, activity.getString(R.string.save_sure_ding),
                activity.getString(R.string.cancel), true) {
            @Override
            protected void onPositiveClick() {
                textView.setText(wheel.getSelectLabel());
            }

            @Override
            protected void onNegativeClick() {
            }
        };
    }

    /**
     * Two wheels, whole part min..max and one decimal 0..9, for weight or temperature. When the
     * TextView already holds a number the wheels start there; otherwise the whole-part wheel
     * starts at position defPosition (counted from min, so 60 with min 0 is 60 kg and 4 with min
     * 35 is 39 °C). Confirming writes "whole.decimal", e.g. "36.5".
     */
    public static void showDecimalWheelDialog(Activity activity, final TextView textView, String title,
                                              int defPosition, int min, int max) {
        View view = View.inflate(activity, R.layout.dialog_heaith, null);
        final CycleWheelView wholeWheel = (CycleWheelView) view.findViewById(R.id.cycleWheelView1);
        final CycleWheelView decimalWheel = (CycleWheelView) view.findViewById(R.id.cycleWheelView2);

        int wholeIndex = defPosition;
        int decimalIndex = 0;
        String oldText = textView.getText().toString().trim();
        try {
            double old = Double.parseDouble(oldText);
            if (old >= min && old <= max + 0.9) {
                wholeIndex = (int) old - min;
                decimalIndex = (int) Math.round((old - (int) old) * 10) % 10;
            }
        } catch (NumberFormatException e) {
            // Not a number yet (empty or a hint): the default position is used.
        }
        if (wholeIndex < 0 || wholeIndex > max - min) {
            wholeIndex = 0;
        }

        List<String> wholeLabels = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            wholeLabels.add(i + "");
        }
        List<String> decimalLabels = new ArrayList<>();
        for (int i = 0; i <= 9; i++) {
            decimalLabels.add("." + i);
        }
        setupWheel(wholeWheel, wholeLabels, wholeIndex);
        setupWheel(decimalWheel, decimalLabels, decimalIndex);

        new CommonDialog(activity, title, "", view, activity.getString(R.string.save_sure_ding),
                activity.getString(R.string.cancel), true) {
            @Override
            protected void onPositiveClick() {
                textView.setText(wholeWheel.getSelectLabel() + decimalWheel.getSelectLabel());
            }

            @Override
            protected void onNegativeClick() {
            }
        };
    }

    private static void setupWheel(CycleWheelView wheel, List<String> labels, int selection) {
        wheel.setLabels(labels);
        try {
            wheel.setWheelSize(3);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        wheel.setCycleEnable(true);
        wheel.setSelection(selection);
    }

    private static int textToInt(String text, int defValue, int min, int max) {
        int value = defValue;
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // keeps defValue
        }
        if (value < min || value > max) {
            value = Math.max(min, Math.min(max, defValue));
        }
        return value;
    }

    /**
     * Lets the TextView take at most `places` digits after the decimal point ("36.55" is the
     * longest with 2); a unit after the digits ("36.55°C") does not count.
     */
    public static void limitDecimalPlaces(TextView textView, final int places) {
        textView.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                int digits = 0;
                while (dot >= 0 && dot + 1 + digits < result.length() && Character.isDigit(result.charAt(dot + 1 + digits))) {
                    digits++;
                }
                if (digits > places) {
                    return "";
                }
                return null;
            }
        }});
    }

    /**
     * The professional title for the server's ProfessionalId: 1 主任医师, 2 副主任医师, 3 主治医师,
     * 4 住院医师; any other id gives "".
     */
    public static String getDoctorTitle(int professionalId) {
        switch (professionalId) {
            case 1:
                return "主任医师";
            case 2:
                return "副主任医师";
            case 3:
                return "主治医师";
            case 4:
                return "住院医师";
            default:
                return "";
        }
    }

    /**
     * Badge text for an unread count: the number itself up to 99, "99+" above.
     */
    public static String formatBadgeCount(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Time left until endTime (millis) as mm:ss, e.g. "59:07"; "00:00" once it has passed.
     */
    public static String formatCountdown(long endTime) {
        long left = endTime - SystemUtils.now();
        if (left < 0) {
            left = 0;
        }
        long seconds = left / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The fertile window as day numbers of the cycle: from five days before to four days after
     * the ovulation day, which lies cycle - luteal + 1 days into the cycle. With 28/14 that is
     * days 10..19. Only cycle and luteal decide it; the third value is the caller's own ovulation
     * count and does not move the window.
     */
    public static int[] computeMinMaxRange(int cycle, int luteal, int ovulationDay) {
        int ovulation = cycle - luteal + 1;
        return new int[]{ovulation - 5, ovulation + 4};
    }
}
