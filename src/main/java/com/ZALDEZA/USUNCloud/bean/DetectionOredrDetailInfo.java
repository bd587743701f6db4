/*
 * Wraps a single order record, not a list, with payment, P-prefixed personal, hospital and report
 * fields.
 */
package com.ZALDEZA.USUNCloud.bean;

public class DetectionOredrDetailInfo {


    public InspectionOrderListBean InspectionOrderList;

    public static class InspectionOrderListBean {
        public int orderId;
        public String OrderNo;
        public String TradeNo;
        /**
         * TotalFee is a double; PayTime and UpdateTime appear here but not in the list entry type
         * in DetectionOrderAllInfo.
         */
        public double TotalFee;
        public int OrderStatus;
        public int PayStatus;
        public int IsClose;
        public String PayTime;
        public String MakeTime;
        public String RefundTime;
        public String CancelTime;
        public int RStatus;
        public String CreateTime;
        public String UpdateTime;
        public int UpdateAdminId;
        public String PIdCard;
        public String PMobile;
        public String PName;
        public String PName1;
        public String PSex;
        public String Birthday;
        public String Address;
        public String AddressDetails;
        public int OrderType;
        public String ReportUrl;



        /**
         * isDelete is the only boolean field and stays false unless it is set.
         */
        public boolean isDelete;
        public int UserId;
        public String HospitalAddress;
        public String ContactNum;
        public String HospitalName;
        public String Introduction;
        public String InspectionReportImage;
        public String InspectionCode;
        public String Remark;
        public String DUserName;
        public int IsFree;

        public int ListVisible;
        public int InspectionId;
        public int HospitalId;


        public String inspectionName;


        /**
         * HospitalId1 and InspectionId1 are kept apart from the HospitalId and InspectionId fields
         * above.
         */
        public int InspectionId1;
        public int HospitalId1;

        public String SampleStatus;
    }
}
