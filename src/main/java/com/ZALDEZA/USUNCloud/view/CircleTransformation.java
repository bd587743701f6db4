/*
 * Turns a Picasso-loaded bitmap into a round image. It cuts the source to its centred square,
 * paints that square into a new ARGB bitmap through a clamped shader as a filled circle, and then
 * optionally outlines it. key() includes both parameters so Picasso caches each border style
 * separately.
 */
package com.ZALDEZA.USUNCloud.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: crops the centre square to a circle and rings it with a border of the
 * given width (pixels) and colour. A width of 0 draws no border.
 */
public class CircleTransformation implements Transformation {

    private final int borderWidth;
    private final int borderColor;

    public CircleTransformation(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // For a 300x200 source, size is 200, x is 50 and y is 0, so 50 px are cut off each side.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // Picasso expects the input to be recycled when a different bitmap is returned. When
        // createBitmap hands back the source itself, it is still needed for drawing below.
        if (squared != source) {
            source.recycle();
        }
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint();
            border.setAntiAlias(true);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke straddles its path, so the radius is pulled in by half the width to keep
            // the ring inside the bitmap. With size 200 and width 4, the ring is drawn at radius
            // 98.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        // Its pixels are already painted onto output, so the square is no longer needed.
        squared.recycle();
        return output;
    }

    @Override
    public String key() {
        return "circle(borderWidth=" + borderWidth + ", borderColor=" + borderColor + ")";
    }
}
