/*
 * Loads local images into ImageViews off the main thread and keeps decoded bitmaps in a
 * soft-reference cache. display picks the thumbnail or the original path and serves a cached
 * bitmap at once when one is still held. Otherwise it starts a thread that decodes the file,
 * caches it and posts the result back through handler. Each view is tagged with the path it waits
 * for, and the posted result is applied only if the tag still matches, so a recycled cell does not
 * receive a bitmap meant for an earlier position.
 */
package com.ZALDEZA.USUNCloud.loadimages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.ZALDEZA.USUNCloud.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageDisplayer {
	private static ImageDisplayer instance;

	private static final int MAX_WIDTH = 256;
	private static final int MAX_HEIGHT = 256;

	/**
	 * Bound to the looper of the thread that first builds the instance; decode results are posted
	 * to that thread.
	 */
	public Handler handler = new Handler();
	public final String tag = getClass().getSimpleName();

	private Context context;
	/**
	 * Soft references let the runtime reclaim bitmaps under memory pressure, so a cache hit can
	 * still yield null.
	 */
	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private int screenWidth, screenHeight;

	public static ImageDisplayer getInstance(Context activity) {
		if (instance == null) {
			synchronized (ImageDisplayer.class) {
				instance = new ImageDisplayer(activity);
			}
		}
		return instance;
	}

	public ImageDisplayer(Context activity) {
		if (activity.getApplicationContext() != null)
			context = activity.getApplicationContext();
		else
			context = activity;

		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	
	

	public void putCache(String key, Bitmap bitmap) {
		if (!TextUtils.isEmpty(key) && bitmap != null) {
			synchronized (cache) {
				cache.put(key, new SoftReference<Bitmap>(bitmap));
			}
		}
	}

	public void display(ImageView view, String thumbnailPath, String originalPath) {
		display(view, thumbnailPath, originalPath, true);
	}

	/**
	 * -:display image
	 * 
	 * @param view
	 *            image view
	 * @param thumbnailPath
	 *            thumbnail path
	 * @param originalPath
	 *            original image path
	 * */
	public void display(final ImageView view, final String thumbnailPath, final String originalPath, final boolean bigScaleSize) {
		if (TextUtils.isEmpty(thumbnailPath) && TextUtils.isEmpty(originalPath)) {
			Log.e(tag, "no paths pass in");
		} else {
			// View's tag is not null, and tag is equals to original
			if (view.getTag() != null && view.getTag().equals(originalPath)) {

			} else {// reset view, but keep the tag
				// Reached unless the view is already tagged with originalPath; only the background
				// is reset, and the tag stays until a path is chosen.
				resetView(view);

				final String path;
				// The thumbnail is used only in the small-size mode; false, as the zoom screen
				// passes, always goes to the original.
				if (!TextUtils.isEmpty(thumbnailPath) && bigScaleSize) {
					path = thumbnailPath;
				} else if (!TextUtils.isEmpty(originalPath)) {
					path = originalPath;
				} else {
					return;
				}
				view.setTag(path);
				// find in cache if exists
				SoftReference<Bitmap> ref;
				synchronized (cache) {
					// The key must match putCache below; small-size entries get the bounds
					// appended, so /a.jpg becomes /a.jpg256256 and never collides with its
					// full-size entry.
					ref = cache.get(bigScaleSize ? path + MAX_WIDTH + MAX_HEIGHT : path);
				}
				if (ref != null) {
					Bitmap bitmap = ref.get();
					if (bitmap != null) {
						showBitmap(view, bitmap, path);
						return;
					}
				}
				// Clearing first keeps a recycled view from showing its old bitmap while the
				// decode runs.
				view.setImageBitmap(null);

				new Thread() {
					@Override
					public void run() {
						Bitmap bitmap = null;
						try {
							if (path != null && path.equals(thumbnailPath)) {
								bitmap = BitmapFactory.decodeFile(path);
							}
							// A missing or unreadable thumbnail falls back to a sampled decode of
							// the original.
							if (bitmap == null) {
								bitmap = decodeSampledBitmap(originalPath, bigScaleSize);
							}
						} catch (Exception e) {
							Log.e(tag, "failed to decode image: " + path, e);
						}
						if (bitmap != null) {
							putCache(bigScaleSize ? path + MAX_WIDTH + MAX_HEIGHT : path, bitmap);
						}
						final Bitmap mBitmap = bitmap;
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Dropped when the view was re-tagged for another path in the
								// meantime; a null bitmap also leaves the view empty, since
								// showBitmap ignores it.
								if (path.equals(view.getTag())) {
									showBitmap(view, mBitmap, path);
								}
							}
						});
					};
				}.start();
			}
		}
	}

	private void showBitmap(ImageView view, Bitmap bitmap, String path) {
		if (view != null && bitmap != null && path != null) {
			view.setImageBitmap(bitmap);
			view.setTag(path);
		}
	}

	private void resetView(ImageView view) {
		view.setBackgroundResource(R.color.white);
	}

	public Bitmap decodeSampledBitmap(String path, boolean bigScaleSize) throws IOException {
		InputStream stream = new BufferedInputStream(new FileInputStream(new File(path)));

		BitmapFactory.Options options = new BitmapFactory.Options();
		int sampleSize = 0;

		// decode options
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(stream, null, options);
		stream.close();
		if (bigScaleSize) {
			// Halve until both sides fit: a 1000x800 image needs shifts 0, 1 and 2 to reach
			// 250x200 within 256, so sampleSize is 2 and inSampleSize is 4.
			while ((options.outWidth >> sampleSize) > MAX_WIDTH || (options.outHeight >> sampleSize) > MAX_HEIGHT) {
				sampleSize++;
			}
			stream = new BufferedInputStream(new FileInputStream(new File(path)));
			options.inSampleSize = (int) Math.pow(2, sampleSize);
			options.inJustDecodeBounds = false;
			try {
				return BitmapFactory.decodeStream(stream, null, options);
			} finally {
				stream.close();
			}
		}
		// Same halving loop, bounded by the screen size measured in the constructor.
		while ((options.outWidth >> sampleSize) > screenWidth || (options.outHeight >> sampleSize) > screenHeight) {
			sampleSize++;
		}
		stream = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = (int) Math.pow(2, sampleSize);
		options.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeStream(stream, null, options);
		} finally {
			stream.close();
		}
	}

	public interface ImageLoadListener {

		void onImageLoaded(ImageView view, Bitmap bitmap, Object... params);
	}
}
