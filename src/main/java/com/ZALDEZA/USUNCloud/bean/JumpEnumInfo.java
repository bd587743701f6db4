/*
 * Groups constant keys and int codes used to pass values between screens and to tell payment and
 * share kinds apart. Nothing here needs an instance; every member is static final.
 */
package com.ZALDEZA.USUNCloud.bean;

public class JumpEnumInfo
{

    /**
     * Each String value differs from the others, so each works as a distinct key.
     */
    public static final String FRAGMENT = "fragment";       //首页fragment类型
    public static final String WEB_URL = "web_url";
    public static final String WEB_TITLE = "web_title";
    public static final String DOCTOR_ID = "doctorId";      //医生id
    public static final String DETECTION_PROJECT = "detectionProject";      //体检项目
    public static final String DETECTION_REPORT = "detection_report";      //检测报告的fragment
    public static final String SURFACE_DISCONSULTED_ID = "surface_disconsultedid";      //追问传递的病例id
    public static final String INHERTANCE_DISCONSULTED_ID = "inhertance_disconsultedid";      //传宗传递的病例id
    public static final String IMAGE_URL = "image_url";
    public static final String DETECTION_ORDER_ID = "detection_order_id";      //体检检测
    public static final String DETECTION_HOSPTAIL_ID = "detection_hosptail_id";      //体检检测医院
    public static final String DETECTION_INSPECTION_ID = "detection_inspection_id";      //体检检测结果
    public static final String KNOWLEDGEINFOS= "knowledgeInfos";      //百科
    public static final String GO_HOME=  "go_home";      //回首页
    public static final String USER_ID=  "user_Id";      //病例记录



    /**
     * These two codes reuse the numbers 1 and 2 that the SHARE_TYPE ints also use, so a bare value
     * means nothing without knowing which group it came from.
     */
    public  static  final  int Alipay = 1;

    public  static  final  int WxPay = 2;

    /**
     * A key string whose paired values are the SHARE_TYPE_1 and SHARE_TYPE_2 ints below.
     */
    public static  final  String SHARE_TYPE="Share_Type";
    public static final  int SHARE_TYPE_1 = 1;      //医生分享
    public static final  int SHARE_TYPE_2 = 2;      //生活圈分享
}
