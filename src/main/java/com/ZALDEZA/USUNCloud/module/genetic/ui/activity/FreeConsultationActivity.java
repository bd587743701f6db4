/*
 * Collects a paid consultation request for one doctor, uploads the chosen check-result photos to
 * object storage and submits the order. onCreate binds the views, wires the click listener and the
 * image grid, then calls initData, which loads the symptom-duration options and the default family
 * member and may require the profile to be completed first. Picked family members and images come
 * back through onActivityResult, and each compressed image that uploads successfully is recorded
 * in listParams. The submit click validates the form, turns listParams into JSON with getJsonStr
 * and posts the order with SaveChargeConsultCallBack, which reads CHAT_TITLE back from this
 * activity when the save fails.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.familymember.ui.activity.AddMemberFamilyActivity;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.GetConsultInitializationRelativeDataAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.SaveChargeConsultAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetConsultInitializationRelativeDataResponse;
import com.ZALDEZA.USUNCloud.module.genetic.ui.bean.ImageListParams;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.module.oss.bean.ImageListBean;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.adapter.GridImageAdapter;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.utils.ACache;
import com.ZALDEZA.USUNCloud.utils.FullyGridLayoutManager;
import com.ZALDEZA.USUNCloud.utils.IntentUtils;
import com.ZALDEZA.USUNCloud.utils.PictureManager;
import com.ZALDEZA.USUNCloud.utils.aliyun.UploadManager;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.zaldeza.basecommon.fragment.BottomMenuFragment;
import com.zaldeza.basecommon.fragment.MenuItem;
import com.zaldeza.basecommon.fragment.TipDialogFragment;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 咨询提交页面
 */
public class FreeConsultationActivity extends BaseUsunActivity {


    //  图片开始
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private PictureManager pictureManager;
    private GridImageAdapter adapter;
    /**
     * Images returned by the picker; the grid adapter shows them and the picker menu receives them
     * as the current selection, and each new picker result replaces the whole list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Duration options filled by initData; a menu position is used directly as an index into this
     * list, and a response can replace it with null, which the duration click checks for.
     */
    private List<GetConsultInitializationRelativeDataResponse.SymptomDurationListBean> SymptomDurationList = new ArrayList<>();
    /**
     * Set once from the launch intent's "doctorId" extra and sent with the order.
     */
    private String doctorId;
    /**
     * Family member the consultation is for; set by initData on first load or by the member picker
     * result, and submitted as the patient family member id.
     */
    private String familyId;
    //    症状持续时间
    private String symptomDuration = null;
    //    是否妊娠
    private String isConception = null;
    //    疾病名称
    private String diseaseName = null;
    //    咨询问题说明
    private String questionDescription = null;
    //    图片集合
    private List<ImageListParams> listParams = new ArrayList<>();
    /**
     * Patient id from the initialization response, kept only when the response carries one.
     */
    private String PatientId;
    /**
     * Counts image selections; each upload captures the value when it starts, so a success
     * belonging to an earlier selection can be recognised and ignored after listParams was
     * cleared.
     */
    private int uploadGeneration;
    /**
     * Chat screen title from the "CHAT_TITLE" launch extra; package-visible because
     * SaveFreeConsultTipListener passes it to the chat screen.
     */
    String CHAT_TITLE;
    @BindView(R.id.mainscrollerview)
    NestedScrollView mainscrollerview;
    @BindView(R.id.titleview)
    DTitleView titleview;
    //    孕期
    @BindView(R.id.rg_pregnant)
    RadioGroup rgPregnant;
    @BindView(R.id.ar_yes)
    AppCompatRadioButton arYes;
    @BindView(R.id.ar_no)
    AppCompatRadioButton arNo;

