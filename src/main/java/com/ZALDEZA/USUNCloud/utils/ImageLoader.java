package com.ZALDEZA.USUNCloud.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.ZALDEZA.USUNCloud.view.CircleTransformation;
import com.ZALDEZA.USUNCloud.view.RoundedTransformation;
import com.lzy.okgo.OkGo;
import com.squareup.picasso.Picasso;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads server images into views. Every variant resolves the path through ServerUrls first.
 */
public class ImageLoader {
    /**
     * 将相对地址转换为绝对的URL地址
     * @param url 相对URL地址
     * @return 绝对的url地址
     */
    public static String resolveUrl(String url) {

        return ServerUrls.buildImageUrl(url);
    }

    /**
     * 在指定ImageView中加载指定图片，
     * @param url 图片地址。为 null 时不加载
     * @param defaultResourceId 默认显示图片资源ID。在图片加载时显示，加载失败时显示。
     * @param imageView 显示图片的ImageView，为 null 时不加载
     */
    public static void loadImage(String url, int defaultResourceId, ImageView imageView) {

        // A null url or view returns before any request is made, so the view keeps what it already
        // showed, and no placeholder is applied.
        if (url == null || imageView == null) {
            return;
        }

        Picasso.with(ResourceUtils.getAppContext())
                .load(resolveUrl(url))
                .placeholder(defaultResourceId)
                .error(defaultResourceId)
                .into(imageView);
    }

    /**
     * 在指定ImageView中加载指定图片，生成符合指定大小的位图
     * @param url 图片地址。为 null 时不加载
     * @param defaultResourceId 默认显示图片资源ID。在图片加载时显示，加载失败时显示。
     * @param w 指定需要的位图的宽度
     * @param h 指定需要的位图的高度
     * @param imageView 显示图片的ImageView，为 null 时不加载
     */
    public static void loadImageResized(String url, int defaultResourceId, int w, int h, ImageView imageView, boolean is_use_fit) {

        // A zero width or height also skips the load. Negative sizes are not checked here.
        if (url == null || w == 0 || h == 0 || imageView == null) {
            return;
        }

        com.squareup.picasso.RequestCreator builder = Picasso.with(ResourceUtils.getAppContext())
                .load(resolveUrl(url))
                .placeholder(defaultResourceId)
                .resize(w, h)
                .error(defaultResourceId);
        if (is_use_fit) {
            builder.centerCrop();
        }
        builder.into(imageView);

    }

    /**
     * 在指定ImageView中加载指定图片，生成符合指定大小的位图并进行圆角处理
     * @param url 图片地址。为 null 时不加载
     * @param defaultResourceId 默认显示图片资源ID。在图片加载时显示，加载失败时显示。
     * @param r 指定需要的位图的宽/高
     * @param imageView 显示图片的ImageView，为 null 时不加载
     * @param radius 矩形四角的圆角半径（像素）
     */
    public static void loadImageCropped(String url, int defaultResourceId, int r, ImageView imageView, int radius, int margin, boolean is_use_fit) {

        // r is used as both width and height, and an r of 0 skips the load.
        if (url == null || r == 0 || imageView == null) {
            return;
        }

        com.squareup.picasso.RequestCreator builder = Picasso.with(ResourceUtils.getAppContext())
                .load(resolveUrl(url))
                .placeholder(defaultResourceId)
                .resize(r, r)
                .centerCrop()
                .transform(new RoundedTransformation(radius, margin))
                .error(defaultResourceId);

        if (is_use_fit) {
            builder.centerCrop();
        }

        builder.into(imageView);

    }

    /**
     * 在指定ImageView中加载指定图片，生成符合指定大小的位图
     * @param url 图片地址。为 null 时不加载
     * @param defaultResourceId 默认显示图片资源ID。在图片加载时显示，加载失败时显示。
     * @param r 指定需要的位图的宽/高
     * @param imageView 显示图片的ImageView，为 null 时不加载
     */
    public static void loadImageFixedSize(String url, int defaultResourceId, int r, ImageView imageView) {

        if (url == null || r == 0 || imageView == null) {
            return;
        }

        Picasso.with(ResourceUtils.getAppContext())
                .load(resolveUrl(url))
                .placeholder(defaultResourceId)
                .resize(r, r)
                .error(defaultResourceId)
                .into(imageView);

    }

