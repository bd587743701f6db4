package com.ZALDEZA.USUNCloud.loadimages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activityHealthFiles.HealthFilesRecordAddActivity;
import com.ZALDEZA.USUNCloud.activity.activitybobyphoto.BobyPhotoCommentActivity;
import com.ZALDEZA.USUNCloud.activity.activityfriends.FriendsShareActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceFreeActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceMoneyActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.PatientTalkDoctorDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineQuestCommintActivity;
import com.ZALDEZA.USUNCloud.activity.activityrecord.RecordDiarySendActivity;
import com.ZALDEZA.USUNCloud.activity.activitysurfaceinspection.SurfaceInspectionDetailCommentActivity;
import com.ZALDEZA.USUNCloud.utils.ActionSheetMenu;
import com.ZALDEZA.USUNCloud.utils.ImagePickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wires an ImageGridAdapter2 grid to the pickers. Every screen with such a grid keeps its
 * pictures in a static list and the last camera path in a static field; the screen is named by
 * its "from" code, which travels to the album, chooser and zoom screens as
 * "extra_from_other_come" so they can reach the same list:
 * 1 surface-inspection comment, 2 circle post, 3 prenatal record, 4 diary, 5 free consult,
 * 6 paid consult, 7 doctor chat, 8 feedback, 9 baby growth record.
 */
public class ImageGridHelper {

    /**
     * Taps on the "+" cell offer camera or album; taps on a picture open it full screen, where it
     * can be removed. The camera writes its file path into the screen's static camera field,
     * which the screen reads in onActivityResult (request code 1).
     */
    public static void setupGrid(final Activity activity, GridView gridView, final List<ImageItem> images, final int from) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= images.size()) {
                    showSourceMenu(activity, images, from);
                } else {
                    Intent intent = new Intent(activity, ImageZoomActivity.class);
                    intent.putExtra("current_img_position", position);
                    intent.putExtra("extra_from_other_come", from);
                    activity.startActivity(intent);
                }
            }
        });
    }

    private static void showSourceMenu(final Activity activity, final List<ImageItem> images, final int from) {
        new ActionSheetMenu(activity, activity.getString(R.string.take_photo), activity.getString(R.string.select_from_local)) {
            @Override
            protected void onItemSelected(int which, String text) {
                switch (which) {
                    case 1:
                        setCameraPath(from, ImagePickUtils.takePhoto(activity));
                        break;
                    case 2:
                        Intent intent = new Intent(activity, ImageBucketChooseActivity.class);
                        intent.putExtra("extra_from_other_come", from);
                        intent.putExtra("can_add_image_size", getAvailableCount(images));
                        activity.startActivity(intent);
                        break;
                }
            }
        };
    }

    /**
     * How many more pictures fit: MAX_IMAGE_COUNT (9) minus those already attached, never below 0.
     */
    public static int getAvailableCount(List<ImageItem> images) {
        int size = images == null ? 0 : images.size();
        return Math.max(0, ImagePrefKeys.MAX_IMAGE_COUNT - size);
    }

    /**
     * The screen's own static list, read anew on each call because some screens replace the list
     * object when they restore a draft. An unknown code gives an empty list.
     */
    public static List<ImageItem> getSelectedImages(int from) {
        switch (from) {
            case 1:
                return SurfaceInspectionDetailCommentActivity.selectedImages;
            case 2:
                return FriendsShareActivity.shareImages;
            case 3:
                return HealthFilesRecordAddActivity.selectedImages;
            case 4:
                return RecordDiarySendActivity.selectedImages;
            case 5:
                return InheritanceFreeActivity.selectedImages;
            case 6:
                return InheritanceMoneyActivity.imageItems;
            case 7:
                return PatientTalkDoctorDetailActivity.selectedImages;
            case 8:
                return MineQuestCommintActivity.selectedImages;
            case 9:
                return BobyPhotoCommentActivity.selectedImages;
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Adds the pictures picked in the album to the screen's list, stopping at MAX_IMAGE_COUNT. The
     * pickers' own selection flag is cleared so the album shows them unticked next time.
     */
    public static void setSelectedImages(int from, List<ImageItem> picked) {
        List<ImageItem> target = getSelectedImages(from);
        for (ImageItem item : picked) {
            if (target.size() >= ImagePrefKeys.MAX_IMAGE_COUNT) {
                break;
            }
            item.isSelected = false;
            target.add(item);
        }
    }

    private static void setCameraPath(int from, String path) {
        switch (from) {
            case 1:
                SurfaceInspectionDetailCommentActivity.currentPhotoPath = path;
                break;
            case 2:
                FriendsShareActivity.imagePath = path;
                break;
            case 3:
                HealthFilesRecordAddActivity.pendingImagePath = path;
                break;
            case 4:
                RecordDiarySendActivity.cameraImagePath = path;
                break;
            case 5:
                InheritanceFreeActivity.pendingPhotoPath = path;
                break;
            case 6:
                InheritanceMoneyActivity.cameraImagePath = path;
                break;
            case 8:
                MineQuestCommintActivity.currentImagePath = path;
                break;
            case 9:
                BobyPhotoCommentActivity.cameraImagePath = path;
                break;
            default:
                break;
        }
    }
}
