/*
 * Hosts a consultation chat. The order id and title arrive as intent extras, a UsunChatFragment
 * built from them fills the content area, and the title bar starts with the order title. While
 * registered on EventBus, between onCreate and onDestroy, the activity shows or hides a refund
 * button in response to OnrefundEvent and remembers the order id that event carries. A sticky
 * GetChatTitleEvent retitles it with the doctor's details fetched from the server. Tapping refund
 * sends a refund request for the stored id; on a result it posts RefundFragmentEvent and hides the
 * button.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.chat.bean.GetChatTitleEvent;
import com.ZALDEZA.USUNCloud.module.chat.ui.bean.OnrefundEvent;
import com.ZALDEZA.USUNCloud.module.chat.ui.bean.RefundFragmentEvent;
import com.ZALDEZA.USUNCloud.module.chat.ui.fragment.UsunChatFragment;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.GetConsultDoctorDetailAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetConsultDoctorDetailResponse;
import com.ZALDEZA.USUNCloud.module.pay.api.actionentity.ConsultRefundAction;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.utils.aliyun.UploadManager;
import com.google.gson.Gson;
import com.zaldeza.basecommon.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UsunChatActivity extends BaseUsunActivity implements UsunChatFragment.UpdateListener {

    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_refund)
    TextView tv_refund;
    private String cosultOrderId = null;
    private UsunChatFragment usunChatFragment;
    private String iswaitforpay = null;
    private String CosultOrderTitle;
    private String price;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays each result to every fragment the manager holds, whatever the request code.
        if(getSupportFragmentManager().getFragments()!=null&&getSupportFragmentManager().getFragments().size()>0){
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Puts an empty title rather than null, so the sticky title event is still acted on.
     */
    public static Intent getIntent(Context context, String cosultOrderId) {
        Intent intent  = new Intent(context,UsunChatActivity.class);
        intent.putExtra("CosultOrderId",cosultOrderId);
        intent.putExtra("CosultOrderTitle","");
        return intent;
    }
    public static Intent getIntent(Context context, String cosultOrderId , String consultOrderTitle) {
        Intent intent  = new Intent(context,UsunChatActivity.class);
        intent.putExtra("CosultOrderId",cosultOrderId);
        intent.putExtra("CosultOrderTitle",consultOrderTitle);
        return intent;
    }
    private String refundId;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onrefundEvent(OnrefundEvent event) {
        if(event!=null){
            // 100 shows the button and -99 hides it; any other code leaves it unchanged, while the
            // order id is stored either way.
            if(event.getIsFund()==100){
                tv_refund.setVisibility(View.VISIBLE);
            }else if(event.getIsFund()==-99){
                tv_refund.setVisibility(View.GONE);
            }
            if(event.getCosultOrderId()!=null){
                refundId = event.getCosultOrderId();
                Log.e("lastOrderId","EventBus 退款Id参数--->"+refundId);
            }
        }
    }

    @Subscribe(sticky = true ,threadMode = ThreadMode.MAIN)
    public void SetChatTitleEvent(GetChatTitleEvent event) {
        // Because the subscription is sticky, an event posted before this activity existed is
        // delivered during register in onCreate. The title is read before that call, so it is
        // non-null here unless the launching intent lacked the title extra.
        if (event != null&&event.getDoctorId()!=null&&CosultOrderTitle!=null){
            GetConsultDoctorDetailAction action = new GetConsultDoctorDetailAction();
            action.setDoctorId(event.getDoctorId());
            HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<GetConsultDoctorDetailResponse>(new Gson().toJson(action)) {
                @Override
                public void onResult(GetConsultDoctorDetailResponse response, String msg, int code) {
                    // Replaces the order title with the doctor's name and title type, separated by
                    // a space.
                    titleview.setTextViewTitle(response.getDoctorName()+" "+response.getTitleTypeCNName());
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usun_chat);
        ButterKnife.bind(this);
        UploadManager.initALiOSS(this);
        getPermission(RECORD_AUDIO, CAMERA,WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        cosultOrderId = getIntent().getStringExtra("CosultOrderId");
        Log.e("usunchatActivity", "获取数据" + cosultOrderId);
        CosultOrderTitle = getIntent().getStringExtra("CosultOrderTitle");
        titleview.setTextViewTitle(CosultOrderTitle);
        // Must come after the title is read and the views are bound, since the sticky title
        // handler may run inside this call.
        EventBus.getDefault().register(this);
        iswaitforpay = getIntent().getStringExtra("ISWAITFORPAY");
        Log.e("isWaitForpay",iswaitforpay+"===");
        usunChatFragment = UsunChatFragment.newInstance(cosultOrderId,iswaitforpay,CosultOrderTitle);
        // On re-creation the fragment manager restores the previously added fragment, so adding
        // again would stack a second chat fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ll_content,usunChatFragment)
                    .commitAllowingStateLoss();
        }
        if(CosultOrderTitle!=null){
            int length = CosultOrderTitle.length();
        }
        tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No request is sent until an OnrefundEvent has supplied an order id.
                if(refundId==null)return;
                ConsultRefundAction action = new ConsultRefundAction();
                action.setConsultOrderId(refundId);
                HttpManager.getInstance()
                        .asyncPost(UsunChatActivity.this, action, new BaseCallBack<Object>() {
                            @Override
                            public void onResult(Object data, String msg, int code) {
                                SystemUtils.shortToast(UsunChatActivity.this,msg);
                                // Broadcasts that a refund was requested and hides the button
                                // until another OnrefundEvent with code 100 shows it again.
                                EventBus.getDefault().post(new RefundFragmentEvent());
                                tv_refund.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(ActionException ae, Object data) {
                                super.onError(ae, data);
                                ae.getRet();
                            }
                        });
            }
        });
    }

    /**
     * UpdateListener callback; INVISIBLE keeps the button's space in the layout, unlike the GONE
     * used elsewhere.
     */
    @Override
    public void updateActivity() {
        tv_refund.setVisibility(View.INVISIBLE);;
    }
}
