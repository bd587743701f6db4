/*
 * Gives every ChatMessageListener method an empty default, so a subclass overrides only the
 * message types it handles. Unless overridden, the send, resend and receive methods do nothing,
 * and the two load methods that return a value give back null.
 */
package com.ZALDEZA.USUNCloud.module.chat.bean.persontype;

import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.VoiceMsgBody;

public abstract class Person implements ChatMessageListener {


    /**
     * The default returns null, so a caller gets no item uuid from a subclass that does not
     * override this.
     */
    @Override
    public String loadLocalImageMsg(String uuid, String path) {
        return null;
    }

    @Override
    public String loadLocalVoice(String uuid, String path, int second) {
        return null;
    }

    @Override
    public void loadLocalTxtMsg(String uuId, String path) {
    }

    @Override
    public void reSendVoice(String uuid, VoiceMsgBody voiceMsgBody) {
    }

    @Override
    public void sendVoice(boolean isFromCamera, String uuid, String localImagePath,String outUrl,String second,boolean isResend) {

    }

    @Override
    public void receivingImageMsg() {

    }

    @Override
    public void receivingVoice() {

    }


    @Override
    public void sendTxtMsg(String user_id, String msg, boolean isResend) {

    }


    @Override
    public void receivingTxtMsg(String msg) {

    }


    @Override
    public void sendImageMsg(boolean isFromCamera, String uuid, String localImagePath,String outUrl,boolean isResend) {

    }


}
