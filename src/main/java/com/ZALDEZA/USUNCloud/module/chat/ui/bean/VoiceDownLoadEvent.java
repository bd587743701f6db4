/*
 * Pairs a download result path with its message id, both fixed at construction, so the receiver
 * can match the file to its message.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.bean;

/**
 * 语音文件下载结果：path 为下载后的本地路径，下载失败时为 null；uuId 为对应消息的id
 */
public class VoiceDownLoadEvent {
    private String path;
    private String uuId;

    public VoiceDownLoadEvent(String path, String uuId) {
        this.path = path;
        this.uuId = uuId;
    }

    public String getPath() {
        return path;
    }

    public String getUuId() {
        return uuId;
    }
}
