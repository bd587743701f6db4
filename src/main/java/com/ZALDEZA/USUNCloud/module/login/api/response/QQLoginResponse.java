/*
 * Mirrors the shape of LoginResponse with its own nested UserBean and ThirdPartUserAuthorizeBean,
 * but it has no isLogin flag and does not implement NonProguard. Its nested types are distinct
 * classes, so they cannot be passed where the LoginResponse variants are expected, even though the
 * fields match one for one.
 */
package com.ZALDEZA.USUNCloud.module.login.api.response;

public class QQLoginResponse {

    /**
     * Defaults to false when the parsed data omits it.
     */
    private boolean IsNeedSupplementInfo;
    /**
     * Typed as this class's own UserBean, so converting to the LoginResponse variant means copying
     * field by field.
     */
    private UserBean User;
    private ThirdPartUserAuthorizeBean ThirdPartUserAuthorize;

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
     * Static nested, so its no-argument constructor needs no outer instance; this lets reflective
     * parsers like Gson create it.
     */
    public static class UserBean {

        private String UserId;
        private String NickName;
        private String Name;
        /**
         * Stored as a raw int; this class maps it to no named values.
         */
        private int Sex;
        private int UserStatus;
        private String HeadImageDownloadURL;
        private String HeadImageThumnailDownloadURL;
        /**
         * A String here, matching LoginResponse, whereas WeiXinResponse types the same field as
         * Object.
         */
        private String HeadImageThumnailSize;
        /**
         * Reads as false when the key is absent from the data.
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
     * Has the same two fields as the LoginResponse variant. OpenId is null and the platform int is
     * 0 until set.
     */
    public static class ThirdPartUserAuthorizeBean {

        /**
         * With Gson's default naming, the data key must be spelled exactly as this field is.
         */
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
