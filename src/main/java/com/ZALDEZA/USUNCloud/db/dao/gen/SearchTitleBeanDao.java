/*
 * Maps SearchTitleBean entities to the two-column SEARCH_TITLE_BEAN table, a row id and the search
 * text. bindValues fills statement parameters 1 and 2 in column order, leaving nulls unbound, and
 * the readEntity methods read the same two columns back from a cursor at a given offset.
 */
package com.ZALDEZA.USUNCloud.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ZALDEZA.USUNCloud.module.basemodule.ui.bean.SearchTitleBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 搜索历史表 SEARCH_TITLE_BEAN 的 DAO
 */
public class SearchTitleBeanDao extends AbstractDao<SearchTitleBean, Long> {

    public static final String TABLENAME = "SEARCH_TITLE_BEAN";

    /**
     * 实体的列，DaoConfig 通过反射读取
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 must stay the cursor offset used for the title in readEntity and the second
         * column in createTable.
         */
        public final static Property SearchTitle = new Property(1, String.class, "searchTitle", false, "SEARCH_TITLE");
    }

    public SearchTitleBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_TITLE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SEARCH_TITLE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_TITLE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchTitleBean entity) {
        // Clearing first matters because statements are reused: a null title would otherwise keep
        // the previous entity's text.
        stmt.clearBindings();
        Long id = entity.getId();
        // Without an id, parameter 1 stays NULL and SQLite assigns the next AUTOINCREMENT row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String searchTitle = entity.getSearchTitle();
        if (searchTitle != null) {
            stmt.bindString(2, searchTitle);
        }
    }

    /**
     * Same binding as above, for Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchTitleBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String searchTitle = entity.getSearchTitle();
        if (searchTitle != null) {
            stmt.bindString(2, searchTitle);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * With offset 0 the id comes from column 0 and the title from column 1; NULL columns give null
     * fields.
     */
    @Override
    public SearchTitleBean readEntity(Cursor cursor, int offset) {
        return new SearchTitleBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, SearchTitleBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSearchTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchTitleBean entity, long rowId) {
        // The id SQLite assigned is written back, so the same object can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchTitleBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Dereferences the entity, so a null argument throws, unlike getKey.
     */
    @Override
    public boolean hasKey(SearchTitleBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
