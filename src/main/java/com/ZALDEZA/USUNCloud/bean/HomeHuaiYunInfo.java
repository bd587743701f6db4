/*
 * Holds a list of per-day records, null until assigned, each with a day number, size strings,
 * several description texts and status values.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class HomeHuaiYunInfo
{

    public List<BabycycDetailBean> BabycycDetail;

    public static class BabycycDetailBean {

        /**
         * The only constructor, so no no-argument form exists and every caller must pass these
         * four values; Id, RStatus, introduceType and the other strings keep their defaults of 0
         * or null.
         */
        public BabycycDetailBean(int periodicityday, String weights, String height, String fetalDailyDescription) {
            this.periodicityday = periodicityday;
            this.weights = weights;
            this.height = height;
            FetalDailyDescription = fetalDailyDescription;
        }

        public int Id;
        public int periodicityday;
        public String weights;
        public String height;
        public String PregnantDailyDescription;
        public String FetalDailyDescription;
        public String ExpectantNotice;
        public int introduceType;
        public String remark;
        public String images;
        public int RStatus;
        public String CreateTime;
    }
}
