/*
 * Image helpers: downloading a bitmap from a server path, handling paths that carry a "_WxH" size
 * suffix, splitting delimited lists, and cropping, circling or compressing bitmaps. The
 * compression path first reads only the image bounds, then decodes with a sample size that brings
 * the image toward 480x800. It then lowers JPEG quality in steps until the encoded data is at most
 * about 100 KB. compressAndSave writes that result as a JPEG named by the MD5 of the source path
 * in the image directory.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ImageUtils {

    /**
     * 下载图片，失败时返回 null
     */
    public static Bitmap downloadBitmap(String path) {
        // The path becomes a full URL through ServerUrls. Any exception gives null, including the
        // IOException that getInputStream throws for HTTP error statuses.
        String url = ServerUrls.buildImageUrl(path);
        Bitmap bitmap;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return bitmap;
    }

    public static String encodeUrlPath(String path) {
        String after_path = "";
        try {
            for (int i = 0; i < path.length(); i++) {
                char c = path.charAt(i);
                // A character whose UTF-8 form is longer than one byte is percent-encoded on its
                // own, e.g. "é" becomes "%C3%A9". A space becomes "%20", and other ASCII passes
                // through unchanged.
                if ((c + "").getBytes("utf-8").length > 1 && c != ':' && c != '/') {
                    after_path = after_path + URLEncoder.encode(c + "", "utf-8");
                } else if (c == ' ') {
                    after_path = after_path + "%20";
                } else {
                    after_path = after_path + c;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return after_path;
    }

    /**
     * Reads W and H from the segment between the first and second "_", up to its first ".", e.g.
     * "pic_300x200.jpg" gives [300, 200]. Any missing part gives an empty list, and a non-numeric
     * height leaves a list holding only the width.
     */
    public static ArrayList<Integer> parseImageSize(String path) {
        ArrayList<Integer> size = new ArrayList<Integer>();
        if (path.contains("_")) {
            String[] str = path.split("_");
            if (str[1].contains(".")) {
                String img_size = str[1].substring(0, str[1].indexOf("."));
                if (img_size.contains("x")) {
                    String[] size_array = img_size.split("x");
                    try {
                        size.add(Integer.valueOf(size_array[0]));
                        size.add(Integer.valueOf(size_array[1]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return size;
    }

    public static String stripSizeSuffix(String path) {
        // Cuts from the first "_" up to the next ".", e.g. "pic_300x200.jpg" becomes "pic.jpg".
        // replace removes every occurrence of that piece, not just the first.
        if (path.contains("_") && path.contains(".")) {
            int start = path.indexOf("_");
            int end = path.indexOf(".", start);
            if (end > start) {
                CharSequence cs = path.subSequence(start, end);
                path = path.replace(cs, "");
            }
        }
        return path;
    }

    public static String compressAndSave(String image_path) {
        Bitmap the_image = loadCompressedBitmap(image_path);
        String image_name = Md5Util.md5Hex(image_path);
        String new_path = StorageDirs.getImageDir() + "/" + image_name + ".jpg";
        // If the JPEG cannot be written, the caller gets the original path back instead of the new
        // one.
        if (!saveJpeg(the_image, new_path)) {
            new_path = image_path;
        }
        return new_path;
    }

    public static boolean saveJpeg(Bitmap bitmap, String file_name) {
        Bitmap.CompressFormat format = CompressFormat.JPEG;
        int quality = 100;
        OutputStream stream = null;
        try {
            // An existing file at file_name is overwritten.
            stream = new FileOutputStream(file_name);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        boolean saved;
        // The result is false if compress reports failure or if flushing or closing throws, even
        // when compress itself succeeded.
        try {
            saved = bitmap.compress(format, quality, stream);
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
                saved = false;
            }
        }
        return saved;
    }

    public static ArrayList<String> splitPipeList(String list) {

        ArrayList<String> results = new ArrayList<String>();
        // Null or empty input gives an empty list. The pipe is escaped because split takes a
        // regex, and split drops trailing empties, so "a|b|" gives [a, b] while "|a" gives ["",
        // "a"].
        if (list != null && list.length() > 0) {
            if (list.contains("|")) {
                String[] names = list.split("\\|");
                for (int i = 0; i < names.length; i++) {
                    results.add(names[i]);
                }
            } else {
                results.add(list);
            }
        }

        return results;
    }

    public static ArrayList<String> splitSemicolonList(String list) {

        ArrayList<String> results = new ArrayList<String>();
        // Same rules as splitPipeList with ";" as the separator, e.g. "a;;b" gives [a, "", b].
        if (list != null && list.length() > 0) {
            if (list.contains(";")) {
                String[] names = list.split(";");
                for (int i = 0; i < names.length; i++) {
                    results.add(names[i]);
                }
            } else {
                results.add(list);
            }

        }

        return results;
    }

    /**
     * 绘制圆形的头像
     *
     * @param bitmap 需要修改的图片
     * @return 圆形图片
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {

        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // A tall or square image uses its top square, src (0,0,w,w). A wide one uses a centred
        // square: for 300x200, clip is 50, src is (50,0,250,200), and the output is 200x200 with
        // radius 100.
        if (width <= height) {
            // Integer division happens before the float conversion, so an odd width such as 301
            // gives a radius of 150.
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);// 设置画笔无锯齿

        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas

        paint.setColor(color);
        // Only the circle's coverage matters, because SRC_IN below keeps the bitmap's pixels just
        // where the circle was drawn; the corners stay transparent.
        canvas.drawCircle((roundPx), (roundPx), roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
        canvas.drawBitmap(bitmap, src, dst, paint); // 以Mode.SRC_IN模式合并bitmap和已经draw了的Circle

        return output;
    }

    /**
     * 逐步降低JPEG质量，直到压缩后的数据不超过100KB
     *
     * @param bmp  就是要处理的bitmap
     * @return 压缩处理之后的bitmap
     */
    public static Bitmap compressToLimit(Bitmap bmp) {
        byte[] byteArray;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int options = 100;
        // The first pass at 100 is repeated inside the loop, because options starts at 100. The
        // loop then tries 90, 80 and so on down to 0, and stops once the integer KB count is 100
        // or less.
        bmp.compress(CompressFormat.JPEG, 100, stream);
        while ((stream.toByteArray().length / 1024) > 100 && options >= 0) {
            stream.reset();
            bmp.compress(CompressFormat.JPEG, options, stream);
            options -= 10;
        }
        byteArray = stream.toByteArray();
        // The result is decoded from the final JPEG bytes, so it carries that quality's artifacts,
        // not the input pixels.
        bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray), null, null);
        return bmp;
    }

    public static Bitmap loadCompressedBitmap(String path) {
        Bitmap bitmap = null;
        BitmapFactory.Options bmp_options = new BitmapFactory.Options();
        bmp_options.inJustDecodeBounds = true;
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        bitmap = BitmapFactory.decodeFile(path, bmp_options);

        bmp_options.inJustDecodeBounds = false;
        int width = bmp_options.outWidth;
        int height = bmp_options.outHeight;
        float max_width = 480f;
        float max_height = 800f;

        int sample_size = 1;
        // The sample size follows the longer side with truncation, e.g. 1920x1080 gives 1920/480 =
        // 4 and 1080x1920 gives 1920/800 = 2. BitmapFactory may round the value down to a power of
        // two.
        if (width >= height && width > max_width) {
            sample_size = (int) (bmp_options.outWidth / max_width);
        } else if (width < height && height > max_height) {
            sample_size = (int) (bmp_options.outHeight / max_height);
        }
        bmp_options.inSampleSize = sample_size > 0 ? sample_size : 1;

        bitmap = BitmapFactory.decodeFile(path, bmp_options);
        bitmap = compressToLimit(bitmap);
        return bitmap;
    }

    /**
     * 先压缩bitmap，再按480x800的上限重新采样并压缩
     * @param bitmap 需要处理的图片
     * @return 处理之后的bitmap
     */
    public static Bitmap compressAndReload(Bitmap bitmap) {
        Bitmap compress_bmp = null;
        ByteArrayOutputStream out_stream = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, 100, out_stream);

        // The check uses whole KB from integer division, and one extra pass at quality 50 is the
        // only reduction before resampling.
        if ((out_stream.toByteArray().length / 1024) > 1024) {// 如果图片还是大于1M,再进行压缩
            out_stream.reset();// 重置out_stream即清空out_stream
            bitmap.compress(CompressFormat.JPEG, 50, out_stream);// 这里压缩50%
        }

        // A separate stream is used for the bounds pass, because that pass consumes it; the real
        // decode below wraps the same bytes again.
        ByteArrayInputStream array_input_stream = new ByteArrayInputStream(out_stream.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(array_input_stream, null, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        float max_width = 480f;
        float max_height = 800f;

        int sample_size = 1;
        if (width >= height && width > max_width) {
            sample_size = (int) (options.outWidth / max_width);
        } else if (width < height && height > max_height) {
            sample_size = (int) (options.outHeight / max_height);
        }
        options.inSampleSize = sample_size > 0 ? sample_size : 1;

        compress_bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(out_stream.toByteArray()), null, options);
        compress_bmp = compressToLimit(compress_bmp);
        return compress_bmp;

    }

    /**
     * 按固定大小裁剪并缩放图像，图像不大于目标大小时原样返回
     *
     * @param targetSize 目标图像大小
     */
    public static Bitmap scaleCenterCrop(Bitmap bitmap, int targetSize) {
        Bitmap small_bitmap = null;
        // The image is scaled only when both sides exceed targetSize; otherwise the same object is
        // returned. A null bitmap or a non-positive size gives null.
        if (bitmap != null && targetSize > 0) {
            small_bitmap = bitmap;
            int original_width = bitmap.getWidth();
            int original_height = bitmap.getHeight();
            int min_size = 0;
            if (original_width > targetSize && original_height > targetSize) {
                min_size = Math.min(original_width, original_height);
                int max_size = Math.max(original_width, original_height);
                int bitmap_width = targetSize;
                int bitmap_height = targetSize;
                // The shorter side becomes targetSize, e.g. 400x300 with 100 gives 400*100/300 =
                // 133, so the scaled image is 133x100. The crop then starts at x = (133-100)/2 =
                // 16.
                int scale_size = max_size * targetSize / min_size;
                if (original_width > original_height) {
                    bitmap_width = scale_size;
                } else {
                    bitmap_height = scale_size;
                }

                Bitmap middle_bitmap;
                try {
                    middle_bitmap = Bitmap.createScaledBitmap(bitmap, bitmap_width, bitmap_height, true);
                } catch (Exception e) {
                    middle_bitmap = null;
                    return middle_bitmap;
                }
                int center_x = (bitmap_width - targetSize) / 2;
                int center_y = (bitmap_height - targetSize) / 2;

                try {
                    small_bitmap = Bitmap.createBitmap(middle_bitmap, center_x, center_y, targetSize, targetSize);
                    // createBitmap may return its input unchanged, so the scaled copy is recycled
                    // only when a new bitmap came back. The caller's bitmap is never recycled.
                    if (small_bitmap != middle_bitmap) {
                        middle_bitmap.recycle();
                    }
                } catch (Exception e) {
                    small_bitmap = null;
                    return small_bitmap;
                }
            }
        }
        return small_bitmap;
    }

}
