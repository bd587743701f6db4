/*
 * Edits the patient's profile. It shows the phone, nickname and avatar passed in as a
 * GetPatientDetialResponse, and lets the user change the nickname and pick a new avatar. Saving
 * posts an UpdatePatientNickNameAction and closes the screen on success. Leaving by the back
 * button while the phone or nickname text differs from its starting value first asks whether to
 * save. A picked image returns through onActivityResult, which uploads each compressed file to
 * OSS, shows it, clears the picture cache through afterUpload, and posts an
 * UpdatePatientHeadImageAction built from the OSS token cached under "MYINFOSS".
 */
package com.ZALDEZA.USUNCloud.module.myinfo.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.myinfo.api.actionentity.UpdatePatientHeadImageAction;
import com.ZALDEZA.USUNCloud.module.myinfo.api.actionentity.UpdatePatientNickNameAction;
import com.ZALDEZA.USUNCloud.module.myinfo.api.response.GetPatientDetialResponse;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.utils.ACache;
import com.ZALDEZA.USUNCloud.utils.PictureManager;
import com.ZALDEZA.USUNCloud.utils.aliyun.UploadManager;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.orhanobut.logger.Logger;
import com.zaldeza.basecommon.fragment.TipDialogFragment;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MyInfoActivity extends BaseUsunActivity {

    /**
     * Singleton from PictureManager.getPictureManager(); it opens the picture menu and derives the
     * upload file names.
     */
    private PictureManager pictureManager;
    @BindView(R.id.setting_icon_right)
    ImageView settingIconRight;
    @BindView(R.id.setting_user_icon_image)
    ImageView settingUserIconImage;
    @BindView(R.id.setting_user_icon)
    RelativeLayout settingUserIcon;
    @BindView(R.id.setting_user_gender_text)
    EditText settingUserGenderText;
    @BindView(R.id.setting_user_gender)
    RelativeLayout settingUserGender;
    @BindView(R.id.setting_user_birthday_text)
    TextView settingUserBirthdayText;
    @BindView(R.id.setting_user_birthday)
    RelativeLayout settingUserBirthday;
    @BindView(R.id.setting_user_telephone_text)
    TextView settingUserTelephoneText;
    @BindView(R.id.setting_user_telephone)
    RelativeLayout settingUserTelephone;
    @BindView(R.id.titleview)
    DTitleView titleview;
    /**
     * Replaced by each picker result and holds only the media from the latest result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Profile from the "MYINFO" extra; it stays null if that extra is missing.
     */
    private GetPatientDetialResponse response;
    /**
     * Read again from the cache on every head-image update, not kept from earlier calls.
     */
    private OSSTokenResponse ossTokenResponse;
    private ACache acacheManager;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Nickname at entry. The back check compares the edit text against it and treats null as "".
     */
    private String Name;
    /**
     * Phone at entry, compared the same way as Name.
     */
    private String iphone;

    private String headUrl;
    private String headNickName;

    /**
     * Asks whether to save the basic info. OK saves the current nickname text, and the screen then
     * closes only when that request reaches onResult; an empty nickname just shows a toast and
     * keeps the screen open. Cancel closes without saving.
     */
    public void tipDialog() {
        FragmentManager fm = getSupportFragmentManager();
        TipDialogFragment
                .newInstance("是否保存基本信息", new TipDialogFragment.TipButtonListener() {
                    @Override
                    public void onClickOk() {
                        Log.e("ddd2", iphone + ",,," + settingUserTelephoneText.getText().toString() + ",,," + Name + "mmm" + settingUserGenderText.getText().toString());
                        saveNickName(settingUserGenderText.getText().toString());
                    }

                    @Override
                    public void onCancle() {
                        finish();
                    }
                })
                .show(fm, "tipmsg");
    }

    /**
     * Rejects a null or empty nickname before any request is sent. The parameter hides the field
     * of the same name, so the field is not changed. Only onResult is overridden, so the toast and
     * finish happen on that path alone.
     */
    public void saveNickName(String headNickName) {
        if (TextUtils.isEmpty(headNickName)) {
            SystemUtils.shortToast(this, "昵称不能为空");
            return;
        }
        UpdatePatientNickNameAction updatePatientNickNameAction = new UpdatePatientNickNameAction();
        updatePatientNickNameAction.setNickName(headNickName);
        // The callback also receives the action as Gson JSON. The first argument is null here,
        // while the head-image request passes the activity.
        HttpManager.getInstance().asyncPost(null, updatePatientNickNameAction, new BaseCallBack<Object>(new Gson().toJson(updatePatientNickNameAction)) {
            @Override
            public void onResult(Object response, String message, int requestCode) {
                SystemUtils.shortToast(MyInfoActivity.this, "保存基本信息成功");
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must follow setContentView, because every listener below uses the bound fields.
        setContentView(R.layout.activity_my_info2);
        ButterKnife.bind(this);
        // OSS is set up here, before any picked image can reach the upload in onActivityResult.
        UploadManager.initALiOSS(this);
        pictureManager = PictureManager.getPictureManager();
        // Tapping the avatar row shows PictureManager's picture menu, called with the argument 1;
        // picker results are handled in onActivityResult.
        settingUserIcon.setOnClickListener(view -> pictureManager.showMeneu(MyInfoActivity.this, getSupportFragmentManager(), 1));
        // If the "MYINFO" extra is missing, response is null and the NullPointerException is
        // swallowed. The fields then stay empty and Name and iphone stay null, which the back
        // check treats as "".
        try {
            response = (GetPatientDetialResponse) getIntent().getSerializableExtra("MYINFO");
            settingUserTelephoneText.setText(response.getMobinePhone());
            settingUserGenderText.setText(response.getNickName());
            Name = response.getNickName();
            iphone = response.getMobinePhone();
            headUrl = response.getHeadImageUrl();
            GlideUtils.loadCircleCropImage(this, headUrl, settingUserIconImage, R.mipmap.defaultlogo);
        } catch (Exception e) {
        }


//编辑框设置监听
        settingUserGenderText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is taken on every touch, and returning false still lets the EditText
                // handle the touch itself.
                settingUserGenderText.requestFocus();
                settingUserGenderText.setSelection(settingUserGenderText.getText().length());//将光标至于最后
                return false;
            }
        });

        //编辑框的完成事件监听
        settingUserGenderText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the keyboard action to its default handling.
                return false;
            }
        });
        titleview.setBackListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("ddd", iphone + ",,," + settingUserTelephoneText.getText().toString() + ",,," + Name + "mmm" + settingUserGenderText.getText().toString());

                // The non-short-circuit | evaluates both sides, but the result is the same as with
                // ||. Example: iphone null and phone text "" count as equal, while Name "abc" and
                // text "abcd" differ, so the dialog opens. If both are unchanged, the screen just
                // finishes.
                if ((!TextUtils.equals(iphone == null ? "" : iphone, settingUserTelephoneText.getText().toString())) | (!TextUtils.equals(Name == null ? "" : Name, settingUserGenderText.getText().toString()))) {
                    tipDialog();
                } else {
                    finish();
                }

            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves directly, without the confirm dialog.
                saveNickName(settingUserGenderText.getText().toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request codes 188 and 2 read the picker result and upload the same way. They differ
            // only in the first argument given to UpdatePatientHeadImageAction.
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Each compressed item is uploaded on its own, and each success posts its own
                    // head-image update. Items that are not compressed are skipped.
                    for (LocalMedia media : selectList) {
                        if (media.isCompressed()) {
                            String fileName = pictureManager.getFileName(media.getCompressPath(), media);
                            Logger.e("UUID.randomUUID()" + UUID.randomUUID());
                            Logger.e("fileName" + fileName);
                            Logger.e("media.getCompressPath()" + media.getCompressPath());
                            Logger.e("media.getPath()" + media.getPath());
                            // "MYINFOSS" must match the key UpdatePatientHeadImageAction reads the
                            // cached token from, so the two must change together.
                            UploadManager.getUploadManager().uploadImage("MYINFOSS", fileName, media.getCompressPath(), new UploadManager.OnResultListener() {
                                @Override
                                public void getSSTokenError(String errorMsg) {
                                    // A token failure is only logged, and the user sees no
                                    // message.
                                    Logger.e("获取ststoken失败，请重试");
                                }

                                @Override
                                public void getSSTokenSuccess() {

                                }

                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result, String name, String uploadNamePath) {
                                    Log.e("Rfreeconultation", "myinfo---" + name);
                                    {
                                        // Shows the local compressed file rather than the uploaded
                                        // copy.
                                        GlideUtils.loadCircleCropImage(MyInfoActivity.this, media.getCompressPath(), settingUserIconImage, R.mipmap.defaultlogo);
                                        // The cache is cleared before the head-image request is
                                        // posted. That request sends the callback's uploadNamePath
                                        // as the file name and name as the file URL.
                                        afterUpload();
                                        //name是上传阿里云的名字
                                        UpdatePatientHeadImageAction(uploadNamePath, name);
                                    }
                                }

                                @Override
                                public void onError(ClientException clientExcepion, ServiceException serviceException) {
                                    // A failed upload shows a toast, and no head-image request is
                                    // sent for that item.
                                    SystemUtils.shortToast(MyInfoActivity.this, "本次上传失败，请稍后重试");
                                }

                                @Override
                                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                                }
                            });
                        }
                    }
                    break;
                case 2:
                    // Same flow as request code 188.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        if (media.isCompressed()) {
                            String fileName = pictureManager.getFileName(media.getCompressPath(), media);
                            Logger.e("UUID.randomUUID()" + UUID.randomUUID());
                            Logger.e("fileName" + fileName);
                            Logger.e("media.getCompressPath()" + media.getCompressPath());
                            Logger.e("media.getPath()" + media.getPath());
                            UploadManager.getUploadManager().uploadImage("MYINFOSS", fileName, media.getCompressPath(), new UploadManager.OnResultListener() {
                                @Override
                                public void getSSTokenError(String errorMsg) {
                                    Logger.e("获取ststoken失败，请重试");
                                }

                                @Override
                                public void getSSTokenSuccess() {

                                }

                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result, String name, String uploadNamePath) {
                                    Log.e("Rfreeconultation", "myinfo---" + name);
                                    {
                                        GlideUtils.loadCircleCropImage(MyInfoActivity.this, media.getCompressPath(), settingUserIconImage, R.mipmap.defaultlogo);
                                        afterUpload();

                                        // Here the picker-derived fileName, not the callback's
                                        // uploadNamePath, is sent as the file name.
                                        UpdatePatientHeadImageAction(fileName, name);
                                    }
                                }

                                @Override
                                public void onError(ClientException clientExcepion, ServiceException serviceException) {
                                    SystemUtils.shortToast(MyInfoActivity.this, "本次上传失败，请稍后重试");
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

    }

    /**
     * Builds the head-image update from the cached OSS token and the uploaded file's name and URL,
     * then posts it with the activity as context and toasts whatever message comes back. ACache is
     * fetched once and reused. The token must already be stored under "MYINFOSS", because its
     * getters are called without a check.
     */
    public void UpdatePatientHeadImageAction(String fileName, String fileurl) {
        if (acacheManager == null) {
            acacheManager = ACache.get(MyInfoActivity.this);
        }
        if (acacheManager != null) {
            ossTokenResponse = (OSSTokenResponse) acacheManager.getAsObject("MYINFOSS");
        }
        UpdatePatientHeadImageAction updatePatientHeadImageAction = new UpdatePatientHeadImageAction();
        updatePatientHeadImageAction.setAliyunOSSAccessPolicy(ossTokenResponse.getAccessPolicy());
        updatePatientHeadImageAction.setAliyunOSSFileUrl(fileurl);
        updatePatientHeadImageAction.setAliyunOSSFileName(fileName);
        updatePatientHeadImageAction.setTargetPlatform(ossTokenResponse.getTargetPlatform());
        HttpManager.getInstance().asyncPost(MyInfoActivity.this, updatePatientHeadImageAction, new BaseCallBack<Object>(new Gson().toJson(updatePatientHeadImageAction)) {
            @Override
            public void onResult(Object result, String message, int requestCode) {

                SystemUtils.shortToast(MyInfoActivity.this, message);


            }
        });

    }

    /**
     * Asks for write-storage permission on each call. If it is granted, the picker's cache folder
     * is deleted; if not, a permission toast is shown. Because it runs after every successful
     * upload, picking several images runs it once per image.
     */
    @Override
    protected void afterUpload() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // 清空图片缓存，包括裁剪、压缩后的图片 注意:必须要在上传完成后调用 必须要获取权限
                    PictureFileUtils.deleteCacheDirFile(MyInfoActivity.this);
                } else {
                    Toast.makeText(MyInfoActivity.this,
                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }

            // Errors from the permission request are ignored.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
