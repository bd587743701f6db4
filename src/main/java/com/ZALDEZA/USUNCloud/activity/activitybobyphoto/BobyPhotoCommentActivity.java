/*
 * Lets the user compose a growth record from a note, a date and up to nine pictures, prefilled
 * from a passed record. The pictures live in the static selectedImages list, which the grid
 * helper, the camera result and this screen all change. Each item is either remote, already on the
 * server, or a local file. On save, remote paths go straight into uploadedPaths while local files
 * are uploaded one request each. pendingUploads counts the answers on the UI thread, and the last
 * answer calls submitRecord. The saving flag blocks a second save until the server answers.
 */
package com.ZALDEZA.USUNCloud.activity.activitybobyphoto;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BobyInfo;
import com.ZALDEZA.USUNCloud.bean.BobyPhotoAllInfo;
import com.ZALDEZA.USUNCloud.bean.ImageInfo;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridAdapter2;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridHelper;
import com.ZALDEZA.USUNCloud.loadimages.ImageItem;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.StringUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 宝宝成长记录：写一条带照片的成长记录，或修改传入的那条。
 * Extras: "userBabyListBean" (the baby, required) and "userBabyGrowthListBean" (the record to
 * edit; absent for a new one). Pictures not yet uploaded are sent first, one "uploadPhoto" each;
 * then "user_baby_growthAdd" saves Id (0 for new), BabyId, RecordData, Remarks and Imgs (server
 * paths joined by "|"). After a save the photo list is told to reload through EventBus.
 */
