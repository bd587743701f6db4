// Stand-in for PictureSelector 2.x (support era): the settings of one pick, started by forResult.
package com.luck.picture.lib;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final boolean camera;
    private int maxSelectNum = 9;
    private boolean compress;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        this.selector = selector;
        this.camera = camera;
    }

    /** How many pictures the result may hold, the already selected ones included. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Also writes a smaller JPEG of every new picture (LocalMedia.getCompressPath). */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** The pictures already selected; they head the result of this pick. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia != null ? new ArrayList<>(selectionMedia) : new ArrayList<LocalMedia>();
        return this;
    }

    /** Opens the system picture picker (or the camera); the result comes to onActivityResult. */
    public void forResult(int requestCode) {
        PictureSelector.maxSelectNum = maxSelectNum;
        PictureSelector.compress = compress;
        PictureSelector.selected = selectionMedia;
        PictureSelector.cameraUri = null;
        Intent intent;
        if (camera) {
            Context context = PictureSelector.appContext;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri output = null;
            try {
                output = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (SecurityException | IllegalArgumentException e) {
                // No shared picture store: the camera returns only a thumbnail in the result.
            }
            PictureSelector.cameraUri = output;
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (output != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum - selectionMedia.size() > 1);
        }
        selector.startActivityForResult(intent, requestCode);
    }
}
