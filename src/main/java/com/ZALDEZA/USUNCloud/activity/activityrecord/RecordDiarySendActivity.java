/*
 * Screen for writing a new diary entry or editing an existing one, chosen by whether the launching
 * intent carries a RecordInfo.DataBean under "isSendDiary". Selected images live in the static
 * selectedImages list, which is the same list the grid adapter shows. On publish, local images are
 * uploaded with one call each, and the upload callbacks then trigger submitRecord, which posts
 * text, time and a pipe-joined image list to addUser_Record. recordSubmitted makes sure that
 * second step runs at most once per publish. The finishing paths in submitRecord, deleteRecord and
 * confirmExit clear selectedImages first, so the next opening starts empty.
 */
package com.ZALDEZA.USUNCloud.activity.activityrecord;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.ImageInfo;
import com.ZALDEZA.USUNCloud.bean.RecordInfo;
import com.ZALDEZA.USUNCloud.dialog.MyAlertDialog;
import com.ZALDEZA.USUNCloud.dialog.DateValidator;
import com.ZALDEZA.USUNCloud.dialog.DatePickerView;
import com.ZALDEZA.USUNCloud.dialog.DialogWindowHelper;
import com.ZALDEZA.USUNCloud.emoji.EmojiUtils;
import com.ZALDEZA.USUNCloud.loadimages.ImageItem;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridAdapter2;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridHelper;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ShareDialog;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import com.ZALDEZA.USUNCloud.bean.UmengIcon;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 日记发表和更新
 */
public class RecordDiarySendActivity extends BaseActivity implements View.OnClickListener {


    // 分享回调
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // 分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };


    private ImageGridAdapter2 imageAdapter;
    /**
     * Public and static, so it outlives this activity instance; initData hands this same list to
     * the adapter and the grid helper, and the finish paths clear it.
     */
    public static List<ImageItem> selectedImages = new ArrayList<>();

    /**
     * Read in onActivityResult for request code 1; an empty value means no camera photo is added.
     */
    public static String cameraImagePath = "";

    @Bind(R.id.friends_share_inputtext)
    EditText friends_share_inputtext;
    @Bind(R.id.diary_select_time_text)
    TextView diary_select_time_text;
    @Bind(R.id.diary_delete_save_ll)
    LinearLayout diary_delete_save_ll;  // 编辑日记有删除和保存，新建日记没有
    @Bind(R.id.friends_share_send)
    TextView friends_share_send;

    /**
     * uploadStartTime is set when a publish begins and lastUploadTime on each upload success;
     * their gap drives the 5000 ms submit rule in uploadImage.
     */
    private long uploadStartTime;
    private long lastUploadTime;
    /**
     * Remote image paths split from the edited diary's Imgs; confirmExit compares its size with
     * selectedImages to detect added or removed images. For a new diary it stays empty.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Holds the selected items already marked isRemote, sorted out by publishDiary; their
     * imagePath values go first in the Imgs string.
     */
    private ArrayList<ImageItem> uploadedImages = new ArrayList<>();
    /**
     * Local items still to upload; its size is the count uploadedPaths must reach before the
     * normal submit.
     */
    private ArrayList<ImageItem> pendingImages = new ArrayList<>();
    /**
     * Server file names from each successful upload, in arrival order, so new images are listed in
     * the order their uploads finish, not the order they were selected.
     */
    public ArrayList<String> uploadedPaths = new ArrayList<>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    @Bind(R.id.share)
    LinearLayout share;
    @Bind(R.id.gridview)
    HomeGridView mGridView;

