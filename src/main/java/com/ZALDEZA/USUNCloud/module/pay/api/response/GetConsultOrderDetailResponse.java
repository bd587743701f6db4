/*
 * Models the detail reply for one consult order as two nested beans. ConsultOrderDetail holds
 * display strings for the order number, category, patient, doctor, fee, question and creation
 * time. OpPermission holds flags for whether paying or refunding is allowed.
 * OrderPayActivity.getOrderInfo reads five of the detail strings into its text views. Every field
 * is a plain value with a getter and setter, and no validation or conversion happens in this
 * class.
 */
package com.ZALDEZA.USUNCloud.module.pay.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/**
 * 获取咨詢訂單詳情
 */
public class GetConsultOrderDetailResponse implements NonProguard {


    /**
     * ConsultOrderDetail : {"ConsultOrderId":"咨询订单Id","BusinessCategoryCode":"业务类型(TUWEN、DIANHUA、SHANGMEN)，TUWEN:图文，DIANHUA:电话，SHANGMEN上门","BusinessCategoryName":"图文 业务类型名称（图文， 电话，上门）","OrderNo":"订单编号","PatientName":"患者名","PatientSexName":"男 患者性别名称（男，女，未知）","PatientAgeStr":"18岁 患者年龄描述","DoctorId":"医生Id","DoctorName":"医生姓名","DoctorHeadImageUrl":"医生头像Url地址","DoctorTitleTypeCNName":"医生职称CN名称","DoctorHospitalName":"医生所属医院名称","DoctorDepartmentName":"医生所属科室名称","PayTotalFee":"金额 订单需要支付款项总金额","QuestionDescrition":"问题描述 问题描述文字或链接地址","CreateTimeStr":"2016-12-23 10:09 下单时间（今天的只显示时间，不是今天的，显示下单日期和时间）"}
     * OpPermission : {"IsEnablePay":true,"IsEnableRefund":true}
     */

    private ConsultOrderDetailBean ConsultOrderDetail;
    /**
     * Permission flags for the same order; both are primitive booleans, so an unset flag reads as
     * false.
     */
    private OpPermissionBean OpPermission;

    
    /**
     * OrderPayActivity.getOrderInfo calls getters on this result without a null check whenever the
     * outer response is non-null, so that screen expects the reply to include this object.
     */
    public ConsultOrderDetailBean getConsultOrderDetail() {
        return ConsultOrderDetail;
    }

    public void setConsultOrderDetail(ConsultOrderDetailBean ConsultOrderDetail) {
        this.ConsultOrderDetail = ConsultOrderDetail;
    }

    
    public OpPermissionBean getOpPermission() {
        return OpPermission;
    }

    public void setOpPermission(OpPermissionBean OpPermission) {
        this.OpPermission = OpPermission;
    }

    /**
     * Flat holder of server-prepared strings for one order; nothing here parses or combines them,
     * so callers display them as received.
     */
    public static class ConsultOrderDetailBean implements NonProguard {
        /**
         * ConsultOrderId : 咨询订单Id
         * BusinessCategoryCode : TUWEN 业务类型(TUWEN、DIANHUA、SHANGMEN)，TUWEN:图文，DIANHUA:电话，SHANGMEN上门
         * BusinessCategoryName : 图文 业务类型名称（图文，电话，上门）
         * OrderNo : 订单编号
         * PatientName : 患者名
         * PatientSexName : 男 患者性别名称（男，女，未知）
         * PatientAgeStr : 18岁 患者年龄描述
         * DoctorId : 医生Id
         * DoctorName : 医生姓名
         * DoctorHeadImageUrl : 医生头像Url地址
         * DoctorTitleTypeCNName : 医生职称CN名称
         * DoctorHospitalName : 医生所属医院名称
         * DoctorDepartmentName : 医生所属科室名称
         * PayTotalFee : 2500 金额 订单需要支付款项总金额
         * QuestionDescrition : 问题描述 问题描述文字或链接地址
         * CreateTimeStr : 2016-12-23 10:09 下单时间（今天的只显示时间，不是今天的，显示下单日期和时间）
         */

