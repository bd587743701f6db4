/*
 * Holds a list of article entries, null until assigned; its nested type has the same fields as
 * HomeBookNewsInfo's, yet the two are separate classes and do not share instances.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class HomeBookWenxianInfo
{


    public List<PeriodicalclNewsListBean> PeriodicalclNewsList;

    public static class PeriodicalclNewsListBean {

        public int Id;
        public String Title;
        public String Summary;
        /**
         * Only Icon0 among the icons is a String; this field and Icon1 and Icon2 are Object and
         * need a runtime type check before use as text.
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
