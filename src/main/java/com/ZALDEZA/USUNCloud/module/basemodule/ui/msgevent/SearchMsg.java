/*
 * Event carrying a chosen search text, posted on the default EventBus when a suggestion or history
 * chip is tapped.
 */
package com.ZALDEZA.USUNCloud.module.basemodule.ui.msgevent;

public class SearchMsg {
    private String content;

    public String getContent() {
        return content;
    }

    public SearchMsg(String content) {
        this.content = content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
