/*
 * Lets a logged-in user submit a free consultation question with up to nine camera photos
 * attached. It shows the stored user's name, gender and age, keeps the chosen photos in a static
 * list that the grid adapter and grid helper share, and adds camera results to that list in
 * onActivityResult. On submit, each photo is uploaded on its own; the upload callbacks collect the
 * returned names and, once all have arrived or a time limit has passed, call submitConsult.
 * submitConsult posts the question with the names joined into one field, and on success it opens
 * the detail screen with the returned consultation id. EventBus registration in initViews is
 * paired with unregistration in onDestroy, and while registered, a profile event reloads the
 * displayed user.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridAdapter;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridHelper;
import com.ZALDEZA.USUNCloud.loadimages.ImageItem;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.AppUtils;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ActionSheetMenu;
import com.ZALDEZA.USUNCloud.utils.ImagePickUtils;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InheritanceFreeActivity extends BaseActivity implements View.OnClickListener{


    @Bind(R.id.home_inheritance_name)
    TextView home_inheritance_name;

    @Bind(R.id.home_inheritance_input)
    EditText home_inheritance_input;

    @Bind(R.id.doctor_image_working)
    ImageView doctor_image_working;

    @Bind(R.id.gridview)
    HomeGridView mGridView;

    private ImageGridAdapter imageAdapter;

    /**
     * Static, so the list outlives this activity instance; onDestroy clears it so photos do not
     * carry over to the next screen, and onActivityResult keeps it at nine items or fewer.
     */
    public static List<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Holds the path returned by takePhoto until the camera result comes back in onActivityResult;
     * it is static, so it is kept across activity instances in the same process.
     */
    public static String pendingPhotoPath = "";

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null until initData has run; the refresh lets photos added to the shared
        // list in onActivityResult show up when the screen returns.
        if (imageAdapter != null){
            imageAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_home_inheritance;
    }


    @Override
    protected void initViews() {

        // Without this registration getPeopleInfo receives no events; it is undone in onDestroy.
        EventBusUtil.register(this);
        home_inheritance_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The analytics event fires each time the question box gains focus, not just the
                // first time.
                if (hasFocus){
                    StatUtils.logEvent("usun_FreeConsult_Question");
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // The list is cleared after unregistering, so no event handler runs against the emptied
        // list.
        selectedImages.clear();
    }

    /**
     * Runs on the main thread because showUserInfo writes to a view; any string other than the one
     * profile event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPeopleInfo(String str){
        if ("content://usun.app.y3861.com.selfinfo".equals(str)){
            userInfo = UserInfoDao.getFirstUserInfo();
            if (userInfo != null){
                showUserInfo();
            }
        }
    }


    @Override
    protected void initData() {
        userInfo = UserInfoDao.getFirstUserInfo();
        if (userInfo != null){
            showUserInfo();
        }

        // The adapter and the grid helper receive the same list instance, so items added later
        // show up after notifyDataSetChanged.
        imageAdapter = new ImageGridAdapter(this, selectedImages);
        mGridView.setAdapter(imageAdapter);

        ImageGridHelper.setupGrid(this, mGridView, selectedImages, 5);

    }

    private void showUserInfo() {

        // The age shown is the year count since Birthday, not the date itself.
        String birthday = String.valueOf(DateUtils.getYearsSince(userInfo.Birthday));
        String gender = userInfo.Gender;
        String sex;
        // Only the two accepted gender values are shown; any other value, null included, becomes
        // empty. For example, name A, null gender and 30 years give "A  30", with two spaces.
        if ("男".equals(gender) || "女".equals(gender)){
            sex = gender;
        } else {
            sex = "";
        }
        home_inheritance_name.setText(userInfo.UserName +" "+ sex + " "+ birthday);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onActivityPause(this);
    }

    @OnClick({R.id.home_inheritance_btn,R.id.doctor_image_working, R.id.home_inheritance_all, R.id.home_inheritance_rl})
    @Override
    public void onClick(View v) {

        // This value is used only by the photo case; the submit case reads the flag again itself.
        Boolean login = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");

        switch (v.getId()){
            case R.id.home_inheritance_btn:  //提交


                StatUtils.logEvent("usun_FreeConsult_QuestionBtn");
                // Trimmed so that a question made only of whitespace counts as empty at the
                // isEmpty check.
                String inhertance_input = home_inheritance_input.getText().toString().trim();

                // The checks run in this order: network, login, complete profile, non-empty
                // question. The first check that fails shows its message and returns, so later
                // checks do not run.
                if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                    ToastUtils.showNetErrorToast();
                    return;
                }

                if (!SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login")){
                    ToastUtils.showLoginFirstToastDefault();
                    Intent intent = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    return;
                }

                // A profile counts as complete when the user, name and birthday are non-null and
                // the gender is one of the two accepted values; this is the same test showUserInfo
                // uses for display.
                if (userInfo == null || userInfo.UserName == null
                        || (!"男".equals(userInfo.Gender) && !"女".equals(userInfo.Gender))
                        || userInfo.Birthday == null){
                    ToastUtils.showToastText("请完善个人基本信息");
                    Intent intent1 = new Intent(ResourceUtils.getAppContext(),InheritanceUpadataSelfActivity.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    return;
                }

                if (TextUtils.isEmpty(inhertance_input)){
                    SVProgressHUD.showErrorWithStatus(this,"请输入咨询问题");
                    return;
                }

                // uploadImage compares each callback's time against this value for its ten-second
                // cutoff, so it has to be set before any upload starts.
                startTime = AppUtils.currentTimeMillis();
                SVProgressHUD.showWithStatus(this,"提交中...");

                // With photos, the URL list and the submitted flag are reset and one upload starts
                // per photo, and submitConsult is later called from an upload callback. Without
                // photos, the question is submitted at once with an empty Imgs value.
                if (selectedImages.size()!=0){
                    uploadedImageUrls.clear();
                    consultSubmitted = false;
                    for (int i = 0; i< selectedImages.size(); i++) {
                        String photoPath = selectedImages.get(i).imagePath;
                        uploadImage(photoPath);
                    }
                } else {
                    submitConsult();
                }

                break;
            case R.id.doctor_image_working:  //照片

                // The picker opens only for a logged-in user; otherwise the login screen opens.
                if (login){

                    showPhotoPicker();
                }else {
                    ToastUtils.showLoginFirstToast(this);

                    Intent intent2 = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                    startActivity(intent2);
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }
                break;
            case R.id.home_inheritance_all:
                Intent intent2 = new Intent(ResourceUtils.getAppContext(),InheritanceAllActivity.class);
                startActivity(intent2);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);

                break;
            case R.id.home_inheritance_rl:  //修改个人信息

                StatUtils.logEvent("usun_FreeConsult_PerfectInfo");

                Intent intent3 = new Intent(ResourceUtils.getAppContext(),InheritanceUpadataSelfActivity.class);
                startActivity(intent3);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
        }
    }

    /**
     * Joins the uploaded names with "|" and no trailing separator: ["a","b","c"] gives "a|b|c",
     * one name gives just that name, and none gives "". It does nothing if userInfo is null. The
     * question is read again here, so text edited while photos were uploading is what gets sent.
     */
    private void submitConsult() {

        if (userInfo != null){
            String url = "";
            for (int i = 0; i < uploadedImageUrls.size(); i++) {
                if (uploadedImageUrls.size()-1 != i){
                    url += uploadedImageUrls.get(i)+"|";
                }else {
                    url += uploadedImageUrls.get(i);
                }
            }

            String inhertance_input = home_inheritance_input.getText().toString().trim();

            // IsFree is always "1" here, and the consultation is tied to the stored user's Id.
            FormBody formBody = new FormBody.Builder()
                    .add("Contents", inhertance_input)
                    .add("Titles", "")
                    .add("Imgs", url)
                    .add("IsFree", "1")
                    .add("DisConsultedUserID", ""+userInfo.Id)
                    .build();

            ApiUtils.post(this, "addDisConsultedInfo", formBody, false, new ApiCallback<String>(new TypeToken<ApiResult<String>>(){}.getType(), true) {

                @Override
                protected void onSuccess(int code, String msg, String s) {
                    handleSubmitSuccess(code, msg, s);
                }

                // Dismisses the progress HUD shown at submit and passes the returned id under
                // "inhertance_disconsultedid", the same extra key InheritanceGoodActiviity reads.
                protected void handleSubmitSuccess(int code, String msg, String disConsultedID) {
                    SVProgressHUD.dismiss(InheritanceFreeActivity.this);
                    ToastUtils.showToastText(getResources().getString(R.string.comment_success));
                    Intent intent = new Intent(ResourceUtils.getAppContext(),PatientTalkDoctorDetailActivity.class);
                    intent.putExtra("inhertance_disconsultedid",disConsultedID);
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }

                @Override
                protected void onFail(int code, String msg) {
                    // Replaces the "submitting" HUD with the server's error message.
                    SVProgressHUD.showErrorWithStatus(InheritanceFreeActivity.this, msg);
                }
            });

        }
    }



    /**
     * Filled in the order the upload callbacks arrive, which need not match the order of
     * selectedImages.
     */
    public ArrayList<String> uploadedImageUrls = new ArrayList<>();
    private UserSelfInfo userInfo;
    private long startTime;
    /**
     * Makes sure only one of the several upload callbacks calls submitConsult.
     */
    private boolean consultSubmitted;

    private void uploadImage(String photoPath) {

        // The photo is compressed and saved by ImageUtils.compressAndSave before it is posted, so
        // the uploaded file is that output and not the original path.
        ApiUtils.postFile(this, "uploadPhoto", ImageUtils.compressAndSave(photoPath), new ApiCallback<ImageInfo>(new TypeToken<ApiResult<ImageInfo>>(){}.getType(), false) {
            @Override
            protected void onSuccess(int code, String msg, ImageInfo imageInfo) {
                handleUploadSuccess(code, msg, imageInfo);
            }

            protected void handleUploadSuccess(int code, String msg, ImageInfo imageInfo) {

                // FileName2 is used when present, and FileName is the fallback.
                String fileName2 = imageInfo.FileName2;
                if (fileName2 == null) {
                    fileName2 = imageInfo.FileName;
                }
                uploadedImageUrls.add(fileName2); //将照片上传返回的 url 存放到 uploadedImageUrls 集合当中

                long currentTime = AppUtils.currentTimeMillis();
                // Submits once every selected image has a URL, or on the first upload success that
                // arrives more than 10 s after the submit tap. In the second case, only the URLs
                // received so far are sent.
                if (!consultSubmitted && (uploadedImageUrls.size() == selectedImages.size() || (currentTime - startTime) > 10000)){
                    // The flag is set before submitting so that later callbacks skip this branch.
                    // For example, with three photos and the first success at 11 s, Imgs carries
                    // one name and the other two callbacks find the flag already set.
                    consultSubmitted = true;
                    submitConsult();
                }

            }

            @Override
            protected void onFail(int code, final String msg) {
                // The HUD is a UI operation, so it is posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(InheritanceFreeActivity.this, msg);
                    }
                });
            }
        });
    }

    private void showPhotoPicker() {
        // The sheet lists two items: index 1 starts the camera and keeps the returned path for
        // onActivityResult, and index 2 opens the gallery.
        new ActionSheetMenu(this, getString(R.string.take_photo), getString(R.string.select_from_local)) {
            @Override
            protected void onItemSelected(int which, String text) {
                switch (which) {
                    case 1:
                        pendingPhotoPath = ImagePickUtils.takePhoto(InheritanceFreeActivity.this);
                        break;
                    case 2:
                        ImagePickUtils.openGallery(InheritanceFreeActivity.this);
                        break;
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ImagePickUtils.REQUEST_CODE_CAMERA:
                // Only the camera's request code is handled. A new image is added only while there are fewer
                // than 9, the result is RESULT_OK and a pending path is set.
                if (selectedImages.size() < 9 && resultCode == Activity.RESULT_OK) {
                    // An empty path means takePhoto gave no file, so nothing is added.
                    if (!TextUtils.isEmpty(pendingPhotoPath)) {
                        ImageItem item = new ImageItem();
                        item.imagePath = pendingPhotoPath;
                        selectedImages.add(item);
                    }
                }
                break;
        }
    }

}
