package com.ZALDEZA.USUNCloud.module.chat.bean;

import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.ImageMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.ImageTxtMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.QuestionDetailMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.TextMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.VoiceMsgBody;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a Message column as a Gson JSON string, and null maps to null in both directions. The
 * JSON also keeps the message's class name under "msgClass", so a row reads back as the same
 * message type.
 */
public class MessageConvert implements PropertyConverter<Message, String> {

    private static final Class<?>[] MSG_CLASSES = {TextMsgBody.class, ImageMsgBody.class, VoiceMsgBody.class,
            ImageTxtMsgBody.class, QuestionDetailMsgBody.class};

    @Override
    public Message convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // Rows without a known "msgClass" read back as a plain Message.
            JsonObject json = new JsonParser().parse(databaseValue).getAsJsonObject();
            JsonElement msgClass = json.get("msgClass");
            Class<? extends Message> type = Message.class;
            for (Class<?> c : MSG_CLASSES) {
                if (msgClass != null && c.getName().equals(msgClass.getAsString())) {
                    type = c.asSubclass(Message.class);
                }
            }
            Message message = new Gson().fromJson(json, type);
            return message;
        }
    }

    @Override
    public String convertToDatabaseValue(Message message) {
        if (message == null) {
            return null;
        } else {
            JsonObject json = new Gson().toJsonTree(message).getAsJsonObject();
            json.addProperty("msgClass", message.getClass().getName());
            String s = json.toString();
            return s;
        }
    }
}
