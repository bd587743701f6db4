/*
 * Holds a ret code, a msg string and one data string.
 */
package com.ZALDEZA.USUNCloud.bean;

public class UserToken {

    public int ret;
    public String msg;
    public String data;

}
