/*
 * Represents a department list fetched from the server: a Long id, a last-modified time string and
 * a list of DepartmentListBean id/name pairs. The two constructors let it be built either empty
 * and filled later, or all at once. toString prints every field, but the nested entries have no
 * toString of their own, so each one prints as its class name and hash.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

/**
 * 科室
 */
public class DepartmentBean implements NonProguard {

    /**
     * id : 1
     * DepartmentList : [{"DepartmentId":"1","DepartmentName":"内科"},{"DepartmentId":"2","DepartmentName":"外科"},{"DepartmentId":"3","DepartmentName":"妇产科"},{"DepartmentId":"4","DepartmentName":"儿科"},{"DepartmentId":"5","DepartmentName":"眼科"},{"DepartmentId":"6","DepartmentName":"耳鼻喉科"},{"DepartmentId":"7","DepartmentName":"口腔科"},{"DepartmentId":"8","DepartmentName":"皮肤科"},{"DepartmentId":"9","DepartmentName":"神经科"},{"DepartmentId":"10","DepartmentName":"遗传科"},{"DepartmentId":"11","DepartmentName":"肿瘤科"},{"DepartmentId":"12","DepartmentName":"肝病科"},{"DepartmentId":"13","DepartmentName":"传染病科"},{"DepartmentId":"14","DepartmentName":"中医/针灸科"},{"DepartmentId":"15","DepartmentName":"麻醉科"},{"DepartmentId":"16","DepartmentName":"职业病/精神病科"},{"DepartmentId":"17","DepartmentName":"康复科"},{"DepartmentId":"18","DepartmentName":"预防保健科"},{"DepartmentId":"19","DepartmentName":"康复科"},{"DepartmentId":"20","DepartmentName":"整形/美容外科"},{"DepartmentId":"21","DepartmentName":"医学细胞库/生物工程"},{"DepartmentId":"22","DepartmentName":"中老年保健/老年病科"},{"DepartmentId":"23","DepartmentName":"生态医学工程"},{"DepartmentId":"24","DepartmentName":"药学药剂"},{"DepartmentId":"25","DepartmentName":"什么都开"}]
     */

    private Long id;
    /**
     * The last-modified time is kept as an unparsed String; nothing here compares or formats it.
     */
    private String DepartmentLastmodifyTime;
    /**
     * DepartmentId : 1
     * DepartmentName : 内科
     */

    private List<DepartmentListBean> DepartmentList;

    @Override
    public String toString() {
        return "DepartmentBean{" +
                "id=" + id +
                ", DepartmentLastmodifyTime='" + DepartmentLastmodifyTime + '\'' +
                ", DepartmentList=" + DepartmentList +
                '}';
    }

    /**
     * The constructor parameters start lower-case while the fields start upper-case, so only id
     * needs the this prefix. The list passed in is stored as given, not copied.
     */
    public DepartmentBean(Long id, String departmentLastmodifyTime, List<DepartmentListBean> departmentList) {
        this.id = id;
        DepartmentLastmodifyTime = departmentLastmodifyTime;
        DepartmentList = departmentList;
    }

    /**
     * Java supplies no default constructor once the three-argument one is declared, so this one
     * keeps empty construction possible. All fields start null.
     */
    public DepartmentBean() {


    }

    public String getDepartmentLastmodifyTime() {
        return DepartmentLastmodifyTime;
    }

    public void setDepartmentLastmodifyTime(String DepartmentLastmodifyTime) {
        this.DepartmentLastmodifyTime = DepartmentLastmodifyTime;
    }

    /**
     * Returns the held list itself, so changes made through it alter this bean.
     */
    public List<DepartmentListBean> getDepartmentList() {
        return DepartmentList;
    }

    public void setDepartmentList(List<DepartmentListBean> DepartmentList) {
        this.DepartmentList = DepartmentList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * One department as an id/name pair, both Strings. The sample shows ids as numeric text such
     * as "1", so callers compare them as text.
     */
    public static class DepartmentListBean implements NonProguard {
        private String DepartmentId;
        private String DepartmentName;

        public String getDepartmentId() {
            return DepartmentId;
        }

        public void setDepartmentId(String DepartmentId) {
            this.DepartmentId = DepartmentId;
        }

        public String getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(String DepartmentName) {
            this.DepartmentName = DepartmentName;
        }

    }
}
