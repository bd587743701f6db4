/*
 * Maps ChatData entities to rows of CHAT_DATA and back. The Properties ordinals fix each field's
 * column position, bindValues writes the fields into an insert or update statement in that order,
 * and the readEntity methods read them back from a cursor starting at a given offset. Three
 * converter fields turn the message object into text and the type and send-status values into
 * integers on the way in, and back on the way out. Null fields stay unbound and come back as null,
 * except layoutId, a primitive that is always written.
 */
package com.ZALDEZA.USUNCloud.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ZALDEZA.USUNCloud.module.chat.bean.Message;
import com.ZALDEZA.USUNCloud.module.chat.bean.MessageConvert;
import com.ZALDEZA.USUNCloud.module.chat.bean.MessageTypeConverter;
import com.ZALDEZA.USUNCloud.module.chat.bean.MsgSendStatusConvert;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.ChatData;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.MessageType;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.MsgSendStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 聊天记录表 CHAT_DATA 的 DAO：消息体存 JSON，消息类型和发送状态存各自的 id
 */
public class ChatDataDao extends AbstractDao<ChatData, Long> {

    public static final String TABLENAME = "CHAT_DATA";

    public static class Properties {
        /**
         * Ordinal 0 is the key; column names must match createTable, and ordinals match the cursor
         * offsets used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LayoutId = new Property(1, int.class, "layoutId", false, "LAYOUT_ID");
        /**
         * Message, MessageType and MsgSendStatus are declared with the stored column types
         * (String, Integer), not the entity types, because a converter sits between them.
         */
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property MessageType = new Property(3, Integer.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property MsgSendStatus = new Property(4, Integer.class, "msgSendStatus", false, "MSG_SEND_STATUS");
        public final static Property UuId = new Property(5, String.class, "uuId", false, "UU_ID");
    }

    private final MessageConvert messageConverter = new MessageConvert();
    private final MessageTypeConverter messageTypeConverter = new MessageTypeConverter();
    private final MsgSendStatusConvert msgSendStatusConverter = new MsgSendStatusConvert();

    public ChatDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"LAYOUT_ID\" INTEGER NOT NULL ," +
                "\"MESSAGE\" TEXT," +
                "\"MESSAGE_TYPE\" INTEGER," +
                "\"MSG_SEND_STATUS\" INTEGER," +
                "\"UU_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatData entity) {
        // Statements are reused between entities, so old bindings are cleared first; otherwise a
        // null field here would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id the first parameter stays NULL and SQLite picks the next AUTOINCREMENT row
        // id, which updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // layoutId is a primitive int mapped to a NOT NULL column, so it is bound without a null
        // check.
        stmt.bindLong(2, entity.getLayoutId());
        Message message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, messageConverter.convertToDatabaseValue(message));
        }
        MessageType messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(4, messageTypeConverter.convertToDatabaseValue(messageType));
        }
        MsgSendStatus msgSendStatus = entity.getMsgSendStatus();
        if (msgSendStatus != null) {
            stmt.bindLong(5, msgSendStatusConverter.convertToDatabaseValue(msgSendStatus));
        }
        String uuId = entity.getUuId();
        if (uuId != null) {
            stmt.bindString(6, uuId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's own SQLiteStatement; both must
     * stay in step with the column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatData entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLayoutId());
        Message message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, messageConverter.convertToDatabaseValue(message));
        }
        MessageType messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(4, messageTypeConverter.convertToDatabaseValue(messageType));
        }
        MsgSendStatus msgSendStatus = entity.getMsgSendStatus();
        if (msgSendStatus != null) {
            stmt.bindLong(5, msgSendStatusConverter.convertToDatabaseValue(msgSendStatus));
        }
        String uuId = entity.getUuId();
        if (uuId != null) {
            stmt.bindString(6, uuId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Builds a new entity from six consecutive columns starting at offset, e.g. with offset 3 the
     * message text comes from column 5 and the send status from column 7; the layout column is NOT
     * NULL, so it alone is read without an isNull check.
     */
    @Override
    public ChatData readEntity(Cursor cursor, int offset) {
        return new ChatData(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : messageConverter.convertToEntityProperty(cursor.getString(offset + 2)),
                cursor.isNull(offset + 3) ? null : messageTypeConverter.convertToEntityProperty(cursor.getInt(offset + 3)),
                cursor.isNull(offset + 4) ? null : msgSendStatusConverter.convertToEntityProperty(cursor.getInt(offset + 4)),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * Refreshes an existing entity in place from the same column layout through its setters, which
     * isEntityUpdateable returning true permits.
     */
    @Override
    public void readEntity(Cursor cursor, ChatData entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setLayoutId(cursor.getInt(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : messageConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setMessageType(cursor.isNull(offset + 3) ? null : messageTypeConverter.convertToEntityProperty(cursor.getInt(offset + 3)));
        entity.setMsgSendStatus(cursor.isNull(offset + 4) ? null : msgSendStatusConverter.convertToEntityProperty(cursor.getInt(offset + 4)));
        entity.setUuId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatData entity, long rowId) {
        // Stores the row id SQLite assigned so the in-memory entity now carries its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatData entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Unlike getKey, this does not accept a null entity.
     */
    @Override
    public boolean hasKey(ChatData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
