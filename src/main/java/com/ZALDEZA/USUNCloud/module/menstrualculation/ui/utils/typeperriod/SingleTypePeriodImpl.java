/*
 * Turns one day's single period type into at most one marked Calendar entry for the calendar view.
 * A switch compares the type stored at construction exactly, so only the listed strings produce an
 * entry; SafePerriod and any unlisted value give an empty map. Each case fills a Calendar.Scheme,
 * then picks a tag from that period's beginning and ending flags on the item, and passes year,
 * month, day i + 1, a colour, the tag and the scheme to CalendarViewManager.getSchemeCalendar. The
 * entry is keyed by the toString of one such Calendar, and an identical second call supplies the
 * stored value.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.typeperriod;

import android.graphics.Color;
import android.util.Log;

import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetMenstrualCycleDataResponse;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.CalendarViewManager;
import com.haibin.calendarview.Calendar;

import java.util.HashMap;
import java.util.Map;

public class SingleTypePeriodImpl extends TypePerriod {

    /**
     * Stores the type that the switch compares against. A null type makes the switch throw a
     * NullPointerException, because a String switch calls hashCode on its value.
     */
    public SingleTypePeriodImpl(String type) {
        this.type = type;
    }

    /**
     * i is zero-based, so i = 4 yields an entry for day 5. Every case except SafePerriod and
     * MenstrualPeriod reads dataItemListBean, so it must be non-null for those types. Each call
     * builds a fresh map with at most one put.
     */
    @Override
    public Map<String, Calendar> getPerriodMap(int year, int month, int i, GetMenstrualCycleDataResponse.PregnantCalendarDataBean.DataItemListBean dataItemListBean) {
        Map<String, Calendar> mapData = new HashMap<>();
        switch (type) {
            // Safe days get no entry, so the map is returned empty.
            case "SafePerriod":

                break;
            // The PredictPeriod scheme carries only its name and never a day value. The position
            // in the predicted period picks leftBg, rightBg or normalBg, all with the same colour.
            // The beginning flag is checked first, so a day flagged as both beginning and ending
            // gets leftBg.
            case "PredictPeriod":
                Calendar.Scheme scheme_PredictPeriod = new Calendar.Scheme();
                scheme_PredictPeriod.setScheme("PredictPeriod");
                if (dataItemListBean.isBeginningOfPredictPeriod()) {
                    //PredictPeriod leftBg
                    Calendar mPredictPeriod_leftBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "leftBg", scheme_PredictPeriod);
                    mapData.put(mPredictPeriod_leftBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "leftBg", scheme_PredictPeriod));
                } else if (dataItemListBean.isEndingOfPredictPeriod()) {
                    //PredictPeriod rightBg
                    Calendar mPredictPeriod_rightBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "rightBg", scheme_PredictPeriod);
                    mapData.put(mPredictPeriod_rightBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "rightBg", scheme_PredictPeriod));
                } else {
                    ///PredictPeriod normalbg
                    Calendar mPredictPeriod_normalBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "normalBg", scheme_PredictPeriod);
                    mapData.put(mPredictPeriod_normalBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "normalBg", scheme_PredictPeriod));
                }

                break;
            case "OvulationPeriod":
                Calendar.Scheme ovulationPeriod = new Calendar.Scheme();
                ovulationPeriod.setScheme("OvulationPeriod");
                // The day value is set only on the ovulation day. With i = 13, only an
                // ovulation-day item carries 14; the other days in the period keep just the name.
                if (dataItemListBean.isIsOvulationDay()) {
                    ovulationPeriod.setDateInt(i + 1);
                }
                Log.e("getDay4s", i + "," + dataItemListBean.isIsOvulationDay());
                // The beginning flag wins over the ending flag, and any day flagged as neither
                // gets the normal ovulation tag.
                if (dataItemListBean.isBeginningOfOvulationPeriod()) {
                    //在前面O点坐标
                    Calendar mOvulationPeriod_Bg_leftBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "leftBg_OvulationPeriod", ovulationPeriod);
                    mapData.put(mOvulationPeriod_Bg_leftBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "leftBg_OvulationPeriod", ovulationPeriod));
                } else if (dataItemListBean.isEndingOfOvulationPeriod()) {
                    //在后面或者是后面加上O 点坐标
                    Calendar mOvulationPeriod_Bg_rightBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "rightBg_OvulationPeriod", ovulationPeriod);
                    mapData.put(mOvulationPeriod_Bg_rightBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "rightBg_OvulationPeriod", ovulationPeriod));
                } else {
                    //O点坐标
                    Calendar mOvulationPeriod_normalBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "normalBg_OvulationPeriod", ovulationPeriod);
                    mapData.put(mOvulationPeriod_normalBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "normalBg_OvulationPeriod", ovulationPeriod));
                }

                break;
            case "Invalid":
                // Invalid days reuse a scheme named OvulationPeriod, dated only on the ovulation
                // day. They always take the single normalBg_SafePerriod_OvulationPeriod tag,
                // whatever the period flags say.
                Calendar.Scheme ovulationPeriod2 = new Calendar.Scheme();
                ovulationPeriod2.setScheme("OvulationPeriod");
                if (dataItemListBean.isIsOvulationDay()) {
                    ovulationPeriod2.setDateInt(i + 1);
                }
                Log.e("getDay4s", i + "," + dataItemListBean.isIsOvulationDay());
                Calendar mOvulationPeriod_normalBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "normalBg_SafePerriod_OvulationPeriod", ovulationPeriod2);
                mapData.put(mOvulationPeriod_normalBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "normalBg_SafePerriod_OvulationPeriod", ovulationPeriod2));
                break;
            case "MenstrualPeriod":
                // Always dated for day i + 1 and always tagged normalBg, with no check of the
                // period flags.
                Calendar.Scheme MenstrualPerriod = new Calendar.Scheme();

                MenstrualPerriod.setScheme("MenstrualPeriod");
                MenstrualPerriod.setDateInt(i + 1);
                Calendar mOvulationPeriod_nnormalBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#ffffff"), "normalBg", MenstrualPerriod);
                mapData.put(mOvulationPeriod_nnormalBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#ffffff"), "normalBg", MenstrualPerriod));
                break;
            // This whole combined string must match exactly. Its position comes from the
            // menstrual-period beginning and ending flags rather than the predict-period flags.
            // The scheme is always dated.
            case "SafePerriod,PredictPeriod,OvulationPeriod":
                Calendar.Scheme safePredictOvulation = new Calendar.Scheme();
                safePredictOvulation.setScheme("SafePerriod,PredictPeriod,OvulationPeriod");
                safePredictOvulation.setDateInt(i + 1);
                if (dataItemListBean.isIsBeginningOfMenstrualPeriod()) {
                    Calendar mSafePredictOvulation_leftBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "leftBg", safePredictOvulation);
                    mapData.put(mSafePredictOvulation_leftBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "leftBg", safePredictOvulation));
                } else if (dataItemListBean.isIsEndingOfMenstrualPeriod()) {
                    Calendar mSafePredictOvulation_rightBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "rightBg", safePredictOvulation);
                    mapData.put(mSafePredictOvulation_rightBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "rightBg", safePredictOvulation));
                } else {
                    Calendar mSafePredictOvulation_normalBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "normalBg", safePredictOvulation);
                    mapData.put(mSafePredictOvulation_normalBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "normalBg", safePredictOvulation));
                }
                break;
            case "EarlyConceptionPeriod":
                //怀孕早期
                Calendar.Scheme EarlyConceptionPeriod = new Calendar.Scheme();

                EarlyConceptionPeriod.setScheme("EarlyConceptionPeriod");
                EarlyConceptionPeriod.setDateInt(i + 1);
                EarlyConceptionPeriod.setOther(dataItemListBean.getRemark());

                if (dataItemListBean.isBeginningOfEarlyConceptionPeriod()) {
                    //在前面加一个左边的角，表示有一个起点或者一个终点
                    Calendar EarlyConceptionPeriod_leftBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFA1A1"), "leftbg_EarlyConceptionPeriod", EarlyConceptionPeriod);
                    mapData.put(EarlyConceptionPeriod_leftBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFA1A1"), "leftbg_EarlyConceptionPeriod", EarlyConceptionPeriod));

                } else if (dataItemListBean.isEndingOfEarlyConceptionPeriod()) {
                    //加一个右边的角，或在后面加一个右边的角
                    Calendar EarlyConceptionPeriod_RightBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFA1A1"), "rightbg_EarlyConceptionPeriod", EarlyConceptionPeriod);
                    mapData.put(EarlyConceptionPeriod_RightBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFA1A1"), "rightbg_EarlyConceptionPeriod", EarlyConceptionPeriod));
                } else {
                    //normalbg
                    Calendar EarlyConceptionPeriod_normalBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFA1A1"), "normalbg_EarlyConceptionPeriod", EarlyConceptionPeriod);
                    mapData.put(EarlyConceptionPeriod_normalBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFA1A1"), "normalbg_EarlyConceptionPeriod", EarlyConceptionPeriod));
                }

                break;
            case "MidConceptionPeriod":
                //怀孕中期
                Calendar.Scheme MidConceptionPeriod = new Calendar.Scheme();

                MidConceptionPeriod.setScheme("MidConceptionPeriod");
                MidConceptionPeriod.setDateInt(i + 1);
                MidConceptionPeriod.setOther(dataItemListBean.getRemark());
                // The remark is null-checked first, so a missing remark skips the comparison. The
                // item is logged only for this one remark value, and drawing is unaffected.
                if (dataItemListBean.getRemark() != null && dataItemListBean.getRemark().equals("孕13周")) {
                    Log.e("dataItemList", dataItemListBean.toString());
                }
                // As in the other stages, the beginning flag is tested before the ending flag, so
                // a one-day stage gets the left tag.
                if (dataItemListBean.isBeginningOfMidConceptionPeriod()) {
                    //在前面加一个左边的角，表示有一个起点或者一个终点
                    Calendar MidConceptionPeriod_NormalBRightg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#A1D8FF"), "leftbg_MidConceptionPeriod", MidConceptionPeriod);
                    mapData.put(MidConceptionPeriod_NormalBRightg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#A1D8FF"), "leftbg_MidConceptionPeriod", MidConceptionPeriod));

                } else if (dataItemListBean.isEndingOfMidConceptionPeriod()) {
                    //加一个右边的角，或在后面加一个右边的角
                    Calendar MidConceptionPeriod_rightBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#A1D8FF"), "rightbg_MidConceptionPeriod", MidConceptionPeriod);
                    mapData.put(MidConceptionPeriod_rightBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#A1D8FF"), "rightbg_MidConceptionPeriod", MidConceptionPeriod));
                } else {
                    Calendar MidConceptionPeriod_rightBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#A1D8FF"), "normalbg_MidConceptionPeriod", MidConceptionPeriod);
                    mapData.put(MidConceptionPeriod_rightBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#A1D8FF"), "normalbg_MidConceptionPeriod", MidConceptionPeriod));
                }

                break;
            case "LateConceptionPeriod":
                // Follows the same scheme, remark and tag pattern as the two earlier stages, using
                // this stage's flags and colour.
                Calendar.Scheme LateConceptionPeriod = new Calendar.Scheme();
                LateConceptionPeriod.setScheme("LateConceptionPeriod");
                LateConceptionPeriod.setDateInt(i + 1);
                LateConceptionPeriod.setOther(dataItemListBean.getRemark());
                if (dataItemListBean.isBeginningOfLateConceptionPeriod()) {
                    //在前面加一个左边的角，表示有一个起点或者一个终点
                    Calendar LateConceptionPeriod_leftbg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFD28B"), "leftbg_LateConceptionPeriod", LateConceptionPeriod);
                    mapData.put(LateConceptionPeriod_leftbg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFD28B"), "leftbg_LateConceptionPeriod", LateConceptionPeriod));

                } else if (dataItemListBean.isEndingOfLateConceptionPeriod()) {
                    //加一个右边的角，或在后面加一个右边的角
                    Calendar LateConceptionPeriod_Rightbg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFD28B"), "rightbg_LateConceptionPeriod", LateConceptionPeriod);
                    mapData.put(LateConceptionPeriod_Rightbg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFD28B"), "rightbg_LateConceptionPeriod", LateConceptionPeriod));
                } else {
                    Calendar LateConceptionPeriod_rightBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFD28B"), "normalbg_LateConceptionPeriod", LateConceptionPeriod);
                    mapData.put(LateConceptionPeriod_rightBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFD28B"), "normalbg_LateConceptionPeriod", LateConceptionPeriod));
                }
                break;
        }


        // The map is empty when the type matched no case or was SafePerriod.
        return mapData;
    }
}
