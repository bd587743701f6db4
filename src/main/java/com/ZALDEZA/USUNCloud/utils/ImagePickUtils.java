/*
 * Starts the camera or the system image picker for a result and turns the returned image into a
 * local file path. takePhoto and openGallery check runtime permissions first; when any is missing
 * they only request it and return without launching. getPickedImagePath is meant for the
 * activity's result handler. It shares state with takePhoto through the static currentImagePath
 * and pickedImageUri fields, so the last capture or pick is visible to every caller.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;

import com.ZALDEZA.USUNCloud.R;

import java.io.File;

public class ImagePickUtils {

    public static final int REQUEST_CODE_CAMERA = 1; // 打开相机返回的requestCode

    public static final int REQUEST_CODE_GALLERY = 2; // 打开图库返回的requestCode

    /**
     * Used for both permission requests here; the launch is not retried after a grant, so the user
     * must trigger the action again.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 10000;

    public static Uri pickedImageUri; //图库选择图片返回的uri

    public static String currentImagePath = "";//最后选择的图片路径

    /**
     * Never assigned in this class; getPickedImagePath returns it unchanged, null unless set
     * elsewhere, when the gallery returns no data.
     */
    public static String defaultPath;//没有选择的默认图片路径

    //拍照
    public static String takePhoto(Activity context) {

        // 手机没有camera需要权限拦截下来
        if (!new PermissionsCheckerUtils(ResourceUtils.getAppContext()).canUseCamera()) {
            // The camera is probed by actually opening it; on failure a tip dialog is shown and an
            // empty path is returned instead of the last one.
            PermissionTipDialog.show(context, ResourceUtils.getResources().getString(R.string.perminssion_read_contact), false);
            return "";
        } else {
            String state = Environment.getExternalStorageState();

            if (!ImagePickUtils.hasPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, context)) {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_CODE_STORAGE_PERMISSION);
                // Returns the previous path unchanged, since no capture has started.
                return currentImagePath;
            }

            if (state.equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // Named after the current millisecond, such as 1234567890123.jpg, so each capture
                // gets its own file in the image directory.
                File imgfile = new File(StorageDirs.getImageDir(), String.valueOf(System.currentTimeMillis()) + ".jpg");

                // Only the parent directories are created here; the camera app writes the file
                // itself at the EXTRA_OUTPUT location.
                if (!imgfile.exists()) {
                    imgfile.getParentFile().mkdirs();
                } else {
                    if (imgfile.exists()) imgfile.delete();
                }
                // Stored before the camera runs, so the returned path names a file that exists
                // only after a successful capture result.
                currentImagePath = imgfile.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgfile));
                context.startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                ToastUtils.showToastText("内存卡不存在");
            }
        }


        return currentImagePath;
    }

    public static boolean hasPermissions(String[] permissions, Context context) {
        boolean result = true;
        // Stops at the first permission that is not granted; an empty array yields true.
        for (int i = 0; i < permissions.length; i++) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }
        return result;
    }

    //打开图库
    public static void openGallery(Activity context) {
        if (!hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, context)) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE_PERMISSION);
            return;
        }
        Intent intent = new Intent();
        intent.setType("image/*");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // action 4.4以前
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            // action 4.4及以上
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }

        context.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    //图库选择图片返回的path
    public static String getPickedImagePath(int requestCode, Intent data, Activity context) {
        // For REQUEST_CODE_GALLERY the URI comes from the result intent; for any other code the
        // stored pickedImageUri is reused.
        if (requestCode == REQUEST_CODE_GALLERY) {
            if (data == null) {
                return defaultPath;
            }

            pickedImageUri = data.getData();

            if (pickedImageUri == null) {
                return defaultPath;
            }
        }

        currentImagePath = UriPathUtils.getPath(context, pickedImageUri);//更新resultpath

        File file = new File(currentImagePath);
        // A null return means there is no usable image, because the resolved file is missing or it
        // is a GIF; the error toast has already been shown.
        if (!file.exists()) {
            ToastUtils.showToastText("选择图片文件出错");
            return null;
        } else {
            //判断是不是gif
            if (file.getName().endsWith("gif") || file.getName().endsWith("GIF")) {
                ToastUtils.showToastText("不能选择gif,请重新选择");
                return null;
            }
        }
        return currentImagePath;

    }

}
