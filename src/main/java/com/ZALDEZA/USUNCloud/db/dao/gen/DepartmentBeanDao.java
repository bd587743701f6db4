/*
 * Maps DepartmentBean entities to the three-column DEPARTMENT_BEAN table: a row id, a
 * modification-time string, and the department list stored as one text value by a converter field.
 * bindValues writes the fields into statement parameters 1 to 3 in column order, skipping nulls so
 * they become NULL. The readEntity methods read three consecutive cursor columns back, turning the
 * text back into a list.
 */
package com.ZALDEZA.USUNCloud.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ZALDEZA.USUNCloud.module.genetic.api.response.DepartmentBean;
import com.ZALDEZA.USUNCloud.module.genetic.db.DepartmentListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * 表 DEPARTMENT_BEAN 的 DAO：最后修改时间和列表（DepartmentListConverter 转成 JSON 存一列）
 */
public class DepartmentBeanDao extends AbstractDao<DepartmentBean, Long> {

    public static final String TABLENAME = "DEPARTMENT_BEAN";

    public static class Properties {
        /**
         * Ordinals must match both createTable's column order and the offsets in readEntity; the
         * list is declared as String because that is what its column stores.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DepartmentLastmodifyTime = new Property(1, String.class, "DepartmentLastmodifyTime", false, "DEPARTMENT_LASTMODIFY_TIME");
        public final static Property DepartmentList = new Property(2, String.class, "DepartmentList", false, "DEPARTMENT_LIST");
    }

    private final DepartmentListConverter listConverter = new DepartmentListConverter();

    public DepartmentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEPARTMENT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"DEPARTMENT_LASTMODIFY_TIME\" TEXT," +
                "\"DEPARTMENT_LIST\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPARTMENT_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DepartmentBean entity) {
        // The statement may be reused, so bindings from the previous entity are cleared; otherwise
        // a null field would keep the old value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so SQLite assigns a new AUTOINCREMENT row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String lastmodifyTime = entity.getDepartmentLastmodifyTime();
        if (lastmodifyTime != null) {
            stmt.bindString(2, lastmodifyTime);
        }
        List<DepartmentBean.DepartmentListBean> list = entity.getDepartmentList();
        if (list != null) {
            // The whole list goes into one column, so changing a single department means rewriting
            // the entire list.
            stmt.bindString(3, listConverter.convertToDatabaseValue(list));
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DepartmentBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String lastmodifyTime = entity.getDepartmentLastmodifyTime();
        if (lastmodifyTime != null) {
            stmt.bindString(2, lastmodifyTime);
        }
        List<DepartmentBean.DepartmentListBean> list = entity.getDepartmentList();
        if (list != null) {
            stmt.bindString(3, listConverter.convertToDatabaseValue(list));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * With offset 0, column 0 is the id, 1 the time and 2 the list text; a NULL list column yields
     * a null list, not an empty one.
     */
    @Override
    public DepartmentBean readEntity(Cursor cursor, int offset) {
        return new DepartmentBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : listConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    /**
     * Overwrites every field of an existing entity when reloading it in place, which
     * isEntityUpdateable returning true allows.
     */
    @Override
    public void readEntity(Cursor cursor, DepartmentBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDepartmentLastmodifyTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDepartmentList(cursor.isNull(offset + 2) ? null : listConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(DepartmentBean entity, long rowId) {
        // Copies SQLite's new row id into the entity so later updates and deletes by key find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DepartmentBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DepartmentBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