public class BobyPhotoCommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static so the album and camera screens (ImageGridHelper code 9) can add to it while this
     * screen is paused. onDestroy empties it.
     */
    public static List<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Path of the file the camera writes to, read in onActivityResult once the camera returns.
     */
    public static String cameraImagePath = "";

    private EditText inputText;
    private TextView timeText;
    private HomeGridView gridView;
    private ImageGridAdapter2 imageAdapter;

    private BobyInfo.UserBabyListBean baby;
    /**
     * Set only from the passed record, and sent as Id.
     */
    private int recordId;
    /**
     * Server paths for the record in the order they are added: remote pictures first, then uploads
     * as each one succeeds.
     */
    private final List<String> uploadedPaths = new ArrayList<>();
    /**
     * Uploads not yet answered; it is changed only on the UI thread, so only the last answer
     * submits.
     */
    private int pendingUploads;
    /**
     * Set when a save starts and cleared only when user_baby_growthAdd answers; send taps in
     * between are ignored.
     */
    private boolean saving;

    @Override
    public int getLayoutId() {
        return R.layout.activity_boby_photo_comment;
    }

    @Override
    protected void initViews() {
        inputText = (EditText) findViewById(R.id.boby_photo_comment_input);
        timeText = (TextView) findViewById(R.id.boby_photo_comment_time);
        gridView = (HomeGridView) findViewById(R.id.gridview);
        timeText.setOnClickListener(this);
        findViewById(R.id.boby_photo_comment_send).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        baby = (BobyInfo.UserBabyListBean) getIntent().getSerializableExtra("userBabyListBean");
        BobyPhotoAllInfo.UserBabyGrowthListBean record =
                (BobyPhotoAllInfo.UserBabyGrowthListBean) getIntent().getSerializableExtra("userBabyGrowthListBean");

        // Cleared so the grid lists only this record's pictures, not ones left in the static list.
        selectedImages.clear();
        // The default date is today; a passed record with a date overwrites it below.
        timeText.setText(DateUtils.formatIsoDate(SystemUtils.now()));
        if (record != null) {
            recordId = record.Id;
            if (record.Remarks != null) {
                inputText.setText(record.Remarks);
                inputText.setSelection(record.Remarks.length());
            }
            // Only the first 10 characters are shown; a shorter or null value keeps today's date.
            if (record.RecordData != null && record.RecordData.length() >= 10) {
                timeText.setText(record.RecordData.substring(0, 10));
            }
            if (!TextUtils.isEmpty(record.Imgs)) {
                for (String path : ImageUtils.splitPipeList(record.Imgs)) {
                    // Pictures already in the record are built from their stored paths.
                    selectedImages.add(new ImageItem("", "", path, false, true));
                }
            }
        }

        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new ImageGridAdapter2(this, selectedImages);
        gridView.setAdapter(imageAdapter);
        // 9 is the picture limit used by the grid; onActivityResult checks the same limit for
        // camera shots.
        ImageGridHelper.setupGrid(this, gridView, selectedImages, 9);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pictures picked in the album or removed in the zoom screen show on return.
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the camera started by ImageGridHelper, which stored the file path.
        if (requestCode == 1 && resultCode == RESULT_OK && !TextUtils.isEmpty(cameraImagePath)
                && selectedImages.size() < 9) {
            ImageItem item = new ImageItem();
            item.imagePath = cameraImagePath;
            selectedImages.add(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedImages.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boby_photo_comment_time:
                // A record can date from the baby's birth up to today.
                long min = 0L;
                // The birthday is checked on its first 10 characters, or on all of it if shorter.
                // Without a valid birthday the lower bound stays 0, so any past date can be
                // picked.
                if (baby != null && StringUtils.isDate(baby.BabyBirthday == null ? null
                        : baby.BabyBirthday.length() >= 10 ? baby.BabyBirthday.substring(0, 10) : baby.BabyBirthday)) {
                    min = DateUtils.parseDateTimeMillis(baby.BabyBirthday.substring(0, 10) + " 00:00:00");
                }
                PickerDialogs.showDatePickerDialog(this, timeText, "选择日期", min, SystemUtils.now(),
                        getString(R.string.select_time_make_sure));
                break;
            case R.id.boby_photo_comment_send:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        // Ignored while a save is running or when no baby was passed.
        if (saving || baby == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetErrorToast();
            return;
        }
        // A note or a picture alone is enough; only a blank note with no pictures is refused.
        if (TextUtils.isEmpty(inputText.getText().toString().trim()) && selectedImages.isEmpty()) {
            SVProgressHUD.showInfoWithStatus(this, "请添加照片或文字");
            return;
        }
        // Set before any request, so a second tap cannot start duplicate uploads.
        saving = true;
        SVProgressHUD.showWithStatus(this, "保存中...");

        // Rebuilt on every save, so paths from a failed earlier attempt are not carried over.
        uploadedPaths.clear();
        List<String> localPaths = new ArrayList<>();
        for (ImageItem item : selectedImages) {
            if (item.isRemote) {
                uploadedPaths.add(item.imagePath);
            } else {
                localPaths.add(item.imagePath);
            }
        }
        // Counted before any upload starts, so an early answer cannot bring the count to zero
        // while other uploads are still being sent.
        pendingUploads = localPaths.size();
        // With no local pictures, the record is sent at once.
        if (pendingUploads == 0) {
            submitRecord();
            return;
        }
        for (String path : localPaths) {
            uploadImage(path);
        }
    }

    /**
     * The record is saved once every upload has answered; a failed upload is left out of Imgs.
     */
    private void uploadImage(String localPath) {
        // Each upload answers once, through onSuccess or onFail, and both count toward
        // pendingUploads.
        ApiUtils.postFile(this, "uploadPhoto", ImageUtils.compressAndSave(localPath), new ApiCallback<ImageInfo>(
                new TypeToken<ApiResult<ImageInfo>>() {
                }.getType(), true) {
            @Override
            protected void onSuccess(int code, String msg, ImageInfo info) {
                // FileName2 is preferred when present; otherwise FileName is used.
                String name = info.FileName2 != null ? info.FileName2 : info.FileName;
                onUploadAnswered(name);
            }

            @Override
            protected void onFail(int code, String msg) {
                onUploadAnswered(null);
            }
        });
    }

    /**
     * Runs on the UI thread, so the count and the list are changed from one thread only. Example:
     * three uploads with one failure submit after the third answer, with two paths.
     */
    private void onUploadAnswered(final String serverPath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (serverPath != null) {
                    uploadedPaths.add(serverPath);
                }
                pendingUploads--;
                if (pendingUploads == 0) {
                    submitRecord();
                }
            }
        });
    }

    private void submitRecord() {
        // With no pictures left, Imgs is sent as an empty string.
        String imgs = TextUtils.join("|", uploadedPaths);
        FormBody body = new FormBody.Builder()
                .add("Id", recordId + "")
                .add("BabyId", baby.Id + "")
                .add("RecordData", timeText.getText().toString().trim())
                .add("Remarks", inputText.getText().toString().trim())
                .add("Imgs", imgs)
                .build();
        ApiUtils.post(this, "user_baby_growthAdd", body, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String msg, String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saving = false;
                        SVProgressHUD.dismiss(BobyPhotoCommentActivity.this);
                        ToastUtils.showToastText("保存成功");
                        EventBusUtil.post("content://usun.app.y3861.com.boby_photo_add");
                        finish();
                        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                    }
                });
            }

            @Override
            protected void onFail(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // saving is cleared so the user can retry. A retry uploads the local files
                        // again, since only uploadedPaths, not the items, held their server paths.
                        saving = false;
                        SVProgressHUD.showErrorWithStatus(BobyPhotoCommentActivity.this, msg);
                    }
                });
            }
        });
    }
}
