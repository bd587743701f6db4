/*
 * Another copy of the LoginResponse shape with its own nested types, lacking isLogin and
 * NonProguard. It differs from QQLoginResponse only in typing HeadImageThumnailSize as Object.
 * WeiXinLoginAction declares LoginResponse rather than this class as its payload.
 */
package com.ZALDEZA.USUNCloud.module.login.api.response;

public class WeiXinResponse {

    /**
     * Defaults to false when absent from the parsed data.
     */
    private boolean IsNeedSupplementInfo;
    /**
     * Null until set or parsed. The nested UserBean is this class's own, not
     * LoginResponse.UserBean.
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
     * Static, so a reflective parser can create it without an enclosing WeiXinResponse instance.
     */
    public static class UserBean {

        private String UserId;
        private String NickName;
        private String Name;
        /**
         * The int fields default to 0 when their keys are absent.
         */
        private int Sex;
        private int UserStatus;
        private String HeadImageDownloadURL;
        private String HeadImageThumnailDownloadURL;
        /**
         * Declared as Object, so the parsed value keeps whatever JSON type arrived. Under Gson's
         * default handling a string stays a String, a number such as 120 becomes the Double 120.0,
         * and an object becomes a Map. Callers must check the runtime type before casting.
         */
        private Object HeadImageThumnailSize;
        private boolean IsEnableLogin;
        /**
         * Defaults to false, so a missing key reads as login not enabled.
         */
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

        public Object getHeadImageThumnailSize() {
            return HeadImageThumnailSize;
        }

        /**
         * Accepts any object, so nothing here stops a caller from storing a type that later
         * readers do not expect.
         */
        public void setHeadImageThumnailSize(Object HeadImageThumnailSize) {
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
     * Has the same two-field shape as the other response classes' variants, but it is a distinct
     * type.
     */
    public static class ThirdPartUserAuthorizeBean {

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
