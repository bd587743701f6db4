/*
 * Callbacks for sending, resending, loading locally and receiving text, image and voice chat
 * messages. The image and voice load methods return a string; the Sender implementation returns
 * the uuid of the adapter item it created.
 */
package com.ZALDEZA.USUNCloud.module.chat.bean.persontype;

import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.VoiceMsgBody;

public interface ChatMessageListener {
    /**
     * 发送图文信息监听
     *
     * @param uuid
     */
    void sendTxtMsg(String uuid, String msg, boolean isResend);

    /**
     * 接收图文信息
     *
     * @param msg
     */
    void receivingTxtMsg(String msg);

    void sendImageMsg(boolean isFromCamera, String uuid, String localImagePath,String outUrl,boolean isResend);

    String loadLocalImageMsg(String uuid, String path);


    String loadLocalVoice(String uuid, String path, int second);

    void loadLocalTxtMsg(String uuId, String path);

    void reSendVoice(String uuid, VoiceMsgBody voiceMsgBody);

    void sendVoice(boolean isFromCamera, String uuid, String localImagePath,String outUrl,String second,boolean isResend);


    void receivingImageMsg();

    void receivingVoice();

}
