/*
 * Lists hospital entries, each a Serializable FaceHospitalListBean tied to a DoctorId.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class SurfaceInspectionHosptailInfo {



    public List<FaceHospitalListBean> FaceHospitalList;

    public static class FaceHospitalListBean implements Serializable{
        public int Id;
        public int DoctorId;
        public String HospitalName;
        public String HospitalAddress;
        public String FacePrice;
        public int IsFree;
        public String CreateTime;
        public int RStatus;

        /**
         * This is the only constructor. It fills the name and address and leaves the ids, IsFree
         * and RStatus at 0 and the price and time strings null.
         */
        public FaceHospitalListBean(String hospitalName, String hospitalAddress) {
            HospitalName = hospitalName;
            HospitalAddress = hospitalAddress;
        }
    }
}
