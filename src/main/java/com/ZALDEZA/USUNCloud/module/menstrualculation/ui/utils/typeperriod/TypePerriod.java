/*
 * Base class for the period-type drawers. It holds the type string that each subclass constructor
 * sets, plus a static test for whether a type names a single period.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.typeperriod;

import java.util.Arrays;
import java.util.List;

public abstract class TypePerriod implements TypePerriodListener {

    /**
     * Returns true for a type with no comma: "PredictPeriod" gives true and
     * "SafePerriod,MenstrualPeriod" gives false. A null mType throws.
     */
    public static boolean isDataItemLists_GreaterthanOne(String mType) {
        boolean is_DataItem_lsit_LessthanOne = false;

        //多类型周期判断,则拿到多类型周期保存在list,tab读出单类型周期。
        List<String> list = Arrays.asList(mType.split(","));

        //在集合中判断是否有多类型周期的集合
        if (list != null && list.size() > 1) {
            //多类型周期集合
            is_DataItem_lsit_LessthanOne = false;

        } else {
            //单类型周期集合
            is_DataItem_lsit_LessthanOne = true;
        }

        return is_DataItem_lsit_LessthanOne;
    }

    protected String type;
}
