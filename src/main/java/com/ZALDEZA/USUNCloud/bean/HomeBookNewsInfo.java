/*
 * Holds a list of article entries under PeriodicalclNewsList, null until assigned, each with
 * title, summary, times, int counters and flags, icons and a link.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class HomeBookNewsInfo
{

    public List<PeriodicalclNewsListBean> PeriodicalclNewsList;

    public static class PeriodicalclNewsListBean {

        public int Id;
        public String Title;
        public String Summary;
        /**
         * CommentTime, Icon1 and Icon2 are Object while Icon0 is String, so only Icon0 can be read
         * as text without a type check or cast.
         */
        public Object CommentTime;
        public String ExpireTime;
        public String ReleaseTime;
        public int HitCnt;
        public int CommentEnable;
        public int IsClosed;
        public String Icon0;
        public Object Icon1;
        public Object Icon2;
        public String Cls;
        public String SubCls;
        public int TopLevel;
        public int IsPublic;
        public int OwnerId;
        public int CommentCnt;
        public String Url;
    }
}
