// Stand-in for MPAndroidChart (not served): the lines of a chart, built the 2.x way (x labels and a list of data
// sets) or the 3.x way (data sets only).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    /** 2.x form: entry x indices index xVals, which label the x axis. Both lists are kept, not copied. */
    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public LineData(LineDataSet... dataSets) {
        this.xVals = null;
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    /** Null for 3.x data. */
    public List<String> getXVals() {
        return xVals;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    /** Whether each point's value is written above it, for every data set. */
    public void setDrawValues(boolean enabled) {
        for (LineDataSet set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    /** Removes all data sets. */
    public void clearValues() {
        dataSets.clear();
    }
}
