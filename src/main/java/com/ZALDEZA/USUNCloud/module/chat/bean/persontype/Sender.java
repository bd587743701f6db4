/*
 * Sends the current user's text, image and voice chat messages for a consult order through ChatApi
 * and mirrors each message's state in a shared ChatAdapter. One instance is shared process-wide
 * through getSender, which also records the order id that later calls use; init must supply the
 * adapter before anything is loaded or sent. The load methods add a local item to the adapter and
 * return its uuid, which identifies that item in later status updates. Each send raises a lock
 * through SenderListener before its request and lowers it in the success or error callback;
 * success replaces the item with the server's version and error marks it failed.
 */
package com.ZALDEZA.USUNCloud.module.chat.bean.persontype;

import android.util.Log;

import com.ZALDEZA.USUNCloud.module.chat.api.ChatApi;
import com.ZALDEZA.USUNCloud.module.chat.api.actionentity.SendConsultImageChattingAction;
import com.ZALDEZA.USUNCloud.module.chat.api.actionentity.SendConsultVoiceChattingAction;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultChattingListResponse;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.ChatData;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.MessageType;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.MsgSendStatus;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.ImageMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.TextMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.VoiceMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.ui.adapter.ChatAdapter;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.utils.ACache;
import com.zaldeza.basecommon.utils.SpUtils;

/**
 * describe: 发送者
 */
public class Sender extends Person {

    /**
     * Only one listener is kept: a new call replaces the old one, and null turns lock
     * notifications off.
     */
    public void setListener(SenderListener listener) {
        this.senderListener = listener;
    }

    /**
     * Told true when a request starts (initLock) and false when it ends (Unlock).
     */
    public interface SenderListener {
        /**
         * 是否上发锁
         *
         * @param islock
         */
        void isUpdateMaxTime(boolean islock);
    }

    /**
     * Filled from the SP_USER_ICON preference on the first getSender call and not refreshed
     * afterwards.
     */
    private static String senderUrl;
    /**
     * Set by init; the load methods and every request callback write to it.
     */
    private ChatAdapter chatAdapter;
    /**
     * Created from the app context on the first image or voice send, then reused for OSS token
     * lookups.
     */
    private ACache acacheManager;
    private SenderListener senderListener;



    /**
     * Single shared instance, created by getSender.
     */
    public static Sender sender;
    /**
     * 会话订单id
     */
    public static String mcosultOrderId;


    /**
     * Every call overwrites the static order id, even when the instance already exists. For
     * example, getSender("A") followed by getSender("B") returns the same object, and all later
     * sends use "B".
     */
    public static Sender getSender(String consultOrderId) {
        if (senderUrl == null) {
            senderUrl = SpUtils.getString(HttpManager.getMcontext(), "SP_USER_ICON");
        }
        mcosultOrderId = consultOrderId;
        // The outer test skips locking once the instance exists; the inner test stops a thread
        // that waited on the lock from creating a second instance.
        if (sender == null) {
            synchronized (Sender.class) {
                if (sender == null) {
                    sender = new Sender();
                }
            }
        }
        return sender;
    }


    /**
     * Returns the shared static order id, which is null before any getSender call.
     */
    public String getMcosultOrderId() {
        if (mcosultOrderId != null) {
            return mcosultOrderId;
        }


        return null;
    }


    /**
     * With isResend the item is already in the adapter, so only the request is repeated under the
     * given uuid. Otherwise a new text item is added and sent under the uuid its ChatData
     * generated. A null msg sends nothing.
     */
    @Override
    public void sendTxtMsg(String uuid, String msg, boolean isResend) {

        initLock();
        if (isResend) {
            if (msg != null){
                ChatApi.sendTextMsg(uuid, msg, getMcosultOrderId(), new ChatApi.ChatApiListener() {

                    @Override
                    public void onSuccess(Object result) {
                        Unlock();
                        if (result instanceof GetConsultChattingListResponse) {
                            GetConsultChattingListResponse response = (GetConsultChattingListResponse) result;
                            // Replaces the adapter item with the server's version of the message.
                            chatAdapter.updateItemMsg(response);
                        }
                    }

                    @Override
                    public void onError() {
                        Unlock();
                        // Keyed by the caller's uuid, so the existing item is shown as failed.
                        chatAdapter.updateItemMsgStatus(uuid, MsgSendStatus.FAILED);
                    }
                });
            }

        } else {
            if (msg != null) {
                TextMsgBody textMsgBody = new TextMsgBody(msg);
                Log.e("senderUrl", "headIcon-->" + SpUtils.getString(HttpManager.getMcontext(), "SP_USER_ICON"));
                // The icon is read from preferences on each send, so the new item shows the
                // current icon.
                textMsgBody.setSender_icon(SpUtils.getString(HttpManager.getMcontext(), "SP_USER_ICON"));
                final ChatData chatData = new ChatData(ChatAdapter.sender_txt, textMsgBody, MessageType.TXT);
                // The item is added before the request, so it appears at once and both callbacks
                // can find it by its uuid.
                chatAdapter.sendMsg(chatData);
                ChatApi.sendTextMsg(chatData.getUuId(), msg, getMcosultOrderId(), new ChatApi.ChatApiListener() {

                    @Override
                    public void onSuccess(Object result) {
                        Unlock();
                        if (result instanceof GetConsultChattingListResponse) {
                            GetConsultChattingListResponse response = (GetConsultChattingListResponse) result;
                            chatAdapter.updateItemMsg(response);
                        }
                    }

                    @Override
                    public void onError() {
                        Unlock();

                        chatAdapter.updateItemMsgStatus(chatData.getUuId(), MsgSendStatus.FAILED);
                    }
                });
            }
        }
    }


