// Stand-in for MPAndroidChart (not served): the legend under the plot (a coloured form and a label per line), with
// the obfuscated setter names the 2.x-era record screens call.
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

    /** Obfuscated setFormSize (dp). */
    public void a(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    /** Obfuscated setTextColor. */
    public void c(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Obfuscated setCustom: these entries replace the ones taken from the data sets. */
    public void b(int[] colors, String[] labels) {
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
