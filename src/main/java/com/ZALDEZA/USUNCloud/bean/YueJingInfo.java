/*
 * Holds period records, and each PeriodListBean carries a second type and data pair beside the
 * first.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class YueJingInfo {

    public List<PeriodListBean> PeriodList;

    public static class PeriodListBean {
        public int Id;
        public int UserId;
        public String RecordData;
        public String RecordType;
        public String Recordvalue;
        /**
         * RecordType2 is an int, unlike the String RecordType, so the two are compared
         * differently.
         */
        public int RecordType2;
        public String RecordData2;
    }
}
