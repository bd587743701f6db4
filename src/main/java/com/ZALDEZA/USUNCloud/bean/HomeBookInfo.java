/*
 * Holds a list of issue records, null until assigned, each with codes, names, dates, image and
 * link strings and int ordering and status values.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

/**
 * 描述：尤氏期刊  中间的列表
 */

public class HomeBookInfo
{

    public List<PeriodicalclListBean> PeriodicalclList;

    public static class PeriodicalclListBean {

        public int Id;
        public String ReleaseCode;
        public String ReleaseName;
        public String Organizer;
        public String ReleaseDate;
        public String ImageUrl;
        /**
         * Typed Object, so it takes whatever value is assigned and a caller must check its runtime
         * type before treating it as a number or text.
         */
        public Object ImpactFactor;
        public String Url;
        public String SubsetsId;
        public int SerialNumber;
        public int RStatus;
        public String UpdateTime;
        public int UpdateAdminId;
    }
}
