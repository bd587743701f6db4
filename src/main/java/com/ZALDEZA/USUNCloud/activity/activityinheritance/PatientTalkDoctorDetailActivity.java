/*
 * Runs the chat screen for one consultation thread, identified by disConsultedId, which comes from
 * the launching intent or from a feedback item. initData loads the consultation header with
 * loadConsultInfo and the message history with loadComments, then starts a Handler chain that
 * polls for newer messages every 3 seconds. Each response is merged by addComments into
 * commentList and two sorted id-tracking lists, and refreshList re-sorts the rows, restores the
 * scroll position and updates the status line. Text, voice and photo sends first add a temporary
 * row through addLocalMessage, then go through sendMessage and postRequest, which pauses polling,
 * swaps the temporary rows for the server's rows and resumes polling. ChatListViewAdapter draws a
 * header row followed by one row per entry, reading shared activity state such as consultInfo,
 * sendState and the follow-up flags.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activityHealthFiles.HealthFilesActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter2;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.audio.AudioPlayer;
import com.ZALDEZA.USUNCloud.audio.AudioRecorderButton;
import com.ZALDEZA.USUNCloud.bean.DetectionProjectAllInfo;
import com.ZALDEZA.USUNCloud.bean.DoctorPatientTalk;
import com.ZALDEZA.USUNCloud.bean.HomeInheritanceQuestInfo;
import com.ZALDEZA.USUNCloud.bean.ImageInfo;
import com.ZALDEZA.USUNCloud.bean.MineQuestInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.emoji.EmojiFragment;
import com.ZALDEZA.USUNCloud.emoji.EmojiUtils;
import com.ZALDEZA.USUNCloud.loadimages.ImageBucketChooseActivity;
import com.ZALDEZA.USUNCloud.loadimages.ImageGridHelper;
import com.ZALDEZA.USUNCloud.loadimages.ImageItem;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.talk.DropdownListView;
import com.ZALDEZA.USUNCloud.talk.MyEditText;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.CacheUtils;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ImagePickUtils;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ImageZoomHelper;
import com.ZALDEZA.USUNCloud.utils.JumpHelper;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.PermissionTipDialog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.ServerUrls;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.utils.StorageDirs;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 患者与医生的咨询对话页面
 */
