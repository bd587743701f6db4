/*
 * Holds two lists: inspection entries that carry hospital details inline, and item entries that
 * each carry an int Inspection_Id.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class DetectionProjectDetailInfo {


    public List<InspectionListBean> InspectionList;

    public List<InspectionItemListBean> InspectionItemList;

    /**
     * Serializable; Id and InspectionId are separate int fields, both 0 unless set, and SubPrice
     * is a double.
     */
    public static class InspectionListBean implements Serializable {
        public int Id;
        public String Name;
        public String Cls;
        public double SubPrice;
        public String Introduction;
        public String CreateTime;
        public String UpdateTime;
        public int UpdateAdminId;
        public int RStatus;
        public int ROrder;
        public String Remark;
        public int HospitalId;
        public String FacilityImage;
        public String ProcedureImage;
        public String InspectionItemDetails;
        public String HospitalName;
        public String HospitalAddress;
        public String ContactNum;
        public String Latitude;
        public String Longitude;
        public String HospitalIntroduction;
        public String MakeNotice;
        public String Transport;

        public int InspectionId;
    }

    /**
     * Not Serializable, unlike the list type above; every field except Inspection_Id is a String.
     */
    public static class InspectionItemListBean {
        public String Cls;
        public String CodeValue;
        public String CodeName;
        public int Inspection_Id;
    }
}
