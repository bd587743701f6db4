/*
 * Groups one user profile, four counts and five lists. Each count is wrapped in its own one-field
 * class, so reading a count takes two steps, for example fansNum.fansNum. concernList and fansList
 * share one entry type, and so do shareReplyList and shareReplyGetList.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class DoctorFansInfo {


    public UserInfoBean UserInfo;

    public ConcernNumBean concernNum;

    public FansNumBean fansNum;

    public ShareNumBean shareNum;

    /**
     * The field and its type share the name shareReplyNum, which Java allows because type and
     * variable names are resolved separately; if the wrapper is null, shareReplyNum.shareReplyNum
     * throws NullPointerException.
     */
    public shareReplyNum shareReplyNum;

    public List<ConcernListBean> concernList;

    public List<ConcernListBean> fansList;

    public List<ShareListBean> shareList;

    public List<DoctorShareListBean> shareReplyList;

    public List<DoctorShareListBean> shareReplyGetList;

    /**
     * DoctorId and UserID are Strings here; a field cannot be named abstract, a reserved keyword,
     * so the name abstractX is used as it stands.
     */
    public static class UserInfoBean {
        public String UserID;
        public String Icon;
        public String UserName;
        public String NickName;
        public String Gender;
        public int ProfessionalId;
        public String abstractX;
        public int DertifiedNum;
        public String Experience;
        public String HospitalName;
        public String ConsultingFees;
        public String CertificateImages;
        public String CertificateNum;
        public String PurchasedCnt;
        public String Price;
        public int ConsultState;
        public String LocationName;
        public String CreateTime;
        public int IsOpen;
        public String Major;
        public int IsPushMessage;
        public String DoctorId;
        public int IsConcern;

        public int IsVisit;
    }

    public static class ConcernNumBean {
        public int concernNum;
    }

    public static class FansNumBean {
        public int fansNum;
    }

    public static class ShareNumBean {
        public int shareNum;
    }

    public static class shareReplyNum {
        public int shareReplyNum;
    }

    /**
     * UserId here is a String, and IsConcern is an int code.
     */
    public static class ConcernListBean {
        public String UserId;
        public String HospitalName;
        public String LocationName;
        public String UserName;
        public String NickName;
        public String Icon;
        public int IsConcern;
    }

    /**
     * Carries both P_Id and Id, three icon fields Icon0 to Icon2, and a separate Imgs string.
     */
    public static class ShareListBean {

        public int P_Id;

        public String SubCls;
        public String Cls;

        public String UserName;
        public String NickName;
        public int OwnerId;
        public String UserIcon;

        public int Id;
        public String Title;
        public String Summary;
        public String SrcUrl;
        public int IsPublic;
        public String Icon0;
        public String Icon1;
        public String Icon2;
        public String Imgs;
        public int TopLevel;
        public String ReleaseTime;
        public String ExpireTime;
        public String CommentTime;
        public int HitCnt;
        public int CommentCnt;
        public int CommentEnable;
        public int IsClosed;

    }

    /**
     * NewsId is an int, while commentDetail and CreateTime are Strings.
     */
    public static class DoctorShareListBean {
        public int Id;
        public String Cls;
        public String SubCls;
        public String NickName;
        public String Title;
        public String Detail;
        public String Icon;
        public String ImgsDetail;
        public int NewsId;
        public String commentDetail;
        public String UserIcon;
        public String CreateTime;
    }
}
