/*
 * Edits a note made of text plus a grid of images. Picked images come back in onActivityResult.
 * Each compressed one is uploaded to OSS, and each successful upload becomes an ImageListParams
 * entry in listParams. A generation counter drops results from an older pick. The save button
 * chooses among creating a note, posting images to an existing note and then saving it, or saving
 * text only. When started with a pregnantNoteId, the activity loads the text from the server,
 * shows the server images passed in the intent, and deletes images from the server or OSS when
 * they are removed from the grid.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.genetic.ui.bean.ImageListParams;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.DeletePregnantNoteImageAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.GetPregnantNoteDetailAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.SavePregnantNoteAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.UploadPregnantNoteImageAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetGridPregnantNoteListResponse;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetPregnantNoteDetailActionResponse;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.net.utils.DialogUtils.DialogUtils;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.adapter.GridImageAdapter;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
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
import com.zaldeza.basecommon.utils.StringUtil;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarmentDiaryActivity extends BaseUsunActivity {
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.et_notice)
    EditText etRecordmsg;

    /**
     * Images shown in the grid. Each picker result replaces this list, and in edit mode it is
     * first filled with the server image URLs.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Upload results for the current pick, sent as JSON image data on save. It is cleared at every
     * new pick, so only images from the latest pick are saved.
     */
    private List<ImageListParams> listParams = new ArrayList<>();
    /**
     * Incremented before each upload batch. Each upload captures the value, and its success is
     * ignored if the value has changed since. Example: pick 3 images (generation 1), then pick 2
     * more before the batch finishes (generation 2); late generation 1 results are dropped.
     */
    private int uploadGeneration;
 /**
  * Note text as loaded from the server, compared with the edit box on save.
  */
 private  String remark;
    private GridImageAdapter adapter;

    private PictureManager pictureManager;
    private Dialog dialog;
/**
 * Empty for a new note. It is set from the intent extra when an existing note is edited.
 */
private String pregnantNoteId;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // The returned list replaces selectList, but the adapter keeps the old list
                    // until the first successful upload calls adapter.setList. Every returned
                    // image is uploaded again with its index.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    uploadGeneration++;
                    listParams.clear();
                    for (int i = 0; i < selectList.size(); i++) {
                        initLocalMediaUploadPictrue(selectList.get(i),i);
                    }
                    break;
                case 188:
                   selectList = PictureSelector.obtainMultipleResult(data);
                    Log.e("selectList",selectList.size()+"");
                    uploadGeneration++;
                    listParams.clear();
                    for (int i = 0; i < selectList.size(); i++) {
                        initLocalMediaUploadPictrue(selectList.get(i),i);
                    }
                    break;
            }
        }
    }
/**
 * Only compressed media are uploaded, from the compressed path. An uncompressed item gets no
 * listParams entry and never triggers the dialog dismissal.
 */
