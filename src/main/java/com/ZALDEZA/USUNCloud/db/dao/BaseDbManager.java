/*
 * Generic single-table access on a greenDAO DAO: subclasses supply the DAO, and each method passes
 * straight through to it for insert-or-replace, delete-all, load-all or a query builder.
 */
package com.ZALDEZA.USUNCloud.db.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 单表的增删查，具体表由子类传入的 DAO 决定
 *
 * @param <M> 实体
 * @param <K> 主键
 */
public abstract class BaseDbManager<M, K> {
    /**
     * The DAO that sets the table and the M and K types.
     */
    private final AbstractDao<M, K> dao;

    public BaseDbManager(AbstractDao<M, K> dao) {
        this.dao = dao;
    }

    /**
     * 主键为空时插入新行，否则替换同主键的行
     */
    public void saveOrUpdate(M entity) {
        dao.insertOrReplace(entity);
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    /**
     * 按插入顺序返回全部记录，返回的是新列表
     */
    public List<M> queryAll() {
        return dao.loadAll();
    }

    /**
     * A fresh builder for filtered or ordered queries on the same table.
     */
    public QueryBuilder<M> queryBuilder() {
        return dao.queryBuilder();
    }
}
