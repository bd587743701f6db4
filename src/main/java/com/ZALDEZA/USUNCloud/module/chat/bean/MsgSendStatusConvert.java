/*
 * Maps MsgSendStatus to its int id for a greenDAO column and back. Null maps to null both ways,
 * and unlike MessageTypeConverter an unknown id also reads back as null.
 */
package com.ZALDEZA.USUNCloud.module.chat.bean;

import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.MsgSendStatus;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MsgSendStatusConvert implements PropertyConverter<MsgSendStatus, Integer> {

    @Override
    public MsgSendStatus convertToEntityProperty(Integer databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        //通过id反推枚举
        for (MsgSendStatus msgSendStatus : MsgSendStatus.values()) {
            if (msgSendStatus.id == databaseValue) {
                return msgSendStatus;
            }
        }
        // Reached for ids no constant has, e.g. 9, so callers must handle a null status even when
        // the column is not null.
        return null;
    }

    @Override
    public Integer convertToDatabaseValue(MsgSendStatus entityProperty) {
        return entityProperty == null ? null : entityProperty.id;
    }
}
