/*
 * Holds the fields shared by every chat message: an id string, sent and receive times, sender and
 * target ids, and both parties' icons. The msgtype bodies extend it with their own payload, and
 * MessageConvert stores any of them in one database column as Gson JSON tagged with the runtime
 * class name, so the field names here are also the stored JSON keys.
 */
package com.ZALDEZA.USUNCloud.module.chat.bean;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.io.Serializable;

public class Message implements NonProguard,Serializable {
    /**
     * Renaming any field changes its Gson JSON key, so rows already stored under the old name read
     * back with that field unset.
     */
    private  String uuid;
    /**
     * Both times are plain longs that stay 0 until set; nothing here fills them in or checks their
     * unit.
     */
    private  long sentTime;
    private  long reviceTime;
    private  String senderId;
    private  String targetId;

    private  String sender_icon;
    private  String receiver_icon;

    public String getSender_icon() {
        return sender_icon;
    }

    public void setSender_icon(String sender_icon) {
        this.sender_icon = sender_icon;
    }

    public String getReceiver_icon() {
        return receiver_icon;
    }

    public void setReceiver_icon(String receiver_icon) {
        this.receiver_icon = receiver_icon;
    }

    public long getReviceTime() {
        return reviceTime;
    }

    public void setReviceTime(long reviceTime) {
        this.reviceTime = reviceTime;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public String toString() {
        // Lists all seven fields; subclasses that override toString do not call this one, so their
        // output leaves these fields out.
        return "Message{" +
                "uuid='" + uuid + '\'' +
                ", sentTime=" + sentTime +
                ", reviceTime=" + reviceTime +
                ", senderId='" + senderId + '\'' +
                ", targetId='" + targetId + '\'' +
                ", sender_icon='" + sender_icon + '\'' +
                ", receiver_icon='" + receiver_icon + '\'' +
                '}';
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