private void initLocalMediaUploadPictrue(final LocalMedia media, final int num) {
    if (media.isCompressed()) {
        String pictrueName = pictureManager.getFileName(media.getCompressPath(), media);
        final int generation = uploadGeneration;
        Logger.e("fileName" + pictrueName);
        Logger.e("media.getCompressPath()" + media.getCompressPath());
        Logger.e("media.getPath()" + media.getPath());

        UploadManager.getUploadManager().uploadImage("OSS_Note", pictrueName, media.getCompressPath(), new UploadManager.OnResultListener() {
            @Override
            public void getSSTokenSuccess() {

            }

            @Override
            public void getSSTokenError(String msg) {
                // A token failure is only logged: no entry is added and the dialog stays as it is.
                Logger.e("获取ststoken失败，请重试");
            }

            @Override
            public void onSuccess(final PutObjectRequest putObjectRequest, PutObjectResult putObjectResult, String objectKey, String objectName) {
                Log.e("Rfreeconultation", "Rfreeconultation---" + objectKey);
                // Stale upload from an earlier pick: it is ignored so listParams holds only the
                // current pick.
                if (generation != uploadGeneration) {
                    return;
                }
                adapter.setList(selectList);

                // The LocalMedia is stored with the OSS name and key so that onDelete can later
                // match this entry by path.
                listParams.add(new ImageListParams(objectName, objectKey, media, "1", "1"));
                afterUpload();
                Log.e("listParams2", listParams.size() + "");
                // The dialog closes when the upload with the last index succeeds. Uploads are
                // asynchronous, so with 3 images index 2 may finish first and close it while 0 and
                // 1 are still pending.
                if (num == selectList.size() - 1) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(ClientException clientException, ServiceException serviceException) {
                // A failed upload adds no entry, so that image is left out of the save.
                SystemUtils.shortToast( CalendarmentDiaryActivity.this,"本次上传失败，请稍后重试");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {

            }
        });

    }
}
    /**
     * Order matters: views must be bound before initRecyclerViewImageView uses recycler, and the
     * adapter must exist before the edit branch below calls notifyDataSetChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendarment_diary);
        ButterKnife.bind(this);
        // OSS is set up here, before any upload can start from the picker.
        UploadManager.initALiOSS(this);
        pictureManager = PictureManager.getPictureManager();
        initRecyclerViewImageView();
        if (dialog == null) {
            dialog = DialogUtils.getDialog(CalendarmentDiaryActivity.this);
        }
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text: with uploaded images, a new note is saved with images only and an
                // existing note goes through OnlyUploadImage. With no images, the user is
                // prompted.
                if(TextUtils.isEmpty(etRecordmsg.getText().toString())){
                    if(listParams.size()>0){
                        if (StringUtil.isEmpty(pregnantNoteId)){
                            SavePregnantNoteAction action = new SavePregnantNoteAction();
                            action.setImageListJsonData((new Gson()).toJson(listParams));
                            HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<Object>(new Gson().toJson(action)) {
                                @Override
                                public void onResult(Object o, String msg, int state) {
                                    // The activity finishes on any result state, success or not.
                                    finish();
                                }
                            });
                        }else {
                            OnlyUploadImage(pregnantNoteId,listParams,true);
                        }

                    }else{
                        SystemUtils.getToast(CalendarmentDiaryActivity.this,"请输入内容或上传图片");
                    }
                }else {
                    if (StringUtil.isEmpty(pregnantNoteId)){
                        SaveDiary(pregnantNoteId,listParams);
                    }else {
                        // Both branches act the same way: images go through OnlyUploadImage and
                        // then SaveDiary, and no images go straight to SaveDiary. The comparison
                        // with remark does not change the outcome.
                        if(TextUtils.equals(remark, etRecordmsg.getText().toString())){
                            if(listParams.size()>0){
                                OnlyUploadImage(pregnantNoteId,listParams,true);
                            }else {
                                SaveDiary(pregnantNoteId,listParams);

                            }

                        }else {
                            Log.e("RequestParams:","t1");
                            if(listParams.size()>0){
                                OnlyUploadImage(pregnantNoteId,listParams,true);
                            }else {
                                SaveDiary(pregnantNoteId,listParams);
                            }

                        }

                    }

                }

            }
        });
        // Edit mode. getData fills the text asynchronously. If the imageList extra is absent,
        // datas stays the empty list from its initializer.
        if(getIntent().getStringExtra("pregnantNoteId")!=null){
          pregnantNoteId = getIntent().getStringExtra("pregnantNoteId");
          getData(pregnantNoteId);
            if(getIntent().getSerializableExtra("imageList")!=null){
            datas = (List<GetGridPregnantNoteListResponse.RowsBean.ImageListBean>)getIntent().getSerializableExtra("imageList");
            }
            for (int i=0;i<datas.size();i++){
              LocalMedia localMedia= new LocalMedia();
                localMedia.setPath(datas.get(i).getImageOriginalUrl());
                // The server URL is used as both path and compress path, so onDelete can match a
                // grid item to its datas entry by URL.
                localMedia.setCompressPath(datas.get(i).getImageOriginalUrl());
              selectList.add(localMedia);
            }
            // selectList is the same list the adapter was given in initRecyclerViewImageView, so a
            // notify is enough to show the appended items.
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Loads the saved text, keeps it in remark for the save comparison, and puts it in the edit
     * box.
     */
    private void getData(String pregnantNoteId) {
        GetPregnantNoteDetailAction action = new GetPregnantNoteDetailAction();
        action.setPregnantNoteId(pregnantNoteId);

        HttpManager.getInstance().asyncPost(this, action, new BaseCallBack<GetPregnantNoteDetailActionResponse>(new Gson().toJson(action)) {
            @Override
            public void onResult(GetPregnantNoteDetailActionResponse response, String msg, int state) {
                if (response != null) {
                    remark = response.getContentBody();
                    etRecordmsg.setText(remark);
                   // 将光标移动到文字的结尾
                    etRecordmsg.setSelection(etRecordmsg.getText().toString().length());
                }
            }
        });
    }
    /**
     * The note id is sent only when non-empty, so an empty id creates a new note. The text is
     * always sent, and image JSON is added only for a non-empty list. The activity finishes on any
     * result.
     */
    private void SaveDiary(String  pregnantNoteId,List<ImageListParams> list){
        SavePregnantNoteAction action = new SavePregnantNoteAction();
        if (!StringUtil.isEmpty(pregnantNoteId)){
            action.setPregnantNoteId(pregnantNoteId);
        }

        action.setContentBody(etRecordmsg.getText().toString() );
        if(list.size()>0){
            action.setImageListJsonData((new Gson()).toJson(list));
        }
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<Object>(new Gson().toJson(action)) {
            @Override
            public void onResult(Object o, String msg, int state) {
                finish();
            }
        });
    }

    /**
     * Posts images to an existing note. With flag true, the callback then calls SaveDiary with the
     * same list, so the images are sent again alongside the text. Every call in this class passes
     * true.
     */
    private void OnlyUploadImage(final String pregnantNoteId,final List<ImageListParams> listParams, final boolean flag){
        UploadPregnantNoteImageAction action = new UploadPregnantNoteImageAction();
        if (!StringUtil.isEmpty(pregnantNoteId)){
            action.setPregnantNoteId(pregnantNoteId);
        }
        if(listParams.size()>0){
            action.setImageListJsonData(new Gson().toJson(listParams));
        }else {
           // With an empty list and existing server images, the note is saved at once, and the
           // image request below is still posted without image data.
           if(datas.size()>0){
               SaveDiary(pregnantNoteId,listParams);
           }
        }

        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<Object>() {
            @Override
            public void onResult(Object o, String msg, int state) {
                if (flag==false){
                    finish();
                }else {
                    SaveDiary(pregnantNoteId,listParams);
                }

            }
        });
    }
    /**
     * Server images of the note being edited, filled from the intent. onDelete matches against it.
     */
    private List<GetGridPregnantNoteListResponse.RowsBean.ImageListBean> datas = new ArrayList<>();
    /**
     * 设置 GridView adapter 的数据
     */
    private void initRecyclerViewImageView() {
        // A 4-column grid. Nested scrolling is off so the grid scrolls with its page.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(manager);

        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        Log.e("selectMax", "" + getIntent().getStringExtra("selectMax"));

        // The adapter's cap is 20 when the selectMax extra is absent and 9 whenever it is present,
        // whatever its value. The picker itself is always opened with 9.
        if(getIntent().getStringExtra("selectMax")==null){
            adapter.setSelectMax(20);
            Log.e("selectMax2", "" + getIntent().getStringExtra("selectMax"));
        }else {
            adapter.setSelectMax(9);
            Log.e("selectMax3", "" + getIntent().getStringExtra("selectMax"));

        }
        recycler.setAdapter(adapter);

    }
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The current selection and a maximum of 9 go to the picker, whose result returns
            // through onActivityResult.
            pictureManager.showMeneu(CalendarmentDiaryActivity.this, getSupportFragmentManager(), selectList, 9);
        }

        @Override
        public void onDelete(LocalMedia delImage) {
            // When the note has server images, the image is matched by original URL and deleted
            // through the note-image request. A matching uploaded OSS object is deleted as well. In
            // both cases the list entry is removed only in the success callback.
            if(datas.size()>0){
                // The loop does not stop at the first match, so duplicate URLs each send a delete
                // request. Removal waits for the callback, so indices do not shift while looping.
                for (int i = 0; i <datas.size(); i++) {
                    if (datas.get(i).getImageOriginalUrl().equals(delImage.getPath())) {
                        final GetGridPregnantNoteListResponse.RowsBean.ImageListBean bean = datas.get(i);
                        DeletePregnantNoteImageAction action = new DeletePregnantNoteImageAction();
                        action.setImageFileName(datas.get(i).getImageFileName());
                        action.setPregnantNoteId(pregnantNoteId);
                        HttpManager.getInstance().asyncPost( null, action, new BaseCallBack<Object>(new Gson().toJson(action)) {
                            @Override
                            public void onResult(Object o, String msg, int state) {
                                // The entry is dropped on any result state, including a failed
                                // request.
                                datas.remove(bean);

                            }
                        });

                    }

                }
            }
            // Uploaded images are matched by the LocalMedia path stored at upload time and deleted
            // from the same "OSS_Note" target used for uploading.
            if (listParams.size() > 0) {
                try {
                    for (int i = 0; i <listParams.size(); i++) {
                        if (listParams.get(i).getLocalMedia().getPath().equals(delImage.getPath())) {
                            final ImageListParams param = listParams.get(i);
                            UploadManager.getUploadManager().delete("OSS_Note", param.getAliyunOSSFileName(), new UploadManager.OnDeleteListener() {
                                @Override
                                public void success() {
                                    // The entry is removed only on success. After an error it
                                    // stays and is still sent on save.
                                    listParams.remove(param);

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
        }
    };

}
