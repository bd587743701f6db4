package com.ZALDEZA.USUNCloud.module.chat.bean;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a Message column as a Gson JSON string, and null maps to null in both directions.
 */
public class MessageConvert implements PropertyConverter<Message, String> {

    @Override
    public Message convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // Always builds a plain Message, so fields that a subclass wrote into the JSON are not
            // restored.
            Message message = new Gson().fromJson(databaseValue, Message.class);
            return message;
        }
    }

    @Override
    public String convertToDatabaseValue(Message message) {
        if (message == null) {
            return null;
        } else {
            String s = new Gson().toJson(message);
            return s;
        }
    }
}
