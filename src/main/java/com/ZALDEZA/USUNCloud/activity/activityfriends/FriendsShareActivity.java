/*
 * Screen for writing either a new share post or a reply to an existing post, chosen by the integer
 * extra "id": -1 selects post mode (mode 1) with title, category spinner and images, and any other
 * value except the -3 default selects reply mode (mode 3) with only content and images. Pressing
 * send checks the network and the login flag and validates the fields. Then, on a worker thread,
 * it either uploads each picked image and submits once the returned names are collected, or
 * submits at once through publishIssue or postComment. Picked images live in the static
 * shareImages list, which is shared with the grid adapter, the grid helper and the camera result.
 * Uploaded file names gather in uploadedImageNames, and the submit methods turn them into img0,
 * img1 and so on. Text, images and spinner position are kept as a draft in SharedPreferences keyed
 * by mode, restored in initData and cleared after a successful submit.
 */
package com.ZALDEZA.USUNCloud.activity.activityfriends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.ZALDEZA.USUNCloud.bean.MineMyIntegrationInfo;
import com.ZALDEZA.USUNCloud.bean.PortAllInfo;
import com.ZALDEZA.USUNCloud.emoji.EmojiFragment;
import com.ZALDEZA.USUNCloud.emoji.EmojiUtils;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridAdapter2;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridHelper;
import com.ZALDEZA.USUNCloud.loadimages.ImageItem;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.AppStateUtils;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 发帖 / 回帖
 */
