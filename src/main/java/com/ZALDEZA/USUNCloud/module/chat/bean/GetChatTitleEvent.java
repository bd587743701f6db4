/*
 * Carries a doctor id, fixed at construction, from the sender to whoever handles the event.
 */
package com.ZALDEZA.USUNCloud.module.chat.bean;

/**
 * 聊天列表拿到医生id后发出，聊天页据此请求医生详情并设置标题
 */
public class GetChatTitleEvent {
    private String doctorId;

    public GetChatTitleEvent(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorId() {
        return doctorId;
    }
}
