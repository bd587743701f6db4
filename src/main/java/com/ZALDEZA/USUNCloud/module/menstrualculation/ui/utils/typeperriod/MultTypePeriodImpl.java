/*
 * Turns one day's multi-period type string into at most one marked Calendar entry for the calendar
 * view. The type stored at construction is tested by substring in a fixed order, so the first
 * match wins: PredictPeriod with OvulationPeriod, then PredictPeriod, then OvulationPeriod, then
 * "SafePerriod,MenstrualPeriod", then the exact "Invalid,MenstrualPeriod" string. Each branch
 * fills a Calendar.Scheme, picks a colour and a tag from the item's beginning and ending flags,
 * and passes year, month, day i + 1, colour, tag and scheme to
 * CalendarViewManager.getSchemeCalendar. A type matching none of these gives an empty map.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.typeperriod;

import android.graphics.Color;
import android.util.Log;

import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetMenstrualCycleDataResponse;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.CalendarViewManager;
import com.haibin.calendarview.Calendar;

import java.util.HashMap;
import java.util.Map;

public class MultTypePeriodImpl extends TypePerriod {

    /**
     * Stores the raw type for getPerriodMap. A null value is not rejected here; it throws later,
     * when the first test calls type.toString().
     */
    public MultTypePeriodImpl(String type) {
        this.type = type;
    }

    /**
     * i is a zero-based day index: every Calendar is built for day i + 1, so i = 0 gives day 1.
     * Each call returns a new map with zero or one entry, because every branch puts at most once.
     */
    @Override
    public Map<String, Calendar> getPerriodMap(int year, int month, int i, GetMenstrualCycleDataResponse.PregnantCalendarDataBean.DataItemListBean dataItemListBean) {
        Map<String, Calendar> mapData = new HashMap<>();
        // Must be tested before the plain PredictPeriod and OvulationPeriod tests, since a type
        // naming both would also match those; for example
        // "SafePerriod,PredictPeriod,OvulationPeriod" lands here.
        if (type.toString().contains("PredictPeriod") && type.toString().contains("OvulationPeriod")) {
            Log.e("getDay2", type + "," + i);
            Calendar.Scheme scheme = new Calendar.Scheme();
            // With MenstrualPeriod also present, the scheme gets that name and day i + 1. The
            // OvulationPeriod test below always holds in this branch, so the name is then
            // replaced, while the day value stays i + 1.
            if (type.toString().contains("MenstrualPeriod")) {
                scheme.setScheme("MenstrualPeriod");
                scheme.setDateInt(i + 1);
            }
            if (type.toString().contains("OvulationPeriod")) {
                scheme.setScheme("OvulationPeriod");
                // Without MenstrualPeriod, the scheme carries a day value only when the item is
                // the ovulation day itself.
                if (dataItemListBean.isIsOvulationDay()) {
                    scheme.setDateInt(i + 1);
                }
            }
            // The item's position in the predicted period chooses the tag: its first day gets a
            // left tag, its last day a right tag with its own colour, and any other day a normal
            // tag.
            if (dataItemListBean.isBeginningOfPredictPeriod()) {
                Calendar beforeOvulationPeriodleftBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "leftBg_TYPE_PredictPeriod_OvulationPeriod", scheme);
                // The key is the toString of one Calendar, and a second call with identical
                // arguments supplies the stored value, so key and value describe the same day.
                mapData.put(beforeOvulationPeriodleftBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "leftBg_TYPE_PredictPeriod_OvulationPeriod", scheme));
            } else if (dataItemListBean.isEndingOfPredictPeriod()) {
                //PredictPeriod_OvulationPeriod_right
                Calendar PredictPeriod_OvulationPeriod_right = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "rightBg_Type_PredictPeriod_OvulationPeriod", scheme);
                mapData.put(PredictPeriod_OvulationPeriod_right.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "rightBg_Type_PredictPeriod_OvulationPeriod", scheme));
            } else {
                //normalBg_Type_PredictPeriod_OvulationPeriod
                Calendar PredictPeriod_OvulationPeriod_normalBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "normalBg_Type_PredictPeriod_OvulationPeriod", scheme);
                mapData.put(PredictPeriod_OvulationPeriod_normalBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "normalBg_Type_PredictPeriod_OvulationPeriod", scheme));
            }

        } else if (type.contains("PredictPeriod")) {
            // This branch handles types naming PredictPeriod without OvulationPeriod. It uses the
            // plain leftBg, rightBg and normalBg tags, all with one colour.
            Log.e("getDay3", (i) + "," + "");
            Calendar.Scheme scheme = new Calendar.Scheme();
            // The scheme is named and dated only when MenstrualPeriod is also in the type;
            // otherwise it is passed on empty.
            if (type.toString().contains("MenstrualPeriod")) {
                scheme.setScheme("MenstrualPeriod");
                scheme.setDateInt(i + 1);
            }
            if (dataItemListBean.isBeginningOfPredictPeriod()) {
                Calendar mPredictPeriod_normalBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "leftBg", scheme);
                mapData.put(mPredictPeriod_normalBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "leftBg", scheme));
            } else if (dataItemListBean.isEndingOfPredictPeriod()) {
                Calendar mPredictPeriod_normalBgrt = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "rightBg", scheme);
                mapData.put(mPredictPeriod_normalBgrt.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "rightBg", scheme));
            } else {
                Calendar mPredictPeriod_nBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "normalBg", scheme);
                mapData.put(mPredictPeriod_nBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFBFBF"), "normalBg", scheme));
            }

        } else if (type.contains("OvulationPeriod")) {
            // This branch handles OvulationPeriod types without PredictPeriod. Three schemes are
            // built first and one is chosen below. The combined-name checks read
            // dataItemListBean.getType(), not the stored type field, so that value must be
            // non-null.
            Log.e("getDay4", i + "," + dataItemListBean.getType());
            Calendar.Scheme ovulationPeriod = new Calendar.Scheme();
            if (dataItemListBean.getType().contains("SafePerriod,OvulationPeriod,MenstrualPeriod")) {
                ovulationPeriod.setScheme("SafePerriod,OvulationPeriod,MenstrualPeriod");
                ovulationPeriod.setDateInt(i + 1);
                Log.e("getDay4", i + "," + "," + "," + dataItemListBean.getType());
            }
            if (dataItemListBean.isEndingOfOvulationPeriod()) {
                ovulationPeriod.setScheme("SafePerriod,OvulationPeriod,MenstrualPeriod");
                ovulationPeriod.setDateInt(i + 1);
            }

            // The plain ovulation scheme always carries its name, but it has a day value only on
            // the ovulation day.
            Calendar.Scheme ovulationPeriod2 = new Calendar.Scheme();
            ovulationPeriod2.setScheme("OvulationPeriod");
            if (dataItemListBean.isIsOvulationDay()) {
                ovulationPeriod2.setDateInt(i + 1);
            }

            // This scheme is chosen only when the day begins a menstrual period, and in that case
            // it carries day i + 1.
            Calendar.Scheme MenstrualPerriod = new Calendar.Scheme();
            MenstrualPerriod.setScheme("SafePerriod,OvulationPeriod,MenstrualPeriod");
            if (dataItemListBean.isIsBeginningOfMenstrualPeriod()) {
                MenstrualPerriod.setDateInt(i + 1);
            }


            // Priority runs from beginning of ovulation, to end of ovulation, to start of
            // menstruation, to the plain case. Inside each, an item type naming all three periods
            // picks the combined scheme; otherwise the plain ovulation scheme is used.
            if (dataItemListBean.isBeginningOfOvulationPeriod()) {
                if (dataItemListBean.getType().contains("SafePerriod,OvulationPeriod,MenstrualPeriod")) {
                    Calendar mOvulationPeriod_Bg_rightBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "rightBg_OvulationPeriod", ovulationPeriod);
                    mapData.put(mOvulationPeriod_Bg_rightBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "leftBg_OvulationPeriod", ovulationPeriod));
                } else {
                    Calendar mOvulationPeriod_Bg_leftBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "leftBg_OvulationPeriod", ovulationPeriod2);
                    mapData.put(mOvulationPeriod_Bg_leftBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "leftBg_OvulationPeriod", ovulationPeriod2));
                }
            } else if (dataItemListBean.isEndingOfOvulationPeriod()) {
                if (dataItemListBean.getType().contains("SafePerriod,OvulationPeriod,MenstrualPeriod")) {
                    Calendar mOvulationPeriod_Bg_rightBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "rightBg_OvulationPeriod", ovulationPeriod);
                    mapData.put(mOvulationPeriod_Bg_rightBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "rightBg_OvulationPeriod", ovulationPeriod));
                } else {
                    Calendar mOvulationPeriod_Bg_rightBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "rightBg_OvulationPeriod", ovulationPeriod2);
                    mapData.put(mOvulationPeriod_Bg_rightBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "rightBg_OvulationPeriod", ovulationPeriod2));
                }
            } else if (dataItemListBean.isIsBeginningOfMenstrualPeriod()) {
                // The menstrual-start day always gets the normalBg tag, whatever the item's
                // combined type is.
                Calendar mOvulationPeriod_nBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "normalBg", MenstrualPerriod);
                mapData.put(mOvulationPeriod_nBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "normalBg", MenstrualPerriod));
            } else {
                if (dataItemListBean.getType().contains("SafePerriod,OvulationPeriod,MenstrualPeriod")) {
                    Calendar mOvulationPeriod_normalBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "normalBg", ovulationPeriod);
                    mapData.put(mOvulationPeriod_normalBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "normalBg", ovulationPeriod));
                } else {
                    Calendar mOvulationPeriod_normalBg = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "normalBg_OvulationPeriod", ovulationPeriod2);
                    mapData.put(mOvulationPeriod_normalBg.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#FFE6BF"), "normalBg_OvulationPeriod", ovulationPeriod2));
                }

            }


        } else if (type.contains("SafePerriod,MenstrualPeriod")) {
            // This is a substring match, so any type containing "SafePerriod,MenstrualPeriod" in
            // that order lands here.
            Log.e("getDay5", (i) + "," + "");
            Calendar.Scheme scheme = new Calendar.Scheme();
            // This test repeats the outer one and so always holds; the scheme therefore always
            // gets the name and day i + 1 and takes the single tag below.
            if (type.toString().contains("SafePerriod,MenstrualPeriod")) {
                scheme.setScheme("SafePerriod,MenstrualPeriod");
                scheme.setDateInt(i+1);
            }

            Calendar Permenstrual = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#9FA2A6"), "SafePerriod_MenstrualPeriod", scheme);
            mapData.put(Permenstrual.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#9FA2A6"), "SafePerriod_MenstrualPeriod", scheme));
        } else if (type.equals("SafePerriod,OvulationPeriod")) {
            Log.e("getDay6", (i) + "," + "");
        }else if(type.equals("Invalid,MenstrualPeriod")){
            // Only an exact match reaches here, unlike the substring tests above. The day is
            // always dated and uses the normalBg tag.
            Calendar.Scheme scheme = new Calendar.Scheme();
            scheme.setScheme("Invalid,MenstrualPeriod");
            scheme.setDateInt(i + 1);
            Calendar InvalidMenstrualPeriod = CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#ffffff"), "normalBg", scheme);
            mapData.put(InvalidMenstrualPeriod.toString(), CalendarViewManager.getSchemeCalendar(year, month, (i + 1), Color.parseColor("#ffffff"), "normalBg", scheme));
        }

        // The map is empty when no branch matched.
        return mapData;
    }
}