    //    姓名、身份证
    @BindView(R.id.home_inheritance_rl)
    RelativeLayout homeInheritanceRl;
    @BindView(R.id.home_inheritance_name)
    TextView homeInheritanceName;
    //    疾病名称
    @BindView(R.id.home_inheritance_illness_name)
    EditText homeInheritanceIllnessName;
    //    时间
    @BindView(R.id.home_inheritance_time_rl)
    RelativeLayout homeInheritanceTimeRl;
    @BindView(R.id.home_inheritance_time)
    TextView homeInheritanceTime;
    //    描述
    @BindView(R.id.home_inheritance_des)
    EditText homeInheritanceDes;
    //    提交按钮
    @BindView(R.id.home_inheritance_btn)
    Button homeInheritanceBtn;
    /**
     * 咨询目的
     */
    @BindView(R.id.home_inheritance_reason)
    EditText homeInheritanceReason;
    @BindView(R.id.home_inheritance_renshen_rl)
    RelativeLayout homeInheritanceRenshenRl;
    @BindView(R.id.iv_ms)
    ImageView ivMs;


    /**
     * Loading dialog that is closed when the image at the last index uploads or when any upload
     * fails; every use checks it for null first.
     */
    private Dialog dialog;
    /**
     * Cache handle, created lazily in getJsonStr.
     */
    private ACache acacheManager;
    /**
     * OSS policy read from the cache under "GetConsultImage", the same key the uploads and deletes
     * use; it supplies the platform and access policy of every image entry.
     */
    private OSSTokenResponse ossTokenResponse;
    /**
     * 点击事件
     */
    private View.OnClickListener listener = view -> {
        switch (view.getId()) {
//            点击提交按钮
            case R.id.home_inheritance_btn:
//                选择联系人
                if (TextUtils.isEmpty(homeInheritanceName.getText().toString())) {
                    SystemUtils.shortToast(this, "请选择联系人");
                } else if (TextUtils.isEmpty(symptomDuration)) {
                    SystemUtils.shortToast(this, "请选择症状持续时间");
                } else {
                    // Maps the checked radio button to the string flag sent to the server; with
                    // neither button checked the id matches no case, so the flag becomes null.
                    switch (rgPregnant.getCheckedRadioButtonId()) {
                        case R.id.ar_yes:
                            isConception = "true";
                            break;
                        case R.id.ar_no:
                            isConception = "false";
                            break;
                        default:
                            isConception = null;
                            break;
                    }
                    if (isConception == null) {

                        SystemUtils.shortToast(this, "请选择是否怀孕");
                        return;
                    }
                    if (homeInheritanceIllnessName.getText().toString() != null) {
                        // The disease name may be empty but is capped at 50 characters, so 51
                        // characters are rejected.
                        if (homeInheritanceIllnessName.getText().toString().length() > 50) {
                            SystemUtils.shortToast(this, "最多50个字符");
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(homeInheritanceDes.getText())) {
                        SystemUtils.shortToast(this, "请输入咨询问题");

                    } else if (!TextUtils.isEmpty(homeInheritanceDes.getText())) {
                        // Description length must lie between 10 and 300 inclusive: 9 or 301
                        // characters are rejected, while 10 and 300 pass.
                        if (homeInheritanceDes.getText().length() < 10 || homeInheritanceDes.getText().length() > 300) {

                            SystemUtils.shortToast(this, "咨询问题最少输入10个字符，最多输入300个");
                        } else {
//                            保存咨询订单接口
                            SaveChargeConsultAction saveChargeConsultAction = new SaveChargeConsultAction();
                            saveChargeConsultAction.setDoctorId(doctorId);//医生的id
                            saveChargeConsultAction.setPatientFamilyMemberId(familyId);//病人家庭成员id
                            saveChargeConsultAction.setIsConception(isConception);//是否怀孕标志
                            saveChargeConsultAction.setDiseaseName(homeInheritanceIllnessName.getText().toString());//疾病名称
                            saveChargeConsultAction.setSymptomDuration(symptomDuration);//症状持续时间
                            saveChargeConsultAction.setQuestionDescription(homeInheritanceDes.getText().toString());//咨询问题说明
                            // If building the image list throws, getJsonStr returns null and that
                            // null is sent as the image field.
                            saveChargeConsultAction.setImageListJsonData(getJsonStr());//检查结果图片的json串
                            saveChargeConsultAction.setConsultGoal(homeInheritanceReason.getText().toString());//咨询目的
                            Logger.e(saveChargeConsultAction.toString());
                            // The request's JSON is handed to the callback; on a non-null response
                            // the callback opens payment and finishes this activity.
                            HttpManager.getInstance().asyncPost(this,
                                    saveChargeConsultAction,
                                    new SaveChargeConsultCallBack(this, new Gson().toJson(saveChargeConsultAction)));

                        }
                    }
                }
                break;
//            点击姓名、身份证
            case R.id.home_inheritance_rl:
                // Opens the member picker with request code 2001, whose result onActivityResult
                // reads.
                Intent intent = IntentUtils.toFaimilyMember(this, "选择咨询人");
                intent.putExtra("FAMILYMEMBERTITLE", "选择咨询人");
                startActivityForResult(intent, 2001);
                break;
//            症状持续时间
            case R.id.home_inheritance_time_rl:
                //            有持续时间选项时弹出选择菜单
                if (SymptomDurationList != null && SymptomDurationList.size() > 0) {
                    List<MenuItem> menuItems = new ArrayList<>();
                    for (int i = 0; i < SymptomDurationList.size(); i++) {
                        // One menu entry per option text, in list order, so the clicked position
                        // is also the index into SymptomDurationList.
                        MenuItem item = new MenuItem(SymptomDurationList.get(i).getText());
                        menuItems.add(item);
                    }
                    new BottomMenuFragment(this).addMenuItems(menuItems)
                            .setOnItemClickListener((view1, pisition) -> {
                                // Stores the option's value for submission but shows its text; for
                                // example, clicking position 1 stores
                                // SymptomDurationList.get(1).getValue().
                                symptomDuration = SymptomDurationList.get(pisition).getValue();
                                homeInheritanceTime.setText(SymptomDurationList.get(pisition).getText());
                            }).show(getSupportFragmentManager(),
                            "settingUserGender");
                }
                break;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so nothing changes when the user backs out of a picker.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 2001:
                    String family = data.getStringExtra("FAMILYMEMBER");
                    homeInheritanceName.setText(family);

                    // Without a member id the screen is re-initialised with initData(false), which
                    // refreshes the options and patient id but does not refill the name or
                    // familyId.
                    familyId = data.getStringExtra("FAMILYEID");
                    if (familyId == null) {

//                        没有选择有效的人员时重新请求初始化数据
                        initData(false);
                    }
                    break;
                // 图片选择结果回调
                case 188:
                // Both picture request codes get the same handling. The generation bump and the
                // clearing of listParams happen before the new uploads start, so entries from the
                // previous selection are dropped and their late callbacks are discarded.
                case 2:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    uploadGeneration++;
                    listParams.clear();
                    // Passing the index lets each upload's callback tell whether it belongs to the
                    // last selected image.
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia localMedia = selectList.get(i);
                        initLocalMediaUploadPictrue(localMedia, i);
                    }
                    break;
            }
        }
    }

    /**
     * @param media 选中的图片
     * @param i     循环到的第几个元素的标号
     */
    private void initLocalMediaUploadPictrue(LocalMedia media, int i) {
//        只上传压缩过的图片
        if (media.isCompressed()) {
            // Only compressed images are uploaded; any other image stays in selectList but never
            // gets a listParams entry, so it is not submitted.
            String fileName = pictureManager.getFileName(media.getCompressPath(), media);
            // Generation captured now and compared again in onSuccess.
            final int generation = uploadGeneration;
            Logger.e("fileName" + fileName);
            Logger.e("media.getCompressPath()" + media.getCompressPath());
            Logger.e("media.getPath()" + media.getPath());
            // Uploads under the "GetConsultImage" key, the same key getJsonStr uses to read the
            // cached OSS policy.
            UploadManager.getUploadManager().uploadImage("GetConsultImage", fileName, media.getCompressPath(), new UploadManager.OnResultListener() {
                @Override
                public void getSSTokenSuccess() {

                }

                /**
                 * 获取SSToken失败信息
                 *
                 * @param msg
                 */
                @Override
                public void getSSTokenError(String msg) {
                    Logger.e("获取ststoken失败，请重试");
                }

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result, String aliyunOSSFileName, String aliyunOSSFileUrl) {
                    // A newer selection has bumped uploadGeneration, so this result belongs to a
                    // discarded list and must not be recorded.
                    if (generation != uploadGeneration) {
                        return;
                    }
                    // The grid shows the new selection once an upload from it succeeds.
                    adapter.setList(selectList);
                    listParams.add(new ImageListParams(aliyunOSSFileUrl, aliyunOSSFileName, media));

                    afterUpload();
//                    最后一张上传完成后关闭加载框
                    if (i == selectList.size() - 1) {
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }

                }

                @Override
                public void onError(ClientException clientExcepion, ServiceException serviceException) {
                    // Any failed upload closes the dialog, and the failed image gets no listParams
                    // entry.
                    SystemUtils.shortToast(FreeConsultationActivity.this, "本次上传失败，请稍后重试");
//          关闭显示框
                    if (dialog != null) {

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                }
            });
        }
    }

    /**
     * 从缓存中获取策略，拼接图片json串
     *
     * @return
     */
    public String getJsonStr() {
        // With no uploaded images the result is an empty JSON array, "[]".
        List<ImageListBean> beans = new ArrayList<>();
        try {

            if (this.acacheManager == null) {
                this.acacheManager = ACache.get(this);
            }
            // If there are images and the cache gives back null, dereferencing the policy below
            // throws and the method returns null.
            if (acacheManager != null) {

                this.ossTokenResponse = (OSSTokenResponse) this.acacheManager.getAsObject("GetConsultImage");
            }
            if (listParams != null && listParams.size() > 0) {
                for (int i = 0; i < listParams.size(); i++) {

                    // Each entry pairs one uploaded file's name and URL with the platform and
                    // access policy that all the images share.
                    ImageListBean bean = new ImageListBean(ossTokenResponse.getTargetPlatform(), listParams.get(i).getAliyunOSSFileName(), listParams.get(i).getAliyunOSSFileUrl(), ossTokenResponse.getAccessPolicy());
                    beans.add(bean);
                }
            }
        } catch (Exception ex) {
            // Any failure while building the list yields null rather than partial JSON.
            return null;
        }
        return new Gson().toJson(beans);
    }

    public static Intent getIntent(Context context, String doctorId) {
        // Factory that launches this screen for a doctor; CHAT_TITLE comes from a separate extra
        // that this method does not set.
        Intent intent = new Intent(context, FreeConsultationActivity.class);
        intent.putExtra("doctorId", doctorId);
        return intent;
    }

    /**
     * Grid callbacks: adding opens the picker menu with the current selection, and deleting
     * removes the matching uploaded entry.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            //            弹出选图菜单
            pictureManager.showMeneu(FreeConsultationActivity.this, getSupportFragmentManager(), selectList, 20);
        }

        @Override
        public void onDelete(LocalMedia path) {
            // Exceptions while scanning, such as an entry whose media or path is null, are
            // swallowed so deleting does not crash the screen.
            try {
                for (int i = 0; i < listParams.size(); i++) {
                    // Matches by local path, so the deleted grid image is paired with the entry
                    // uploaded from it; the remote file is deleted by its OSS name.
                    if (listParams.get(i).getLocalMedia().getPath().equals(path.getPath())) {
                        final ImageListParams k = listParams.get(i);
                        UploadManager.getUploadManager().delete("GetConsultImage", listParams.get(i).getAliyunOSSFileName(), new UploadManager.OnDeleteListener() {
                            @Override
                            public void success() {
                                // Removes the entry captured at match time, and only after the
                                // remote delete succeeds. If the delete fails, the entry stays and
                                // is still submitted.
                                listParams.remove(k);
                            }

                            @Override
                            public void error() {

                            }
                        });
                    }
                }
            } catch (Exception ex) {

            }

        }
    };

    private void initRecyclerImageView() {
//        图片接口
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // Four-column grid; the adapter created here must exist before any upload success calls
        // adapter.setList.
        recycler.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // At most nine images in the grid.
        adapter.setSelectMax(9);
        recycler.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_consultation);
        // Binding must come before the listeners are registered, since the bound views are null
        // until then.
        ButterKnife.bind(this);
        setOnCLickListener(listener, homeInheritanceRl, homeInheritanceBtn, homeInheritanceTimeRl);
        // OSS is initialised before any picker result can start an upload.
        UploadManager.initALiOSS(this);
        CHAT_TITLE = getIntent().getStringExtra("CHAT_TITLE");
        pictureManager = PictureManager.getPictureManager();
        doctorId = getIntent().getStringExtra("doctorId");
        // The adapter is created before initData or any result callback can use it.
        initRecyclerImageView();
        // Scrolls the long form so that the focused text field's top edge comes into view.
        homeInheritanceDes.setOnFocusChangeListener((view, b) -> {
            if (b)
                mainscrollerview.smoothScrollTo(0, homeInheritanceDes.getTop());
        });
        homeInheritanceReason.setOnFocusChangeListener((view, b) -> {
            if (b) {
                mainscrollerview.smoothScrollTo(0, homeInheritanceReason.getTop());
            }
        });
        // First load: passing true lets the response prefill the current member.
        initData(true);
    }

    private void initData(final boolean isOnCreate) {
        //        咨询界面初始化
        GetConsultInitializationRelativeDataAction getConsultInitializationRelativeDataAction = new GetConsultInitializationRelativeDataAction();

        // The action carries no parameters, and the callback is given the JSON of null.
        HttpManager.getInstance().asyncPost(this, getConsultInitializationRelativeDataAction, new BaseCallBack<GetConsultInitializationRelativeDataResponse>(new Gson().toJson(null)) {
            @Override
            public void onResult(GetConsultInitializationRelativeDataResponse information, String resultStr, int requestId) {
                if (information != null) {
                    // The response may replace the list with null; the duration click checks for
                    // that.
                    SymptomDurationList = information.getSymptomDurationList();
//                    需要补充个人信息时提示先完善
                    if (information.getPatientFamilyMember() != null) {
                        // When the member must supplement their info, a tip dialog forces a
                        // choice: OK opens member editing with request code 2002, and Cancel
                        // closes this screen.
                        if (information.getPatientFamilyMember().isIsNeedSupplementInfo()) {

                            TipDialogFragment.newInstance("请先完善个人信息"
                                    , new TipDialogFragment.TipButtonListener() {
                                        @Override
                                        public void onClickOk() {
                                            Intent intent = new Intent(FreeConsultationActivity.this, AddMemberFamilyActivity.class);
                                            intent.putExtra("FAMILYEID", information.getPatientFamilyMember().getPatientFamilyMemberId());
                                            intent.putExtra("FREE_TIPDIALOG_ADDMEMBERACTIVITY", "FREE_TIPDIALOG_ADDMEMBERACTIVITY");
                                            startActivityForResult(intent, 2002);
                                        }

                                        @Override
                                        public void onCancle() {
                                            FreeConsultationActivity.this.finish();
                                        }
                                    }).show(getSupportFragmentManager(), "Rfreeconsultation");
                        }
                    }

                    // The name is prefilled only on first load, so a later refresh after picking
                    // does not overwrite the chosen member.
                    if (isOnCreate) {

//            赋值本人的姓名和默认身份证
                        if (information.getPatientFamilyMember() != null) {
                            if (information.getPatientFamilyMember().getShowInfo() != null) {
                                homeInheritanceName.setText(information.getPatientFamilyMember().getShowInfo());
                                familyId = information.getPatientFamilyMember().getPatientFamilyMemberId();
                            }
                        }
                    }
                    if (information.getPatientId() != null) {
                        //                    获取病人的id
                        PatientId = information.getPatientId();
                    }
                }
            }
        });
    }
}