    /**
     * 在指定ImageView中加载指定图片，生成符合指定大小的位图并进行圆角处理
     * @param url 图片地址。为 null 时不加载
     * @param defaultResourceId 默认显示图片资源ID。在图片加载时显示，加载失败时显示。
     * @param r 指定需要的位图的宽/高
     * @param imageView 显示图片的ImageView，为 null 时不加载
     * @param radius 矩形四角的圆角半径（像素）
     */
    public static void loadImageWithTransform(String url, int defaultResourceId, int r, ImageView imageView, int radius, int margin) {

        if (url == null || r == 0 || imageView == null) {
            return;
        }

        Picasso.with(ResourceUtils.getAppContext())
                .load(resolveUrl(url))
                .placeholder(defaultResourceId)
                .resize(r, r)
                .transform(new RoundedTransformation(radius, margin))
                .error(defaultResourceId)
                .into(imageView);

    }

    /**
     * 在指定ImageView中按默认尺寸加载指定图片并进行圆角处理
     * @param url 图片地址。为 null 时不加载
     * @param defaultResourceId 默认显示图片资源ID。在图片加载时显示，加载失败时显示。
     * @param imageView 图片需要显示的地方，为 null 时不加载
     * @param radius 矩形四角的圆角半径（像素）
     * @param margin 圆外切矩形四边内缩像素
     */
    public static void loadImageWithRounded(String url, int defaultResourceId, ImageView imageView, int radius, int margin) {

        if (url == null || imageView == null) {
            return;
        }

        Picasso.with(ResourceUtils.getAppContext())
                .load(resolveUrl(url))
                .placeholder(defaultResourceId)
                .transform(new RoundedTransformation(radius, margin))
                .error(defaultResourceId)
                .into(imageView);

    }

    /**
     * 在指定ImageView中按默认尺寸加载指定图片并进行圆形处理
     * @param url 图片地址。为 null 时不加载
     * @param defaultResourceId 默认显示图片资源ID。在图片加载时显示，加载失败时显示。
     * @param imageView 图片需要显示的地方，为 null 时不加载
     * @param borderWidth 指定需要圆形边框的宽度
     * @param borderColor 指定圆形边框的颜色
     */
    public static void loadImageWithCircle(String url, int defaultResourceId, ImageView imageView, int borderWidth, int borderColor) {

        if (url == null || imageView == null) {
            return;
        }

        Picasso.with(ResourceUtils.getAppContext())
                .load(resolveUrl(url))
                .placeholder(defaultResourceId)
                .transform(new CircleTransformation(borderWidth, borderColor))
                .error(defaultResourceId)
                .into(imageView);

    }

    /**
     * 下载图片
     */
    public static void downloadImage(Activity activity, String url) {
        long now = SystemUtils.now();
        // "/upload/" is removed wherever it occurs before resolving, so "/upload/a.png" resolves
        // as "a.png". url must be non-null.
        String s = resolveUrl(url.startsWith("/upload/") ? url.replace("/upload/", "") : url);
        OkGo.get(s).tag(activity).execute(new com.lzy.okgo.callback.FileCallback(StorageDirs.DOWNLOAD_IMAGE_PATH, now + ".png") {
            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest progress) {
                super.onBefore(progress);

            }

            @Override
            public void onAfter(@android.support.annotation.Nullable File file, @android.support.annotation.Nullable Exception e) {
                super.onAfter(file, e);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToastText("下载失败");
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                // Success shows the saved path only when a file was produced; failure shows a
                // toast instead.
                if (file != null)
                    ToastUtils.showToastText("下载到:" + file.getPath());
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }
}
