/*
 * Holds a list of records that order themselves by their RecordData day through DataBean's
 * compareTo.
 */
package com.ZALDEZA.USUNCloud.bean;

import com.ZALDEZA.USUNCloud.utils.DateUtils;

import java.io.Serializable;
import java.util.List;

public class RecordInfo {

    public List<DataBean> RecordList;

    public static class DataBean implements Serializable,Comparable<DataBean>{
        public int Id;
        public int UserId;
        public String RecordData;
        public String RecordType;
        public String Recordvalue;
        public String RecordName;
        public String Imgs;
        public String CreateTime;

        // Sorts by record date, newest first
        @Override
        public int compareTo(DataBean another) {
            if (null != another) {
                // Appending a midnight time lets the date-only RecordData go through
                // DateUtils.parseDateTimeMillis, so only the day counts toward the order.
                long otherTime = DateUtils.parseDateTimeMillis(another.RecordData +" 00:00:00");
                long thisTime = DateUtils.parseDateTimeMillis(RecordData+" 00:00:00");
                // If the other record's day is later, this returns 1, which places the other
                // record ahead of this one. Equal days return 0.
                if (otherTime > thisTime) {
                    return 1;
                }else if (otherTime == thisTime) {
                    return 0;
                }
            }
            // Reached when this record's day is later, and also when another is null, which puts
            // this record first.
            return -1;
        }
    }



}