    private DatePickerView timePicker;
    /**
     * uploadCall points at the most recently started upload; uploadCalls keeps every upload of the
     * current publish so onBackPressed can cancel them all.
     */
    private Call uploadCall, saveCall;
    private final List<Call> uploadCalls = new ArrayList<>();
    /**
     * Set to true once per publish, either when submitRecord is triggered or when any upload
     * fails, so later successes cannot submit.
     */
    private final AtomicBoolean recordSubmitted = new AtomicBoolean();
    private RecordInfo.DataBean diaryData;
    /**
     * Id of the diary being edited; for a new diary it keeps the int default 0, and that is the Id
     * submitRecord sends.
     */
    private int recordId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_diary_commint;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid each time the screen returns, picking up images added to selectedImages
        // while away, such as the camera photo from onActivityResult.
        refreshAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the camera capture; every other code is forwarded to UMShareAPI so the
        // share library receives its results.
        switch (requestCode) {
            case 1:
                // Caps the grid at 9 images: the photo is dropped when 9 are already selected,
                // when the capture was not OK, or when no path was recorded.
                if (selectedImages.size() < 9 && resultCode == RESULT_OK && !TextUtils.isEmpty(cameraImagePath)) {
                    ImageItem item = new ImageItem();
                    item.imagePath = cameraImagePath;
                    selectedImages.add(item);
                }
                break;
            default:
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void refreshAdapter() {
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // 为按压选择器设置透明色
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter is given selectedImages itself, so changes to that list show after
        // notifyDataSetChanged.
        imageAdapter = new ImageGridAdapter2(RecordDiarySendActivity.this, selectedImages);
        mGridView.setAdapter(imageAdapter);
        ImageGridHelper.setupGrid(RecordDiarySendActivity.this, mGridView,
                selectedImages, 4);
        // A non-null extra means edit mode; null means a new diary.
        diaryData = (RecordInfo.DataBean) getIntent().getSerializableExtra("isSendDiary");
        if (diaryData == null) {       //新建日记
            friends_share_send.setVisibility(View.VISIBLE);
            diary_delete_save_ll.setVisibility(View.GONE);
            // New diary: the default time is the current minute, in the same yyyy-MM-dd HH:mm
            // format that showTimePicker parses.
            long millis = SystemUtils.now();        // 返回自1970年起经过的毫秒数
            String datatime = DateUtils.formatDate(millis, "yyyy-MM-dd HH:mm");
            diary_select_time_text.setText(datatime);
        } else {                          //编辑日记
            friends_share_send.setVisibility(View.GONE);
            diary_delete_save_ll.setVisibility(View.VISIBLE);
            recordId = diaryData.Id;
            if (diaryData.Recordvalue != null) {
                // 光标移到文字末尾
                Spannable content2 = EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), diaryData.Recordvalue);
                friends_share_inputtext.setText(content2);
                friends_share_inputtext.setSelection(content2.length());
            }
            if (diaryData.RecordData != null) {
                diary_select_time_text.setText(diaryData.RecordData);
            }
            // Replaces whatever the static list held with one item per stored path; imagePaths is
            // kept so confirmExit can compare counts later.
            selectedImages.clear();
            imagePaths = ImageUtils.splitPipeList(diaryData.Imgs);   // 把图片的字符串 转换为路径集合
            for (int i = 0; i < imagePaths.size(); i++) {
                selectedImages.add(new ImageItem("", "", imagePaths.get(i), true, true));
            }
            imageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 发表日记：先上传新图片，再提交日记内容
     */
    private void publishDiary() {
        // Checks the time first, then the text; if either is empty, a hint is shown and nothing is
        // sent.
        final String inputTxt = friends_share_inputtext.getText().toString().trim();
        final String time = diary_select_time_text.getText().toString().trim();
        if (TextUtils.isEmpty(time)) {
            SVProgressHUD.showInfoWithStatus(this, "请选择时间");
            return;
        }
        if (TextUtils.isEmpty(inputTxt)) {
            SVProgressHUD.showInfoWithStatus(this, "请填写日记内容");
            return;
        }
        SVProgressHUD.showWithStatus(this, "发表中...");
        // Resets all per-publish state, including recordSubmitted, so a new publish after a failed
        // one starts clean.
        uploadStartTime = SystemUtils.now();
        pendingImages.clear();
        uploadedImages.clear();
        uploadedPaths.clear();
        uploadCalls.clear();
        recordSubmitted.set(false);
        // Splits the selection by isRemote: remote items are reused as they are, local ones must
        // be uploaded first. Example: 2 remote and 1 local image give uploadedImages size 2 and
        // pendingImages size 1.
        for (ImageItem item : selectedImages) {
            if (!item.isRemote) {
                pendingImages.add(item);
            } else {
                uploadedImages.add(item);
            }
        }
        if (pendingImages.size() == 0) {
            submitRecord();                       // 没有新图片上传的情况
        } else {
            // uploadImage assigns uploadCall before it returns, so adding uploadCall right after
            // the call records that upload.
            for (ImageItem item : pendingImages) {
                uploadImage(item.imagePath);
                uploadCalls.add(uploadCall);
            }
        }
    }

    /**
     * 把选择的新的图片上传（第一步）
     */
    private void uploadImage(String localPth) {
        // Compresses the local file, posts it to uploadPhoto and expects an ImageInfo back.
        uploadCall = ApiUtils.postFile(this, "uploadPhoto", ImageUtils.compressAndSave(localPth), new ApiCallback<ImageInfo>(new TypeToken<ApiResult<ImageInfo>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int statusCode, String message, ImageInfo response) {
                // Prefers FileName2 and falls back to FileName when it is null.
                String imageName = response.FileName2;
                if (imageName == null) {
                    imageName = response.FileName;
                }
                uploadedPaths.add(imageName);
                lastUploadTime = SystemUtils.now();
                // Submission fires once the count of returned names equals pendingImages.size(),
                // or on the first success arriving more than 5000 ms after publishDiary set
                // uploadStartTime, and at most once per publish. Example: with 3 pending images,
                // the third success triggers it; with 2 of 3 back at 6 s, the second success triggers it.
                if ((uploadedPaths.size() == pendingImages.size()
                        || lastUploadTime - uploadStartTime > 5000L)
                        && recordSubmitted.compareAndSet(false, true)) {
                    submitRecord();                     // 把文字 上传，修改日记内容（第二步）
                }
            }

            @Override
            protected void onFail(int code, final String message) {
                // Any failed upload blocks the submit for this publish, even if the other uploads
                // later succeed; the user sees the server message and has to publish again.
                recordSubmitted.set(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(RecordDiarySendActivity.this, message);
                    }
                });
            }
        });
    }

    /**
     * Id Recordvalue RecordData Imgs，一起 上传，修改日记内容（第二步）
     */
    private void submitRecord() {
        final String inputTxt = friends_share_inputtext.getText().toString().trim();
        final String time = diary_select_time_text.getText().toString().trim();
        // Builds Imgs as the old remote paths first, then the new uploaded names, all separated by
        // |. Example: remote a,b and new c give a|b|c; remote a with no new names gives a|, which
        // the trim below turns into a.
        String diarypath = "";
        for (int j = 0; j < uploadedImages.size(); j++) {
            if ((uploadedImages.size() - 1) != j) {
                diarypath += (uploadedImages.get(j).imagePath) + "|";
            } else {
                diarypath += (uploadedImages.get(j).imagePath);
            }
        }
        if (uploadedImages.size() != 0) {
            diarypath += "|";   // 这里是老图片路径和新图片路径之间的|
        }
        for (int i = 0; i < uploadedPaths.size(); i++) {
            if ((uploadedPaths.size() - 1) != i) {
                diarypath += uploadedPaths.get(i) + "|";
            } else {
                diarypath += uploadedPaths.get(i);
            }
        }
        if (diarypath.endsWith("|")) {
            diarypath = diarypath.substring(0, diarypath.length() - 1);
        }

        // Create and update both post here, differing only in the Id sent; text and time are read
        // again from the fields at submit time.
        saveCall = ApiUtils.post(this, "addUser_Record",
                new FormBody.Builder()
                        .add("RecordType", "8")
                        .add("Recordvalue", inputTxt)
                        .add("RecordData", time)
                        .add("Imgs", diarypath)
                        .add("Id", recordId + "")
                        .build(),
                true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
            @Override
            protected void onSuccess(int statusCode, String message, String response) {
                SVProgressHUD.showInfoWithStatus(RecordDiarySendActivity.this, "发表成功");
                // Pauses 300 ms after showing the success message, then clears the shared list and
                // finishes.
                SystemClock.sleep(300);
                selectedImages.clear();
                finish();
                overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
            }

            @Override
            protected void onFail(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(RecordDiarySendActivity.this, message);
                    }
                });
            }
        });
    }

    /**
     * 显示时间选择弹窗
     */
    private void showTimePicker(Activity activity, final TextView textView, String tipStr) {
        // Builds the picker view and passes it the screen height.
        View v = LayoutInflater.from(ResourceUtils.getAppContext()).inflate(R.layout.timepicker, null);
        DialogWindowHelper dialogWindowHelper = new DialogWindowHelper(activity);
        timePicker = new DatePickerView(v, true);
        timePicker.screenHeight = dialogWindowHelper.getScreenHeight();

        // Starts from now; if the field holds a valid yyyy-MM-dd HH:mm value, the picker opens at
        // that time instead.
        Calendar calendar = Calendar.getInstance();
        String datetimes = textView.getText().toString();
        if (DateValidator.isValidDate(datetimes, "yyyy-MM-dd HH:mm")) {
            try {
                calendar.setTime(dateFormat.parse(datetimes));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayofm = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        timePicker.setDate(year, month, dayofm, hour, minute);

        final MyAlertDialog dialog = new MyAlertDialog(activity).builder().setTitle(tipStr)
                .setView(v).setNegativeButton(activity.getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        dialog.setPositiveButton(activity.getResources().getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = timePicker.getTime();
                // The picker time has no seconds, so :00 is appended before parsing.
                long datetimemillis = DateUtils.parseDateTimeMillis(time + ":00");
                // 157680000000 ms is 1825 × 86,400,000 ms, so the window reaches 1825 days back
                // from now, with no leap-day allowance; an out-of-range choice leaves the field
                // unchanged.
                Long now = SystemUtils.now();
                // 只允许选择最近五年内、且不晚于当前的时间
                if (datetimemillis < (now - 157680000000L) || datetimemillis > now) {
                    ToastUtils.showToastText("超过时间范围");
                    return;
                }
                textView.setText(time);
            }
        });
        dialog.show();
    }


    @OnClick({R.id.back, R.id.diary_save, R.id.diary_select_time_rl, R.id.share,
            R.id.friends_share_send, R.id.diary_delete})
    @Override
    public void onClick(View view) {
        // Send (new diary) and save (edit mode) share one path.
        switch (view.getId()) {
            case R.id.back:
                confirmExit();
                break;
            case R.id.friends_share_send:
            case R.id.diary_save:
                SystemUtils.hideSoftInput(this);
                // Network and login are checked before any upload; without a login the user is
                // sent to the login screen and nothing is published.
                if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                    ToastUtils.showNetErrorToast();
                    return;
                }
                if (!SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login")) {
                    ToastUtils.showLoginFirstToastDefault();
                    startActivity(new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class));
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    return;
                }
                publishDiary();
                break;
            case R.id.diary_select_time_rl:
                showTimePicker(this, diary_select_time_text, "选择日记时间");
                break;
            case R.id.share:
                shareDiary();
                break;
            case R.id.diary_delete:
                showDeleteDialog("是否删除该日记？");
                break;
            default:
                break;
        }
    }

    /**
     * 显示确认删除弹窗
     */
    private void showDeleteDialog(String content) {
        new CommonDialog(this, content, "", getString(R.string.save_sure_ding), getString(R.string.cancel)) {
            @Override
            protected void onPositiveClick() {
                deleteRecord();
            }

            @Override
            protected void onNegativeClick() {

            }
        };
    }

    private void deleteRecord() {
        // Deletes by recordId; this is reached from diary_delete, which sits in
        // diary_delete_save_ll, and that layout is hidden for new diaries.
        ApiUtils.post(this, "delUser_Record", new FormBody.Builder()
                        .add("Id", (recordId + ""))
                        .build(),
                true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
            @Override
            protected void onSuccess(int statusCode, String message, String response) {
                SVProgressHUD.showSuccessWithStatus(RecordDiarySendActivity.this, getResources().getString(R.string.delete_success));
                selectedImages.clear();
                finish();
                overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
            }

            @Override
            protected void onFail(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(RecordDiarySendActivity.this, getResources().getString(R.string.delete_error));
                    }
                });
            }
        });
    }

    /**
     * Decides whether there are unsaved changes before leaving, and asks the user only when there
     * are.
     */
    private void confirmExit() {
        boolean needSave = false;
        String inputTxt = friends_share_inputtext.getText().toString().trim();
        String time = diary_select_time_text.getText().toString().trim();
        // Edit mode compares text and time with the loaded values; new mode counts only non-empty
        // text as a change.
        if (diaryData != null) {
            if (!(inputTxt.equals(diaryData.Recordvalue)) || !(time.equals(diaryData.RecordData))) {
                needSave = true;
            }
        } else {
            if (!TextUtils.isEmpty(inputTxt)) {
                needSave = true;
            }
        }
        // Images count as changed when the count differs from the loaded paths or any local item
        // is present. Example: editing a diary with 2 images and removing one gives 2 vs 1, so
        // needSave is true.
        if (imagePaths.size() != selectedImages.size()) {
            needSave = true;
        } else {
            for (int j = 0; j < selectedImages.size(); j++) {
                if (!selectedImages.get(j).isRemote) {
                    needSave = true;
                    break;
                }
            }
        }
        if (needSave) {
            // The positive choice runs publishDiary, which finishes the screen only on success;
            // the negative choice discards changes and leaves.
            new CommonDialog(this, getResources().getString(R.string.save_update), "", getString(R.string.save_sure_ding), getString(R.string.cancel)) {
                @Override
                protected void onPositiveClick() {
                    publishDiary();
                }

                @Override
                protected void onNegativeClick() {
                    selectedImages.clear();
                    finish();
                    overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                }
            };
        } else {
            selectedImages.clear();
            finish();
            overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        }
    }

    /**
     * 分享
     */
    private void shareDiary() {
        // Builds a web share with an empty link, title and description and the app logo as
        // thumbnail, and hands ShareDialog an empty icon list.
        SystemUtils.hideSoftInput(this);
        final ArrayList<UmengIcon> diaryList = new ArrayList<>();
        UMImage thumb = new UMImage(RecordDiarySendActivity.this, R.mipmap.share_logo);
        UMWeb web = new UMWeb("");
        web.setTitle("");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("");//描述
        ShareAction shareAction = new ShareAction(RecordDiarySendActivity.this)
                .withText("")
                .withMedia(web)
                .setCallback(shareListener);
        ShareDialog shareDialog = new ShareDialog(this, diaryList, shareAction);
        shareDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // uploadedPaths is an instance list; publishDiary resets it at the start of each publish.
        uploadedPaths.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SystemUtils.hideSoftInput(this);
    }

    @Override
    public void onBackPressed() {
        // Cancels any executed upload and save calls before the exit check; uploadCall is also in
        // uploadCalls, and a repeated cancel on an okhttp Call has no further effect.
        if (uploadCall != null && uploadCall.isExecuted()) {
            uploadCall.cancel();
        }
        for (Call call : uploadCalls) {
            if (call != null && call.isExecuted()) {
                call.cancel();
            }
        }
        if (saveCall != null && saveCall.isExecuted()) {
            saveCall.cancel();
        }
        confirmExit();
        // The progress HUD is dismissed whether or not confirmExit actually leaves the screen.
        SVProgressHUD.dismiss(RecordDiarySendActivity.this);
    }
}
