/*
 * Send states; each id is the value MsgSendStatusConvert stores for a row.
 */
package com.ZALDEZA.USUNCloud.module.chat.bean.commondata;

public enum MsgSendStatus {
    DEFAULT(0), SENDING(1), FAILED(2),SENT(3);
    public final int id;

    MsgSendStatus(int value) {
        this.id = value;
    }

    @Override
    public String toString() {
        // Prints only the id, e.g. FAILED gives "MsgSendStatus{id=2}".
        return "MsgSendStatus{" +
                "id=" + id +
                '}';
    }
}
