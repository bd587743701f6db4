/*
 * Holds a token together with a creation timestamp, an ExpireSeconds count and an expiry
 * timestamp, as the declared payload of both ApplyTokenAction and RefreshTokenAction. Each value
 * is set independently. Nothing here computes ExpireTimestamp from CreateTimestamp and
 * ExpireSeconds, or checks that they agree.
 */
package com.ZALDEZA.USUNCloud.module.login.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class ApplyResponse implements NonProguard {

    private String Token;
    /**
     * These are primitive fields, so they default to 0. A key missing from the parsed data reads
     * as 0 rather than null.
     */
    private long CreateTimestamp;
    private int ExpireSeconds;
    private long ExpireTimestamp;

    @Override
    public String toString() {
        return "ApplyResponse{" +
                "Token='" + Token + '\'' +
                ", CreateTimestamp=" + CreateTimestamp +
                ", ExpireSeconds=" + ExpireSeconds +
                ", ExpireTimestamp=" + ExpireTimestamp +
                '}';
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public long getCreateTimestamp() {
        return CreateTimestamp;
    }

    public void setCreateTimestamp(long CreateTimestamp) {
        this.CreateTimestamp = CreateTimestamp;
    }

    public int getExpireSeconds() {
        return ExpireSeconds;
    }

    public void setExpireSeconds(int ExpireSeconds) {
        this.ExpireSeconds = ExpireSeconds;
    }

    public long getExpireTimestamp() {
        return ExpireTimestamp;
    }

    public void setExpireTimestamp(long ExpireTimestamp) {
        this.ExpireTimestamp = ExpireTimestamp;
    }
}
