/*
 * Holds a list of article entries, null until assigned, each Serializable with text, link, three
 * icons, owner display fields and int counters and flags.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class HomeKnowledgeInfo
{

    public List<DataBean> data;

    public static class DataBean implements Serializable
    {
        public int Id;
        public String Title;
        public String Summary;
        public String Cls;
        public String SubCls;
        public String Url;
        public String Icon0;
        public String Icon1;
        public String Icon2;
        public String ReleaseTime;
        public int OwnerId;
        public String NickName;
        public String UserIcon;
        public int TopLevel;
        public int HitCnt;
        public int CommentCnt;
        public int IsPublic;
        public int CommentEnable;
        public int IsClosed;
        public String CommentTime;

        /**
         * The one field past the shared article set; it stays null when never assigned.
         */
        public String SubClsDesc;
    }
}
