/*
 * Wraps list entries in the single data field, null until assigned. Each DataBean holds ids, title
 * and summary text, int counters and flags, and three separate icon strings.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

/**
 * 描述：生活圈首页
 */

public class FriendsCircleInfo
{
    public List<DataBean> data;

    public  static class DataBean{
        public int Id;
        public int OwnerId;
        public String Title;
        public String Summary;
        public String ReleaseTime;
        public String Cls;
        public String SubCls;
        /**
         * TopLevel through IsClosed are ints, so missing values read 0; Icon0 to Icon2 are three
         * fields, not a list, so a fourth icon has no place here.
         */
        public int TopLevel;
        public int HitCnt;
        public int CommentCnt;
        public int IsPublic;
        public int CommentEnable;
        public int IsClosed;
        public String Icon0;
        public String Icon1;
        public String Icon2;
        public String CommentTime;
        public String UserIcon;
        public String NickName;
    }
}
