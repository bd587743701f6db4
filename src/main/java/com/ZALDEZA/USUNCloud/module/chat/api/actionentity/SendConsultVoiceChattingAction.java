/*
 * Describes a request to the Consult/SendConsultVoiceChatting endpoint. It holds the image
 * action's fields plus mediaDurationSeconds. The overrides give the endpoint path, the chat-list
 * reply type shared with the other send actions, and caching off. Its getters and setters are
 * plain stores with no checks.
 */
package com.ZALDEZA.USUNCloud.module.chat.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultChattingListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SendConsultVoiceChattingAction extends BaseAction {
    /**
     * All nine fields are Strings left null until set. Nothing here checks that the media fields
     * are filled together.
     */
    private String consultOrderId;
    private String msgBody;
    private String mediaTargetPlatform;
    private String mediaAliyunOSSAccessPolicy;
    private String mediaAliyunOSSFileName;
    private String mediaAliyunOSSFileUrl;
    /**
     * mediaDurationSeconds is held as text, not a number, so a value such as "12" is stored and
     * returned exactly as the caller set it.
     */
    private String mediaDurationSeconds;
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
        return Urls.getApiUrl8("Consult/SendConsultVoiceChatting");
    }

    @Override
    public Type getResultType() {
        // The TypeToken captures BaseResultEntity<GetConsultChattingListResponse>, so a voice send
        // reply has the same shape as a chat-list query reply.
        return new TypeToken<BaseResultEntity<GetConsultChattingListResponse>>() {
        }.getType();
    }

    /**
     * The access policy accessor pair sits apart from the other media accessors but reads and
     * writes the same kind of String field.
     */
    public String getMediaAliyunOSSAccessPolicy() {
        return mediaAliyunOSSAccessPolicy;
    }

    public void setMediaAliyunOSSAccessPolicy(String mediaAliyunOSSAccessPolicy) {
        this.mediaAliyunOSSAccessPolicy = mediaAliyunOSSAccessPolicy;
    }

    /**
     * Caching is off, as it is for every action in this package.
     */
    @Override
    public boolean isCache() {
        return false;
    }
}
