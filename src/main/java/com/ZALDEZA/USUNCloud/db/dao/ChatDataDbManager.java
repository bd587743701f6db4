/*
 * Binds BaseDbManager to the chat record table, keyed by Long.
 */
package com.ZALDEZA.USUNCloud.db.dao;

import com.ZALDEZA.USUNCloud.db.dao.gen.ChatDataDao;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.ChatData;

/**
 * 聊天记录表的管理类
 */
public class ChatDataDbManager extends BaseDbManager<ChatData, Long> {

    public ChatDataDbManager(ChatDataDao dao) {
        super(dao);
    }
}
