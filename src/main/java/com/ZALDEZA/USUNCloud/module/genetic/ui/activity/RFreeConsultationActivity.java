/*
 * Lets a patient write a free consultation question, choose who it is for and attach pictures,
 * then either posts it to a known doctor or hands it to a doctor picker. onCreate binds the views
 * and prepares the loading dialog, the OSS upload client and the picture grid, then initData(true)
 * fetches the default family member and the patient id. Picked pictures come back through
 * onActivityResult and are uploaded one by one, and each success is appended to listParams. On
 * submit, getJsonImageParams turns listParams into JSON. The picker result, the upload callbacks
 * and the delete callback all share uploadGeneration, selectList and listParams.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.UsunChatActivity;
import com.ZALDEZA.USUNCloud.module.familymember.api.response.CreateOrUpdatePatientFamilyMemberResponse;
import com.ZALDEZA.USUNCloud.module.familymember.ui.activity.AddMemberFamilyActivity;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.GetConsultInitializationRelativeDataAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.SaveFreeConsultAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetConsultInitializationRelativeDataResponse;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.SaveFreeConsultResponse;
import com.ZALDEZA.USUNCloud.module.genetic.ui.bean.ImageListParams;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.module.oss.bean.ImageListBean;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.net.utils.DialogUtils.DialogUtils;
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
import com.zaldeza.basecommon.fragment.TipDialogFragment;
import com.zaldeza.basecommon.fragment.TipMsgFragmentV2;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费咨询
 */

