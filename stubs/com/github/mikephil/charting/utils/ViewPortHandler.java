// Stand-in for MPAndroidChart (not served): holds the chart's touch matrix (zoom and pan of the plotted data).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class ViewPortHandler {
    private final Matrix mMatrixTouch = new Matrix();

    /** Its x scale widens the plot (the view shows 1/scale of it) and its x translation pans it. */
    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }
}
