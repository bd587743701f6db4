/*
 * Carries one title string, fixed at construction, to the event's receiver.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.bean;

/**
 * 聊天页标题（医生姓名 职称）
 */
public class SetChatTitleEvent {
    private String title;

    public SetChatTitleEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
