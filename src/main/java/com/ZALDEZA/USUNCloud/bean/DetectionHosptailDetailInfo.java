/*
 * Pairs one hospital record with a list of inspection entries. It also adds a small Serializable
 * map record built from a name, two coordinates and an address.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class DetectionHosptailDetailInfo {


    public HospitalListBean HospitalList;

    /**
     * Reuses DetectionProjectAllInfo.InspectionListBean, so any change to that type also changes
     * what this list holds.
     */
    public List<DetectionProjectAllInfo.InspectionListBean> InspectionList;

    public static class HospitalListBean {
        public String HospitalName;
        public String HospitalAddress;
        public String ContactNum;
        public String Latitude;
        public String Longitude;
        public String HospitalIntroduction;
        public String logoImage;
        public String MakeNotice;
        public String Transport;
    }


    public static class HosptailMap implements Serializable{
        public String HospitalName;
        public String Latitude;
        public String Longitude;
        public String HospitalAddress;

        /**
         * Latitude and Longitude are passed as Strings in that order, between the name and the
         * address; no parsing or range check takes place.
         */
        public HosptailMap(String HospitalName, String Latitude, String Longitude, String HospitalAddress) {
            this.HospitalName = HospitalName;
            this.Latitude = Latitude;
            this.Longitude = Longitude;
            this.HospitalAddress = HospitalAddress;
        }
    }
}
