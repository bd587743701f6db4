/*
 * Holds a list of consultation summaries, null until assigned, each mixing the request, doctor
 * display fields, payment and follow-up state, and the latest message with unread counts.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class HomeInhertanceAllInfo
{


    public List<DataBean> data;

    /**
     * Serializable, while the outer class is not, so single entries can travel through an object
     * stream on their own.
     */
    public static class DataBean implements Serializable
    {
        public int Id;
        public int UserId;
        public String Titles;
        public String Contents;
        public String Imgs;
        public int RoundCnt;
        public String Icon;
        public int Cls;         //loading状态
        public String FirstReplyTm;
        public String CreateTime;
        public int IsClosed;
        public int RStatus;
        public int IsReview;
        public int DisConsultedId;              //病例id
        public String DName;                 //医生姓名
        public String DIcon;

        public int IsFree;
        public String TotalFee;     //咨询费用
        public int IsReopen;        //是否为追问状态
        public int PayStatus;       //支付状态

        /**
         * DoctorID and DProfessionalId are ints here, while HomeInheritanceQuestInfo holds them as
         * strings, so moving values between the two needs conversion.
         */
        public int DoctorID;
        public int DProfessionalId;
        public String DGender;
        public String DHospitalName;
        public String DLocationName;
        public int FollowStatus;          //当前追问状态
        public String LastMesage;       //最新的回复信息
        public String LastSendTm;       //最新一条反馈的时间
        public int IsReply;             //是否已知
        public int  DisConsultedUserID;   //咨询人id
        public String EndFollowSummary;   //追问结束原因
        /**
         * Both counts are ints that read 0 when the value was never set, which cannot be told
         * apart from a real zero.
         */
        public int MemberCnt;   //讨论组成员
        public int UnreadCnt;   //沟通未读
    }
}
