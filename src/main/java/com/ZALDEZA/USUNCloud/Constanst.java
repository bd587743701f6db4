/*
 * Central table of string keys and integer request codes shared across screens: intent extra
 * names, shared-preference keys, object-storage category tags and request codes for
 * startActivityForResult. The values, not the field names, are what gets stored or matched.
 * MainActivity compares GENETIC_TOLOGIN_RFEECONSULATION (10001) against incoming request codes and
 * reads SP_NAME_PHONENUM as a preference key.
 */
package com.ZALDEZA.USUNCloud;

public class Constanst {
    public static final String MYINFOOSS = "MYINFOSS";
    public static final String MYINFO = "MYINFO";
    public static final String FAMILYMEMBER="FAMILYMEMBER";
    public static final String AddMemberFamilyActivity="AddMemberFamilyActivity";
    public static final String FAMILYMEMBER_ACTIVITY_TITLE="FAMILYMEMBERTITLE";
    public static final String TOPAYMENTACTIVITY="TOPAYMENTACTIVITY";
    public static final String FREECONSULTIONTOFAMILY="FREECONSULTIONTOFAMILY";
    public static final String RFREECONSULTATION="RFREECONSULTATION";
    public static final String AddMemberFamily_MYInfo="AddMemberFamily_MYInfo";
    public static final String FAMILYE_ID="FAMILYEID";
    public static final String FAMILYMEMBER_ALLFAMILY="家庭成员";
    public static final String FAMILYMEMBERSELECT="选择咨询人";
    public static final String OSS_BABY="OSS_BABY";
    public static final String OSS_INSPECTION="OSS_INSPECTION";//产检的OSS
    public static final String OSS_Note="OSS_Note";//笔记的OSS
    public static final String OSS_CHAT_VOICE="OSS_CHAT_VOICE";
    public static final String OSS_CHAT_IMAGE="OSS_CHAT_IMAGE";
    public final static String SP_USER_ICON="SP_USER_ICON";
    public final static String SP_ISLOGINOUT="SP_ISLOGINOUT";
    public final static String SP_NAME_PHONENUM="SP_NAME_PHONENUM";
    public final static String SP_CACHE_ISFIRST="SP_CACHE_ISFIRST";
    /**
     * Stored under the key text SP_PHONENAME, so readers of this preference must use this constant
     * rather than a literal copy of its field name.
     */
    public final static String SP_PHONE_NUM="SP_PHONENAME";
    public final static String isFirstLogin="isFirstLogin";
    //咨询详情页
    public final static String CosultOrderTitle="CosultOrderTitle";//按钮type
    public final static String CosultOrderId="CosultOrderId";//订单id
    /**
     * The value is lowercase doctorId, and senders and receivers of this extra must match it
     * exactly.
     */
    public final static String DOCTORID="doctorId";//医生id
    public final static String CHAT_TITLE="CHAT_TITLE";//标题
    public final static String CHAT_MAX_TIME="maxtime";
    //类型 Type
    public final static String TYPE_ADDBODY="TYPE_ADDBODY";
    public final static String Type_seletbaby="Type_seletbaby";
    public final static String Type_person_seletbaby="Type_person_seletbaby";
    public final static String Type_login_seletbaby="Type_login_seletbaby";
    /**
     * Request codes 2001 and 2002 are distinct so one onActivityResult can tell which launch
     * returned.
     */
    public final static int RFreeConsultation_To_SELECT_CONSULT_REQUESTCODE=2001;//从RFreeConsultation跳转到选择咨询人
    public final static int RFreeConsultation_To_MYSELF_REQUESTCODE=2002;
    //判断弹窗继续跳转类型
    public final static String FREE_TIPDIALOG_ADDMEMBERACTIVITY="FREE_TIPDIALOG_ADDMEMBERACTIVITY";
    //设置隐私策略政策页面的title
    public final static String SETTING_POLICY_TITLE="TITLE";
    //遗传顾问登录
    public final static int  GENETIC_TOLOGIN_RFEECONSULATION=10001;
    public final static String GENETIC_TOLOGIN_RFEECONSULATIONSTR="GENETIC_TOLOGIN_RFEECONSULATIONSTR";

    public final static String ISWAITFORPAY="ISWAITFORPAY";
    public static final String GETCONSULTIMAGE="GetConsultImage";
}
