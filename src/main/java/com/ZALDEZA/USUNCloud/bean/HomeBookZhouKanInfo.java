/*
 * Holds a list of issue records, null until assigned, with names, dates, image and link strings
 * and int order and status.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

/**
 * 描述：周刊app
 */

public class HomeBookZhouKanInfo
{
    public List<PeriodicalclListBean> PeriodicalclList;

    /**
     * Carries the same fields as HomeBookInfo.PeriodicalclListBean except ImpactFactor, which is
     * absent here.
     */
    public static class PeriodicalclListBean {

        public int Id;
        public String ReleaseCode;
        public String ReleaseName;
        public String Organizer;
        public String ReleaseDate;
        public String ImageUrl;
        public String Url;
        public String SubsetsId;
        public int SerialNumber;
        public int RStatus;
        public String UpdateTime;
        public int UpdateAdminId;
    }
}
