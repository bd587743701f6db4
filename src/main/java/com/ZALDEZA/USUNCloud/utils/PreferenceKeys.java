/*
 * Collects the key strings under which the app stores settings and state in the SharedPrefUtils
 * preference file. Only the string values matter to stored data. Renaming a constant is harmless,
 * but changing its value leaves data saved under the old key unreadable. Several values are
 * spelled differently from their constant names, and the stored spelling must be kept. Each key
 * should always be read with the getter type it was written with.
 */
package com.ZALDEZA.USUNCloud.utils;

/**
 * Holds only constants. The values are compile-time strings, so code elsewhere copies them in at
 * build time.
 */
public class PreferenceKeys {

    // 分享的type
    public static final String SHARE_POINT_TYPE = "share_point_type";

    // 客服ID
    public static final String TALK_CUSTOMER_SERVICE_ID = "talk_ke_fu_id";

    // 检测支付的order_id
    public static final String DETECTION_PAY_ORDER_ID = "detection_pay_order_id";

    // 是否完成设置
    public static final String IS_FINISH_SETTING = "is_finish_setting";

    // 是否登录
    public static final String IS_LOGIN = "is_login";

    // ViewPager选中的位置
    public static final String VP_CURRENT_POSITION = "vp_current_position";
    /**
     * Distinct from the _PREFIX key below, which differs only by its trailing underscore.
     */
    public static final String VP_CURRENT_POSITION_ITEM = "vp_current_position_item";
    /**
     * The trailing underscore keeps a key built by appending a suffix, such as
     * vp_current_position_item_2, apart from the plain key above.
     */
    public static final String VP_CURRENT_POSITION_ITEM_PREFIX = "vp_current_position_item_";

    // ViewPager选中的位置--friends
    public static final String FRIENDS_VIEWPAGER_CURRENT_POSITION_ITEM_PREFIX = "friends_viewpager_current_position_item_";
    /**
     * Same pairing of a prefix key and a plain key as the two keys above, with the prefix declared
     * first.
     */
    public static final String FRIENDS_VIEWPAGER_CURRENT_POSITION_ITEM = "friends_viewpager_current_position_item";

    // 内层ViewPager选中的位置--friends
    public static final String FRIENDS_VIEWPAGER_CURRENT_POSITION_ITEM_VIEWPAGER = "friends_viewpager_current_position_item_viewpager";


    // 用户类型
    public static final String USER_TYPE = "user_type";
    // 是否更新宝宝身体状态
    public static final String USER_IS_UPDATE_BODY = "user_is_update_boby";

    // 是否在检测中
    public static final String IS_CHECK = "is_check";
    public static final String PACH_CHECK = "pach_check";
    // 检测的时间戳
    public static final String CHECK_TIME = "check_time";

    // 是否显示过引导页了
    public static final String FROM_IS_GUIDE = "from_is_guide";

    // 是否显示过用户信息
    public static final String IS_SHOW_USER_INFO = "isShowUserInfo";

    // 是否含有未读消息
    public static final String USER_MESSAGE_UNREAD = "user_message_unread";

    // 用户当前登录身份的级别
    public static final String USER_LOGIN_LEVEL = "user_login_level";

    // 宝宝月份
    public static final String USER_BODY_MONTH = "user_boby_month";




    // 是否已通过外链跳转
    public static final String MOB_LINK_IS_JUMP = "mob_link_is_jump";






//----------------------------------------------【胎儿】----------------------------------------------

    //语音播放状态
    public static final String BODY_FOETUS_CLICK_VOLUM = "boby_foetus_click_volum";

    // 数据
    public static final String BODY_FOETUS_CLICK_DATA = "boby_foetus_click_data";

    // 结束时间
    public static final String BODY_FOETUS_CLICK_END_TIME = "boby_foetus_click_end_time";

    // 是否提示评论
    public static final String BODY_FOETUS_CLICK_COMMENT_DATE_YES = "boby_foetus_click_comment_date_yes";

    // 提示评论的时间
    public static final String BODY_FOETUS_CLICK_COMMENT_DATE_TIME = "boby_foetus_click_comment_date_time";

//--------------------------------------------【知识】------------------------------------------------

    // 知识相关(最新文章id)
    public static final String HOME_KNOWLEDGE_PAGER_NEW_ID = "home_konwedge_pager_new_id";


    //--------------------------------------------【WebView Token】------------------------------------------------

    public static final String WEB_VIEW_TOKEN = "web_view_token";

}
