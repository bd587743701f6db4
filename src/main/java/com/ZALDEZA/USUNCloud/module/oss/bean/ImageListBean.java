/*
 * Describes one stored image by four String fields: the platform it sits on, its file name, its
 * URL and its access policy. It can be built empty and filled through setters, or filled at once
 * through the four-argument constructor; toString prints all four fields.
 */
package com.ZALDEZA.USUNCloud.module.oss.bean;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/**
 * Does not implement Serializable, unlike OSSTokenResponse, so it cannot go through Java
 * serialization as it stands.
 */
public class ImageListBean implements NonProguard {
    @Override
    public String toString() {
        return "ImageListBean{" +
                "TargetPlatform='" + TargetPlatform + '\'' +
                ", AliyunOSSFileName='" + AliyunOSSFileName + '\'' +
                ", AliyunOSSFileUrl='" + AliyunOSSFileUrl + '\'' +
                ", AliyunOSSAccessPolicy='" + AliyunOSSAccessPolicy + '\'' +
                '}';
    }

    /**
     * Arguments go in the order platform, file name, URL, policy; all four are Strings, so
     * swapping two still compiles and stores values in the wrong fields.
     */
    public ImageListBean(String targetPlatform, String aliyunOSSFileName, String aliyunOSSFileUrl, String aliyunOSSAccessPolicy) {
        TargetPlatform = targetPlatform;
        AliyunOSSFileName = aliyunOSSFileName;
        AliyunOSSFileUrl = aliyunOSSFileUrl;
        AliyunOSSAccessPolicy = aliyunOSSAccessPolicy;
    }

    /**
     * Leaves every field null, for code that creates the bean first and sets its fields later.
     */
    public ImageListBean() {
    }

    /**
     * TargetPlatform : Ali
     * AliyunOSSFileName : 201908070750488.jpg
     * AliyunOSSAccessPolicy : private
     */

    private String TargetPlatform;
    private String AliyunOSSFileName;
    private String AliyunOSSFileUrl;
    private String AliyunOSSAccessPolicy;

    public String getTargetPlatform() {
        return TargetPlatform;
    }

    public void setTargetPlatform(String TargetPlatform) {
        this.TargetPlatform = TargetPlatform;
    }

    public String getAliyunOSSFileName() {
        return AliyunOSSFileName;
    }

    public void setAliyunOSSFileName(String AliyunOSSFileName) {
        this.AliyunOSSFileName = AliyunOSSFileName;
    }

    public String getAliyunOSSFileUrl() {
        return AliyunOSSFileUrl;
    }

    public void setAliyunOSSFileUrl(String AliyunOSSFileUrl) {
        this.AliyunOSSFileUrl = AliyunOSSFileUrl;
    }

    public String getAliyunOSSAccessPolicy() {
        return AliyunOSSAccessPolicy;
    }

    public void setAliyunOSSAccessPolicy(String AliyunOSSAccessPolicy) {
        this.AliyunOSSAccessPolicy = AliyunOSSAccessPolicy;
    }
}
