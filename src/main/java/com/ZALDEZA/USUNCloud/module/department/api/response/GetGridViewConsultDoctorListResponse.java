/*
 * Models one page of a consult-doctor listing: paging counters, a match flag and a list of
 * RowsBean doctor entries. Each field is filled by name from the reply and read back through plain
 * accessors; nothing is computed or checked.
 */
package com.ZALDEZA.USUNCloud.module.department.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

public class GetGridViewConsultDoctorListResponse implements NonProguard {

    /**
     * records, page and total are kept as strings, so callers must parse them before doing
     * arithmetic or comparing them as numbers.
     */
    private String records;
    private String page;
    private String total;
    /**
     * This is a primitive, so a reply without the key reads as false rather than as missing.
     */
    private boolean isMatch;
    /**
     * Stays null, not empty, when the reply has no rows key, so iterating it needs a null check.
     */
    private List<RowsBean> rows;

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public boolean isIsMatch() {
        return isMatch;
    }

    public void setIsMatch(boolean isMatch) {
        this.isMatch = isMatch;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One doctor in the listing: the doctor's id, name, title text, skills and photo URL, the
     * hospital and department the doctor belongs to, and the consult pricing flags.
     */
    public static class RowsBean implements NonProguard {

        private String DoctorId;
        /**
         * Both consult flags are primitives, so absent keys read as false.
         */
        private boolean IsAllowFreeConsult;
        private boolean IsAllChargeConsult;
        /**
         * The price arrives as text, so any sum or comparison needs parsing first.
         */
        private String ChargePriceStr;
        private String DoctorName;
        /**
         * The field name is used as spelled, so the reply key must have the same spelling for this
         * field to be filled.
         */
        private String HospiatalId;
        private String HospitalName;
        private String DepartmentId;
        private String DepartmentName;
        private String TitleTypeCNName;
        private String SkilledIn;
        private String HeadImageUrl;

        public String getDoctorId() {
            return DoctorId;
        }

        public void setDoctorId(String DoctorId) {
            this.DoctorId = DoctorId;
        }

        public boolean isIsAllowFreeConsult() {
            return IsAllowFreeConsult;
        }

        public void setIsAllowFreeConsult(boolean IsAllowFreeConsult) {
            this.IsAllowFreeConsult = IsAllowFreeConsult;
        }

        public boolean isIsAllChargeConsult() {
            return IsAllChargeConsult;
        }

        public void setIsAllChargeConsult(boolean IsAllChargeConsult) {
            this.IsAllChargeConsult = IsAllChargeConsult;
        }

        public String getChargePriceStr() {
            return ChargePriceStr;
        }

        public void setChargePriceStr(String ChargePriceStr) {
            this.ChargePriceStr = ChargePriceStr;
        }

        public String getDoctorName() {
            return DoctorName;
        }

        public void setDoctorName(String DoctorName) {
            this.DoctorName = DoctorName;
        }

        public String getHospiatalId() {
            return HospiatalId;
        }

        public void setHospiatalId(String HospiatalId) {
            this.HospiatalId = HospiatalId;
        }

        public String getHospitalName() {
            return HospitalName;
        }

        public void setHospitalName(String HospitalName) {
            this.HospitalName = HospitalName;
        }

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

        public String getTitleTypeCNName() {
            return TitleTypeCNName;
        }

        public void setTitleTypeCNName(String TitleTypeCNName) {
            this.TitleTypeCNName = TitleTypeCNName;
        }

        public String getSkilledIn() {
            return SkilledIn;
        }

        public void setSkilledIn(String SkilledIn) {
            this.SkilledIn = SkilledIn;
        }

        public String getHeadImageUrl() {
            return HeadImageUrl;
        }

        public void setHeadImageUrl(String HeadImageUrl) {
            this.HeadImageUrl = HeadImageUrl;
        }
    }
}
