/*
 * Plain mutable holder of nine String fields with capitalized names and matching accessors, plus a
 * toString. No setter validates or transforms its argument, null included. No field is derived
 * from another, so a caller must fill every value it needs itself.
 */
package com.ZALDEZA.USUNCloud.module.login.api.actionentity;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class TokenTestBean implements NonProguard {
    /**
     * Field names start with capitals. Under Gson's default naming, JSON keys keep that spelling,
     * so renaming a field changes its key.
     */
    private String BusinessClientType;
    private String RequestClientType;
    private String VersionNo;
    private String RandomStr;
    private String Timestamp;
    private String EncryptedStr;
    private String AccountId;
    private String DeviceId;
    private String PushId;

    public String getPushId() {
        return PushId;
    }

    public void setPushId(String pushId) {
        PushId = pushId;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    /**
     * This is the only constructor, so every instance starts with all nine fields null and is
     * filled through the setters.
     */
    public TokenTestBean() {
    }

    @Override
    public String toString() {
        return "TokenTestBean{" +
                "BusinessClientType='" + BusinessClientType + '\'' +
                ", RequestClientType='" + RequestClientType + '\'' +
                ", VersionNo='" + VersionNo + '\'' +
                ", RandomStr='" + RandomStr + '\'' +
                ", Timestamp='" + Timestamp + '\'' +
                ", EncryptedStr='" + EncryptedStr + '\'' +
                ", AccountId='" + AccountId + '\'' +
                ", DeviceId='" + DeviceId + '\'' +
                '}';
    }

    public String getBusinessClientType() {
        return BusinessClientType;
    }

    public void setBusinessClientType(String businessClientType) {
        BusinessClientType = businessClientType;
    }

    public String getRequestClientType() {
        return RequestClientType;
    }

    public void setRequestClientType(String requestClientType) {
        RequestClientType = requestClientType;
    }

    public String getVersionNo() {
        return VersionNo;
    }

    public void setVersionNo(String versionNo) {
        VersionNo = versionNo;
    }

    public String getRandomStr() {
        return RandomStr;
    }

    public void setRandomStr(String randomStr) {
        RandomStr = randomStr;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public String getEncryptedStr() {
        return EncryptedStr;
    }

    public void setEncryptedStr(String encryptedStr) {
        EncryptedStr = encryptedStr;
    }

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }
}
