// Stand-in for MPAndroidChart (not served): the legend under the plot (a coloured form and a label per line).
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;
    private LegendForm form = LegendForm.CIRCLE;
    /** In dp. */
    private float formSize = 8f;
    private int textColor = 0xFF333333;
    private int[] customColors;
    private String[] customLabels;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    /** @param size in dp */
    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** 2.x: these entries replace the ones taken from the data sets. */
    public void setCustom(int[] colors, String[] labels) {
        customColors = colors;
        customLabels = labels;
    }

    /** Null when no custom entries were set. */
    public int[] getCustomColors() {
        return customColors;
    }

    public String[] getCustomLabels() {
        return customLabels;
    }

    public enum LegendForm {
        CIRCLE
    }
}
