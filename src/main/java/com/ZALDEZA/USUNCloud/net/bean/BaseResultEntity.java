/*
 * Generic envelope for JSON responses: a return code, a server message and business data of type
 * T, exposed through plain getters and setters; its toString includes Data, so the printed text
 * depends on T's own toString.
 */
package com.ZALDEZA.USUNCloud.net.bean;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/**
 * 所有json返回数据的基类 JavaBean
 */
public class BaseResultEntity<T> implements NonProguard {
    /**
     * 响应码
     */
    private int Ret;

    /**
     * 服务器给出的信息
     */
    private String Msg;

    /**
     * 业务数据
     */
    private T Data;

    @Override
    public String toString() {
        return "BaseResultEntity{" +
                "Ret=" + Ret +
                ", Msg='" + Msg + '\'' +
                ", Data=" + Data +
                '}';
    }

    public int getRet() {
        return Ret;
    }

    public void setRet(int ret) {
        Ret = ret;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
