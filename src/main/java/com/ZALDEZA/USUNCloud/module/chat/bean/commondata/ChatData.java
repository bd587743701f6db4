/*
 * One row of the chat list: a Message payload plus the layout used to draw it, its MessageType,
 * its send status and a uuId string. New rows come from the three-argument constructor, which
 * makes a fresh random uuId and leaves the status at SENDING. The six-argument constructor takes
 * every value as given, including id, status and uuId, so it fits rebuilding a row that already
 * exists. The no-argument constructor leaves uuId null and the status at SENDING.
 */
package com.ZALDEZA.USUNCloud.module.chat.bean.commondata;

import com.ZALDEZA.USUNCloud.module.chat.bean.Message;
import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.UUID;

public class ChatData implements NonProguard {
    //聊天列表的每一行的id
    private Long id;

    //绘制不同layout
    private int layoutId;
    /**
     * Holds the base type, so any msgtype body fits here; callers cast to the subclass that
     * matches messageType.
     */
    private Message message;

    private MessageType messageType;

    /**
     * Starts as SENDING for the no-arg and three-arg constructors; the six-arg constructor
     * overwrites it, even with null.
     */
    private MsgSendStatus msgSendStatus = MsgSendStatus.SENDING;

    private String uuId;

    public ChatData() {
    }

    public ChatData(int layoutId, Message message, MessageType messageType) {
        this.layoutId = layoutId;
        this.message = message;
        this.messageType = messageType;
        // Gives the 36-character dashed form of a random UUID, so each new row gets its own id
        // before it is saved.
        this.uuId = UUID.randomUUID() + "";
    }

    public ChatData(Long id, int layoutId, Message message, MessageType messageType, MsgSendStatus msgSendStatus, String uuId) {
        this.id = id;
        this.layoutId = layoutId;
        this.message = message;
        this.messageType = messageType;
        this.msgSendStatus = msgSendStatus;
        // Kept as given with no fresh UUID, so a stored row keeps the identity it was saved with.
        this.uuId = uuId;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public MsgSendStatus getMsgSendStatus() {
        return msgSendStatus;
    }

    public void setMsgSendStatus(MsgSendStatus msgSendStatus) {
        this.msgSendStatus = msgSendStatus;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    @Override
    public String toString() {
        return "ChatData{" +
                "id=" + id +
                ", layoutId=" + layoutId +
                ", message=" + message +
                ", messageType=" + messageType +
                ", msgSendStatus=" + msgSendStatus +
                ", uuId='" + uuId + '\'' +
                '}';
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
