/*
 * Pairs an int with a text string, both set through the only constructor and public for later
 * change.
 */
package com.ZALDEZA.USUNCloud.bean;

public class PopupDatInfo {
    public int imageView;
    public String textView;


    public PopupDatInfo(int imageView, String textView) {
        this.imageView = imageView;
        this.textView = textView;
    }
}