public class FriendsShareActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.gridview)
    HomeGridView mGridView;
    @Bind(R.id.friends_share_send)
    TextView friendsShareSend;
    @Bind(R.id.friends_share_inputtext)
    EditText friends_share_inputtext;
    @Bind(R.id.friends_share_title)
    EditText friendsShareTitle;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.spinner_ll)
    LinearLayout spinner_ll;
    @Bind(R.id.view_line_spinner)
    View view_line_spinner;
    /**
     * Adapter over shareImages for the picture grid; onResume refreshes it so that images added in
     * onActivityResult appear.
     */
    private ImageGridAdapter2 gridAdapter;
    /**
     * Static, so it outlives one activity instance; restoreDraft may replace this list object,
     * which is why initData builds the grid adapter and helper only after restoring.
     */
    public static List<ImageItem> shareImages = new ArrayList<>();
    /**
     * initData places this into R.id.emoji_container; its panel is hidden on send and on pause.
     */
    public EmojiFragment emojiFragment = new EmojiFragment();
    /**
     * Read by onActivityResult for request code 1; while it is empty, no image is added.
     */
    public static String imagePath = "";//点击拍照返回图片保存的路径
    private String defaultClsId = "0";
    /**
     * Set from infoClsList when a spinner item is picked; while it is empty, publishIssue sends
     * nothing and shows the choose-category prompt.
     */
    private String selectedSubCls = "";//选中 cls Type

    /**
     * 其他页面朋友分享所对应的Id
     * 如果是-1为代表是发帖
     * 不是(数字)则为回帖
     */
    private int issueId;
    /**
     * 1:发帖
     * 3:回帖
     */
    private int mode = 0;//发帖模式
    /**
     * Holds only the portal categories whose Cls is "share", in the same order as spinnerItems, so
     * a spinner position indexes both lists.
     */
    private List<PortAllInfo.InfoClsBean> infoClsList = new ArrayList<>();
    /**
     * Filled by restoreDraft; null means there is no saved text, and initData then leaves the
     * editor as it is.
     */
    private String savedContent;
    private String savedTitle;
    /**
     * Spinner index; it is saved with the draft, and in handleExit any value other than 0 counts
     * as unsaved content.
     */
    private int selectedPosition;
    /**
     * Backing list of spinnerAdapter; it starts empty in initData and populateSpinner appends the
     * category labels.
     */
    private ArrayList<String> spinnerItems;
    private ArrayAdapter spinnerAdapter;

    /**
     * 图片上传后返回的名称
     */
    public ArrayList<String> uploadedImageNames = new ArrayList<>();
    /**
     * Set once the post or reply for the current image batch has been sent.
     */
    private final AtomicBoolean imagesSubmitted = new AtomicBoolean(false);
    /**
     * Latest upload and submit calls; each new request overwrites the reference, and onBackPressed
     * cancels whichever calls have started.
     */
    private Call uploadCall;
    private Call postCall;
    /**
     * Set by loadUserIntegration; while false, the success handlers show the points toast.
     */
    private boolean hasPostIntegration;//是否已有发帖积分记录
    private boolean hasReplyIntegration;//是否已有回帖积分记录


    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_share_tt;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshGrid();
    }

    @Override
    protected void initViews() {
        // Runs asynchronously and only sets the two point flags, so the later steps here do not
        // wait for it.
        loadUserIntegration();//获取用户回帖/发帖积分
        Intent data = getIntent();
        issueId = data.getIntExtra("id", -3);
        if (issueId != -3) { //-3: 未传入 id
            if (issueId == -1) { //-1 为发帖，其他为回帖
                title.setText("发帖");
                friends_share_inputtext.setHint("请输入帖子内容");
                // Only post mode requests categories; in reply mode the spinner stays hidden and
                // empty.
                loadPortalInfo();//加载分享分类
                viewLine.setVisibility(View.VISIBLE);
                spinner_ll.setVisibility(View.VISIBLE);
                view_line_spinner.setVisibility(View.VISIBLE);
                mode = 1;
            } else {
                title.setText("回帖");
                friends_share_inputtext.setHint("请输入回帖内容");
                mode = 3;
                //隐藏标题 和 spinner
                friendsShareTitle.setVisibility(View.GONE);
                spinner_ll.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                view_line_spinner.setVisibility(View.GONE);

            }
        }
    }


    private void loadPortalInfo() {
        //获取门户信息
        String url = "getPortalInfo?os=android" + "&app_ver_code=" + AppStateUtils.getPackageInfo().versionCode;
        ApiCallback callback = new ApiCallback(new TypeToken<ApiResult<PortAllInfo>>() {
        }.getType(), false) {
            @Override
            protected void onSuccess(int code, String message, Object object) {
                onPortalInfo(code, message, (PortAllInfo) object);
            }

            protected void onPortalInfo(int code, final String message, final PortAllInfo portalInfo) {
                //切换更新UI
                runOnUiThread(//更新UI要置于主线程
                        new Runnable() {
                            @Override
                            public void run() {
                                populateSpinner(portalInfo);
                            }
                        });
            }

            // Failure is silent: the spinner stays empty, so a later post stops at the
            // choose-category prompt.
            @Override
            protected void onFail(int code, String message) {
            }
        };
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, callback);
    }

    /**
     * Appends every category whose Cls is "share" to infoClsList, then adds each one's SubClsDesc
     * as a spinner label in the same order. For example, a response with four categories, two of
     * them "share", adds two labels, and spinner position 1 maps to infoClsList.get(1).
     */
    private void populateSpinner(PortAllInfo info) {
        List<PortAllInfo.InfoClsBean> infoCls = info.infoCls;
        for (int i = 0; i < infoCls.size(); i++) {
            if ("share".equals(infoCls.get(i).Cls)) {
                infoClsList.add(infoCls.get(i));

            }
        }

        for (int i = 0; i < infoClsList.size(); i++) {
            String SubClsDesc = infoClsList.get(i).SubClsDesc;
            spinnerItems.add(SubClsDesc);
        }

        // The adapter is created in initData; notifying it redraws the spinner with the new
        // labels.
        if (spinnerAdapter != null) {
            spinnerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the content, title and images before any dialog opens, so a saved draft holds exactly
     * what was on screen at that moment.
     */
    private void handleExit() {
        final String content = friends_share_inputtext.getText().toString().trim();
        final String title = friendsShareTitle.getText().toString().trim();
        final String images = JSON.toJSONString(shareImages);
        // Counts as empty only when trimmed content and title are both empty, no images are picked
        // and the spinner is at 0; the screen then closes without asking and any stored draft is
        // left untouched.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(title) && shareImages.size() == 0 && selectedPosition == 0) {
            //没有内容则不需要保存草稿
            finish();
            overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        } else {
            // Save stores the captured values as this mode's draft; No save wipes the stored draft
            // and the static image list. Both choices then close the screen.
            new CommonDialog(this,
                    getResources().getString(R.string.save_next_going),
                    "", getString(R.string.save), getString(R.string.no_save)) {
                @Override
                protected void onPositiveClick() {
                    saveDraft(content, title, images);
                    finish();
                    overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                }

                @Override
                protected void onNegativeClick() {
                    clearDraft();
                    finish();
                    overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                }
            };
        }
    }

    @Override
    @OnClick({
            R.id.friends_share_send, //发送按钮
            R.id.back//回退按钮
    })
    public void onClick(View view) {
        // Send checks the network before the login flag, then validates the fields for the current
        // mode; back leads to the same exit flow as the hardware back key, minus the call
        // cancelling.
        switch (view.getId()) {
            case R.id.friends_share_send:
                if (emojiFragment != null) {
                    emojiFragment.hideEmojiPanel();
                }
                if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                    ToastUtils.showNetErrorToast();
                } else if (!SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login")) {//判定是否登录
                    ToastUtils.showLoginFirstToastDefault();
                    startActivity(new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class));
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                } else {
                    // The title is read in both modes; in reply mode it travels through
                    // uploadImages but only publishIssue uses it.
                    final String title = friendsShareTitle.getText().toString().trim();
                    final String content = friends_share_inputtext.getText().toString().trim();
                    if (mode == 1) {
                        //发帖
                        if (TextUtils.isEmpty(title)) {
                            SVProgressHUD.showInfoWithStatus(this, "请输入标题");
                        } else if (TextUtils.isEmpty(content)) {
                            SVProgressHUD.showInfoWithStatus(this, "请输入内容");
                        } else {
                            SVProgressHUD.showWithStatus(this, "提交中...");
                            // Submitting leaves the main thread here. With images, uploadImages
                            // submits from an upload callback; without images, the post goes out
                            // directly with no img fields.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (shareImages.size() != 0) {
                                        uploadImages(title, content);
                                    } else {
                                        publishIssue(title, content, defaultClsId);
                                    }
                                }
                            }).start();
                        }
                    } else {
                        //回帖
                        if (TextUtils.isEmpty(content)) {
                            SVProgressHUD.showInfoWithStatus(this, "请输入内容");
                        } else {
                            SVProgressHUD.showWithStatus(this, "回帖中...");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (shareImages.size() != 0) {
                                        uploadImages(title, content);
                                    } else {
                                        postComment(content);
                                    }
                                }
                            }).start();

                        }
                    }
                }
                break;
            case R.id.back:
                handleExit();
                break;

        }
    }

    //保存实例状态时保存草稿
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String say = friends_share_inputtext.getText().toString().trim();
        String etitle = friendsShareTitle.getText().toString().trim();
        String images = JSON.toJSONString(shareImages);
        saveDraft(say, etitle, images);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the uploaded names are cleared; the static shareImages list carries over to the
        // next instance unless clearDraft ran.
        uploadedImageNames.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (emojiFragment != null) {
            emojiFragment.hideEmojiPanel();
        }
    }


    //按下手机回退键时取消请求并询问是否保存草稿
    @Override
    public void onBackPressed() {
        if (uploadCall != null) {
            if (uploadCall.isExecuted()) {
                uploadCall.cancel();
            }
        }
        if (postCall != null) {
            if (postCall.isExecuted()) {
                postCall.cancel();
            }
        }
        handleExit();
        SVProgressHUD.dismiss(this);
    }


    /**
     * 恢复缓存
     */
    private void restoreDraft() {
        SharedPreferences shareImage = this.getSharedPreferences("image_share" + mode, Context.MODE_PRIVATE);
        String images = shareImage.getString("pref_temp_images" + mode, null);
        savedContent = shareImage.getString("friends_user_say" + mode, null);
        savedTitle = shareImage.getString("friends_user_tilte" + mode, null);
        selectedPosition = shareImage.getInt("friends_user_share_position" + mode, 0);

        //恢复图片选择
        shareImages.clear();
        if (!TextUtils.isEmpty(images)) {
            shareImages = JSON.parseArray(images, ImageItem.class);
        }
    }

    /**
     * 保存草稿
     */
    public void saveDraft(String say, String title, String images) {
        SharedPreferences shareImage = this.getSharedPreferences("image_share" + mode, Context.MODE_PRIVATE);
        shareImage.edit().putString("friends_user_say" + mode, say).commit();
        shareImage.edit().putString("friends_user_tilte" + mode, title).commit();
        shareImage.edit().putString("pref_temp_images" + mode, images).commit();
        shareImage.edit().putInt("friends_user_share_position" + mode, selectedPosition).commit();
    }

    /**
     * 清除缓存
     */
    private void clearDraft() {
        SharedPreferences shareImage = this.getSharedPreferences("image_share" + mode, Context.MODE_PRIVATE);
        shareImages.clear();
        shareImage.edit().putString("friends_user_say" + mode, null).commit();
        shareImage.edit().putString("friends_user_tilte" + mode, null).commit();
        shareImage.edit().remove("pref_temp_images" + mode).commit();
        shareImage.edit().remove("friends_user_share_position" + mode).commit();
    }

    @Override
    protected void initData() {
        // The emoji panel must be attached before the editors are used, because send and pause
        // call hideEmojiPanel on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.emoji_container, emojiFragment).commit();

        restoreDraft();
        // Saved text goes through EmojiUtils.toSpannable so the draft is shown with emoji
        // rendering applied.
        if (savedContent != null) {
            Spannable emotionContent = EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), savedContent);
            friends_share_inputtext.setText(emotionContent);
        }
        if (savedTitle != null) {
            Spannable emotionTitle = EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), savedTitle);
            friendsShareTitle.setText(emotionTitle);
            friendsShareTitle.setSelection(friendsShareTitle.getText().length());
        }

        // The spinner starts with no items; populateSpinner fills this same list once the portal
        // response arrives.
        spinnerItems = new ArrayList<>();
        try {
            spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spanner_item,
                    spinnerItems);
            spinnerAdapter.setDropDownViewResource(R.layout.spanner_dropdown_stytle);
            spinner.setAdapter(spinnerAdapter);
            spinner.setSelection(selectedPosition);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes infoClsList because populateSpinner fills it and the
                    // spinner labels in the same order.
                    selectedPosition = position;
                    if (infoClsList != null) {
                        selectedSubCls = infoClsList.get(position).SubCls;//得到 subCls
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ColorDrawable(0) is fully transparent, so tapping a grid cell shows no selection
        // highlight.
        mGridView.setSelector(new ColorDrawable(0));
        gridAdapter = new ImageGridAdapter2(this, shareImages);
        mGridView.setAdapter(gridAdapter);
        // The helper gets the same shareImages reference as the adapter, so both work on one image
        // list.
        ImageGridHelper.setupGrid(this, mGridView, shareImages, 2);
    }

    /**
     * Resets the collected names and the submitted flag, records one start time for the whole
     * batch, then uploads images in list order, stopping early once uploadImage reports that the
     * batch was submitted.
     */
    private void uploadImages(String title, String content) {
        uploadedImageNames.clear();
        imagesSubmitted.set(false);
        long imageUploadStartTime = SystemUtils.now();

        //逐张上传图片
        for (ImageItem imageItem : shareImages) {
            String picPath = imageItem.imagePath;
            boolean imageUploadSuccessOrTimeout = uploadImage(picPath, title, content, imageUploadStartTime);
            // On true, the latest upload call is cancelled and the remaining images are skipped.
            if (imageUploadSuccessOrTimeout) {
                uploadCall.cancel();
                break;
            }
        }
    }

    /**
     * Compresses the picture, starts an uploadPhoto file post and returns whatever the flag holds
     * when postFile returns. The callback sets that flag only when it submits the batch.
     */
    private boolean uploadImage(String picPath, final String title, final String content, final long imageUploadStartTime) {
        GmxLog.logInfo("picPath...." + picPath);
        picPath = ImageUtils.compressAndSave(picPath);


        // A one-element array lets the anonymous callback write a result that this method can
        // read.
        final boolean[] imageUploadSuccessOrTimeout = {false};

        uploadCall = ApiUtils.postFile(this, "uploadPhoto", picPath, new ApiCallback(new TypeToken<ApiResult<ImageInfo>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String message, Object object) {
                onImageUploaded(code, message, (ImageInfo) object);
            }

            // Each success adds the server's file name, and the batch is submitted once the count
            // of names equals the number of picked images or more than 10 s have passed since the
            // batch started. Example: with 3 images, if the third name arrives at 4 s, the submit
            // carries 3 names; if the second name arrives at 11 s, it carries 2.
            protected void onImageUploaded(int code, String message, ImageInfo info) {
                String fileName = info.FileName;
                uploadedImageNames.add(fileName);

                long now = SystemUtils.now();

                //如果所有图片都上传成功,或者timeout
                if (mode == 3) {
                    //评论
                    if ((uploadedImageNames.size() == shareImages.size() || (now - imageUploadStartTime) > 10 * 1000L)
                            && imagesSubmitted.compareAndSet(false, true)) {
                        // compareAndSet lets only the first qualifying callback submit, so later
                        // callbacks cannot send the post or reply a second time.
                        postComment(content);

                        imageUploadSuccessOrTimeout[0] = true;
                    }
                } else if (mode == 1) {
                    if ((uploadedImageNames.size() == shareImages.size() || (now - imageUploadStartTime) > 10 * 1000L)
                            && imagesSubmitted.compareAndSet(false, true)) {
                        // Post mode submits the issue with whatever names have been collected so
                        // far.
                        publishIssue(title, content, defaultClsId);

                        imageUploadSuccessOrTimeout[0] = true;
                    }
                }
            }

            // A failed image adds no name, so the full count can no longer be reached; only the 10
            // s check on a later success can still submit.
            @Override
            protected void onFail(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(FriendsShareActivity.this, message);
                    }
                });
            }
        });
        return imageUploadSuccessOrTimeout[0];
    }

    /**
     * 发布帖子
     */
    private void publishIssue(final String title, String content, String typeID) {
        String url = "addUserIssue";

        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < uploadedImageNames.size(); i++) {
            String picFileName = uploadedImageNames.get(i);
            builder.add("img" + i, picFileName);
        }

        // Without a chosen category nothing is sent, and the prompt is shown on the main thread
        // because this can run on the worker thread.
        if (selectedSubCls != null && !TextUtils.isEmpty(selectedSubCls)) {
            FormBody formBody = builder.add("isPublic", "1")
                    .add("cls", "share")
                    .add("subCls", selectedSubCls)
                    .add("title", title)
                    .add("detail", content)
                    .build();

            postCall = ApiUtils.post(this, url, formBody, true,
                    new ApiCallback(new TypeToken<ApiResult<String>>() {
                    }.getType(), true) {
                        @Override
                        protected void onSuccess(int code, String message, Object object) {
                            onIssuePublished(code, message, (String) object);
                        }

                        // The draft is cleared before finish, so the next time the screen opens it
                        // starts empty. The EventBus post sends a fixed string to subscribers, and
                        // the screen closes 300 ms after the success message.
                        protected void onIssuePublished(int code, String message, String result) {
                            clearDraft();
                            EventBus.getDefault().post("content://usun.app.y3861.com.share");//通知发帖成功
                            SVProgressHUD.showSuccessWithStatus(FriendsShareActivity.this, "发帖成功");
                            SystemClock.sleep(300L);
                            finish();
                            overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                            //积分系统添加
                            if (!hasPostIntegration) {
                                ToastUtils.showToastText("发帖成功，积分+2");
                            }
                        }

                        @Override
                        protected void onFail(int code, String message) {
                            SVProgressHUD.showInfoWithStatus(FriendsShareActivity.this, message);
                        }
                    });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SVProgressHUD.showInfoWithStatus(FriendsShareActivity.this, "请选择分类");
                }
            });
        }
    }

    /**
     * 获取积分信息
     */
    private void loadUserIntegration() {

        String url = "getuser_account";
        ApiCallback callback = new ApiCallback(new TypeToken<ApiResult<MineMyIntegrationInfo>>() {
        }.getType()) {
            @Override
            public void onSuccess(int code, String message, Object object) {
                onIntegrationLoaded(code, message, (MineMyIntegrationInfo) object);
            }

            // On failure both flags stay false, so the success handlers will still show the points
            // toast.
            @Override
            public void onFail(int code, String message) {
            }

            public void onIntegrationLoaded(int code, String message, MineMyIntegrationInfo account) {
                List<MineMyIntegrationInfo.PointrecordListBean> pointrecord_List = account.pointrecord_List;
                for (int i = 0; i < pointrecord_List.size(); i++) {
                    MineMyIntegrationInfo.PointrecordListBean pointrecordListBean = pointrecord_List.get(i);
                    if (pointrecordListBean.PointType == 1 && pointrecordListBean.PointNum == 5) {//发帖
                        hasPostIntegration = true;
                    }
                    if (pointrecordListBean.PointType == 2 && pointrecordListBean.PointNum == 5) {//回帖
                        hasReplyIntegration = true;
                    }
                }
            }
        };
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, callback);
    }

    /**
     * 发布评论
     */
    private void postComment(String content) {
        String url = "addIssueComment";
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < uploadedImageNames.size(); i++) {
            String picFileName = uploadedImageNames.get(i);
            builder.add("img" + i, picFileName);
        }

        FormBody formBody = builder.add("cls", "share")
                .add("issueId", issueId + "")
                .add("detail", content).build();

        postCall = ApiUtils.post(this, url, formBody, true,
                new ApiCallback(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
                    @Override
                    protected void onSuccess(int code, String message, Object object) {
                        onCommentPosted(code, message, (String) object);
                    }

                    // As in publishIssue, the draft is cleared before the screen closes, and
                    // subscribers receive the same fixed EventBus string.
                    protected void onCommentPosted(int code, String message, String result) {
                        clearDraft();
                        EventBus.getDefault().post("content://usun.app.y3861.com.share");//回帖成功，
                        SVProgressHUD.showInfoWithStatus(FriendsShareActivity.this, "回帖成功");
                        SystemClock.sleep(300L);
                        finish();
                        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                        //积分系统添加
                        if (!hasReplyIntegration) {
                            ToastUtils.showToastText("回帖成功，积分+1");
                        }
                    }

                    @Override
                    protected void onFail(int code, final String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.showInfoWithStatus(FriendsShareActivity.this, message);
                            }
                        });
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (shareImages.size() < 9) {
                    if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(imagePath)) {
                        ImageItem imageInfo = new ImageItem();
                        imageInfo.imagePath = imagePath;
                        shareImages.add(imageInfo);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * grid adapter 刷新
     */
    private void refreshGrid() {
        gridAdapter.notifyDataSetChanged();
    }
}
