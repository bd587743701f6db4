/*
 * Holds two lists, message summaries and per-item unread counts, both null until assigned, with
 * Serializable entries.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class MessageCenterInfo
{

    public List<MessageAllListBean> MessageAllList;
    /**
     * Each MessageBean carries a single int count, so this list is a set of numbers wrapped in
     * objects.
     */
    public List<MessageBean> DisConsultedMessageNumList;

    public static class MessageBean implements Serializable
    {
        public int ZXUnreadCnt;
    }

    public static class MessageAllListBean implements Serializable {
        public int UserID;
        public String CreateTm;
        public String Msg;
        public String CodeVal;

        public String CodeCls;
        public String CodeDesc;
        /**
         * Both counts are ints, reading 0 when unset.
         */
        public int msgCount;
        public int msgUnRedCount;
        public String ImageUrl;
    }
}
