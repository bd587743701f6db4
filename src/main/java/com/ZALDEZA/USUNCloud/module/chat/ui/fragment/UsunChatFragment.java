/*
 * Shows the chat for one consultation order and keeps it up to date. Loading runs as a chain of
 * calls. onCreateView registers for EventBus, builds the list and adapter, and binds a Sender for
 * the order. It then fetches order business info, which leads to the question-order list, then the
 * first chat page, and finally a polling loop every three seconds. Each poll asks for messages
 * newer than mlastMaxCreateTimestamp, merges them through the adapter, marks them read and
 * refreshes the order status views in isOver, unless the Sender has set isLockFlag. Pictures and
 * recorded voice first appear locally under a UUID. They are then uploaded to OSS and either sent
 * through the Sender or marked failed. Pull-to-refresh walks back through earlier question orders
 * for history.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.ZALDEZA.USUNCloud.module.chat.GetChatOtherInfo;
import com.ZALDEZA.USUNCloud.module.chat.api.GetChatListApi;
import com.ZALDEZA.USUNCloud.module.chat.api.MessageManager;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultChattingListResponse;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultOrderChattingBusinessInfoResponse;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultQuestionDetailResponse;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultQuestionOrderListResponse;
import com.ZALDEZA.USUNCloud.module.chat.bean.GetChatTitleEvent;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.ChatData;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.MsgSendStatus;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.ImageMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.VoiceMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.persontype.Sender;
import com.ZALDEZA.USUNCloud.module.chat.ui.adapter.ChatAdapter;
import com.ZALDEZA.USUNCloud.module.chat.ui.bean.JumpDoctorDetailEvent;
import com.ZALDEZA.USUNCloud.module.chat.ui.bean.OnrefundEvent;
import com.ZALDEZA.USUNCloud.module.chat.ui.bean.RefundFragmentEvent;
import com.ZALDEZA.USUNCloud.module.chat.ui.bean.SetChatTitleEvent;
import com.ZALDEZA.USUNCloud.module.chat.ui.bean.VoiceDownLoadEvent;
import com.ZALDEZA.USUNCloud.module.chat.ui.view.BottomFunctionView;
import com.ZALDEZA.USUNCloud.module.chat.ui.view.RecordButton;
import com.ZALDEZA.USUNCloud.module.chat.utils.TimerUtils;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.GetConsultDoctorDetailAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetConsultDoctorDetailResponse;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.ContinuousActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.DoctorDetailActivity;
import com.ZALDEZA.USUNCloud.module.myconsultation.api.BussinessInfoUtils;
import com.ZALDEZA.USUNCloud.module.myconsultation.api.response.GetConsultOrderRedirectBusinessInfoResponse;
import com.ZALDEZA.USUNCloud.module.pay.ui.activity.PaymentActivity;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.utils.AppUtils;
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
import com.zaldeza.basecommon.fragment.TipMsgFragment;
import com.zaldeza.basecommon.utils.SpUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天的fragment
 * 实现功能：
 * 可以发送文字，图片，语音
 *
 */
public class UsunChatFragment extends ChatFragment {

    /**
     * Log tag shared by most Log calls in this class.
     */
    static String TAG = "UsunChatFragment";
    private PictureManager pictureManager;

    /**
     * Order id from the fragment arguments. It keys the Sender, the polling requests, the read
     * marks and the business-info lookups.
     */
    private String cosultOrderId;

    /**
     * Holds the latest picker result; it is replaced on each picker return.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private View view;

    /**
     * Backing list handed to the adapter at construction; the adapter's add and set methods change
     * the list contents from then on.
     */
    private List<ChatData> chatDataList = new ArrayList<>();

    ChatAdapter chatAdapter;

    private LinearLayoutManager linearLayoutManager;
    private Handler handler = new Handler();
    /**
     * Highest server creation timestamp seen so far. It is seeded by the first chat page, raised
     * by polling, and sent as the lower bound of each poll. It stays 0 until the first page
     * arrives.
     */
    private long mlastMaxCreateTimestamp = 0;
    /**
     * Scratch copy of the timestamp from the latest poll, compared against mlastMaxCreateTimestamp
     * before it is adopted.
     */
    private long mTempCreateTimeStamp = 0;
    /**
     * Id of the last entry in the question-order list. It is the order whose chat page is loaded
     * first; it stays null when the list is empty.
     */
    private String lastOrderId;
    /**
     * Question orders for this consultation, in server order. Pull-to-refresh indexes into this
     * list from the end.
     */
    private List<GetConsultQuestionOrderListResponse> getQuestionsList = null;
    /**
     * Question orders not yet paged through. It starts at the list size, and each pull-to-refresh
     * lowers it by one before deciding what to load.
     */
    private int allQuestionsSize = 0;
    private Sender sender;
    /**
     * Milliseconds left before the order expires, computed in isOver on each status update.
     */
    private long expireTime = 0;
    private String ExpireTimeStr;
    /**
     * Remaining dialogue count from the latest status update, shown in tv_status.
     */
    private int consultTimes = 0;
    /**
     * Last scroll state reported by the list. It is -99 until the first change. Polling only
     * auto-scrolls when it is 0, the idle state of RecyclerView.
     */
    private int recyclerState = -99;
    /**
     * True while the last item is fully visible. Polling uses it to scroll along only for a user
     * already at the bottom.
     */
    private boolean recyclerFlag = false;

    /**
     * Whether tapping continue-consult may proceed. It is false until a status update carries a
     * charge price, so early taps show the tip dialog instead.
     */
    private boolean isEnableChargeConsult;
    private String DisabledChargeConsultReason;
    /**
     * Order title from the arguments, forwarded to the continue-consult page.
     */
    private String CosultOrderTitle;
    private String price;
    /**
     * When non-null, the continue-consult label includes the doctor's charge price in the Finished
     * and WaitingForPay states.
     */
    private String isWaitForpay = null;

