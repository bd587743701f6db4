/*
 * Holds a list of records, each with int counts and status, and date and time-range values kept as
 * Strings.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class BobyFoetusRecordInfo {

    public List<UserFetalmovementListBean> user_fetalmovementList;

    public static class UserFetalmovementListBean {
        public int Id;
        public int ActualClickNum;
        public int ValidClickNum;
        public int RStatus;
        public String RecordDueDate;
        public String RecordDate;
        public String TimeQuantum;
        public String RecordDateAndRecordDueDate;
        public String CreateTime;
    }
}
