/*
 * Text message payload: the text content, a string flag set as isFundtitle and an extra string
 * filled only through its setter.
 */
package com.ZALDEZA.USUNCloud.module.chat.bean.msgtype;

import com.ZALDEZA.USUNCloud.module.chat.bean.Message;

public class TextMsgBody extends Message {
    private String content;
    private String isFundtitle;
    private String extrea;

    public String getIsFundtitle() {
        return isFundtitle;
    }

    public void setIsFundtitle(String isFundtitle) {
        this.isFundtitle = isFundtitle;
    }

    /**
     * Leaves isFundtitle and extrea null.
     */
    public TextMsgBody(String content) {
        this.content = content;
    }
    /**
     * The first argument becomes isFundtitle and the second the content; both are Strings, so
     * swapped arguments still compile.
     */
    public TextMsgBody(String isCai,String content) {
        this.content = content;
        this.isFundtitle=isCai;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtrea() {
        return extrea;
    }

    public void setExtrea(String extrea) {
        this.extrea = extrea;
    }
}
