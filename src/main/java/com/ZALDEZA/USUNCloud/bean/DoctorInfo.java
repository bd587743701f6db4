/*
 * Holds three lists, DoctorList, PatientFailedList and DoctorDetail, all of one Serializable
 * doctor record type.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class DoctorInfo {


    public List<DoctorListBean> DoctorList;

    public List<DoctorListBean> PatientFailedList;

    public List<DoctorListBean> DoctorDetail;


    public static class DoctorListBean implements Serializable {
        /**
         * Id is a String while UserID and DoctorId are ints, so these values cannot be compared
         * directly without a conversion.
         */
        public String Id;
        public int UserID;
        public String HospitalName;
        public String LocationName;
        public int ProfessionalId;
        public String Experience;
        public String ConsultingFees;
        public String PurchasedCnt;
        public String Major;
        public String introduction;
        public String CreateTime;
        public String UserName;
        public String NickName;
        public String Gender;
        public String Icon;
        /**
         * IsFace through DoctorId are not read by anything in this class and are left out of
         * toString.
         */
        public int IsFace;
        public String FaceCondition;
        public String FacePrice;
        public int ReceiveCounts;
        public int FreeCounts;
        public int ConsultState;
        public String BatchNo;
        public int IsOpen;
        public String Price;
        public int DoctorId;

        /**
         * Prints the fields from Id through Icon only, and a null String prints as the text null
         * inside its quotes.
         */
        @Override
        public String toString() {
            return "DoctorListBean{" +
                    "Id=" + Id +
                    ", UserID=" + UserID +
                    ", HospitalName='" + HospitalName + '\'' +
                    ", LocationName='" + LocationName + '\'' +
                    ", ProfessionalId=" + ProfessionalId +
                    ", Experience='" + Experience + '\'' +
                    ", ConsultingFees='" + ConsultingFees + '\'' +
                    ", PurchasedCnt='" + PurchasedCnt + '\'' +
                    ", Major='" + Major + '\'' +
                    ", introduction='" + introduction + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", UserName='" + UserName + '\'' +
                    ", NickName='" + NickName + '\'' +
                    ", Gender='" + Gender + '\'' +
                    ", Icon='" + Icon + '\'' +
                    '}';
        }
    }
}
