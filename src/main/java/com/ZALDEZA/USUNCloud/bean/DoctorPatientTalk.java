/*
 * Holds two comment lists of one entry type plus a list of round counts; the entries sort by
 * creation time and then by id, with times parsed through DateUtils. The outer class is
 * Serializable, but its nested types do not implement that interface.
 */
package com.ZALDEZA.USUNCloud.bean;

import com.ZALDEZA.USUNCloud.utils.DateUtils;

import java.io.Serializable;
import java.util.List;

public class DoctorPatientTalk implements Serializable {


    /**
     * SEND_STATE_0 to SEND_STATE_2 are the int values 0 to 2; no field in this class is compared
     * with them.
     */
    public static final int SEND_STATE_0 = 0;
    public static final int SEND_STATE_1 = 1;
    public static final int SEND_STATE_2 = 2;


    public List<DisConsultedCommentListBean> DisConsulted_CommentList;
    public List<DisConsultedCommentListBean> DisConsulted_followList;

    /**
     * Each RoundCntBean holds one int, and each comment entry also has its own RoundCnt field.
     */
    public List<RoundCntBean> RoundCnt;


    public static class RoundCntBean {
        public int RoundCnt;
    }

    public static class DisConsultedCommentListBean implements Comparable<DisConsultedCommentListBean> {
        public int DisConsulted_CommentId;
        public int DisConsultedId;
        public String Imgs;
        public String Detail;
        public int CommentType;
        public int UserId;
        public String UserName;
        public String Icon;
        public String Gender;
        public int CommentType1;
        public int RoundCnt;
        public String CreateTime;
        public int Isfollow;


        public String Voices;
        public String VoiceMin;




        public String IsClose;
        public String jumpUrl;

        /**
         * Set only through the constructor's temp argument.
         */
        public boolean isTempData;

        /**
         * This is the only constructor, so no no-argument form exists. It sets fourteen fields and
         * leaves RoundCnt, Isfollow, IsClose and jumpUrl at 0 or null. The parameter ldetail comes
         * before limgs, the reverse of the field order.
         */
        public DisConsultedCommentListBean(int ldisConsulted_CommentId, int ldisConsultedId, String ldetail,
                                           String limgs, int lcommentType, int luserId, String lUserName, String licon,
                                           String lgender, int lcommentType1, String lCreateTime,boolean temp,String Voices,String VoiceMin) {
            DisConsulted_CommentId = ldisConsulted_CommentId;
            DisConsultedId = ldisConsultedId;
            Detail = ldetail;
            Imgs = limgs;
            CommentType = lcommentType;
            UserId = luserId;
            UserName = lUserName;
            Icon = licon;
            Gender = lgender;
            CommentType1 = lcommentType1;
            CreateTime = lCreateTime;
            isTempData = temp;
            this.Voices = Voices;
            this.VoiceMin = VoiceMin;
        }

        // Orders by creation time, then by comment id when the times are equal
        @Override
        public int compareTo(DisConsultedCommentListBean another) {
            // A null argument skips straight to the final -1, which places this entry first.
            if (another != null) {
                // Both CreateTime strings are converted to milliseconds on every call, so a sort
                // parses the same time string many times.
                long anotherTime = DateUtils.parseDateTimeMillis(another.CreateTime);
                long thisTime = DateUtils.parseDateTimeMillis(this.CreateTime);
                // Returns 1 when this entry is later; for example, equal times with id 7 here and
                // id 4 there also return 1, so id 4 sorts first.
                if (anotherTime < thisTime) {
                    return 1;
                } else if (anotherTime == thisTime) {
                    if (another.DisConsulted_CommentId < this.DisConsulted_CommentId) {
                        return 1;
                    } else if (another.DisConsulted_CommentId > this.DisConsulted_CommentId) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
            return -1;
        }
    }


}
