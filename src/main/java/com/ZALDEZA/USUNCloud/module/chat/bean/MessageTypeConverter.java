/*
 * Maps MessageType to its int id for a greenDAO column and back. Null maps to null both ways, and
 * an unknown id reads back as TXT rather than failing.
 */
package com.ZALDEZA.USUNCloud.module.chat.bean;

import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.MessageType;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MessageTypeConverter implements PropertyConverter<MessageType, Integer> {

    @Override
    public MessageType convertToEntityProperty(Integer databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        //通过id反推枚举
        for (MessageType type : MessageType.values()) {
            // The Integer unboxes for an int comparison; the null check above keeps this from
            // throwing.
            if (type.id == databaseValue) {
                return type;
            }
        }
        // Fallback for ids no constant has, e.g. a stored 7 reads back as TXT, so such rows are
        // shown as text.
        return MessageType.TXT;
    }

    @Override
    public Integer convertToDatabaseValue(MessageType entityProperty) {
        return entityProperty == null ? null : entityProperty.id;
    }
}
