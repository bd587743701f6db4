/*
 * Contract for turning one day's data item into a string-keyed Calendar map; both period-type
 * classes implement it.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.typeperriod;

import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetMenstrualCycleDataResponse;
import com.haibin.calendarview.Calendar;

import java.util.Map;

public interface TypePerriodListener {

    Map<String, Calendar> getPerriodMap(int year, int month, int i, GetMenstrualCycleDataResponse.PregnantCalendarDataBean.DataItemListBean dataItemListBean);
}
