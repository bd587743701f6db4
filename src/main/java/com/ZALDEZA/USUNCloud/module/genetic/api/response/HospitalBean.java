/*
 * Holds a list of hospitals, each an id and name pair, together with a last-modify time string and
 * a Long id. It has a no-argument constructor and an all-fields constructor, and toString prints
 * each field.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

public class HospitalBean implements NonProguard {
    private String HospitalLastmodifyTime;
    private List<HospitalListBean> HospitalList;
    /**
     * Boxed Long, so it can be null; toString prints it as "null" in that case.
     */
    private Long id;

    /**
     * Builds the text field by field; with id 5, time "t" and a null list it gives
     * HospitalBean{id=5, HospitalLastmodifyTime='t', HospitalList=null}.
     */
    @Override
    public String toString() {
        return "HospitalBean{" +
                "id=" + id +
                ", HospitalLastmodifyTime='" + HospitalLastmodifyTime + '\'' +
                ", HospitalList=" + HospitalList +
                '}';
    }

    /**
     * Stores all three arguments as given; the list reference is kept, not copied.
     */
    public HospitalBean(Long id, String hospitalLastmodifyTime,List<HospitalListBean> hospitalList){
            this.id=id;
            this.HospitalLastmodifyTime=hospitalLastmodifyTime;
            this.HospitalList=hospitalList;
    }
    /**
     * Leaves every field null so that setters can fill them later.
     */
    public HospitalBean(){}
    public String getHospitalLastmodifyTime() {
        return HospitalLastmodifyTime;
    }

    public void setHospitalLastmodifyTime(String HospitalLastmodifyTime) {
        this.HospitalLastmodifyTime = HospitalLastmodifyTime;
    }

    public List<HospitalListBean> getHospitalList() {
        return HospitalList;
    }

    public void setHospitalList(List<HospitalListBean> HospitalList) {
        this.HospitalList = HospitalList;
    }
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    /**
     * Static nested id and name pair; its toString quotes both values, for example
     * HospitalListBean{HospitalId='1', HospitalName='A'}.
     */
    public static class HospitalListBean implements NonProguard {

        private String HospitalId;
        private String HospitalName;

        @Override
        public String toString() {
            return "HospitalListBean{" +
                    "HospitalId='" + HospitalId + '\'' +
                    ", HospitalName='" + HospitalName + '\'' +
                    '}';
        }

        public String getHospitalId() {
            return HospitalId;
        }

        public void setHospitalId(String HospitalId) {
            this.HospitalId = HospitalId;
        }

        public String getHospitalName() {
            return HospitalName;
        }

        public void setHospitalName(String HospitalName) {
            this.HospitalName = HospitalName;
        }
    }
}
