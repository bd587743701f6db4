/*
 * Form screen for sending a face-to-face consultation request to the doctor passed in the
 * launching intent. It shows the stored user's name, gender and age, takes a condition name,
 * description, purpose and phone, holds camera photos, and lets the user pick a schedule day and a
 * morning or afternoon slot. initData fills in the user, restores any saved draft, reads the
 * doctor from the intent and loads the schedule, whose reply decides whether the time row is
 * shown. Submitting validates the fields, uploads each photo, then posts the request with the
 * returned image names joined by '|'. Leaving with unsent content offers to save the texts and the
 * photo list as a draft in shared preferences.
 */
package com.ZALDEZA.USUNCloud.activity.activitysurfaceinspection;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.TempWebActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceUpadataSelfActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.ImageInfo;
import com.ZALDEZA.USUNCloud.bean.SurfaceInspectionHosptailInfo;
import com.ZALDEZA.USUNCloud.bean.SurfaceInspectionSchedulesInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridAdapter2;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridHelper;
import com.ZALDEZA.USUNCloud.loadimages.ImageItem;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.ZALDEZA.USUNCloud.view.HorizontalListView;
import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：提供详细信息 – 提交请求/约诊页
 */
public class SurfaceInspectionDetailCommentActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.home_inheritance_name)
    TextView homeInheritanceName;
    @Bind(R.id.home_inheritance_illness_name)
    EditText homeInheritanceIllnessName;
    @Bind(R.id.home_inheritance_des)
    EditText homeInheritanceDes;
    @Bind(R.id.home_inheritance_reason)
    EditText homeInheritanceReason;
    /**
     * Photo grid. Its adapter is built on the selectedImages list that exists when setupGridView
     * runs.
     */
    @Bind(R.id.gridview)
    HomeGridView mGridView;
    @Bind(R.id.home_inheritance_user_phone)
    EditText homeInheritanceUserPhone;
    @Bind(R.id.home_inheritance_time_text)
    TextView homeInheritanceTimeText;
    // 选择时间的布局
    @Bind(R.id.home_inheritance_time_rl)
    RelativeLayout home_inheritance_time_rl;
    /**
     * Divider that the schedule reply shows and hides together with the time row.
     */
    @Bind(R.id.view_line)
    View view_line;

    // 面诊医生信息
    private SurfaceInspectionHosptailInfo.FaceHospitalListBean faceHospital;

    // 选择的时间段（1上午，2下午）
    private int periodType;
    // 当前选中的排班id
    private int selectedScheduleId;

    // 面诊时间数据
    private List<SurfaceInspectionSchedulesInfo.ScheduleListBean> scheduleList = new ArrayList<>();

    // 预约详细时间
    private String selectedPeriod = "";

    /**
     * First stored user record. When it is null, submit sends the user to the profile editor, and
     * submitMakeInfo returns without posting.
     */
    private UserSelfInfo userInfo;
    // 对话框
    private Dialog timeDialog;

    // 存放上传后的图片名,多张使用|符号组合
    public ArrayList<String> uploadedImageNames = new ArrayList<>();
    // 记录图片上传开始时间
    private long uploadStartTime;
    // 本次图片上传是否已提交或已失败
    private boolean uploadDone;

    /**
     * Static, so the photo list belongs to the class rather than to one screen instance.
     * restoreDraft and clearDraft empty it, and restoreDraft may replace it with a newly parsed
     * list.
     */
    public static List<ImageItem> selectedImages = new ArrayList<ImageItem>();

    /**
     * Path of the pending camera photo. onActivityResult adds it to the list when it is non-empty.
     */
    public static String currentPhotoPath = "";

    /**
     * Null until setupGridView runs in initData, which is why onResume checks it.
     */
    private ImageGridAdapter2 imageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_surface_inspection_detail;
    }

    /**
     * Registration is guarded because EventBus throws if the same subscriber registers twice.
     */
    @Override
    protected void initViews() {

        // 注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 更新隐患反馈照片数据
        if (imageAdapter != null){
            // Refreshes the grid on return to the screen. A camera photo appended in
            // onActivityResult, which runs before onResume, is not otherwise reported to the
            // adapter.
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {

        //查询数据库用户信息表
        userInfo = UserInfoDao.getFirstUserInfo();
        // With no stored user the name row stays empty and the phone field keeps any text it
        // already has.
        if (userInfo != null) {
            fillUserInfo();
        }
        //填充上次缓存的内容并展示在草稿中
        restoreDraft();
        // 面诊医生信息
        faceHospital = (SurfaceInspectionHosptailInfo.FaceHospitalListBean) getIntent().getSerializableExtra("faceHospitalListBean");
        // faceHospital must be read from the intent before this call, since loadSchedules returns
        // early when it is null. The schedule reply arrives later. setupGridView then follows
        // restoreDraft, so the adapter is built on the list restoreDraft may have replaced.
        loadSchedules();

        // 隐患反馈照片显示
        setupGridView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus keeps no reference to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 当用户更新数据的时候会触发下列方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPeopleInfo(String event) {
        // Only this one event string triggers a reload, and other String events on the bus are
        // ignored. The MAIN thread mode lets the handler write to views directly.
        if ("content://usun.app.y3861.com.selfinfo".equals(event)){
            //查询数据库用户信息表
            userInfo = UserInfoDao.getFirstUserInfo();
            if (userInfo != null) {
                fillUserInfo();
            }
        }
    }

    // 隐患反馈照片展示
    private void setupGridView() {
        // A transparent selector removes the default press highlight on grid cells.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new ImageGridAdapter2(this,selectedImages);
        mGridView.setAdapter(imageAdapter);
        ImageGridHelper.setupGrid(this,mGridView, selectedImages, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the soft keyboard whenever the screen leaves the foreground.
        SystemUtils.hideSoftInput(this);
    }

    //填充用户信息数据
    private void fillUserInfo() {
        // 取出生日日期展示出来
        String age = DateUtils.formatBabyAgeFromBirth(userInfo.Birthday);
        // 性别名称
        String gender = userInfo.Gender;
        // Any other gender, null included, is shown as blank. For example, a user with no gender
        // gives the name, two spaces, then the age. Submit accepts only these same two values.
        if (!("男".equals(gender) || "女".equals(gender))) {
            gender = "";
        }

        // The phone field is only overwritten when a mobile number is stored, so otherwise
        // whatever is in the field stays.
        if (userInfo.Mobile != null) {
            homeInheritanceUserPhone.setText(userInfo.Mobile);
        }
        homeInheritanceName.setText(userInfo.UserName + " " + gender + " " + age);
    }

    /**
     * 保存草稿（疾病信息）
     */
    public void saveDraft(String title, String des,String reason,String image) {
        // Each key is written through its own editor with a synchronous commit, so there are four
        // disk writes in turn. image is the JSON array built from selectedImages in handleExit.
        SharedPreferences sp = getSharedPreferences("surface_comment_illness", MODE_PRIVATE);
        sp.edit().putString("surface_comment_illness_name", title).commit();
        sp.edit().putString("surface_comment_illness_des", des).commit();
        sp.edit().putString("surface_comment_illness_reason", reason).commit();
        sp.edit().putString("surface_comment_illness_image", image).commit();
    }

    /**
     * 恢复草稿数据
     */
    private void restoreDraft() {
        SharedPreferences sp = getSharedPreferences("surface_comment_illness", MODE_PRIVATE);
        // Missing keys read as null, and setText with null shows an empty field.
        String title = sp.getString("surface_comment_illness_name", null);
        String des = sp.getString("surface_comment_illness_des", null);
        String reason = sp.getString("surface_comment_illness_reason", null);
        String image = sp.getString("surface_comment_illness_image", null);
        // Focus goes to the condition name, and the cursor is placed after any restored text.
        homeInheritanceIllnessName.requestFocus();
        homeInheritanceIllnessName.setText(title);
        if (title != null){
            homeInheritanceIllnessName.setSelection(title.length());
        }
        homeInheritanceDes.setText(des);
        homeInheritanceReason.setText(reason);
        // The shared list is emptied first, so an absent or empty saved image string leaves no
        // photos from before.
        selectedImages.clear();//清除再添加
        // 照片显示
        if (!TextUtils.isEmpty(image)) {
            // A non-empty saved JSON replaces the list object itself with the parsed ImageItem
            // list. That is why the grid adapter must be created after this runs.
            selectedImages = JSON.parseArray(image, ImageItem.class);
        }
    }

    /**
     * 清除草稿
     */
    private void clearDraft() {
        // Name and description are written as null while reason and image are removed. Either way,
        // a later getString returns the default passed to it. The shared photo list is emptied
        // too.
        SharedPreferences sp = getSharedPreferences("surface_comment_illness", MODE_PRIVATE);
        selectedImages.clear();
        sp.edit().putString("surface_comment_illness_name", null).commit();
        sp.edit().putString("surface_comment_illness_des", null).commit();
        sp.edit().remove("surface_comment_illness_reason").commit();
        sp.edit().remove("surface_comment_illness_image").commit();
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the on-screen back button.
        handleExit();
    }

    /**
     * The positive choice saves the captured values as a draft and closes. The negative choice
     * discards the stored draft and the photo list and closes. Both use the backward transition.
     */
    private void showLeaveConfirm(final String title, final String des, final String reason, final String image) {
        new CommonDialog(this, getResources().getString(R.string.save_next_going), "", getString(R.string.save_sure_ding), getString(R.string.cancel), true) {
            @Override
            protected void onPositiveClick() {
                saveDraft(title, des,reason,image);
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

    private void handleExit() {
        final String title = homeInheritanceIllnessName.getText().toString().trim();
        final String des = homeInheritanceDes.getText().toString().trim();
        final String reason = homeInheritanceReason.getText().toString().trim();
        // The photo list is serialized now, so the draft stores the photos held at the moment of
        // leaving.
        final String image = JSON.toJSONString(selectedImages);
        // The screen closes without asking only when all three texts are blank after trim and no
        // photo is held. For example, a description of only spaces trims to empty and counts as
        // blank.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(des) && TextUtils.isEmpty(reason) && selectedImages.size()==0) {
            finish();
            overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        } else {
            showLeaveConfirm(title, des,reason,image);
        }
    }

    @Override
    @OnClick({R.id.back, R.id.home_inheritance_btn, R.id.home_inheritance_rl, R.id.home_inheritance_service, R.id.home_inheritance_time_rl})
    public void onClick(View v) {
        // The login flag is read on every click, though only the submit case uses it.
        Boolean login = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        switch (v.getId()) {
            case R.id.back:
                handleExit();
                break;
            // 提交申请
            case R.id.home_inheritance_btn:
                // Checks run in order: network, then login, then a complete profile. Only when all
                // three pass is submitComment reached.
                if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                    ToastUtils.showNetworkFailureToast();
                } else if (!login) {//未登录
                    ToastUtils.showLoginFirstToast(this);
                    Intent intent = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                } else {
                    // 用户信息检测
                    if (userInfo != null && userInfo.UserName != null && ("男".equals(userInfo.Gender) || "女".equals(userInfo.Gender)) && userInfo.Birthday != null) {
                        // The profile counts as complete only with a non-null name, one of the two
                        // accepted genders and a non-null birthday. Otherwise the user is sent to
                        // edit it, and the updated record comes back through getPeopleInfo.
                        submitComment();
                    } else {
                        ToastUtils.showToastText("请填写咨询人信息");
                        Intent intent = new Intent(ResourceUtils.getAppContext(), InheritanceUpadataSelfActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    }
                }
                break;

            // 用户名字、性别、年龄
            case R.id.home_inheritance_rl:
                // Opens the profile editor. Edits made there reach this screen through the
                // EventBus event handled in getPeopleInfo.
                Intent intent2 = new Intent(ResourceUtils.getAppContext(), InheritanceUpadataSelfActivity.class);
                startActivity(intent2);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;

            // 选择时间
            case R.id.home_inheritance_time_rl:
                // showTimeDialog lists scheduleList, which only the schedule reply fills.
                showTimeDialog();
                break;

            // 预约面诊条款
            case R.id.home_inheritance_service:
                // Opens the service terms in the in-app web page with a fixed title.
                Intent intent = new Intent(ResourceUtils.getAppContext(), TempWebActivity.class);
                intent.putExtra("web_url", "http://m.clinic-app.example/ServiceDescription.html");
                intent.putExtra("web_title", "预约面诊服务条款");
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
        }
    }

    /**
     * 提交就诊请求之前检测
     */
    private void submitComment(){
        // 标题
        final String title = homeInheritanceIllnessName.getText().toString().trim();
        // 内容
        final String des = homeInheritanceDes.getText().toString().trim();
        //问诊目的reason
        final String reason = homeInheritanceReason.getText().toString().trim();
        // 手机号
        final String mobile = homeInheritanceUserPhone.getText().toString().trim();
        // 检测预约时间
        if (scheduleList.size() != 0 && TextUtils.isEmpty(selectedPeriod)) {
            // Only the first failing check is shown. A time is required only when the doctor has
            // schedule entries, so with an empty scheduleList an empty selectedPeriod is accepted
            // and sent as it is.
            SVProgressHUD.showInfoWithStatus(this, "请选择预约时间");
        } else if (TextUtils.isEmpty(mobile)) {
            SVProgressHUD.showInfoWithStatus(this, "请填写手机号码");
        } else if (TextUtils.isEmpty(des)) {
            SVProgressHUD.showInfoWithStatus(this, "请填写病情描述");
        }   else if (TextUtils.isEmpty(reason)) {
            SVProgressHUD.showInfoWithStatus(this, "请填写问诊目的");
        } else {
            // 请求提示
            SVProgressHUD.showWithStatus(this, getResources().getString(R.string.loading_comment));
            // 上传图片
            if (selectedImages.size() != 0) {
                // 记录开始上传时间
                uploadStartTime = SystemUtils.now();
                // These are reset before the loop so names and the done flag from an earlier
                // attempt do not carry over. uploadDone lets each attempt submit or report an
                // error at most once.
                uploadedImageNames.clear();
                uploadDone = false;
                for (ImageItem imageItem : selectedImages) {
                    // Uploads are started together and may finish in any order. Each success
                    // appends its name, and the submit is triggered by the success that brings the
                    // count up to selectedImages.size(), or by any success arriving more than ten
                    // seconds after the start. For example, with three photos whose second success
                    // lands 12 s in, the request goes out with two names.
                    uploadImage(imageItem.imagePath, title, des,reason,mobile);
                }
            }else {
                //进行提交
                submitMakeInfo(title, des, reason, mobile);
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(String path, final String title, final String des,final String reason,final String mobile) {
        // Each photo is compressed and saved first, then posted as a file to the upload endpoint,
        // and the reply is parsed as ImageInfo.
        ApiUtils.postFile(this, "uploadPhoto", ImageUtils.compressAndSave(path),
                new ApiCallback(new TypeToken<ApiResult<ImageInfo>>() {
                }.getType(), true) {
                    @Override
                    protected void onSuccess(int status, String msg, Object data) {
                        ImageInfo imageInfo=(ImageInfo)data;
                        handleUploadResult(status,msg,imageInfo);
                    }
                    @Override
                    protected void onFail(int status, String msg) {
                        // The first failure marks the attempt done and shows the server message.
                        // After that, no later callback shows a message or submits.
                        if (!uploadDone) {
                            uploadDone = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SVProgressHUD.showInfoWithStatus(SurfaceInspectionDetailCommentActivity.this, msg);
                                }
                            });
                        }
                    }
                    protected void handleUploadResult(int status,String msg,ImageInfo imageInfo){
                        String fileName2=imageInfo.FileName2;
                        // FileName2 is preferred, and a null or empty FileName2 falls back to
                        // FileName.
                        String imgName=(fileName2==null||TextUtils.isEmpty(fileName2)?imageInfo.FileName:fileName2);
                        //保存上传成功的图片文件名
                        uploadedImageNames.add(imgName);
                        long uploadTime = SystemUtils.now();
                        //全部上传完成||10秒之后上传仍未全部完成,直接进行提交操作
                        if(!uploadDone && (uploadedImageNames.size()==selectedImages.size()||(uploadTime-uploadStartTime)>(10*1000))){
                            uploadDone = true;
                            //数据提交
                            submitMakeInfo(title, des, reason, mobile);
                        }
                    }
                });
    }

    // 提交请求/约诊
    private void submitMakeInfo(String title, String des,String reason, String mobile) {
        // Nothing is posted unless there is both a doctor from the intent and a stored user.
        if (faceHospital == null || userInfo == null) {
            return;
        }
        String imagNames = "";
        // Names are joined with '|' and no trailing separator: a, b and c give a|b|c, one name
        // gives just that name, and no names give an empty string.
        for (int i=0;i<uploadedImageNames.size();i++){
            if ((uploadedImageNames.size()-1) != i){
                imagNames = imagNames+uploadedImageNames.get(i)+"|";
            }else {
                imagNames = imagNames+uploadedImageNames.get(i);
            }
        }
        // A null price is replaced with an empty string, so the form sends nothing rather than the
        // text null that the concatenation below would produce.
        if (faceHospital.FacePrice == null) {
            faceHospital.FacePrice = "";
        }
        // Numeric fields are sent as strings by concatenation. When no slot was picked, MakePeriod
        // is sent empty and MakePeriodType as 0.
        ApiUtils.post(this, "addMakeInfo", new FormBody.Builder()
                        .add("Imgs", imagNames)//上传的图片（最多9张），名称由服务器返回
                        .add("IsFree", faceHospital.IsFree + "")//是否收费
                        .add("TotalFee", faceHospital.FacePrice + "")//费用总额
                        .add("MakeHospitalId", faceHospital.Id + "")//面诊医院
                        .add("DisConsultedUserID", userInfo.Id + "")//约诊人
                        .add("DoctorID", faceHospital.DoctorId + "")//受约医生
                        .add("Contents", des)//病情描述
                        .add("Titles", title)//病症名称
                        .add("MakePeriod", selectedPeriod)//约诊时间
                        .add("MakePeriodType", periodType + "")//约诊时间段 1上午，2下午
                        .add("MakePhone", mobile)//手机号
                        .add("ConsultationReason", reason)//问诊目的
                        .build(),
                false,
                new ApiCallback(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
                    @Override
                    protected void onSuccess(int status, String msg, Object data) {
                        String disconsultedId = (String) data;
                        handleSubmitResult(status,msg,disconsultedId);
                    }

                    @Override
                    protected void onFail(int status, String msg) {
                        // On failure the server message is shown on the UI thread, and the draft
                        // and photo list are kept.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.showInfoWithStatus(SurfaceInspectionDetailCommentActivity.this, msg);
                            }
                        });
                    }
                    protected void handleSubmitResult(int status,String msg,String disconsultedId){
                        // 清除草稿
                        if (disconsultedId != null) {
                            clearDraft();
                        }

                        // 关闭加载提示
                        if (SVProgressHUD.isShowing(SurfaceInspectionDetailCommentActivity.this)) {
                            // The loading indicator shown in submitComment is closed only if it is
                            // still up.
                            SVProgressHUD.dismiss(SurfaceInspectionDetailCommentActivity.this);
                        }

                        //展示提交成功提示信息
                        ToastUtils.showToastText(getResources().getString(R.string.comment_success));
                        Intent intent = new Intent(ResourceUtils.getAppContext(), SurfaceInspectionSucessActivity.class);
                        //跳转至提交成功页面
                        intent.putExtra("surface_disconsultedid",disconsultedId);
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_in, R.anim.next_out);
                        // The form is finished after the next screen starts, so going back from
                        // there does not return to this form.
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        // Request code 1 is a camera capture. A photo is added only when the result is OK and
        // fewer than nine are held, so a tenth capture is dropped. The grid picks it up in
        // onResume.
        switch (requestCode){
            case 1://拍照添加
                if (selectedImages.size()<9 && resultCode == RESULT_OK){//未超过九张并且返回成功
                    //返回图片
                    if (!TextUtils.isEmpty(currentPhotoPath)){
                        ImageItem imageItem = new ImageItem();
                        imageItem.imagePath = currentPhotoPath;
                        selectedImages.add(imageItem);
                    }
                }

                break;
        }
    }

    // 获取面诊时间表
    private void loadSchedules() {
        // Without a doctor no request is made, and the time row keeps the visibility set in the
        // layout.
        if (faceHospital == null){
            return;
        }
        int doctorId = faceHospital.DoctorId; // 面诊医生信息
        // Ids are put into the query by concatenation. For example, hospital 5 and doctor 12 give
        // getScheduleByFaceHospitalList?HospitalId=5&DoctorId=12.
        String url = "getScheduleByFaceHospitalList?HospitalId=" + faceHospital.Id + "&DoctorId=" + doctorId;
        ApiUtils.get(this, url,true,
                new ApiCallback(new TypeToken<ApiResult<SurfaceInspectionSchedulesInfo>>() {
                }.getType(),true) {
                    @Override
                    public void onSuccess(int status, String msg, Object data) {
                        final SurfaceInspectionSchedulesInfo info = (SurfaceInspectionSchedulesInfo) data;
                        handleScheduleResult(status,msg,info);
                    }

                    // Failures are ignored. scheduleList stays empty, so submit then does not ask
                    // for a time.
                    @Override
                    public void onFail(int status, String msg) {
                    }
                    public void handleScheduleResult(int status,String msg,final SurfaceInspectionSchedulesInfo info){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A non-empty schedule opens the process dialog, shows the time
                                // row and divider, and stores the list. A null or empty one hides
                                // the row and divider, which leaves scheduleList empty.
                                if (info != null && info.ScheduleList != null && info.ScheduleList.size() != 0) {
                                    // 弹出面诊申请流程详情
                                    showScheduleDialog();
                                    home_inheritance_time_rl.setVisibility(View.VISIBLE);
                                    view_line.setVisibility(View.VISIBLE);
                                    scheduleList = info.ScheduleList;

                                } else {
                                    home_inheritance_time_rl.setVisibility(View.GONE);
                                    view_line.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
    }

    // 面诊申请流程详情
    private void showScheduleDialog() {
        View view = View.inflate(ResourceUtils.getAppContext(), R.layout.dialog_home_level_surface, null);
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // Touching outside does not close this dialog, so the user must either agree or close.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        //设置弹出位置
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        //设置对话框偏移
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);
        dialog.show();

        RelativeLayout relativeLayoutClose = (RelativeLayout) view.findViewById(R.id.close);
        TextView tvAgree = (TextView) view.findViewById(R.id.agree);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing only closes the dialog and leaves the form open.
                dialog.dismiss();
            }
        });
        relativeLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also finishes the activity, so turning down the process leaves the
                // screen.
                dialog.dismiss();
                finish();
                overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
            }
        });
    }

    // 设置按钮状态
    private void setButtonState(TextView button, int bg, boolean clickable) {
        // A disabled view does not fire its click listener, which is how an unavailable slot is
        // blocked even though a listener is bound to it.
        button.setBackgroundResource(bg);
        button.setEnabled(clickable);
    }

    // 绑定上下午按钮点击事件
    private void bindTimeOption(TextView button, final String date, final int period) {
        // Stores the chosen date and period for submit and shows the date in the time row. Period
        // 1 appends 上午 and any other value appends 下午. The dialog is closed afterwards.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                periodType = period;
                selectedPeriod = date;
                String time = selectedPeriod;
                if (period == 1) { // 上午
                    time = time + " 上午";
                } else {// 下午
                    time = time + " 下午";
                }
                homeInheritanceTimeText.setText(time);
                if (timeDialog != null) {
                    timeDialog.dismiss();
                }
            }
        });
    }

    /**
     * 选择时间弹出的对话框样式
     */
    private void showTimeDialog() {
        View view = LayoutInflater.from(ResourceUtils.getAppContext()).inflate(R.layout.dialog_surface_select_time, null);
        // The display width read here is later used to stretch the sheet across the screen.
        Display display = ((WindowManager) ResourceUtils.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        // 上午
        final TextView shangwu = (TextView) view.findViewById(R.id.item_select_shagnwu_btn);
        // 下午
        final TextView xiawu = (TextView) view.findViewById(R.id.item_select_xiawu_btn);
        // 横向listview
        HorizontalListView horizontalListView = (HorizontalListView) view.findViewById(R.id.horizontallistview);
        // 关闭
        RelativeLayout cancle = (RelativeLayout) view.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeDialog != null) {
                    timeDialog.dismiss();
                }
            }
        });
        // 构建待选择的时间的列表
        if (scheduleList != null) {

            //默认选中第一项
            if (scheduleList.size() != 0) {
                // Each opening highlights the first day again, but selectedPeriod keeps any
                // earlier choice until a slot button is pressed.
                selectedScheduleId = scheduleList.get(0).Id;
            }
            // 展示具体可选择的时间
            horizontalListView.setAdapter(new BaseListAdapter<SurfaceInspectionSchedulesInfo.ScheduleListBean>(ResourceUtils.getAppContext(),
                    scheduleList, R.layout.item_dialog_select_time) {
                @Override
                public void convert(ViewHolder holder, final SurfaceInspectionSchedulesInfo.ScheduleListBean item) {
                    // 具体时间的几号 例如：01月15日
                    TextView tvTime = (TextView) holder.getView(R.id.item_dialog_select_time);
                    // 具体到星期几 例如：星期二
                    TextView tvWeek = (TextView) holder.getView(R.id.item_dialog_select_week);
                    //触发点击事件的父布局
                    LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.item_dialog_select_time_ll);

                    if (item.ScheduleDate != null && !TextUtils.isEmpty(item.ScheduleDate)) {
                        // A midnight time is appended so the date helpers receive a full timestamp
                        // to parse.
                        holder.setText(R.id.item_dialog_select_time, DateUtils.formatDateString(item.ScheduleDate + " 00:00:00", "MM月dd日"));//日期
                        holder.setText(R.id.item_dialog_select_week, DateUtils.getWeekdayName(item.ScheduleDate + " 00:00:00"));//星期
                    }else {
                        holder.setText(R.id.item_dialog_select_time,"");
                        holder.setText(R.id.item_dialog_select_week,"");
                    }

                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a day only moves the highlight and rebinds the buttons
                            // through notifyDataSetChanged. No period is chosen until a slot
                            // button is pressed.
                            selectedScheduleId = item.Id;
                            // 刷新UI
                            notifyDataSetChanged();
                        }
                    });

                    //选中当前选项
                    if (selectedScheduleId == item.Id) {
                        // 选中背景
                        linearLayout.setBackgroundResource(R.drawable.surface_dialog_checked);
                        // 时间
                        tvTime.setTextColor(ResourceUtils.getColor(R.color.white));
                        tvWeek.setTextColor(ResourceUtils.getColor(R.color.white));

                        // A TZType of 3 disables both buttons regardless of CZType. Otherwise
                        // CZType decides which buttons are enabled.
                        if (item.TZType == 3) {
                            setButtonState(shangwu, R.mipmap.home_temperature_button_cancle, false);
                            setButtonState(xiawu, R.mipmap.home_temperature_button_cancle, false);
                        }
                        // 面诊时间段标记 1上午可以提交，2下午可以提交，3上下午均可以提交，其他均无法提交
                        // 上下午均可提交
                        else if (item.CZType == 3) {
                            setButtonState(shangwu, R.mipmap.home_temperature_button_click, true);
                            setButtonState(xiawu, R.mipmap.home_temperature_button_click, true);
                        }
                        // 上午可以提交
                        else if (item.CZType == 1) {
                            setButtonState(shangwu, R.mipmap.home_temperature_button_click, true);
                            setButtonState(xiawu, R.mipmap.home_temperature_button_cancle, false);
                        }
                        // 下午可以提交
                        else if (item.CZType == 2) {
                            setButtonState(shangwu, R.mipmap.home_temperature_button_cancle, false);
                            setButtonState(xiawu, R.mipmap.home_temperature_button_click, true);
                        }
                        // 上下午均不可提交
                        else {
                            setButtonState(shangwu, R.mipmap.home_temperature_button_cancle, false);
                            setButtonState(xiawu, R.mipmap.home_temperature_button_cancle, false);
                        }
                        // Both buttons are rebound to the highlighted day's date, replacing the
                        // listeners from the day highlighted before.
                        bindTimeOption(shangwu, item.ScheduleDate, 1);
                        bindTimeOption(xiawu, item.ScheduleDate, 2);
                    } else {
                        // 未选中背景
                        linearLayout.setBackgroundResource(R.drawable.surface_dialog_normal);
                        // 时间
                        tvTime.setTextColor(ResourceUtils.getColor(R.color.black));
                        tvWeek.setTextColor(ResourceUtils.getColor(R.color.color_gray_ab));
                    }
                }
            });
        }
        // The content is sized to the full display width and its own height, so the sheet spans
        // the screen.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll.getLayoutParams();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.width = display.getWidth();
        view.setLayoutParams(lp);
        // 底部弹出对话框
        timeDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        timeDialog.setContentView(view);
        Window window = timeDialog.getWindow();
        // Bottom-left gravity with zero offsets pins the sheet to the bottom edge.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);
        timeDialog.show();
    }
}