    /**
     * Tells the listener a request is in flight; does nothing when no listener is set.
     */
    private void initLock() {
        if (senderListener != null) {
            senderListener.isUpdateMaxTime(true);
        }

    }

    /**
     * Counterpart of initLock; it is public, so code outside this class can also release the lock.
     */
    public void Unlock() {
        if (senderListener != null) {
            senderListener.isUpdateMaxTime(false);
        }

    }

    /**
     * The first argument becomes the image path and the second the OSS file name. The item also
     * gets the current order id and icon, and its generated uuid is returned.
     */
    @Override
    public String loadLocalImageMsg(String path, String uuid) {
        final ImageMsgBody imageMsgBody = new ImageMsgBody(path);
        imageMsgBody.setConsultOrderId(getMcosultOrderId());
        imageMsgBody.setSender_icon(SpUtils.getString(HttpManager.getMcontext(), "SP_USER_ICON"));
        imageMsgBody.setMediaAliyunOSSFileName(uuid);
        ChatData chatData = new ChatData(ChatAdapter.sender_image, imageMsgBody, MessageType.IMAGE);
        chatAdapter.sendMsg(chatData);
        return chatData.getUuId();
    }

    @Override
    public void sendImageMsg(boolean isFromCamera, final String uuid, String localImageName, String path, boolean isResend) {

        initLock();

        // Without an adapter there is nothing to update, so no request is made.
        if (chatAdapter == null) {
            return;
        }
        if (acacheManager == null) {
            acacheManager = ACache.get(HttpManager.getMcontext());
        }
        // Upload credentials are cached under OSS_CHAT_IMAGE; if they are absent, the lock is
        // released and the item is marked failed without a request.
        OSSTokenResponse ossTokenResponse = (OSSTokenResponse) acacheManager.getAsObject("OSS_CHAT_IMAGE");
        if (ossTokenResponse != null) {
            Log.e("ossTokenResponse", ossTokenResponse.toString());
        }
        if (ossTokenResponse == null) {
            Unlock();
            chatAdapter.updateItemMsgStatus(uuid, MsgSendStatus.FAILED);
            return;
        }
        String mediaTargetPlatform = ossTokenResponse.getTargetPlatform();
        String mdiaAliyunOSSAccessPolicy = ossTokenResponse.getAccessPolicy();
        // On a first send, the local name and uploaded path are stored on the adapter item; a
        // resend keeps the values the item already holds.
        if (!isResend) {
            chatAdapter.setUpdateVoiceOrImageData(isFromCamera,uuid,localImageName,path);
        }
        // Reads the static order id directly, which is the same value getMcosultOrderId returns.
        SendConsultImageChattingAction action = ChatApi.getChatImageAction(uuid, mcosultOrderId, mediaTargetPlatform, mdiaAliyunOSSAccessPolicy, localImageName, path);
        Log.e("sender", action.toString());
        ChatApi.sendImageMsg(action, new ChatApi.ChatApiListener() {

            @Override
            public void onSuccess(Object result) {
                Unlock();
                if (result instanceof GetConsultChattingListResponse) {
                    GetConsultChattingListResponse response = (GetConsultChattingListResponse) result;
                    chatAdapter.updateItemMsg(response);
                }
            }

            @Override
            public void onError() {
                Unlock();
                chatAdapter.updateItemMsgStatus(uuid, MsgSendStatus.FAILED);
            }
        });
    }