    /**
     * Host activity callback, told once when an unexpired order is first seen.
     */
    private UpdateListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement UpdateListener; any other host fails here with a
        // ClassCastException at attach time.
        listener = (UpdateListener) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the polling loop, whose runnable touches list and status views that no longer
        // exist after the view is destroyed.
        removeHandler();
        if (chatAdapter != null){
            // Lets the adapter reset its voice state when the list goes away.
            chatAdapter.resetVioce();
        }
    }

    private void removeHandler() {
        if (runnable != null) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
    }

    /**
     * Single-argument factory: ISWAITFORPAY and CosultOrderTitle are not set, so onCreate reads
     * them as null and the price stays out of the continue-consult label.
     */
    public static UsunChatFragment newInstance(String cosultOrderId) {
        Bundle bundle = new Bundle();
        UsunChatFragment usunChatFragment = new UsunChatFragment();
        bundle.putString("CosultOrderId", cosultOrderId);
        usunChatFragment.setArguments(bundle);
        return usunChatFragment;
    }

    /**
     * Full factory. A non-null isWaitForpay switches the continue-consult label to include the
     * price; the title is passed on to the continue-consult page.
     */
    public static UsunChatFragment newInstance(String cosultOrderId, String isWaitForpay,String CosultOrderTitle) {
        Bundle bundle = new Bundle();
        UsunChatFragment usunChatFragment = new UsunChatFragment();
        bundle.putString("CosultOrderId", cosultOrderId);
        bundle.putString("ISWAITFORPAY", isWaitForpay);
        bundle.putString("CosultOrderTitle", CosultOrderTitle);
        usunChatFragment.setArguments(bundle);
        return usunChatFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pictureManager = PictureManager.getPictureManager();

        // Relies on the fragment being built through a newInstance factory, which always sets
        // arguments.
        this.cosultOrderId = getArguments().getString("CosultOrderId");
        this.isWaitForpay = getArguments().getString("ISWAITFORPAY");
        this.CosultOrderTitle = getArguments().getString("CosultOrderTitle");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; only RESULT_OK results are read.
        if (resultCode == Activity.RESULT_OK) {
            //图片选择结果
            switch (requestCode) {
                // Both request codes are handled the same way. Each compressed pick is shown
                // locally, the list scrolls, and then the compressed file is uploaded. Picks that
                // are not compressed are skipped.
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {

                        if (localMedia.isCompressed()) {
                            // Builds the remote file name from the compressed path. The same name
                            // is the OSS object key and the original path stored on the local
                            // message.
                            String originalPath = pictureManager.getFileName(localMedia.getCompressPath(), localMedia);
                            toLogImageInfo(localMedia, originalPath);

                            // Adds the local placeholder message and returns its UUID. Upload
                            // callbacks later use that UUID to mark this exact item sent or
                            // failed.
                            String sendingImage_UUID = sender.loadLocalImageMsg(localMedia.getCompressPath(), originalPath);

                            rv_chat_list.smoothScrollToPosition(chatAdapter.getItemCount());

                            // Uploads the compressed file. On success the Sender sends the image
                            // message that references the uploaded name.
                            this.initLocalMediaUploadPictrue(sendingImage_UUID, originalPath, localMedia.getCompressPath());
                        }
                    }
                    break;
                case 2:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {

                        if (localMedia.isCompressed()) {
                            String originalPath = pictureManager.getFileName(localMedia.getCompressPath(), localMedia);
                            toLogImageInfo(localMedia, originalPath);

                            String sendingImage_UUID = sender.loadLocalImageMsg(localMedia.getCompressPath(), originalPath);

                            rv_chat_list.smoothScrollToPosition(chatAdapter.getItemCount());

                            this.initLocalMediaUploadPictrue(sendingImage_UUID, originalPath, localMedia.getCompressPath());
                        }
                    }
                    break;
            }
        }
    }

    private void toLogImageInfo(LocalMedia localMedia, String originalPath) {
        // The UUID logged here is a fresh random value, not the UUID of the message being sent.
        Logger.e("UUID.randomUUID()" + UUID.randomUUID());

        Logger.e("fileName" + originalPath);

        Logger.e("media.getCompressPath()" + localMedia.getCompressPath());

        Logger.e("media.getPath()" + localMedia.getPath());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onCreateView behind an isRegistered check, so a recreated view
        // does not register twice. The single unregister here matches it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 语音文件录制完成发起上传
     *
     * @param data voicemsgBody
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void uploadAliYunVoice(ChatData data) {
        // Sticky subscriber: on registration EventBus also delivers the most recent ChatData
        // posted as sticky. Voice bodies are uploaded with their stored OSS name, local path and
        // duration. Image bodies re-upload their thumb path under the stored name. Both reuse the
        // message UUID so the existing item's status is updated.
        if (data != null) {
            if (data.getMessage() instanceof VoiceMsgBody) {
                VoiceMsgBody msgBodyData = (VoiceMsgBody) data.getMessage();
                Log.e("voicemsgbody", msgBodyData.toString());
                if (msgBodyData != null) {
                    uploadVoiceFile(data.getUuId(), msgBodyData.getMediaAliyunOSSFileName(), msgBodyData.getPath(), msgBodyData.getDuration());
                }
            } else if (data.getMessage() instanceof ImageMsgBody) {
                ImageMsgBody msgBodyData = (ImageMsgBody) data.getMessage();
                Log.e("voicemsgbody", msgBodyData.toString());
                if (msgBodyData != null) {
                    this.initLocalMediaUploadPictrue(data.getUuId(), msgBodyData.getMediaAliyunOSSFileName(), msgBodyData.getThumbPath());
                }
            }
        }
    }

    /**
     * 语音文件下载完成后更新对应条目
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void VoiceDownLoadEvent(VoiceDownLoadEvent event) {
        // Sticky as well. Once a voice file has a local path, the adapter item with the matching
        // UUID is pointed at it; events without a path are ignored.
        if (event != null) {
            if (event.getPath() != null) {
                chatAdapter.updateItemVoice(event.getUuId(), event.getPath());
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void JumpDoctorDetailEvent(JumpDoctorDetailEvent event) {
        if (event != null) {
            // Opens the doctor page for doctorId, which is filled from the first chat page, and
            // closes the hosting activity.
            startActivity(DoctorDetailActivity.getIntent(getActivity(), doctorId));
            getActivity().finish();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RefundFragmentEvent(RefundFragmentEvent event) {
        if (event != null) {
            // Switches the bottom area to the refunded state: input menu hidden, status row shown
            // with the refunded text, and the continue-consult button shown.
            ll_menuview.setVisibility(View.GONE);
            ll_status.setVisibility(View.VISIBLE);
            tv_status.setText("已退款");
            tv_continuous.setVisibility(View.VISIBLE);
        }
    }

    private void getChatOtherInfo() {
        // Fetches order business info to start loading. It posts an OnrefundEvent with 100 when a
        // refund is allowed and -99 otherwise, then requests the question list with the order's
        // active and free flags. The error callback is empty, so on error nothing further is
        // loaded.
        GetChatOtherInfo.getConsultOrderInfo(cosultOrderId, new GetChatOtherInfo.GetChatOtherInfoListener() {
            @Override
            public void onSuccess(Object response) {
                if (response!=null&&response instanceof GetConsultOrderChattingBusinessInfoResponse) {
                    GetConsultOrderChattingBusinessInfoResponse gereponse = (GetConsultOrderChattingBusinessInfoResponse) response;
                    OnrefundEvent onrefundEvent = new OnrefundEvent(null);
                    if (gereponse.isIsEnableRefund() == true) {
                        Log.e("gereponse", gereponse.isIsEnableRefund() + "");
                        onrefundEvent.setIsFund(100);
                    } else {
                        onrefundEvent.setIsFund(-99);
                    }
                    EventBus.getDefault().post(onrefundEvent);
                    getQuestList(gereponse.isIsActived(),gereponse.isIsFree());
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout. Registration comes first so sticky events can arrive
        // while the rest of the setup runs.
        view = super.onCreateView(inflater, container, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The list and adapter must exist before sender.init receives chatAdapter and before any
        // click or refresh handler uses it.
        initChatList();

        this.initSmartRefreshListener();

        this.initOnClickListner();
        // The Sender is obtained per order id and bound to this adapter, so its local placeholders
        // and sent messages land in this list.
        sender = Sender.getSender(cosultOrderId);
        sender.init(chatAdapter);

        sender.setListener(new Sender.SenderListener() {
            @Override
            public void isUpdateMaxTime(boolean isLock) {
                // While the Sender holds the lock, polling skips every list and status update.
                isLockFlag = isLock;
            }
        });
        // Starts the chain: business info, then the question list, then the first chat page, then
        // polling.
        getChatOtherInfo();
        return view;
    }

    /**
     * 增加接口已读消息
     * @param maxCreateTime
     */
    public void isReadMsg(String maxCreateTime) {
        // Tells the server that messages up to maxCreateTime are read. Success is only logged and
        // errors are ignored, so a failed mark is not retried.
        GetChatListApi.SetConstultChattingReaded(this.cosultOrderId,"0", maxCreateTime, new GetChatListApi.GetChatListApiListener() {
            @Override
            public void onSuccess(Object response) {
                Log.e("isReadMsg", "调用已读成功");
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取第一条聊天记录
     * 先获取首次进行咨询时的消息
     * 然后再获取聊天列表
     * @param isActived
     * @param isFree
     */
    private void getQuestList(boolean isActived,boolean isFree) {
        // The progress dialog is closed by getFirstChatList's callbacks, or here on error.
        if (dialog != null) {
            dialog.show();
        }
        GetChatListApi.getGetConsultQuestionOrderList(cosultOrderId, new GetChatListApi.GetChatListApiListener() {
            @Override
            public void onSuccess(Object response) {
                getQuestionsList = (List<GetConsultQuestionOrderListResponse>) response;
                if (getQuestionsList != null && getQuestionsList.size() > 0) {
                    // The last entry's order is the one loaded first; earlier entries are reached
                    // through pull-to-refresh.
                    lastOrderId = getQuestionsList.get(getQuestionsList.size() - 1).getConsultOrderId();
                    for (int i = 0; i < getQuestionsList.size(); i++) {
                        Log.e("lastOrderId", getQuestionsList.get(i).getConsultOrderId()+"----");
                    }
                    Log.e("lastOrderId", "最后一个Id"+lastOrderId+"----");
                    // Posts the order id in an OnrefundEvent once a non-empty question list has
                    // arrived.
                    EventBus.getDefault().post(new OnrefundEvent(cosultOrderId));
                    allQuestionsSize = getQuestionsList.size();
                }
                Log.e(TAG, "总共" + getQuestionsList.size()+"条信息"+ getQuestionsList.toString());
                // With an empty list, lastOrderId keeps its previous value and the size passed is
                // 0, which takes the question-detail path in firstGetChatData.
                firstGetChatData(lastOrderId,isActived,getQuestionsList.size(),isFree);
            }

            @Override
            public void onError() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void initOnClickListner() {

        // When the list's bottom edge moves up, for example when the soft keyboard opens, the list
        // scrolls to its last item. The scroll is posted so it runs after the new layout.
        rv_chat_list.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom < oldBottom) {
                rv_chat_list.post(() -> {
                    if (chatAdapter.getItemCount() > 0) {
                        rv_chat_list.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                });
            }
        });

        mSendBtn.setOnClickListener(v -> {
            //文字
            sender.sendTxtMsg(null, mEditText.getText().toString().trim(), false);

            rv_chat_list.smoothScrollToPosition(chatAdapter.getItemCount());

            mEditText.setText("");
        });

        mAudioButton.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int time) {
                // Only recordings whose file exists are handled. The placeholder is added at once
                // with the voice file name and duration, then the recording is converted to MP3
                // and the converted file is uploaded.
                File audioFile = new File(audioPath);
                if (audioFile.exists()) {
                    // Remote name for the local placeholder; the upload that follows uses the
                    // converted file path instead.
                    final String originalPath = pictureManager.getVoiceFile(audioPath, time);
                    Log.e(TAG, originalPath);
                    String sendingVoid_UUID = sender.loadLocalVoice(originalPath, audioPath, time);
                    rv_chat_list.smoothScrollToPosition(chatAdapter.getItemCount());
                    //转化为MP3
                    IConvertCallback callback = new IConvertCallback() {
                        @Override
                        public void onSuccess(File convertedFile) {
                            // The converted file path is used both as the OSS request id and as
                            // the local path of the sent voice message, paired with the
                            // placeholder UUID.
                            uploadVoiceFile(sendingVoid_UUID, convertedFile.getPath(), convertedFile.getPath(), time);
                        }

                        @Override
                        public void onFailure(Exception error) {
                            // On conversion failure the error text is shown in a toast and no
                            // upload starts.
                            Toast.makeText(getActivity(), "ERROR: " + error.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    };
                    // Conversion runs asynchronously; the callback above decides between upload
                    // and the error toast.
                    AndroidAudioConverter.with(getActivity())
                            .setFile(audioFile)
                            .setFormat(AudioFormat.MP3)
                            .setCallback(callback)
                            .convert();
                }
            }
        });


        tv_continuous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEnableChargeConsult and DisabledChargeConsultReason come from the latest
                // isOver pass that saw a charge price.
                if (isEnableChargeConsult) {
                    BussinessInfoUtils.GetConsultOrderRedirectBusinessInfo(cosultOrderId, new BussinessInfoUtils.BussinessInfoUtilsListener() {
                        @Override
                        public void onSuccess(Object response) {
                            GetConsultOrderRedirectBusinessInfoResponse response1 = (GetConsultOrderRedirectBusinessInfoResponse) response;
                            // An unpaid waiting order leads to its own payment page. Otherwise
                            // the continue-consult page opens with the order title.
                            if (response1.isIsHasWaitingforPayConusltOrder()) {
                                // If the server flags a waiting order but gives no id, the tap
                                // does nothing.
                                if (response1.getWaitingforPayConusltOrderId() != null) {
                                    //有待支付订单时跳转到支付页面
                                    Intent intent = PaymentActivity.getIntent(context, response1.getWaitingforPayConusltOrderId());
                                    context.startActivity(intent);
                                    getActivity().finish();
                                }
                            } else {
                                // With no unpaid order, the continue page gets this order id plus
                                // the title from the arguments, and this activity finishes.
                                Intent intent = ContinuousActivity.getIntent(context, cosultOrderId);
                                intent.putExtra("CosultOrderTitle", CosultOrderTitle);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onError(Object error) {

                        }
                    });
                } else {
                    // Shows the server's reason for refusing a paid follow-up; the OK callback
                    // does nothing extra.
                    TipMsgFragment.newInstance(DisabledChargeConsultReason, new TipMsgFragment.TipButtonListener() {
                        @Override
                        public void onClickOk() {

                        }
                    }).show(getFragmentManager(), TipMsgFragment.class.getSimpleName());
                }
            }
        });
    }

    private void initSmartRefreshListener() {
        // Each pull lowers allQuestionsSize and loads one older step. With 3 orders, the first
        // load used index 2. Pull 1 makes the count 2 and loads index 1. Pull 2 makes it 1 and
        // loads index 0. Pull 3 makes it 0 and loads the original question detail, then refresh is
        // disabled.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            Log.e("lastOrderIdref", "数据--》" + allQuestionsSize);
            if (allQuestionsSize > 0) {
                allQuestionsSize--;
            }
            if (allQuestionsSize == 0) {
                // At the oldest step, the question text and its creation time are inserted at the
                // front, and refresh is turned off because nothing older exists.
                GetChatListApi.getConsultQuestionDetail(cosultOrderId, new GetChatListApi.GetChatListApiListener() {
                    @Override
                    public void onSuccess(Object response) {
                        if (response instanceof GetConsultQuestionDetailResponse) {
                            GetConsultQuestionDetailResponse mResponse = (GetConsultQuestionDetailResponse) response;
                            ChatData chatDataQuestionDetail = MessageManager.getConsultQuestionDetail(mResponse);
                            ChatData timeData = MessageManager.getTimeData(mResponse.getCreateTimeStr());
                            // Detail is inserted before the time entry; the two calls run in that
                            // order.
                            chatAdapter.sendFirstMsg(chatDataQuestionDetail);//问题描述
                            chatAdapter.sendFirstMsg(timeData);//时间
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.setEnableRefresh(false);
                        }
                    }

                    @Override
                    public void onError() {
                        // On error only the spinner stops; refresh stays enabled for another
                        // attempt.
                        smartRefreshLayout.finishRefresh();
                    }
                });
            } else {
                // With the counter just lowered, index allQuestionsSize - 1 is the order just
                // before the last one loaded.
                String s = getQuestionsList.get(allQuestionsSize - 1).getConsultOrderId();
                Log.e("lastOrderIdref", s + " --->");
                // Full history of that earlier order, with no timestamp bound.
                GetChatListApi.getChattingList(s, null, "true", new GetChatListApi.GetChatListApiListener() {
                    @Override
                    public void onSuccess(Object response) {
                        smartRefreshLayout.finishRefresh();
                        SystemUtils.shortToast(getActivity(), "加载历史消息成功");
                        GetConsultChattingListResponse getConsultChattingListResponse = (GetConsultChattingListResponse) response;
                        if (getConsultChattingListResponse != null) {
                            List<ChatData> listData = MessageManager.getChatListData(getConsultChattingListResponse);
                            if (listData != null && listData.size() > 0) {
                                Log.e(TAG, "上拉翻页历史" + listData.toString());
                                // Older messages go through addDatas, while the first page and
                                // polling use other adapter methods.
                                chatAdapter.addDatas(listData);
                            }
                            if (getConsultChattingListResponse.getConsultOrder() != null) {
                                if (getConsultChattingListResponse.getConsultOrder().getExpireTimeStr() != null) {
                                    // The earlier order's expiry time is added as a time entry at
                                    // the front.
                                    ChatData timeData = MessageManager.getTimeData(getConsultChattingListResponse.getConsultOrder().getExpireTimeStr());
                                    if (timeData != null) {
                                        chatAdapter.sendFirstMsg(timeData);//时间
                                    }

                                }
                            }
                            // Adds that order's free or paid status item at the front as well.
                            ChatData consultQuestionStatus = MessageManager.getConsultQuestionStatus(getConsultChattingListResponse.getConsultOrder().isIsFree());
                            if (consultQuestionStatus != null) {
                                chatAdapter.sendFirstMsg(consultQuestionStatus);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        smartRefreshLayout.finishRefresh();
                    }
                });
            }
        });
    }


    private void initChatList() {
        //添加linear并且设置列表组件
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The list is vertical, laid out from the top because stackFromEnd is false, and built
        // with a fixed size.
        rv_chat_list.setLayoutManager(linearLayoutManager);
        rv_chat_list.setHasFixedSize(true);

        // The adapter shares chatDataList and gets the order id, so adapter-side actions target
        // this order.
        chatAdapter = new ChatAdapter(context, chatDataList, cosultOrderId, 1, 2, 3);
        rv_chat_list.setAdapter(chatAdapter);

        linearLayoutManager.setStackFromEnd(false);
        // Without an item animator, status updates that replace items do not flicker or animate.
        rv_chat_list.setItemAnimator(null);//删除item时去掉动画


        rv_chat_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Saved for polling, which only auto-scrolls while the list is idle.
                recyclerState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastCompletelyVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                Log.i(TAG, "lastCompletelyVisibleItemPosition: " + lastCompletelyVisibleItemPosition);
                // For example, with 10 items and index 9 fully visible, the flag turns true. Any
                // smaller index, or -1 when no item is fully visible, turns it false.
                if (lastCompletelyVisibleItemPosition == mLayoutManager.getItemCount() - 1) {
                    Log.i(TAG, "滑动到底部");
                    recyclerFlag = true;
                } else {
                    recyclerFlag = false;
                }
            }
        });
    }

    /**
     * Polling loop: each run sends one request and reschedules itself 3000 ms later, whether or
     * not the previous response has arrived. The first chat page starts it and onDestroyView stops
     * it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getChatListData(mlastMaxCreateTimestamp);
            handler.postDelayed(this, 3000);
        }
    };

    /**
     * Doctor id from the first chat page. It is used for the doctor page and the chat title;
     * updateChatTitle does nothing while it is null.
     */
    private String doctorId = null;
    /**
     * Set through the Sender listener; while true, polling results are not applied.
     */
    private boolean isLockFlag = false;
    /**
     * 0 until updateActivity has been called once. After that it is 1, so the host is told only
     * once per fragment.
     */
    private  int listenerNotified = 0;
    //轮询方法
    private void getChatListData(long timeSpan) {
        // Asks for messages after timeSpan. For example, with 1000 stored and a response max of
        // 1500, the stored value becomes 1500 when unlocked. A response max of 1000 or lower
        // leaves it unchanged.
        GetChatListApi.getChattingList(cosultOrderId, "" + (timeSpan), "true", new GetChatListApi.GetChatListApiListener() {
            @Override
            public void onSuccess(Object response) {
                GetConsultChattingListResponse response1 = (GetConsultChattingListResponse) response;

                if (response!=null&&response instanceof GetConsultChattingListResponse) {
                    mTempCreateTimeStamp = response1.getConsultChattingData().getMaxCreateTimestamp();
                    //判断最大时间戳
                    if (mTempCreateTimeStamp > mlastMaxCreateTimestamp && !isLockFlag) {
                        mlastMaxCreateTimestamp = mTempCreateTimeStamp;
                        // While the sender holds the lock, the new maximum is neither kept nor
                        // saved, the read mark is not sent and the list is not updated.
                        if (!isLockFlag) {
                            // The value is saved under "maxtime" in shared preferences each time
                            // it advances.
                            SpUtils.saveString(context, "maxtime", mlastMaxCreateTimestamp + "");
                        }
                    }
                    Log.e("isLockFlag", isLockFlag + "");
                    if (!isLockFlag) {
                        // A read mark is sent only when this poll returned at least one message.
                        if (response1 != null && response1.getConsultChattingData() != null && response1.getConsultChattingData().getDataList() != null && response1.getConsultChattingData().getDataList().size() > 0) {
                            isReadMsg(mlastMaxCreateTimestamp + "");
                        }
                        // Merges the poll result into the list, then refreshes status views,
                        // labels and the countdown from the same response.
                        chatAdapter.updateItemMsg(response1);
                        isOver(response1);
                        // Scrolls to the new end only when the list is idle and was already at the
                        // bottom. A user reading older messages keeps their position.
                        if (recyclerState==0) {
                            if (recyclerFlag){
                                rv_chat_list.smoothScrollToPosition(chatAdapter.getItemCount());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError() {
                // A failed poll only closes the dialog; the loop keeps running because the next
                // run is already scheduled.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    //第一次进入主界面，请求列表得到数据
    private void firstGetChatData(String lastOrderId,boolean isActived,int getQuestionsListSixe,boolean isFree) {
        // With at most one question order there is nothing older to page to. The question detail
        // and its time, when the time string is not empty, are inserted first and refresh is
        // disabled. The chat page is then appended after them. With more orders, the first chat
        // page replaces the list, and older orders are reached through refresh.
        if (getQuestionsListSixe<=1) {
            GetChatListApi.getConsultQuestionDetail(lastOrderId, new GetChatListApi.GetChatListApiListener() {
                @Override
                public void onSuccess(Object response) {
                    if (response instanceof GetConsultQuestionDetailResponse) {
                        GetConsultQuestionDetailResponse mResponse = (GetConsultQuestionDetailResponse) response;
                        ChatData chatDataQuestionDetail = MessageManager.getConsultQuestionDetail(mResponse);
                        ChatData consultQuestionStatus = MessageManager.getConsultQuestionStatus(isFree);
                        chatAdapter.sendFirstMsg(chatDataQuestionDetail);//问题描述
                        if (!TextUtils.isEmpty(mResponse.getCreateTimeStr())) {
                            ChatData timeData = MessageManager.getTimeData(mResponse.getCreateTimeStr());
                            chatAdapter.sendFirstMsg(timeData);//时间
                        }

                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setEnableRefresh(false);
                        //在第一次请求成功的回调中请求所有的数据
                        getFirstChatList(lastOrderId,isActived,true);
                    }
                }
                @Override
                public void onError() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    smartRefreshLayout.finishRefresh();
                }
            });
            }else {
            getFirstChatList(lastOrderId,isActived,false);
            }
        }

    /**
     * The cosultOrderId parameter hides the field, so this page is for the order passed in,
     * lastOrderId. Polling later uses the field. isActived is sent as the third request value as
     * text.
     */
    private void getFirstChatList(String cosultOrderId, boolean isActived, boolean b) {
        GetChatListApi.getChattingList(cosultOrderId, null, "" + (isActived), new GetChatListApi.GetChatListApiListener() {
            @Override
            public void onSuccess(Object response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                GetConsultChattingListResponse response1 = (GetConsultChattingListResponse) response;
                if (response!=null&&response instanceof GetConsultChattingListResponse) {
                    // Seeds the polling bound, marks everything up to it read and saves it, so the
                    // first poll only asks for newer messages.
                    mlastMaxCreateTimestamp = response1.getConsultChattingData().getMaxCreateTimestamp();
                    isReadMsg(mlastMaxCreateTimestamp + "");
                    SpUtils.saveString(context, "maxtime", mlastMaxCreateTimestamp + "");
                    List<ChatData> listData = MessageManager.getChatListData(response1);
                    if (listData != null && listData.size() > 0) {
                        Log.e("listData", listData.toString());
                        if (b) {
                            chatAdapter.addLastDatas(listData);
                        } else {
                            chatAdapter.setDatas(listData);
                        }
                        // Jumps without animation to the end after the first page is shown.
                        rv_chat_list.scrollToPosition(chatAdapter.getItemCount());
                    }
                    if (response1.getConsultOrder() != null) {
                        // Inserts the order's free or paid status item at the front.
                        ChatData consultQuestionStatus = MessageManager.getConsultQuestionStatus(response1.getConsultOrder().isIsFree());
                        chatAdapter.sendFirstMsg(consultQuestionStatus);
                    }
                    isOver(response1);
                    if (response1.getConsultDoctor() != null) {
                        if (response1.getConsultDoctor().getDoctorId() != null) {
                            doctorId = response1.getConsultDoctor().getDoctorId();
                            // Announces the doctor id so the title can be resolved.
                            EventBus.getDefault().post(new GetChatTitleEvent(doctorId));
                        }
                    }
                    // Polling starts only here, after the timestamp bound has been seeded by the
                    // first page.
                    handler.post(runnable);
                }
            }

            @Override
            public void onError() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 聊天是否结束
     * @param response1
     */
    private void isOver(GetConsultChattingListResponse response1) {
        // Called from the first page and from every applied poll. It updates the remaining count,
        // the countdown label, the views for each order status, and the charge-consult flags.
        Log.e("isOver", response1.toString());
        // Everything below runs inside one catch-all, so any unexpected exception stops the rest
        // of the update and is only logged. Later steps like the status views and the
        // charge-consult flags are then left as they were.
        try {
            Log.e("isOutTime", response1.getConsultOrder() + "");
            if (tv_status != null && response1.getConsultOrder() != null) {
                consultTimes = response1.getConsultOrder().getLeftoverConsultTimes();
                // Shows the leftover dialogue count from the order.
                tv_status.setText("剩余" + consultTimes + "次对话");
                ExpireTimeStr = response1.getConsultOrder().getExpireTimeStr();
                //剩余时间 = 过期时间戳 - 1 - 当前时间
                expireTime = response1.getConsultOrder().getExpireTimestamp() - 1 - AppUtils.getCurrentTimeMillis();
                Log.e("expireTime", expireTime + "");
                if (expireTime > 0) {
                    if (listenerNotified == 0) {
                        // The host activity is notified the first time a still-valid order is
                        // seen, never again for this fragment.
                        listener.updateActivity();
                        listenerNotified = 1;
                    }
                    // Starts a countdown for the remaining milliseconds; its setTime callback
                    // formats tv_timer.
                    TimerUtils.setCountDownTime(getActivity(), expireTime, new TimerUtils.TimerListner() {
                        @Override
                        public void setTime(long hour, String numberTime) {
                            // A zero reading leaves the label as it is; all three branches are
                            // empty.
                            if (numberTime.equals("00:00")) {
                                Log.e("expireTivmess", numberTime + "xz" + numberTime);
                                if (expireTime < 2000) {

                                } else if (expireTime == 2000) {

                                } else {

                                }
                            } else {
                                String hourTime = "";
                                // The text after the last ':' is read as at least four digits, two
                                // of minutes then two of seconds. A tail of 0245 shows 2 minutes,
                                // 0045 shows 45 seconds and 1245 shows 12 minutes. A positive hour
                                // value is prefixed in every case.
                                String minute = numberTime.substring(numberTime.lastIndexOf(":") + 1);
                                String substring1 = "" + minute.charAt(0);
                                //判断是否显示小时
                                if (hour > 0) {
                                    hourTime = hour + "小时";
                                }
                                if (substring1.equals("0")) {
                                    //格式为02：00
                                    String second = numberTime.substring(numberTime.lastIndexOf(":") + 1);
                                    if ((second.substring(0, 2)).equals("00")) {
                                        tv_timer.setText(hourTime + second.substring(2, 4) + "秒后结束");
                                    } else {
                                        tv_timer.setText(hourTime + second.substring(1, 2) + "分钟后结束");
                                    }
                                } else {
                                    //格式为12：00
                                    String second = numberTime.substring(numberTime.lastIndexOf(":") + 1);
                                    if ((second.substring(0, 2)).equals("00")) {
                                        tv_timer.setText(hourTime + second.substring(2, 4) + "秒后结束");
                                    } else {
                                        tv_timer.setText(hourTime + second.substring(0, 2) + "分钟后结束");
                                    }
                                }
                            }
                        }

                        @Override
                        public void finish() {

                        }
                    });
                }
            }

            // The status views switch on the server's order status. An unknown or null status
            // leaves them as they were.
            if (response1 != null && response1.getConsultOrder() != null && response1.getConsultOrder().getOrderStatus() != null) {
                if (response1.getConsultOrder().getOrderStatus().equals("Asked")) {//已咨询
                    ll_menuview.setVisibility(View.VISIBLE);
                    tv_continuous.setVisibility(View.GONE);
                    ll_status.setVisibility(View.VISIBLE);
                } else if (response1.getConsultOrder().getOrderStatus().equals("WaitingForReply")) {//待回复
                    tv_timer.setVisibility(View.VISIBLE);
                    ll_menuview.setVisibility(View.VISIBLE);
                    ll_status.setVisibility(View.VISIBLE);
                    tv_continuous.setVisibility(View.GONE);
                } else if (response1.getConsultOrder().getOrderStatus().equals("Replyed")) {//已回复
                    tv_timer.setVisibility(View.VISIBLE);
                    ll_menuview.setVisibility(View.VISIBLE);
                    ll_status.setVisibility(View.VISIBLE);
                    tv_continuous.setVisibility(View.GONE);
                } else if (response1.getConsultOrder().getOrderStatus().equals("Refunded")) {//已退款
                    Log.e("ddd", "232");
                    tv_timer.setVisibility(View.GONE);
                    ll_menuview.setVisibility(View.GONE);
                    ll_status.setVisibility(View.VISIBLE);
                    tv_status.setText("已退款");
                    // Without a doctor or charge price, the button reads only continue-consult.
                    // Otherwise the price text from SystemUtils.addM is appended.
                    if (response1.getConsultDoctor() == null || response1.getConsultDoctor().getChargePrice()==null) {
                        tv_continuous.setText("继续咨询");
                    }else {
                        tv_continuous.setText("继续咨询："+"  "+SystemUtils.addM(response1.getConsultDoctor().getChargePrice()));
                    }
                    // The status row ends up showing the server's status name for the order.
                    tv_status.setText(response1.getConsultOrder().getOrderStatusName());
                } else if (response1.getConsultOrder().getOrderStatus().equals("Finished")) {//已结束
                    tv_timer.setVisibility(View.GONE);
                    ll_status.setVisibility(View.VISIBLE);
                    ll_menuview.setVisibility(View.GONE);
                    tv_continuous.setVisibility(View.VISIBLE);
                    // The chat is closed in this state, so the keyboard is hidden along with the
                    // input menu.
                    hideSoftKeyboard();
                    if (response1.getConsultDoctor()!=null) {
                        if (response1.getConsultDoctor().getChargePrice()!=null) {
                            // The price appears only when the fragment was created with a
                            // wait-for-pay argument and the doctor has a charge price.
                            if (isWaitForpay != null){
                                tv_continuous.setText("继续咨询"+ SystemUtils.addM(response1.getConsultDoctor().getChargePrice()));
                            }else {
                                tv_continuous.setText("继续咨询");
                            }
                        }
                    }
                    tv_status.setText(response1.getConsultOrder().getOrderStatusName());
                } else if (response1.getConsultOrder().getOrderStatus().equals("WaitingForPay")) {
                    ll_status.setVisibility(View.VISIBLE);
                    tv_status.setText(response1.getConsultOrder().getOrderStatusName());
                    ll_menuview.setVisibility(View.GONE);
                    // Same rule as Finished: price only with the wait-for-pay argument and a
                    // doctor present.
                    if (isWaitForpay != null && response1.getConsultDoctor() != null) {
                        tv_continuous.setText("继续咨询" + SystemUtils.addM(response1.getConsultDoctor().getChargePrice()));
                    } else {
                        tv_continuous.setText("继续咨询");
                    }
                }
            }
            // The flags change only when the doctor has a charge price; otherwise the values from
            // an earlier response stay.
            if (response1.getConsultDoctor() != null) {
                if (response1.getConsultDoctor().getChargePrice() != null) {
                    isEnableChargeConsult = response1.getConsultDoctor().isIsEnableChargeConsult();//返回的是true则可以点击，否则进入咨询界面提示
                    DisabledChargeConsultReason = response1.getConsultDoctor().getDisabledChargeConsultReason();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isOver", e);
        }
    }

    /**
     * Sets the visibility of the input menu and of the status row to the two values given.
     */
    private void dismissBottomMenuView(int v, int g) {
        ll_menuview.setVisibility(v);
        ll_status.setVisibility(g);
    }

    /**
     * 上传阿里媒体文件
     */
    private void uploadVoiceFile(String sendingImage_UUID, String requestId, final String localPath, int duration) {
        // Uploads the voice file under the voice upload category, with requestId as the object
        // name. A token failure or an upload error marks the placeholder FAILED. On success the
        // Sender sends the voice message with the returned request id and the duration as text.
        UploadManager.getUploadManager().uploadImage("OSS_CHAT_VOICE", requestId, localPath, new UploadManager.OnResultListener() {
            @Override
            public void getSSTokenError(String msg) {
                Logger.e("获取ststoken失败，请重试");
                chatAdapter.updateItemMsgStatus(sendingImage_UUID, MsgSendStatus.FAILED);
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String requestId, String localPath) {
                Logger.e("上传语音到阿里云成功");

                // The Sender receives the same UUID as the placeholder, so it can update that item
                // rather than add a new one.
                sender.sendVoice(true, localPath, sendingImage_UUID, requestId, String.valueOf(duration), false);
            }

            @Override
            public void onError(ClientException clientException, ServiceException serviceException) {
                Log.e(TAG, "上传语音到阿里云失败");
                chatAdapter.updateItemMsgStatus(sendingImage_UUID, MsgSendStatus.FAILED);
            }

            @Override
            public void getSSTokenSuccess() {
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }

        });
    }


    /**
     * 初始化图片信息并上传
     *
     * @param sendingImage_UUID
     * @param fileName
     * @param localPath
     */
    private void initLocalMediaUploadPictrue(String sendingImage_UUID, String fileName, String localPath) {
        // Same flow as voice, under the image upload category. A token failure marks the item
        // FAILED. An upload error also shows a toast. On success afterUpload runs before the
        // Sender sends the image message for the placeholder UUID.
        UploadManager.getUploadManager().uploadImage("OSS_CHAT_IMAGE", fileName, localPath, new UploadManager.OnResultListener() {
            @Override
            public void getSSTokenError(String msg) {
                Logger.e("获取ststoken失败，请重试");
                chatAdapter.updateItemMsgStatus(sendingImage_UUID, MsgSendStatus.FAILED);
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String requestId, String localPath) {
                Log.e("remoteUrl", requestId + "");
                Log.e("remoteUrl", localPath + "");
                afterUpload();
                sender.sendImageMsg(true, sendingImage_UUID, localPath, requestId, false);
            }

            @Override
            public void onError(ClientException clientException, ServiceException serviceException) {
                SystemUtils.shortToast(context, "本次上传失败，请稍后重试");
                chatAdapter.updateItemMsgStatus(sendingImage_UUID, MsgSendStatus.FAILED);
            }

            @Override
            public void getSSTokenSuccess() {
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }

        });
    }

    /**
     * 添加底部文字，图片等
     *
     * @param mAddLayout
     */
    @Override
    public void getAddLayout(LinearLayout mAddLayout) {
        // Clears the container first, so repeated calls never stack function panels. The new panel
        // shares this fragment's PictureManager.
        mAddLayout.removeAllViews();
        BottomFunctionView functionView = new BottomFunctionView(context);
        functionView.setPictureManager(pictureManager);
        functionView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mAddLayout.addView(functionView);
    }

    /**
     * Fetches doctor details when the doctor id is known and posts the doctor's name and
     * title-type name, joined by a space, as a SetChatTitleEvent. Empty responses post nothing.
     */
    public void updateChatTitle() {
        if (doctorId != null) {
            GetConsultDoctorDetailAction getConsultDoctorDetailAction = new GetConsultDoctorDetailAction();
            if (doctorId != null) {
                getConsultDoctorDetailAction.setDoctorId(doctorId);
            }
            Log.e("UsunChatFragment", "收到获取请求事件");
            HttpManager.getInstance().asyncPost(null, getConsultDoctorDetailAction, new BaseCallBack<GetConsultDoctorDetailResponse>(new Gson().toJson(getConsultDoctorDetailAction)) {
                @Override
                public void onResult(GetConsultDoctorDetailResponse response, String result, int code) {
                    if (response != null) {
                        Log.e("UsunChatFragment", "请求成功");
                        String text = response.getDoctorName() + " " + response.getTitleTypeCNName();
                        EventBus.getDefault().post(new SetChatTitleEvent(text));
                    }
                }
            });
        }
    }

    /*
     * 接口式回调
     */

    public interface UpdateListener{
        //更新Activity
        void updateActivity();
    }

}
