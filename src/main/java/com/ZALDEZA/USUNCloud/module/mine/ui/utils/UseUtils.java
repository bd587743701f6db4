/*
 * Each method inflates the same dialog layout and fills one or two CycleWheelView wheels with
 * labels. The current label is captured through a selection listener into a one-element array,
 * which the anonymous listeners can write to. OK copies the captured label into the caller's
 * TextView, and Cancel only dismisses the dialog. selectDay and selectDay2 first read the
 * TextView's existing text to decide which label to preselect, falling back to the caller's time
 * argument.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.mine.ui.view.CycleWheelView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that show wheel-picker dialogs built from dialog_heaith_v2 and write the chosen
 * label back into a TextView.
 */
public class UseUtils {
    /**
     * 选择天数
     */
    public static void selectDay(Activity activity, final TextView textView, String title, int time, int minDay, int endtime) {
        // Uses only cycleWheelView2; the layout's other wheel keeps the visibility set in its XML.
        final View view = View.inflate(activity, R.layout.dialog_heaith_v2, null);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        final CycleWheelView cycleWheelView2 = (CycleWheelView) view.findViewById(R.id.cycleWheelView2);
        tv_title.setText(title);
        final List<String> labels = new ArrayList<>();
        // Labels run from minDay to endtime inclusive; for example, minDay 20 and endtime 45 give
        // 26 labels "20" through "45".
        for (int i = minDay; i <= endtime; i++) {
            labels.add("" + i);
        }
        cycleWheelView2.setLabels(labels);
        // A wheel-size failure is only logged, and the dialog is still shown with whatever size
        // the wheel keeps.
        try {
            cycleWheelView2.setWheelSize(3);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        String text = textView.getText().toString().trim();
        if (text != null && !TextUtils.isEmpty(text)) {
            // Existing text overrides the time argument and must be a plain integer; any other
            // text makes Integer.valueOf throw NumberFormatException.
            time = Integer.valueOf(text);
        }
        // One-element array so the anonymous listener can replace the label; OK writes whatever it
        // holds at that moment.
        final String[] str = {""};

        cycleWheelView2.setCycleEnable(true);
        // The index is the value minus minDay; for example, a value of 28 with minDay 20 selects
        // index 8, which is the label "28".
        cycleWheelView2.setSelection(time - minDay);
        cycleWheelView2.setAlphaGradual(0.6f);
        cycleWheelView2.setDivider(Color.parseColor("#abcdef"), 0);
        cycleWheelView2.setSolid(0xFFFFFFFF, 0xFFFFFFFF);
        cycleWheelView2.setLabelColor(Color.BLUE);
        cycleWheelView2.setLabelSelectColor(Color.RED);
        cycleWheelView2.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                str[0] = label;
            }
        });
        final Dialog dialog = new AlertDialog.Builder(activity).setView(view).show();
        DensityUtil densityUtil = new DensityUtil();
        // The dialog's width is fixed at 250 dp, converted to pixels, and its height follows the
        // content; this must run after show(), once the dialog window exists.
        dialog.getWindow().setLayout(densityUtil.dip2px(250), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialogbg);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writes the last label reported by the wheel into the caller's TextView.
                textView.setText(str[0]);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
    }


    /**
     * 根据 List<String> type 数据源选择其他类型
     */
    public static void selectDate(Activity activity, String title, List<String> type, final TextView textView) {
        final View view = View.inflate(activity, R.layout.dialog_heaith_v2, null);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        final CycleWheelView cycleWheelView1 = (CycleWheelView) view.findViewById(R.id.cycleWheelView1);

        final CycleWheelView cycleWheelView2 = (CycleWheelView) view.findViewById(R.id.cycleWheelView2);
        // Only cycleWheelView1 is used here, so the second wheel is hidden to leave a single
        // column.
        cycleWheelView2.setVisibility(View.GONE);
        cycleWheelView1.setVisibility(View.VISIBLE);
        tv_title.setText(title);

        final List<String> labels = new ArrayList<>();
        // Labels copy the caller's list in order, so list index i is wheel position i.
        for (int i = 0; i < type.size(); i++) {
            labels.add("" + type.get(i));
        }
        cycleWheelView1.setLabels(labels);
        try {
            cycleWheelView1.setWheelSize(3);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }

        final String[] str = {""};

        // No setSelection call follows, so the wheel opens at its default position rather than at
        // the TextView's current value.
        cycleWheelView1.setCycleEnable(true);

        cycleWheelView1.setAlphaGradual(0.6f);
        cycleWheelView1.setDivider(Color.parseColor("#abcdef"), 0);
        cycleWheelView1.setSolid(0xFFFFFFFF, 0xFFFFFFFF);
        cycleWheelView1.setLabelColor(Color.BLUE);
        cycleWheelView1.setLabelSelectColor(Color.RED);
        cycleWheelView1.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                str[0] = label;
            }
        });
        final Dialog dialog = new AlertDialog.Builder(activity).setView(view).show();
        DensityUtil densityUtil = new DensityUtil();
        dialog.getWindow().setLayout(densityUtil.dip2px(250), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialogbg);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK writes the last label reported by the wheel into the caller's TextView.
                textView.setText(str[0]);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
    }
    /**
     * 选择孕龄
     */
    public static void selectDay2(Activity activity, TextView days, String title, int time, int minWeek, int endWeek, int minDay, int endDay) {

        final View view = View.inflate(activity, R.layout.dialog_heaith_v2, null);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        final CycleWheelView cycleWheelView1 = (CycleWheelView) view.findViewById(R.id.cycleWheelView1);
        cycleWheelView1.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        // The week wheel shows labels such as "孕12周" for minWeek..endWeek inclusive, and the day
        // wheel below shows labels such as "3天".
        final List<String> labelsWeek = new ArrayList<>();
        for (int i = minWeek; i <= endWeek; i++) {
            labelsWeek.add("孕" + i + "周");
        }
        cycleWheelView1.setLabels(labelsWeek);
        try {
            cycleWheelView1.setWheelSize(3);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        final CycleWheelView cycleWheelView2 = (CycleWheelView) view.findViewById(R.id.cycleWheelView2);
        tv_title.setText(title);
        final List<String> labelsDay = new ArrayList<>();
        for (int i = minDay; i <= endDay; i++) {
            labelsDay.add(i + "天");
        }
        cycleWheelView2.setLabels(labelsDay);
        try {
            cycleWheelView2.setWheelSize(3);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        // Parses text in the same format the OK button writes; for example, "孕12周3天" becomes
        // "12周3天" after removing "孕".
        String trim = days.getText().toString().trim();
        trim = trim.replace("孕", "");

        // Takes everything up to and including the last "周", giving "12周" in the example and 12
        // after stripping. If the text has no "周", lastIndexOf returns -1, the substring is empty
        // and the week falls back to time.
        String Week = trim.substring(0, trim.lastIndexOf("周") + 1);
        String replaceWeek = Week.replace("周", "");//周
        String replaceDay = null;
        int week;
        if (replaceWeek != null && !TextUtils.isEmpty(replaceWeek)) {
            week = Integer.valueOf(replaceWeek);
            Log.e("endtime", week + "");
        } else {
            week = time;
        }

        final String[] str = {""};
        cycleWheelView1.setCycleEnable(true);
        // Week labels start at minWeek, so week 12 with minWeek 4 selects index 8.
        cycleWheelView1.setSelection(week - minWeek);
        cycleWheelView1.setAlphaGradual(0.6f);
        cycleWheelView1.setDivider(Color.parseColor("#abcdef"), 0);
        cycleWheelView1.setSolid(0xFFFFFFFF, 0xFFFFFFFF);
        cycleWheelView1.setLabelColor(Color.BLUE);
        cycleWheelView1.setLabelSelectColor(Color.RED);
        cycleWheelView1.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                str[0] = label;
            }
        });
        if (trim.contains("周")) {
            // The day part sits between the last "周" and the last "天", which is "3" in the
            // example.
            replaceDay = trim.substring(trim.lastIndexOf("周") + 1, trim.lastIndexOf("天"));
        }//天
        // When no day part is found, time keeps the caller's original value and is also used to
        // preselect the day wheel.
        if (replaceDay != null && !TextUtils.isEmpty(replaceDay)) {
            time = Integer.valueOf(replaceDay);
        }
        Log.e("endtime3Day", "minDay:" + minDay + "----time：" + time);
        final String[] str1 = {""};
        cycleWheelView2.setCycleEnable(true);
        // Days are offset by minDay. For example, time 3 with minDay 1 gives index 2, and time 12
        // with minDay 0 gives index 12.
        cycleWheelView2.setSelection(time - minDay);
        cycleWheelView2.setAlphaGradual(0.6f);
        cycleWheelView2.setDivider(Color.parseColor("#abcdef"), 0);
        cycleWheelView2.setSolid(0xFFFFFFFF, 0xFFFFFFFF);
        cycleWheelView2.setLabelColor(Color.BLUE);
        cycleWheelView2.setLabelSelectColor(Color.RED);
        cycleWheelView2.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                str1[0] = label;
            }
        });
        final Dialog dialog = new AlertDialog.Builder(activity).setView(view).show();
        DensityUtil densityUtil = new DensityUtil();
        dialog.getWindow().setLayout(densityUtil.dip2px(250), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialogbg);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two labels are joined, for example "孕12周" plus "3天" giving "孕12周3天", which
                // is the form parsed above when the dialog is opened again.
                days.setText(str[0] + str1[0]);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
    }
}
