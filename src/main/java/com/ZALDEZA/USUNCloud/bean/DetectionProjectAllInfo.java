package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目列表
 */
public class DetectionProjectAllInfo {
    public static String lookDetail = "点击查看详情 >>";

    public static String jumpInspectionUrl(InspectionListBean bean) {
        return "usun://InspectionDetial&doctorId=0&InspectionId=" + bean.Id + "&HosptailId=" + bean.HospitalId;
    }

    /**
     * A null Name is joined into the text as "null".
     */
    public static String jumpInspectionDetailUrlContent(InspectionListBean bean) {
        return "项目名称：" + bean.Name;
    }


    public static String jumpOrderDetailUrl(InspectionListBean bean) {
        return "usun://OrderDetail&OrderId=" + bean.orderId;
    }

    /**
     * Puts the order number and the project name on two lines, separated by a newline.
     */
    public static String jumpOrderDetailUrlContent(InspectionListBean bean) {
        return "订单编号：" + bean.orderNo + "\n" +
                "项目名称：" + bean.Name;
    }


    public List<InspectionListBean> InspectionList;

    public static class InspectionListBean implements Serializable {
        public int orderId;
        public String orderNo;
        public int Id;
        public String Name;
        public String Introduction;


        public double SubPrice;
        public String UpdateTime;
        public int HospitalId;
        public int DoctorId;


        /**
         * Fills Name, Id and HospitalId, the fields that jumpInspectionUrl and
         * jumpInspectionDetailUrlContent read; orderId and orderNo stay 0 and null.
         */
        public InspectionListBean(String name, String introduction, int id, int hospitalId) {
            Name = name;
            Introduction = introduction;
            Id = id;
            HospitalId = hospitalId;
        }


        /**
         * Leaves Name and Introduction null, so label text built from such a bean shows "null".
         */
        public InspectionListBean(int doctorId, int id, int hospitalId) {
            DoctorId = doctorId;
            Id = id;
            HospitalId = hospitalId;
        }

        /**
         * Fills orderId, orderNo and Name, the fields that the order link and order text read; Id
         * and HospitalId stay 0.
         */
        public InspectionListBean(int orderId, String name, String introduction, String orderNo) {
            Name = name;
            this.orderId = orderId;
            Introduction = introduction;
            this.orderNo = orderNo;
        }
    }

}
