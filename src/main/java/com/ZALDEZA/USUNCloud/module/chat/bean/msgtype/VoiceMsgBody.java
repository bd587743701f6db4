/*
 * Voice message payload: a duration, a local file path, a download URL, an order id, an id string
 * for the voice and a set of OSS upload fields. The class declares no constructor, so the default
 * no-arg one is used and every field is filled through setters. Its field names double as the Gson
 * JSON keys MessageConvert stores, so renaming one, such as mdiaAliyunOSSAccessPolicy, drops that
 * value from rows saved earlier.
 */
package com.ZALDEZA.USUNCloud.module.chat.bean.msgtype;

import com.ZALDEZA.USUNCloud.module.chat.bean.Message;

public class VoiceMsgBody extends Message {
    //声音时长
    private int duration;
    //本地路径
    private String path;
    /**
     * Kept separately from path and mediaAliyunOSSFileUrl; no code here copies one into another.
     */
    private String downUrl;
    //订单编号
    private String consultOrderId;
    //声音的编号
    private String msgBody;

    //oss
    private boolean upload_ossAli;
    /**
     * A free-form string with no values enforced here.
     */
    private String mediaTargetPlatform;
    //凭证
    private String mdiaAliyunOSSAccessPolicy;
    //文件名
    private String mediaAliyunOSSFileName;
    //服务器地址
    private String mediaAliyunOSSFileUrl;
    /**
     * A String, separate from the int duration; neither is derived from the other, so the two can
     * disagree unless callers set both.
     */
    private String mediaDurationSeconds;

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public boolean isUpload_ossAli() {
        return upload_ossAli;
    }

    public void setUpload_ossAli(boolean upload_ossAli) {
        this.upload_ossAli = upload_ossAli;
    }

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getMediaTargetPlatform() {
        return mediaTargetPlatform;
    }

    public void setMediaTargetPlatform(String mediaTargetPlatform) {
        this.mediaTargetPlatform = mediaTargetPlatform;
    }

    public String getMdiaAliyunOSSAccessPolicy() {
        return mdiaAliyunOSSAccessPolicy;
    }

    public void setMdiaAliyunOSSAccessPolicy(String mdiaAliyunOSSAccessPolicy) {
        this.mdiaAliyunOSSAccessPolicy = mdiaAliyunOSSAccessPolicy;
    }

    public String getMediaAliyunOSSFileName() {
        return mediaAliyunOSSFileName;
    }

    public void setMediaAliyunOSSFileName(String mediaAliyunOSSFileName) {
        this.mediaAliyunOSSFileName = mediaAliyunOSSFileName;
    }

    public String getMediaAliyunOSSFileUrl() {
        return mediaAliyunOSSFileUrl;
    }

    public void setMediaAliyunOSSFileUrl(String mediaAliyunOSSFileUrl) {
        this.mediaAliyunOSSFileUrl = mediaAliyunOSSFileUrl;
    }

    public String getMediaDurationSeconds() {
        return mediaDurationSeconds;
    }

    public void setMediaDurationSeconds(String mediaDurationSeconds) {
        this.mediaDurationSeconds = mediaDurationSeconds;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    /**
     * Returns 0 until setDuration runs, since int fields default to 0.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Lists only this class's fields, leaving out the inherited ids, times and icons.
     */
    @Override
    public String toString() {
        return "VoiceMsgBody{" +
                "duration=" + duration +
                ", path='" + path + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", consultOrderId='" + consultOrderId + '\'' +
                ", msgBody='" + msgBody + '\'' +
                ", upload_ossAli=" + upload_ossAli +
                ", mediaTargetPlatform='" + mediaTargetPlatform + '\'' +
                ", mdiaAliyunOSSAccessPolicy='" + mdiaAliyunOSSAccessPolicy + '\'' +
                ", mediaAliyunOSSFileName='" + mediaAliyunOSSFileName + '\'' +
                ", mediaAliyunOSSFileUrl='" + mediaAliyunOSSFileUrl + '\'' +
                ", mediaDurationSeconds='" + mediaDurationSeconds + '\'' +
                '}';
    }
}
