/*
 * Holds WeChat and QQ OAuth profile beans for one user, and either field stays null when not
 * filled.
 */
package com.ZALDEZA.USUNCloud.bean;

public class UserBindWxQqInfo {


    public WxOAuthUserInfoBean WxOAuthUserInfo;
    public QQOAuthUserInfoBean QQOAuthUserInfo;

    /**
     * The two bean types have identical fields but are distinct classes, so one cannot be assigned
     * to the other, and code handling both must be written for each type.
     */
    public static class WxOAuthUserInfoBean {

        public int Id;
        public String sex;
        public String city;
        public String country;
        public String province;
        public String nickname;
        public int IdentityType;
        public String openid;
        public String headimgurl;
        public String UpdateTime;
        public int userId;
        public int openidType;
    }

    public static class QQOAuthUserInfoBean {

        public int Id;
        public String sex;
        public String city;
        public String country;
        public String province;
        public String nickname;
        public int IdentityType;
        public String openid;
        public String headimgurl;
        public String UpdateTime;
        public int userId;
        public int openidType;
    }
}
