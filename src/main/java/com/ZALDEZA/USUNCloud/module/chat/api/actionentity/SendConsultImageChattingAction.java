/*
 * Describes a request to the Consult/SendConsultImageChatting endpoint. It carries the order id,
 * the message body, the media fields for the uploaded file, an id and the last max create
 * timestamp. The declared reply type is the same chat-list response used by
 * GetConsultChattingListAction, so a send reply is read into the same structure as a list query.
 * Caching is off, and toString prints every field.
 */
package com.ZALDEZA.USUNCloud.module.chat.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultChattingListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SendConsultImageChattingAction extends BaseAction {
    /**
     * Every field is a String that defaults to null. No setter validates or converts its input,
     * and no field is required by this class itself.
     */
    private String consultOrderId;
    private String msgBody;
    private String mediaTargetPlatform;
    /**
     * The three mediaAliyunOSS fields and mediaTargetPlatform describe where the image file sits.
     * They are stored exactly as given.
     */
    private String mediaAliyunOSSAccessPolicy;
    private String mediaAliyunOSSFileName;
    private String mediaAliyunOSSFileUrl;
    /**
     * The id and lastMaxCreateTimestamp fields also appear on the text and voice send actions.
     * lastMaxCreateTimestamp shares its name with the field on the list action.
     */
    private String id;
    private String lastMaxCreateTimestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastMaxCreateTimestamp() {
        return lastMaxCreateTimestamp;
    }

    public void setLastMaxCreateTimestamp(String lastMaxCreateTimestamp) {
        this.lastMaxCreateTimestamp = lastMaxCreateTimestamp;
    }

    public String getMediaTargetPlatform() {
        return mediaTargetPlatform;
    }

    public void setMediaTargetPlatform(String mediaTargetPlatform) {
        this.mediaTargetPlatform = mediaTargetPlatform;
    }

    public String getMediaAliyunOSSAccessPolicy() {
        return mediaAliyunOSSAccessPolicy;
    }

    public void setMediaAliyunOSSAccessPolicy(String mediaAliyunOSSAccessPolicy) {
        this.mediaAliyunOSSAccessPolicy = mediaAliyunOSSAccessPolicy;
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

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/SendConsultImageChatting");
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public Type getResultType() {
        // The reply type is BaseResultEntity<GetConsultChattingListResponse>, not a send-specific
        // response. Code that reads this reply must handle it as chat-list data.
        return new TypeToken<BaseResultEntity<GetConsultChattingListResponse>>() {
        }.getType();
    }

    @Override
    public String toString() {
        // String concatenation prints all eight fields, each in single quotes. A field that was
        // never set shows as 'null', and the access policy and file URL appear in full.
        return "SendConsultImageChattingAction{" +
                "consultOrderId='" + consultOrderId + '\'' +
                ", msgBody='" + msgBody + '\'' +
                ", mediaTargetPlatform='" + mediaTargetPlatform + '\'' +
                ", mediaAliyunOSSAccessPolicy='" + mediaAliyunOSSAccessPolicy + '\'' +
                ", mediaAliyunOSSFileName='" + mediaAliyunOSSFileName + '\'' +
                ", mediaAliyunOSSFileUrl='" + mediaAliyunOSSFileUrl + '\'' +
                ", id='" + id + '\'' +
                ", lastMaxCreateTimestamp='" + lastMaxCreateTimestamp + '\'' +
                '}';
    }
}
