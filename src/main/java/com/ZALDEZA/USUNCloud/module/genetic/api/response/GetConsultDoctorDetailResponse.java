/*
 * Holds one doctor's consultation detail as plain fields with getters and setters: doctor,
 * hospital and department info, free and charged consult flags with a price string, and two nested
 * beans for an active order and limit remarks. Nothing here checks or relates the values, so a
 * false flag may come with a null or empty reason and the other way round. Unset booleans read
 * false and unset objects read null, so callers must null-check ActivedConsultOrder and Comment
 * before reading into them.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class GetConsultDoctorDetailResponse implements NonProguard {

    /**
     * Top-level free-consult flag; it sits beside IsEnableFreeConsult in ActivedConsultOrderBean,
     * and this class never makes the two agree.
     */
    private boolean IsAllowFreeConsult;
    private boolean IsAllChargeConsult;
    /**
     * Price kept as text exactly as received; no parsing or currency handling happens here, so
     * callers that need a number must convert it themselves.
     */
    private String ChargePriceStr;
    private String DoctorName;
    private String HospiatalId;
    private String HospitalName;
    private String DepartmentId;
    private String DepartmentName;
    private String TitleTypeCNName;
    private String SkilledIn;
    private String HeadImageUrl;
    /**
     * Null unless set; holds the per-order flags and reasons described in ActivedConsultOrderBean.
     */
    private ActivedConsultOrderBean ActivedConsultOrder;

    /**
     * Free text shown next to the charged-consult flag; its presence is not tied to
     * IsAllChargeConsult by any code here.
     */
    private String DisableChargeConsultReason;
    private String DisableFreeConsultReason;
    /**
     * Null unless set; wraps the two limit remark strings of CommentBean.
     */
    private CommentBean Comment;

    public String getDisableFreeConsultReason() {
        return DisableFreeConsultReason;
    }

    public void setDisableFreeConsultReason(String disableFreeConsultReason) {
        DisableFreeConsultReason = disableFreeConsultReason;
    }

    public String getDisableChargeConsultReason() {
        return DisableChargeConsultReason;
    }

    public void setDisableChargeConsultReason(String disableChargeConsultReason) {
        DisableChargeConsultReason = disableChargeConsultReason;
    }

    public CommentBean getComment() {
        return Comment;
    }

    public void setComment(CommentBean comment) {
        Comment = comment;
    }

    /**
     * Named by putting "is" before the field name IsAllowFreeConsult, so "Is" appears twice; it
     * returns false until the setter runs.
     */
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

    public ActivedConsultOrderBean getActivedConsultOrder() {
        return ActivedConsultOrder;
    }

    public void setActivedConsultOrder(ActivedConsultOrderBean ActivedConsultOrder) {
        this.ActivedConsultOrder = ActivedConsultOrder;
    }

    /**
     * Static nested bean for the active consult order state, so it needs no outer instance; its
     * fields mirror the enable flags and reasons of the outer class and add the order id, tip and
     * pay status.
     */
    public static class ActivedConsultOrderBean implements NonProguard{

        private boolean IsEnableFreeConsult;
        private boolean IsEnableChargeConsult;
        private String DiabledFreeConsultReason;
        private String DiabledChargeConsultReason;
        /**
         * Flag for whether an active order exists; ActivedConsultOrderId, the tip and the pay
         * status are separate fields that this class does not clear or fill when the flag changes.
         */
        private boolean IsHasActivedConsultOrder;
        private String ActivedConsultOrderId;
        private String HasActivedConsultOrderTip;
        /**
         * Pay status kept as a raw string; no set of allowed values is defined here.
         */
        private String ActivedConsultOrderPayStatus;

        public boolean isIsEnableFreeConsult() {
            return IsEnableFreeConsult;
        }

        public void setIsEnableFreeConsult(boolean isEnableFreeConsult) {
            IsEnableFreeConsult = isEnableFreeConsult;
        }

        public boolean isIsEnableChargeConsult() {
            return IsEnableChargeConsult;
        }

        public void setIsEnableChargeConsult(boolean isEnableChargeConsult) {
            IsEnableChargeConsult = isEnableChargeConsult;
        }

        public String getDiabledFreeConsultReason() {
            return DiabledFreeConsultReason;
        }

        public void setDiabledFreeConsultReason(String diabledFreeConsultReason) {
            DiabledFreeConsultReason = diabledFreeConsultReason;
        }

        public String getDiabledChargeConsultReason() {
            return DiabledChargeConsultReason;
        }

        public void setDiabledChargeConsultReason(String diabledChargeConsultReason) {
            DiabledChargeConsultReason = diabledChargeConsultReason;
        }

        public boolean isIsHasActivedConsultOrder() {
            return IsHasActivedConsultOrder;
        }

        public void setIsHasActivedConsultOrder(boolean IsHasActivedConsultOrder) {
            this.IsHasActivedConsultOrder = IsHasActivedConsultOrder;
        }

        public String getActivedConsultOrderId() {
            return ActivedConsultOrderId;
        }

        public void setActivedConsultOrderId(String activedConsultOrderId) {
            ActivedConsultOrderId = activedConsultOrderId;
        }

        public String getHasActivedConsultOrderTip() {
            return HasActivedConsultOrderTip;
        }

        public void setHasActivedConsultOrderTip(String HasActivedConsultOrderTip) {
            this.HasActivedConsultOrderTip = HasActivedConsultOrderTip;
        }

        public String getActivedConsultOrderPayStatus() {
            return ActivedConsultOrderPayStatus;
        }

        public void setActivedConsultOrderPayStatus(String activedConsultOrderPayStatus) {
            ActivedConsultOrderPayStatus = activedConsultOrderPayStatus;
        }
    }

    /**
     * Static nested holder for two remark strings, one for the free limit and one for the charged
     * limit, each null until set.
     */
    public static class CommentBean {
            private String FreeLimitRemark;
            private String ChargeLimitRemark;

            public String getFreeLimitRemark() {
                return FreeLimitRemark;
            }

            public void setFreeLimitRemark(String freeLimitRemark) {
                FreeLimitRemark = freeLimitRemark;
            }

            public String getChargeLimitRemark() {
                return ChargeLimitRemark;
            }

            public void setChargeLimitRemark(String chargeLimitRemark) {
                ChargeLimitRemark = chargeLimitRemark;
            }
    }
}
