/*
 * Scans the external image store once and groups the images into albums keyed by bucket id, for
 * the album and picker screens. getBuckets runs scanImages on the first call or when forced.
 * scanImages first fills thumbnailPaths from the thumbnail table, then walks every image row,
 * creating a bucket per new id and adding an ImageItem that carries the thumbnail path found under
 * the same image id. Results stay in bucketMap on the shared singleton, and the loaded flag keeps
 * later unforced calls from querying again.
 */
package com.ZALDEZA.USUNCloud.loadimages;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 相册管理类
 * 
 */
public class ImageBucketManager {
	private static ImageBucketManager instance;
	private Activity activity;
	/**
	 * Bucket id to album; filled only by scanImages and read by getBuckets.
	 */
	private HashMap<String, ImageBucket> bucketMap = new HashMap<String, ImageBucket>();
	private HashMap<String, String> thumbnailPaths = new HashMap<String, String>();
	// 是否加载过
	boolean loaded = false;

	private ImageBucketManager(Activity activity) {
		this.activity = activity;
	}

	private ImageBucketManager() {
	}

	/**
	 * The instance keeps the activity given on the first call and uses it for every later query.
	 */
	public static ImageBucketManager getInstance(Activity activity) {
		if (instance == null) {
			synchronized (ImageBucketManager.class) {
				instance = new ImageBucketManager(activity);
			}
		}
		return instance;
	}

	/**
	 * @param force
	 *            --是否强制重新加载list
	 * */
	public List<ImageBucket> getBuckets(boolean force) {
		// 执行加载数据操作
		if (force || (!force && !loaded)) {
			scanImages();
		}
		// 加载数据
		List<ImageBucket> list = new ArrayList<ImageBucket>();
		// Albums whose images were all skipped keep a count of 0 and are left out; the list order
		// follows HashMap iteration, not the media store order.
		for (Map.Entry<String, ImageBucket> entry : bucketMap.entrySet()) {
			if (entry.getValue().count > 0) {
				list.add(entry.getValue());
			}
		}
		return list;
	}

	/* 扫描所有图片，根据bucket_id进行分类放置 */
	private void scanImages() {
		Cursor cursor = null;
		try {
			loadThumbnails();
			String[] projection = { Media._ID, Media.BUCKET_ID, Media.DATA, Media.BUCKET_DISPLAY_NAME };
			cursor = activity.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
			if (cursor.moveToFirst()) {
				int photoIDIndex = cursor.getColumnIndexOrThrow(Media._ID);
				int photoPathIndex = cursor.getColumnIndexOrThrow(Media.DATA);
				int bucketDisplayNameIndex = cursor.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
				int bucketIdIndex = cursor.getColumnIndexOrThrow(Media.BUCKET_ID);
				do {
					String _id = cursor.getString(photoIDIndex);
					String path = cursor.getString(photoPathIndex);
					String bucketDisplayName = cursor.getString(bucketDisplayNameIndex);
					String bucketId = cursor.getString(bucketIdIndex);
					ImageBucket bucket = bucketMap.get(bucketId);
					// The bucket is registered before the file checks below, which is why
					// getBuckets must filter on count.
					if (bucket == null) {
						bucket = new ImageBucket();
						bucketMap.put(bucketId, bucket);
						bucket.images = new ArrayList<ImageItem>();
						bucket.name = bucketDisplayName;
					}
					File file = new File(path);
					if (!file.exists()) {
						continue;
					}
					String fileName = file.getName();
					if (fileName.endsWith("gif") || fileName.endsWith("GIF")) { // gif
						// 动画不显示
						continue;
					}
					bucket.count++;
					ImageItem entity = new ImageItem();
					entity.imageId = _id;
					entity.imagePath = path;
					// Null when the thumbnail table had no row for this image; ImageDisplayer then
					// falls back to the original path.
					entity.thumbnailPath = thumbnailPaths.get(_id);

					bucket.images.add(entity);
				} while (cursor.moveToNext());
			}
			loaded = true;
		} finally {
			cursor.close();
		}
	}

	/** 读取缩略图路径 */
	private void loadThumbnails() {
		Cursor cursor = null;
		try {
			String[] projection = { Thumbnails.IMAGE_ID, Thumbnails.DATA };
			cursor = activity.getContentResolver().query(Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
			readThumbnails(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * read image thumbnail
	 * 
	 * @param cursor
	 * */
	private void readThumbnails(Cursor cursor) {
		if (cursor.moveToFirst()) {
			int idIndex = cursor.getColumnIndex(Thumbnails.IMAGE_ID);
			int pathIndex = cursor.getColumnIndex(Thumbnails.DATA);
			do {
				int id = cursor.getInt(idIndex);
				String path = cursor.getString(pathIndex);
				// The integer id is turned into a string so it matches the string ids read in
				// scanImages.
				thumbnailPaths.put(id + "", path);
			} while (cursor.moveToNext());
		}
	}
}
