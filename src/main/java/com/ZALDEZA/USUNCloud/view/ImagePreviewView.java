/*
 * Displays a drawable fitted and centred in the padded view area, and lets the user pinch between
 * 1x and 4x, drag while zoomed, and double-tap to toggle 2x. Two matrices hold the state:
 * baseMatrix is the fit and is rebuilt when the drawable or frame changes, while suppMatrix holds
 * the user's zoom and pan. Their product is drawn. onTouchEvent feeds every event to both a
 * ScaleGestureDetector (pinch) and a GestureDetector (drag, double tap, single tap). Each change
 * goes through applyMatrix, which adds a correcting pan to suppMatrix before drawing.
 */
package com.ZALDEZA.USUNCloud.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 大图预览: the image is fitted to the view and can be pinched (1x to 4x), dragged while zoomed
 * and double-tapped to toggle 2x. A single tap is a click, so setOnClickListener still works.
 */
public class ImagePreviewView extends ImageView {

    /**
     * Upper zoom limit relative to the fitted size; the lower limit is 1x, which is the fit
     * itself.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan on top of the fit. Its X scale is read as the current zoom level, and it
     * is reset whenever a new drawable is set.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues, reused so reading the scale allocates nothing.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ImagePreviewView(Context context) {
        super(context);
        init(context);
    }

    public ImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the resulting zoom to the range 1..MAX_SCALE. For example, at scale 3.5
                // with factor 1.5 the product 5.25 is too large, so factor becomes 4 / 3.5 ≈ 1.14
                // and the zoom lands exactly on 4.
                if (scale * factor < 1f) {
                    factor = 1f / scale;
                } else if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is what makes GestureDetector keep delivering scroll
                // and tap events for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is ignored at exactly 1x, so at the fitted size a horizontal drag can
                // still reach an enclosing pager or list.
                if (getScale() > 1f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    if (getParent() != null) {
                        // While zoomed, this stops the parent from stealing the drag mid-gesture.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1f) {
                    // Any zoom above 1x resets to the fit. Otherwise the image zooms 2x around the
                    // tapped point, and applyMatrix then pulls it back inside the view's edges.
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only taps confirmed not to be double taps become clicks, so a double tap never
                // also fires the click listener.
                return performClick();
            }
        });
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // The scale is uniform because every postScale here uses equal factors, so the X scale
        // alone gives the zoom.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (suppMatrix == null) {
            // called from ImageView's constructor, before this view is set up
            return;
        }
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // The null check covers calls made during ImageView's own construction, before this
        // class's fields exist.
        if (changed && baseMatrix != null) {
            updateBaseMatrix();
        }
        return changed;
    }

    /** Fits the drawable inside the view, centred. */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, an unmeasured view or an image without an intrinsic size, baseMatrix
        // stays identity and nothing is drawn through it yet.
        if (d == null || viewWidth <= 0 || viewHeight <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /** Keeps a zoomed image covering the view (or centred where it is smaller) and draws it. */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // drawMatrix is the fit followed by the user transform; it is rebuilt after the pan
        // correction below.
        drawMatrix.postConcat(suppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            int width = getWidth();
            int height = getHeight();
            // On each axis, an image smaller than the view is centred, and a larger one is pushed
            // back so no empty gap shows at an edge. For example, with width 1080 and a mapped
            // rect 800 wide at left 100, dx = (1080 − 800) / 2 − 100 = 40.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            // The correction is stored in suppMatrix, not just in drawMatrix, so later gestures
            // start from the corrected position.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consuming the event keeps the whole gesture coming to this view, including the
        // events the detectors need.
        return true;
    }
}
