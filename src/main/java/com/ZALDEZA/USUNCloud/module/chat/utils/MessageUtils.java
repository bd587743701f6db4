/*
 * Builds canned chat content: two methods return fixed lists of ChatData that mix text, image and
 * tip entries, and three factory methods create text and image message bodies stamped with the
 * avatar URLs held in the static fields. The list builders call these factories for every sender
 * and receiver entry, so each of those messages carries both avatars. A separate accessor returns
 * the chat database manager held by ManagerFactory's shared instance.
 */
package com.ZALDEZA.USUNCloud.module.chat.utils;

import com.ZALDEZA.USUNCloud.db.dao.ChatDataDbManager;
import com.ZALDEZA.USUNCloud.db.dao.ManagerFactory;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.ChatData;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.MessageType;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.ImageMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.TextMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.ui.adapter.ChatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：消息工具类
 */
public class MessageUtils {

    /**
     * Picture used by the no-argument getImageMsgBody; it is private, so callers who want another
     * picture use the String overload.
     */
    private static String imamgeUrl="https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=3502747327,1541506332&fm=11&gp=0.jpg";
    /**
     * Receiver avatar set on every body built here; AgetChatDataList also passes it as the image
     * file itself.
     */
    public static final String receiverIcon="https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3644114698,3036194909&fm=27&gp=0.jpg";
    public static final String senderIcon="https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2728258922,1376438836&fm=15&gp=0.jpg";


    /**
     * 获得聊天数据库管理对象
     */
    public static ChatDataDbManager getChatDataManager(){
        // Returns whatever manager the shared ManagerFactory instance holds; this class keeps no
        // copy of it.
        return ManagerFactory.getInstance().getChatDataDbManager();
    }


    /**
     * 模拟获得消息类集合
     */
    public static List<ChatData> AgetChatDataList(){
        // Six entries in fixed order: a sender text, then four images for sender, receiver,
        // receiver and sender, then a receiver text; all four images use receiverIcon as the
        // picture.
        List<ChatData> list = new ArrayList<>();
        list.add(new ChatData(ChatAdapter.sender_txt,getTextMsgBody("新增一条消息"), MessageType.TXT));

        //testImage
        list.add(new ChatData(ChatAdapter.sender_image,getImageMsgBody(receiverIcon),
                MessageType.IMAGE));
        list.add(new ChatData(ChatAdapter.receiver_image,getImageMsgBody(receiverIcon),
                MessageType.IMAGE));
        list.add(new ChatData(ChatAdapter.receiver_image,getImageMsgBody(receiverIcon),
                MessageType.IMAGE));
        list.add(new ChatData(ChatAdapter.sender_image,getImageMsgBody(receiverIcon),
                MessageType.IMAGE));
        list.add(new ChatData(ChatAdapter.receiver_txt,getTextMsgBody("新增一条消息"), MessageType.TXT));

        return list;
    }

    /**
     * Returns 16 entries: an opening tip, fourteen sender and receiver texts and images, and a
     * closing tip. Each call builds a new list and new bodies, so changing one result does not
     * affect the next.
     */
    public static List<ChatData> getChatDataList(){
        List<ChatData> list = new ArrayList<>();

        // Tip bodies use the bare constructor, so unlike the other entries they carry no sender or
        // receiver icon.
        list.add(new ChatData(ChatAdapter.tip_txt,new TextMsgBody("game start"), MessageType.TXT));


        list.add(new ChatData(ChatAdapter.sender_txt,getTextMsgBody("医生你好，孕18周了医生你好孕18周了医生你好，孕18周了"), MessageType.TXT));
        list.add(new ChatData(ChatAdapter.sender_txt,getTextMsgBody("医生你好，孕18周了医生你好孕18周了医生你好，孕18周了"), MessageType.TXT));
        // The no-argument overload takes its picture from imamgeUrl.
        list.add(new ChatData(ChatAdapter.sender_image,getImageMsgBody(), MessageType.IMAGE));
        list.add(new ChatData(ChatAdapter.receiver_txt,getTextMsgBody("你21qqq好"), MessageType.TXT));
        list.add(new ChatData(ChatAdapter.receiver_txt,getTextMsgBody("你好"), MessageType.TXT));
        list.add(new ChatData(ChatAdapter.receiver_image,getImageMsgBody(), MessageType.IMAGE));
        list.add(new ChatData(ChatAdapter.sender_image,getImageMsgBody(), MessageType.IMAGE));
        list.add(new ChatData(ChatAdapter.sender_txt,getTextMsgBody("你好112222222"), MessageType.TXT));
        list.add(new ChatData(ChatAdapter.sender_txt,getTextMsgBody("你34234好"), MessageType.TXT));
        list.add(new ChatData(ChatAdapter.sender_image,getImageMsgBody(), MessageType.IMAGE));
        list.add(new ChatData(ChatAdapter.receiver_txt,getTextMsgBody("你21qqq好"), MessageType.TXT));
        list.add(new ChatData(ChatAdapter.receiver_txt,getTextMsgBody("你好"), MessageType.TXT));
        list.add(new ChatData(ChatAdapter.receiver_image,getImageMsgBody(), MessageType.IMAGE));
        list.add(new ChatData(ChatAdapter.sender_image,getImageMsgBody(), MessageType.IMAGE));

        list.add(new ChatData(ChatAdapter.tip_txt,new TextMsgBody("game over"), MessageType.TXT));

        return list;
    }


    /**
     * The two image overloads differ only in where the picture comes from; both set the avatars
     * the same way getTextMsgBody does.
     */
    public static ImageMsgBody getImageMsgBody(){
        ImageMsgBody imageMsgBody = new ImageMsgBody(imamgeUrl);
        imageMsgBody.setSender_icon(senderIcon);
        imageMsgBody.setReceiver_icon(receiverIcon);
        return imageMsgBody;
    }
    public static ImageMsgBody getImageMsgBody(String file){
        ImageMsgBody imageMsgBody = new ImageMsgBody(file);
        imageMsgBody.setSender_icon(senderIcon);
        imageMsgBody.setReceiver_icon(receiverIcon);
        return imageMsgBody;
    }

    /**
     * Wraps content as given, with no checks, and attaches both avatar URLs.
     */
    public static TextMsgBody getTextMsgBody(String content) {
        TextMsgBody msgBody=new TextMsgBody(content);
        msgBody.setSender_icon(senderIcon);
        msgBody.setReceiver_icon(receiverIcon);
        return msgBody;
    }


}
