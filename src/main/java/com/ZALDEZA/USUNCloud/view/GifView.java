/*
 * Decodes a raw resource with android.graphics.Movie and draws one frame per draw pass. The frame
 * is chosen by the time since the first draw, taken modulo the GIF's duration. Setting a new
 * resource resets movieStart, so playback restarts from the beginning. The GIF's own size drives
 * measuring, and drawing is stretched to whatever size the view ends up with.
 */
package com.ZALDEZA.USUNCloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays a GIF resource in a loop. A resource that is not an animated GIF is drawn as a still
 * image (its first frame).
 */
public class GifView extends View {

    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        super(context);
        // Movie frames are drawn on a software layer rather than through hardware acceleration;
        // the second constructor does the same.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** 设置要播放的gif资源 */
    public void setMovieResource(int resId) {
        InputStream in = getResources().openRawResource(resId);
        try {
            movie = Movie.decodeStream(in);
        } catch (Exception e) {
            // A decode that throws is treated the same as one that returns null.
            movie = null;
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
        if (movie == null) {
            // Without a movie, the resource is shown as the view's background and onDraw adds
            // nothing.
            setBackgroundResource(resId);
        }
        // A value of 0 means not started. The next onDraw takes its own time as the start.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the GIF's pixel size within the parent's limits. Without a usable size, normal View
        // measuring applies.
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                    resolveSize(movie.height(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // For a 1000 ms GIF, 2350 ms after the start the frame at 350 ms is shown. A duration of 0
        // always shows time 0.
        int time = duration > 0 ? (int) ((now - movieStart) % duration) : 0;
        movie.setTime(time);
        // Each axis is scaled separately, so aspect ratio is not kept. A 100x50 GIF in a 300x300
        // view is scaled 3 by 6.
        float scaleX = movie.width() > 0 ? (float) getWidth() / movie.width() : 1f;
        float scaleY = movie.height() > 0 ? (float) getHeight() / movie.height() : 1f;
        canvas.save();
        canvas.scale(scaleX, scaleY);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Only an animated GIF in a visible view asks for the next frame, which keeps the loop
        // going.
        if (duration > 0 && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