@SuppressLint("WrongConstant")
public class PatientTalkDoctorDetailActivity extends BaseActivity implements View.OnClickListener,
        DropdownListView.OnRefreshListener {
    @Bind(R.id.send_sms)
    Button send_sms;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.message_chat_listview)
    DropdownListView mListView;
    @Bind(R.id.friends_share_inputtext)
    MyEditText friends_share_inputtext;
    /**
     * imageView_select opens and closes the photo source bar (select_bottom_ll) through its change
     * listener in setupListeners. checkbox switches between voice and keyboard input in onClick.
     */
    @Bind(R.id.imageView_select)
    CheckBox imageView_select;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.home_inheritance_detail_name)
    TextView home_inheritance_detail_name;
    @Bind(R.id.home_inheritance_detail_keshi)
    TextView home_inheritance_detail_keshi;
    @Bind(R.id.doctor_icon)
    ImageView doctor_icon;
    @Bind(R.id.emoji_container)
    FrameLayout emoji_container;
    @Bind(R.id.id_recorder_button)
    AudioRecorderButton mAudioRecorderButton;
    @Bind(R.id.doctor_zhicheng)
    TextView doctor_zhicheng;
    /**
     * Refund panel. bindConsultInfo shows it only for a paid consultation that has no doctor reply
     * yet, and PayStatus sets its label and enabled state.
     */
    @Bind(R.id.doctor_tuikuan)
    RelativeLayout doctor_tuikuan;
    @Bind(R.id.doctor_no_usun)
    RelativeLayout doctor_no_usun;
    @Bind(R.id.doctor_tuikuan_text)
    TextView doctor_tuikuan_text;
    /**
     * Review panel. It is shown once a first reply exists and IsReview is not above zero.
     */
    @Bind(R.id.doctor_pingjia)
    RelativeLayout pinjia;
    /**
     * Status line. refreshList, bindConsultInfo and updateFollowState all write to it, so
     * whichever of them runs last decides the text.
     */
    @Bind(R.id.patient_time)
    TextView patient_time;
    @Bind(R.id.doctor_detail)
    LinearLayout doctor_detail;
    /**
     * Holds patient_time. It is hidden for feedback and inspection sources, and updateFollowState
     * shows it when FollowStatus is 0.
     */
    @Bind(R.id.patient_talk_clock)
    LinearLayout patient_talk_clock;
    @Bind(R.id.patient_talk_bg)
    ImageView patient_talk_bg;
    @Bind(R.id.patient_talk_restart)
    TextView patient_talk_restart;
    /**
     * Bottom input row. setInputPanelVisible toggles it together with emoji_container.
     */
    @Bind(R.id.patient_talk_bottom_rl)
    LinearLayout patient_talk_bottom_rl;
    @Bind(R.id.select_bottom_ll)
    LinearLayout select_bottom_ll;
    /**
     * ScrollListener writes firstVisibleItem and listTopOffset on every scroll. refreshList reads
     * them to put the list back where the user left it.
     */
    public int firstVisibleItem;
    public int listTopOffset;
    /**
     * Set in bindConsultInfo. refreshList compares each row's UserId against it, and the review
     * page receives it as an extra.
     */
    private String doctorId;
    /**
     * Taken from AudioPlayer.getInstance in initViews. It is paused in onPause, resumed in
     * onResume and released in onDestroy.
     */
    private AudioPlayer audioPlayer;//播放声音
    /**
     * Divisor for image sizes: grid cells and thumbnails are screen width / 2, e.g. 540 px on a
     * 1080 px screen.
     */
    private static final int GRID_COLUMNS = 2;
    //选择的图片
    public static List<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Null until the first loadConsultInfo succeeds. Every reader checks it for null before use,
     * except bindConsultInfo, which receives it as a parameter.
     */
    private HomeInheritanceQuestInfo.DataBean consultInfo;
    /**
     * Read once in initData. The header row uses it for the patient's name, gender and age.
     */
    private UserSelfInfo userInfo;
    public EmojiFragment emojiFragment = new EmojiFragment();
    private ChatListViewAdapter chatAdapter;
    /**
     * Last visible list position, recorded on scroll. refreshList uses it to tell whether the user
     * was at the bottom before new rows arrived.
     */
    private int lastVisibleItem;
    /**
     * Starts as "-1", but initData overwrites it from the intent. getStringExtra gives null when
     * the extra is absent, and loadComments, loadConsultInfo, markAsRead, sendMessage and
     * refundConsult then do nothing.
     */
    private String disConsultedId = "-1";
    /**
     * Every displayed row: server comments, follow-ups and temporary local rows. refreshList sorts
     * it, and the adapter holds this same list object.
     */
    private LinkedList<DoctorPatientTalk.DisConsultedCommentListBean> commentList = new LinkedList<>();
    /**
     * Server follow-ups only, kept sorted. The poll reads its last element as the upper id and
     * pull-down reads its first element.
     */
    private List<DoctorPatientTalk.DisConsultedCommentListBean> followList =new ArrayList<DoctorPatientTalk.DisConsultedCommentListBean>();
    /**
     * Server comments only, kept sorted the same way. The adapter also checks whether it is empty
     * to place the first start notice.
     */
    private List<DoctorPatientTalk.DisConsultedCommentListBean> doctorCommentList = new ArrayList<DoctorPatientTalk.DisConsultedCommentListBean>();
    private final int LOAD_TYPE_INITIAL = 0;
    private final int LOAD_TYPE_MORE = 1;
    /**
     * Remaining dialogue rounds as last reported by the server. It comes from the last comment of
     * a poll response or from the RoundCnt list of a send reply. -1 means nothing has been
     * reported yet, and readers then fall back to consultInfo.RoundCnt.
     */
    private int roundCount = -1;
    private int headerCount = 0;
    /**
     * True for feedback or inspection entries. Such chats hide the doctor panel, status strip and
     * follow-up notices, and keep the input in keyboard mode.
     */
    private boolean isSpecialSource;//是否是特殊资源
    /**
     * Batch photo timing. onResume sets batchStartTime before the uploads start, and each finished
     * upload sets lastUploadTime. A gap of more than 10000 ms forces the batch to be sent.
     */
    private long lastUploadTime;
    private long batchStartTime;
    /**
     * Both come from intent extras in initData, and whichever is present sets consultType, the
     * title and isSpecialSource.
     */
    private MineQuestInfo.DataBean feedbackQuest;
    private DetectionProjectAllInfo.InspectionListBean inspectionBean;
    /**
     * Values for consultType. They choose the endpoint and form fields in sendMessage.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_INSPECTION = 1;
    private final int TYPE_FEEDBACK = 2;
    /**
     * Status texts that updateFollowState uses when a consultation has ended without a follow-up.
     */
    public final String closedText = "本次咨询已关闭";
    public final String refundText = "您的咨询已退款";
    /**
     * Created with the activity on the main thread, so every message runs there. Message 0 ends a
     * pull-down refresh, 1 polls for new rows every 3 s, and 2 reloads the consultation every 5 s.
     * Messages 1 and 2 re-post themselves and stop only when setPolling(true) clears the handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Points the adapter at commentList, the list it already holds, redraws it and
                    // then ends the list's refresh indicator.
                    if (chatAdapter!=null) {
                        chatAdapter.setData(commentList);
                        chatAdapter.notifyDataSetChanged();
                        mListView.onRefreshComplete();
                    }
                    break;
                case 1:
                    int maxId;
                    int maxFollowId;
                    // Asks only for rows newer than the known ones: the last elements of the two
                    // sorted server lists give the upper ids, and an empty list gives 0. With no
                    // rows loaded yet, it asks from 0 for both.
                    if (commentList.size() != 0) {
                        maxId = doctorCommentList.size() != 0 ? doctorCommentList.get(doctorCommentList.size() - 1).DisConsulted_CommentId : 0;//最后一条评论id
                        maxFollowId = followList.size() != 0 ? followList.get(followList.size() - 1).DisConsulted_CommentId : 0;//最后一条追问id
                        // isRefresh false keeps the scroll position unless the user was already at
                        // the bottom; refreshList makes that check.
                        loadComments(maxId, 0, false, maxFollowId);
                    } else {
                        loadComments(0, 0, false, 0);
                    }
                    // Re-posting keeps the chain alive. setPolling(false) removes message 1 before
                    // it posts, so only one chain exists.
                    handler.sendEmptyMessageDelayed(1, 3000);
                    break;
                case 2:
                    // Reached only through refundConsult, which posts message 2 after a refund
                    // request succeeds.
                    loadConsultInfo();
                    handler.sendEmptyMessageDelayed(2, 5000);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_doctor_talk;
    }

    /**
     * 接收本页面刷新的消息
     *
     * @param result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComments(String result) {
        // Only the fixed string that onPause posts triggers a reload; any other String event is
        // ignored.
        if ("content://usun.app.y3861.com.inheritance".equals(result)) {
            loadConsultInfo();
        }
    }

    @Override
    public void onRefresh() {

        // The load is posted to the UI thread, and the worker sleeps 600 ms before it sends
        // message 0. The refresh indicator therefore ends after that delay whether or not the
        // response has arrived. When commentList is empty, no request is made but the indicator
        // still ends.
        new Thread() {
            @Override
            public void run() {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int maxId;
                            int maxFollowId;
                            if (commentList.size() != 0) {
                                // Pull-down uses the first elements of the sorted lists with
                                // LoadType 1 to ask for earlier rows. loadComments then sets
                                // pendingScrollRestore, so the view does not jump.
                                maxId = doctorCommentList.size() != 0 ? doctorCommentList.get(0).DisConsulted_CommentId : 0;//最早一条评论id
                                maxFollowId = followList.size() != 0 ? followList.get(0).DisConsulted_CommentId : 0;//最早一条追问id
                                loadComments(maxId, 1, false, maxFollowId);//加载更多（下拉刷新）
                            }
                        }
                    });
                    sleep(600);
                    Message msg = handler.obtainMessage(0);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    @Override
       protected void onPause() {
        super.onPause();
        if (audioPlayer!=null) {
            audioPlayer.pause();
        }
        // Posting this string lets subscribers of String events, such as setComments, reload the
        // consultation when the screen leaves the foreground.
        EventBus.getDefault().post("content://usun.app.y3861.com.inheritance");
        // Clearing both lists stops a later onResume from uploading the same picks again.
        selectedImages.clear();
        selectedImagePaths.clear();
        emojiFragment.hideEmojiPanel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayer!=null) {
            audioPlayer.release();
        }
        EventBusUtil.unregister(this);
        // Removes every pending handler message, which stops the comment poll and any refund
        // reload chain. The temporary folder that holds recorded voice files is then deleted.
        setPolling(true);
        //删除图片、语音文件夹
        CacheUtils.deleteFolder(StorageDirs.getTempDir());
    }

    /**
     * 退出相关的页面
     */
    private void closeRelatedActivities() {
        // Finishes every open instance of these five activity classes through the shared
        // ActivityStack, so they are no longer in the back stack under this chat.
        ActivityStack activityStack = ActivityStack.getInstance();
        activityStack.finishActivityByClass(InheritanceDoctorDetailActivity.class);
        activityStack.finishActivityByClass(InheritanceFreeActivity.class);
        activityStack.finishActivityByClass(InheritanceMoneyActivity.class);
        activityStack.finishActivityByClass(InheritanceSearchDoctorActivity.class);
        activityStack.finishActivityByClass(PayActivity.class);
    }

    @Override
    protected void initViews() {
        //将各个View绑定到表情面板
        emojiFragment.bindInputViews(checkbox, mAudioRecorderButton, imageView_select);
        // The emoji fragment receives the voice checkbox, recorder button and photo toggle, and is
        // then placed into emoji_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.emoji_container, emojiFragment).commit();
        audioPlayer = AudioPlayer.getInstance();
        //注册EventBus
        EventBusUtil.register(this);
        //添加监听
        setupListeners();
        //关闭其他界面
        closeRelatedActivities();
        // Pull-down on the list header calls onRefresh. The scroll listener records the positions
        // that refreshList restores.
        mListView.setOnRefreshListenerHead(this);
        mListView.setOnScrollListener(new ScrollListener());//记录滚动位置
    }

    /**
     * 处理ListView和语音录制按钮的回调
     */
    private void setupListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item position 2 maps to commentList index 0, and earlier or out-of-range
                // positions are ignored. Only rows whose jumpUrl contains one of the two fixed
                // jump markers open a target.
                int i = position - 2;
                if (i >= 0 && i < commentList.size()) {
                    DoctorPatientTalk.DisConsultedCommentListBean bean = commentList.get(i);
                    if (bean.jumpUrl != null && !TextUtils.isEmpty(bean.jumpUrl) && (bean.jumpUrl.contains("usun://OrderDetail") || bean.jumpUrl.contains("usun://InspectionDetial"))) {
                        JumpHelper.getInstance(ResourceUtils.getAppContext()).jumpInspectionOrOrder(bean.jumpUrl);
                    }
                }
            }
        });
        // Any touch on the list closes the emoji panel and the keyboard. Returning false lets the
        // list still scroll and handle clicks.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (emojiFragment != null) {
                    emojiFragment.hideEmojiPanel();
                    emojiFragment.hideSoftKeyboard();
                }
                return false;
            }
        });

        // The recorder reports seconds as a float, and the cast truncates it, e.g. 4.9 s is sent
        // as 4.
        mAudioRecorderButton.setFinishRecorderCallBack(new AudioRecorderButton.FinishRecorderCallBack() {
            @Override
            public void onFinish(float seconds, String filePath) {
                //上传语音
                uploadVoice((int) seconds, filePath);
            }
        });
        //图片选择
        imageView_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Checking the photo toggle shows the camera and gallery bar and closes the emoji
            // panel and keyboard; unchecking it hides the bar.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                select_bottom_ll.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (emojiFragment != null) {
                    emojiFragment.hideEmojiPanel();
                    emojiFragment.hideSoftKeyboard();
                }
            }
        });
        //监听
        friends_share_inputtext.setOnTouchListener(new View.OnTouchListener() {
            // Touching the text box unchecks the photo toggle, whose own listener then hides the
            // photo bar, and shows the keyboard. Returning false keeps normal text handling.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //切换到键盘模式
                imageView_select.setChecked(false);
                //显示键盘
                emojiFragment.showSoftKeyboard();
                return false;
            }
        });
        //文本框监听
        friends_share_inputtext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text shows the photo toggle in the place of the send button, and any text
                // shows the send button. Clearing the box after a send switches them back.
                if (TextUtils.isEmpty(s.toString())) {
                    imageView_select.setVisibility(View.VISIBLE);
                    send_sms.setVisibility(View.GONE);
                } else {
                    imageView_select.setVisibility(View.GONE);
                    send_sms.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (audioPlayer!=null) {
            audioPlayer.resume();
        }
        // Uploads whatever selectedImages holds when the screen resumes, e.g. after the gallery
        // picker opened from onClick. selectedImages is static, so one list is shared by every
        // instance. batchStartTime opens the 10-second window that uploadPhoto checks.
        if (selectedImages.size() != 0) {
            batchStartTime = SystemUtils.now();
            for (ImageItem bean : selectedImages) {
                uploadPhoto(bean.imagePath, true);
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void initData() {
        userInfo = UserInfoDao.getFirstUserInfo();
        //健康咨询页面带过来的咨询id
        disConsultedId = getIntent().getStringExtra("inhertance_disconsultedid");
        //意见反馈进来
        feedbackQuest = (MineQuestInfo.DataBean) getIntent().getSerializableExtra("IS_USUN");
        //复查商品进来
        inspectionBean = (DetectionProjectAllInfo.InspectionListBean) getIntent().getSerializableExtra("detectionProject");
        //如果是意见反馈进来的 初始化
        if (feedbackQuest != null) {
            // A feedback entry uses the feedback item's Id as the thread id and overrides the
            // intent extra.
            disConsultedId = feedbackQuest.Id + "";
            isSpecialSource = true;
            consultType = TYPE_FEEDBACK;
            tv_title.setText("意见反馈");
            headerCount = 4;
        }
        //优生客服进来
        if (inspectionBean != null) {
            // If both extras are present, this block runs last, so consultType and the title
            // become the inspection ones.
            isSpecialSource = true;
            consultType = TYPE_INSPECTION;
            tv_title.setText("优生客服");
            headerCount = 6;
        }

        //如果页面不是正常优生问答进来的 隐藏医生信息和咨询状态
        if (isSpecialSource) {
            doctor_detail.setVisibility(View.GONE);
            patient_talk_clock.setVisibility(View.GONE);
            doctor_no_usun.setVisibility(View.GONE);
        }
        //填充数据
        chatAdapter = new ChatListViewAdapter(commentList);
        // The adapter receives commentList itself, so later changes to that list appear after
        // notifyDataSetChanged without passing new data.
        mListView.setAdapter(chatAdapter);
        //加载数据
        loadConsultInfo();
        // Initial load: LoadType 0 from id 0 with isRefresh true, so the list jumps to the bottom
        // when the rows arrive. The poll then asks only for newer rows.
        loadComments(0, 0, true, 0);
        setPolling(false);//开始轮询

        //把咨询的消息设为已读
        markAsRead();
        // The first comment response that carries fewer than 50 comments, or none, clears this
        // flag.
        hasLoadedOnce = true;
    }

    /**
     * 是否显示底部输入区域
     */
    private void setInputPanelVisible(boolean visible) {
        // The emoji container is toggled with the input row, so the emoji panel is hidden whenever
        // the row is.
        patient_talk_bottom_rl.setVisibility(visible ? View.VISIBLE : View.GONE);
        emoji_container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies only to closed consultations. FollowStatus 1 keeps the input open, and any other
     * non-zero value hides it. FollowStatus 0 shows the status strip with refundText when
     * PayStatus is 2 or 22, and closedText otherwise. The refund panel is hidden in every case.
     */
    private void updateFollowState() {
        doctor_tuikuan.setVisibility(View.GONE);
        if (consultInfo.FollowStatus != 0) {
            patient_talk_clock.setVisibility(View.GONE);
            if (consultInfo.FollowStatus == 1) {
                setInputPanelVisible(true);
            } else {
                setInputPanelVisible(false);
            }
        } else {
            patient_talk_clock.setVisibility(View.VISIBLE);
            setInputPanelVisible(false);
            if (consultInfo.PayStatus == 2 || consultInfo.PayStatus == 22) {
                patient_time.setText(refundText);
            } else {
                patient_time.setText(closedText);
            }
        }
    }

    /**
     * 绑定医生信息和咨询信息
     */
    @SuppressLint("WrongConstant")
    private void bindConsultInfo(HomeInheritanceQuestInfo.DataBean consultInfo) {
        //医生名称
        if (consultInfo.DName != null) {
            // A null doctor field leaves the text the view already had.
            home_inheritance_detail_name.setText(consultInfo.DName);
        }
        //医生的科室
        if (consultInfo.DLocationName != null) {
            home_inheritance_detail_keshi.setText(consultInfo.DLocationName);
        }
        //医生的职称
        if (consultInfo.DProfessionalId != null && !TextUtils.isEmpty(consultInfo.DProfessionalId)) {
            String doctorZhicheng = "";
            try {
                // DProfessionalId is stored as text. A non-numeric value throws inside the try and
                // leaves the title unchanged.
                doctorZhicheng = PickerDialogs.getDoctorTitle(Integer.valueOf(consultInfo.DProfessionalId));
                doctor_zhicheng.setText(doctorZhicheng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // doctorId is kept for refreshList's doctor-row check and for the review page extra.
        doctorId = consultInfo.DoctorID;
        //医生的头像
        String imgStr = consultInfo.DIcon;
        if (imgStr != null && !TextUtils.isEmpty(imgStr)) {
            //加载圆形头像
            ImageLoader.loadImageWithCircle(imgStr, R.mipmap.doctor_icon, doctor_icon, 360, 0);
        }
        // A consultation counts as free when IsFree is non-zero or TotalFee is exactly "0". Free
        // consultations never show the refund panel.
        if (consultInfo.IsFree != 0 || (consultInfo.TotalFee != null && !TextUtils.isEmpty(consultInfo.TotalFee) && consultInfo.TotalFee.equals("0"))) {
            //如果是免费的 不显示退款
            doctor_tuikuan.setVisibility(View.GONE);
            //如果第一次回复时间不为空
            if (consultInfo.FirstReplyTm != null && !TextUtils.isEmpty(consultInfo.FirstReplyTm)) {
                //未评价时显示评价
                pinjia.setVisibility(consultInfo.IsReview > 0 ? View.GONE : View.VISIBLE);
                //没有回复
            } else {
                pinjia.setVisibility(View.GONE);
            }
            //不是免费的 设置可以退款
        } else {
            //有医生回复时候
            if (consultInfo.FirstReplyTm != null && !TextUtils.isEmpty(consultInfo.FirstReplyTm)) {
                //关闭退款
                doctor_tuikuan.setVisibility(View.GONE);
                //未评价时显示评价
                pinjia.setVisibility(consultInfo.IsReview > 0 ? View.GONE : View.VISIBLE);
                //无医生回复
            } else {
                //显示退款
                doctor_tuikuan.setVisibility(View.VISIBLE);
                //关闭评价
                pinjia.setVisibility(View.GONE);
                //如果点击了退款的情况 不可退款
                if (consultInfo.PayStatus == 22) {
                    // PayStatus 22: the refund panel stays visible but disabled, shows the
                    // in-progress label, and the input is closed. PayStatus 2 hides the panel
                    // altogether.
                    doctor_tuikuan_text.setText("退款中");
                    //不可退款
                    doctor_tuikuan.setEnabled(false);
                    patient_time.setText("您的咨询已退款");
                    setInputPanelVisible(false);
                } else if (consultInfo.PayStatus == 2) {
                    //不可退款
                    doctor_tuikuan.setEnabled(false);
                    //不显示按钮
                    doctor_tuikuan.setVisibility(View.GONE);
                    //不显示按钮以后显示 "您的咨询已退款"
                    patient_time.setText("您的咨询已退款");
                    //底部输入框不可见
                    setInputPanelVisible(false);
                } else {
                    // Any other PayStatus keeps the refund panel active with its normal label.
                    doctor_tuikuan_text.setText("退款");
                }
            }

        }
        // The server's latest round count takes precedence over the one in consultInfo, e.g.
        // roundCount 2 with RoundCnt 5 gives 2.
        int realRoundCnt = -1;
        if (roundCount != -1) {
            realRoundCnt = roundCount;
        } else {
            realRoundCnt = consultInfo.RoundCnt;
        }
        //咨询已关闭
        if (consultInfo.IsClosed == 1) {
            // A closed consultation leaves the status strip and input to updateFollowState.
            updateFollowState();
        } else {
            //对话次数用完
            if (realRoundCnt <= 0) {
                // Still open but out of rounds, e.g. realRoundCnt 0: the closed text is shown and
                // the input is hidden.
                patient_time.setText("本次咨询已关闭");
                //咨询关闭以后底部输入框不可见
                setInputPanelVisible(false);
            }
        }
        //重新开启  咨询没有关闭 或者不是免费咨询或者正在追问的情况，都不可显示
        patient_talk_restart.setVisibility(((consultInfo.IsClosed != 1 && realRoundCnt > 0) || consultInfo.FollowStatus != 0 || (consultInfo.TotalFee != null && !TextUtils.isEmpty(consultInfo.TotalFee) && !"0".equals(consultInfo.TotalFee))) ? View.GONE : View.VISIBLE);
        // Redraws the header row, which reads the consultInfo field that loadConsultInfo set
        // before this call.
        if (chatAdapter!=null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    private boolean hasLoadedOnce = false;

    /**
     * 加载咨询记录
     *
     * @param startIndex  评论最大id
     * @param loadType    加载类型 0：首次加载及轮询 1：下拉刷新
     * @param isRefresh   true：滚动到底部  false：保持当前位置
     * @param maxFollowId 追问最大id
     */
    private void loadComments(final int startIndex, final int loadType, final boolean isRefresh, final int maxFollowId) {
        // Query fields: DisConsultedId, MaxId (the comment bound), nextRow fixed at 0, LoadType,
        // and MaxfollowId. For example, thread 42 polling after comment 120 and follow-up 7 asks
        // for
        // getIssueDisConsulted_Comment?DisConsultedId=42&MaxId=120&nextRow=0&LoadType=0&MaxfollowId=7.
        if (disConsultedId != null) {
            StringBuilder builder = new StringBuilder();
            /**
             * maxId        comment最大id
             * nextRow      拉取的数量
             * loadtype     拉前 拉后
             * maxfollowid  followUpcomment最大id
             */
            builder.append("getIssueDisConsulted_Comment").append("?").append("DisConsultedId").append("=").append(disConsultedId).append("&")
                    .append("MaxId").append("=").append(startIndex).append("&")
                    .append("nextRow").append("=").append("0").append("&")
                    .append("LoadType").append("=").append(loadType).append("&")
                    .append("MaxfollowId").append("=").append(maxFollowId);
            // onFail is empty, so a failed poll changes nothing, and the next poll retries 3 s
            // later.
            ApiUtils.get(this, builder.toString(), false, new ApiCallback<DoctorPatientTalk>(new TypeToken<ApiResult<DoctorPatientTalk>>() {
            }.getType(), true) {
                @Override
                protected void onSuccess(int code, String msg, final DoctorPatientTalk result) {
                    // Either list may be null. A null DisConsulted_CommentList counts as empty below.
                    final List<DoctorPatientTalk.DisConsultedCommentListBean> comments = result.DisConsulted_CommentList;
                    final List<DoctorPatientTalk.DisConsultedCommentListBean> followup_comments = result.DisConsulted_followList;
                    // The list changes and the redraw both happen on the UI thread, the same
                    // thread that reads commentList while drawing rows.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int size = addComments(comments,followup_comments);
                            //首次加载返回少于50条时，清除首次加载标记
                            if (hasLoadedOnce && (comments == null || comments.size() < 50)) {
                                hasLoadedOnce = false;
                            }
                            // The RoundCnt of the last comment in the response becomes roundCount.
                            // A response with only follow-ups leaves it unchanged.
                            if (comments != null && comments.size()!=0) {
                                DoctorPatientTalk.DisConsultedCommentListBean lastGmxEmrComments = comments.get(comments.size()-1);
                                if (lastGmxEmrComments!=null) {
                                    roundCount = lastGmxEmrComments.RoundCnt;
                                }
                            }
                            // A pull-down response (LoadType 1) sets the flag so refreshList shifts
                            // the restored scroll position by the number of older rows that arrive.
                            pendingScrollRestore = loadType == 1;
                            // size counts both lists, so refreshList can decide whether to jump to
                            // the bottom or shift the kept position.
                            refreshList(isRefresh, size);
                        }
                    });

                }

                @Override
                protected void onFail(int code, String msg) {

                }
            });
        }
    }

    /**
     * 增加消息到当前聊天列表
     *
     * @param consultInfoList
     * @return
     */
    private int addComments(List<DoctorPatientTalk.DisConsultedCommentListBean> consultInfoList,List<DoctorPatientTalk.DisConsultedCommentListBean> followList ) {
        // Appends to commentList without sorting, because refreshList sorts it, and copies into
        // the two tracking lists. Those lists are sorted here because the poll and pull-down read
        // their last and first elements. The follow-up parameter shadows the followList field,
        // hence this.followList. Returns the number of rows added, 0 for null or empty input.
        int size = 0;
        if (consultInfoList!=null&&consultInfoList.size()!=0) {
            commentList.addAll(consultInfoList);
            this.doctorCommentList.addAll(consultInfoList);//拥有和后台一样的完整数据
            Collections.sort(this.doctorCommentList);
            size += consultInfoList.size();
        }
        if (followList!=null&&followList.size()!=0) {
            commentList.addAll(followList);
            this.followList.addAll(followList);//拥有和后台一样的完整数据
            Collections.sort(this.followList);
            size += followList.size();
        }
        return size;
    }

    /**
     * 发送复查功能
     */
    private void sendInspectionCard() {
        // isFirstLoad is cleared before sending, so the refreshList that runs after the send's
        // reply does not send the card again.
        isFirstLoad = false;
        if (inspectionBean != null) {
            GmxLog.logInfo("inspectionListBean..." + inspectionBean.orderId + "  " + inspectionBean.orderNo + "  " + inspectionBean.Name);
            // An order card is sent when both the order id and the order number are set. Otherwise
            // an inspection card is sent when both Id and HospitalId are non-zero, and otherwise
            // nothing. Either card goes out with Cls 0 and its matching jump link as jumpUrl.
            if (inspectionBean.orderId != 0 && !TextUtils.isEmpty(inspectionBean.orderNo)) {
                //跳转到订单详情
                sendMessage(DetectionProjectAllInfo.jumpOrderDetailUrlContent(inspectionBean), "", "", "", 0, DetectionProjectAllInfo.jumpOrderDetailUrl(inspectionBean));
            } else if (inspectionBean.Id != 0 && inspectionBean.HospitalId != 0) {
                //跳转到去复查详情页
                sendMessage(DetectionProjectAllInfo.jumpInspectionDetailUrlContent(inspectionBean), "", "", "", 0, DetectionProjectAllInfo.jumpInspectionUrl(inspectionBean));
            }
        }
    }

    /**
     * 刷新list
     *
     * @param isRefresh
     */
    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void refreshList(boolean isRefresh, int size) {
        // Sorts every row by the bean's natural order, so server rows, follow-ups and temporary
        // rows appear in one sequence.
        Collections.sort(commentList);
        if (chatAdapter!=null) {
            chatAdapter.notifyDataSetChanged();
        }
        //如果是复查 第一次加载的时候 进行第一次轮询加载，第一次轮询 就发一条复查卡片
        if (isFirstLoad && inspectionBean != null) {
            sendInspectionCard();
        }
        // Jumps to position commentList.size() + 1 when asked to, or when the user was at the
        // bottom before the new rows arrived. For example, lastVisibleItem 11 plus 2 new rows with
        // 12 rows now gives 13 == 13, so the list moves to position 13. Since && binds tighter
        // than ||, a size of 0 blocks only the second case.
        if (isRefresh || (lastVisibleItem + size) == commentList.size() + 1 && size != 0) {
            mListView.setSelection(commentList.size() + 1);
        } else {
            // After a pull-down, earlier rows were inserted above the visible ones, so
            // firstVisibleItem is shifted by their count. For example, 20 added rows and
            // firstVisibleItem 3 give position 23 at the same top offset, and the same rows stay
            // in view.
            if (pendingScrollRestore) {
                mListView.setSelectionFromTop(firstVisibleItem + size, listTopOffset);
                pendingScrollRestore = false;
            } else {
                mListView.setSelectionFromTop(firstVisibleItem, listTopOffset);
            }
        }
        // Status and input updates wait until loadConsultInfo has filled consultInfo.
        if (consultInfo != null) {
            //没有关闭的情况 底部输入内容可以显示
            if (consultInfo.IsClosed != 1) {
                // An open consultation reopens the input row here; the round check below can close
                // it again.
                setInputPanelVisible(true);

                int realRoundCnt = -1;
                if (roundCount != -1) {
                    realRoundCnt = roundCount;
                } else {
                    realRoundCnt = consultInfo.RoundCnt;
                }
                // With no first reply time, or a blank one, the status line shows the doctor's
                // 24-hour answer notice instead of a countdown.
                if (consultInfo.FirstReplyTm != null) {
                    if (!"".equals(consultInfo.FirstReplyTm)) {
                        boolean isPaidAdvice = !"0".equals(consultInfo.TotalFee);
                        long firstReplyTm = DateUtils.parseDateTimeMillis(consultInfo.FirstReplyTm);
                        // Hours since the first reply, truncated, so 90 minutes counts as 1. The
                        // time left is 24 minus that value. Past 24 hours the result is negative
                        // and 24 is shown instead, e.g. 30 hours gives -6, which is shown as 24.
                        int nowHours = (int) ((SystemUtils.now() - firstReplyTm) / (60 * 60 * 1000));
                        if (isPaidAdvice) {
                            int leftHours = 24 - nowHours;
                            leftHours = leftHours >= 0 ? leftHours : 24;
                            patient_time.setText(realRoundCnt + "次对话/" + leftHours + "小时后咨询关闭");
                        } else {
                            int leftHours = 24 - nowHours;
                            leftHours = leftHours >= 0 ? leftHours : 24;
                            patient_time.setText(realRoundCnt + "次对话/" + leftHours + "小时后咨询关闭");
                        }
                        //当前对话次数等于0的时候
                        if (realRoundCnt == 0) {
                            patient_time.setText("本次咨询已关闭");
                            patient_talk_clock.setVisibility(View.VISIBLE);
                            setInputPanelVisible(false);
                        }
                    } else {
                        patient_time.setText("医生会在24小时内答复");
                    }
                } else {
                    patient_time.setText("医生会在24小时内答复");
                }
                // The restart button appears only when the chat is closed or out of rounds,
                // FollowStatus is 0, and TotalFee is null, blank or "0". For example, an open chat
                // with 3 rounds left hides it, and so does a chat with fee 30.
                patient_talk_restart.setVisibility(((consultInfo.IsClosed != 1 && realRoundCnt > 0) || consultInfo.FollowStatus != 0 || (consultInfo.TotalFee != null && !TextUtils.isEmpty(consultInfo.TotalFee) && !consultInfo.TotalFee.equals("0"))) ? View.GONE : View.VISIBLE);
                // The first row whose UserId matches doctorId triggers one loadConsultInfo and
                // ends the method. bindConsultInfo never calls refreshList, so this does not loop;
                // with polling, an open chat that contains a doctor row reloads consultInfo on
                // each refresh.
                for (int i = 0; i < commentList.size(); i++) {
                    DoctorPatientTalk.DisConsultedCommentListBean comment = commentList.get(i);
                    //有医生的消息时重新加载咨询信息
                    if (doctorId != null && doctorId.equals(comment.UserId + "")) {
                        loadConsultInfo();
                        return;
                    }
                }
            } else {
                // Closed consultation: updateFollowState sets the status strip and the input.
                updateFollowState();
            }
        }
    }

    /**
     * 加载医生信息
     */
    private void loadConsultInfo() {
        // The endpoint returns an array, and only its first element is used. An empty array leaves
        // consultInfo as it was.
        if (disConsultedId != null) {
            String disConsultedIdURL = "getIssueDisConsultedById" + "?" + "DisConsultedId" + "=" + disConsultedId;
            ApiUtils.get(this, disConsultedIdURL, true, new ApiCallback<HomeInheritanceQuestInfo.DataBean[]>(new TypeToken<ApiResult<HomeInheritanceQuestInfo.DataBean[]>>() {
            }.getType(), true) {
                @Override
                protected void onSuccess(int code, String msg, HomeInheritanceQuestInfo.DataBean[] result) {
                    List<HomeInheritanceQuestInfo.DataBean> dataBeanList = Arrays.asList(result);
                    if (dataBeanList.size() != 0) {
                        consultInfo = dataBeanList.get(0);
                        if (consultInfo != null) {
                            bindConsultInfo(consultInfo);
                        }
                    }
                }

                @Override
                protected void onFail(int code, String msg) {

                }
            });
        }
    }

    /**
     * Turns null into an empty string so optional consultation fields can be used as form values.
     */
    private String nullToEmpty(String str) {
        return str == null ? "" : str;
    }


    /**
     * @param contents 内容
     * @param imgPaths 上传的图片集合
     */
    private void sendMessage(String contents, String imgPaths, String voices, String voiceMinute, int Cls, String jumpUrl) {
        // MaxId is the id of the last row in commentList, or 1 when the list is empty. A temporary
        // row that addLocalMessage has just appended copies the previous last id, so appending it
        // does not change MaxId.
        int MaxId = 1;
        if (disConsultedId != null) {
            if (commentList.size() != 0) {
                MaxId = commentList.get(commentList.size() - 1).DisConsulted_CommentId;
            }
            GmxLog.logInfo("MaxId..." + MaxId);
            RequestBody body;
            String url;
            //这里注意 优生客户进来的的情况
            if (consultType == TYPE_FEEDBACK) {
                // Feedback threads send no Voices, VoiceMin or Cls fields; inspection and normal
                // threads send the full set.
                url = "addFeedback_Comment";
                body = new FormBody.Builder()
                        .add("DisConsultedId", disConsultedId)
                        .add("Detail", contents)
                        .add("CommentType", "1")
                        .add("jumpUrl",jumpUrl)
                        .add("Imgs", imgPaths)
                        .add("MaxId", MaxId + "")
                        .build();
            } else if (consultType == TYPE_INSPECTION) {
                url = "addUshengSercviceComment";
                body = new FormBody.Builder()
                        .add("DisConsultedId", disConsultedId)
                        .add("Detail", contents)
                        .add("CommentType", "1")
                        .add("Imgs", imgPaths)
                        .add("jumpUrl",jumpUrl)
                        .add("MaxId", MaxId + "")
                        .add("Voices", voices)
                        .add("VoiceMin", voiceMinute + "")
                        .add("Cls", Cls + "")
                        .build();
            } else {
                // Normal threads post to the follow-up endpoint while FollowStatus is 1 and to the
                // regular comment endpoint otherwise. A consultInfo that has not loaded yet counts
                // as regular.
                if (consultInfo != null && consultInfo.FollowStatus == 1) {
                    url = "addDisConsulted_follow";
                } else {
                    url = "adddisConsulted_CommentInfo";
                }
                //判断是否是追问 添加不同的接口
                body = new FormBody.Builder()
                        .add("DisConsultedId", disConsultedId)//咨询单ID
                        .add("Detail", contents)//留言内容
                        .add("CommentType", "1")//留言类型,1-患者留言,2-医生回复
                        .add("Imgs", imgPaths)//留言图片
                        .add("jumpUrl",jumpUrl)
                        .add("MaxId", MaxId + "")//最大的留言ID
                        .add("Voices", voices)//语音文件
                        .add("VoiceMin", voiceMinute + "")//语音时长
                        .add("Cls", Cls + "")//留言方式
                        .build();
            }

            postRequest(body, url);
        }
    }

    /**
     * 提交请求
     *
     * @param body
     * @param url
     */
    private void postRequest(RequestBody body, String url) {
        // Clears every handler message for the whole request, which also stops any refund reload
        // chain. Success and failure both restart only the 3-second comment poll.
        setPolling(true);
        ApiUtils.post(this, url, body, true, new ApiCallback<DoctorPatientTalk>(new TypeToken<ApiResult<DoctorPatientTalk>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String msg, DoctorPatientTalk result) {
                final List<DoctorPatientTalk.DisConsultedCommentListBean> comments = result.DisConsulted_CommentList;
                final List<DoctorPatientTalk.DisConsultedCommentListBean> followlists = result.DisConsulted_followList;
                if (result.RoundCnt != null) {
                    List<DoctorPatientTalk.RoundCntBean> roundCnt = result.RoundCnt;
                    if (roundCnt.size() != 0) {
                        roundCount = roundCnt.get(0).RoundCnt;
                    }
                }

                // A reply with new rows sets sendState to 0 and replaces every temporary row with
                // the server's rows. An empty reply sets sendState to 2 and keeps the temporary
                // rows, which then show the error icon.
                if ((comments != null && comments.size() != 0) || (followlists != null && followlists.size() != 0)) {
                    //成功
                    sendState = 0;
                    List<DoctorPatientTalk.DisConsultedCommentListBean> removeLocalList = new ArrayList<>();
                    for (DoctorPatientTalk.DisConsultedCommentListBean localComment : commentList) {
                        if (localComment.isTempData) {
                            removeLocalList.add(localComment);
                        }
                    }
                    commentList.removeAll(removeLocalList);
                    addComments(comments,followlists);
                } else {
                    sendState = 2;
                }
                // The combined size is passed with isRefresh true, so the list jumps to the bottom
                // after any successful call, even an empty one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int cSize = 0;
                        int fSize = 0;
                        if (comments != null) {
                            cSize = comments.size();
                        }
                        if (followlists != null) {
                            fSize = followlists.size();
                        }
                        refreshList(true, cSize + fSize);
                    }
                });
                setPolling(false);//开始轮询
            }

            @Override
            protected void onFail(int code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(PatientTalkDoctorDetailActivity.this, msg);
                    }
                });
                setPolling(false);//开始轮询
            }
        });
    }

    /**
     * 显示图片
     *
     * @param imgs 含有|分割的链接
     */
    @SuppressLint("WrongConstant")
    private void showImages(String imgs, RelativeLayout imageLayout, HomeGridView gridView) {
        // Shows a two-column grid of the pipe-separated image paths, each cell a square half the
        // screen width. Tapping a cell opens the zoom viewer on the whole list at the tapped
        // index. A null or blank string, or one that splits into nothing, hides the image area.
        if (imgs != null && !TextUtils.isEmpty(imgs)) {
            imageLayout.setVisibility(View.VISIBLE);
            final ArrayList<String> imagePaths = ImageUtils.splitPipeList(imgs);
            if (imagePaths.size() != 0) {//有图片
                int size = SystemUtils.getScreenWidth(ResourceUtils.getAppContext()) / GRID_COLUMNS;
                BaseListAdapter<String> gridViewAdapter = new BaseListAdapter<String>(ResourceUtils.getAppContext(), imagePaths, R.layout.item_gridview) {
                    @Override
                    public void convert(ViewHolder holder, String path) {
                        holder.setImageUrl(R.id.item_grid_image, path, R.mipmap.load_error_big, size, size, 20, 20, true);
                    }
                };
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ImageZoomHelper.openImageList(imagePaths, position);
                    }
                });
                gridView.setAdapter(gridViewAdapter);
                imageLayout.setVisibility(View.VISIBLE);
            } else {
                imageLayout.setVisibility(View.GONE);
            }
        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 将消息已读
     */
    private void markAsRead() {
        // Both callbacks are empty, so the result of marking the thread as read is never checked.
        if (disConsultedId != null) {
            RequestBody body = new FormBody.Builder().add("DisConsultedId", disConsultedId).build();
            ApiUtils.post(this, "updateDisConsultedLastReadTm", body, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
            }.getType(), true) {
                @Override
                protected void onSuccess(int code, String msg, String result) {
                }

                @Override
                protected void onFail(int code, String msg) {
                }
            });
        }
    }

    /**
     * 添加一个本地消息
     *
     * @param contents
     * @param imgPaths
     */
    private void addLocalMessage(String contents, String imgPaths, String voices, String voiceMinute) {
        // The temporary row copies the last row's id and is stamped five seconds after that row's
        // CreateTime, e.g. 10:00:00 becomes 10:00:05. With no rows, or a blank time, it uses the
        // current time.
        int localMsgId = 1; //本地消息id
        String lastTime = ""; //最后一条消息的时间
        String tmpCreateTime;//临时的创建时间
        if (commentList.size() != 0) {
            localMsgId = commentList.get(commentList.size() - 1).DisConsulted_CommentId;
            lastTime = commentList.get(commentList.size() - 1).CreateTime;
        }
        if (lastTime != null && !TextUtils.isEmpty(lastTime)) {
            tmpCreateTime = DateUtils.formatDate(DateUtils.parseDateTimeMillis(lastTime) + 5000, "yyyy-MM-dd HH:mm:ss");
        } else {
            tmpCreateTime = DateUtils.getCurrentDateTime();
        }
        // isTempData true marks the row for removal once a send reply brings rows. disConsultedId
        // must parse as an int here, or Integer.valueOf throws.
        DoctorPatientTalk.DisConsultedCommentListBean localTalkCommentMsg = new DoctorPatientTalk.DisConsultedCommentListBean(localMsgId, Integer.valueOf(disConsultedId), contents, imgPaths, 1, 0, "", "", "", 1, tmpCreateTime, true, voices, voiceMinute);
        commentList.add(localTalkCommentMsg);
        // sendState is a single value for the whole activity, so every temporary row shows the
        // same sending, failed or done state.
        sendState = 1;
        //没有网络时标记为发送失败
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            sendState = 2;
        }
        //刷新列表
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Called from the UI thread, runOnUiThread runs this at once, so the row is drawn
                // and the list is at the bottom before the caller's request starts.
                refreshList(true, 1);
            }
        });
    }

    /**
     * 上传语音
     *
     * @param voiceSeconds
     * @param path
     */
    private void uploadVoice(final int voiceSeconds, final String path) {
        // The temporary row keeps the local recording path as its voice, and playVoice passes
        // isTempData along with it. The message is sent only after the server returns a file name,
        // using Cls 2 and the seconds as VoiceMin. A failed upload keeps the temporary row and
        // shows the server's message.
        if (path != null) {
            addLocalMessage("", "", path, voiceSeconds + "");
            ApiUtils.postFile(this, "uploadVoices", path, new ApiCallback<ImageInfo>(new TypeToken<ApiResult<ImageInfo>>() {
            }.getType(), true) {
                @Override
                protected void onSuccess(int code, String msg, ImageInfo result) {
                    String fileName = result.FileName;
                    sendMessage("", "", fileName, voiceSeconds + "", 2, "");
                }

                @Override
                protected void onFail(int code, String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SVProgressHUD.showInfoWithStatus(PatientTalkDoctorDetailActivity.this, msg);
                        }
                    });

                }
            });
        }
    }

    /**
     * 轮询
     */
    private void setPolling(boolean stop) {
        // Passing true removes every pending handler message: polls, refund reloads and a pending
        // end of a pull-down refresh.
        if (stop) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            // Each call with false drops any pending poll and restarts the 3-second chain, so only
            // one chain runs.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    /**
     * 记录列表滚动位置
     */
    private class ScrollListener implements XListView.XListViewScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisableItem, int visibleItemCount, int totalItemCount) {
            // Records the state that refreshList restores: the first and last visible positions,
            // and the pixel offset of the first child from the top of the list (0 when the list
            // has no children).
            firstVisibleItem = firstVisableItem;
            lastVisibleItem = view.getLastVisiblePosition();
            View v = mListView.getChildAt(0);
            listTopOffset = (v == null) ? 0 : v.getTop();
        }

        @Override
        public void onXScrolling(View firstView) {
        }
    }


    /**
     * 上传图片
     *
     * @param mImagePath
     */
    private void uploadPhoto(final String mImagePath, final boolean isBatch) {
        // Each image gets a temporary row first. Without a network, only a toast is shown, so the
        // row stays and nothing is uploaded.
        if (mImagePath != null) {
            addLocalMessage("", mImagePath, "", "");
            if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                ToastUtils.showNetworkFailureToast();
            } else {
                // The compressed copy is uploaded, while the temporary row keeps showing the
                // original path.
                String path = ImageUtils.compressAndSave(mImagePath);
                ApiUtils.postFile(this, "uploadPhoto", path, new ApiCallback<ImageInfo>(new TypeToken<ApiResult<ImageInfo>>() {
                }.getType(), true) {
                    @Override
                    protected void onSuccess(int code, String msg, ImageInfo result) {
                        // FileName2 is preferred, and FileName is used when FileName2 is null.
                        String uploadImageUrl = result.FileName2;
                        if (uploadImageUrl == null) {
                            uploadImageUrl = result.FileName;
                        }
                        if (isBatch) {
                            selectedImagePaths.add(uploadImageUrl);
                            //保证全部加载完才发送
                            lastUploadTime = SystemUtils.now();
                            // Sends once every picked image has uploaded, or once more than 10 s
                            // have passed since onResume started the batch. For three picks a, b
                            // and c that finish in time, the message is "a|b|c". If a finishes at
                            // 3 s and b at 12 s, "a|b" is sent at 12 s; c finishing at 13 s then
                            // finds one collected path past the window and is sent alone.
                            if (selectedImagePaths.size() == selectedImages.size() || (lastUploadTime - batchStartTime > 10000)) {
                                //全部上传完成或超过10秒后发送
                                String img = "";
                                // Joins the paths with | between them and none after the last.
                                for (int i = 0; i < selectedImagePaths.size(); i++) {
                                    if (selectedImagePaths.size() - 1 != i) {
                                        img += selectedImagePaths.get(i) + "|";
                                    } else {
                                        img += selectedImagePaths.get(i);
                                    }
                                }
                                sendMessage("", img, "", "", 1, "");
                                selectedImagePaths.clear();
                            }
                        } else {
                            // A camera photo is sent on its own as soon as its upload finishes.
                            sendMessage("", uploadImageUrl, "", "", 1, "");
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.showErrorWithStatus(PatientTalkDoctorDetailActivity.this, msg);
                            }
                        });

                    }
                });
            }
        }
    }

   /**
    * Holds the views of one chat row: a right-hand block (to*) and a left-hand block (from*), of
    * which getView shows one, plus the time, send state and follow-up notices.
    */
   class ViewHodler {
        @Bind(R.id.chatfrom_icon)
        ImageView fromIcon;
        @Bind(R.id.chat_time)
        TextView time;
        @Bind(R.id.chart_from_container)
        ViewGroup fromContainer;
        @Bind(R.id.chatto_content)
        TextView toContent;
        @Bind(R.id.chart_to_container)
        ViewGroup toContainer;
        @Bind(R.id.chatfrom_content)
        TextView fromContent;
        @Bind(R.id.chatto_icon)
        ImageView toIcon;
        @Bind(R.id.imageView_left)
        ImageView imageView_left;
        @Bind(R.id.imageView_right)
        ImageView imageView_right;
        @Bind(R.id.loading)
        ProgressBar loding;
        @Bind(R.id.chatto_content_error)
        ImageView chatto_content_error;
       @Bind(R.id.talk_start_end_state_text)
       TextView talk_start_end_state_text;
       @Bind(R.id.talk_start_state_text)
       TextView talk_start_state_text;
       @Bind(R.id.talk_end_state_text)
       TextView talk_end_state_text;
       @Bind(R.id.chatto_content_voice_ll)
       LinearLayout chatto_content_voice_ll;
       @Bind(R.id.chatto_content_voice_time)
       TextView chatto_content_voice_time;
       @Bind(R.id.chatto_content_voice_length)//长条
               FrameLayout chatto_content_voice_length;
       @Bind(R.id.chatto_content_voice_anim)//动画
               View chatto_content_voice_anim;
       @Bind(R.id.chatfrom_content_voice_ll)
       LinearLayout chatfrom_content_voice_ll ;
       @Bind(R.id.chatfrom_content_voice_time)
       TextView chatfrom_content_voice_time;
       @Bind(R.id.chatfrom_content_voice_length)//长条
               FrameLayout chatfrom_content_voice_length;
       @Bind(R.id.chatfrom_content_voice_anim)//动画
               View chatfrom_content_voice_anim;

        ViewHodler(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 默认状态是发送成功
     */
    private int sendState = 0;

    /**
     * 评论信息的适配器
     */
    public class ChatListViewAdapter extends BaseListAdapter2<DoctorPatientTalk.DisConsultedCommentListBean> {
        /**
         * Position 0 is the consultation header (TYPE_TITLE), and every other position is a chat
         * row (TYPE_CHAT).
         */
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_CHAT = 1;
        /**
         * The same list object as the activity's commentList; only setData replaces it.
         */
        private List<DoctorPatientTalk.DisConsultedCommentListBean> commentLists;
        /**
         * Holds the animation of the voice row bound most recently. playingPosition stores the
         * DisConsulted_CommentId of the clip being played, not a list position, and -1 means
         * nothing is playing.
         */
        private AnimationDrawable voiceAnimation;
        //-1代表没有在播放 播放播放位置
        private int playingPosition = -1;

        protected ChatListViewAdapter(List<DoctorPatientTalk.DisConsultedCommentListBean> commentLists) {
            super(commentLists);
            this.commentLists = commentLists;
        }

        @Override
        public int getCount() {
            // One extra row for the header, so row n > 0 shows commentLists.get(n - 1).
            return commentLists.size()+1;
        }

        public void setData(List<DoctorPatientTalk.DisConsultedCommentListBean> commentLists) {
            this.commentLists = commentLists;
        }


        @Override
        public int getItemViewType(int position) {

                        // getBodyViewType returns TYPE_CHAT, so only the header has a type of its
                        // own.
                        return position == 0 ? TYPE_TITLE : getBodyViewType(position);

            }

            @Override
            public int getViewTypeCount() {
                // One more than the base adapter's count, to cover the header type.
                return super.getViewTypeCount()+1;
            }

            private int getBodyViewType(int position) {
                return TYPE_CHAT;
            }

            private final int slotOne = 1, slotTwo = 2, slotThree = 3;
           @SuppressLint("WrongConstant")
           @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                    // ListView recycles convertView only between rows of the same view type, so
                    // the tag cast matches the holder kind.
                    switch (getItemViewType(position)) {
                        case TYPE_TITLE:
                            ViewHolderTitle viewHolderTitle;
                            if(convertView== null) {
                                convertView = View.inflate(ResourceUtils.getAppContext(), R.layout.user_detail, null);
                                viewHolderTitle = new ViewHolderTitle(convertView);
                                convertView.setTag(viewHolderTitle);
                            } else {
                                viewHolderTitle = (ViewHolderTitle) convertView.getTag();
                            }
                            // The click listener is set again on every bind, replacing the
                            // previous one.
                            viewHolderTitle.health_files.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(ResourceUtils.getAppContext(), HealthFilesActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                                }
                            });
                            //复查跳转的
                            if (isSpecialSource) {
                                //是否为优生客户
                                viewHolderTitle.user_isno_usun.setVisibility(View.GONE);
                                //第一条显示
                                viewHolderTitle.talk_start_state_text.setVisibility(View.GONE);
                                //意见反馈 显示反馈的内容
                                if (feedbackQuest != null) {
                                    // A feedback header shows the feedback's own text and images
                                    // in place of patient details.
                                    if (feedbackQuest.Contents != null && !TextUtils.isEmpty(feedbackQuest.Contents)) {
                                        //显示文字
                                        viewHolderTitle.userText.setText(feedbackQuest.Contents);
                                        viewHolderTitle.userText.setVisibility(View.VISIBLE);
                                    } else {
                                        viewHolderTitle.userText.setVisibility(View.GONE);
                                    }
                                    //显示图片
                                    showImages(feedbackQuest.Imgs, viewHolderTitle.userImageRl, viewHolderTitle.userImage);
                                } else {
                                    // An inspection header hides the text line.
                                    viewHolderTitle.userText.setVisibility(View.GONE);
                                }
                            } else {
                                // Header details wait for consultInfo. Before it loads, the row
                                // keeps what the layout or the recycled view already shows.
                                if (consultInfo!=null) {
                                    //Cls为5时不显示开始咨询提示
                                    viewHolderTitle.talk_start_state_text.setVisibility(consultInfo.Cls == 5 ? View.GONE : View.VISIBLE);
                                    //展示头部消息
                                    //时间
                                    String timeCreation = consultInfo.CreateTime;
                                    if (timeCreation != null && !TextUtils.isEmpty(timeCreation)) {
                                        String detailTime = DateUtils.formatTodayOrDate(timeCreation);
                                        viewHolderTitle.chat_time.setText(detailTime);
                                    }
                                    // Header text: the patient's name, gender and age in brackets,
                                    // then the consultation details from buildHeaderText.
                                    String detailinFo = buildHeaderText(userInfo, consultInfo);
                                    viewHolderTitle.userText.setText(detailinFo);
                                    showImages(consultInfo.Imgs, viewHolderTitle.userImageRl, viewHolderTitle.userImage);
                                }
                            }
                            return convertView;
                        case TYPE_CHAT:
                            final ViewHodler viewHodler;
                            if (convertView == null) {
                                convertView = LayoutInflater.from(ResourceUtils.getAppContext()).inflate(R.layout.chat_lv_talk_item, null);
                                viewHodler = new ViewHodler(convertView);
                                convertView.setTag(viewHodler);
                            } else {
                                viewHodler = (ViewHodler) convertView.getTag();
                            }
                            //去掉头部后的消息位置
                            int finalPosition = (position-1);
                            // finalPosition is position - 1 because of the header row.
                            final DoctorPatientTalk.DisConsultedCommentListBean commentMsg = (DoctorPatientTalk.DisConsultedCommentListBean) commentLists.get(finalPosition);
                            //是否时临时数据
                            if (commentMsg.isTempData) {
                                // Temporary rows show the spinner while sendState is 1 and the
                                // error icon when it is 2. Server rows show neither.
                                if (sendState == 2) {
                                    //发送消息失败,显示错误信息
                                    viewHodler.chatto_content_error.setVisibility(View.VISIBLE);
                                    viewHodler.loding.setVisibility(View.GONE);
                                } else if (sendState == 1) {
                                    //正在发送
                                    viewHodler.chatto_content_error.setVisibility(View.GONE);
                                    viewHodler.loding.setVisibility(View.VISIBLE);
                                } else {
                                    //发送成功
                                    viewHodler.chatto_content_error.setVisibility(View.GONE);
                                    viewHodler.loding.setVisibility(View.GONE);
                                }
                            } else {
                                //消息已经加载可以使用
                                viewHodler.chatto_content_error.setVisibility(View.GONE);
                                viewHodler.loding.setVisibility(View.GONE);
                            }
                            // The last row shows the end-of-follow-up notice when FollowStatus is
                            // 2. It shows the start notice only when it is a follow-up that is
                            // either the only row or follows a non-follow-up. For example, rows
                            // [normal, follow] show it on the follow row, while [follow, follow]
                            // do not.
                            if (finalPosition == commentLists.size() - 1) {
                                viewHodler.talk_start_end_state_text.setVisibility(View.GONE);
                                //专家追问状态时显示结束提示
                                if (consultInfo!=null && consultInfo.FollowStatus==2) {
                                    viewHodler.talk_end_state_text.setVisibility(isSpecialSource ? View.GONE : View.VISIBLE);
                                } else {
                                    viewHodler.talk_end_state_text.setVisibility(View.GONE);
                                }
                                if ((commentLists.size()!=1 && (finalPosition - 1 < 0 || commentLists.get(finalPosition - 1).Isfollow == 1)) || commentMsg.Isfollow != 1) {
                                    viewHodler.talk_start_state_text.setVisibility(View.GONE);
                                } else {
                                    viewHodler.talk_start_state_text.setVisibility(isSpecialSource ? View.GONE : View.VISIBLE);
                                }//追问咨询

                            } else {
                                // On other rows, the closed-follow-up notice depends on IsClose
                                // being "1". The start notice appears on a follow-up whose
                                // previous row is not one, or on the first row when no doctor
                                // comments have been loaded.
                                viewHodler.talk_end_state_text.setVisibility(View.GONE);
                                //下个消息  前一个是追问 之前是正在追问
                                if ("1".equals(commentMsg.IsClose)) {//关闭的追问
                                    viewHodler.talk_start_end_state_text.setVisibility(isSpecialSource ? View.GONE : View.VISIBLE);
                                } else {
                                    viewHodler.talk_start_end_state_text.setVisibility(View.GONE);
                                }
                                if ((commentMsg.Isfollow == 1 && finalPosition - 1 >= 0 && commentLists.get(finalPosition - 1).Isfollow != 1) || (doctorCommentList.size() == 0 && finalPosition == 0)) {
                                    viewHodler.talk_start_state_text.setVisibility(isSpecialSource ? View.GONE : View.VISIBLE);
                                } else {
                                    viewHodler.talk_start_state_text.setVisibility(View.GONE);
                                }
                            }

                            String commentConteten = commentMsg.Detail;
                            String createTime = commentMsg.CreateTime;
                            if (createTime != null && !TextUtils.isEmpty(createTime)) {
                                String detaileTime = DateUtils.formatTodayOrDate(createTime);
                                viewHodler.time.setText(detaileTime);
                            } else {
                                viewHodler.time.setText("");
                            }
                            // The first row always shows its time; later rows show it only after a
                            // gap of more than 3 minutes, see bindTimeLabel.
                            if (finalPosition == 0) {//第一句
                                viewHodler.time.setVisibility(View.VISIBLE);
                            } else {
                                String preTime = commentLists.get(finalPosition - 1).CreateTime;//前一句的时间
                                bindTimeLabel(createTime, preTime, viewHodler.time);
                            }
                            // CommentType 2 is drawn in the left (from) block, and any other value
                            // in the right (to) block.
                            boolean isInComing = (commentMsg.CommentType) == 2;
                            final String imgPath = (commentMsg.Imgs);
                            final String detailVoice = (commentMsg.Voices);
                            if(isInComing){
                                viewHodler.toContainer.setVisibility(View.GONE);
                                viewHodler.fromContainer.setVisibility(View.VISIBLE);
                                //文本消息
                                int type=resolveContentType(commentConteten,imgPath ,detailVoice ,viewHodler.fromContent,viewHodler.imageView_left,viewHodler.chatfrom_content_voice_ll);
                                // resolveContentType chooses what is shown: 2 shows the first
                                // image as a thumbnail, 3 shows the voice bar, and anything else
                                // shows rich text.
                                if(type==2){//图片类
                                    showImageThumb(imgPath ,viewHodler.imageView_left);
                                } else if(type==3){//音频类型
                                    playVoice(viewHodler.chatfrom_content_voice_time,commentMsg.VoiceMin,viewHodler.chatfrom_content_voice_length,
                                            viewHodler.chatfrom_content_voice_anim,R.drawable.play_anim_left,R.drawable.play_anim_left_normal,commentMsg.Voices,commentMsg.isTempData,commentMsg.DisConsulted_CommentId);
                                }else{
                                    setRichText(commentConteten,viewHodler.fromContent,1,commentMsg.jumpUrl);
                                }
                            }else {
                                viewHodler.fromContainer.setVisibility(View.GONE);
                                viewHodler.toContainer.setVisibility(View.VISIBLE);
                                int type=resolveContentType(commentConteten,imgPath,detailVoice,viewHodler.toContent,viewHodler.imageView_right,viewHodler.chatto_content_voice_ll);
                                if(type==2){
                                    showImageThumb(imgPath, viewHodler.imageView_right);
                                } else if(type==3){//音频类型
                                    playVoice(viewHodler.chatto_content_voice_time,commentMsg.VoiceMin,viewHodler.chatto_content_voice_length,
                                            viewHodler.chatto_content_voice_anim,R.drawable.play_anim_right,R.drawable.play_anim_right_normal,commentMsg.Voices,commentMsg.isTempData,commentMsg.DisConsulted_CommentId);
                                }else{
                                    setRichText(commentConteten,viewHodler.toContent,2,commentMsg.jumpUrl);
                                }
                            }
                            break;
                    }
         return convertView;
         }

        class ViewHolderTitle {
            @Bind(R.id.health_files)
            LinearLayout health_files;
            @Bind(R.id.user_text)
            TextView userText;
            @Bind(R.id.user_image)
            HomeGridView userImage;
            @Bind(R.id.user_image_rl)
            RelativeLayout userImageRl;
            @Bind(R.id.user_text_rl)
            RelativeLayout userTextRl;
            @Bind(R.id.user_icon)
            ImageView userIcon;
            @Bind(R.id.user_icon1)
            ImageView userIcon1;
            @Bind(R.id.user_detail)
            LinearLayout user_detail;
            @Bind(R.id.chat_time)
            TextView chat_time;
            @Bind(R.id.talk_start_state_text)
            TextView talk_start_state_text;
            @Bind(R.id.user_isno_usun)
            LinearLayout user_isno_usun;

            ViewHolderTitle(View view) {
                ButterKnife.bind(this, view);
            }

        }

        /**
         * Starts with the bracketed name, gender and age when userInfo is set. Free consultations,
         * and those with a blank or "0" fee, add only the contents after a full-width comma. Paid
         * ones add the pregnancy state unless IsGestation is "-1", then the duration, titles,
         * contents and reason, each after four spaces when non-blank.
         */
        private String buildHeaderText(UserSelfInfo userSelfInfo, HomeInheritanceQuestInfo.DataBean dataBean) {
            String detailinFo = "";
            if (userSelfInfo!=null) {
                String ageResult = DateUtils.formatBabyAgeFromBirth(userSelfInfo.Birthday);
                detailinFo = "(" + userSelfInfo.UserName + " " + userSelfInfo.Gender + " " + ageResult + ")";
            }
                if (dataBean.IsFree == 1 || dataBean.TotalFee == null || TextUtils.isEmpty(dataBean.TotalFee) || dataBean.TotalFee.equals("0")) {
                    if (dataBean.Contents != null && !TextUtils.isEmpty(dataBean.Contents)) {
                        detailinFo += "，" + dataBean.Contents;
                    }
                } else {
                    //是否怀孕
                    if (!"-1".equals(dataBean.IsGestation)) {
                        if ("1".equals(dataBean.IsGestation)) {
                            //已怀孕
                            detailinFo += " 已怀孕";
                        } else {
                            //未怀孕
                            detailinFo += " 未怀孕";
                        }
                    }
                    //病症持续时间
                    if (dataBean.CycleDisease != null && !TextUtils.isEmpty(dataBean.CycleDisease)) {
                        detailinFo += "    症状持续时间:" + dataBean.CycleDisease;
                    }
                    //咨询目的
                    if (dataBean.Titles != null && !TextUtils.isEmpty(dataBean.Titles)) {
                        detailinFo += "    " + dataBean.Titles;
                    }
                    //咨询描述
                    if (dataBean.Contents != null && !TextUtils.isEmpty(dataBean.Contents)) {
                        detailinFo += "    " + dataBean.Contents;
                    }
                    //咨询原因
                    if (dataBean.ConsultationReason != null && !TextUtils.isEmpty(dataBean.ConsultationReason)) {
                        detailinFo += "    " + dataBean.ConsultationReason;
                    }
                }
            return detailinFo;
        }


        /**
         * 绑定时间标签
         *
         * @param timeCreation 时间
         * @param preTime      前一个时间
         */
        private void bindTimeLabel(String timeCreation, String preTime, TextView time) {
            // Both times must be non-blank; otherwise the method changes nothing, including
            // visibility. The label shows only when this row is more than 180000 ms (3 minutes)
            // after the previous one: 10:00:00 then 10:02:30 hides it, and 10:00:00 then 10:04:00
            // shows it.
            if (timeCreation != null && !TextUtils.isEmpty(timeCreation) && preTime != null && !TextUtils.isEmpty(preTime)) {
                String detailTime = DateUtils.formatTodayOrDate(timeCreation);
                time.setText(detailTime);
                timeCreation = DateUtils.parseDateTimeMillis(timeCreation) + "";
                preTime = DateUtils.parseDateTimeMillis(preTime) + "";
                //与前一条相隔超过3分钟才显示时间
                if (Long.valueOf(timeCreation) > Long.valueOf(preTime) + 180000) {
                    time.setVisibility(View.VISIBLE);
                } else {
                    time.setVisibility(View.GONE);
                }
            }
        }


        /**
         *判断文本/图片/语音
         */
        private int resolveContentType(String commentConteten ,String imgPath ,String detailVoice,TextView viewHodler,ImageView imageView,LinearLayout linearLayout) {
            //文本消息
            int contenType=1;
            // Returns 2 only for image-only rows, 3 only for voice-only rows, and 1 otherwise.
            // Only those two cases and the text-only case change visibility; a mix such as text
            // with an image returns 1 and leaves the three views as they were. For example, blank
            // text, image "p.jpg" and blank voice fail this test and give 2.
            if((commentConteten!=null&&!TextUtils.isEmpty(commentConteten))||(imgPath== null || TextUtils.isEmpty(imgPath))||(detailVoice!= null && !TextUtils.isEmpty(detailVoice))){
                contenType=1;
            }else {
                //只有图片
                contenType=2;
                //显示和隐藏图片
                imageView.setVisibility(View.VISIBLE);
                viewHodler.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            }
            if ((commentConteten==null || TextUtils.isEmpty(commentConteten))&&(imgPath== null || TextUtils.isEmpty(imgPath))&&(detailVoice!= null && !TextUtils.isEmpty(detailVoice))) {
                contenType=3;
                //语音存在
                imageView.setVisibility(View.GONE);
                viewHodler.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
            if (commentConteten!= null && !TextUtils.isEmpty(commentConteten)&&(imgPath== null || TextUtils.isEmpty(imgPath)) && (detailVoice== null || TextUtils.isEmpty(detailVoice))) {
                contenType=1;
                //文本消息存在
                imageView.setVisibility(View.GONE);
                viewHodler.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            }
            return  contenType;
        }

        /**
         * 加载图片
         *
         * @param imgStrs
         * @param imageView
         */
        private void showImageThumb(String imgStrs, ImageView imageView) {
            // Only the first path is shown. If the whole string starts with a server upload
            // prefix, the image loader fetches and crops it. Otherwise the first path is decoded
            // as a local file, such as a temporary row's picked photo, and the view is forced to a
            // square half the screen width.
            int size = SystemUtils.getScreenWidth(ResourceUtils.getAppContext()) / GRID_COLUMNS;
            final ArrayList<String> imagePaths = ImageUtils.splitPipeList(imgStrs);
            if (imagePaths.size() != 0) {
                String imgPath = imagePaths.get(0);
                if (imgStrs.startsWith("app/photo") || imgStrs.startsWith("https://img.app.example/upload/") || imgStrs.startsWith("http://img.app.example/upload/") || imgStrs.startsWith(ServerUrls.buildImageUrl(""))) {
                    ImageLoader.loadImageCropped(imgPath, R.mipmap.load_error_icon, size, imageView, 20, 20, true);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    params.height = size;
                    params.width = size;
                    imageView.setLayoutParams(params);
                    imageView.setImageBitmap(bitmap);
                }

            }
            // A tap opens every path in the zoom viewer, starting at the first.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageZoomHelper.openImageList(imagePaths, 0);
                }
            });

        }
        /**
         * 设置带表情和链接的文本
         */
        private void setRichText(final String detailInfo, TextView toContent, final int CommentType, final String jumpUrl) {
            // When the text contains the lookDetail marker, everything from its first occurrence
            // to the end becomes a LinkSpan for jumpUrl. LinkMovementMethod is what lets the
            // TextView pass clicks to that span.
            Spannable spannableString = EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), detailInfo);
            if (detailInfo.contains(DetectionProjectAllInfo.lookDetail)) {
                int starIndex = detailInfo.indexOf(DetectionProjectAllInfo.lookDetail);
                spannableString.setSpan(new LinkSpan(detailInfo, CommentType,jumpUrl), starIndex, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                toContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                spannableString = EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), detailInfo);
            }
            toContent.setText(spannableString);
        }

         /**
          * Colours the linked text. updateDrawState does not call the ClickableSpan default, so
          * the link is not underlined.
          */
         public class  LinkSpan extends  ClickableSpan{

             int  CommentType;
             String spanDetailInfo;
             String jumpUrl;
             public LinkSpan(String detailInfo, int CommentType,String jumpUrl) {
                 this.CommentType = CommentType;
                 this.spanDetailInfo = detailInfo;
                 this.jumpUrl=jumpUrl;
             }

             // 在这里修改文字的样式
             @Override
             public void updateDrawState(TextPaint ds) {

                 if (CommentType==0) {
                     ds.setColor(ResourceUtils.getColor(R.color.text_blue_e9));
                 }else{
                     ds.setColor(ResourceUtils.getColor(R.color.text_blue_e9));
                 }
             }

             // 点击时触发的事件
             @Override
             public void onClick(View widget) {
                 // A click hands the stored jumpUrl to JumpHelper, the same route as tapping such
                 // a row in the list.
                 JumpHelper.getInstance(ResourceUtils.getAppContext()).jumpInspectionOrOrder(jumpUrl);

             }
         }
        /**
         * 播放语音
         *
         * @param voiceTime  显示时长的控件
         * @param viewHodler 语音条，宽度随时长变化
         * @param imagePosition 播放动画资源
         * @param voiceUrl 音频的url地址
         */
        private void playVoice (TextView voiceTime, final String voice, FrameLayout viewHodler, View animImage, int imagePosition, int imageNormal, final String voiceUrl,final boolean isTempData, final int  commentPosition){
            //动态设置长度
            //动态设置录音时长
            voiceTime.setText(voice+"\"");
            // Bar width is 15% of the screen width plus 1/60 of 50% of it per second. On a 1080 px
            // screen that is 162 + 9 × seconds, so 10 s gives 252 px and 60 s gives 702 px. A
            // blank or non-numeric duration leaves the width the layout set.
            int totalWidth = SystemUtils.getScreenWidth(ResourceUtils.getAppContext());
            int maxWidth = (int) (totalWidth*0.5f);//给一个比例
            int minWidth= (int) (totalWidth*0.15f);
            ViewGroup.LayoutParams layoutParams= viewHodler.getLayoutParams();

            if(voice!=null&& !TextUtils.isEmpty(voice)){
                try {
                    int result= Integer.valueOf(voice);//60
                    layoutParams.width=(int)(minWidth+(maxWidth/60f)*result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // imagePosition must name an animation drawable, since the background is cast to
            // AnimationDrawable.
            animImage.setBackgroundResource(imagePosition);//播放图片
            voiceAnimation = (AnimationDrawable) animImage.getBackground();
            // A tap stores the comment id, starts the animation and redraws the list, so the bind
            // below restarts the animation on the matching row. When playback completes, the row
            // returns to the still image and playingPosition to -1.
            viewHodler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playingPosition = commentPosition;
                    voiceAnimation.start();
                    chatAdapter.notifyDataSetChanged();
                    if (audioPlayer!=null) {
                        audioPlayer.play( voiceUrl,isTempData, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                animImage.setBackgroundResource(imageNormal);
                                playingPosition = -1;
                            }
                        });

                    }
                }
            });
            //正在播放时
            if (playingPosition == commentPosition) {
                animImage.setBackgroundResource(imagePosition);
                voiceAnimation.start();
            } else {
                animImage.setBackgroundResource(imageNormal);
            }

        }
    }

    /**
     * Set in initData: TYPE_NORMAL unless the chat was opened from feedback or an inspection item.
     */
    private int consultType = TYPE_NORMAL;
    /**
     * Voice input needs both the storage write permission and the audio recording permission.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    @Override
    @OnClick({R.id.checkbox, R.id.doctor_tuikuan, R.id.doctor_pingjia, R.id.patient_talk_restart, R.id.send_sms, R.id.select_bottom_take_photo, R.id.select_bottom_pack_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            // onActivityResult uploads cameraPhotoPath on its own for request code 1 with
            // RESULT_OK.
            case R.id.select_bottom_take_photo:
                imageView_select.setChecked(false);
                //拍照;
                cameraPhotoPath = ImagePickUtils.takePhoto(this);
                break;
            // The selection is emptied, and the picker receives extra value 7 plus the free slot
            // count for an empty selection. onResume uploads the picks.
            case R.id.select_bottom_pack_photo:
                imageView_select.setChecked(false);
                //图片
                selectedImages.clear();
                //图片数目解析
                Intent intent = new Intent(ResourceUtils.getAppContext(), ImageBucketChooseActivity.class);
                //判断是哪个页面
                intent.putExtra("extra_from_other_come", 7);
                intent.putExtra("can_add_image_size", ImageGridHelper.getAvailableCount(selectedImages));
                startActivity(intent);
                break;
            // Voice/keyboard toggle. Special-source chats force it back to unchecked, so they stay
            // in keyboard mode. Otherwise the photo toggle is unchecked, which closes the photo
            // bar.
            case R.id.checkbox:
                patient_talk_bg.setVisibility(View.GONE);
                if (isSpecialSource) {
                    checkbox.setChecked(false);
                } else {
                    imageView_select.setChecked(false);
                }
                if (checkbox.isChecked()) {
                    // Without both permissions, a tip dialog appears and the method returns,
                    // leaving the box checked while the text input is still shown.
                    if (!ImagePickUtils.hasPermissions(permissions,ResourceUtils.getAppContext())) {
                        PermissionTipDialog.show(this, getResources().getString(R.string.perminssion_phone_state_record_audio), false);
                        return;
                    }
                    //显示语音
                    emojiFragment.hideSoftKeyboard();
                    emojiFragment.hideEmojiPanel();
                    friends_share_inputtext.setVisibility(View.GONE);
                    mAudioRecorderButton.setVisibility(View.VISIBLE);
                    imageView_select.setVisibility(View.VISIBLE);
                    send_sms.setVisibility(View.GONE);
                } else {
                    //切换到键盘模式
                    emojiFragment.showSoftKeyboard();
                    //显示键盘
                    mAudioRecorderButton.setVisibility(View.GONE);
                    friends_share_inputtext.setVisibility(View.VISIBLE);
                    friends_share_inputtext.requestFocus();
                    // The cursor goes to the trimmed length. When text remains, the send button
                    // takes the place of the photo toggle.
                    int length = friends_share_inputtext.getText().toString().trim().length();
                    friends_share_inputtext.setSelection(length);
                    //有内容的情况
                    if (length>0f) {
                        send_sms.setVisibility(View.VISIBLE);
                        imageView_select.setVisibility(View.GONE);
                    } else {
                        imageView_select.setVisibility(View.VISIBLE);
                        send_sms.setVisibility(View.GONE);
                    }
                }

                break;
            case R.id.send_sms:
                // Trimmed text is shown as a temporary row first and then sent with Cls 0.
                // Clearing the box triggers the text watcher, which brings back the photo toggle.
                String inputMsg = friends_share_inputtext.getText().toString().trim();
                if (TextUtils.isEmpty(inputMsg)) {
                    ToastUtils.showToastText("发送消息不能为空");
                } else {
                    addLocalMessage(inputMsg, "", "", "");
                    sendMessage(inputMsg, "", "", "", 0, "");
                    friends_share_inputtext.setText("");
                }
                break;
            case R.id.doctor_pingjia:
                //跳转到医生评价页面
                Intent intentDoctor = new Intent(this, InheritanceGoodActiviity.class);
                // Both extras are built with + "", so a null id arrives as the text "null".
                intentDoctor.putExtra("doctorId", doctorId + "");
                intentDoctor.putExtra("inhertance_disconsultedid", disConsultedId + "");
                startActivity(intentDoctor);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            // The refund starts only from the dialog's positive button, which calls refundConsult.
            case R.id.doctor_tuikuan:
                //退款
                new CommonDialog(this, "确认要退款吗？", "您支付的金额将原路退会您的账户！", "退款", getString(R.string.cancel)) {
                    @Override
                    protected void onPositiveClick() {
                        refundConsult();
                    }

                    @Override
                    protected void onNegativeClick() {
                    }
                };
                break;
            // The restart dialog appears only when a thread id is present.
            case R.id.patient_talk_restart:
                //重新开始
                if (disConsultedId != null && !TextUtils.isEmpty(disConsultedId)) {
                    new CommonDialog(PatientTalkDoctorDetailActivity.this, "确认要重新开启咨询吗？", "", getResources().getString(R.string.save_sure_ding), getResources().getString(R.string.cancel)) {
                        @Override
                        protected void onPositiveClick() {
                            restartConsult();
                        }

                        @Override
                        protected void onNegativeClick() {

                        }
                    };
                }
                break;
        }
    }

    /**
     * Creates a new paid consultation from the current one. It copies the contents, titles,
     * images, duration, reason, user and doctor; sets IsGestation "-1" and IsFree "0"; uses Price
     * as TotalFee; and links the old id. Nothing happens until consultInfo has loaded.
     */
    private void restartConsult() {
        if (consultInfo != null) {
            RequestBody body = new FormBody.Builder()
                    .add("Contents", nullToEmpty(consultInfo.Contents))
                    .add("Titles", nullToEmpty(consultInfo.Titles))
                    .add("Imgs", nullToEmpty(consultInfo.Imgs))
                    .add("CycleDisease", nullToEmpty(consultInfo.CycleDisease))
                    .add("IsGestation", "-1")
                    .add("DisConsultedUserID", consultInfo.DisConsultedUserID + "")
                    .add("DoctorID", consultInfo.DoctorID + "")
                    .add("IsFree", "0")
                    .add("TotalFee", consultInfo.Price + "")
                    .add("ConsultationReason", nullToEmpty(consultInfo.ConsultationReason))
                    .add("OldDisConsultedId", consultInfo.DisConsultedId + "")
                    .build();
            ApiUtils.post(this, "addDisConsultedInfo", body, false, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
            }.getType(), true) {
                @Override
                protected void onSuccess(int code, String msg, String result) {
                    //将咨询的编号拿出
                    if(result!=null){
                        // A non-null new id from the server is saved in shared preferences and
                        // passed to the payment screen.
                        SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "inhertance_disconsultedid", result);
                        Intent intentPay = new Intent(ResourceUtils.getAppContext(), PayActivity.class);
                        intentPay.putExtra("inhertance_disconsultedid", result + "");
                        startActivity(intentPay);
                    }
                }

                @Override
                protected void onFail(int code, String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SVProgressHUD.showErrorWithStatus(PatientTalkDoctorDetailActivity.this, msg);
                        }
                    });
                }
            });

        }
    }

    /**
     * 申请退款
     */
    private void refundConsult() {
        // Logs the tap first. PayType "AliPay" uses the Alipay refund endpoint; any other value,
        // or a missing consultInfo, uses the generic one.
        StatUtils.logEvent("usun_PayConsult_RefundBtn");
        if (disConsultedId != null) {
            final RequestBody body = new FormBody.Builder()
                    .add("DisConsultedId", disConsultedId)
                    .build();
            String url = "";
            if (consultInfo != null && "AliPay".equals(consultInfo.PayType)) {
                url = "refundAppalipay_Pay";
            } else {
                url = "refundDisConsultedInfo";
            }
            ApiUtils.post(this, url, body, false, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
            }.getType(), true) {
                @Override
                protected void onSuccess(int code, String msg, String result) {
                    //申请中 退款
                    SVProgressHUD.showErrorWithStatus(PatientTalkDoctorDetailActivity.this, "退款中");
                    // Message 2 starts the consultation reload chain, which re-posts itself every
                    // 5 s until setPolling(true) clears the handler.
                    handler.sendEmptyMessageAtTime(2, 5000);
                }

                @Override
                protected void onFail(int code, String msg) {
                    ToastUtils.showToastText(msg);
                }
            });
        }

    }

    private boolean isFirstLoad = true;//复查的卡片只在第一次轮询时发送

    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    /**
     * Path returned by ImagePickUtils.takePhoto; onActivityResult reads it when the camera
     * returns.
     */
    private String cameraPhotoPath = "";

    /**
     * 处理拍照后事件
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A cancelled capture, or a null path, uploads nothing. A captured photo is sent
                // alone, not as part of a batch.
                if (resultCode == RESULT_OK && cameraPhotoPath != null) {
                    uploadPhoto(cameraPhotoPath, false);
                }
                break;
        }
    }

    /**
     * Each comment response sets this flag, true only for LoadType 1, and refreshList consumes it
     * once.
     */
    private boolean pendingScrollRestore = false;
}
