/*
 * A text view that acts as a date field. Any click calls show, which seeds a system date picker
 * from the current text or from today. When a date is picked, the text is rewritten in yyyy-MM-dd
 * and the optional DataListener receives both the string and the Date. The listener may be set at
 * any time before a pick, and it is read when the pick happens.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 点击后弹出日期选择的文本框，选中的日期以 yyyy-MM-dd 显示，并通过 DataListener 回调。
 * 已有文字时以该日期作为初始日期，否则为今天。
 */
public class BirthDaySelectTextView extends AppCompatTextView {
    private static final String FORMAT = "yyyy-MM-dd";
    private DataListener listener;

    public BirthDaySelectTextView(Context context) {
        super(context);
        init();
    }

    public BirthDaySelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BirthDaySelectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Clicking the view and calling show directly do the same thing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    /**
     * 弹出日期选择框
     */
    public void show() {
        // The format is created on each call and captured by the callback, so the parse and the
        // later format use the same pattern and locale.
        final SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        String text = getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            try {
                // SimpleDateFormat is lenient by default, so text such as "1990-13-01" is accepted
                // and opens on 1991-01-01.
                calendar.setTime(format.parse(text));
            } catch (ParseException e) {
                // 不是日期格式的文字按今天处理
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar selected = Calendar.getInstance();
                // clear removes the current time of day, so the Date is midnight of the chosen day
                // in the default time zone.
                selected.clear();
                // The picker's month is zero-based, as Calendar expects, so no adjustment is
                // needed; month 4 with day 20 gives "…-05-20".
                selected.set(year, month, dayOfMonth);
                Date date = selected.getTime();
                String dateText = format.format(date);
                setText(dateText);
                // The text is updated even when no listener is set, and the listener receives
                // exactly the text that was shown.
                if (listener != null) {
                    listener.getData(dateText, date);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public interface DataListener {
        void getData(String text, Date date);
    }
}
