/*
 * Turns consultation server data into ChatData items for ChatAdapter: tip and time rows,
 * question-detail rows and the message list. Each server message is mapped to a sender or receiver
 * layout by isIsSelf, and to text, image or voice by msgType 0, 1 or 2. A voice message also
 * starts a background download keyed by the item's random UUID. The result arrives later as a
 * VoiceDownLoadEvent on the default EventBus, carrying the file path (or null on failure) and that
 * UUID, so subscribers must match events to items by UUID.
 */
package com.ZALDEZA.USUNCloud.module.chat.api;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultChattingListResponse;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultQuestionDetailResponse;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.ChatData;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.MessageType;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.MsgSendStatus;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.ImageMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.QuestionDetailMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.TextMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.VoiceMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.ui.adapter.ChatAdapter;
import com.ZALDEZA.USUNCloud.module.chat.ui.bean.VoiceDownLoadEvent;
import com.ZALDEZA.USUNCloud.utils.download.LoadVoiceAsyncTask;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class MessageManager {
    private static String TAG = MessageManager.class.getSimpleName() + ">";

    /**
     * 获取提示消息
     */
    public static QuestionDetailMsgBody getTipMsg(GetConsultQuestionDetailResponse getConsultQuestionDetailResponse) {
        // Does the same as getQuestionDetailMsgBody: both wrap the response in a new
        // QuestionDetailMsgBody.
        return new QuestionDetailMsgBody(getConsultQuestionDetailResponse);
    }

    /**
     * 获取提问详情消息
     */
    static public ChatData getConsultQuestionDetail(GetConsultQuestionDetailResponse getConsultQuestionDetailResponse) {
        // The item is typed MessageType.TXT even though its body is a QuestionDetailMsgBody, and
        // it uses the healthinfo_txt layout.
        ChatData orderdetail_Data = new ChatData(ChatAdapter.healthinfo_txt, getQuestionDetailMsgBody(getConsultQuestionDetailResponse), MessageType.TXT);
        return orderdetail_Data;
    }

    /**
     * 显示时间/获取时间消息
     */
    static public ChatData getTimeData(String time) {
        // The time string is shown exactly as given, with no formatting here, in the same tip_txt
        // layout as the consult status rows.
        ChatData timeData = new ChatData(ChatAdapter.tip_txt, getTxtmsgBody(time), MessageType.TXT);
        return timeData;
    }


    /**
     * 获取文本body
     */
    static public TextMsgBody getTxtmsgBody(String msg) {
        TextMsgBody textMsgBody = new TextMsgBody(msg);
        return textMsgBody;
    }


    /**
     * isfree  是否免费咨询
     */
    public static ChatData getConsultQuestionStatus(boolean isfree) {
        // Both branches give a tip_txt text row and differ only in the label: 免费咨询 (free) for
        // true, 付费咨询 (paid) for false.
        if (isfree) {
            ChatData freeData = new ChatData(ChatAdapter.tip_txt, new TextMsgBody("免费咨询"), MessageType.TXT);
            return freeData;
        } else {
            ChatData freeData = new ChatData(ChatAdapter.tip_txt, new TextMsgBody("付费咨询"), MessageType.TXT);
            return freeData;
        }
    }


    /**
     * isfree  是否免费咨询
     */
    public static ChatData getConsultQuestionStatusV2(String orderTime, boolean isfree) {
        // Differs from getConsultQuestionStatus only for paid orders with a time. For example, (t,
        // false) uses the two-argument TextMsgBody(t, "付费咨询"). (null, false) and any free order
        // give the same row as the first version, and orderTime is ignored for free orders.
        if (isfree) {
            ChatData freeData = new ChatData(ChatAdapter.tip_txt, new TextMsgBody("免费咨询"), MessageType.TXT);
            return freeData;
        } else {
            if (orderTime != null) {
                ChatData freeData = new ChatData(ChatAdapter.tip_txt, new TextMsgBody(orderTime, "付费咨询"), MessageType.TXT);
                return freeData;
            } else {
                ChatData freeData = new ChatData(ChatAdapter.tip_txt, new TextMsgBody("付费咨询"), MessageType.TXT);
                return freeData;
            }

        }
    }

    /**
     * 刷新聊天数据
     */
    public static List<ChatData> getChatListData(GetConsultChattingListResponse getConsultChattingListResponse) {
        ChatData chatData;
        List<ChatData> chatDataList = new ArrayList<>();
        // Returns null, not an empty list, when the response, its data or its data list is null or
        // empty, so callers must null-check the result.
        if (getConsultChattingListResponse != null && getConsultChattingListResponse.getConsultChattingData() != null) {
            if (getConsultChattingListResponse.getConsultChattingData().getDataList() != null && getConsultChattingListResponse.getConsultChattingData().getDataList().size() > 0) {
                List<GetConsultChattingListResponse.ConsultChattingDataBean.DataListBean> dataList = getConsultChattingListResponse.getConsultChattingData().getDataList();
                for (int i = 0; i < dataList.size(); i++) {
                    TextMsgBody textMsgBody;
                    ImageMsgBody imageMsgBody;
                    VoiceMsgBody voiceMsgBody;
                    // A fresh item per server message, marked SENT. Its UUID is random rather than
                    // taken from the server, so the same message gets a different UUID on every
                    // call.
                    chatData = new ChatData();
                    chatData.setMsgSendStatus(MsgSendStatus.SENT);
                    chatData.setUuId(UUID.randomUUID() + "");//设置chatdata的uuid

                    if (dataList.get(i).isIsSelf()) {
                        // msgType 0 is text, 1 is image and 2 is voice. Any other value matches no
                        // case, and the item is still added with no layout, message or type set.
                        switch (dataList.get(i).getMsgType()) {
                            case 0:
                                chatData.setLayoutId(ChatAdapter.sender_txt);
                                textMsgBody = new TextMsgBody(dataList.get(i).getMsgBody());
                                textMsgBody.setSender_icon(dataList.get(i).getHeadImageUrl());//设置用户头像
                                chatData.setMessage(textMsgBody);
                                chatData.setMessageType(MessageType.TXT);
                                break;
                            case 1:
                                chatData.setLayoutId(ChatAdapter.sender_image);
                                imageMsgBody = new ImageMsgBody(dataList.get(i).getMediaPreviewUrl());
                                imageMsgBody.setSender_icon(dataList.get(i).getHeadImageUrl());//设置用户头像
                                chatData.setMessage(imageMsgBody);
                                chatData.setMessageType(MessageType.IMAGE);
                                break;
                            case 2:
                                chatData.setLayoutId(ChatAdapter.sender_voice);
                                voiceMsgBody = new VoiceMsgBody();
                                voiceMsgBody.setSender_icon(dataList.get(i).getHeadImageUrl());//设置用户头像
                                // A missing duration becomes 0, while "15" becomes 15. A
                                // non-numeric string makes Integer.parseInt throw
                                // NumberFormatException, which aborts building the whole list.
                                if (dataList.get(i).getMediaDurationSeconds() != null) {
                                    voiceMsgBody.setDuration(Integer.parseInt(dataList.get(i).getMediaDurationSeconds()));//设置语感时长
                                } else {
                                    voiceMsgBody.setDuration(Integer.parseInt("0"));//设置语感时长
                                }
                                voiceMsgBody.setDownUrl(dataList.get(i).getMediaUrl());
                                chatData.setMessage(voiceMsgBody);
                                chatData.setMessageType(MessageType.VOICE);
                                // The item's UUID is passed as both uuid and orgid. The download
                                // starts while the list is still being built, before the caller
                                // receives the list.
                                downLoadVoice(chatData.getUuId(), chatData.getUuId(), dataList.get(i).getMediaUrl());
                                break;
                        }
                    } else {
                        // Mirrors the sender branch, using the receiver_* layouts for the same
                        // three message types.
                        switch (dataList.get(i).getMsgType()) {
                            case 0:
                                chatData.setLayoutId(ChatAdapter.receiver_txt);
                                textMsgBody = new TextMsgBody(dataList.get(i).getMsgBody());
                                textMsgBody.setSender_icon(dataList.get(i).getHeadImageUrl());//设置用户头像
                                chatData.setMessage(textMsgBody);
                                chatData.setMessageType(MessageType.TXT);
                                break;
                            case 1:
                                chatData.setLayoutId(ChatAdapter.receiver_image);
                                imageMsgBody = new ImageMsgBody(dataList.get(i).getMediaPreviewUrl());
                                imageMsgBody.setSender_icon(dataList.get(i).getHeadImageUrl());//设置用户头像
                                Log.e("imageMsgBody", String.valueOf(dataList.get(i).getHeadImageUrl()));
                                chatData.setMessage(imageMsgBody);
                                chatData.setMessageType(MessageType.IMAGE);
                                break;
                            case 2:
                                chatData.setLayoutId(ChatAdapter.receiver_voice);
                                voiceMsgBody = new VoiceMsgBody();
                                voiceMsgBody.setSender_icon(dataList.get(i).getHeadImageUrl());//设置用户头像
                                if (dataList.get(i).getMediaDurationSeconds() != null) {
                                    voiceMsgBody.setDuration(Integer.parseInt(dataList.get(i).getMediaDurationSeconds()));//设置语感时长
                                } else {
                                    voiceMsgBody.setDuration(Integer.parseInt("0"));//设置语感时长
                                }
                                voiceMsgBody.setDownUrl(dataList.get(i).getMediaUrl());//设置语感下载文件
                                chatData.setMessageType(MessageType.VOICE);
                                chatData.setMessage(voiceMsgBody);
                                downLoadVoice(chatData.getUuId(), chatData.getUuId(), dataList.get(i).getMediaUrl());//下载语音文件
                                break;

                        }
                    }
                    chatDataList.add(chatData);
                }
                return chatDataList;
            }
        }
        return null;
    }

    /**
     * Returns without starting a task or posting any event when the URL or orgid is null. In that
     * case no VoiceDownLoadEvent ever arrives for that uuid. orgid goes to the task and uuid only
     * to the events.
     */
    public static void downLoadVoice(final String uuid, String orgid, String voiceDownloadUrl) {
        if (voiceDownloadUrl != null && orgid != null) {
            //新建网络任务对象
            LoadVoiceAsyncTask loadVoiceAsyncTask = new LoadVoiceAsyncTask(orgid, new LoadVoiceAsyncTask.OnLoadPDFListener() {
                @Override
                public void onCompleteListener(File file) {
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", file.getPath());
                    bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
                    Logger.e("filePaht" + file.getPath());
                    Logger.e("tempPath" + Environment.getExternalStorageDirectory().getPath());
                    final File filePath = new File(file.getPath());
                    // A success event is posted only when the downloaded file exists. If it is
                    // missing, no event of either kind is posted.
                    if (filePath.exists()) {
                        Uri.fromFile(filePath);

                        EventBus.getDefault().post(new VoiceDownLoadEvent(file.getPath(), uuid));
                    }
                }

                @Override
                public void onProgressListener(Integer progress, Integer maxNumber) {

                }

                @Override
                public void onFailureListener() {
                    // A failure is reported as an event with a null path, so subscribers tell
                    // failure from success by checking the path.
                    EventBus.getDefault().post(new VoiceDownLoadEvent(null, uuid));
                }
            });
            //开启网络任务
            loadVoiceAsyncTask.execute(voiceDownloadUrl);
        }


    }


    /**
     * 获取 QuestionDetail 消息
     */
    public static QuestionDetailMsgBody getQuestionDetailMsgBody(GetConsultQuestionDetailResponse getConsultQuestionDetailResponse) {
        // Returns a new body on each call and adds nothing to the response;
        // getConsultQuestionDetail uses it to build the healthinfo_txt row.
        return new QuestionDetailMsgBody(getConsultQuestionDetailResponse);
    }


}
