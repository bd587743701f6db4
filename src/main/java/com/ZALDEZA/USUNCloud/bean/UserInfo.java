/*
 * Holds an access token and OpenId together with the user's profile in a nested UserInfoBean.
 * Numeric-looking profile values such as Height, Weights and the menstrual averages are Strings,
 * so callers parse them before doing arithmetic.
 */
package com.ZALDEZA.USUNCloud.bean;

public class UserInfo {

    public String access_token ;
    public String OpenId;

    /**
     * Inside this class, the simple name UserInfo in an expression resolves to this field rather
     * than the type, because Java prefers a variable over a type when both fit.
     */
    public UserInfoBean UserInfo;

    public static class UserInfoBean {

        public int Id;
        public String NickName;
        public String Mobile;
        public String Tel;
        public String Birthday;
        public String Gender;
        public String UserName;
        public String IdCard;
        public int RStatus;
        public String CreateTime;
        public String UpdateTime;
        public String DeviceOs;
        public String PushToken;
        public String Icon;
        public String IdentityType;
        public String LastPeriodTime;
        public String AVGMenstrualCycle;
        public String AVGMenstrualTime;
        public String LutealDays;
        public String DueDate;
        public String ActiveTime;
        public String Height;
        public String Weights;
        public int Pregnancy;
        public String MaritalStatus;
    }
}
