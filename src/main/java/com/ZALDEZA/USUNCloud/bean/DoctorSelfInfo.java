/*
 * Holds doctor profile records as plain public fields with no logic of its own. The outer object
 * carries only the DoctorDetail list, which stays null until something assigns it. Each entry
 * groups identity numbers, display text and integer flags.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class DoctorSelfInfo
{

    public List<DoctorDetailBean> DoctorDetail;

    public static class DoctorDetailBean {
        public String NickName;
        public String UserName;
        public int DoctorId;
        public int UserID;
        public int ProfessionalId;
        public String Icon;
        public String Gender;
        public String Experience;
        public String Major;
        public String abstractX;
        public String ConsultingFees;
        public String LocationName;
        public String HospitalName;
        public String PurchasedCnt;
        /**
         * IsOpen, ConsultState, IsVisit and IsPushMessage are plain ints, so an entry where they
         * were never set reads 0, not null; the fee and purchase count are strings and need
         * parsing before arithmetic.
         */
        public int IsOpen;
        public int ConsultState;
        public String CreateTime;
        public int DertifiedNum;
        public String CertificateImages;
        public String CertificateNum;
        public int IsVisit;
        public int IsPushMessage;
    }
}
