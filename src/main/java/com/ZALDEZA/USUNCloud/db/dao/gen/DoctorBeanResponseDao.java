/*
 * Maps DoctorBeanResponse entities to the three-column DOCTOR_BEAN_RESPONSE table: a row id, a
 * modification-time string, and the doctor list held in a single text column through a converter
 * field. Both bindValues overloads fill parameters 1 to 3 in column order and leave null fields
 * unbound, so they are stored as NULL. The readEntity methods read the same three columns from a
 * cursor at a given offset and convert the text back into a list.
 */
package com.ZALDEZA.USUNCloud.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ZALDEZA.USUNCloud.module.genetic.api.response.DoctorBeanResponse;
import com.ZALDEZA.USUNCloud.module.genetic.db.DoctorListBeanConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * 表 DOCTOR_BEAN_RESPONSE 的 DAO：最后修改时间和列表（DoctorListBeanConverter 转成 JSON 存一列）
 */
public class DoctorBeanResponseDao extends AbstractDao<DoctorBeanResponse, Long> {

    public static final String TABLENAME = "DOCTOR_BEAN_RESPONSE";

    public static class Properties {
        /**
         * Ordinals here fix the column order in createTable and the cursor offsets in readEntity;
         * the list property is typed String because its column holds text.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DoctorLastmodifyTime = new Property(1, String.class, "DoctorLastmodifyTime", false, "DOCTOR_LASTMODIFY_TIME");
        public final static Property DoctorList = new Property(2, String.class, "DoctorList", false, "DOCTOR_LIST");
    }

    private final DoctorListBeanConverter listConverter = new DoctorListBeanConverter();

    public DoctorBeanResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOCTOR_BEAN_RESPONSE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"DOCTOR_LASTMODIFY_TIME\" TEXT," +
                "\"DOCTOR_LIST\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCTOR_BEAN_RESPONSE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DoctorBeanResponse entity) {
        // Bindings are cleared because the statement can be reused; a null field would otherwise
        // inherit the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving parameter 1 unbound for a new entity lets SQLite hand out the next AUTOINCREMENT
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String lastmodifyTime = entity.getDoctorLastmodifyTime();
        if (lastmodifyTime != null) {
            stmt.bindString(2, lastmodifyTime);
        }
        List<DoctorBeanResponse.DoctorListBean> list = entity.getDoctorList();
        if (list != null) {
            // The full list is serialized into one column, so any change to one doctor entry
            // rewrites the whole list.
            stmt.bindString(3, listConverter.convertToDatabaseValue(list));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; both must
     * follow the same parameter order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DoctorBeanResponse entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String lastmodifyTime = entity.getDoctorLastmodifyTime();
        if (lastmodifyTime != null) {
            stmt.bindString(2, lastmodifyTime);
        }
        List<DoctorBeanResponse.DoctorListBean> list = entity.getDoctorList();
        if (list != null) {
            stmt.bindString(3, listConverter.convertToDatabaseValue(list));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Reads columns offset, offset+1 and offset+2; with offset 2 the list text comes from column
     * 4, and a NULL there gives a null list rather than an empty one.
     */
    @Override
    public DoctorBeanResponse readEntity(Cursor cursor, int offset) {
        return new DoctorBeanResponse(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : listConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    /**
     * Refills an existing entity in place through its setters, permitted because
     * isEntityUpdateable returns true.
     */
    @Override
    public void readEntity(Cursor cursor, DoctorBeanResponse entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDoctorLastmodifyTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDoctorList(cursor.isNull(offset + 2) ? null : listConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(DoctorBeanResponse entity, long rowId) {
        // Writes the SQLite-assigned row id back into the entity so it can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DoctorBeanResponse entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DoctorBeanResponse entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
