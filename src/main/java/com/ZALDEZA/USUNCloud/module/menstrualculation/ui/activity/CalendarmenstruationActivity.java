/*
 * Displays a menstrual-cycle calendar for one month and a record panel for the selected day, and
 * lets the user add or delete period records. At start it derives today's month and day strings,
 * wires the views, and requests both the month's cycle data and today's record. Month data is
 * filtered to the requested month, turned into per-day scheme entries by the TypePerriod classes,
 * and applied to calendarView. The day record fills calendarview and the end-date list behind the
 * wheel picker. Switch events from calendarview go to AddMenstrual, DeleteMenstrual or selectDate,
 * and each successful change reloads both the month and the selected day.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.MainActivity;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.AddMenstrualRecordAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.DeleteMenstrualRecordAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.GetMenstrualCycleDataAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.GetPregnantEverydayRecordDataAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetMenstrualCycleDataResponse;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetPregnantEverydayRecordDataResponse;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.CalendarViewManager;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.popu.FitPopupUtil;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.typeperriod.MultTypePeriodImpl;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.typeperriod.SingleTypePeriodImpl;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.typeperriod.TypePerriod;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.view.CalendarmenstruationView;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.view.MenstruationView;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.view.TextCircleView;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.PregnancyActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.view.CycleWheelView;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.net.utils.DialogUtils.DialogUtils;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.utils.TimeFactoryUtils;
import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.zaldeza.basecommon.fragment.TipMsgFragmentV2;
import com.zaldeza.basecommon.utils.StringUtil;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The android.icu SimpleDateFormat used in onCreate needs API level 24 (N), so the whole activity
 * carries that requirement.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class CalendarmenstruationActivity extends BaseUsunActivity {
    /**
     * Custom view showing the selected day's record and the add/delete switch; it is distinct from
     * calendarView below despite the near-identical name.
     */
    @BindView(R.id.calendarview)
    CalendarmenstruationView calendarview;

    /**
     * Month grid whose current year, month and day serve as "today" throughout this class, and
     * which receives the scheme map built in getCalendarDataV2.
     */
    @BindView(R.id.calendarView)
    CalendarView calendarView;

    @BindView(R.id.iv_chart)
    ImageView ivChart;

    @BindView(R.id.titleview)
    DTitleView titleview;

    @BindView(R.id.iv_today)
    TextCircleView tvToDay;

    @BindView(R.id.btn_coming)
    Button btnComing;

    /**
     * Panel shown instead of calendarview when the selected date lies after today; btn_coming is
     * its button.
     */
    @BindView(R.id.ll_comingDay)
    LinearLayout llComingDay;

    @BindView(R.id.pregantview)
    LinearLayout pregantview;

    @BindView(R.id.menstruationview)
    MenstruationView menstruationview;

    /**
     * Overlay holding the end-date wheel; it is shown only after selectDate and hidden on cancel,
     * after any add or delete result, and when the title callback reports a date change with the
     * today button.
     */
    @BindView(R.id.rl_cycleWheelView)
    RelativeLayout rlCycleWheelView;

    @BindView(R.id.cycleWheelView1)
    CycleWheelView cycleWheelView;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_ok)
    TextView tv_ok;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Drives month navigation on calendarView and reports every selected date back through
     * getTitleMsg in onCreate.
     */
    CalendarViewManager calendarViewManager;

    /**
     * After onCreate, currentDate holds only the two-digit day of month and currentMonth the month
     * without a leading zero; for a formatted value ending in -03-05 they become "05" and "3".
     * beginDate is overwritten by the title callback, onCreate and getAunt, and the getAunt value
     * is the date sent to DeleteMenstrual.
     */
    private String beginDate, currentDate, currentMonth;
    /**
     * Date last chosen by the user; zero means not yet set, and getAunt then fills each zero part
     * from calendarView's current date.
     */
    private int selectMonth, selectDay, selectYear;
    /**
     * isSuccess keeps the switch state from the last getAunt call, so a failed add or delete can
     * put the switch text back.
     */
    private boolean isCheck, isSuccess;
    /**
     * End dates from the last day-record response, used as the wheel items in selectDate.
     */
    private List<String> labels2 = new ArrayList<>();


    /**
     * Shared click handler for the four views registered in onCreate.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                // Both the today button and the coming-day button return the selection to today
                // and show the record panel, so select* must be reset to calendarView's current
                // date to match.
                case R.id.iv_today:
                    //切换到本地时间的当前月
                    calendarViewManager.setlocalToday(0, 0, 0);
                    calendarview.setVisibility(View.VISIBLE);
                    llComingDay.setVisibility(View.GONE);
                    tvToDay.setVisibility(View.GONE);
                    selectDay = calendarView.getCurDay();
                    selectMonth = calendarView.getCurMonth();
                    selectYear = calendarView.getCurYear();
                    break;
                case R.id.btn_coming:
                    calendarViewManager.setlocalToday(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
                    calendarview.setVisibility(View.VISIBLE);
                    llComingDay.setVisibility(View.GONE);
                    selectDay = calendarView.getCurDay();
                    selectMonth = calendarView.getCurMonth();
                    selectYear = calendarView.getCurYear();
                    break;
                // Shows the popup anchored at the chart icon.
                case R.id.iv_chart:
                    new FitPopupUtil(CalendarmenstruationActivity.this).showPopup(view);
                    break;
                // Opens the explanation screen, passing the key that selects the pregnancy text.
                case R.id.pregantview:
                    startActivity(new Intent(CalendarmenstruationActivity.this, ExplainActivity.class).putExtra("explain", "怀孕"));
                    break;
            }
        }
    };
    private CalendarmenstruationView.CalendarmentstruationListener calendarmentstruationListener;
    /**
     * Scheme entries for the displayed month keyed by string; cleared and rebuilt on each month
     * response, then handed to calendarView.
     */
    private Map<String, Calendar> map = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendarmenstruation);
        ButterKnife.bind(this);
        // The substring steps below assume the fixed yyyy-MM-dd layout: chars 5 to the last dash
        // are the month, and everything after the last dash is the day.
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        currentMonth = currentDate.substring(5, currentDate.lastIndexOf("-"));
        // Strips a leading zero so currentMonth matches unpadded month numbers, e.g. "03" becomes
        // "3".
        if (currentMonth.substring(0, 1).equals("0")) {
            currentMonth = currentMonth.substring(1);
        }

        currentDate = currentDate.substring(currentDate.lastIndexOf("-") + 1, currentDate.length());

        setOnCLickListener(listener, ivChart, tvToDay, btnComing, pregantview);
        // The loading dialog must exist before the first getCalendarDataV2 call below, which shows
        // it only when it is not null.
        dialog = DialogUtils.getDialogV3(this);
        calendarmentstruationListener = new CalendarmentstruationListenerImpl();
        calendarview.setListener(calendarmentstruationListener);

        calendarViewManager = new CalendarViewManager(CalendarmenstruationActivity.this, calendarView);
        // getTitleMsg runs each time the manager reports a selected date; isTodayButtonShow
        // chooses between reloading the month and updating the today button and day record.
        calendarViewManager.setCurrentDate(titleview).getLocalYearMonth(new CalendarViewManager.CalendarManagerListener() {
            @Override
            public void getTitleMsg(int year, int month, int day, boolean isTodayButtonShow) {
                beginDate = year + "-" + month + "-" + day;
                selectYear = year;
                selectMonth = month;
                selectDay = day;
                titleview.setTextViewTitle(year + "年" + month + "月");
                Boolean isToday = false;

                // Both dates are parsed at midnight, so a selected date on or before today shows
                // the record panel and any later date shows the coming-day panel; isToday marks
                // the first case.
                if (TimeFactoryUtils.getTimeFromString(calendarView.getCurYear() + "-" + calendarView.getCurMonth() + "-" + calendarView.getCurDay() + " 00:00:00") >= TimeFactoryUtils.getTimeFromString(selectYear + "-" + selectMonth + "-" + selectDay + " 00:00:00")) {
                    calendarview.setVisibility(View.VISIBLE);
                    llComingDay.setVisibility(View.GONE);
                    isToday = true;
                } else {
                    calendarview.setVisibility(View.GONE);
                    llComingDay.setVisibility(View.VISIBLE);
                }
                // When the today button is not to be shown, the whole month is reloaded for the
                // selected year and month.
                if (!isTodayButtonShow) {
                    getCalendarDataV2(selectYear, selectMonth);
                } else {
                    // The full date is compared, so only today hides the today button.
                    if (calendarView.getCurYear() == selectYear && calendarView.getCurMonth() == selectMonth && calendarView.getCurDay() == selectDay) {
                        tvToDay.setVisibility(View.GONE);
                    } else
                        tvToDay.setVisibility(View.VISIBLE);
                    rlCycleWheelView.setVisibility(View.GONE);
                    // The day record is fetched only for today or earlier dates, which matches the
                    // panel made visible above.
                    if (isToday) {
                        getTodayData(selectYear + "-" + selectMonth + "-" + day);
                    }
                }

            }
        });
        // Only the day of month is stored here; the value is replaced by a full date once the
        // title callback or getAunt runs.
        beginDate = calendarView.getCurDay() + "";
        int cursorMonth = calendarView.getCurMonth();
        int cursorYear = calendarView.getCurYear();

        // Initial load for calendarView's current month and day, without waiting for the manager's
        // callback.
        getCalendarDataV2(cursorYear, cursorMonth);
        getTodayData(cursorYear + "-" + cursorMonth + "-" + calendarView.getCurDay());

        titleview.setBackListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back returns to the main activity with CLEAR_TOP and then closes this
                // screen.
                startActivity(new Intent(CalendarmenstruationActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                finish();
            }
        });


    }


    /**
     * Fetches the record for one date, given as year-month-day without zero padding, and feeds
     * calendarview and labels2.
     */
    private void getTodayData(String date) {
        GetPregnantEverydayRecordDataAction action = new GetPregnantEverydayRecordDataAction();
        action.setDate(date);

        HttpManager.getInstance().asyncPost(this, action, new BaseCallBack<GetPregnantEverydayRecordDataResponse>(new Gson().toJson(action)) {

            @Override
            public void onResult(GetPregnantEverydayRecordDataResponse response, String message, int code) {
                // A null response hides the record panel and leaves labels2 with its previous
                // items.
                if (response == null) {
                    calendarview.setVisibility(View.GONE);
                } else {
                    calendarview.setVisibility(View.VISIBLE);
                    calendarview.setTodayDate(response, date);
                    // labels2 is refilled with the end dates on every call. This list is the only
                    // source of the wheel items in selectDate.
                    labels2.clear();
                    if (response.getMenstrualRecordOpContext().getEndDateList() != null) {
                        labels2.addAll(response.getMenstrualRecordOpContext().getEndDateList());
                    }
                }

            }

            // Errors are passed to the base callback only; the panel's visibility is left as it
            // was.
            @Override
            public void onError(ActionException e) {
                super.onError(e);

            }
        });
    }

    /**
     * Loading dialog shared by month requests: shown by getCalendarDataV2 and dismissed in both
     * its result and error callbacks.
     */
    private Dialog dialog;

    private void getCalendarDataV2(int cursorYear, int cursorMonth) {
        // Showing only when not already showing avoids a second show call while another month
        // request is running.
        if (dialog != null) {
            if (!dialog.isShowing())
                dialog.show();
        }

        GetMenstrualCycleDataAction action = new GetMenstrualCycleDataAction();

        // Year and month are sent as unpadded decimal strings.
        action.setMonth(cursorMonth + "");
        action.setYear(cursorYear + "");
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<GetMenstrualCycleDataResponse>() {
            @Override
            public void onError(ActionException e, GetMenstrualCycleDataResponse response) {
                super.onError(e, response);

                if (dialog != null) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onResult(GetMenstrualCycleDataResponse response, String message, int code) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (response != null) {
                    // The flag arrives as a string; when it is "true" the user is asked to set up
                    // period information, and either button closes this activity, opening the
                    // pregnancy setup screen first on OK. The rest of the response is still
                    // processed.
                    if (response.getIsNeedSupplementMenstrualSetting().equals("true")) {

                        TipMsgFragmentV2.newInstance("是否设置经期信息", "确定", "取消",
                                new TipMsgFragmentV2.TipButtonListener() {
                                    @Override
                                    public void onClickOk() {
                                        startActivity(new Intent(CalendarmenstruationActivity.this, PregnancyActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("jump", "true"));
                                        finish();
                                    }

                                    @Override
                                    public void onClickCancle() {
                                        finish();
                                    }
                                }
                        ).show(getSupportFragmentManager(), "PlanforPregnancy");
                    }
                    // PlanforPregnancy and Mother both show the menstruation view; any other
                    // non-empty state shows the pregnancy view, and an empty state leaves both
                    // views unchanged.
                    if (!StringUtil.isEmpty(response.getPregnantState())) {
                        if (response.getPregnantState().equals("PlanforPregnancy")) {
                            menstruationview.setVisibility(View.VISIBLE);
                            pregantview.setVisibility(View.GONE);
                        } else if (response.getPregnantState().equals("Mother")) {
                            pregantview.setVisibility(View.GONE);
                            menstruationview.setVisibility(View.VISIBLE);
                        } else {
                            pregantview.setVisibility(View.VISIBLE);
                            menstruationview.setVisibility(View.GONE);
                        }
                    }
                    // DataItemList and map hold only the current month, so both are cleared per
                    // response; DataItemListAll is only appended to and grows with each response.
                    DataItemList.clear();
                    map.clear();
                    if (response.getPregnantCalendarData().getDataItemList() != null && response.getPregnantCalendarData().getDataItemList().size() > 0) {
                        DataItemListAll.addAll(response.getPregnantCalendarData().getDataItemList());
                        // copy the entries of the requested month, ordered by day
                        for (int i = 0; i < response.getPregnantCalendarData().getDataItemList().size() - 14.0; i++) {
                            for (int k = 0; k < response.getPregnantCalendarData().getDataItemList().size(); k++) {

                                String date = i + 1 + "";
                                String date1 = response.getPregnantCalendarData().getDataItemList().get(k).getDay() + "";
                                String date2 = cursorMonth + "";
                                // Chars 5 to 7 of a yyyy-MM-dd string are the two-digit month, so
                                // cursorMonth is zero-padded (3 becomes "03") before the
                                // comparison. The year is not compared, and items sharing a month
                                // and day are all copied.
                                String date3 = response.getPregnantCalendarData().getDataItemList().get(k).getDateStr().substring(5, 7);
                                if (date2.length() == 1) {
                                    date2 = "0" + date2;
                                }
                                if (date2.equals(date3) && date.equals(date1)) {
                                    // Each match is copied field by field into a new bean, so
                                    // DataItemList holds its own objects and not the response's
                                    // items.
                                    GetMenstrualCycleDataResponse.PregnantCalendarDataBean.DataItemListBean dataItemListBean = new GetMenstrualCycleDataResponse.PregnantCalendarDataBean.DataItemListBean();
                                    dataItemListBean.setType(response.getPregnantCalendarData().getDataItemList().get(k).getType());
                                    dataItemListBean.setBeginningOfEarlyConceptionPeriod(response.getPregnantCalendarData().getDataItemList().get(k).isBeginningOfEarlyConceptionPeriod());
                                    dataItemListBean.setBeginningOfLateConceptionPeriod(response.getPregnantCalendarData().getDataItemList().get(k).isBeginningOfLateConceptionPeriod());
                                    dataItemListBean.setBeginningOfMidConceptionPeriod(response.getPregnantCalendarData().getDataItemList().get(k).isBeginningOfMidConceptionPeriod());
                                    dataItemListBean.setBeginningOfOvulationPeriod(response.getPregnantCalendarData().getDataItemList().get(k).isBeginningOfOvulationPeriod());
                                    dataItemListBean.setBeginningOfPredictPeriod(response.getPregnantCalendarData().getDataItemList().get(k).isBeginningOfPredictPeriod());
                                    dataItemListBean.setEndingOfEarlyConceptionPeriod(response.getPregnantCalendarData().getDataItemList().get(k).isEndingOfEarlyConceptionPeriod());
                                    dataItemListBean.setEndingOfLateConceptionPeriod(response.getPregnantCalendarData().getDataItemList().get(k).isEndingOfLateConceptionPeriod());
                                    dataItemListBean.setEndingOfPredictPeriod(response.getPregnantCalendarData().getDataItemList().get(k).isEndingOfPredictPeriod());
                                    dataItemListBean.setEndingOfMidConceptionPeriod(response.getPregnantCalendarData().getDataItemList().get(k).isEndingOfMidConceptionPeriod());
                                    dataItemListBean.setIsEndingOfMenstrualPeriod(response.getPregnantCalendarData().getDataItemList().get(k).isIsEndingOfMenstrualPeriod());
                                    dataItemListBean.setEndingOfOvulationPeriod(response.getPregnantCalendarData().getDataItemList().get(k).isEndingOfOvulationPeriod());
                                    dataItemListBean.setDateStr(response.getPregnantCalendarData().getDataItemList().get(k).getDateStr());
                                    dataItemListBean.setDay(response.getPregnantCalendarData().getDataItemList().get(k).getDay());
                                    dataItemListBean.setIsBeginningOfMenstrualPeriod(response.getPregnantCalendarData().getDataItemList().get(k).isIsBeginningOfMenstrualPeriod());
                                    dataItemListBean.setIsOvulationDay(response.getPregnantCalendarData().getDataItemList().get(k).isIsOvulationDay());
                                    dataItemListBean.setIsSelected(response.getPregnantCalendarData().getDataItemList().get(k).isIsSelected());
                                    dataItemListBean.setIsToday(response.getPregnantCalendarData().getDataItemList().get(k).isIsToday());
                                    dataItemListBean.setRemark(response.getPregnantCalendarData().getDataItemList().get(k).getRemark());
                                    DataItemList.add(dataItemListBean);
                                }
                            }
                        }

                        // The item's type picks which TypePerriod implementation builds its scheme
                        // entries; both receive the year, month, the index in DataItemList and the
                        // bean. putAll lets later items overwrite earlier entries with the same
                        // key.
                        for (int i = 0; i < DataItemList.size(); i++) {
                            String type = DataItemList.get(i).getType();
                            if (TypePerriod.isDataItemLists_GreaterthanOne(type)) {
                                Log.e("ddd", i + "");
                                TypePerriod singleTypePeriod = new SingleTypePeriodImpl(type);
                                map.putAll(singleTypePeriod.getPerriodMap(cursorYear, cursorMonth, i, DataItemList.get(i)));
                            } else {
                                Log.e("ddd2", i + "");
                                TypePerriod multTypePeriod = new MultTypePeriodImpl(type);
                                map.putAll(multTypePeriod.getPerriodMap(cursorYear, cursorMonth, i, DataItemList.get(i)));
                            }
                        }
                        // The record panel is disabled only when the month returned items.
                        calendarview.setEnabled(false);
                    }
                    // The scheme map is applied also when the month has no items, so an empty
                    // month clears the previous marks.
                    calendarView.setSchemeDate(map);

                }

            }


        });
    }

    /**
     * Items of the requested month, rebuilt per month response.
     */
    private List<GetMenstrualCycleDataResponse.PregnantCalendarDataBean.DataItemListBean> DataItemList = new ArrayList<>();
    private List<GetMenstrualCycleDataResponse.PregnantCalendarDataBean.DataItemListBean> DataItemListAll = new ArrayList<>();


    /**
     * Deletes the record at the given date. On success it hides the wheel and reloads the month
     * and day record for the selected date; on failure it shows the server message and puts the
     * switch back to its state from getAunt.
     */
    private void DeleteMenstrual(String beginDate) {
        DeleteMenstrualRecordAction action = new DeleteMenstrualRecordAction();

        action.setDate(beginDate);
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<Object>() {

            @Override
            public void onError(ActionException e, Object response) {
                super.onError(e, response);
                SystemUtils.shortToast(CalendarmenstruationActivity.this, e.getErrorMsg());
                rlCycleWheelView.setVisibility(View.GONE);

                // isSuccess true restores the on text with state 1, otherwise the off text with
                // state 0.
                if (isSuccess) {
                    calendarview.setSwitchButtonText("开", 1);

                } else {
                    calendarview.setSwitchButtonText("关", 0);
                }
            }

            @Override
            public void onResult(Object response, String message, int code) {
                rlCycleWheelView.setVisibility(View.GONE);
                getCalendarDataV2(selectYear, selectMonth);
                getTodayData(selectYear + "-" + selectMonth + "-" + selectDay);

            }


        });


    }


    /**
     * Receives switch and message events from calendarview and maps each event type to a request.
     */
    public class CalendarmentstruationListenerImpl implements CalendarmenstruationView.CalendarmentstruationListener {

        @Override
        public void getAunt(boolean isChecked, String beginDate, String OccurType) {
            // beginDate here is the date given by the view, and it is what DeleteMenstrual
            // receives.
            isCheck = isChecked;
            CalendarmenstruationActivity.this.beginDate = beginDate;
            isSuccess = isChecked;
            // Any zero part of the selected date falls back to calendarView's current date, so the
            // Add calls below always send a full date.
            if (selectMonth == 0) {
                selectMonth = calendarView.getCurMonth();
            }
            if (selectDay == 0) {
                selectDay = calendarView.getCurDay();
            }
            if (selectYear == 0) {
                selectYear = calendarView.getCurYear();
            }
            // When checked, SelectEndDateAndAdd opens the wheel only on today, Delete and Add
            // always send their request, and other types do nothing.
            if (isChecked) {
                Log.e("OccurType", ",,," + OccurType + isChecked);
                if (OccurType.equals("SelectEndDateAndAdd")) {
                    // Only the day of month is compared: currentDate, e.g. "05", parses to 5 and
                    // is matched against calendarView's current day, and month and year are not
                    // checked.
                    if (calendarView.getCurDay() == Integer.parseInt(currentDate)) {
                        // The wheel is filled before the overlay becomes visible.
                        selectDate();
                        rlCycleWheelView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (OccurType.equals("Delete")) {
                        DeleteMenstrual(CalendarmenstruationActivity.this.beginDate);
                    } else if (OccurType.equals("Add"))
                        AddMenstrual(selectYear + "-" + selectMonth + "-" + selectDay);
                }

            } else {
                // When unchecked, SelectEndDateAndAdd always opens the wheel, Delete is sent only
                // when the day of month matches today, and both Add and None add a record at the
                // selected date.
                Log.e("OccurType2", ",,," + OccurType + isChecked);
                if (OccurType.equals("SelectEndDateAndAdd")) {
                    selectDate();
                    rlCycleWheelView.setVisibility(View.VISIBLE);

                } else {
                    if (OccurType.equals("Delete")) {
                        if (calendarView.getCurDay() == Integer.parseInt(currentDate)) {
                            DeleteMenstrual(CalendarmenstruationActivity.this.beginDate);

                        }
                    } else if (OccurType.equals("Add"))
                        AddMenstrual(selectYear + "-" + selectMonth + "-" + selectDay);
                    else if (OccurType.equals("None")) {
                        AddMenstrual(selectYear + "-" + selectMonth + "-" + selectDay);
                    }


                }


            }

        }

        /**
         * Shows the given message in a one-button tip whose handlers are empty, so pressing the
         * button starts nothing here.
         */
        @Override
        public void Onclick(String msg) {
            TipMsgFragmentV2.newInstance(msg, "确定", null,
                    new TipMsgFragmentV2.TipButtonListener() {
                        @Override
                        public void onClickOk() {

                        }

                        @Override
                        public void onClickCancle() {

                        }
                    }
            ).show(getSupportFragmentManager(), "view");
        }
    }


    /**
     * Adds a record beginning at the given date. The callbacks match DeleteMenstrual: a success
     * hides the wheel and reloads, so labels2 and the scheme map are refreshed, and a failure
     * shows the message and restores the switch text.
     */
    public void AddMenstrual(String beginDateaa) {


        AddMenstrualRecordAction action = new AddMenstrualRecordAction();

        action.setBeginDate(beginDateaa);
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<Object>() {
            @Override
            public void onResult(Object response, String message, int code) {
                rlCycleWheelView.setVisibility(View.GONE);
                getCalendarDataV2(selectYear, selectMonth);
                getTodayData(selectYear + "-" + selectMonth + "-" + selectDay);

            }

            @Override
            public void onError(ActionException e, Object response) {
                super.onError(e, response);
                SystemUtils.shortToast(CalendarmenstruationActivity.this, e.getErrorMsg());
                rlCycleWheelView.setVisibility(View.GONE);

                if (isSuccess) {
                    calendarview.setSwitchButtonText("开", 1);

                } else {
                    calendarview.setSwitchButtonText("关", 0);
                }


            }
        });
    }

    /**
     * Fills the wheel from labels2 and rebinds OK and cancel. Each call sets new listeners on both
     * buttons, replacing the ones from the previous call, each tied to its own selection holder.
     */
    public void selectDate() {

        cycleWheelView.setLabels(labels2);
        try {
            // If the wheel rejects the size, the exception is printed and setup continues with the
            // remaining styling.
            cycleWheelView.setWheelSize(3);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }

        // A one-element array lets the anonymous listener write the chosen label; the empty string
        // means nothing has been chosen yet.
        final String[] labels = {""};

        cycleWheelView.setAlphaGradual(0.6f);

        cycleWheelView.setDivider(Color.parseColor("#abcdef"), 0);
        cycleWheelView.setSolid(-1, -1);
        cycleWheelView.setLabelColor(Color.BLUE);
        cycleWheelView.setLabelSelectColor(Color.RED);
        cycleWheelView.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                // Only the label is kept; the position is not needed because AddMenstrual takes
                // the date text.
                labels[0] = label;
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no wheel selection, the first end date is used, if there is one.
                if (!labels[0].equals("")) {
                    AddMenstrual(labels[0]);
                } else if (!labels2.isEmpty()) AddMenstrual(labels2.get(0));
            }
        });


        // Cancel only hides the overlay and sends no request.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlCycleWheelView.setVisibility(View.GONE);
            }
        });

    }


}
