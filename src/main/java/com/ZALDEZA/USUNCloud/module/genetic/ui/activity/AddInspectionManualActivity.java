/*
 * Lets the user add or edit a prenatal inspection record made of a gestational week and day plus
 * photos. onCreate binds views, requests MaxWeek and MaxDay from the server, builds the image
 * grid, and in edit mode fills the grid from the intent's existing images. Picked photos are
 * uploaded one by one to Aliyun OSS and recorded in listParams, while deleting a photo removes it
 * from the server record or from OSS depending on which list it came from. Saving checks the
 * period text and image count, then posts week, day and the uploaded-image JSON and closes the
 * screen.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.DeleteInspecionImageAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.GetInspectionManualDetailAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.SaveInspectionManualAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetInspectionManualResponse;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.InspectionManuaResponse;
import com.ZALDEZA.USUNCloud.module.genetic.ui.bean.ImageListParams;
import com.ZALDEZA.USUNCloud.module.mine.ui.utils.UseUtils;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.net.utils.DialogUtils.DialogUtils;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.adapter.GridImageAdapter;
import com.ZALDEZA.USUNCloud.utils.ACache;
import com.ZALDEZA.USUNCloud.utils.FullyGridLayoutManager;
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
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 产检手册添加
 */
public class AddInspectionManualActivity extends BaseUsunActivity implements View.OnClickListener {

    /**
     * Disk cache from which the OSS token is read under the key OSS_INSPECTION; created lazily in
     * onCreate and read again after each successful upload.
     */
    private ACache acacheManager;
    private String minWeek;
    private String maxWeek;
    private String minDay;
    private String maxDay;

