/*
 * Opens a bottom menu that starts PictureSelector either on the camera or on the gallery, with
 * compression on, and builds random names for uploading images and voice clips. Both choices
 * return to the activity's onActivityResult, so callers must handle CAMERA_REQUEST and
 * PictureConfig.CHOOSE_REQUEST alike. The singleton keeps no state of its own; every menu call
 * passes in its own activity, fragment manager and limits.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zaldeza.basecommon.fragment.BottomMenuFragment;
import com.zaldeza.basecommon.fragment.MenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 选图：底部菜单选择拍照或从相册选择，图片都会压缩。
 * 相册的结果以 PictureConfig.CHOOSE_REQUEST(188) 返回，拍照的结果以 2 返回，都回到 activity 的 onActivityResult。
 * 另外生成上传到 OSS 用的文件名。
 */
public class PictureManager {
    /**
     * 拍照的请求码
     */
    public static final int CAMERA_REQUEST = 2;
    /**
     * Marking the field volatile lets the double-checked locking in getPictureManager publish a
     * fully built instance to other threads.
     */
    private static volatile PictureManager pictureManager;

    private PictureManager() {
    }

    public static PictureManager getPictureManager() {
        if (pictureManager == null) {
            synchronized (PictureManager.class) {
                if (pictureManager == null) {
                    pictureManager = new PictureManager();
                }
            }
        }
        return pictureManager;
    }

    /**
     * 弹出选图菜单，不带已选图片
     *
     * @param maxNum 最多选几张
     */
    public void showMeneu(Activity activity, FragmentManager fragmentManager, int maxNum) {
        // Starting from an empty list means maxNum alone limits how many images can be picked.
        showMeneu(activity, fragmentManager, new ArrayList<LocalMedia>(), maxNum);
    }

    /**
     * 弹出选图菜单
     *
     * @param selectList 已选的图片，会排在结果的最前面
     * @param maxNum     连同已选的最多几张
     */
    public void showMeneu(final Activity activity, FragmentManager fragmentManager, final List<LocalMedia> selectList,
                          final int maxNum) {
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem("拍照"));
        menuItems.add(new MenuItem("从相册选择"));
        // Position 0 is the first menu item, "拍照"; any other position opens the gallery.
        new BottomMenuFragment(activity).addMenuItems(menuItems).setOnItemClickListener((view, position) -> {
            if (position == 0) {
                // selectionMedia passes in the images already chosen, so that maxSelectNum counts
                // them against the same maxNum.
                PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(maxNum)
                        .selectionMedia(selectList)
                        .compress(true)
                        .forResult(CAMERA_REQUEST);
            } else {
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxNum)
                        .selectionMedia(selectList)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }).show(fragmentManager, "PictureManager");
    }

    /**
     * 上传用的图片文件名：随机 UUID 加原文件的扩展名
     *
     * @param path 要上传的本地文件
     */
    public String getFileName(String path, LocalMedia media) {
        // path takes precedence; media is read only when path is null.
        String name = path != null ? path : media.getPath();
        int dot = name.lastIndexOf('.');
        // The extension is kept only when the last dot lies after the last slash: "/x/p.png" keeps
        // ".png", while "/a.b/photo" falls back to ".jpg".
        String suffix = dot > name.lastIndexOf('/') && dot >= 0 ? name.substring(dot) : ".jpg";
        return UUID.randomUUID().toString() + suffix;
    }

    /**
     * 上传用的语音文件名：UUID※voice_时间戳※秒数.mp3
     */
    public String getVoiceFile(String path, int seconds) {
        // For a 12-second clip this gives the UUID, then "※voice_", the current millis, "※12.mp3";
        // the seconds are carried in the name itself.
        return UUID.randomUUID().toString() + "※voice_" + System.currentTimeMillis() + "※" + seconds + ".mp3";
    }
}