    /**
     * Here the second argument goes to the adapter and the action as the local file name, and the
     * third is the uuid that keys the request and the failure status.
     */
    @Override
    public void sendVoice(boolean isFromCamera, String localImagePath, final String uuid, String outUrl, String second, boolean isResend) {

        initLock();
        try {
            if (acacheManager == null) {
                acacheManager = ACache.get(HttpManager.getMcontext());
            }
            // Voice credentials use their own cache key, OSS_CHAT_VOICE. A missing entry makes the
            // next dereference throw, and the catch then releases the lock and marks the item
            // failed.
            OSSTokenResponse ossTokenResponse = (OSSTokenResponse) acacheManager.getAsObject("OSS_CHAT_VOICE");
            if (ossTokenResponse != null) {
                Log.e("ossTokenResponse", ossTokenResponse.toString());
            }
            String consultOrderId = getMcosultOrderId();
            String targetPlatform = ossTokenResponse.getTargetPlatform();
            String accessPolicy = ossTokenResponse.getAccessPolicy();

            // second is already a String, so valueOf returns the same text, or "null" when it is
            // null.
            String voiceSecond = String.valueOf(second);
            if (!isResend) {
                chatAdapter.setUpdateVoiceOrImageData(isFromCamera,uuid,localImagePath,outUrl);
            }
            SendConsultVoiceChattingAction action = ChatApi.getVoiceAction(uuid, consultOrderId, targetPlatform, accessPolicy, localImagePath, outUrl, voiceSecond);
            Log.e("sendchat", action.toString());
            ChatApi.sendVoice(action, new ChatApi.ChatApiListener() {
                @Override
                public void onSuccess(Object result) {
                    Unlock();
                    if (result instanceof GetConsultChattingListResponse) {
                        GetConsultChattingListResponse response = (GetConsultChattingListResponse) result;
                        chatAdapter.updateItemMsg(response);
                    }
                }

                @Override
                public void onError() {
                    Unlock();
                    chatAdapter.updateItemMsgStatus(uuid, MsgSendStatus.FAILED);
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request ends in the same state as a
            // failed response.
            Unlock();
            chatAdapter.updateItemMsgStatus(uuid, MsgSendStatus.FAILED);
        }


    }


    /**
     * Builds a voice item that keeps the duration both as an int and as text (for example 12 and
     * "12") and uses the uuid argument as its OSS file name. The item is added to the adapter, and
     * its generated uuid is returned.
     */
    @Override
    public String loadLocalVoice(String uuid, String path, int second) {

        initLock();
        VoiceMsgBody voiceMsgBody = new VoiceMsgBody();
        voiceMsgBody.setConsultOrderId(getMcosultOrderId());
        voiceMsgBody.setSender_icon(SpUtils.getString(HttpManager.getMcontext(), "SP_USER_ICON"));
        voiceMsgBody.setPath(path);
        voiceMsgBody.setDuration(second);

        voiceMsgBody.setMediaAliyunOSSFileName(uuid);
        voiceMsgBody.setMediaDurationSeconds(second + "");
        ChatData chatData = new ChatData(ChatAdapter.sender_voice, voiceMsgBody, MessageType.VOICE);
        chatAdapter.sendMsg(chatData);
        return chatData.getUuId();
    }


    /**
     * Rebuilds the request entirely from the stored body, so it needs no cache lookup or adapter
     * change. On error the failure is recorded under the body's own uuid rather than the uuid
     * argument.
     */
    @Override
    public void reSendVoice(final String uuid, final VoiceMsgBody voiceMsgBody) {

        initLock();
        if (voiceMsgBody == null) {
            return;
        }

        SendConsultVoiceChattingAction action = ChatApi.getVoiceAction(uuid, voiceMsgBody.getConsultOrderId(), voiceMsgBody.getMediaTargetPlatform(), voiceMsgBody.getMdiaAliyunOSSAccessPolicy(), voiceMsgBody.getMediaAliyunOSSFileName(), voiceMsgBody.getMediaAliyunOSSFileUrl(), voiceMsgBody.getMediaDurationSeconds());
        ChatApi.sendVoice(action, new ChatApi.ChatApiListener() {

            @Override
            public void onSuccess(Object result) {
                Unlock();
                if (result instanceof GetConsultChattingListResponse) {
                    GetConsultChattingListResponse response = (GetConsultChattingListResponse) result;
                    chatAdapter.updateItemMsg(response);
                }
            }

            @Override
            public void onError() {
                Unlock();
                chatAdapter.updateItemMsgStatus(voiceMsgBody.getUuid(), MsgSendStatus.FAILED);
            }
        });
    }


    /**
     * Must run before any load or send; the adapter is kept until init is called again.
     */
    public void init(ChatAdapter chatAdapter) {

        this.chatAdapter = chatAdapter;

    }
}
