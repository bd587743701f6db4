/*
 * One key/value pair from the pregnancy-state list reply; both parts are plain strings and there
 * is no logic.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class GetPregnantStateListReponse implements NonProguard{

    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}
