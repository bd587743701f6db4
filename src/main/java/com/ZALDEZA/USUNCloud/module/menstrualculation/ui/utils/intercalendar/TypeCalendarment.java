/*
 * Defines the string tags a calendar day can carry and the string keys for its background style,
 * with each set grouped under a source-only @StringDef annotation so lint can check fields and
 * parameters marked with it. Day types are either single names or comma-joined combinations of
 * single names. Code that compares these strings depends on their exact spelling, including
 * "Perriod", so a value cannot change without changing every place that produces or matches it.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.intercalendar;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface TypeCalendarment {

    // 当前日期的类型

    String TYPE_MenstrualPeriod = "MenstrualPeriod";

    String TYPE_SafePerriod = "SafePerriod";

    String TYPE_OvulationPeriod = "OvulationPeriod";
    String TYPE_PredictPeriod = "PredictPeriod";
    /**
     * A day with no recorded event can still combine with a menstrual day, as in
     * Invalid_MenstrualPeriod.
     */
    String TYPE_Invalid = "Invalid";//这个日期没有记录月经事件
    /**
     * A combined value is the single names joined by commas with no spaces, in the order written.
     * It is a value in its own right, so it never equals any one of its parts.
     */
    String TYPE_PredictPeriod_OvulationPeriod = "SafePerriod,PredictPeriod,OvulationPeriod";
    String TYPE_PredictPeriod_MenstruaPeriod = "SafePerriod,OvulationPeriod,MenstrualPeriod";
    String TYPE_EarlyConceptionPeriod = "EarlyConceptionPeriod";//怀孕早期
    String TYPE_MidConceptionPeriod = "MidConceptionPeriod";    //怀孕中期
    String TYPE_LateConceptionPeriod = "LateConceptionPeriod";//怀孕晚期

    String SafePerriod_OvulationPeriod = "SafePerriod,OvulationPeriod";//安全期+排卵期
    String SafePerriod_MenstrualPeriod = "SafePerriod,MenstrualPeriod";//安全期+月经期
    String Invalid_MenstrualPeriod = "Invalid,MenstrualPeriod";       //没有记录事件+月经期，优先显示月经期


    /**
     * With SOURCE retention this annotation is dropped after compiling and only drives lint, so a
     * new day type must be added both as a constant and to this list.
     */
    @StringDef({TYPE_MenstrualPeriod, TYPE_SafePerriod, TYPE_OvulationPeriod, TYPE_PredictPeriod, TYPE_EarlyConceptionPeriod, TYPE_MidConceptionPeriod, TYPE_LateConceptionPeriod, TYPE_PredictPeriod_MenstruaPeriod, TYPE_PredictPeriod_OvulationPeriod, TYPE_Invalid, SafePerriod_OvulationPeriod, SafePerriod_MenstrualPeriod, Invalid_MenstrualPeriod})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypePeriod {
    }


    String rightbg_EarlyConceptionPeriod = "rightbg_EarlyConceptionPeriod";
    String rightbg_MidConceptionPeriod = "rightbg_MidConceptionPeriod";
    String rightbg_LateConceptionPeriod = "rightbg_LateConceptionPeriod";
    String leftbg_EarlyConceptionPeriod = "leftbg_EarlyConceptionPeriod";
    String leftbg_MidConceptionPeriod = "leftbg_MidConceptionPeriod";
    String leftbg_LateConceptionPeriod = "leftbg_LateConceptionPeriod";
    String normalbg_EarlyConceptionPeriod = "normalbg_EarlyConceptionPeriod";
    String normalbg_MidConceptionPeriod = "normalbg_MidConceptionPeriod";
    String normalbg_LateConceptionPeriod = "normalbg_LateConceptionPeriod";
    /**
     * These three predict-period keys use the bare values "leftBg", "normalBg" and "rightBg", so
     * they must stay distinct from every other background key.
     */
    String leftBg_PredictPeriod = "leftBg";
    String normalBg_PredictPeriod = "normalBg";
    String rightBg_PredictPeriod = "rightBg";
    String leftBg_OvulationPeriod = "leftBg_OvulationPeriod";   //描边
    String normalBg_OvulationPeriod = "normalBg_OvulationPeriod";
    String rightBg_OvulationPeriod = "rightBg_OvulationPeriod";
    String leftBg_TYPE_PredictPeriod_OvulationPeriod = "leftBg_TYPE_PredictPeriod_OvulationPeriod";//描边
    String normalBg_Type_PredictPeriod_OvulationPeriod = "normalBg_Type_PredictPeriod_OvulationPeriod";
    String rightBg_Type_PredictPeriod_OvulationPeriod = "rightBg_Type_PredictPeriod_OvulationPeriod";   //描边
    String normalBg_SafePerriod_OvulationPeriod = "normalBg_SafePerriod_OvulationPeriod";
    String normalBg_SafePerriod_MenstrualPeriod = "SafePerriod_MenstrualPeriod";


    /**
     * Same source-only check as TypePeriod, but for background keys; the two lists are separate.
     */
    @StringDef({rightbg_EarlyConceptionPeriod, rightbg_MidConceptionPeriod, rightbg_LateConceptionPeriod, leftbg_EarlyConceptionPeriod, leftbg_MidConceptionPeriod, leftbg_LateConceptionPeriod, normalbg_EarlyConceptionPeriod, normalbg_MidConceptionPeriod, normalbg_LateConceptionPeriod, leftBg_PredictPeriod, normalBg_PredictPeriod, rightBg_PredictPeriod, leftBg_OvulationPeriod, normalBg_OvulationPeriod, rightBg_OvulationPeriod, leftBg_TYPE_PredictPeriod_OvulationPeriod, normalBg_Type_PredictPeriod_OvulationPeriod, rightBg_Type_PredictPeriod_OvulationPeriod, normalBg_SafePerriod_OvulationPeriod, normalBg_SafePerriod_MenstrualPeriod})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypePeriodBg {
    }

}
