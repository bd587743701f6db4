/*
 * Shows and edits one baby's profile. The name, sex, birthday and avatar shown at start come from
 * Intent extras. A detail request keyed by PatientBabyId then fills the server-side parameters:
 * sex code, default flag, and OSS policy, file name and platform. Picking an avatar returns in
 * onActivityResult, which uploads each compressed image through UploadManager; on success,
 * UpdatePatientHeadImageAction overwrites the OSS parameters. Save checks the fields and sends
 * them to SavePatientBaby. Save and the sex menu both stay blocked until the detail response has
 * arrived, because they read that response.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.mine.api.GetPregnantApi;
import com.ZALDEZA.USUNCloud.module.mine.api.response.GetPatientBabyDetailResponse;
import com.ZALDEZA.USUNCloud.module.mine.ui.view.BirthDaySelectTextView;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.utils.ACache;
import com.ZALDEZA.USUNCloud.utils.PictureManager;
import com.ZALDEZA.USUNCloud.utils.aliyun.UploadManager;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.zaldeza.basecommon.fragment.BottomMenuFragment;
import com.zaldeza.basecommon.fragment.MenuItem;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.utils.StringUtil;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BabyInfoActivity extends BaseUsunActivity {
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.setting_user_icon_image)
    ImageView settingUserIconImage;
    @BindView(R.id.setting_user_icon)
    RelativeLayout settingUserIcon;
    @BindView(R.id.boby_info_name)
    EditText bobyInfoName;
    @BindView(R.id.setting_user_petname)
    RelativeLayout settingUserPetname;
    @BindView(R.id.boby_info_birthday)
    BirthDaySelectTextView bobyInfoBirthday;
    @BindView(R.id.boby_info_birthday_rl)
    RelativeLayout bobyInfoBirthdayRl;
    @BindView(R.id.boby_info_sex)
    TextView bobyInfoSex;
    @BindView(R.id.boby_info_sex_rl)
    RelativeLayout bobyInfoSexRl;
    @BindView(R.id.bobyinfo_save)
    TextView bobyinfoSave;
    /**
     * Stays null until the detail request succeeds, and stays null for good when no PatientBabyId
     * was passed; save and the sex menu check it before use.
     */
    GetPatientBabyDetailResponse getPatientBabyDetailResponse;
    private List<LocalMedia> selectList = new ArrayList<>();
    PictureManager pictureManager;
    /**
     * Holds the sex code sent on save, not the label shown in bobyInfoSex; it is set from the
     * detail response and then by the sex menu.
     */
    String sexParam;
    /**
     * Only the upload path sets this, so a save without a new avatar sends whatever value it
     * holds, which is null if nothing was uploaded.
     */
    String ossUrlParam;
    String ossTargetParam;
    String ossFileNameParam;
    String ossPolicyParam;
    /**
     * Built from a boolean with + "", so it holds "true" or "false".
     */
    String isDefault;
    private OSSTokenResponse ossTokenResponse;
    private String PatientBabyId = null;
    Dialog dialog;
    private ACache acacheManager;
    public  static Intent getIntent(Context context, String PatientBabyId,
                                     String headUrl, String name,String birthday,String sex){
        Intent intent=new Intent(context,BabyInfoActivity.class);

        intent.putExtra("PatientBabyId",PatientBabyId);
        intent.putExtra("headUrl",headUrl);
        intent.putExtra("name",name);
        intent.putExtra("birthday",birthday);
        intent.putExtra("sex",sex);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_info);
        ButterKnife.bind(this);
        // May be null, and then getBabyInfo sends no request.
        PatientBabyId=getIntent().
                getStringExtra("PatientBabyId");
        getPermission(WRITE_EXTERNAL_STORAGE, CAMERA, READ_PHONE_STATE, READ_EXTERNAL_STORAGE);
        // The request runs asynchronously, so the fields below are filled from the extras before
        // any server data arrives.
        getBabyInfo();
        // The listener field is already set by the field initializer at construction; it reads
        // pictureManager only when a click happens, so setting pictureManager a few lines later is
        // fine.
        setOnCLickListener(listener, bobyInfoSex, bobyinfoSave, settingUserIconImage);
        // Prepares the OSS client before any upload in onActivityResult can use it.
        UploadManager.initALiOSS(this);

        pictureManager = PictureManager.getPictureManager();
        dialog= com.ZALDEZA.USUNCloud.net.utils.DialogUtils.DialogUtils.getDialogV3(this);
        GlideUtils.loadCircleCropImage(this,getIntent().getStringExtra("headUrl"),settingUserIconImage,
                R.mipmap.babyicon);
        bobyInfoName.setText(getIntent().getStringExtra("name"));
        bobyInfoSex.setText(getIntent().getStringExtra("sex"));
        bobyInfoBirthday.setText(getIntent().getStringExtra("birthday"));
        bobyInfoBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the soft keyboard first, then opens the date picker that
                // BirthDaySelectTextView provides.
                hideSoftKeyboard();
                bobyInfoBirthday.show();
            }
        });



    }

    private void getBabyInfo() {
        if (PatientBabyId!=null) {
            GetPregnantApi.GetPatientBabyDetailAction(PatientBabyId,
                    new GetPregnantApi.GetPregnantApiListener() {
                @Override
                public void onSuccess(Object response, String message, int requestCode) {
                    try {
                        // The response field is assigned before the reads below, so if a read
                        // throws part-way, save and the sex menu are unblocked using whatever
                        // parameters were already set.
                        getPatientBabyDetailResponse = (GetPatientBabyDetailResponse) response;
                        if (getPatientBabyDetailResponse!=null) {
                            Log.e("urlddd",String.valueOf(getPatientBabyDetailResponse.getPatientBaby().getAliyunOSSFileUrl()));
                            sexParam=getPatientBabyDetailResponse.getPatientBaby().getSex()+"";
                            isDefault=getPatientBabyDetailResponse.getPatientBaby().isIsDefault()+"";
                            ossPolicyParam=getPatientBabyDetailResponse.getPatientBaby().getAliyunOSSAccessPolicy();
                            ossTargetParam=getPatientBabyDetailResponse.getPatientBaby().getTargetPlatform();
                            ossFileNameParam=getPatientBabyDetailResponse.getPatientBaby().getAliyunOSSFileName();
                        }
                    }catch (Exception e){
                        // Any exception while reading the detail, such as a null patient baby, is
                        // logged here and does not reach the caller.
                        Log.e("BabyInfoActivity", "read baby detail failed", e);

                    }
                }

                @Override
                public void onError(Object response, String message) {

                }
            });
        }
    }

    /**
     * Handles clicks on the three views registered in onCreate, matched by view id.
     */
    private View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.setting_user_icon_image:
                // The selection comes back through onActivityResult, where the upload is done.
                pictureManager.showMeneu(BabyInfoActivity.this,getSupportFragmentManager(),1);
                //选了头像，上传图片再返回
                break;
            case R.id.bobyinfo_save:
                // The checks run in order (name, birthday, sex), and only the first empty field
                // shows a toast; each break leaves the switch without saving.
                if (StringUtil.isEmpty(bobyInfoName.getText().toString())) {
                    SystemUtils.shortToast(BabyInfoActivity.this, "请输入宝宝昵称");
                    break;
                }else if (StringUtil.isEmpty(bobyInfoBirthday.getText().toString())) {
                    SystemUtils.shortToast(BabyInfoActivity.this, "请输入宝宝生日");
                    break;
                }else if (StringUtil.isEmpty(bobyInfoSex.getText().toString())) {
                    SystemUtils.shortToast(BabyInfoActivity.this, "请输入宝宝性别");
                    break;
                }
                if (getPatientBabyDetailResponse == null) {
                    SystemUtils.shortToast(BabyInfoActivity.this, "宝宝信息加载中，请稍后重试");
                    break;
                }
                // The dialog is dismissed in both callbacks, so it closes whether the save
                // succeeds or fails.
                dialog.show();
                GetPregnantApi.SavePatientBaby(sexParam, bobyInfoName.getText().toString(),
                        isDefault,
                        bobyInfoBirthday.getText().toString(),
                        getPatientBabyDetailResponse.getPatientBaby().getPatientBabyId(),
                        ossUrlParam,
                        ossPolicyParam,
                        ossFileNameParam,
                        ossTargetParam, new GetPregnantApi.GetPregnantApiListener() {
                    @Override
                    public void onSuccess(Object response, String message, int requestCode) {
                        dialog.dismiss();
                        SystemUtils.shortToast(BabyInfoActivity.this, message);
                        // The Activity closes only on success; on error the user stays on the
                        // screen.
                        finish();
                    }

                    @Override
                    public void onError(Object response, String message) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.boby_info_sex:
                hideSoftKeyboard();
                if (getPatientBabyDetailResponse == null) {
                    SystemUtils.shortToast(BabyInfoActivity.this, "宝宝信息加载中，请稍后重试");
                    break;
                }
                // Only the first two entries of the server's sex list are offered, so the list
                // must hold at least two items.
                new BottomMenuFragment(BabyInfoActivity.this)
                        .addMenuItems(new MenuItem(getPatientBabyDetailResponse.getSexList().get(0).getText()))
                        .addMenuItems(new MenuItem(getPatientBabyDetailResponse.getSexList().get(1).getText()))
                        .setOnItemClickListener((item,position)->{
                            bobyInfoSex.setText(item.getText());
                            // The selected position maps back into the same list, so the label
                            // shown and the code sent on save stay paired.
                            sexParam=getPatientBabyDetailResponse.getSexList().get(position).getValue();

                        })
                        .show(getSupportFragmentManager(), "settingUserGender");
                break;

            default:
                break;

        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {

            // Both request codes run the same upload flow and differ only in the first argument
            // passed to UpdatePatientHeadImageAction.
            case 188:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    // Items that were not compressed are skipped, because the upload reads
                    // media.getCompressPath().
                    if (media.isCompressed()) {
                        String pictype = pictureManager.getFileName(media.getCompressPath(), media);
                        Logger.e("UUID.randomUUID()" + UUID.randomUUID());
                        Logger.e("fileName" + pictype);
                        Logger.e("media.getCompressPath()" + media.getCompressPath());
                        Logger.e("media.getPath()" + media.getPath());
                        // The "OSS_BABY" key names the upload target; UpdatePatientHeadImageAction
                        // later reads its token from the cache under the same key.
                        UploadManager.getUploadManager().uploadImage("OSS_BABY",
                                pictype, media.getCompressPath(),
                                new UploadManager.OnResultListener() {
                            @Override
                            public void getSSTokenError(String msg) {
                                Logger.e("获取ststoken失败，请重试");
                            }

                            @Override
                            public void getSSTokenSuccess() {

                            }

                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result, String path, String enPath) {
                                Log.e("Rfreeconultation", "myinfo---" + path);
                                // The avatar is redrawn from the local compressed file, not from
                                // the uploaded path.
                                GlideUtils.loadCircleCropImage(BabyInfoActivity.this,
                                        media.getCompressPath(),
                                        settingUserIconImage, R.mipmap.defaultlogo);
                                afterUpload();
                                // When several images are picked, each success overwrites the OSS
                                // parameters, so the last upload to finish decides what save
                                // sends.
                                UpdatePatientHeadImageAction(enPath, path);
                            }

                            @Override
                            public void onError(ClientException clientExcepion, ServiceException serviceException) {
                                SystemUtils.shortToast(BabyInfoActivity.this, "本次上传失败，请稍后重试");
                            }

                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                            }
                        });

                    }
                }
                break;
            case 2:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    if (media.isCompressed()) {
                        String pictype = pictureManager.getFileName(media.getCompressPath(), media);
                        Logger.e("UUID.randomUUID()" + UUID.randomUUID());
                        Logger.e("fileName" + pictype);
                        Logger.e("media.getCompressPath()" + media.getCompressPath());
                        Logger.e("media.getPath()" + media.getPath());
                        UploadManager.getUploadManager().uploadImage("OSS_BABY",
                                pictype, media.getCompressPath(),
                                new UploadManager.OnResultListener() {
                                    @Override
                                    public void getSSTokenError(String msg) {
                                        Logger.e("获取ststoken失败，请重试");
                                    }

                                    @Override
                                    public void getSSTokenSuccess() {

                                    }

                                    @Override
                                    public void onSuccess(PutObjectRequest request, PutObjectResult result, String path, String enPath) {
                                        Log.e("Rfreeconultation", "myinfo---" + path);
                                        GlideUtils.loadCircleCropImage(BabyInfoActivity.this,
                                                media.getCompressPath(),
                                                settingUserIconImage, R.mipmap.defaultlogo);
                                        afterUpload();
                                        // Here the local file name from getFileName becomes the
                                        // OSS file name, where the 188 branch passes enPath
                                        // instead.
                                        UpdatePatientHeadImageAction(pictype, path);
                                    }

                                    @Override
                                    public void onError(ClientException clientExcepion, ServiceException serviceException) {
                                        SystemUtils.shortToast(BabyInfoActivity.this, "本次上传失败，请稍后重试");
                                    }

                                    @Override
                                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                                    }
                                });

                    }
                }
                break;
        }
    }

    /**
     * Records the result of an upload for the next save. path becomes ossUrlParam and the first
     * argument becomes ossFileNameParam; the policy and platform come from the OSSTokenResponse
     * cached under "OSS_BABY". The method relies on that cached object being present when it runs.
     */
    public void UpdatePatientHeadImageAction(String enPath, String path) {
        // The cache is opened on the first call only and reused after that.
        if (acacheManager == null) {
            acacheManager = ACache.get(this);
        }
        if (acacheManager != null) {
            ossTokenResponse = (OSSTokenResponse) acacheManager
                    .getAsObject("OSS_BABY");
        }
        ossUrlParam = path;
        ossFileNameParam = enPath;
        ossPolicyParam = ossTokenResponse.getAccessPolicy();
        ossTargetParam = ossTokenResponse.getTargetPlatform();


    }
}
