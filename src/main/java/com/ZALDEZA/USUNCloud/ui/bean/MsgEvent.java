package com.ZALDEZA.USUNCloud.ui.bean;

/**
 * EventBus message asking MainActivity to switch tabs. type is the id of the tab's radio button,
 * e.g. R.id.rb_service; msg names the target ("遗传咨询").
 */
public class MsgEvent {

    private int type;
    private String msg;

    public MsgEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }
}