        private String ConsultOrderId;
        /**
         * The activity displays BusinessCategoryName and never reads this code, so the pay screen
         * works the same whatever code value arrives.
         */
        private String BusinessCategoryCode;
        private String BusinessCategoryName;
        /**
         * Display number shown on the pay screen; it is separate from ConsultOrderId, which is the
         * key that request actions carry.
         */
        private String OrderNo;
        private String PatientName;
        private String PatientSexName;
        private String PatientAgeStr;
        private String DoctorId;
        private String DoctorName;
        private String DoctorHeadImageUrl;
        private String DoctorTitleTypeCNName;
        private String DoctorHospitalName;
        private String DoctorDepartmentName;
        /**
         * Stored as a String rather than a number; OrderPayActivity concatenates it onto "" and
         * formats it with SystemUtils.addM, so no arithmetic is done on it. For the sample value
         * 2500, addM receives the string "2500".
         */
        private String PayTotalFee;
        /**
         * OrderPayActivity shows this value in its question-title view.
         */
        private String QuestionDescrition;
        /**
         * Display text rather than a parseable timestamp, because its shape changes depending on
         * whether the order is from today.
         */
        private String CreateTimeStr;

        
        public String getConsultOrderId() {
            return ConsultOrderId;
        }

        public void setConsultOrderId(String ConsultOrderId) {
            this.ConsultOrderId = ConsultOrderId;
        }

        
        public String getBusinessCategoryCode() {
            return BusinessCategoryCode;
        }

        public void setBusinessCategoryCode(String BusinessCategoryCode) {
            this.BusinessCategoryCode = BusinessCategoryCode;
        }

        
        public String getBusinessCategoryName() {
            return BusinessCategoryName;
        }

        public void setBusinessCategoryName(String BusinessCategoryName) {
            this.BusinessCategoryName = BusinessCategoryName;
        }

        
        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        
        public String getPatientName() {
            return PatientName;
        }

        public void setPatientName(String PatientName) {
            this.PatientName = PatientName;
        }

        
        public String getPatientSexName() {
            return PatientSexName;
        }

        public void setPatientSexName(String PatientSexName) {
            this.PatientSexName = PatientSexName;
        }

        
        public String getPatientAgeStr() {
            return PatientAgeStr;
        }

        public void setPatientAgeStr(String PatientAgeStr) {
            this.PatientAgeStr = PatientAgeStr;
        }

        
        public String getDoctorId() {
            return DoctorId;
        }

        public void setDoctorId(String DoctorId) {
            this.DoctorId = DoctorId;
        }

        
        public String getDoctorName() {
            return DoctorName;
        }

        public void setDoctorName(String DoctorName) {
            this.DoctorName = DoctorName;
        }

        
        public String getDoctorHeadImageUrl() {
            return DoctorHeadImageUrl;
        }

        public void setDoctorHeadImageUrl(String DoctorHeadImageUrl) {
            this.DoctorHeadImageUrl = DoctorHeadImageUrl;
        }

        
        public String getDoctorTitleTypeCNName() {
            return DoctorTitleTypeCNName;
        }

        public void setDoctorTitleTypeCNName(String DoctorTitleTypeCNName) {
            this.DoctorTitleTypeCNName = DoctorTitleTypeCNName;
        }

        
        public String getDoctorHospitalName() {
            return DoctorHospitalName;
        }

        public void setDoctorHospitalName(String DoctorHospitalName) {
            this.DoctorHospitalName = DoctorHospitalName;
        }

        
        public String getDoctorDepartmentName() {
            return DoctorDepartmentName;
        }

        public void setDoctorDepartmentName(String DoctorDepartmentName) {
            this.DoctorDepartmentName = DoctorDepartmentName;
        }

        
        public String getPayTotalFee() {
            return PayTotalFee;
        }

        public void setPayTotalFee(String PayTotalFee) {
            this.PayTotalFee = PayTotalFee;
        }

        
        public String getQuestionDescrition() {
            return QuestionDescrition;
        }

        public void setQuestionDescrition(String QuestionDescrition) {
            this.QuestionDescrition = QuestionDescrition;
        }

        
        public String getCreateTimeStr() {
            return CreateTimeStr;
        }

        public void setCreateTimeStr(String CreateTimeStr) {
            this.CreateTimeStr = CreateTimeStr;
        }

    }

    /**
     * Two independent permission flags returned with the order detail.
     */
    public static class OpPermissionBean implements NonProguard {
        /**
         * IsEnablePay : true
         * IsEnableRefund : true
         */

        private boolean IsEnablePay;
        private boolean IsEnableRefund;

        
        /**
         * The getter reads isIsEnablePay because the field already begins with Is and the accessor
         * adds another is prefix; isIsEnableRefund follows the same pattern.
         */
        public boolean isIsEnablePay() {
            return IsEnablePay;
        }

        public void setIsEnablePay(boolean IsEnablePay) {
            this.IsEnablePay = IsEnablePay;
        }

        
        public boolean isIsEnableRefund() {
            return IsEnableRefund;
        }

        public void setIsEnableRefund(boolean IsEnableRefund) {
            this.IsEnableRefund = IsEnableRefund;
        }

    }
}
