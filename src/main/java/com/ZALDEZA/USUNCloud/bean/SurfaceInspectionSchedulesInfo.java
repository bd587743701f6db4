/*
 * Lists schedule slots, each with a date, two int type codes, a start and end time, and doctor and
 * hospital ids.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class SurfaceInspectionSchedulesInfo {
    public List<ScheduleListBean> ScheduleList;

    public static class ScheduleListBean {
        public String ScheduleDate;
        public int CZType;
        public int TZType;
        public String StartTime;
        public String EndTime;
        public int Id;
        public int DoctorId;
        public int HospitalId;
        public int RStatus;
        public String CreateTime;
        public String UpdateTime;

        /**
         * Starts false because the constructor does not set it.
         */
        public boolean isChecked;

        /**
         * Sets ScheduleDate, CZType, TZType and Id. StartTime and EndTime stay null, and DoctorId
         * and HospitalId stay 0.
         */
        public ScheduleListBean(String scheduleDate, int CZType, int TZType, int id) {
            ScheduleDate = scheduleDate;
            this.CZType = CZType;
            this.TZType = TZType;
            Id = id;
        }
    }
}
