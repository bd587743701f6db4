/*
 * Holds one image entry: the picture library's LocalMedia for the picked file, plus the file name
 * and URL it is stored under, an optional platform name and an access policy string. It is a plain
 * mutable holder with no logic, so every value is read and written only through its getters and
 * setters.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.bean;

import com.ZALDEZA.USUNCloud.net.NonProguard;
import com.luck.picture.lib.entity.LocalMedia;

public class ImageListParams implements NonProguard {
    private String AliyunOSSFileName;
    private String AliyunOSSFileUrl;
    private LocalMedia localMedia;//图片本地路径
    private String TargetPlatform;//平台名称
    private String AliyunOSSAccessPolicy;

    /**
     * Leaves every field null, so callers must fill them through the setters before reading.
     */
    public ImageListParams() {
    }

    /**
     * Leaves TargetPlatform and AliyunOSSAccessPolicy null; use the five-argument form or their
     * setters when they are needed.
     */
    public ImageListParams(String AliyunOSSFileName, String AliyunOSSFileUrl, LocalMedia localMedia) {
        this.AliyunOSSFileName = AliyunOSSFileName;
        this.AliyunOSSFileUrl = AliyunOSSFileUrl;
        this.localMedia = localMedia;
    }

    /**
     * Assigns all five fields as given with no checks, so any of them may be null.
     */
    public ImageListParams(String AliyunOSSFileName, String AliyunOSSFileUrl, LocalMedia localMedia, String TargetPlatform, String AliyunOSSAccessPolicy) {
        this.AliyunOSSFileName = AliyunOSSFileName;
        this.AliyunOSSFileUrl = AliyunOSSFileUrl;
        this.localMedia = localMedia;
        this.TargetPlatform = TargetPlatform;
        this.AliyunOSSAccessPolicy = AliyunOSSAccessPolicy;
    }

    public void setTargetPlatform(String targetPlatform) {
        TargetPlatform = targetPlatform;
    }

    /**
     * Like every setter here, replaces the value without validation; null is accepted.
     */
    public void setAliyunOSSAccessPolicy(String aliyunOSSAccessPolicy) {
        AliyunOSSAccessPolicy = aliyunOSSAccessPolicy;
    }

    public String getTargetPlatform() {
        return TargetPlatform;
    }

    public String getAliyunOSSAccessPolicy() {
        return AliyunOSSAccessPolicy;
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

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }
}
