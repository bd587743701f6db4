/*
 * Holds one option from the city list: display Text, a Value, an optional numeric id and a
 * Selected flag, with constructors that fill growing subsets of these.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class ProvinceResponse implements NonProguard {
    /**
     * Only the text is set; Selected stays false, Value stays null and id stays null.
     */
    public ProvinceResponse(String text) {
        Text = text;
    }
    public ProvinceResponse(boolean selected, String text, String value) {
        Selected = selected;
        Text = text;
        Value = value;
    }
    public ProvinceResponse(Long id, boolean selected, String text, String value) {
        this.id = id;
        Selected = selected;
        Text = text;
        Value = value;
    }

    public ProvinceResponse() {
    }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    /**
     * Boxed Long, so it stays null unless the four-argument constructor or setId supplies it;
     * Selected is a primitive and defaults to false.
     */
    private Long id;
    private boolean Selected;
    private String Text;
    private String Value;


    public boolean getSelected() {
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
