/*
 * Holds appointment records: a list of FaceMakeListBean, one detail record of the same type, and
 * seven int status codes. The record mixes patient, doctor and hospital fields. Its payment
 * values, FacePrice and TotalFee, are Strings, so arithmetic on them needs parsing first.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class SurFaceInspectionInfo {

    public List<FaceMakeListBean> FaceMakeList;
    public FaceMakeListBean FaceMakeDetail;

    /**
     * Codes 3 through 6 are all cancelled states that differ only in who cancelled or failed to
     * attend, so a cancellation check must cover that whole range. Code 7 is the finished state.
     */
    public static final int SURFACE_COMMENT_1 = 1;//待评价
    public static final int SURFACE_AGREE_2 = 2;// 医生确定
    public static final int SURFACE_CNACLE_PATIENT_3 = 3; //已取消患者取消
    public static final int SURFACE_CNACLE_DOCTOR_4 = 4; //已取消 医生取消
    public static final int SURFACE_RUFUSE_DOCTOR_5 = 5; //已取消 医生拒绝
    public static final int SURFACE_NO_GO_DOCTOR_OR_PATIENT_6 = 6; //已取消 医生或患者没去
    public static final int SURFACE_SURE_7 = 7; //已完成


    public static class FaceMakeListBean {
        public int Id;
        public String UserName;
        public String NickName;
        public String DHospitalName;
        public String DLocationName;
        public String DBirthday;
        public String DGender;
        public String DIcon;
        public String DNickName;
        public String DUserName;
        public String BatchNo;
        public String MakePhone;
        public String HospitalAddress;
        public String MakeTime;
        public int MakeHospitalId;
        public String HospitalName;
        public int MakePeriodType;
        public String MakePeriod;
        public String Birthday;
        public String Gender;
        public String CreateTime;
        public String Titles;
        public String ConsultationReason;
        public String FacePrice;
        public int DisConsultedUserID;
        public int RStatus;
        public int DProfessionalId;
        public int IsFree;
        public String TradeNo;
        public int DoctorMakeRtatus;
        public int UserMakeRtatus;
        public int IsClosed;
        public int Cls;
        public String Contents;
        public String Imgs;
        public int UserId;
        /**
         * DoctorID and DisConsultedUserID are separate from UserId, and all three are plain ints
         * that default to 0 when not filled.
         */
        public int DoctorID;
        public String TotalFee;
    }



}
