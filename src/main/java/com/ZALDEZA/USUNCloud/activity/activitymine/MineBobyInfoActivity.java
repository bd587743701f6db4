/*
 * Edits an existing baby profile (name, birthday, sex and photo) passed in through the launching
 * intent, and saves it to the server. initData reads the bean, and fillBabyInfo fills the views
 * and sets babyId and babySex; the pickers then change the shown text and babySex. Saving builds a
 * form from the views and that state, clears and resyncs the local baby, user and health stores,
 * posts a refresh event and closes. For the photo, the action sheet either stores a camera path or
 * opens the gallery; onActivityResult shows a circular preview, and uploadPhoto sends the
 * compressed file before updateBabyIcon links the returned file name to babyId.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BobyInfo;
import com.ZALDEZA.USUNCloud.bean.ImageInfo;
import com.ZALDEZA.USUNCloud.dao.BabyDao;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.dialog.DatePickerView;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ActionSheetMenu;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.ImagePickUtils;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;

import okhttp3.FormBody;

public class MineBobyInfoActivity extends BaseActivity {
    @Bind(R.id.boby_info_name)
    EditText bobyInfoName;
    @Bind(R.id.boby_info_birthday)
    TextView bobyInfoBirthday;
    @Bind(R.id.boby_info_sex)
    TextView bobyInfoSex;
    @Bind(R.id.boby_info_birthday_rl)
    RelativeLayout bobyInfoBirthdayRl;
    @Bind(R.id.bobyinfo_save)
    TextView bobyinfoSave;
    @Bind(R.id.boby_info_sex_rl)
    RelativeLayout bobyInfoSexRl;
    @Bind(R.id.setting_user_icon_image)
    ImageView setting_user_icon_image;

    /**
     * Set before the camera opens or from the gallery result; uploadPhoto sends nothing while it
     * is null or empty.
     */
    private String photoPath = "";
    private DatePickerView pickerDialog;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private long startMillis;
    private long birthdayMillis;
    /**
     * Null when the intent carries no bean; then the fields stay empty and save clicks do nothing.
     */
    private BobyInfo.UserBabyListBean userBabyInfo;
    /**
     * 0 means 小王子 and 1 means 小公主, as in fillBabyInfo and showSexPicker; sent as BabySex.
     */
    private int babySex;
    private int babyId;
    private int pregnancy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_boby_info;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
         // The bean arrives under the key "userBabyListBean" and is cast to the list bean type.
         userBabyInfo = (BobyInfo.UserBabyListBean) getIntent().getSerializableExtra("userBabyListBean");
        if(userBabyInfo !=null){
           fillBabyInfo();
        }
    }

    /**
     * 内容渲染到页面
     */
    private void fillBabyInfo() {
        // The record id is kept so both the profile save and the icon update target this baby.
        babyId = userBabyInfo.Id;
        this.babySex = userBabyInfo.BabySex;
        bobyInfoName.setText(userBabyInfo.BabyName);
        // Puts the cursor after the last character of the loaded name.
        bobyInfoName.setSelection(userBabyInfo.BabyName.length());
        String birthday = userBabyInfo.BabyBirthday;
        if (birthday != null && !TextUtils.isEmpty(birthday)) {
            // The stored birthday is reformatted to yyyy-MM-dd for display, and that shown text is
            // what saveBabyInfo sends back.
            String showBirthday = DateUtils.formatDateString(birthday, "yyyy-MM-dd");
            bobyInfoBirthday.setText(showBirthday);
        }
        if (userBabyInfo.Icon != null) {
            ImageLoader.loadImageWithCircle(userBabyInfo.Icon, R.mipmap.boby_icon, setting_user_icon_image, 360, 0);
        }
        // This local label shadows the babySex field; any sex value other than 0 or 1 leaves the
        // label empty.
        String babySex = "";
        if (userBabyInfo.BabySex == 0) {
            babySex = "小王子";
        } else if (userBabyInfo.BabySex == 1) {
            babySex = "小公主";
        }
        bobyInfoSex.setText(babySex);
    }


    /**
     * 点击完成按钮
     */
    private void saveBabyInfo(final String isDefault) {
        // Empty name or birthday shows an info HUD and returns before any request is built.
        String babyName = bobyInfoName.getText().toString().trim();
        if (TextUtils.isEmpty(babyName)) {
            SVProgressHUD.showInfoWithStatus(this, "宝宝名字不能为空");
            return;
        }
        // Read from the TextView, so it holds whatever the date picker or fillBabyInfo last wrote
        // there.
        String babyBirthday = bobyInfoBirthday.getText().toString().trim();
        if (TextUtils.isEmpty(babyBirthday)) {
            SVProgressHUD.showInfoWithStatus(this, "宝宝生日不能为空");
            return;
        }

        // Numbers become strings by concatenation, so babyId 12 and babySex 1 are sent as "12" and
        // "1"; isDefault is the bean's value passed through unchanged.
        FormBody formBody = new FormBody.Builder()
                .add("Id", babyId + "")
                .add("BabyName", babyName)
                .add("BabyBirthday", babyBirthday)
                .add("BabySex", babySex + "")
                .add("Isdefault", isDefault)
                .add("Pregnancy", pregnancy + "")
                .build();

        ApiUtils.post(this, "updateUserBabyInfo", formBody, true, new ApiCallback(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                handleSaveResult(code, msg, (String) data);
            }

            protected void handleSaveResult(int code, String msg, String data) {
                //清空上次改变的数据
                BabyDao.deleteAllBabies();
                UserInfoDao.deleteAllUserInfo();
                DbManager.deleteAllHealthInfo();
                BabyDao.syncBabies();
                UserInfoDao.syncUserInfo();
                DbManager.syncHealthInfo();
                //发送通知刷新宝宝列表
                EventBusUtil.post("content://usun.app.y3861.com.boby_photo_add");
                ToastUtils.showToastText(getResources().getString(R.string.save_sucess));
                // overridePendingTransition follows finish so the pre_in and pre_out animations
                // apply to this close.
                finish();
                overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
            }

            @Override
            protected void onFail(int code, final String message) {
                // The HUD touches views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(MineBobyInfoActivity.this, message);
                    }
                });
            }
        });
    }


    @OnClick({R.id.setting_user_icon, R.id.boby_info_birthday_rl, R.id.bobyinfo_save, R.id.boby_info_sex_rl,R.id.boby_info_name})
    public void onClick(View view) {
        // A tap on boby_info_name matches no case and falls through to default, doing nothing.
        switch (view.getId()) {
            case R.id.bobyinfo_save:
                // Saving needs the loaded bean, because its Isdefault value is sent with the form.
                if(userBabyInfo !=null){
                    saveBabyInfo(userBabyInfo.Isdefault);
                }
                break;
            case R.id.setting_user_icon:
                showPhotoPicker();
                break;
            case R.id.boby_info_birthday_rl:
                // The picker is given the birthday TextView that saveBabyInfo later reads, along
                // with 0L and SystemUtils.now().
                PickerDialogs.showDatePickerDialog(this, bobyInfoBirthday, "请选择生日", 0L, SystemUtils.now(), getString(R.string.select_time_make_sure));
                break;
            case R.id.boby_info_sex_rl:
                showSexPicker();
                break;

            default:
                break;
        }
    }

    /**
     * Runs only with a picked path; the image is compressed to a new file and that file is posted
     * with an ImageInfo result type.
     */
    private void uploadPhoto() {
        if (photoPath != null && !TextUtils.isEmpty(photoPath)) {
            String iconPath = ImageUtils.compressAndSave(photoPath);
            ApiUtils.postFile(this, "uploadPhoto", iconPath, new ApiCallback(new TypeToken<ApiResult<ImageInfo>>() {
            }.getType(), false) {
                @Override
                protected void onSuccess(int code, String msg, Object data) {
                    handleUploadResult(code, msg, (ImageInfo) data);
                }
                protected void handleUploadResult(int code, String msg, ImageInfo data) {
                    // Takes FileName2 and falls back to FileName only when FileName2 is null.
                    String avatar = data.FileName2;
                    if (avatar == null) {
                        avatar = data.FileName;
                    }
                    // A second request is needed to attach the uploaded file name to this baby's
                    // record.
                    updateBabyIcon(avatar);
                }
                @Override
                protected void onFail(int code, final String message) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // An upload failure shows an info HUD, while save and icon-update
                            // failures use the error style.
                            SVProgressHUD.showInfoWithStatus(MineBobyInfoActivity.this, message);
                        }
                    });
                }
            });
        }
    }


    private void updateBabyIcon(String avatar) {
        // Sends the uploaded file name as icon together with the baby's Id.
        FormBody formBody = new FormBody.Builder().add("icon", avatar).add("Id", babyId + "").build();
        ApiUtils.post(this, "updateUser_BabyIcon", formBody, true, new ApiCallback(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                handleIconResult(code, msg, (String) data);
            }

            protected void handleIconResult(int code, String msg, String data) {
                // Success only shows a HUD; the activity stays open and the preview is already
                // set.
                SVProgressHUD.showSuccessWithStatus(MineBobyInfoActivity.this, "宝宝头像设置成功");
            }
            @Override
            protected void onFail(int code, final String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(MineBobyInfoActivity.this, message);
                    }
                });
            }
        });
    }


    /**
     * 拍照获取图片
     */
    private void showPhotoPicker() {
        // The cases below use 1 for the first item, taking a photo, and 2 for the second, picking
        // from the gallery.
        new ActionSheetMenu(MineBobyInfoActivity.this, getString(R.string.take_photo), getString(R.string.select_from_local)) {
            @Override
            protected void onItemSelected(int which, String item) {
                switch (which) {
                    case 1:
                        // The target path is stored before the camera returns, so the camera
                        // result branch can decode the file from it.
                        photoPath = ImagePickUtils.takePhoto(MineBobyInfoActivity.this);
                        break;
                    case 2:
                        ImagePickUtils.openGallery(MineBobyInfoActivity.this);
                        break;
                }
            }
        };
    }

    /**
     * 选择宝宝性别
     */
    private void showSexPicker() {
        new ActionSheetMenu(MineBobyInfoActivity.this, "小王子", "小公主") {
            @Override
            protected void onItemSelected(int which, String item) {
                // The label shows the chosen item while which maps it to the code: item 1 gives
                // babySex 0 and item 2 gives babySex 1.
                bobyInfoSex.setText(item);
                switch (which) {
                    case 1:
                        babySex = 0;
                        break;
                    case 2:
                        babySex = 1;
                        break;
                }
            }
        };
    }


    //获取从相册或照相机获取的图片路径
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //相册
        if (requestCode == ImagePickUtils.REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            photoPath = ImagePickUtils.getPickedImagePath(requestCode, data, this);
            Bitmap bitmapGallery = null;
            if (null != bitmapGallery) {
                bitmapGallery.recycle();
                bitmapGallery = null;
            }
            // decodeFile yields null for an unreadable file; the preview is then skipped, but the
            // upload is still attempted.
            bitmapGallery = BitmapFactory.decodeFile(photoPath);
            if (bitmapGallery != null) {
                //圆形裁圖
                Bitmap cirBitmap = ImageUtils.toCircleBitmap(bitmapGallery);
                //显示图片
                setting_user_icon_image.setImageBitmap(cirBitmap);
            }
            uploadPhoto();
            //拍照
        }
        // The camera branch does not read data, because the photo was written to the photoPath set
        // when the camera was launched.
        if (requestCode == ImagePickUtils.REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            Bitmap bitmapCamera = null;
            if (photoPath != null) {
                bitmapCamera = BitmapFactory.decodeFile(photoPath);
                if (bitmapCamera != null) {
                    //圆形裁圖
                    Bitmap cirBitmapCamera = ImageUtils.toCircleBitmap(bitmapCamera);
                    //显示图片
                    setting_user_icon_image.setImageBitmap(cirBitmapCamera);
                }
            }
            // Uploads even when the preview could not be decoded; uploadPhoto itself skips an
            // empty path.
            uploadPhoto();
        }
    }


}