    private PictureManager pictureManager;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_cycle)
    TextView tvCycle;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Family member the record belongs to; sent with the save request and with delete requests for
     * existing images.
     */
    private String patientFamilyMemberId;
    /**
     * Set only when the intent carries an existing record id, which switches onCreate into edit
     * mode; the id is then sent with the save request.
     */
    private String InspectionRecordId;

    /**
     * Media shown in the grid; the adapter is given this list, and onActivityResult replaces it
     * with each new pick result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private Dialog dialog;
    protected GridImageAdapter adapter;

    /**
     * Images uploaded to OSS on this screen; matched to grid items by local path and serialized as
     * the image JSON on save.
     */
    protected List<ImageListParams> listParams = new ArrayList<>();

    OSSTokenResponse ossTokenResponse = null;

    /**
     * Images already attached to the record being edited, loaded from the intent; an entry is
     * removed once its server delete callback returns.
     */
    List<InspectionManuaResponse.RowsBean.ImageListBean> datas = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_manual);
        ButterKnife.bind(this);
        dialog = DialogUtils.getDialogV3(this);
        pictureManager = PictureManager.getPictureManager();

        tvCycle.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        // The request is asynchronous, so MaxWeek and MaxDay keep their defaults until the
        // response arrives; the record id it sends is the intent's patientFamilyMemberId.
        getDetail();

        // Must run before the edit branch below, which calls notifyDataSetChanged on the adapter
        // created here.
        initRcy();



        patientFamilyMemberId = getIntent().getStringExtra("patientFamilyMemberId");

        if (getIntent().getStringExtra("InspectionRecordId")!=null){
            InspectionRecordId = getIntent().getStringExtra("InspectionRecordId");
            // In edit mode each existing image becomes a LocalMedia whose path and compress path
            // are both its original URL, so onDelete can match it against datas by path.
            datas = (List<InspectionManuaResponse.RowsBean.ImageListBean>) getIntent().getSerializableExtra("imageList");
            for (int i = 0; i <datas.size() ; i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(datas.get(i).getImageOriginalUrl());
                localMedia.setCompressPath(datas.get(i).getImageOriginalUrl());
                selectList.add(localMedia);
            }
            adapter.notifyDataSetChanged();
            // The label is taken from the intent as is; save later parses the week and day out of
            // this text.
            tvCycle.setText(getIntent().getStringExtra("GestationalWeek"));
        }

        if (acacheManager == null)
            acacheManager = ACache.get(this);
        // Loads the cached OSS token and initialises UploadManager, which every upload and delete
        // call below goes through.
        ossTokenResponse = (OSSTokenResponse) acacheManager.getAsObject("OSS_INSPECTION");
        UploadManager.initALiOSS(this);

    }


    /**
     * 获取最大孕周、孕天的详情接口
     */
    private void getDetail(){
        GetInspectionManualDetailAction action = new GetInspectionManualDetailAction();
        action.setPatientFamilyMemberProductionInspectionRecordId(getIntent().getStringExtra("patientFamilyMemberId"));
        HttpManager.getInstance().asyncPost(this, action, new BaseCallBack<GetInspectionManualResponse>() {
            @Override
            public void onResult(GetInspectionManualResponse response, String str1, int errorCode) {
                if (response != null) {
                    MaxWeek = response.getMaxWeek();
                    MaxDay = response.getMaxDay();
                }
            }

        });
    }

    /**
     * Defaults kept until getDetail's response, if non-null, overwrites them; MaxWeek is passed to
     * the week picker in onClick.
     */
    private int MaxWeek = 42;
    private int MaxDay = 6;

    private void initRcy() {
        // Four-column vertical grid; nested scrolling is turned off for the recycler.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(manager);

        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // The 20-image cap matches the limit passed to the picker in onAddPicClick.
        adapter.setSelectMax(20);
        recycler.setAdapter(adapter);
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the picker with the current selection and the same limit of 20; the chosen
            // media arrive in onActivityResult.
            pictureManager.showMeneu(AddInspectionManualActivity.this, getSupportFragmentManager(), selectList, 20);
        }

        @Override
        public void onDelete(LocalMedia localMedia) {

            if (datas.size()>0){
                for (int i = 0; i <datas.size() ; i++) {
                        if (datas.get(i).getImageOriginalUrl().equals(localMedia.getPath())){
                            DeleteInspecionImageAction action = new DeleteInspecionImageAction();
                            action.setPatientFamilyMemberId(patientFamilyMemberId);
                            action.setImageId(datas.get(i).getImageId());
                            // Captures the entry at request time for the asynchronous callback.
                            final InspectionManuaResponse.RowsBean.ImageListBean item = datas.get(i);
                            HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<Object>() {
                                @Override
                                public void onResult(Object o, String s, int i) {
                                    // s 服务端返回的result信息
                                    // 请求成功
                                    datas.remove(item);
                                }
                            });
                        }

                }
            }
            if (listParams.size()>0) {
                try {
                    for (int i = 0; i < listParams.size(); i++) {
                        final ImageListParams item = listParams.get(i);
                        // Entries are matched to the tapped image by local path. The entry is
                        // captured for the asynchronous delete callback.
                        if (listParams.get(i).getLocalMedia().getPath().equals(localMedia.getPath())) {
                            UploadManager.getUploadManager().delete("OSS_INSPECTION",
                                    listParams.get(i).getAliyunOSSFileName(),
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
                }catch (Exception e){

                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case com.luck.picture.lib.config.PictureConfig.CHOOSE_REQUEST:
            case 2:
                // The new pick result replaces selectList and one upload starts per item not
                // already uploaded. Each upload callback dismisses the dialog, so it closes when
                // the first upload finishes.
                selectList = PictureSelector.obtainMultipleResult(data);
                if (dialog != null) dialog.show();
                boolean started = false;
                for (LocalMedia localMedia : selectList) {
                    if (!isUploaded(localMedia)) {
                        uploadPicture(localMedia, selectList.size());
                        started = true;
                    }
                }
                // When every picked item was already uploaded, no upload callback will dismiss the
                // dialog or refresh the grid, so both happen here.
                if (!started) {
                    if (dialog != null) dialog.dismiss();
                    adapter.setList(selectList);
                }
                break;
        }
    }

    /**
     * Compares by local path, so picking the same gallery file again after it has uploaded starts
     * no second upload.
     */
    private boolean isUploaded(LocalMedia media) {
        for (ImageListParams params : listParams) {
            if (params.getLocalMedia().getPath().equals(media.getPath())) return true;
        }
        return false;
    }

    private void uploadPicture(final LocalMedia media, final int size) {
        // Only compressed media are uploaded, and the compressed file is what goes to OSS under
        // the name built by getFileName.
        if (media.isCompressed()) {
            String filePath = pictureManager.getFileName(media.getCompressPath(), media);
            Logger.e("UUID.randomUUID()"+ UUID.randomUUID());
            Logger.e("fileName"+ filePath);
            Logger.e("media.getCompressPath()"+ media.getCompressPath());
            Logger.e("media.getPath()"+ media.getPath());
            UploadManager.getUploadManager().uploadImage("OSS_INSPECTION", filePath, media.getCompressPath(), new UploadManager.OnResultListener() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                }

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result, String url, String fileName) {
                    if (dialog != null) dialog.dismiss();
                    if (acacheManager != null)
                        ossTokenResponse = (OSSTokenResponse) acacheManager.getAsObject("OSS_INSPECTION");
                    adapter.setList(selectList);

                    listParams.add(new ImageListParams(fileName, url, media, "1", "1"));
                }

                @Override
                public void getSSTokenSuccess() {

                }

                @Override
                public void getSSTokenError(String msg) {

                }

                @Override
                public void onError(ClientException clientException, ServiceException serviceException) {
                    if (dialog != null) dialog.dismiss();
                    SystemUtils.shortToast(AddInspectionManualActivity.this, "本次上传失败，请稍后重试");
                }
            });
        }



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cycle://选择孕周期
                // Opens the gestational-period picker, which writes its choice into tvCycle,
                // passing MaxWeek, which getDetail may have changed from 42.
                UseUtils.selectDay2(AddInspectionManualActivity.this, tvCycle, "孕周期", 1, 1, MaxWeek, 1,6);
                break;
            case R.id.tv_save:


                // Validation runs in order: a period must be chosen first, then at least one image
                // must exist, either carried over in datas or uploaded in listParams.
                if (TextUtils.isEmpty(tvCycle.getText().toString())){
                    SystemUtils.shortToast(AddInspectionManualActivity.this, "请选择孕周期");

                }else if ( listParams.size()==0&datas.size()==0){
                    Log.e("datassss",""+datas.size());
                    SystemUtils.shortToast(AddInspectionManualActivity.this, "请选择图片");

                }
                else {

                    String text = tvCycle.getText().toString();
                    // Week and day are cut from the label by its markers: for 孕12周3天, the text
                    // between the last 周 and the last 天 gives day 3, and the text between 孕 and 周
                    // gives week 12.
                    String sub = text.substring(text.lastIndexOf("周") + 1, text.lastIndexOf("天"));
                    String substring = text.substring(text.lastIndexOf("孕") + 1, text.lastIndexOf("周"));
                    SaveInspectionManualAction action = new SaveInspectionManualAction();
                    action.setPatientFamilyMemberId(patientFamilyMemberId);
                    action.setGestationalDay(sub);
                    action.setGestationalWeek(substring);
                    if (InspectionRecordId!=null){
                        action.setPatientFamilyMemberProductionInspectionRecordId(InspectionRecordId);
                    }
                    // Only images uploaded on this screen are serialized; entries from datas are
                    // not included in the request.
                    if (listParams.size()>0){
                        action.setImageJsonList(new Gson().toJson(listParams));
                    }

                    HttpManager.getInstance().asyncPost(AddInspectionManualActivity.this, action, new BaseCallBack<Object>() {
                        @Override
                        public void onResult(Object o, String s, int i) {
                            // The screen closes whenever the save callback reports a result.
                            finish();
                        }
                    });
                }
                break;
        }
    }
}
