/*
 * Builds the actions for sending consultation chat messages (text, image and voice) and posts them
 * asynchronously through the shared HttpManager. Outcomes are reported to a ChatApiListener. Every
 * action carries a lastMaxCreateTimestamp read from shared preferences under the key "maxtime".
 * Each successful send that has a non-null listener writes the response's max create timestamp
 * back to that key, so the next action built carries it. The voice builder returns null when a
 * required field is null, and sendVoice then posts nothing. The image and text actions are built
 * without such checks.
 */
package com.ZALDEZA.USUNCloud.module.chat.api;

import com.ZALDEZA.USUNCloud.module.chat.api.actionentity.SendConsultImageChattingAction;
import com.ZALDEZA.USUNCloud.module.chat.api.actionentity.SendConsultTextChattingAction;
import com.ZALDEZA.USUNCloud.module.chat.api.actionentity.SendConsultVoiceChattingAction;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultChattingListResponse;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.google.gson.Gson;
import com.zaldeza.basecommon.utils.SpUtils;

public class ChatApi {

    /**
     * Returns null unless every argument except id is non-null; id is copied even when it is null.
     * For example, a null mediaDurationSeconds gives null, and sendVoice then sends nothing and
     * calls no listener method.
     */
    public static SendConsultVoiceChattingAction getVoiceAction(String id, String consultOrderId, String mediaTargetPlatform, String mediaAliyunOSSAccessPolicy, String mediaAliyunOSSFileName, String mediaAliyunOSSFileUrl, String mediaDurationSeconds) {
        if (consultOrderId != null && mediaTargetPlatform != null && mediaAliyunOSSAccessPolicy != null && mediaAliyunOSSFileName != null && mediaAliyunOSSFileUrl != null && mediaDurationSeconds != null) {
            SendConsultVoiceChattingAction sendConsultVoiceChattingAction = new SendConsultVoiceChattingAction();
            sendConsultVoiceChattingAction.setConsultOrderId(consultOrderId);
            sendConsultVoiceChattingAction.setMediaTargetPlatform(mediaTargetPlatform);
            sendConsultVoiceChattingAction.setMediaAliyunOSSAccessPolicy(mediaAliyunOSSAccessPolicy);
            sendConsultVoiceChattingAction.setMediaAliyunOSSFileName(mediaAliyunOSSFileName);
            sendConsultVoiceChattingAction.setMediaAliyunOSSFileUrl(mediaAliyunOSSFileUrl);
            sendConsultVoiceChattingAction.setMediaDurationSeconds(mediaDurationSeconds);
            sendConsultVoiceChattingAction.setId(id);
            // Reads the value saved under "maxtime", which the success callbacks in this class
            // update after each send, so the action carries the newest create timestamp known at
            // build time.
            sendConsultVoiceChattingAction.setLastMaxCreateTimestamp(SpUtils.getString(HttpManager.getMcontext(), "maxtime"));
            return sendConsultVoiceChattingAction;
        } else {
            return null;
        }

    }

    /**
     * Unlike getVoiceAction there are no null checks here: a populated action is always returned,
     * and any null argument simply passes through as a null field.
     */
    public static SendConsultImageChattingAction getChatImageAction(String id, String consultOrderId, String mediaTargetPlatform, String mediaAliyunOSSAccessPolicy, String mediaAliyunOSSFileName, String mediaAliyunOSSFileUrl) {
        SendConsultImageChattingAction sendConsultImageChattingAction = new SendConsultImageChattingAction();
        sendConsultImageChattingAction.setConsultOrderId(consultOrderId);
        sendConsultImageChattingAction.setMediaTargetPlatform(mediaTargetPlatform);
        sendConsultImageChattingAction.setMediaAliyunOSSAccessPolicy(mediaAliyunOSSAccessPolicy);
        sendConsultImageChattingAction.setMediaAliyunOSSFileName(mediaAliyunOSSFileName);
        sendConsultImageChattingAction.setMediaAliyunOSSFileUrl(mediaAliyunOSSFileUrl);
        sendConsultImageChattingAction.setId(id);
        sendConsultImageChattingAction.setLastMaxCreateTimestamp(SpUtils.getString(HttpManager.getMcontext(), "maxtime"));
        return sendConsultImageChattingAction;
    }


