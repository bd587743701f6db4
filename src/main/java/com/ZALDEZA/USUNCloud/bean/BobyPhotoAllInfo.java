/*
 * Holds a list of Serializable records, each carrying int UserId and Baby_Id values with String
 * text and image fields.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class BobyPhotoAllInfo {

    public List<UserBabyGrowthListBean> User_baby_growthList;

    public static class UserBabyGrowthListBean implements Serializable{
        public int Id;
        public int UserId;
        public String RecordData;
        public String Remarks;
        public String Imgs;
        public String CreateTime;
        public int RStatus;
        public int Baby_Id;
    }
}
