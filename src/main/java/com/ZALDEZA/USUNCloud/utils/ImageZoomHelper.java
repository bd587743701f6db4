package com.ZALDEZA.USUNCloud.utils;

import android.content.Context;
import android.content.Intent;

import com.ZALDEZA.USUNCloud.activity.activitybase.ImageWatchZoomAllActivity;
import com.ZALDEZA.USUNCloud.bean.WebImageZoomInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ImageZoomHelper {
    /**
     * 打开图片列表
     */
    public static void openImageZoom(Context context, String body) {
        // Any parse or data error, including a missing list, is caught and printed, and no viewer
        // opens.
        try {
            WebImageZoomInfo webImageZoomInfo = new Gson().fromJson(body, WebImageZoomInfo.class);
            List<String> list = webImageZoomInfo.list;
            int index = webImageZoomInfo.index;
            ArrayList<String> images = filterUploadPaths(list);
            // index points into the full list. Counting the kept paths before it maps it into the
            // filtered list. Example: with 5 paths, the first 2 not under /upload/, index 4 gives
            // 2. The mapping holds wherever the dropped entries are.
            int i = filterUploadPaths(list.subList(0, index)).size();
            if (i < images.size()) {
                openImageList(images, i);//打开列表图片展示
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only non-null paths starting with "/upload/", in their original order.
     */
    private static ArrayList<String> filterUploadPaths(List<String> list) {
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i);
            if (path != null && path.startsWith("/upload/")) {
                images.add(path);
            }
        }
        return images;
    }

    /**
     * 打开指定的图片展示
     */
    public static void openImageList(ArrayList<String> list, int position) {
        Intent intent = new Intent(ResourceUtils.getAppContext(), ImageWatchZoomAllActivity.class);
        intent.putExtra("image_list", list);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("click_position", position);
        ResourceUtils.getAppContext().startActivity(intent);
    }

}
