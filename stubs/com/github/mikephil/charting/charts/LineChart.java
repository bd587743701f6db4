// Stand-in for MPAndroidChart (not served): a line chart view. It draws its LineData's data sets as polylines over
// a plot with a left (and optional right) y axis, an x axis at the bottom, a legend and a description; the touch
// matrix's x scale widens the plot, which can then be dragged sideways. Offers the 2.x and 3.x names its callers
// use.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LineChart extends View {
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private String mDescriptionText;
    private int mDescriptionColor = 0xFF333333;
    private String mNoDataText = "No chart data available.";
    private boolean mDrawBorders;
    private boolean mDrawGridBackground = true;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private LineData mData;
    /** Share of the x range drawn so far by animateX (1 when not animating). */
    private float mPhaseX = 1f;
    private final RectF mContent = new RectF();
    private float mLastTouchX;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** 2.x: the description text, drawn at the bottom right. */
    public void setDescription(String description) {
        mDescriptionText = description;
    }

    /** 3.x: whether the description is drawn. */
    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setDescriptionColor(int color) {
        mDescriptionColor = color;
    }

    /** Shown instead of the plot while there is no data. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Stored only: this chart has no pinch zoom. */
    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /** Stored only: this chart has no pinch zoom. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Stored only: this chart has no double-tap zoom. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** Whether a sideways drag pans a widened plot. */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    /** Drops the data, so the no-data text shows. */
    public void clear() {
        mData = null;
        invalidate();
    }

    /** The lines are drawn from left to right over the given milliseconds. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseX = 0f;
        animator.start();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private boolean hasEntries() {
        if (mData == null) {
            return false;
        }
        for (LineDataSet set : mData.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasEntries()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setColor(0xFFF7BD51);
            canvas.drawText(mNoDataText == null ? "" : mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        // Ranges: the data's, unless the axis sets its own minimum/maximum.
        float dataMinX = Float.MAX_VALUE, dataMaxX = -Float.MAX_VALUE;
        float dataMinY = Float.MAX_VALUE, dataMaxY = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                dataMinX = Math.min(dataMinX, e.getX());
                dataMaxX = Math.max(dataMaxX, e.getX());
                dataMinY = Math.min(dataMinY, e.getY());
                dataMaxY = Math.max(dataMaxY, e.getY());
            }
        }
        List<String> xVals = mData.getXVals();
        if (xVals != null && !xVals.isEmpty()) {
            dataMinX = Math.min(dataMinX, 0);
            dataMaxX = Math.max(dataMaxX, xVals.size() - 1);
        }
        float[] xRange = range(mXAxis, dataMinX, dataMaxX, 0f);
        float[] leftRange = range(mAxisLeft, dataMinY, dataMaxY, 0.1f);
        float[] rightRange = range(mAxisRight, dataMinY, dataMaxY, 0.1f);
        float[] xLabels = labels(mXAxis, xRange[0], xRange[1]);
        float[] leftLabels = labels(mAxisLeft, leftRange[0], leftRange[1]);
        float[] rightLabels = labels(mAxisRight, rightRange[0], rightRange[1]);

        // The plot is what is left after the axis labels, the legend and the description.
        float pad = dp(8);
        float left = pad, right = getWidth() - pad, top = pad, bottom = getHeight() - pad;
        if (mAxisLeft.isEnabled()) {
            left += maxWidth(mAxisLeft, leftLabels) + dp(4);
        }
        if (mAxisRight.isEnabled()) {
            right -= maxWidth(mAxisRight, rightLabels) + dp(4);
        }
        // A description shows only when it is enabled and text came from setDescription(String),
        // so by default none is drawn; MPAndroidChart 3.x draws the Description's own text, which
        // has a non-empty default.
        boolean drawDescription = mDescription.isEnabled() && mDescriptionText != null && mDescriptionText.length() > 0;
        if (mLegend.isEnabled() || drawDescription) {
            bottom -= dp(11) + pad;
        }
        if (mXAxis.isEnabled()) {
            textPaint(mXAxis);
            bottom -= mTextPaint.getTextSize() + dp(4);
        }
        mContent.set(left, top, right, bottom);
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        clampTranslation();
        float[] m = new float[9];
        mViewPortHandler.getMatrixTouch().getValues(m);
        // Only the touch matrix's x scale and x translation are read, so a y scale or y
        // translation set on it has no effect here, whereas MPAndroidChart applies the whole
        // matrix to the plot.
        float plotWidth = mContent.width() * Math.max(1f, m[Matrix.MSCALE_X]);
        float plotLeft = mContent.left + m[Matrix.MTRANS_X];

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(mContent, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setColor(0xFFDDDDDD);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            for (float v : leftLabels) {
                float y = toY(v, leftRange);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float v : xLabels) {
                float x = toX(v, xRange, plotLeft, plotWidth);
                if (x >= mContent.left && x <= mContent.right) {
                    canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                }
            }
        }
        mPaint.setColor(0xFF999999);
        mPaint.setStrokeWidth(dp(1));
        if (mDrawBorders) {
            canvas.drawRect(mContent, mPaint);
        }

        // Y axes.
        if (mAxisLeft.isEnabled()) {
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
            textPaint(mAxisLeft);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v : leftLabels) {
                canvas.drawText(format(mAxisLeft, v, null), mContent.left - dp(4),
                        toY(v, leftRange) + mTextPaint.getTextSize() / 3, mTextPaint);
            }
        }
        if (mAxisRight.isEnabled()) {
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
            textPaint(mAxisRight);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            for (float v : rightLabels) {
                canvas.drawText(format(mAxisRight, v, null), mContent.right + dp(4),
                        toY(v, rightRange) + mTextPaint.getTextSize() / 3, mTextPaint);
            }
        }
        // X axis: labels under the plot, only where the (possibly widened) plot is in view.
        if (mXAxis.isEnabled()) {
            // The x axis and its labels are always placed under the plot here; MPAndroidChart puts
            // the x axis at the top unless its position is changed.
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
            textPaint(mXAxis);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (float v : xLabels) {
                float x = toX(v, xRange, plotLeft, plotWidth);
                if (x >= mContent.left - 1 && x <= mContent.right + 1) {
                    canvas.drawText(format(mXAxis, v, xVals), x, mContent.bottom + dp(2) + mTextPaint.getTextSize(), mTextPaint);
                }
            }
        }

        // The lines, clipped to the plot.
        canvas.save();
        canvas.clipRect(mContent);
        float maxX = xRange[0] + (xRange[1] - xRange[0]) * mPhaseX;
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = new ArrayList<>(set.getEntries());
            // A sorted copy is drawn, so entries given out of x order still make a left-to-right
            // line; MPAndroidChart draws entries in list order and expects them sorted by x.
            Collections.sort(entries, new Comparator<Entry>() {
                @Override
                public int compare(Entry a, Entry b) {
                    return Float.compare(a.getX(), b.getX());
                }
            });
            List<float[]> points = new ArrayList<>();
            for (Entry e : entries) {
                if (e.getX() <= maxX) {
                    // Every data set is plotted against the left axis range, so the right axis
                    // only labels that same range; MPAndroidChart places each set on the axis its
                    // dependency names and gives each axis a range from its own sets.
                    points.add(new float[]{toX(e.getX(), xRange, plotLeft, plotWidth), toY(e.getY(), leftRange), e.getY()});
                }
            }
            if (points.isEmpty()) {
                continue;
            }
            mPath.reset();
            for (int i = 0; i < points.size(); i++) {
                if (i == 0) {
                    mPath.moveTo(points.get(i)[0], points.get(i)[1]);
                } else {
                    mPath.lineTo(points.get(i)[0], points.get(i)[1]);
                }
            }
            if (set.isDrawFilledEnabled() && points.size() > 1) {
                Path fill = new Path(mPath);
                // The fill always reaches the plot's bottom edge; MPAndroidChart's default fill
                // stops at zero when a set has values on both sides of it.
                fill.lineTo(points.get(points.size() - 1)[0], mContent.bottom);
                fill.lineTo(points.get(0)[0], mContent.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor((set.getFillColor() & 0x00FFFFFF) | 0x55000000);
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (float[] p : points) {
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(p[0], p[1], dp(set.getCircleRadius()), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(p[0], p[1], dp(set.getCircleRadius()) / 2, mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    mTextPaint.setTextSize(dp(9));
                    mTextPaint.setColor(set.getColor());
                    canvas.drawText(formatNumber(p[2]), p[0], p[1] - dp(set.getCircleRadius()) - dp(3), mTextPaint);
                }
            }
        }
        canvas.restore();

        // Legend at the bottom left, description at the bottom right.
        float baseline = getHeight() - pad;
        if (mLegend.isEnabled()) {
            float x = mContent.left;
            float formSize = dp(mLegend.getFormSize());
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mTextPaint.setTextSize(dp(11));
            mTextPaint.setColor(mLegend.getTextColor());
            int[] colors = mLegend.getCustomColors();
            String[] labels = mLegend.getCustomLabels();
            if (colors == null || labels == null) {
                List<LineDataSet> sets = mData.getDataSets();
                colors = new int[sets.size()];
                labels = new String[sets.size()];
                for (int i = 0; i < sets.size(); i++) {
                    colors[i] = sets.get(i).getColor();
                    labels[i] = sets.get(i).getLabel();
                }
            }
            for (int i = 0; i < Math.min(colors.length, labels.length); i++) {
                if (labels[i] == null || labels[i].length() == 0) {
                    continue;
                }
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(colors[i]);
                // Each legend entry gets a circle whatever form was set; MPAndroidChart draws the
                // chosen form, a square by default.
                canvas.drawCircle(x + formSize / 2, baseline - dp(11) / 3, formSize / 2, mPaint);
                x += formSize + dp(4);
                canvas.drawText(labels[i], x, baseline, mTextPaint);
                x += mTextPaint.measureText(labels[i]) + dp(12);
            }
        }
        if (drawDescription) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setTextSize(dp(11));
            mTextPaint.setColor(mDescriptionColor);
            canvas.drawText(mDescriptionText, getWidth() - pad, baseline, mTextPaint);
        }
    }

    /** {min, max} of an axis; the data's range (widened by spaceShare of it on unset ends) unless the axis sets them. */
    private static float[] range(AxisBase axis, float dataMin, float dataMax, float spaceShare) {
        float span = dataMax - dataMin;
        float min = axis.hasAxisMinimum() ? axis.getAxisMinimum()
                : (dataMin >= 0 ? Math.max(0, dataMin - span * spaceShare) : dataMin - span * spaceShare);
        float max = axis.hasAxisMaximum() ? axis.getAxisMaximum() : dataMax + span * spaceShare;
        if (max <= min) {
            if (axis.hasAxisMaximum() && !axis.hasAxisMinimum()) {
                min = max - 1;
            } else {
                max = min + 1;
            }
        }
        return new float[]{min, max};
    }

    /** Label values: labelCount of them evenly when forced, else round steps (at least the granularity). */
    private static float[] labels(AxisBase axis, float min, float max) {
        int count = Math.max(2, axis.getLabelCount());
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = min + (max - min) * i / (count - 1);
            }
            return values;
        }
        double step = niceStep((max - min) / (count - 1));
        if (step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        List<Float> values = new ArrayList<>();
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-4; v += step) {
            values.add((float) v);
        }
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    /** Rounds a step up to 1, 2, 2.5 or 5 times a power of ten. */
    private static double niceStep(double raw) {
        if (raw <= 0) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        double nice = n <= 1 ? 1 : n <= 2 ? 2 : n <= 2.5 ? 2.5 : n <= 5 ? 5 : 10;
        return nice * magnitude;
    }

    /** An axis label: the axis formatter's, else the 2.x x label at that index, else the number. */
    private static String format(AxisBase axis, float value, List<String> xVals) {
        if (axis.getValueFormatter() != null) {
            return axis.getValueFormatter().getFormattedValue(value, axis);
        }
        if (xVals != null) {
            int index = Math.round(value);
            return index >= 0 && index < xVals.size() ? xVals.get(index) : "";
        }
        return formatNumber(value);
    }

    private static String formatNumber(float value) {
        float rounded = Math.round(value * 10) / 10f;
        return rounded == (int) rounded ? String.valueOf((int) rounded) : String.valueOf(rounded);
    }

    private void textPaint(AxisBase axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
    }

    private float maxWidth(AxisBase axis, float[] values) {
        textPaint(axis);
        float width = 0;
        for (float v : values) {
            width = Math.max(width, mTextPaint.measureText(format(axis, v, null)));
        }
        return width;
    }

    private static float toX(float x, float[] range, float plotLeft, float plotWidth) {
        return plotLeft + (x - range[0]) / (range[1] - range[0]) * plotWidth;
    }

    private float toY(float y, float[] range) {
        return mContent.bottom - (y - range[0]) / (range[1] - range[0]) * mContent.height();
    }

    /** Keeps a widened plot covering the whole view port. */
    private void clampTranslation() {
        Matrix matrix = mViewPortHandler.getMatrixTouch();
        float[] m = new float[9];
        matrix.getValues(m);
        float scale = Math.max(1f, m[Matrix.MSCALE_X]);
        float minTrans = mContent.width() - mContent.width() * scale;
        float trans = Math.max(minTrans, Math.min(0, m[Matrix.MTRANS_X]));
        if (trans != m[Matrix.MTRANS_X]) {
            matrix.postTranslate(trans - m[Matrix.MTRANS_X], 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasEntries()) {
            return super.onTouchEvent(event);
        }
        // Touch only pans sideways; there is no pinch or double-tap zoom, fling or
        // tap-to-highlight, all of which MPAndroidChart offers.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled) {
                    mViewPortHandler.getMatrixTouch().postTranslate(event.getX() - mLastTouchX, 0);
                    clampTranslation();
                    invalidate();
                }
                mLastTouchX = event.getX();
                return true;
            default:
                return true;
        }
    }
}
