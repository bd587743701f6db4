/*
 * Holds a list of notice entries, null until assigned, each with ids, text fields, two key strings
 * and int status values.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class MessageNoticeInfo
{
    public List<MessageListBean> MessageList;

    public static class MessageListBean {

        public int Id;
        public int UserId;
        public String Cls;
        public String Title;
        public String Msg;
        public String Key1;
        public String Key2;
        /**
         * IsPushed, RStatus and IsReaded are ints, so an entry never given them reads 0.
         */
        public int IsPushed;
        public String CreateTm;
        public int RStatus;
        public int IsReaded;
    }
}
