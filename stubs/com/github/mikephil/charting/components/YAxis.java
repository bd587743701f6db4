// Stand-in for MPAndroidChart (not served): a y axis (left or right of the plot), with the obfuscated setter
// names the 2.x-era record screens call.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** Obfuscated setEnabled. */
    public void c(boolean enabled) {
        setEnabled(enabled);
    }

    /** Obfuscated setTextColor. */
    public void c(int color) {
        setTextColor(color);
    }

    /** Obfuscated setLabelCount. */
    public void a(int count, boolean force) {
        setLabelCount(count, force);
    }

    /** Obfuscated setAxisMaximum. */
    public void g(float max) {
        setAxisMaximum(max);
    }
}
