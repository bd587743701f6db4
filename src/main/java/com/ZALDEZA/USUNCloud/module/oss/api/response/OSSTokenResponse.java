/*
 * Holds the temporary object-storage credentials and upload target that the server returns, as a
 * plain bean with a getter and setter per field and no logic of its own. The fields fall into a
 * result status (IsSuccess, Code, ErrorMessage), a credential set (AccessKeyId, AccessKeySecret,
 * SecurityToken, AccessPolicy), a storage target (BucketName, Region, EndPoint, SavePath,
 * TargetPlatform) and expiry data. Expiry is kept twice, each time as a string and as a timestamp,
 * once for the server side and once for the local side. Implementing Serializable lets the whole
 * object go through Java serialization.
 */
package com.ZALDEZA.USUNCloud.module.oss.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.io.Serializable;

/**
 * Field names start with an upper-case letter and are kept exactly as written; if a
 * reflection-based mapper such as Gson fills this class, it matches keys to these names, so
 * renaming a field changes which key fills it.
 */
public class OSSTokenResponse implements Serializable, NonProguard {
    /**
     * 访问策略
     */
    private String AccessPolicy;
    /**
     * Java's default of false holds until a setter or mapper sets it, so an unfilled instance
     * reads as failed.
     */
    private boolean IsSuccess;
    private String SecurityToken;
    private String BucketName;
    private String Region;
    private String EndPoint;
    /**
     * Defaults to 0 when no value is set, as do the other int and long fields.
     */
    private int Code;
    private String AccessKeyId;
    private String AccessKeySecret;
    private int DurationSeconds;
    private String AliyunServerExpiration;
    /**
     * Timestamp form of AliyunServerExpiration; this class does not fix its unit, so compare it
     * only with values from the same source.
     */
    private long AliyunServerExpirationTimestamp;
    private String LocalServerExpiration;
    /**
     * Timestamp form of LocalServerExpiration; kept apart from the server pair, so the two expiry
     * times can differ.
     */
    private long LocalServerExpirationTimestamp;
    private String SavePath;
    /**
     * Typed as Object so the error payload can be a string, a number or a nested structure;
     * callers must check its runtime type before casting.
     */
    private Object ErrorMessage;
    private String TargetPlatform;
    /**
     * Builds a one-line dump that lists every field except TargetPlatform; String fields are
     * quoted and print as 'null' inside the quotes when unset, while numbers, booleans and
     * ErrorMessage are printed unquoted.
     */
    @Override
    public String toString() {
        return "OSSTokenResponse{" +
                "AccessPolicy='" + AccessPolicy + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", SecurityToken='" + SecurityToken + '\'' +
                ", BucketName='" + BucketName + '\'' +
                ", Region='" + Region + '\'' +
                ", EndPoint='" + EndPoint + '\'' +
                ", Code=" + Code +
                ", AccessKeyId='" + AccessKeyId + '\'' +
                ", AccessKeySecret='" + AccessKeySecret + '\'' +
                ", DurationSeconds=" + DurationSeconds +
                ", AliyunServerExpiration='" + AliyunServerExpiration + '\'' +
                ", AliyunServerExpirationTimestamp=" + AliyunServerExpirationTimestamp +
                ", LocalServerExpiration='" + LocalServerExpiration + '\'' +
                ", LocalServerExpirationTimestamp=" + LocalServerExpirationTimestamp +
                ", SavePath='" + SavePath + '\'' +
                ", ErrorMessage=" + ErrorMessage +
                '}';
    }

    public String getTargetPlatform() {
        return TargetPlatform;
    }

    public void setTargetPlatform(String targetPlatform) {
        TargetPlatform = targetPlatform;
    }

    public String getAccessPolicy() {
        return AccessPolicy;
    }

    public void setAccessPolicy(String accessPolicy) {
        AccessPolicy = accessPolicy;
    }

    /**
     * The name comes from adding "is" to the field name IsSuccess, so JavaBeans tools see the
     * property as isSuccess, not success.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getBucketName() {
        return BucketName;
    }

    public void setBucketName(String bucketName) {
        BucketName = bucketName;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getEndPoint() {
        return EndPoint;
    }

    public void setEndPoint(String endPoint) {
        EndPoint = endPoint;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public int getDurationSeconds() {
        return DurationSeconds;
    }

    public void setDurationSeconds(int durationSeconds) {
        DurationSeconds = durationSeconds;
    }

    public String getAliyunServerExpiration() {
        return AliyunServerExpiration;
    }

    public void setAliyunServerExpiration(String aliyunServerExpiration) {
        AliyunServerExpiration = aliyunServerExpiration;
    }

    public long getAliyunServerExpirationTimestamp() {
        return AliyunServerExpirationTimestamp;
    }

    public void setAliyunServerExpirationTimestamp(long aliyunServerExpirationTimestamp) {
        AliyunServerExpirationTimestamp = aliyunServerExpirationTimestamp;
    }

    public String getLocalServerExpiration() {
        return LocalServerExpiration;
    }

    public void setLocalServerExpiration(String localServerExpiration) {
        LocalServerExpiration = localServerExpiration;
    }

    public long getLocalServerExpirationTimestamp() {
        return LocalServerExpirationTimestamp;
    }

    public void setLocalServerExpirationTimestamp(long localServerExpirationTimestamp) {
        LocalServerExpirationTimestamp = localServerExpirationTimestamp;
    }

    public String getSavePath() {
        return SavePath;
    }

    public void setSavePath(String savePath) {
        SavePath = savePath;
    }

    public Object getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        ErrorMessage = errorMessage;
    }
}
