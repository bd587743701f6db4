/*
 * Lets the user review and edit profile details on the asset inheritance screen. initData loads
 * the first stored UserSelfInfo and fills the text and avatar views, and onClick opens editors for
 * name, gender and birthday that write straight into those views. Saving checks the network,
 * starts an avatar upload when localIconPath is set, and then, after a short background pause,
 * runs saveUserInfo on the UI thread to validate the view texts and post them as a form. On
 * success the local user and health records are cleared and resynced, an event is posted and the
 * screen closes.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineUserNameActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.ImageInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ActionSheetMenu;
import com.ZALDEZA.USUNCloud.utils.AppConfig;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ImagePickUtils;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 资产继承-信息修改
 */

public class InheritanceUpadataSelfActivity extends BaseActivity  implements View.OnClickListener {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.setting_user_petname_text)
    TextView setting_user_petname_text;
    @Bind(R.id.setting_user_name_text)
    TextView setting_user_name_text;
    @Bind(R.id.setting_user_gender_text)
    TextView setting_user_gender_text;
    @Bind(R.id.setting_user_birthday_text)
    TextView setting_user_birthday_text;
    @Bind(R.id.setting_user_telephone_text)
    TextView setting_user_telephone_text;
    @Bind(R.id.setting_user_email_text)
    TextView setting_user_email_text;
    @Bind(R.id.setting_user_icon_image)
    ImageView setting_user_icon_image;

    /**
     * Used as the request code when starting the name editor; onActivityResult picks its branch
     * from the result code, which it compares with requestPetName and requestUserName.
     */
    public final int noRequest= 0;
    public final int requestPetName= 100;
    public final int requestUserName= 101;


    /**
     * The first stored profile; when it is null, initData leaves the views as the layout defines
     * them.
     */
    private UserSelfInfo userInfo;
    private String userName;
    /**
     * Server-side avatar file name, taken from the stored icon URL or from a successful upload.
     */
    private String iconPath= "";
    /**
     * Path of a newly picked or photographed image; when it is empty, save skips the upload.
     */
    private String localIconPath= "";



    @Override
    public int getLayoutId() {
        return R.layout.activity_home_inheritance_self_update;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        iconPath= "";
    }

    @Override
    protected void initViews() {

    }
    @Override
    protected void initData() {
        // Only a stored profile fills the views; with none, every field starts blank.
        userInfo = UserInfoDao.getFirstUserInfo();
        if (userInfo != null) {
            showUserInfo();
        }
    }

    private void showUserInfo() {
        if (userInfo != null) {
            // Only a non-empty Icon triggers the circular image load and sets iconPath; otherwise
            // the layout's image stays.
            if (userInfo.Icon != null && !"".equals(userInfo.Icon)) {
                ImageLoader.loadImageWithCircle(userInfo.Icon,R.mipmap.mine_icon,setting_user_icon_image,360,0);
                // Strips a fixed upload prefix so only the relative file name remains; an Icon
                // without that prefix is kept whole.
                iconPath = userInfo.Icon.replace("http://img.example/upload/","");
            }
            userName= userInfo.UserName;
            setTextOrEmpty(setting_user_petname_text,userInfo.NickName);
            setTextOrEmpty(setting_user_name_text,userInfo.UserName);
            setTextOrEmpty(setting_user_telephone_text,userInfo.Mobile);
            setTextOrEmpty(setting_user_email_text,userInfo.Tel);
            setTextOrEmpty(setting_user_gender_text,userInfo.Gender);
            if (userInfo.Birthday!= null && !TextUtils.isEmpty(userInfo.Birthday)) {
                // The birthday is reformatted as yyyy-MM-dd, and this view text is what
                // saveUserInfo later sends.
                String birthdayText = DateUtils.formatDateString(userInfo.Birthday, "yyyy-MM-dd");
                setting_user_birthday_text.setText(birthdayText);
            }
            title.setText("完善信息");
        }
    }

    /**
     * A null value becomes an empty string, so the view never keeps text from an earlier fill.
     */
    private void setTextOrEmpty(TextView component, String text) {
        if (text != null) {
            component.setText(text);
        } else {
            component.setText("");
        }
    }

    @OnClick({R.id.setting_user_name, R.id.setting_user_gender, R.id.setting_user_birthday, R.id.mine_selfinfo_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_user_name:
                Intent intetUserName = new Intent(ResourceUtils.getAppContext(), MineUserNameActivity.class);
                // The current trimmed name is passed as an extra so the editor starts from it; the
                // edited value comes back through onActivityResult.
                intetUserName.putExtra("userName",setting_user_name_text.getText().toString().trim());
                startActivityForResult(intetUserName,noRequest);
                //1 第一个动画是即将进入的动画，第二个事件表示即将退出的动画。
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            case R.id.setting_user_gender:
                new ActionSheetMenu(InheritanceUpadataSelfActivity.this,getString(R.string.man),getString(R.string.woman)) {
                    @Override
                    protected void onItemSelected(int position, String text) {
                        // The chosen label goes directly into the gender view; nothing is saved
                        // until the save button is pressed.
                        setting_user_gender_text.setText(text);
                    }
                };
                break;
            case R.id.setting_user_birthday:
                // The picker writes its result into the birthday view and receives 0 and
                // SystemUtils.now() as its range.
                PickerDialogs.showDatePickerDialog(InheritanceUpadataSelfActivity.this, setting_user_birthday_text, "请选择生日", 0L, SystemUtils.now(), getString(R.string.select_time_make_sure));
                break;
            case R.id.mine_selfinfo_save:
                // When offline, a notice is shown and the method returns before the progress
                // indicator appears, so there is nothing to dismiss.
                if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                    SVProgressHUD.showInfoWithStatus(this,"网络异常，稍后重试...");
                    return;
                }
                SVProgressHUD.showWithStatus(InheritanceUpadataSelfActivity.this, getResources().getString(R.string.save_loding));
                // The upload runs only when a new local image exists; its success callback does
                // nothing except update iconPath.
                if (localIconPath != null && !TextUtils.isEmpty(localIconPath)) {
                    uploadAvatar();
                }
                // A background thread sleeps 400 ms and then hands saveUserInfo to the UI thread,
                // so the pause does not block the screen and saveUserInfo can read the views.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(400);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                saveUserInfo();
                            }
                        });
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    private  void saveUserInfo() {
        // Validation reads the views rather than userInfo, so picker edits are what get sent; each
        // failed check shows a notice and returns without sending a request.
        userName = setting_user_name_text.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            SVProgressHUD.showInfoWithStatus(this,"姓名不能为空");
            return;
        }
        String gender = setting_user_gender_text.getText().toString().trim();
        // A gender equal to the fixed "unknown" label counts as empty.
        if (TextUtils.isEmpty(gender) || "未知".equals(gender)) {
            SVProgressHUD.showInfoWithStatus(this,"性别不能为空");
            return;
        }
        String birthday = setting_user_birthday_text.getText().toString().trim();
        if (TextUtils.isEmpty(birthday)) {
            SVProgressHUD.showInfoWithStatus(this,"生日不能为空");
            return;
        }
        // The nickname comes from the loaded profile, not from the nickname view, and is an empty
        // string when there is no profile or no nickname.
        String petnName= "";
        if (userInfo!= null && userInfo.NickName!= null) {
            petnName= userInfo.NickName;
        }


        // The form carries the name, nickname, birthday text, current user id under push_token,
        // and gender.
        RequestBody updateuserinfo = new FormBody.Builder()
                .add("user_name",userName)
                .add("nick_name",petnName)
                .add("Birthday",birthday)
                .add("push_token",AppConfig.getCurrentUserId())
                .add("gender",gender)
                .build();

        ApiUtils.post(this, "updateUserInfo", updateuserinfo,false, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {}.getType(),true) {
            @Override
            protected void onSuccess(int code, String msg, String data) {
                // The local user and health tables are emptied and then resynced from the server
                // after the update succeeds.
                UserInfoDao.deleteAllUserInfo();
                DbManager.deleteAllHealthInfo();
                UserInfoDao.syncUserInfo();
                DbManager.syncHealthInfo();
                SVProgressHUD.showSuccessWithStatus(InheritanceUpadataSelfActivity.this,"保存成功");
                SystemClock.sleep(500);
                // Posts a fixed string event so subscribers can react to the profile change, then
                // closes with the back transition.
                EventBus.getDefault().post("content://usun.app.y3861.com.selfinfo");
                finish();
                overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
            }

            @Override
            protected void onFail(int code, String msg) {
                // The failure message is shown through runOnUiThread, so it is displayed on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(InheritanceUpadataSelfActivity.this, msg);
                    }
                });
            }
        });
    }

    private void uploadAvatar() {
        // Uploads the file at localIconPath; on success the returned FileName replaces iconPath,
        // and on failure the server message is shown as an info notice.
        ApiUtils.postFile(this, "uploadAvatar", localIconPath, new ApiCallback<ImageInfo>(new TypeToken<ApiResult<ImageInfo>>() {}.getType(), false) {

            @Override
            protected void onSuccess(int code, String msg, ImageInfo data) {
                iconPath = data.FileName;
            }

            @Override
            protected void onFail(int code, String msg) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(InheritanceUpadataSelfActivity.this, msg);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by result code: 100 reads inputPatName into the nickname view, and
        // 101 reads inputUserName into the name view. For example, an editor finishing with code
        // 101 and the extra "abc" sets the name view to abc.
        switch (resultCode) {
            case  requestPetName:
                String petName= data.getExtras().getString("inputPatName");
                setting_user_petname_text.setText(petName);
                break;
            case requestUserName:
                String userName= data.getExtras().getString("inputUserName");
                setting_user_name_text.setText(userName);
                break;
            default:
                break;
        }
        // 从相册选择图片返回，从返回的数据中获取图片路径
        if (requestCode == ImagePickUtils.REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            localIconPath = ImagePickUtils.getPickedImagePath(requestCode,data,this);
            Bitmap myBitmap = null;
            if (myBitmap != null) {
                myBitmap.recycle();
            }
            myBitmap = BitmapFactory.decodeFile(localIconPath);
            if (myBitmap != null) {
                Bitmap bitmap = ImageUtils.toCircleBitmap(myBitmap);
                setting_user_icon_image.setImageBitmap(bitmap);
            }
        }
        // 拍照返回
        if (requestCode == ImagePickUtils.REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            Bitmap myBitmap = null;
            if (localIconPath != null) {
                myBitmap = BitmapFactory.decodeFile(localIconPath);
            }
            if ( myBitmap != null) {
                Bitmap bitmap = ImageUtils.toCircleBitmap(myBitmap);
                setting_user_icon_image.setImageBitmap(bitmap);
            }
        }
    }

    private void showPhotoPicker() {
        // Position 1 stores the photo's target path in localIconPath for the camera branch to
        // decode; position 2 opens the gallery, whose result sets the path later; any other
        // position does nothing.
        new ActionSheetMenu(InheritanceUpadataSelfActivity.this, getString(R.string.take_photo), getString(R.string.select_from_local)) {

            @Override
            protected void onItemSelected(int position, String text) {
                switch (position) {
                    case 1:
                        localIconPath = ImagePickUtils.takePhoto(InheritanceUpadataSelfActivity.this);
                        break;
                    case 2:
                        ImagePickUtils.openGallery(InheritanceUpadataSelfActivity.this);
                        break;
                }
            }
        };
    }
}
