/*
 * Holds a list of consultation records, null until assigned, plus int constants for two fields of
 * each record. Each DataBean gathers doctor display fields, the user's own fields, payment and
 * follow-up state, and patient details in one flat object.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class HomeInheritanceQuestInfo
{
    /**
     * These share the values 0 to 2 with the int DataBean.FollowStatus field; nothing in this
     * class keeps that field within them.
     */
    public static final int FollowStatus_0 = 0;     //订单开始
    public static final int FollowStatus_1 = 1;     //继续追问
    public static final int FollowStatus_2 = 2;     //追问终止
    /**
     * The Cls_ values skip 1 to 3, and DataBean.Cls is a plain int, so any other number is still
     * accepted.
     */
    public static final int Cls_0 = 0;              //专业传宗回复
    public static final int Cls_4 = 4;              //咨询转为追问，怀孕记录，定期回复
    public static final int Cls_5 = 5;              //专家追问中，来信
    public static final int Cls_6 = 6;              //用户追问中，来信
    public List<DataBean> data;

    public static class DataBean
    {

        /**
         * The D-prefixed doctor fields are all strings, including DoctorID and DProfessionalId,
         * while ProfessionalId further down is an int.
         */
        public String DoctorID;
        public String DName;
        public String DIcon;
        public String DGender;
        public String DProfessionalId;
        public String DHospitalName;
        public String DLocationName;
        public int Id;
        public int UserId;
        public String Titles;
        public String Contents;
        public String Imgs;
        public int RoundCnt;
        public String Icon;
        public int Cls;
        public int RStatus;
        public String CreateTime;
        public String PayType;
        public String TradeNo;
        public int PayStatus;
        public String FirstReplyTm;
        public int IsClosed;
        public String NickName;
        public int IsReview;
        public int Ages;
        public int IsReopen;
        /**
         * Held as a String, so a test for the yes case compares with "1", not the int 1.
         */
        public String IsGestation; //是否处于妊娠期 0表示否 1表示是
        public int FollowplanId; //追问图文Id
        public int Followplan_contentId; //最新一条有视图的文字id


        public int IsFree;
        /**
         * TotalFee and Price are strings, so arithmetic on them needs parsing first.
         */
        public String TotalFee;     //咨询费用
        public int FollowStatus;          //当前追问状态

        public String HospitalName;
        public String LocationName;
        public String Major;
        public String Name;                 //患者姓名
        public String Price;
        public String BatchNo;
        public String ConsultationReason;          //患者的病症
        public String CycleDisease;          //周期性病症
        public int DisConsultedId;              //病例id
        public int ProfessionalId;              //职称

        public String EndFollowSummary;
        /**
         * A String here, whereas HomeInhertanceAllInfo holds DisConsultedUserID as an int.
         */
        public String DisConsultedUserID;          //UserId
        public String UserName;
    }

}
