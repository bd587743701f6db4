/*
 * Shows one doctor's details, fetched by the doctorId extra, and drives the paid and free
 * consultation buttons. onCreate posts a detail request whose response fills the views and stores
 * doctorParams as the consultation title. When the response reports an active consult order, its
 * id and a chat title are kept and both buttons are relabelled, so a click opens the chat instead.
 * Otherwise a click checks the doctorId and login, then posts an availability request and opens
 * the matching consultation screen, finishing this one.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.UsunChatActivity;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.CheckDoctorIsEnableConsulltAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.GetConsultDoctorDetailAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.CheckDoctorIsEnableConsulltResponse;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetConsultDoctorDetailResponse;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.LoginActivity;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.google.gson.Gson;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

/**
 * 医生详情界面
 */
public class DoctorDetailActivity extends BaseUsunActivity {


    @BindView(R.id.iv_doctoricon)
    ImageView ivDoctoricon;
    @BindView(R.id.tv_doctorname)
    TextView tvDoctorname;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_skill)
    TextView tvSkill;
    @BindView(R.id.ll_doctorname)
    LinearLayout llDoctorname;
    @BindView(R.id.tv_paymsg)
    TextView tvPaymsg;
    @BindView(R.id.tv_chargemoney)
    TextView tvChargemoney;
    @BindView(R.id.tv_chargeremark)
    TextView tv_chargeremark;
    @BindView(R.id.tv_freemsg)
    TextView tvFreemsg;
    @BindView(R.id.tv_freeremark)
    TextView tvFreeremark;
    @BindView(R.id.tv_chargeask)
    TextView tvChargeask;
    @BindView(R.id.tv_freeask)
    TextView tvFreeask;
    @BindView(R.id.tv_returnback)
    ImageView tvReturnback;
    private Context context;
    private String doctorId;
    /**
     * Set together with chatTitleName only when the detail response reports an active order. When
     * both are non-null, toCheckIsActivedOrder sends either button's click to the chat.
     */
    private String ActivedConsultOrderId = null;//有进行中的订单时不为空
    private String chatTitleName = null;//有进行中的订单时不为空

    /**
     * Builds the launch intent; doctorId travels as the "doctorId" extra that onCreate reads.
     */
    public static Intent getIntent(Context context, String doctorId) {
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        intent.putExtra("doctorId", doctorId);
        return intent;
    }

    /**
     * Shared click handler for the back image and both consult buttons, attached in onCreate.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.tv_returnback:
                    finish();
                    break;
                // The checks run in a fixed order: an active order goes to chat first, then a
                // missing doctorId shows an error, then a missing account id opens login, and only
                // then is the server asked.
                case R.id.tv_chargeask://收费咨询申请
                    //需要判断是否有未结束订单
                    if (toCheckIsActivedOrder()) {
                        break;
                    }
                    if (doctorId == null) {
                        SystemUtils.shortToast(DoctorDetailActivity.this, "数据错误");
                        break;
                    }
                    if (AccountManager.getAccountManager().getAccountId() != null) {
                        checkDoctorIsEnable();
                    } else {
                        startActivity(new Intent(DoctorDetailActivity.this, LoginActivity.class).putExtra("GENETIC_TOLOGIN_RFEECONSULATIONSTR", "GENETIC_TOLOGIN_RFEECONSULATIONSTR"));
                    }
                    break;

                case R.id.tv_freeask:
                    if (toCheckIsActivedOrder()) {
                        break;
                    }
                    if (doctorId == null) {
                        SystemUtils.shortToast(DoctorDetailActivity.this, "数据错误");
                        break;
                    }
                    if (AccountManager.getAccountManager().getAccountId() != null) {


                        CheckDoctorIsEnableConsulltAction checkDoctorIsEnableConsulltAction = new CheckDoctorIsEnableConsulltAction();
                        checkDoctorIsEnableConsulltAction.setDoctorId(doctorId);
                        // The same availability request as checkDoctorIsEnable, but the response
                        // is used for the free-consult path.
                        HttpManager.getInstance().asyncPost(DoctorDetailActivity.this, checkDoctorIsEnableConsulltAction, new BaseCallBack<CheckDoctorIsEnableConsulltResponse>(new Gson().toJson(checkDoctorIsEnableConsulltAction)) {

                            @Override
                            public void onResult(CheckDoctorIsEnableConsulltResponse response, String message, int resultCode) {

                                if (response != null) {
                                    // This toast depends only on the charge reason matching this
                                    // exact text, and it shows before the free-consult result is
                                    // checked.
                                    if (response.getDiabledChargeConsultReason().equals("医生未开通收费咨询服务")) {
                                        SystemUtils.shortToast(DoctorDetailActivity.this, "医生未开通收费咨询服务");
                                    }

                                    // When free consulting is allowed, RFreeConsultationActivity
                                    // opens with doctorParams as the title. doctorParams is still
                                    // null if the detail response has not arrived yet.
                                    if (response.isIsEnableFreeConsult()) {//能够进行免费咨询
                                        startActivity(new Intent(DoctorDetailActivity.this, RFreeConsultationActivity.class).putExtra("CHAT_TITLE", doctorParams)
                                                .putExtra("doctorId", doctorId));
                                        finish();
                                    } else {
                                        SystemUtils.shortToast(DoctorDetailActivity.this, response.getDiabledFreeConsultReason());
                                    }
                                }

                            }
                        });


                    } else {
                        startActivity(new Intent(DoctorDetailActivity.this, LoginActivity.class).putExtra("GENETIC_TOLOGIN_RFEECONSULATIONSTR", "GENETIC_TOLOGIN_RFEECONSULATIONSTR"));
                    }
                    break;
            }

        }
    };

    /**
     * Returns true after starting the chat for the active order and finishing, so the click
     * handler stops; returns false when no active order was recorded.
     */
    private boolean toCheckIsActivedOrder() {//判断是否需要跳转到聊天界面
        if (ActivedConsultOrderId != null && chatTitleName != null) {
            startActivity(UsunChatActivity.getIntent(this, ActivedConsultOrderId, chatTitleName));
            finish();
            return true;
        }
        return false;
    }

    /**
     * Asks the server whether this doctor accepts paid consultation. If so, it opens
     * FreeConsultationActivity with doctorId and doctorParams and finishes; otherwise it shows the
     * reason the server gave.
     */
    void checkDoctorIsEnable() {
        CheckDoctorIsEnableConsulltAction checkDoctorIsEnableConsulltAction = new CheckDoctorIsEnableConsulltAction();
        checkDoctorIsEnableConsulltAction.setDoctorId(doctorId);
        HttpManager.getInstance().asyncPost(DoctorDetailActivity.this, checkDoctorIsEnableConsulltAction, new BaseCallBack<CheckDoctorIsEnableConsulltResponse>(new Gson().toJson(checkDoctorIsEnableConsulltAction)) {

            @Override
            public void onResult(CheckDoctorIsEnableConsulltResponse response, String message, int resultCode) {

                if (response != null) {
                    if (response.isIsEnableChargeConsult()) {//能够进行收费咨询
                        startActivity(new Intent(DoctorDetailActivity.this, FreeConsultationActivity.class)
                                .putExtra("doctorId", doctorId)
                                .putExtra("CHAT_TITLE", doctorParams));
                        finish();
                    } else {
                        SystemUtils.shortToast(DoctorDetailActivity.this, response.getDiabledChargeConsultReason());
                    }

                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);
        ButterKnife.bind(this);
        // Registers the one listener on the back image and both consult buttons; its switch tells
        // them apart by view id.
        setOnCLickListener(onClickListener, tvChargeask, tvReturnback, tvFreeask);
        doctorId = getIntent().getStringExtra("doctorId");
        getConsultDoctorDetail();
    }

    /**
     * The doctor's name and title joined by a space, set from the detail response. chatTitleName
     * joins the same two parts with no space.
     */
    private String doctorParams;
    /**
     * Backgrounds set on the consult buttons to match their enabled state.
     */
    private int isOnclick = R.drawable.immediate;//可以点击提交
    private int isNotOnClick = R.drawable.notimmediate;//不可点击提交

    /**
     * Posts the detail request and fills the screen from its response. A null response leaves the
     * views and button states as the layout defines them.
     */
    private void getConsultDoctorDetail() {
        GetConsultDoctorDetailAction getConsultDoctorDetailAction = new GetConsultDoctorDetailAction();
        // With no doctorId the request is still sent, just without an id.
        if (doctorId != null) {
            getConsultDoctorDetailAction.setDoctorId(doctorId);
        }
        HttpManager.getInstance().asyncPost(null, getConsultDoctorDetailAction, new BaseCallBack<GetConsultDoctorDetailResponse>(new Gson().toJson(getConsultDoctorDetailAction)) {
            @Override
            public void onResult(GetConsultDoctorDetailResponse response, String message, int resultCode) {
                if (response != null) {
                    doctorParams = response.getDoctorName() + " " + response.getTitleTypeCNName();
                    // Any exception from the avatar load is swallowed, so the text fields below
                    // are still filled.
                    try {
                        GlideUtils.loadCircleCropImage(DoctorDetailActivity.this, response.getHeadImageUrl(), ivDoctoricon, R.mipmap.headicon);//头像
                    } catch (Exception e) {

                    }
                    tvDoctorname.setText(response.getDoctorName());//姓名
                    tvTitle.setText(response.getTitleTypeCNName());//职称
                    tvAddress.setText(response.getHospitalName());//医院
                    tvSkill.setText("擅长:" + response.getSkilledIn());//擅长
                    // Both remarks come from getComment(), which must be non-null here.
                    tv_chargeremark.setText(response.getComment().getChargeLimitRemark());//收费咨询备注
                    tvFreeremark.setText(response.getComment().getFreeLimitRemark());//免费咨询备注
                    // The price view is only updated when the response carries a price string.
                    if (response.getChargePriceStr() != null) {
                        tvChargemoney.setText(SystemUtils.addM(response.getChargePriceStr()));//收费价格
                    }
                    // All three must hold: an order object, its active flag, and a non-null order
                    // id.
                    if (response.getActivedConsultOrder() != null && response.getActivedConsultOrder().isIsHasActivedConsultOrder() && response.getActivedConsultOrder().getActivedConsultOrderId() != null) {
                        //进行中的订单
                        ActivedConsultOrderId = response.getActivedConsultOrder().getActivedConsultOrderId();
                        chatTitleName = response.getDoctorName() + response.getTitleTypeCNName();

                        // With an active order, both buttons are enabled and labelled as consult
                        // details, so a click reaches toCheckIsActivedOrder and goes to the chat.
                        tvChargeask.setEnabled(true);
                        tvChargeask.setBackgroundResource(isOnclick);//可以点击
                        tvFreeask.setEnabled(true);
                        tvFreeask.setBackgroundResource(isOnclick);
                        tvChargeask.setText("咨询详情");
                        tvFreeask.setText("咨询详情");
                    } else {
                        // Without an active order, each button's enabled state and background
                        // follow its own permission flag from the response.
                        if (response.isIsAllChargeConsult()) {//是否允许收费咨询
                            tvChargeask.setEnabled(true);
                            tvChargeask.setBackgroundResource(isOnclick);//可以点击
                        } else {
                            tvChargeask.setEnabled(false);
                            tvChargeask.setBackgroundResource(isNotOnClick);//不可点击
                        }
                        if (response.isIsAllowFreeConsult()) {//是否允许免费咨询
                            tvFreeask.setEnabled(true);
                            tvFreeask.setBackgroundResource(isOnclick);//可以点击
                        } else {
                            tvFreeask.setEnabled(false);
                            tvFreeask.setBackgroundResource(isNotOnClick);//不可点击
                        }

                    }

                }
            }
        });
    }
}
