package com.ZALDEZA.USUNCloud.net.bean;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * actiondao 请求参数的基础实体bean
 */

public abstract class BaseAction implements Serializable, NonProguard{
    /**
     * 返回结果类型的type信息
     * @return
     */
    public abstract Type getResultType();

    /**
     * 该请求是否需要使用缓存
     * @return
     */
    public abstract boolean isCache();

    /**
     * 获取请求链接
     * @return 请求链接
     */
    public abstract String getActionApi();

}
