/*
 * Collects a paid consultation request for the doctor passed in the intent. The request combines
 * patient details from the first stored user record, an illness duration and pregnancy answer
 * picked from action sheets, free-text fields, and photos kept in the static imageItems list. On
 * submit, onClick checks network, login, patient details and each field in turn. It then either
 * uploads every photo through uploadImage, whose callbacks trigger submitConsult once, or calls
 * submitConsult directly when there are no photos. submitConsult posts the form and opens either
 * consultation detail or payment. EventBus is registered in initViews and unregistered in
 * onDestroy, and a specific string event reloads the patient line.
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
import com.ZALDEZA.USUNCloud.bean.DoctorInfo;
import com.ZALDEZA.USUNCloud.bean.ImageInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.loadimages.ImageItem;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridAdapter2;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridHelper;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ImagePickUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ActionSheetMenu;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.FormBody;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class InheritanceMoneyActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.home_inheritance_name)
    TextView homeInheritanceName;
    @Bind(R.id.home_inheritance_time)
    TextView homeInheritanceTime;
    @Bind(R.id.home_inheritance_illness_name)
    EditText homeInheritanceIllnessName;
    @Bind(R.id.home_inheritance_renshen)
    TextView homeInheritanceRenshen;
    @Bind(R.id.home_inheritance_des)
    EditText homeInheritanceDes;
    @Bind(R.id.home_inheritance_reason)
    EditText homeInheritanceReason;
    @Bind(R.id.doctor_image_working)
    ImageView doctorImageWorking;
    @Bind(R.id.gridview)
    HomeGridView mGridView;

    /**
     * Static so the grid helper and camera result share one list; onActivityResult appends to it
     * and onDestroy empties it.
     */
    public static List<ImageItem> imageItems = new ArrayList<>();
    /**
     * Read in onActivityResult as the path of the photo just captured; an empty value adds
     * nothing.
     */
    public static String cameraImagePath = "";

    private DoctorInfo.DoctorListBean doctorInfo;
    private UserSelfInfo userInfo;
    /**
     * -1 means no answer chosen yet and blocks submission; showPregnantDialog sets 1 or 0, which
     * is sent as IsGestation.
     */
    private int isPregnant = -1;
    /**
     * Reference time for the 10-second cutoff checked in uploadImage's success callback.
     */
    private long submitStartTime;
    private ImageGridAdapter2 imageAdapter;
    /**
     * Filled in the order uploads complete, cleared on every submit attempt, and joined with "|"
     * in submitConsult.
     */
    public ArrayList<String> uploadedImageUrls = new ArrayList<>();
    /**
     * compareAndSet on this flag lets only one upload callback call submitConsult per attempt;
     * onClick resets it before each attempt.
     */
    private final AtomicBoolean consultSubmitted = new AtomicBoolean(false);

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_inheritance_money;
    }
    /**
     * Refreshes the grid because onActivityResult may have added a photo while another screen was
     * in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (imageAdapter != null)
            imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        EventBusUtil.register(this);
        bindFocusStatistics(homeInheritanceReason, "usun_PayConsult_Objective");
        bindFocusStatistics(homeInheritanceDes, "usun_PayConsult_QuestionTF");
        bindFocusStatistics(homeInheritanceIllnessName, "usun_PayConsult_DiseaseName");
    }

    /**
     * Logs eventId each time the field gains focus; losing focus logs nothing.
     */
    private void bindFocusStatistics(EditText editText, final String eventId) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    StatUtils.logEvent(eventId);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        imageItems.clear();
    }

    /**
     * Delivered on the main thread; only this exact string reloads the user record, so returning
     * from the profile editor refreshes the name line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPeopleInfo(String s) {
        if ("content://usun.app.y3861.com.selfinfo".equals(s)) {
            userInfo = UserInfoDao.getFirstUserInfo();
            if (userInfo != null) {
                fillUserInfo();
            }
        }
    }

    @Override
    protected void initData() {
        userInfo = UserInfoDao.getFirstUserInfo();
        if (userInfo != null) {
            fillUserInfo();
        }

        try {
            // A missing or wrongly typed extra leaves doctorInfo null, the title unchanged, and
            // makes submitConsult return without posting.
            doctorInfo = (DoctorInfo.DoctorListBean) getIntent().getSerializableExtra("doctorInfo");
            if (doctorInfo != null) {
                String doctorName = doctorInfo.UserName;
                // Names longer than four characters are cut, e.g. a six-character name becomes its
                // first four characters plus "...".
                if (doctorName.length() > 4) {
                    doctorName = doctorName.substring(0, 4) + "...";
                }
                tvTitle.setText("向" + doctorName + "医生咨询");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageAdapter = new ImageGridAdapter2(this, imageItems);
        mGridView.setAdapter(imageAdapter);
        ImageGridHelper.setupGrid(this, mGridView, imageItems, 6);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SystemUtils.hideSoftInput(this);
        SVProgressHUD.dismiss(this);
    }

    private void fillUserInfo() {
        // 姓名
        String name = userInfo.UserName;

        // 年龄
        String birthday = userInfo.Birthday;
        // Age text is derived from the stored birthday by DateUtils.
        String age = DateUtils.formatBabyAgeFromBirth(birthday);

        // 性别
        String gender = userInfo.Gender;
        // Any gender other than the two accepted values is shown as empty, which leaves two spaces
        // between name and age.
        if (!("男".equals(gender) || "女".equals(gender))) {
            gender = "";
        }
        // 显示账户信息
        homeInheritanceName.setText(name + " " + gender + " " + age);
    }

    @OnClick({R.id.home_inheritance_rl, R.id.home_inheritance_time_rl, R.id.home_inheritance_renshen_rl, R.id.home_inheritance_btn,R.id.doctor_image_working})
    @Override
    public void onClick(View view) {

        // Login state is read from shared preferences once per click and reused by every branch.
        boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");

        switch (view.getId()) {
            case R.id.home_inheritance_btn: // 发送问题到医生
                StatUtils.logEvent("usun_PayConsult_QuestionBtn");
                // Checks run in order (network, login, patient details, duration, pregnancy,
                // description, purpose), and the first failure shows its message and stops.
                if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                    ToastUtils.showNetworkFailureToast();
                    break;
                }

                if (!isLogin) {
                    ToastUtils.showLoginFirstToast(this);
                    startActivity(new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class));
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    break;
                }

                // Uses the same gender rule as fillUserInfo; incomplete details send the user to
                // the profile editor instead of submitting.
                if (userInfo == null || userInfo.UserName == null || (!"男".equals(userInfo.Gender) && !"女".equals(userInfo.Gender)) || userInfo.Birthday == null) {
                    ToastUtils.showToastText("请填写咨询人信息");
                    startActivity(new Intent(ResourceUtils.getAppContext(), InheritanceUpadataSelfActivity.class));
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    break;
                }

                String time = homeInheritanceTime.getText().toString().trim();
                String des = homeInheritanceDes.getText().toString().trim();
                String reason = homeInheritanceReason.getText().toString().trim();
                if (TextUtils.isEmpty(time)) {
                    SVProgressHUD.showInfoWithStatus(this, "请选择患病时长");
                    break;
                }
                if (isPregnant == -1) {
                    SVProgressHUD.showInfoWithStatus(this, "请选择是否怀孕");
                    break;
                }
                if (TextUtils.isEmpty(des)) {
                    SVProgressHUD.showInfoWithStatus(this, "请填写问题描述");
                    break;
                }
                if (TextUtils.isEmpty(reason)) {
                    SVProgressHUD.showInfoWithStatus(this, "请填写咨询目的");
                    break;
                }
                // The progress HUD stays up until submitConsult's callbacks replace it or onPause
                // dismisses it.
                SVProgressHUD.showWithStatus(this, "提交中...");
                submitStartTime = SystemUtils.now();
                // Clearing the URLs and the flag keeps a retried submit from reusing results or
                // being blocked by the previous attempt.
                uploadedImageUrls.clear();
                consultSubmitted.set(false);
                // All uploads start at once; submission is then triggered from their success
                // callbacks rather than from this loop.
                if (imageItems.size() != 0) {
                    for (ImageItem imageItem : imageItems) {
                        String imagePath = imageItem.imagePath;
                        uploadImage(imagePath); //上传图片获取图片路径
                    }
                } else {
                    submitConsult();
                }
                break;
            case R.id.doctor_image_working: // 上传图片
                StatUtils.logEvent("usun_PayConsult_UploadReport");
                if (isLogin) {
                    showPhotoDialog();
                } else {
                    ToastUtils.showLoginFirstToast(this);
                    startActivity(new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class));
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }
                break;

            case R.id.home_inheritance_rl:  // 修改个人信息
                StatUtils.logEvent("usun_PayConsult_PerfectInfo");
                startActivity(new Intent(ResourceUtils.getAppContext(), InheritanceUpadataSelfActivity.class));
                overridePendingTransition(R.anim.next_in, R.anim.next_out);

                break;
            case R.id.home_inheritance_time_rl: // 患病时长
                StatUtils.logEvent("usun_PayConsultSymptomDuration");
                showTimeDialog();
                break;
            case R.id.home_inheritance_renshen_rl: // 是否怀孕
                StatUtils.logEvent("usun_PayConsult_isPregnant");
                showPregnantDialog();
                break;
        }
    }

    /**
     * 付费订单
     */
    private void submitConsult() {
        // Without a doctor or patient record nothing is posted.
        if (doctorInfo == null) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        // 问题描述
        String time = homeInheritanceTime.getText().toString().trim();
        String illnessName = homeInheritanceIllnessName.getText().toString().trim();
        String des = homeInheritanceDes.getText().toString().trim();
        String reason = homeInheritanceReason.getText().toString().trim();

        String images = "";
        // Joins URLs with "|" and no trailing separator, e.g. ["a","b","c"] gives "a|b|c"; an
        // empty list gives "".
        for (int i = 0; i < uploadedImageUrls.size(); i++) {
            if (uploadedImageUrls.size() - 1 != i) {
                images += uploadedImageUrls.get(i) + "|";
            } else {
                images += uploadedImageUrls.get(i);
            }
        }

        // IsFree is always "0", and TotalFee is the doctor's price string, which becomes "null"
        // when the price is null.
        FormBody body = new FormBody.Builder()
                .add("Contents", des)
                .add("Titles", illnessName)
                .add("Imgs", images)
                .add("CycleDisease", time)
                .add("IsGestation", isPregnant + "")
                .add("DisConsultedUserID", userInfo.Id + "")
                .add("DoctorID", doctorInfo.DoctorId + "")
                .add("IsFree", "0")
                .add("TotalFee", doctorInfo.Price + "")
                .add("ConsultationReason", reason)
                .build();
        ApiUtils.post(this, "addDisConsultedInfo", body, false, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String message, String disConsultedId) {

                SVProgressHUD.dismiss(InheritanceMoneyActivity.this);
                
                // 无价格时直接进入咨询详情，否则去支付
                String price = doctorInfo.Price;
                // An empty or null price opens consultation detail with the new id as an extra.
                // Otherwise the id is stored in preferences under "inhertance_disconsultedid" and
                // PayActivity starts with no extras. The form finishes in both cases.
                if (TextUtils.isEmpty(price)) {
                    Intent intent = new Intent(ResourceUtils.getAppContext(), PatientTalkDoctorDetailActivity.class);
                    intent.putExtra("inhertance_disconsultedid", disConsultedId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                } else {
                    SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(), "isShowUserInfo", false);
                    SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "inhertance_disconsultedid", disConsultedId + "");
                    Intent intent = new Intent(ResourceUtils.getAppContext(), PayActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }
                finish();
            }
            @Override
            protected void onFail(int code, final String message) {
                // The message is posted to the main thread so the HUD update does not depend on
                // the thread the callback runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(InheritanceMoneyActivity.this, message);
                    }
                });
            }
        });
    }

    /**
     * 上传图片
     *
     * @param imagePath 图片路径
     */
    private void uploadImage(final String imagePath) {
        // A null path starts no upload, so the size match below can never be reached and
        // submission depends on a later success past the 10-second mark.
        if (imagePath != null) {
            ApiUtils.postFile(this, "uploadPhoto", ImageUtils.compressAndSave(imagePath), new ApiCallback<ImageInfo>(new TypeToken<ApiResult<ImageInfo>>() {
            }.getType(), false) {
                @Override
                protected void onSuccess(int code, String message, ImageInfo imageInfo) {

                    String filename2 = imageInfo.FileName2;
                    // Prefers FileName2 and falls back to FileName when it is null.
                    String imageUrl = filename2 != null ? filename2 : imageInfo.FileName;

                    uploadedImageUrls.add(imageUrl);

                    long now = SystemUtils.now();
                    // The check runs only inside success callbacks; there is no timer. Example:
                    // three photos where one upload fails and the second success arrives 11 s
                    // after submit; 11 000 exceeds 10 000, so the consultation is sent with two
                    // URLs.
                    if ((uploadedImageUrls.size() == imageItems.size() //如果路径集合的长度等于图片的集合长度（即多少个图片就有多少个路径）
                            || (now - submitStartTime > 10 * 1000)) && consultSubmitted.compareAndSet(false, true)) {
                            submitConsult();
                    }
                }

                @Override
                protected void onFail(int code, final String message) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SVProgressHUD.showInfoWithStatus(InheritanceMoneyActivity.this, message);
                        }
                    });
                }
            });
        }
    }


    /**
     * Positions are 1-based as the switch uses them: 1 opens the camera, 2 opens the gallery.
     */
    private void showPhotoDialog() {
        new ActionSheetMenu(this, getString(R.string.take_photo), getString(R.string.select_from_local)) {
            @Override
            protected void onItemSelected(int itemPosition, String itemName) {
                switch (itemPosition) {
                    case 1:
                        ImagePickUtils.takePhoto(InheritanceMoneyActivity.this);
                        break;
                    case 2:
                        ImagePickUtils.openGallery(InheritanceMoneyActivity.this);
                        break;
                }
            }
        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera request code is handled here. A photo is added only while fewer than 9
        // items exist, the result is OK and the path is non-empty.
        switch (requestCode) {
            case ImagePickUtils.REQUEST_CODE_CAMERA:
                if (imageItems.size() < 9)
                    if (resultCode == Activity.RESULT_OK) {
                        if (!TextUtils.isEmpty(cameraImagePath)) {
                            ImageItem item = new ImageItem();
                            item.imagePath = cameraImagePath;
                            imageItems.add(item);
                        }
                    }
                break;
        }
    }

    private void showPregnantDialog() {
        new ActionSheetMenu(this, getString(R.string.yes), getString(R.string.no)) {
            @Override
            protected void onItemSelected(int itemPosition, String itemName) {
                // The chosen label is shown as is; position 1 maps to isPregnant 1 and position 2
                // maps to 0.
                homeInheritanceRenshen.setText(itemName);
                switch (itemPosition) {
                    case 1:
                        isPregnant = 1;
                        break;
                    case 2:
                        isPregnant = 0;
                        break;
                }
            }
        };
    }

    private void showTimeDialog() {
        // The chosen duration text is shown and later sent verbatim as CycleDisease.
        String[] timeList = getResources().getStringArray(R.array.patient_illness_time);
        new ActionSheetMenu(this, timeList) {
            @Override
            protected void onItemSelected(int itemPosition, String itemName) {
                homeInheritanceTime.setText(itemName);
            }
        };
    }
}
