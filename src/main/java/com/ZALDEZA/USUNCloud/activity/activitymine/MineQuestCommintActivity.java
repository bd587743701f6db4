/*
 * Collects feedback text and up to nine picked images, uploads each image, then posts the text
 * with the returned image names joined by "|". Picked images live in the static selectedImages
 * list, which the grid adapter shows and onActivityResult adds to. Uploads run in parallel; each
 * success adds a name to uploadedImages, and the first success that finds every image uploaded, or
 * more than 5000 time units since submit began, posts the feedback. After a saved post, both lists
 * are cleared and the latest feedback entry, if the server returns one, opens in a detail screen
 * that replaces this one.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.PatientTalkDoctorDetailActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.ImageInfo;
import com.ZALDEZA.USUNCloud.bean.MineQuestInfo;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridAdapter2;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridHelper;
import com.ZALDEZA.USUNCloud.loadimages.ImageItem;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;

public class MineQuestCommintActivity extends BaseActivity {

    /**
     * Server-side names of images uploaded in the current submission, in the order the uploads
     * finished rather than the order the images were picked.
     */
    public ArrayList<String> uploadedImages = new ArrayList<>();
    /**
     * Uses the same units as SystemUtils.now(); the upload callback compares the gap since this
     * value against 5000.
     */
    private long submitStartTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_quest_comment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so this refresh shows any image just added to
        // selectedImages.
        if (imageAdapter!=null){
            imageAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.comit)
    public void onClick() {
        submitQuest();
    }

    private void submitQuest() {

        SVProgressHUD.showWithStatus(MineQuestCommintActivity.this, "\u63d0\u4ea4\u4e2d...");
        submitStartTime = SystemUtils.now();
        // Resetting here lets each tap start a clean round: no names left over from an earlier
        // attempt and the post guard open again.
        uploadedImages.clear();
        feedbackPosted = false;
        if (selectedImages.size() != 0) {
            for (ImageItem selectedImage : selectedImages) {
                uploadImage(selectedImage.imagePath);
            }
        } else {
            // With no images there is nothing to wait for, so the text is posted at once with an
            // empty Imgs value.
            postFeedback();
        }

    }

    private void uploadImage(String imgPath) {
        ApiUtils.postFile(this, "uploadPhoto", ImageUtils.compressAndSave(imgPath), new ApiCallback<ImageInfo>(new TypeToken<ApiResult<ImageInfo>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String message, ImageInfo data) {
                handleUploaded(code, message, data);
            }

            protected void handleUploaded(int code, String msg, ImageInfo imgInfo) {
                // FileName2 is preferred, and FileName is used only when FileName2 is null.
                String imageUrl = imgInfo.FileName2;
                if (imageUrl == null)
                    imageUrl = imgInfo.FileName;
                uploadedImages.add(imageUrl);
                lastUploadTime = SystemUtils.now();
                // Post once every image is uploaded, or once more than 5 seconds have passed
                if (!feedbackPosted && (uploadedImages.size() == selectedImages.size() || ((lastUploadTime - submitStartTime) > 5000))) {
                    feedbackPosted = true;
                    postFeedback();
                }
            }

            @Override
            protected void onFail(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(MineQuestCommintActivity.this, message);
                    }
                });
            }
        });

    }

    @Bind(R.id.quest_inputtext)
    EditText quest_inputtext;
    @Bind(R.id.gridview)
    HomeGridView mGridView;

    private long lastUploadTime;
    private boolean feedbackPosted;
    /**
     * Static, so picked images outlive this activity and are shared by every instance; it is
     * cleared only after feedback is saved.
     */
    public static List<ImageItem> selectedImages = new ArrayList<>();

    private ImageGridAdapter2 imageAdapter;
    @Override
    protected void initData() {
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new ImageGridAdapter2(this, selectedImages);
        mGridView.setAdapter(imageAdapter);
        ImageGridHelper.setupGrid(this, mGridView, selectedImages, 8);

    }

    private void postFeedback(){
        String inputtext = quest_inputtext.getText().toString().trim();
        String imags = "";
        // Joins names with "|" and no trailing separator: ["a","b","c"] gives "a|b|c", one name
        // gives just that name, and none gives "".
        for (int i = 0; i < uploadedImages.size(); i++) {
            if ((uploadedImages.size() - 1) != i) {
                imags += uploadedImages.get(i) + "|";
            } else {
                imags = imags + uploadedImages.get(i);
            }
        }
        ApiUtils.post(this, "addFeedback", new FormBody.Builder().add("Contents", inputtext).add("Imgs", imags).build(), true, new ApiCallback<MineQuestInfo.DataBean[]>(new TypeToken<ApiResult<MineQuestInfo.DataBean[]>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String message, MineQuestInfo.DataBean[] data) {
                handleFeedbackSaved(code, message, data);
            }

            protected void handleFeedbackSaved(int code, String msg, MineQuestInfo.DataBean[] dataBeen) {
                // Both lists are cleared only on a saved post; after a failure the picked images
                // remain so the user can submit again.
                selectedImages.clear();
                uploadedImages.clear();
                ToastUtils.showToastText(getResources().getString(R.string.comment_success));
                checkFeedbackAndOpen();
            }

            @Override
            protected void onFail(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(MineQuestCommintActivity.this, message);
                    }
                });

            }
        });
    }

    private void checkFeedbackAndOpen() {

        ApiUtils.get(this, "getUserFeedbackExists", true, new ApiCallback<MineQuestInfo.DataBean[]>(new TypeToken<ApiResult<MineQuestInfo.DataBean[]>>() {
        }.getType(), false) {
            @Override
            public void onSuccess(int code, String message, MineQuestInfo.DataBean[] data) {
                handleFeedbackExists(code, message, data);
            }

            public void handleFeedbackExists(int code, String msg, final MineQuestInfo.DataBean[] quest) {
                List<MineQuestInfo.DataBean> list = Arrays.asList(quest);
                // Only the first returned entry is opened; an empty array or a null first entry
                // leaves this screen open.
                if (list.size()!=0){
                    MineQuestInfo.DataBean dataBean = list.get(0);
                    if (dataBean!=null){
                        Intent intent = new Intent(ResourceUtils.getAppContext(), PatientTalkDoctorDetailActivity.class);
                        intent.putExtra("IS_USUN", dataBean);
                        startActivity(intent);
                        // Finishing removes this form, so Back from the detail screen does not
                        // return to it.
                        finish();
                        overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    /**
     * Static path read when the capture result arrives; it must already hold the new image's file
     * path, and an empty value adds nothing.
     */
    public static String currentImagePath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Images are added only while fewer than nine are held, so this path stops at
                // nine, and a cancelled or failed result adds nothing.
                if (selectedImages.size() < 9) {
                    if (resultCode == RESULT_OK && !TextUtils.isEmpty(currentImagePath)) {
                        ImageItem addPic = new ImageItem();
                        addPic.imagePath = currentImagePath;
                        selectedImages.add(addPic);
                    }
                }
                break;
        }
    }

}
