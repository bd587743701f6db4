/*
 * Holds the string keys for statistics events, one public constant per event, and the Chinese
 * comments name each event's screen and action. Values are kept exactly as written, with mixed
 * prefixes, casing and suffixes, so a value must not be reformatted to match its field name. Every
 * field is a compile-time String constant, so code that uses one embeds the literal text.
 */
package com.ZALDEZA.USUNCloud.utils;

/**
 * 统计事件命名
 *
 */
public class EventNames {

    // 付费咨询上传报告
    public static final String payConsultUploadReport = "usun_PayConsult_UploadReport";
    // 付费咨询问题追问按钮
    public static final String payConsultQuestionBtn = "usun_PayConsult_QuestionBtn";
    // 档案-医院输入
    public static final String meArchivesHospitalTf = "usun_Me_ArchivesHospitalTF";
    // 我的-健康档案点击
    public static final String meHealthFileClick = "usun_Me_HealthFile_click";
    // 付费提问申请退款
    public static final String payConsultRefundBtn = "usun_PayConsult_RefundBtn";
    // 付费咨询支付成功按钮
    public static final String payConsultPaySucceedBtn = "usun_PayConsult_PaySucceedBtn";
    // 支付宝支付发起支付按钮
    public static final String payConsultAlipayBtn = "usun_PayConsult_AlipayBtn";
    // 微信支付发起支付按钮
    public static final String payConsultWxPayBtnClick = "usun_PayConsult_WXPayBtn_click";
    // 付费提问发起支付按钮
    public static final String payConsultPayBtnClick = "usun_PayConsult_PayBtn_click";
    // 服务协议
    public static final String serviceAgreementClick = "usun_ServiceAgreement_click";
    // 隐私权政策
    public static final String privacyPolicyClick = "usun_PrivacyPolicy_click";
    // 登录-手机号输入
    public static final String loginPhoneTfInput = "usun_login_phoneTF_input";
    // 登录-验证码输入
    public static final String loginVercodeTfInput = "usun_login_vercodeTF_input";
    // 获取验证码按钮
    public static final String loginVercodeBtnClick = "usun_login_vercode_btn_click";
    // 游客登录
    public static final String visitorBtnClick = "usun_visitor_btn_click";
    // 微信登录
    public static final String wxBtnClick = "usun_WX_btn_click";
    // QQ登录
    public static final String qqBtnClick = "usun_QQ_btn_click";
    // 登录
    public static final String loginBtnClick = "usun_login_btn_click";
    // 我已经注册有账号-登录
    public static final String loginHaveRegist = "usun_login_have_regist";

    /**
     * These five keys have no comment; mineUserShow is one of the few values without the usun_
     * prefix.
     */
    public static final String inheritanceFree = "usun_inheritance_free";
    public static final String shareKnowledge = "usun_share_knowledge";
    public static final String shareFood = "usun_share_food";
    public static final String mineUserShow = "mine_user_show";
    /**
     * The tab bar keys share the usun_TabBar_ prefix, but tabInheritanceConsult alone has no
     * _click suffix.
     */
    public static final String tabHomePageClick = "usun_TabBar_HomePage_click";
    // 遗传咨询
    public static final String tabInheritanceConsult = "usun_TabBar_InheritanceConsult";
    /**
     * Same TabBar pattern as tabHomePageClick, each ending in _click.
     */
    public static final String tabRemindClick = "usun_TabBar_Remind_click";
    public static final String tabCircleClick = "usun_TabBar_Circle_click";
    public static final String tabMeClick = "usun_TabBar_Me_click";

    // 首页签到按钮
    public static final String homePageSigninBtnClick = "usun_HomePage_SigninBtn_click";
    // 添加检查检验记录
    public static final String addInspectionRecord = "usun_AddInspectionRecord";

    // 在健康档案中点击手动录入检查检验按钮
    public static final String healthFileInspectionManual = "HealthFile_InspectionManual";
    // 添加检查检验记录-保存按钮
    public static final String inspSaveInspectionRecord = "usun_InspSaveInspectionRecord";

    // H5页分享按钮
    public static final String webShareShareBtnClick = "usun_WebShare_ShareBtn_click";
    // H5页分享成功
    public static final String webShareShareSucceed = "usun_WebShare_ShareSucceed";

    // 首页日常记录
    public static final String homePageDailyRecord = "usun_HomePage_DailyRecord";
    //产前报告单-母亲信息输入
    public static final String prenatalReportMontherTf = "usun_PrenatalReport_MontherTF";
    //产前报告单-档案输入
    public static final String prenatalReportFileTf = "usun_PrenatalReport_FileTF";
    //查询按钮
    public static final String prenatalReportQueryBtn = "usun_PrenatalReport_QueryBtn";
    //血样卡按钮
    public static final String newSieveReportBloodSampCard = "NewSieveReport_BloodSampCard";
    //付费咨询和追问点击
    public static final String payConsultWantAskBtn = "usun_PayConsult_WantAskBtn";
    /**
     * The paid-consult field keys; payConsultSymptomDuration's value joins PayConsult and
     * SymptomDuration with no underscore, unlike its neighbours, and is kept as written.
     */
    public static final String payConsultQuestionTf = "usun_PayConsult_QuestionTF";
    public static final String payConsultDiseaseName = "usun_PayConsult_DiseaseName";
    public static final String payConsultPerfectInfo = "usun_PayConsult_PerfectInfo";
    public static final String payConsultSymptomDuration = "usun_PayConsultSymptomDuration";
    public static final String payConsultIsPregnant = "usun_PayConsult_isPregnant";
    //免费咨询-问题追问
    public static final String freeConsultQuestionBtn = "usun_FreeConsult_QuestionBtn";
    //免费咨询-一键完善信息
    public static final String freeConsultPerfectInfo = "usun_FreeConsult_PerfectInfo";
    //免费咨询-提问
    public static final String freeConsultQuestion = "usun_FreeConsult_Question";
    /**
     * Because these are compile-time constants, changing a value here changes the key only in
     * classes compiled against the new text.
     */
    public static final String payConsultObjective = "usun_PayConsult_Objective";
}