public class RFreeConsultationActivity extends BaseUsunActivity {

    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.home_inheritance_name)
    TextView homeInheritanceName;
    @BindView(R.id.home_inheritance_rl)
    RelativeLayout homeInheritanceRl;
    @BindView(R.id.home_inheritance_des)
    EditText homeInheritanceDes;
    @BindView(R.id.home_inheritance_btn)
    Button homeInheritanceBtn;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * doctorId is read from the launching intent; when it is null, the submit passes the form to
     * SelectDoctorActivity instead of posting it. familyId is the selected family member sent with
     * the question.
     */
    private String doctorId;
    private String familyId;

    /**
     * Each picker result replaces this list, and it is handed to the grid adapter; upload
     * callbacks compare their index against its current size.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    private PictureManager pictureManager;
    private Dialog dialog;
    private ACache acacheManager;
    private OSSTokenResponse ossTokenResponse;
    /**
     * Holds one entry per successfully uploaded picture, in completion order rather than selection
     * order; this list, not selectList, is what gets submitted.
     */
    private List<ImageListParams> listParams=new ArrayList<>();
    private String CHAT_TITLE;
    private String PatientId;
    /**
     * Increased on every new selection, so that upload callbacks from an earlier selection can see
     * they are stale and drop their result.
     */
    private int uploadGeneration;

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the picture menu with the current selection and the same cap of 20 that is set
            // on the adapter.
            pictureManager.showMeneu(RFreeConsultationActivity.this,getSupportFragmentManager(), selectList, 20);
        }

        @Override
        public void onDelete(LocalMedia localMedia) {
            // For each uploaded entry whose local path matches the deleted picture, the OSS object
            // is deleted. The entry leaves listParams only when that delete succeeds, so after a
            // failed delete it stays in the submitted image list; any exception here is swallowed.
            try {
                //删除阿里云上的图片
                for (int i = 0; i < listParams.size(); i++) {
                    if (listParams.get(i).getLocalMedia().getPath().equals(localMedia.getPath())){
                        // The entry is captured before the asynchronous call, so the success
                        // callback removes that exact object whatever its index is by then.
                        final ImageListParams item = listParams.get(i);
                        UploadManager.getUploadManager().delete("GetConsultImage", listParams.get(i).getAliyunOSSFileName(),
                                new UploadManager.OnDeleteListener() {
                                    @Override
                                    public void success() {
                                        listParams.remove(item);
                                    }

                                    @Override
                                    public void error() {

                                    }
                                });
                    }
                }
            } catch (Exception e) {

            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 and 188 both carry a PictureSelector result. Code 2001 returns from the family
        // member list, and 2002 returns from the add-member screen opened by the prompt in
        // initData.
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {

                    // The whole selection is replaced rather than merged, so earlier uploads are
                    // forgotten and every picture is uploaded again.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Increasing the generation before clearing and re-uploading makes callbacks
                    // still in flight from the previous selection return early. Example: pick 3
                    // pictures (generation 1), then pick again (generation 2); a late generation-1
                    // success compares 1 with 2 and is dropped.
                    uploadGeneration++;
                    listParams.clear();
                    for (int i = 0; i < selectList.size(); i++) {
                        initLocalMediaUploadPictrue(selectList.get(i),i);
                    }

                    Log.e("listParams",listParams.toString());
                }
                break;
            case 188:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                       // The loading dialog is shown only when the last picked picture is
                       // compressed, because only an upload of the last index can dismiss it on
                       // success.
                       if (dialog!=null && !selectList.isEmpty() && selectList.get(selectList.size() - 1).isCompressed()){
                           dialog.show();
                       }
                    uploadGeneration++;
                    listParams.clear();
                    for (int i = 0; i < selectList.size(); i++) {

                        initLocalMediaUploadPictrue(selectList.get(i),i);
                    }
                    Log.e("listParams",listParams.toString());
                }
                break;

            case 2001:
                if (resultCode == RESULT_OK) {
                    // The chosen member's display text and id are taken from the extras. When no
                    // id comes back, initData(false) queries again without overwriting the name
                    // just shown.
                    String name= data.getStringExtra("FAMILYMEMBER");
                    homeInheritanceName.setText(name);
                    familyId=data.getStringExtra("FAMILYEID");
                    if (familyId==null){
                        initData(false);
                    }
                }

                break;
            case 2002:
              if (resultCode == RESULT_OK) {
                  // Member info returned by the add-member screen fills the name and familyId.
                  // With no data or no info, the server is asked again through initData(false),
                  // which shows the completion prompt again if it is still needed.
                  if (data!=null){
                      if (data.getSerializableExtra( "AddMemberFamily_MYInfo")!=null){
                          CreateOrUpdatePatientFamilyMemberResponse myinfo= (CreateOrUpdatePatientFamilyMemberResponse) data.getSerializableExtra("AddMemberFamily_MYInfo");
                          if (myinfo!=null){
                              homeInheritanceName.setText(myinfo.getShowInfo());
                              familyId=myinfo.getPatientFamilyMemberId();
                          }

                      }else {
                          initData(false);
                      }
                  }else{
                      initData(false);
                  }
              }

                break;
        }
    }


    //上传图片
    private void initLocalMediaUploadPictrue(final LocalMedia localMedia, final int index) {
        // Only compressed pictures are uploaded, from their compressed path; an uncompressed
        // picture starts no upload and never reaches listParams.
        if (localMedia.isCompressed()){
            final String fileName = pictureManager.getFileName(localMedia.getCompressPath(), localMedia);
            // The generation at call time is captured so that onSuccess can tell whether the
            // selection has since been replaced.
            final int generation = uploadGeneration;
            Logger.e("fileName" + fileName);
            Logger.e("media.getCompressPath()" + localMedia.getCompressPath());
            Logger.e("media.getPath()" + localMedia.getPath());
            UploadManager.getUploadManager().uploadImage("GetConsultImage", fileName, localMedia.getCompressPath(), new UploadManager.OnResultListener() {
                @Override
                public void getSSTokenError(String errMsg) {
                    Logger.e("获取ststoken失败，请重试");
                }

                @Override
                public void getSSTokenSuccess() {

                }

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                }

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result, String fileUploadLoadresult, String ossFileName) {
                    Log.e("Rfreeconultation","Rfreeconultation"+"---"+fileUploadLoadresult);
                    // A success from an earlier selection adds nothing and leaves the dialog
                    // alone.
                    if (generation != uploadGeneration) {
                        return;
                    }
                    // The grid is refreshed with the current selection only once an upload
                    // succeeds.
                    adapter.setList(selectList);
                    listParams.add(new ImageListParams(ossFileName, fileUploadLoadresult,localMedia));
                    afterUpload();
                    // The dialog closes when the picture at the last index succeeds, in whatever
                    // order the callbacks arrive; with 3 pictures, that is index 2.
                    if (index == selectList.size() - 1) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(ClientException clientException, ServiceException serviceException) {
                    // Any failed upload closes the dialog and adds no listParams entry, so that
                    // picture is left out of the submission.
                    SystemUtils.shortToast( RFreeConsultationActivity.this ,"本次上传失败，请稍后重试");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });



        }

    }

    /**
     * 上传图片后组装数据的处理
     */
    public String getJsonImageParams() {
        // Builds one ImageListBean per uploaded entry. The target platform and access policy come
        // from the OSS token cached under the same "GetConsultImage" key that the uploads use.
        List<ImageListBean> imageListBeen = new ArrayList<>();

        try {
            if (acacheManager == null) {
                acacheManager = ACache.get(this);
            }

            if (acacheManager != null) {
                ossTokenResponse = (OSSTokenResponse) acacheManager.getAsObject("GetConsultImage");
            }

            // With no uploads, the result is the JSON of an empty list. Any exception, such as a
            // missing cached token, returns null, and the submit then sends no image data.
            if (listParams != null && listParams.size() > 0) {

                for (int i = 0; i < listParams.size(); i++) {
                    imageListBeen.add(new ImageListBean(ossTokenResponse.getTargetPlatform(), listParams.get(i).getAliyunOSSFileName(), listParams.get(i).getAliyunOSSFileUrl(), ossTokenResponse.getAccessPolicy()));
                }
            }
        } catch (Exception e) {
            return null;
        }


        return new Gson().toJson(imageListBeen);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before the grid and the click listeners use them. The OSS client and
        // pictureManager are set up before any picture can be picked or uploaded.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rfree_consultation);
        ButterKnife.bind(this);
        doctorId = getIntent().getStringExtra("doctorId");
        CHAT_TITLE = getIntent().getStringExtra("CHAT_TITLE");
        // The dialog is created once and shared by the picker result and the upload callbacks.
        if (dialog == null) {
            dialog = DialogUtils.getDialog(this);
        }
        UploadManager.initALiOSS(this);
        pictureManager = PictureManager.getPictureManager();
        initRecyclerViewImageView();
        setOnCLickListener(onClickListener, homeInheritanceRl, homeInheritanceBtn);
        initData(true);
    }

    private void initRecyclerViewImageView() {
        // Four columns with nested scrolling off, so the grid moves with the page instead of
        // scrolling on its own. The cap of 20 matches the picker menu.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(20);
        recycler.setAdapter(adapter);


    }
    /**
     * Fetches the initialization data for the consultation. When the default member needs more
     * info, a prompt either opens the add-member screen (result 2002) or, on cancel, closes this
     * screen. With auto true, the default member's name and familyId are also filled in; with
     * false, the user's current choice is kept.
     */
    private void initData(final boolean auto) {
        GetConsultInitializationRelativeDataAction action = new GetConsultInitializationRelativeDataAction();
        HttpManager.getInstance().asyncPost(this,action, new BaseCallBack<GetConsultInitializationRelativeDataResponse>() {
            @Override
            public void onResult(final GetConsultInitializationRelativeDataResponse result, String msg, int value) {
                if (result!=null){
                    if (result.getPatientFamilyMember()!=null) {
                        if (result.getPatientFamilyMember().isIsNeedSupplementInfo()) {
                            TipDialogFragment.newInstance("请先完善个人信息",new TipDialogFragment.TipButtonListener() {
                                @Override
                                public void onClickOk() {
                                    Intent intent=new Intent(RFreeConsultationActivity.this,AddMemberFamilyActivity.class);
                                    intent.putExtra("FAMILYEID",result.getPatientFamilyMember().getPatientFamilyMemberId());
                                    intent.putExtra("FREE_TIPDIALOG_ADDMEMBERACTIVITY","FREE_TIPDIALOG_ADDMEMBERACTIVITY");
                                    startActivityForResult(intent,2002);
                                }

                                @Override
                                public void onCancle() {
                                    finish();
                                }
                            }).show(getSupportFragmentManager(),"Rfreeconsultation");

                        }
                        if (auto) {
                            if (result.getPatientFamilyMember().getShowInfo() != null) {
                                homeInheritanceName.setText(result.getPatientFamilyMember().getShowInfo());
                                familyId = result.getPatientFamilyMember().getPatientFamilyMemberId();
                            }
                        }
                    }
                    // PatientId is only ever overwritten with a non-null value.
                    if (result.getPatientId()!=null){
                      PatientId=  result.getPatientId();
                    }
                }
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.home_inheritance_btn:
                    // Submission rules: a consultant must be shown, and the question must be 10 to
                    // 300 characters long, measured on the untrimmed text. For example, 9
                    // characters is rejected, 10 and 300 pass, and 301 is rejected; the text is
                    // trimmed only when it is sent.
                    if (TextUtils.isEmpty(homeInheritanceName.getText())) {
                        SystemUtils.shortToast(RFreeConsultationActivity.this,"请选择咨询人");
                        return;
                    }
                    if (TextUtils.isEmpty(homeInheritanceDes.getText())) {
                        SystemUtils.shortToast(RFreeConsultationActivity.this, "请输入咨询问题");
                        return;
                    }
                    if (homeInheritanceDes.getText().length()<10) {
                        SystemUtils.shortToast(RFreeConsultationActivity.this, "咨询问题不可以少于10个字");
                        return;
                        }
                    if (homeInheritanceDes.getText().length()>300) {
                        SystemUtils.shortToast( RFreeConsultationActivity.this,"咨询问题不可以多于300个字");
                        return;
                    }

                    final SaveFreeConsultAction action = new SaveFreeConsultAction();
                    // A null image JSON leaves the action's image list unset rather than setting
                    // it to null.
                    String image = getJsonImageParams();
                    if (image != null) {
                        action.setImageListJsonData(image);
                    }
                    action.setPatientFamilyMemberId(familyId);
                    action.setQuestionDescription(homeInheritanceDes.getText().toString().trim());
                    // With a doctor, the question is posted directly; on success, the chat for the
                    // new order opens with CHAT_TITLE and this screen finishes.
                    if (doctorId !=null){
                        action.setDoctorId(doctorId);
                        HttpManager.getInstance().asyncPost(RFreeConsultationActivity.this,action, new BaseCallBack<SaveFreeConsultResponse>() {
                            @Override
                            public void onResult(SaveFreeConsultResponse result, String msg, int value) {
                                if (result!=null){
                                    Intent intent = UsunChatActivity.getIntent(RFreeConsultationActivity.this, result.getCosultOrderId(),CHAT_TITLE);
                                    startActivity(intent);
                                    finish();
                                }

                            }

                            @Override
                            public void onError(final ActionException exception, SaveFreeConsultResponse t) {
                                // An error that carries a response shows that response's
                                // active-order tip. OK opens the chat for the order id it
                                // contains, and cancel just closes this screen; any other error is
                                // shown as a toast.
                                if ((SaveFreeConsultResponse) exception.getData()!=null){
                                    TipMsgFragmentV2.newInstance(((SaveFreeConsultResponse) exception.getData()).getHasActivedConsultOrderTip(), new TipMsgFragmentV2.TipButtonListener() {
                                        @Override
                                        public void onClickOk() {
                                            SaveFreeConsultResponse response= (SaveFreeConsultResponse) exception.getData();
                                            Intent intent = UsunChatActivity.getIntent(RFreeConsultationActivity.this, response.getCosultOrderId());
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onClickCancle() {
                                            finish();
                                        }
                                    }).show(getSupportFragmentManager(),"tipDialogFragment");
                                }else{
                                    SystemUtils.shortToast( RFreeConsultationActivity.this ,exception.getErrorMsg());
                                }

                            }
                        });

                    }else{
                        // Without doctorId, the filled action and the title are passed on and this
                        // screen closes, so it never posts the question itself.
                        Intent intent=new Intent( RFreeConsultationActivity.this,SelectDoctorActivity.class);
                        intent.putExtra("CHAT_TITLE",CHAT_TITLE);
                        intent.putExtra("RFREECONSULTATION",action);
                        startActivity(intent);
                        finish();


                    }

                    break;
                case R.id.home_inheritance_rl:
                    // The member picker is opened with request code 2001, whose result
                    // onActivityResult handles.
                    Intent intent = null;
                    intent = IntentUtils.toFaimilyMember(RFreeConsultationActivity.this,"选择咨询人");
                    intent.putExtra("FAMILYMEMBERTITLE","选择咨询人");
                    startActivityForResult(intent, 2001);
                    break;

            }
        }
    };

}
