/*
 * Holds a list of order records and defines int code constants named after the OrderStatus and
 * PayStatus fields.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class DetectionOrderAllInfo {


    /**
     * OrderStatus_0 through OrderStatus_9 cover the ten values 0 to 9, with 0 declared last; the
     * class never compares anything against them.
     */
    public static final int OrderStatus_1 = 1;
    public static final int OrderStatus_2 = 2;
    public static final int OrderStatus_3 = 3;
    public static final int OrderStatus_4 = 4;
    public static final int OrderStatus_5 = 5;
    public static final int OrderStatus_6 = 6;
    public static final int OrderStatus_7 = 7;
    public static final int OrderStatus_8 = 8;
    public static final int OrderStatus_9 = 9;
    public static final int OrderStatus_0 = 0;


    /**
     * PayStatus_0 to PayStatus_3 cover the values 0 to 3.
     */
    public static final int PayStatus_0 = 0;
    public static final int PayStatus_1 = 1;
    public static final int PayStatus_2 = 2;
    public static final int PayStatus_3 = 3;

    public List<InspectionListBean> InspectionList;

    public static class InspectionListBean {
        public int orderId;
        public String OrderNo;
        public String TradeNo;
        public String inspectionName;
        /**
         * TotalFee is a double; HospitalId1 and InspectionId1 are separate fields that sit beside
         * HospitalId and InspectionId.
         */
        public double TotalFee;
        public int OrderStatus;
        public int PayStatus;
        public int IsClose;
        public String MakeTime;
        public String RefundTime;
        public String CancelTime;
        public int RStatus;
        public String CreateTime;
        public int UserId;
        public String PName;
        public int HospitalId;
        public String HospitalName;
        public String HospitalAddress;
        public int HospitalId1;
        public int InspectionId1;
        public int IsFree;
        public int OrderType;
        public String ReportUrl;
        public int InspectionId;

        /**
         * SampleStatus is a String, unlike the int status codes above.
         */
        public String SampleStatus;
    }
}
