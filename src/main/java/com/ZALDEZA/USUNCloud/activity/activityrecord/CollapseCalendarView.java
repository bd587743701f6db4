/*
 * Draws a month or week calendar entirely in code: a title row with paging arrows, a weekday
 * header, the week rows and a collapse handle. CalendarManager holds the page, the month or week
 * state, the selection and the day bounds. Every tap asks the manager to change first and then
 * calls render, which rebuilds all day cells from the manager and colours them from arrayData.
 * Nothing is drawn until init supplies a manager; day data set earlier is only stored until then.
 */
package com.ZALDEZA.USUNCloud.activity.activityrecord;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.datecard.CalendarManager;

import org.joda.time.LocalDate;
import org.json.JSONObject;

import java.util.List;

/**
 * 记录日历: a month (or, collapsed, one week) of days. A title row shows the month with ‹ › to
 * page; the handle under the days collapses the month to the selected day's week and back. Days
 * are coloured by the type that setArrayData gives them (月经期, 排卵期, 排卵日 by the strings
 * R.string.yuejingqi/pailuanqi/pailuanri under the key R.string.type); today is bold and the
 * selected day is ringed. Tapping a day between the manager's bounds selects it and reports it;
 * init reports the manager's selected day too.
 */
public class CollapseCalendarView extends LinearLayout {

    /**
     * One label per column, Sunday first. Each week row from the manager is laid out in the same
     * seven equal-width columns.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_PERIOD = 0xFFFF7A9C;
    private static final int COLOR_OVULATION = 0xFFC8A2F5;
    private static final int COLOR_OVULATION_DAY = 0xFF9B59E8;
    private static final int COLOR_SELECTED = 0xFFFF4081;

    /**
     * Null until init. Each click handler checks it first, so taps before init do nothing.
     */
    private CalendarManager manager;
    /**
     * Never null, since setArrayData swaps null for an empty object; typeOf can therefore read it
     * without a check.
     */
    private JSONObject arrayData = new JSONObject();
    private DateSelectListener dateSelectListener;

    private final LinearLayout titleRow;
    private final TextView prevButton;
    private final TextView nextButton;
    private final TextView titleText;
    private final LinearLayout weeksLayout;
    private final TextView collapseHandle;

