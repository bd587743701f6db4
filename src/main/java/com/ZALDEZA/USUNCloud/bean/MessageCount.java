/*
 * Wraps one int count, set through the only constructor and left public for later change.
 */
package com.ZALDEZA.USUNCloud.bean;

public class MessageCount
{
    public MessageCount(int count) {
        this.count = count;
    }

    public int count;
}
