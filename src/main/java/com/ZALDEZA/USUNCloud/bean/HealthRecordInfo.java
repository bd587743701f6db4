/*
 * Holds a list of dated records for one user, null until assigned, with each entry carrying type,
 * day and week counts and an image string.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：我的健康档案
 */

public class HealthRecordInfo
{

    public List<UserPrenatalListBean> UserPrenatalList;

    /**
     * Serializable, unlike the outer class; PrenatalDate is a String while days and weeks are
     * ints, so the two forms are not kept in step here.
     */
    public static class UserPrenatalListBean implements Serializable {
        public int Id;
        public int PrenatalType;
        public int PrenatalDays;
        public String PrenatalDate;
        public int PrenatalWeeks;
        public int UserId;
        public int RStatus;
        public String Imgs;
    }
}
