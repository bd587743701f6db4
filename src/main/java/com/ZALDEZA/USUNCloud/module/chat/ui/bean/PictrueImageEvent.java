/*
 * Carries one image index, fixed at construction, to the subscribers of the event.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.bean;

/**
 * 大图浏览中删除了一张图片，position 为被删除图片的下标
 */
public class PictrueImageEvent {
    private int position;

    public PictrueImageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
