/*
 * Message kinds; each id is the value MessageTypeConverter stores, so changing an id changes how
 * saved rows decode.
 */
package com.ZALDEZA.USUNCloud.module.chat.bean.commondata;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public enum MessageType implements NonProguard {
    //0.文本
    //1.图片
    //2.语音
    TXT(0),
    IMAGE(1),
    VOICE(2),
    IMAGETXT(3);
    public final int id;

    MessageType(int value) {
        this.id = value;
    }

    @Override
    public String toString() {
        // Prints only the id, e.g. IMAGE gives "MessageType{id=1}".
        return "MessageType{" +
                "id=" + id +
                '}';
    }
}
