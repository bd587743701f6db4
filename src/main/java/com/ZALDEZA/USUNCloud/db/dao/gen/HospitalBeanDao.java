/*
 * Maps HospitalBean entities to the three-column HOSPITAL_BEAN table: a row id, a
 * modification-time string, and the hospital list kept as one text value via a converter field.
 * bindValues places the fields into parameters 1 to 3 in column order, leaving nulls unbound so
 * they are stored as NULL. The readEntity methods read three consecutive cursor columns and
 * rebuild the list from its text.
 */
package com.ZALDEZA.USUNCloud.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ZALDEZA.USUNCloud.module.genetic.api.response.HospitalBean;
import com.ZALDEZA.USUNCloud.module.genetic.db.HospitalListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * 表 HOSPITAL_BEAN 的 DAO：最后修改时间和列表（HospitalListConverter 转成 JSON 存一列）
 */
public class HospitalBeanDao extends AbstractDao<HospitalBean, Long> {

    public static final String TABLENAME = "HOSPITAL_BEAN";

    public static class Properties {
        /**
         * Ordinals must agree with createTable's column order and the offsets readEntity uses; the
         * list is typed String since that is its stored form.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HospitalLastmodifyTime = new Property(1, String.class, "HospitalLastmodifyTime", false, "HOSPITAL_LASTMODIFY_TIME");
        public final static Property HospitalList = new Property(2, String.class, "HospitalList", false, "HOSPITAL_LIST");
    }

    private final HospitalListConverter listConverter = new HospitalListConverter();

    public HospitalBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOSPITAL_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"HOSPITAL_LASTMODIFY_TIME\" TEXT," +
                "\"HOSPITAL_LIST\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOSPITAL_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HospitalBean entity) {
        // Old bindings are cleared since statements are reused; otherwise a null field would keep
        // the value from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // For a new entity the id is null, parameter 1 stays NULL, and SQLite chooses the next
        // AUTOINCREMENT row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String lastmodifyTime = entity.getHospitalLastmodifyTime();
        if (lastmodifyTime != null) {
            stmt.bindString(2, lastmodifyTime);
        }
        List<HospitalBean.HospitalListBean> list = entity.getHospitalList();
        if (list != null) {
            // One column holds the entire list, so editing a single hospital entry means storing
            // the whole list again.
            stmt.bindString(3, listConverter.convertToDatabaseValue(list));
        }
    }

    /**
     * Counterpart of the DatabaseStatement overload for Android's SQLiteStatement; keep both in
     * the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HospitalBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String lastmodifyTime = entity.getHospitalLastmodifyTime();
        if (lastmodifyTime != null) {
            stmt.bindString(2, lastmodifyTime);
        }
        List<HospitalBean.HospitalListBean> list = entity.getHospitalList();
        if (list != null) {
            stmt.bindString(3, listConverter.convertToDatabaseValue(list));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * With offset 0 the id is column 0, the time column 1 and the list text column 2; NULL columns
     * become null fields, including a null list.
     */
    @Override
    public HospitalBean readEntity(Cursor cursor, int offset) {
        return new HospitalBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : listConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    /**
     * Overwrites each field of an existing entity through its setters, which isEntityUpdateable
     * returning true allows.
     */
    @Override
    public void readEntity(Cursor cursor, HospitalBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setHospitalLastmodifyTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHospitalList(cursor.isNull(offset + 2) ? null : listConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(HospitalBean entity, long rowId) {
        // Puts the newly assigned row id into the entity so later key-based updates reach the
        // right row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HospitalBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Dereferences the entity, so unlike getKey a null argument throws.
     */
    @Override
    public boolean hasKey(HospitalBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
