/*
 * Holds the details of a failed request as a plain generic object, not a Throwable, so it is
 * passed to callbacks rather than thrown. It carries a return code, a message, an optional caught
 * exception and a typed payload; HttpManager builds one with code -1 when a request's link or
 * result type is missing.
 */
package com.ZALDEZA.USUNCloud.net;

/**
 * 自定义异常信息
 */
public class ActionException<T> {

    /**
     * 服务器返回码
     */
    private int Ret;
    /**
     * 自定义错误提示
     */
    private String errorMsg;
    /**
     * 读取过程出现异常
     */
    private Exception exception;

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    private T Data; //业务数据

    @Override
    public String toString() {
        // Data is left out of this text, so two instances that differ only in payload print the
        // same.
        return "ActionException{" +
                "Ret=" + Ret +
                ", errorMsg='" + errorMsg + '\'' +
                ", exception=" + exception +
                '}';
    }

    public ActionException() {
    }

    public ActionException(int ret) {
        Ret = ret;
    }

    public ActionException(int ret, String errorMsg) {
        Ret = ret;
        this.errorMsg = errorMsg;
    }

    public int getRet() {
        return Ret;
    }

    public void setRet(int ret) {
        Ret = ret;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public ActionException(int ret, String errorMsg, Exception exception) {
        Ret = ret;
        this.errorMsg = errorMsg;
        this.exception = exception;
    }
}
