/*
 * Carries the result of a login: a flag for needing supplementary info, a nested user record and a
 * nested third-party authorization record, plus a locally kept isLogin flag. LoginAction and
 * WeiXinLoginAction both declare it as their payload. The nested types are static, so they can be
 * built without an outer instance, which reflective parsers such as Gson need. All three classes
 * implement NonProguard.
 */
package com.ZALDEZA.USUNCloud.module.login.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class LoginResponse implements NonProguard {

    /**
     * This is a primitive boolean, so a missing key leaves it false.
     */
    private boolean IsNeedSupplementInfo;
    private UserBean User;//当前登录用户信息
    /**
     * Stays null when the parsed data has no such object, so readers of getThirdPartUserAuthorize
     * must allow for null.
     */
    private ThirdPartUserAuthorizeBean ThirdPartUserAuthorize;

    /**
     * The initializer runs in the implicit constructor, so a fresh instance reports false until
     * setLogin(true) is called. A parser that fills fields by name could also set it from a key
     * spelled isLogin.
     */
    private boolean isLogin = false;//人为加上的判断是否登录成功属性

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isIsNeedSupplementInfo() {
        return IsNeedSupplementInfo;
    }

    public void setIsNeedSupplementInfo(boolean IsNeedSupplementInfo) {
        this.IsNeedSupplementInfo = IsNeedSupplementInfo;
    }

    public UserBean getUser() {
        return User;
    }

    public void setUser(UserBean User) {
        this.User = User;
    }

    public ThirdPartUserAuthorizeBean getThirdPartUserAuthorize() {
        return ThirdPartUserAuthorize;
    }

    public void setThirdPartUserAuthorize(ThirdPartUserAuthorizeBean ThirdPartUserAuthorize) {
        this.ThirdPartUserAuthorize = ThirdPartUserAuthorize;
    }

    /**
     * Used as the type of the User field. Every setter stores its argument as given, with no
     * validation.
     */
    public static class UserBean implements NonProguard {

        private String UserId;
        private String NickName;
        private String Name;
        /**
         * Sex and UserStatus are ints with no range check, so any number is accepted, including 0
         * when the key is absent.
         */
        private int Sex;
        private int UserStatus;
        private String HeadImageDownloadURL;
        private String HeadImageThumnailDownloadURL;
        private String HeadImageThumnailSize;
        /**
         * A primitive boolean defaults to false, so a user record lacking this key reads as login
         * not enabled.
         */
        private boolean IsEnableLogin;
        private String DisableLoginReason;

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public int getUserStatus() {
            return UserStatus;
        }

        public void setUserStatus(int UserStatus) {
            this.UserStatus = UserStatus;
        }

        public String getHeadImageDownloadURL() {
            return HeadImageDownloadURL;
        }

        public void setHeadImageDownloadURL(String HeadImageDownloadURL) {
            this.HeadImageDownloadURL = HeadImageDownloadURL;
        }

        public String getHeadImageThumnailDownloadURL() {
            return HeadImageThumnailDownloadURL;
        }

        public void setHeadImageThumnailDownloadURL(String HeadImageThumnailDownloadURL) {
            this.HeadImageThumnailDownloadURL = HeadImageThumnailDownloadURL;
        }

        public String getHeadImageThumnailSize() {
            return HeadImageThumnailSize;
        }

        public void setHeadImageThumnailSize(String HeadImageThumnailSize) {
            this.HeadImageThumnailSize = HeadImageThumnailSize;
        }

        public boolean isIsEnableLogin() {
            return IsEnableLogin;
        }

        public void setIsEnableLogin(boolean IsEnableLogin) {
            this.IsEnableLogin = IsEnableLogin;
        }

        public String getDisableLoginReason() {
            return DisableLoginReason;
        }

        public void setDisableLoginReason(String DisableLoginReason) {
            this.DisableLoginReason = DisableLoginReason;
        }
    }

    /**
     * Pairs an int platform code with an open id. The int values are not interpreted anywhere in
     * this class.
     */
    public static class ThirdPartUserAuthorizeBean implements NonProguard {

        private int ThirdPartOAuthPlatfrom;
        private String OpenId;

        public int getThirdPartOAuthPlatfrom() {
            return ThirdPartOAuthPlatfrom;
        }

        public void setThirdPartOAuthPlatfrom(int ThirdPartOAuthPlatfrom) {
            this.ThirdPartOAuthPlatfrom = ThirdPartOAuthPlatfrom;
        }

        public String getOpenId() {
            return OpenId;
        }

        public void setOpenId(String OpenId) {
            this.OpenId = OpenId;
        }
    }
}
