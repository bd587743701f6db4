/*
 * Pairs a title and a des string set by the one constructor.
 */
package com.ZALDEZA.USUNCloud.bean;

public class RemindInfo {
    public String title;
    public String des;

    public RemindInfo(String title, String des) {
        this.title = title;
        this.des = des;
    }
}
