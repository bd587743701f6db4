/*
 * Request-parameter getters like those in AccountManagerListener, but with int client types and a
 * getEncryptedStr that takes no arguments.
 */
package com.ZALDEZA.USUNCloud.db.manager.listener;

public interface AppManagerListener {

    //客户端请求业务端标识
    public int getBusinessClientType();

    public int requestClientType();

    public String getVersionNo();

    //随机字符串
    public String getRandomStr();

    //应用启动时间加基础时间
    public long getTimeStamp();

    //加密后的字符串
    public String getEncryptedStr();

    public String getAccountId();

}
