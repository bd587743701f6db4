/*
 * Carries two reminder lists of the same bean type, plus int constants REMIN_DMODE_1 to
 * REMIN_DMODE_7 with the values one to seven. RemindUserListBean has no no-arg constructor. Its
 * two constructors each fill a different subset of fields and leave the rest at Java defaults.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class RemindAllInfo {
    /**
     * Both lists hold RemindUserListBean, the same type that PortAllInfo's RemindList uses.
     */
    public List<RemindUserListBean> Remind_User_TimeList;
    public List<RemindUserListBean>  Remind_UserList;

    public static final int REMIN_DMODE_1 = 1;
    public static final int REMIN_DMODE_2 = 2;
    public static final int REMIN_DMODE_3 = 3;
    public static final int REMIN_DMODE_4 = 4;
    public static final int REMIN_DMODE_5 = 5;
    public static final int REMIN_DMODE_6 = 6;
    public static final int REMIN_DMODE_7 = 7;


    public static class RemindUserListBean implements Serializable{
        public int Remind_UserId;
        public String UserId;
        public int UpdateUserId;
        public String CreateTime;
        public String DefaultTimestamp;
        public String UpdateTime;
        public int RStatus;
        public int RemindId;
        public int RemindType;
        public int RemindMode;
        public String RemindHomeContent;
        public String Timestamps;
        public String RemindName;
        public String Remarks;
        public int Enableds;
        public String RemindContent;
        public String ImageUrl;
        public int ImageId;
        public int Sort;

        /**
         * Fills Timestamps, RemindName, Remarks, Enableds, ImageUrl and ImageId. The other ints,
         * such as RemindMode, RemindType and RStatus, stay 0, and the content strings stay null.
         */
        public RemindUserListBean(String timestamps, String remindName, String remarks,int enableds,String imageUrl,int imageId) {
            Timestamps = timestamps;
            RemindName = remindName;
            Remarks = remarks;
            Enableds = enableds;
            ImageUrl = imageUrl;
            ImageId = imageId;
        }

        /**
         * Fills only Timestamps, RemindName and RemindHomeContent. Enableds and ImageId stay 0, so
         * code reading them cannot tell an unset value from a real zero.
         */
        public RemindUserListBean(String timestamps, String remindName,String RemindHomeContent) {
            this.Timestamps = timestamps;
            this.RemindName = remindName;
            this.RemindHomeContent =   RemindHomeContent;
        }
    }
}
