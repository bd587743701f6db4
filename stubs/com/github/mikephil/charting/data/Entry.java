// Stand-in for MPAndroidChart (not served): one point of a line, built and read the 3.x way (x, y) or the 2.x way
// (value, x index, data).
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;
    private Object data;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** 2.x form: the value is plotted at the x index. */
    public Entry(float val, int xIndex, Object data) {
        this.x = xIndex;
        this.y = val;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** 2.x: the same as getY. */
    public float getVal() {
        return y;
    }

    /** 2.x: getX as an int. */
    public int getXIndex() {
        return (int) x;
    }

    public Object getData() {
        return data;
    }
}
