/*
 * Holds a list of hospital records; coordinates are Strings, while SubPrice is a double.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

/**
 * 医院列表
 */
public class DetectionHosptailAllInfo{

    public List<HospitalListBean> HospitalList;

    /**
     * Has fields only and declares no constructor, so the implicit no-argument one applies.
     */
    public static class HospitalListBean{
        public int Id;
        public String HospitalName;
        public String HospitalAddress;
        public String ContactNum;
        public String Latitude;
        public String Longitude;
        public String Introduction;
        public String logoImage;
        public double SubPrice;
        public String MakeNotice;
        public String Transport;
    }
}
