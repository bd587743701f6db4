/*
 * Holds a list of day records whose RecordType is a string code, with nine constants naming the
 * codes "0" through "8".
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class RecordDataDayInfo {

    public List<DataBean> RecordList;

    /**
     * These codes are Strings because RecordType is a String, so compare them with equals, not ==.
     * An unset RecordType is null, so call equals on the constant.
     */
    public static final String RECORD_TYPE_0 = "0";
    public static final String RECORD_TYPE_1 = "1";
    public static final String RECORD_TYPE_2 = "2";
    public static final String RECORD_TYPE_3 = "3";
    public static final String RECORD_TYPE_4 = "4";
    public static final String RECORD_TYPE_5 = "5";
    public static final String RECORD_TYPE_6 = "6";
    public static final String RECORD_TYPE_7 = "7";
    public static final String RECORD_TYPE_8 = "8";


    public static class DataBean {

        public int Id;
        public int UserId;
        public String RecordData;
        public String RecordType;
        public String Recordvalue;
        public String RecordName;
        public String CreateTime;

    }
}
