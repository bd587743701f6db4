package com.ZALDEZA.USUNCloud.ui.bean;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/**
 * One option of a server-supplied choice list (e.g. sex): the text shown, the value sent back and
 * whether the server marks it as the current choice.
 */
public class SelectItemBean implements NonProguard {

    private boolean Selected;
    private String Text;
    private String Value;

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean Selected) {
        this.Selected = Selected;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}
