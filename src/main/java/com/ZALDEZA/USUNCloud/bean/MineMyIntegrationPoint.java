/*
 * Holds a list of daily point records and a single detail record, both null until assigned.
 * Entries can be built empty or as calendar cells from a day, date and flag.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class MineMyIntegrationPoint {
    public List<PointrecordListBean> pointrecord_List;
    public PointrecordListBean pointrecord_Detail;

    public static class PointrecordListBean {
        public int Id;
        public String PointDate;
        public int PointType;
        public int PointNum;
        public int UserId;
        public int RStatus;
        public String CreateTime;
        public boolean isHavePoint;
        public int Day;

        /**
         * Sets only Day, PointDate and isHavePoint; Id, PointType, PointNum and the rest stay 0 or
         * null.
         */
        public PointrecordListBean(int day, String pointDate, boolean isHavePoint) {
            PointDate = pointDate;
            this.isHavePoint  = isHavePoint;
            Day = day;
        }

        /**
         * Needed because the three-argument constructor removes the implicit no-argument one.
         */
        public PointrecordListBean() {
        }
    }
}
