// Stand-in for Fresco's entry point: the served Fresco 1.13.0 can't start under Robolectric (its SoLoader needs the
// app's native library folder, which is null there). It keeps the image pipeline that the app clears.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {
    private static ImagePipeline imagePipeline;

    public static void initialize(Context context) {
        imagePipeline = new ImagePipeline(context.getApplicationContext());
    }

    public static ImagePipeline getImagePipeline() {
        if (imagePipeline == null) throw new NullPointerException("Fresco.initialize was not called");
        return imagePipeline;
    }
}
