// Stand-in for zxing-scanner (mylhyl)'s ScannerView: draws the viewfinder over a blank preview (no camera here), so it never reports a scan by itself.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * onResume() and onPause() would start and stop the camera; here they start and stop the laser
 * line animation. Pictures are decoded with com.mylhyl.zxing.scanner.decode.QRDecode.
 */
public class ScannerView extends View {
    private ScannerOptions options = new ScannerOptions.Builder().build();
    private OnScannerCompletionListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean resumed;
    private float laserPhase;

    public ScannerView(Context context) {
        super(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    /**
     * Only the drawing options take effect here. decodeFormats and mediaResId, which the library
     * uses to limit the decoded formats and to play a sound after a scan, do nothing in this stub.
     */
    public void setScannerOptions(ScannerOptions options) {
        this.options = options;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        int width = getWidth();
        int height = getHeight();
        float frameW = options.frameWidthDp * d;
        float frameH = options.frameHeightDp * d;
        float left = (width - frameW) / 2;
        float top = options.frameTopMarginDp > 0 ? options.frameTopMarginDp * d : (height - frameH) / 2;
        float right = left + frameW;
        float bottom = top + frameH;

        canvas.drawColor(Color.BLACK);
        paint.setColor(options.maskColor);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);

        if (!options.frameHide) {
            float len = options.frameCornerLengthDp * d;
            float thick = options.frameCornerWidthDp * d;
            paint.setColor(options.frameCornerColor);
            canvas.drawRect(left, top, left + len, top + thick, paint);
            canvas.drawRect(left, top, left + thick, top + len, paint);
            canvas.drawRect(right - len, top, right, top + thick, paint);
            canvas.drawRect(right - thick, top, right, top + len, paint);
            canvas.drawRect(left, bottom - thick, left + len, bottom, paint);
            canvas.drawRect(left, bottom - len, left + thick, bottom, paint);
            canvas.drawRect(right - len, bottom - thick, right, bottom, paint);
            canvas.drawRect(right - thick, bottom - len, right, bottom, paint);
        }

        float laserY = options.laserLineMoving ? top + frameH * laserPhase : top + frameH / 2;
        paint.setColor(options.laserLineColor);
        canvas.drawRect(left, laserY, right, laserY + 2 * d, paint);

        if (options.tipText != null && !options.tipText.isEmpty()) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(14 * d);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(options.tipText, width / 2f, bottom + 30 * d, paint);
        }

        if (resumed && options.laserLineMoving) {
            laserPhase = (laserPhase + 0.01f) % 1f;
            postInvalidateDelayed(16);
        }
    }
}
