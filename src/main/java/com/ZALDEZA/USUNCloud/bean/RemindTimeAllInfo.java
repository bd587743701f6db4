/*
 * Holds one RemindUserTimeDetailBean in remind_UserId and a list of the same type in
 * Remind_User_TimeDetail.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class RemindTimeAllInfo {
    public RemindUserTimeDetailBean remind_UserId;
    public List<RemindUserTimeDetailBean> Remind_User_TimeDetail;

    public static class RemindUserTimeDetailBean{
        public int UserId;
        public String Timestamps;
        public String Remarks;
        public int Enableds;
        public int RStatus;
        public String CreateTime;
        public String UpdateTime;
        public int UpdateUserId;


        public int RemindUser_Id;
        public int TimesSort;
        public int Id;

        /**
         * Sets RemindUser_Id, TimesSort, Timestamps and Enableds. The other ints default to 0 and
         * the strings to null.
         */
        public RemindUserTimeDetailBean(int remindUserId, int timesSort, String timestamps, int enableds) {
            RemindUser_Id = remindUserId;
            TimesSort = timesSort;
            Timestamps = timestamps;
            Enableds = enableds;
        }

        /**
         * Leaves every field at its Java default: 0 for ints and null for strings.
         */
        public RemindUserTimeDetailBean() {
        }
    }
}
