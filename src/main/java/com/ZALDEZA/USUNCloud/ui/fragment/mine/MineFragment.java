/*
 * Builds the account tab: it inflates its layout, binds the header and menu views, and routes all
 * their clicks, plus the buttons of a bottom-sheet share panel, through one shared listener. Each
 * menu row either opens its screen or, when the user counts as logged out, opens one of two login
 * activities. A user counts as logged in only when the account manager reports a login and a phone
 * number is stored in preferences under "SP_NAME_PHONENUM". Whenever the fragment resumes or
 * becomes visible while logged in, it requests the patient's details and fills the name, avatar
 * and state label from the reply. It keeps that reply to hand to the profile screen.
 */
package com.ZALDEZA.USUNCloud.ui.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.familymember.ui.activity.FamilyMemberActivity;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.PatientFamilyMemberResponse;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.MyConsultationActivity;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.LoginActivitV2;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.LoginActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.GuideActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.SettingActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.TSelectTypeActivity;
import com.ZALDEZA.USUNCloud.module.myinfo.api.actionentity.GetPatientDetialAction;
import com.ZALDEZA.USUNCloud.module.myinfo.api.response.GetPatientDetialResponse;
import com.ZALDEZA.USUNCloud.module.myinfo.ui.activity.MyInfoActivity;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.utils.share.ShareViewUtils;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {

    /**
     * Maps the active connection to a code: 0 when there is no active network or its type is
     * neither Wi-Fi nor mobile, 1 for Wi-Fi, 2 for mobile UMTS while not roaming, and 3 for any
     * other mobile case.
     */
    public static int getAPNType(Context context) {
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network the initial 0 is returned before any type is read.
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // For example, a UMTS subtype while roaming fails the second test and yields 3, as
            // does an LTE subtype at home.
            if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    && !mTelephony.isNetworkRoaming()) {
                netType = 2;
            } else {
                netType = 3;
            }
        }
        return netType;
    }


    /**
     * These views are filled by ButterKnife.bind in onCreateView and cleared again by the
     * binding's unbind, so they are only usable between those two points.
     */
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_user)
    ImageView tvUser;
    @BindView(R.id.doctor_name_text)
    TextView doctorNameText;
    @BindView(R.id.go_user_info)
    RelativeLayout goUserInfo;
    @BindView(R.id.rl_selectstatus)
    RelativeLayout rlSelectstatus;
    @BindView(R.id.rl_ask)
    RelativeLayout rlAsk;
    @BindView(R.id.rl_family)
    RelativeLayout rlFamily;
    @BindView(R.id.rl_guide)
    RelativeLayout rlGuide;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.tv_selecttype)
    TextView tv_selecttype;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.rl_test)
    RelativeLayout rl_test;
    private View view;
    /**
     * Created once in initShareDialog; the share row and the platform buttons all act on this same
     * dialog instance.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View shareView;
    private LinearLayout llWechat;
    private LinearLayout llWechatcircle;
    private LinearLayout llQq;
    private LinearLayout llSina;
    private LinearLayout llZone;
    private TextView tv_cancleshare;
    /**
     * Only a completed share gets feedback, shown as a long toast; the error, cancel and start
     * callbacks take no action.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享结果的监听，可以根据操作的平台或者分享操作的状况来处理相应地成功、失败的逻辑
            Toast.makeText(context, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Attaches an empty argument bundle, so the fragment reads no creation parameters.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment frag = new MineFragment();
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine_v2, container, false);
        // Binding has to come first, because the next two calls use the bound fields, rl_test
        // among them.
        ButterKnife.bind(this, view);
        // Hands the shared listener and these bound views to the base-class helper, so every click
        // below is dispatched by view id.
        setOnCLickListener(listener, ivSetting, rlFamily, rlGuide, rlShare, tvUser, tv_selecttype, rlAsk, rl_test, doctorNameText);
        initShareDialog();
        return view;
    }


    /**
     * Inflates the share panel without a parent and wires each platform button and the cancel text
     * to the shared listener. It then puts the panel inside a bottom-sheet dialog obtained for the
     * host activity.
     */
    private void initShareDialog() {
        shareView = LayoutInflater.from(context).inflate(R.layout.view_share, null);
        llWechat = (LinearLayout) shareView.findViewById(R.id.ll_wechat);
        llWechatcircle = (LinearLayout) shareView.findViewById(R.id.ll_wechatcircle);
        llQq = (LinearLayout) shareView.findViewById(R.id.ll_qq);
        llSina = (LinearLayout) shareView.findViewById(R.id.ll_sina);
        llZone = (LinearLayout) shareView.findViewById(R.id.ll_zone);
        tv_cancleshare = (TextView) shareView.findViewById(R.id.tv_cancleshare);
        llWechat.setOnClickListener(listener);
        tv_cancleshare.setOnClickListener(listener);
        tv_cancleshare.setOnClickListener(listener);
        llWechatcircle.setOnClickListener(listener);
        llQq.setOnClickListener(listener);
        llZone.setOnClickListener(listener);
        llSina.setOnClickListener(listener);
        rl_test.setOnClickListener(listener);
        bottomSheetDialog = ShareViewUtils.getBottomDialog(getActivity());
        bottomSheetDialog.setContentView(shareView);
    }

    /**
     * Most branches use the same gate: logged in means isLogin() together with a non-empty stored
     * phone number. On the logged-out path, a stored number sends the user to LoginActivitV2, and
     * no stored number sends them to LoginActivity. In both cases the host activity's "loginOut"
     * intent extra is passed along.
     */
    private View.OnClickListener listener = view -> {
        switch (view.getId()) {
            case R.id.tv_selecttype:
                // Example: isLogin() is false but a number is stored, so the else branch sees a
                // non-empty number and opens LoginActivitV2 rather than the type selector.
                if (AccountManager.getAccountManager().isLogin() &&  !TextUtils.isEmpty(SpUtils.getString(context, "SP_NAME_PHONENUM")) ) {
                    startActivity(TSelectTypeActivity.getIntent(getActivity(), "Type_person_seletbaby"));
                } else {
                    if (!TextUtils.isEmpty(SpUtils.getString(context, "SP_NAME_PHONENUM"))) {
                        startActivity(LoginActivitV2.getIntent(context, getActivity().getIntent().getStringExtra("loginOut")));
                    } else {
                        startActivity(new Intent(context, LoginActivity.class).putExtra("loginOut", getActivity().getIntent().getStringExtra("loginOut")));
                    }
                }
                break;
            case R.id.iv_setting://设置
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.tv_user://个人信息
                if (AccountManager.getAccountManager().isLogin()&&  !TextUtils.isEmpty(SpUtils.getString(context, "SP_NAME_PHONENUM")) ) {
                    startActivity(new Intent(context, MyInfoActivity.class).putExtra("MYINFO", this.response));
                } else {
                    // When logged out, a login screen opens only while the name label still shows
                    // its login prompt text; otherwise the click does nothing.
                    if (doctorNameText.getText().toString().equals("点击登录")) {
                        if (!TextUtils.isEmpty(SpUtils.getString(context, "SP_NAME_PHONENUM"))) {
                            startActivity(LoginActivitV2.getIntent(context, getActivity().getIntent().getStringExtra("loginOut")));
                        } else {
                            startActivity(new Intent(context, LoginActivity.class).putExtra("loginOut", getActivity().getIntent().getStringExtra("loginOut")));
                        }
                    }
                }
                break;
            case R.id.doctor_name_text:
                if (AccountManager.getAccountManager().isLogin()&&  !TextUtils.isEmpty(SpUtils.getString(context, "SP_NAME_PHONENUM")) ) {
                    // Passes the last patient-detail reply, which is still null if no reply has
                    // arrived yet.
                    startActivity(new Intent(context, MyInfoActivity.class).putExtra("MYINFO", this.response));
                }
                if (doctorNameText.getText().toString().equals("点击登录")) {
                    if (!TextUtils.isEmpty(SpUtils.getString(context, "SP_NAME_PHONENUM"))) {
                        startActivity(LoginActivitV2.getIntent(context, getActivity().getIntent().getStringExtra("loginOut")));
                    } else {
                        startActivity(new Intent(context, LoginActivity.class).putExtra("loginOut", getActivity().getIntent().getStringExtra("loginOut")));
                    }
                }
                break;
            case R.id.rl_ask://我的咨询
                if (AccountManager.getAccountManager().isLogin()&&  !TextUtils.isEmpty(SpUtils.getString(context, "SP_NAME_PHONENUM")) ) {
                    startActivity(new Intent(context, MyConsultationActivity.class));
                } else {
                    if (!TextUtils.isEmpty(SpUtils.getString(context, "SP_NAME_PHONENUM"))) {
                        startActivity(LoginActivitV2.getIntent(context, getActivity().getIntent().getStringExtra("loginOut")));
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }

                break;


            case R.id.rl_family://家庭成员
                if (AccountManager.getAccountManager().isLogin()&&  !TextUtils.isEmpty(SpUtils.getString(context, "SP_NAME_PHONENUM")) ) {
                    startActivity(new Intent(context, FamilyMemberActivity.class).putExtra("FAMILYMEMBERTITLE", "家庭成员"));
                } else {
                    if (doctorNameText.getText().toString().equals("点击登录")) {
                        if (!TextUtils.isEmpty(SpUtils.getString(context, "SP_NAME_PHONENUM"))) {
                            startActivity(LoginActivitV2.getIntent(context, getActivity().getIntent().getStringExtra("loginOut")));
                        } else {
                            startActivity(new Intent(context, LoginActivity.class).putExtra("loginOut", getActivity().getIntent().getStringExtra("loginOut")));
                        }
                    }
                }
                break;

            case R.id.rl_guide://软件使用指南
                startActivity(new Intent(context, GuideActivity.class).putExtra("guideType","guideType"));
                break;

            case R.id.rl_share://邀请家人
                // The showing check stops a repeated tap from calling show on a dialog that is
                // already on screen.
                if (!bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.show();
                }
                break;
            // Each platform button closes the panel and starts a share to its own platform, with
            // umShareListener receiving the outcome.
            case R.id.ll_qq:
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                    ShareViewUtils.getShareAction(getActivity(), umShareListener, SHARE_MEDIA.QQ);
                }
                break;
            case R.id.ll_wechat:
                if (bottomSheetDialog != null) {
                    ShareViewUtils.getShareAction(getActivity(), umShareListener, SHARE_MEDIA.WEIXIN);
                    bottomSheetDialog.dismiss();
                }
                break;
            case R.id.ll_wechatcircle:
                if (bottomSheetDialog != null) {
                    ShareViewUtils.getShareAction(getActivity(), umShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
                    bottomSheetDialog.dismiss();
                }
                break;
            case R.id.tv_cancleshare:
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                break;
            case R.id.ll_zone:
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                    ShareViewUtils.getShareAction(getActivity(), umShareListener, SHARE_MEDIA.QZONE);
                }
                break;
            case R.id.ll_sina:
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                    ShareViewUtils.getShareAction(getActivity(), umShareListener, SHARE_MEDIA.SINA);
                }
                break;
            case R.id.rl_test:


                break;
        }
    };
    List<PatientFamilyMemberResponse> familyList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here brings in profile changes made in activities opened from this tab once
        // the user comes back.
        if (AccountManager.getAccountManager().isLogin()) {
            getMyInfo();
        }
    }


    private String headUrl = null;
    private String headNickName = null;
    /**
     * Most recent patient-detail reply, kept so the profile screen can be opened with it; it is
     * replaced on every successful fetch.
     */
    private GetPatientDetialResponse response;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //可见
            if (AccountManager.getAccountManager().isLogin()) {
                getMyInfo();
            }
        }
    }

    /**
     * Posts a patient-detail request asynchronously; the reply arrives in onResult, which updates
     * the views and preferences. The callback is built with Gson's JSON for null as its
     * constructor argument.
     */
    private void getMyInfo() {
        GetPatientDetialAction action = new GetPatientDetialAction();
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<GetPatientDetialResponse>(new Gson().toJson(null)) {
            @Override
            public void onResult(GetPatientDetialResponse response, String message, int code) {
                // The name label and the stored reply are updated before the context check, so
                // these two steps happen even once the fragment has lost its context.
                doctorNameText.setText(response.getNickName());
                MineFragment.this.response = response;
                // Without a context, preferences and image loading cannot run, so the remaining
                // updates are skipped.
                if (context == null) return;
                // Stores the avatar URL under "SP_USER_ICON", loads it cropped to a circle with
                // defaultlogo as fallback, and shows and stores the state text. An exception in
                // any step is caught and dropped, and it skips the steps after it.
                try {
                    SpUtils.saveString(context, "SP_USER_ICON", response.getHeadImageUrl());
                    GlideUtils.loadCircleCropImage(context, response.getHeadImageUrl(), tvUser, R.mipmap.defaultlogo);
                    tv_type.setText(response.getShowPregnantState());
                    SpUtils.saveString(context, "ShowPregnantState",response.getShowPregnantState());
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
