package com.ZALDEZA.USUNCloud.api;

/**
 * 接口请求返回的json格式 !!!服务器约定
 */
public class ApiResult<T> {
    /** 请求成功 */
    public static final int RET_OK = 1;
    /**请求成功，页码==0时，代表无数据 */
    public static final int RET_NOT_FOUND = 0;
    /** 请求未登录 */
    public static final int RET_NOT_LOGIN = -10;
    /** 请求登录失败 */
    public static final int RET_AUTH_FAIL = -11;
    /** 请求错误 */
    public static final int RET_ERR = -99;
    /** 请求失败，失败信息在Msg中 */
    public static final int RET_FAIL = -1;
    /** 请求接口未识别 */
    public static final int RET_UNKNOWN_REQ = -2;
    /** 请求参数错误 */
    public static final int RET_PARA_ERR = -3;
    /** 网络请求异常 */
    public static final int NET_ERR = -999;

    /**
     * ret
     | 描述 |
     |---|---|
     |1|请求成功|
     |0|请求无结果，如请求的列表没有数据时，ret为0，data为null|
     |-1|请求失败 失败信息请在MSG中|
     |-11|用户名或密码错误|
     |-10|请求需要再次认证|
     |-2|请求接口未识别|
     |-3|请求参数错误|
     */
    public int ret;
    /** 服务器返回提示*/
    public String msg;
    /** 要提取的内容 */
    public T data;
}