    /**
     * 发送语音消息
     *
     * @param sendConsultVoiceChattingAction
     * @param chatApiListener
     */
    public static void sendVoice(SendConsultVoiceChattingAction sendConsultVoiceChattingAction, final ChatApiListener chatApiListener) {
        // A null action, such as the one getVoiceAction returns for a missing field, means no
        // request and no listener callback at all, so a caller waiting for onSuccess or onError
        // hears neither.
        if (sendConsultVoiceChattingAction != null) {
            // The action is serialized to JSON with a new Gson when the callback is constructed,
            // so the string handed to the callback reflects the action's fields at that moment.
            HttpManager.getInstance().asyncPost(null, sendConsultVoiceChattingAction, new BaseCallBack<GetConsultChattingListResponse>(new Gson().toJson(sendConsultVoiceChattingAction)) {
                @Override
                public void onResult(GetConsultChattingListResponse response, String data, int netTime) {
                    if (chatApiListener != null) {
                        // The listener runs before "maxtime" is saved, so an action built inside
                        // onSuccess still carries the previous timestamp. The save sits inside the
                        // listener null check, so a send without a listener never advances
                        // "maxtime".
                        chatApiListener.onSuccess(response);
                        // Concatenating with "" turns the timestamp into its string form, which is
                        // exactly what the builders later read back as lastMaxCreateTimestamp.
                        SpUtils.saveString(HttpManager.getMcontext(), "maxtime", "" + response.getConsultChattingData().getMaxCreateTimestamp());
                    }
                }

                @Override
                public void onError(ActionException e, GetConsultChattingListResponse response) {
                    // The base error handling runs first. The listener then gets a bare onError,
                    // so neither the exception nor the error response reaches the caller.
                    super.onError(e, response);
                    if (chatApiListener != null) {
                        chatApiListener.onError();
                    }
                }
            });


        }

    }

    /**
     * Follows the same callback flow as sendVoice, but the action is posted without a null check.
     */
    public static void sendImageMsg(SendConsultImageChattingAction sendConsultImageChattingAction, final ChatApiListener chatApiListener) {
        HttpManager.getInstance().asyncPost(null, sendConsultImageChattingAction, new BaseCallBack<GetConsultChattingListResponse>(new Gson().toJson(sendConsultImageChattingAction)) {
            @Override
            public void onResult(GetConsultChattingListResponse response, String data, int netTime) {
                if (chatApiListener != null) {
                    chatApiListener.onSuccess(response);
                    SpUtils.saveString(HttpManager.getMcontext(), "maxtime", "" + response.getConsultChattingData().getMaxCreateTimestamp());
                }
            }

            @Override
            public void onError(ActionException e, GetConsultChattingListResponse response) {
                super.onError(e, response);
                if (chatApiListener != null) {
                    chatApiListener.onError();
                }
            }
        });
    }

    /**
     * Builds and posts in one step. "maxtime" is read at build time, so two texts sent before the
     * first reply arrives carry the same lastMaxCreateTimestamp.
     */
    public static void sendTextMsg(String id, String sendMsg, String consultOrderId, final ChatApiListener chatApiListener) {
        SendConsultTextChattingAction sendConsultTextChattingAction = new SendConsultTextChattingAction();
        sendConsultTextChattingAction.setMsgBody(sendMsg);
        sendConsultTextChattingAction.setId(id);
        sendConsultTextChattingAction.setLastMaxCreateTimestamp(SpUtils.getString(HttpManager.getMcontext(), "maxtime"));
        sendConsultTextChattingAction.setConsultOrderId(consultOrderId);
        HttpManager.getInstance().asyncPost(null, sendConsultTextChattingAction, new BaseCallBack<GetConsultChattingListResponse>(new Gson().toJson(sendConsultTextChattingAction)) {
            @Override
            public void onResult(GetConsultChattingListResponse response, String data, int netTime) {
                if (chatApiListener != null) {
                    chatApiListener.onSuccess(response);
                    SpUtils.saveString(HttpManager.getMcontext(), "maxtime", "" + response.getConsultChattingData().getMaxCreateTimestamp());
                }
            }

            @Override
            public void onError(ActionException e, GetConsultChattingListResponse response) {
                super.onError(e, response);
                if (chatApiListener != null) {
                    chatApiListener.onError();
                }
            }
        });
    }


    /**
     * onSuccess receives the GetConsultChattingListResponse typed as Object, so implementers must
     * cast it. onError carries no details.
     */
    public interface ChatApiListener {
        void onSuccess(Object object);

        void onError();
    }
}
