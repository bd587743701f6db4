// Stand-in for PictureSelector 2.x (support era): picks pictures with the system picker or camera and hands them back as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * create(...).openGallery(...)/openCamera(...) configures a pick and forResult starts it; the
 * caller's onActivityResult passes the returned Intent to obtainMultipleResult. As with the
 * library, the settings of the last pick are kept statically until its result is read: every
 * picked picture is copied into PictureFileUtils.getCacheDir, and with compress(true) also
 * re-encoded as a smaller JPEG (compressPath, isCompressed).
 */
public final class PictureSelector {
    /** Longest side of a compressed picture, in pixels. */
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    final Activity activity;
    final Fragment fragment;

    static Context appContext;
    static int maxSelectNum = 9;
    static boolean compress;
    static List<LocalMedia> selected = new ArrayList<>();
    /** Where the camera of the last openCamera pick writes its photo. */
    static Uri cameraUri;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        Context context = activity != null ? activity : fragment.getContext();
        appContext = context.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    /** Picks from the gallery (PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    /** Takes one photo with the camera. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The pictures of a pick: those passed to selectionMedia first, then the new ones, at most
     * maxSelectNum in all. A new picture that cannot be read is left out.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>(selected);
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (cameraUri != null) {
            uris.add(cameraUri);
        }
        cameraUri = null;
        if (appContext == null) {
            return result;
        }
        if (uris.isEmpty() && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap && result.size() < maxSelectNum) {
            LocalMedia media = saveThumbnail(appContext, (Bitmap) data.getExtras().get("data"));
            if (media != null) {
                result.add(media);
            }
        }
        for (Uri uri : uris) {
            if (result.size() >= maxSelectNum) {
                break;
            }
            LocalMedia media = copyToCache(appContext, uri);
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    private static LocalMedia copyToCache(Context context, Uri uri) {
        File dir = PictureFileUtils.getCacheDir(context);
        String name = "IMG_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode());
        File copy = new File(dir, name + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            copy.delete();
            return null;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(copy.getPath());
        if (compress) {
            File compressed = compressJpeg(copy, new File(dir, name + "_compress.jpg"));
            if (compressed != null) {
                media.setCompressPath(compressed.getPath());
                media.setCompressed(true);
            }
        }
        return media;
    }

    /** A camera that had nowhere to write returns a thumbnail bitmap; it is saved as the picture. */
    private static LocalMedia saveThumbnail(Context context, Bitmap bitmap) {
        File file = new File(PictureFileUtils.getCacheDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            file.delete();
            return null;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        if (compress) {
            media.setCompressPath(file.getPath());
            media.setCompressed(true);
        }
        return media;
    }

    /** Scales the picture down by powers of two to at most COMPRESS_MAX_SIDE and saves it as JPEG. */
    private static File compressJpeg(File source, File target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
        } catch (IOException e) {
            target.delete();
            return null;
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
