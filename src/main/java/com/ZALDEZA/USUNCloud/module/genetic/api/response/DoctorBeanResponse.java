/*
 * Holds a doctor list fetched from the server, in the same shape as DepartmentBean: a Long id, a
 * last-modified time String and a list of DoctorListBean id/name pairs, with an empty and a full
 * constructor. Unlike DepartmentBean's nested entries, each DoctorListBean has its own toString,
 * so printing the outer bean shows every doctor's id and name.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

/**
 * Description: 医生
 */
public class DoctorBeanResponse {

    /**
     * id : 1
     */

    private Long id;
    /**
     * The last-modified time is held as raw text; nothing in this class parses or compares it.
     */
    private String DoctorLastmodifyTime;
    /**
     * DoctorId : 1
     */

    private List<DoctorListBean> DoctorList;

    @Override
    public String toString() {
        return "DoctorBeanResponse{" +
                "id=" + id +
                ", DoctorLastmodifyTime='" + DoctorLastmodifyTime + '\'' +
                ", DoctorList=" + DoctorList +
                '}';
    }

    /**
     * The fields are capitalised and the parameters are not, so only id needs the this prefix. The
     * list passed in is stored as given, not copied.
     */
    public DoctorBeanResponse(Long id, String doctorLastmodifyTime, List<DoctorListBean> doctorList) {
        this.id = id;
        DoctorLastmodifyTime = doctorLastmodifyTime;
        DoctorList = doctorList;
    }

    /**
     * Needed because declaring the three-argument constructor removes Java's default one. All
     * fields start null.
     */
    public DoctorBeanResponse() {


    }

    public String getDoctorLastmodifyTime() {
        return DoctorLastmodifyTime;
    }

    public void setDoctorLastmodifyTime(String DoctorLastmodifyTime) {
        this.DoctorLastmodifyTime = DoctorLastmodifyTime;
    }

    /**
     * Returns the held list itself, so changes made through it alter this bean.
     */
    public List<DoctorListBean> getDoctorList() {
        return DoctorList;
    }

    public void setDoctorList(List<DoctorListBean> DoctorList) {
        this.DoctorList = DoctorList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * One doctor entry. DoctorId is numeric text in the sample, such as "1", so it is compared as
     * a String.
     */
    public static class DoctorListBean implements NonProguard {
        /**
         * DoctorId : 1
         */

        private String DoctorId;
        private String DoctorName;

        @Override
        public String toString() {
            return "DoctorListBean{" +
                    "DoctorId='" + DoctorId + '\'' +
                    ", DoctorName='" + DoctorName + '\'' +
                    '}';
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
    }
}
