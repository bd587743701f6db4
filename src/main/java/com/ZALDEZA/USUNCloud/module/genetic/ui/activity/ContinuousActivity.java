/*
 * Shows the details of an earlier consult order and offers two ways to continue from it. onCreate
 * binds the views, reads the order id from the intent and requests the question detail. The
 * response callback fills the text rows, hides rows whose value is empty and builds a scrollable
 * row of thumbnails that open an image viewer. The "new ask" button opens a free consultation for
 * doctorId, a field the detail response overwrites, so the button depends on which has arrived
 * first. The "go ask" button posts a charge-consult order and either goes to payment or, on ret
 * -99, offers to open the consult that is already active.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.chat.api.GetChatListApi;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultQuestionDetailResponse;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.UsunChatActivity;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.CreateChargeConsultOrderAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.CreateChargeConsultOrderResponse;
import com.ZALDEZA.USUNCloud.module.pay.ui.activity.PaymentActivity;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.zaldeza.basecommon.fragment.TipMsgFragmentV2;
import com.zaldeza.basecommon.utils.DeviceUtil;
import com.zaldeza.basecommon.utils.GlideUtils;

import java.util.ArrayList;

public class ContinuousActivity extends BaseUsunActivity {

    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.tv_pername)
    TextView tvPername;
    @BindView(R.id.tv_consultperson)
    TextView tv_consultperson;
    @BindView(R.id.tv_consultquestion)
    TextView tv_consultquestion;
    @BindView(R.id.tv_consultobjective)
    TextView tv_consultobjective;
    @BindView(R.id.tv_pregnancy)
    TextView tv_pregnancy;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_discese)
    TextView tv_discese;
    @BindView(R.id.tv_imagenum)
    TextView tv_imagenum;
    @BindView(R.id.ll_imagelist)
    LinearLayout ll_imagelist;
    @BindView(R.id.ll_hsimagelist)
    LinearLayout ll_hsimagelist;
    @BindView(R.id.hs_imagelist)
    HorizontalScrollView hs_imagelist;
    @BindView(R.id.tv_goask)
    TextView tvGoask;
    @BindView(R.id.tv_newask)
    TextView tvNewask;
    @BindView(R.id.iv_image)
    TextView ivImage;
    @BindView(R.id.ll_purpose)
    LinearLayout llPurpose;
    @BindView(R.id.ll_pregnancy)
    LinearLayout ll_pregnancy;
    @BindView(R.id.ll_descese)
    LinearLayout llDescese;
    @BindView(R.id.ll_duration)
    LinearLayout ll_duration;
    /**
     * Read from the "CosultOrderId" extra in onCreate; the same id is sent with both the detail
     * request and the charge-order action.
     */
    private String cosultOrderId;
    /**
     * Starts from the "doctorId" extra and is replaced when the detail response arrives; the
     * new-ask click does nothing while it is null.
     */
    private String doctorId;
    /**
     * Reset from the "CosultOrderTitle" extra in onCreate, so it is null if the extra is absent;
     * it is only used as the title passed to the chat screen.
     */
    private String CosultOrderTitle="";

    /**
     * Only the order id is put here, under the key onCreate reads; the doctorId and title extras
     * stay null unless the caller adds them to the returned intent.
     */
    public static Intent getIntent(Context context, String CosultOrderId) {
        Intent intent = new Intent(context, ContinuousActivity.class);
        intent.putExtra("CosultOrderId", CosultOrderId);
        return intent;
    }

    /**
     * The callback runs per response and ignores data that is not a
     * GetConsultQuestionDetailResponse, leaving the views at their layout defaults.
     */
    private void getChatQuestionDetail(String CosultOrderId) {
        GetChatListApi.getConsultQuestionDetail(CosultOrderId, new GetChatListApi.GetChatListApiListener() {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof GetConsultQuestionDetailResponse) {
                    GetConsultQuestionDetailResponse chatQuestionDetailResponse = (GetConsultQuestionDetailResponse) data;
                    // Patient name, sex name and age string are joined with "-" into one line.
                    tv_consultperson.setText(chatQuestionDetailResponse.getPatientName() + "-" +
                            chatQuestionDetailResponse.getPatientSexName() + "-" +
                            chatQuestionDetailResponse.getPatientAgeStr());
                     // Overwrites any doctorId from the extras, so the new-ask button uses the
                     // doctor from the response.
                     doctorId = chatQuestionDetailResponse.getDoctorId();
                     //继续咨询提问详情
                     tv_consultquestion.setText(chatQuestionDetailResponse.getQuestionDescription());
                     //继续咨询目的区域空指针处理
                     tv_consultobjective.setText(chatQuestionDetailResponse.getConsultGoal());
                     // TextUtils.isEmpty treats null as empty, so a null or "" goal hides both the
                     // row and its text view.
                     if (TextUtils.isEmpty(chatQuestionDetailResponse.getConsultGoal())) {
                         llPurpose.setVisibility(View.GONE);
                     }else { llPurpose.setVisibility(View.VISIBLE); }
                    if (TextUtils.isEmpty(chatQuestionDetailResponse.getConsultGoal())) {
                        tv_consultobjective.setVisibility(View.GONE);
                    }else { tv_consultobjective.setVisibility(View.VISIBLE); }
                    //是否备孕空对象判空
                     if (TextUtils.isEmpty(chatQuestionDetailResponse.getIsConceptionStr())) {
                         ll_pregnancy.setVisibility(View.GONE);
                     }else { ll_pregnancy.setVisibility(View.VISIBLE); }
                     tv_pregnancy.setText(chatQuestionDetailResponse.getIsConceptionStr());
                     //疾病时长
                     if (TextUtils.isEmpty(chatQuestionDetailResponse.getSymptomDuration())) {
                         ll_duration.setVisibility(View.GONE);
                     }else { ll_duration.setVisibility(View.VISIBLE); }
                     tv_duration.setText(chatQuestionDetailResponse.getSymptomDuration());
                     //疾病名称
                     if (TextUtils.isEmpty(chatQuestionDetailResponse.getDiseaseName())) {
                         llDescese.setVisibility(View.GONE);
                     }else { llDescese.setVisibility(View.VISIBLE); }
                     tv_discese.setText(chatQuestionDetailResponse.getDiseaseName());
                    //图片界面是否显示
                    if (chatQuestionDetailResponse.getImageList() != null && chatQuestionDetailResponse.getImageList().size() > 0) {
                        // ivImage is a TextView label; it is shown only when the image list is
                        // non-null and has at least one entry.
                        ivImage.setVisibility(View.VISIBLE);
                    } else {
                        ivImage.setVisibility(View.GONE);
                    }
                     //图片共n张
                     if (chatQuestionDetailResponse.getImageList() != null) {
                         tv_imagenum.setText("共" + chatQuestionDetailResponse.getImageList().size() + "张");
                     }
                    if (chatQuestionDetailResponse != null && chatQuestionDetailResponse.getImageList() != null && chatQuestionDetailResponse.getImageList().size() > 0) {
                        // Both containers are made visible only for a non-empty list; otherwise
                        // their visibility is not touched here.
                        ll_imagelist.setVisibility(View.VISIBLE);
                        hs_imagelist.setVisibility(View.VISIBLE);

                        // Thumbnails are added only while the container is empty, so a repeated
                        // response does not append a second set; existing thumbnails are kept as
                        // they are.
                        if (ll_hsimagelist.getChildCount() == 0)
                            for (int i = 0; i < chatQuestionDetailResponse.getImageList().size(); i++) {

                                final SimpleDraweeView imageView = new SimpleDraweeView(ContinuousActivity.this);
                                // Each thumbnail is a 77dp square, and the 6dp right padding
                                // spaces neighbouring thumbnails.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtil.dipToPx(ContinuousActivity.this, 77), DeviceUtil.dipToPx(ContinuousActivity.this, 77));

                                imageView.setLayoutParams(params);
                                imageView.setPadding(0, 0, DeviceUtil.dipToPx(ContinuousActivity.this, 6), 0);
                                ll_hsimagelist.addView(imageView);

                                // Loads the thumbnail URL of the i-th image into the new view,
                                // also passing R.color.gray.
                                GlideUtils.loadImage(ContinuousActivity.this, chatQuestionDetailResponse.getImageList().get(i).getImageThumnailUrl(), imageView, R.color.gray);

                                // The anonymous listener needs an effectively final copy of the
                                // loop index to know which image was tapped.
                                final int finalI1 = i;
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the viewer at the tapped position, with a new
                                        // ArrayList holding the full image list and the
                                        // "isVisibleDelete" string.
                                        Intent intent = ImageLookActivity.getIntent(ContinuousActivity.this,
                                                finalI1, new ArrayList<GetConsultQuestionDetailResponse.ImageListBean>(chatQuestionDetailResponse.getImageList()),"isVisibleDelete");

                                        startActivity(intent);
                                    }
                                });
                            }
                    }
                }
            }

            @Override
            public void onError() {
                // A failed detail request is only logged; no row is filled or hidden.
                Log.e("liba", ":");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continuous);
        // Binding must happen before getChatQuestionDetail, because its callback writes into the
        // bound view fields.
        ButterKnife.bind(this);
        //取出CosultOrderId查询请求数据
        cosultOrderId = getIntent().getStringExtra("CosultOrderId");
        doctorId = getIntent().getStringExtra("doctorId");
        CosultOrderTitle = getIntent().getStringExtra("CosultOrderTitle");
        //每次重新页面都调此方法
        getChatQuestionDetail(cosultOrderId);

        /**
         * 重新咨询
         */
        tvNewask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays a no-op while doctorId is null, that is, with no extra and no detail
                // response yet.
                if (doctorId!=null) {
                    Intent intent = FreeConsultationActivity.getIntent(ContinuousActivity.this,doctorId);
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the new consultation skips
                    // it.
                    finish();
                }
            }
        });

        /**
         * 继续咨询
         */
        tvGoask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCreateChargeConsult();
            }
        });
    }

    /**
     * 继续咨询
     */
    private void getCreateChargeConsult() {
        // The action carries only the order id; its Gson JSON is handed to the callback's
        // constructor.
        final CreateChargeConsultOrderAction action = new CreateChargeConsultOrderAction();
        action.setConsultOrderId(cosultOrderId);
        HttpManager.getInstance()
                .asyncPost(ContinuousActivity.this,action,
                new BaseCallBack<CreateChargeConsultOrderResponse>(new Gson().toJson(action)) {
                    @Override
                    public void onResult(CreateChargeConsultOrderResponse response, String errorMsg, int requestCode) {
                        // A null response is ignored; on success the order id returned by the
                        // server, not cosultOrderId, is sent to the payment screen.
                        if (response!=null) {
                            String consultOrderId = response.getCosultOrderId();
                            startActivity(PaymentActivity.getIntent(ContinuousActivity.this, consultOrderId));
                            finish();
                        }
                    }

                    /**
                     *如果已经存在一个和此医生咨询正在进行中，不能重复提交咨询需要进行
                     * 如果已经存在一个正在进行中的咨询，请直接进入咨询
                     */
                    @Override
                    public void onError(final ActionException actionException,CreateChargeConsultOrderResponse response) {
                        // The base callback's error handling runs before the -99 case is checked.
                        super.onError(actionException,response);
                        if (actionException != null) {
                            // Only ret -99 gets this dialog; any other error gets the base
                            // handling alone.
                            if (actionException.getRet() == -99) {
                                TipMsgFragmentV2.newInstance(actionException.getErrorMsg(), new TipMsgFragmentV2.TipButtonListener() {
                                    @Override
                                    public void onClickOk() {
                                        // The exception's data is cast to the response type to
                                        // read the id of the consult that is already active, which
                                        // opens in chat with CosultOrderTitle.
                                        CreateChargeConsultOrderResponse data=(CreateChargeConsultOrderResponse) actionException.getData();

                                        String activedConsultOrderId = data.getActivedConsultOrderId();
                                        Log.e("actionException",""+activedConsultOrderId);
                                        Intent intent = UsunChatActivity.getIntent(ContinuousActivity.this, activedConsultOrderId, CosultOrderTitle);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onClickCancle() {
                                        // Cancelling also closes this screen, not just the dialog.
                                        finish();
                                    }
                                }).show(getSupportFragmentManager(), TipMsgFragmentV2.class.getSimpleName());
                            }
                        }
                    }
                });
    }

}