    public CollapseCalendarView(Context context) {
        this(context, null);
    }

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        prevButton = makeText("\u2039", 22);
        nextButton = makeText("\u203A", 22);
        titleText = makeText("", 16);
        titleRow.addView(prevButton, new LayoutParams(dp(48), dp(40)));
        // Width 0 with weight 1 gives the title all the space left between the two 48dp arrows.
        titleRow.addView(titleText, new LayoutParams(0, dp(40), 1));
        titleRow.addView(nextButton, new LayoutParams(dp(48), dp(40)));
        addView(titleRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // prev() reports whether the page moved, and render runs only when it did.
                if (manager != null && manager.prev()) {
                    render();
                }
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manager != null && manager.next()) {
                    render();
                }
            }
        });

        LinearLayout weekHeader = new LinearLayout(context);
        for (String day : WEEK_DAYS) {
            TextView text = makeText(day, 13);
            text.setTextColor(Color.GRAY);
            weekHeader.addView(text, new LayoutParams(0, dp(28), 1));
        }
        addView(weekHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        weeksLayout = new LinearLayout(context);
        weeksLayout.setOrientation(VERTICAL);
        addView(weeksLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // render replaces this glyph to match the manager's state.
        collapseHandle = makeText("\u25B2", 12);
        collapseHandle.setTextColor(Color.GRAY);
        collapseHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manager != null) {
                    // toggleView switches between month and week, and render redraws the rows and
                    // the handle glyph.
                    manager.toggleView();
                    render();
                }
            }
        });
        addView(collapseHandle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(24)));
    }

    private TextView makeText(String text, int sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    /**
     * Converts dp to pixels with the display density, and the cast drops any fraction: at density
     * 3.0, dp(48) is 144 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 设置日历数据源并显示; the selected day is reported, so its records show without a tap. */
    public void init(CalendarManager manager) {
        // Draws first, then reports the selected day, so a listener set before init gets the day
        // without a tap.
        this.manager = manager;
        render();
        if (dateSelectListener != null) {
            dateSelectListener.onDateSelected(manager.getSelectedDay());
        }
    }

    /** Day types: {"yyyy-MM-dd": {type: yuejingqi | pailuanqi | pailuanri}, ...}. */
    public void setArrayData(JSONObject arrayData) {
        // Only redraws once a manager exists; before init, the data waits for init's render.
        this.arrayData = arrayData == null ? new JSONObject() : arrayData;
        if (manager != null) {
            render();
        }
    }

    public void setDateSelectListener(DateSelectListener listener) {
        this.dateSelectListener = listener;
    }

    /** Shows or hides the month title row. */
    public void setTitleVisible(boolean visible) {
        titleRow.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Selects the day ("yyyy-MM-dd"), shows its month or week and reports it. */
    public void selectDate(String date) {
        // Ignored before init. Rendering and the report happen only when the manager accepts the
        // day.
        if (manager == null) {
            return;
        }
        LocalDate day = LocalDate.parse(date);
        if (manager.selectDay(day)) {
            render();
            if (dateSelectListener != null) {
                dateSelectListener.onDateSelected(day);
            }
        }
    }

    /**
     * Joda's LocalDate.toString gives yyyy-MM-dd, which is the key form in arrayData. The result
     * is null when the day is missing or its object has no type string.
     */
    private String typeOf(LocalDate day) {
        JSONObject info = arrayData.optJSONObject(day.toString());
        if (info == null) {
            return null;
        }
        return info.optString(getResources().getString(R.string.type), null);
    }

    /**
     * Throws away and recreates every day cell and its click listener on each call, then reapplies
     * the fill, ring, text colour and today mark.
     */
    private void render() {
        titleText.setText(manager.getHeaderText());
        prevButton.setEnabled(manager.hasPrev());
        prevButton.setTextColor(manager.hasPrev() ? Color.DKGRAY : Color.LTGRAY);
        nextButton.setEnabled(manager.hasNext());
        nextButton.setTextColor(manager.hasNext() ? Color.DKGRAY : Color.LTGRAY);
        collapseHandle.setText(manager.getState() == CalendarManager.State.MONTH ? "\u25B2" : "\u25BC");

        // The type strings are read once per render and compared with each day's type below.
        String period = getResources().getString(R.string.yuejingqi);
        String ovulation = getResources().getString(R.string.pailuanqi);
        String ovulationDay = getResources().getString(R.string.pailuanri);
        LocalDate today = LocalDate.now();
        LocalDate selected = manager.getSelectedDay();

        weeksLayout.removeAllViews();
        for (List<LocalDate> week : manager.getWeeks()) {
            LinearLayout row = new LinearLayout(getContext());
            for (final LocalDate day : week) {
                TextView cell = makeText(String.valueOf(day.getDayOfMonth()), 14);
                boolean enabled = manager.isEnabled(day);
                boolean inPeriod = manager.isInActivePeriod(day);
                String type = typeOf(day);
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                int fill = Color.TRANSPARENT;
                // A day carries one type string, so at most one fill applies; an unknown or
                // missing type leaves the cell transparent.
                if (period.equals(type)) {
                    fill = COLOR_PERIOD;
                } else if (ovulationDay.equals(type)) {
                    fill = COLOR_OVULATION_DAY;
                } else if (ovulation.equals(type)) {
                    fill = COLOR_OVULATION;
                }
                bg.setColor(fill);
                // The ring is drawn on top of any fill, so a selected period day shows both.
                if (day.equals(selected)) {
                    bg.setStroke(dp(2), COLOR_SELECTED);
                }
                cell.setBackground(bg);
                // Text is white on a filled circle and black on an empty one. Days outside the
                // active period, or not enabled, are dimmed to 0xAAFFFFFF on a fill or light grey
                // otherwise; for example, a disabled period day gets COLOR_PERIOD with 0xAAFFFFFF
                // text.
                int textColor = fill != Color.TRANSPARENT ? Color.WHITE : Color.BLACK;
                if (!inPeriod || !enabled) {
                    textColor = fill != Color.TRANSPARENT ? 0xAAFFFFFF : Color.LTGRAY;
                }
                cell.setTextColor(textColor);
                // Today's number is replaced by 今 in bold, and its fill and ring still apply.
                if (day.equals(today)) {
                    cell.setTypeface(Typeface.DEFAULT_BOLD);
                    cell.setText("今");
                }
                // Cells that are not enabled get no listener, so tapping them does nothing.
                if (enabled) {
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Follows the same path as selectDate: render and report only when the
                            // manager accepts the day.
                            if (manager.selectDay(day)) {
                                render();
                                if (dateSelectListener != null) {
                                    dateSelectListener.onDateSelected(day);
                                }
                            }
                        }
                    });
                }
                // Seven cells share the row width equally, each 40dp tall with 3dp and 2dp
                // margins.
                LayoutParams params = new LayoutParams(0, dp(40), 1);
                params.setMargins(dp(3), dp(2), dp(3), dp(2));
                row.addView(cell, params);
            }
            weeksLayout.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Called from init, selectDate and day taps, always after render has shown the new selection.
     */
    public interface DateSelectListener {
        void onDateSelected(LocalDate date);
    }
}
