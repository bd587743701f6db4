/*
 * Builds the common chat screen for subclasses. onAttach keeps the context. onCreateView inflates
 * the layout, looks up every protected view, creates the dialog and wires the input bar, and only
 * then hands the function panel to getAddLayout, so subclasses can rely on all fields being set
 * there. The input bar switches between text and voice mode, and between the send and "+" buttons,
 * only by changing visibility; opening either the keyboard or the panel closes the other.
 * onDestroyView dismisses the dialog if it is still showing.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.chat.ui.view.RecordButton;
import com.ZALDEZA.USUNCloud.module.chat.utils.SimpleTextWatch;
import com.ZALDEZA.USUNCloud.net.utils.DialogUtils.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 聊天界面的基础 fragment：消息列表（下拉加载历史）、咨询状态栏，以及底部输入栏
 * （文字 / 按住说话切换、“+”功能面板、发送按钮）。
 * 子类负责列表数据与发送逻辑，并通过 getAddLayout 填充“+”展开的功能面板。
 */
public abstract class ChatFragment extends Fragment {

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context context;
    /**
     * Created in onCreateView and dismissed in onDestroyView, so a showing dialog does not outlive
     * the view.
     */
    protected Dialog dialog;

    protected SmartRefreshLayout smartRefreshLayout;
    protected RecyclerView rv_chat_list;

    /**
     * 咨询状态栏：剩余次数 / 状态、倒计时、继续咨询按钮
     */
    protected LinearLayout ll_status;
    protected TextView tv_status;
    protected TextView tv_timer;
    protected TextView tv_continuous;

    /**
     * 底部输入栏
     */
    protected LinearLayout ll_menuview;
    protected TextView mVoiceBtn;
    protected EditText mEditText;
    protected RecordButton mAudioButton;
    protected TextView mAddBtn;
    protected Button mSendBtn;
    protected LinearLayout mAddLayout;

    /**
     * 添加“+”展开后的功能面板
     */
    public abstract void getAddLayout(LinearLayout mAddLayout);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, because the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        smartRefreshLayout = view.findViewById(R.id.srl_chat);
        rv_chat_list = view.findViewById(R.id.rv_chat_list);
        ll_status = view.findViewById(R.id.ll_status);
        tv_status = view.findViewById(R.id.tv_status);
        tv_timer = view.findViewById(R.id.tv_timer);
        tv_continuous = view.findViewById(R.id.tv_continuous);
        ll_menuview = view.findViewById(R.id.ll_menuview);
        mVoiceBtn = view.findViewById(R.id.tv_voice);
        mEditText = view.findViewById(R.id.et_content);
        mAudioButton = view.findViewById(R.id.btn_audio);
        mAddBtn = view.findViewById(R.id.tv_add);
        mSendBtn = view.findViewById(R.id.btn_send);
        mAddLayout = view.findViewById(R.id.ll_add);

        // Uses the context from onAttach, which runs before onCreateView.
        dialog = DialogUtils.getDialogV3(context);
        initInputBar();
        getAddLayout(mAddLayout);
        return view;
    }

    private void initInputBar() {
        // 有文字时显示发送按钮，否则显示“+”
        mEditText.addTextChangedListener(new SimpleTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so text made only of spaces counts as empty and keeps the
                // "+" button showing.
                boolean hasText = !TextUtils.isEmpty(s.toString().trim());
                mSendBtn.setVisibility(hasText ? View.VISIBLE : View.GONE);
                mAddBtn.setVisibility(hasText ? View.GONE : View.VISIBLE);
            }
        });
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the text box closes the panel, so the panel and the keyboard don't show
                // together.
                if (hasFocus) {
                    mAddLayout.setVisibility(View.GONE);
                }
            }
        });
        // 文字输入与按住说话切换
        mVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read from the audio button's visibility; the voice button's label
                // names the mode a tap switches to.
                if (mAudioButton.getVisibility() == View.VISIBLE) {
                    mAudioButton.setVisibility(View.GONE);
                    mEditText.setVisibility(View.VISIBLE);
                    mVoiceBtn.setText("语音");
                    // Requesting focus also runs the focus listener above, which hides the panel.
                    mEditText.requestFocus();
                } else {
                    // Entering voice mode closes both the keyboard and the panel, leaving only the
                    // record button.
                    hideSoftKeyboard();
                    mAddLayout.setVisibility(View.GONE);
                    mEditText.setVisibility(View.GONE);
                    mAudioButton.setVisibility(View.VISIBLE);
                    mVoiceBtn.setText("键盘");
                }
            }
        });
        // 展开 / 收起功能面板
        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddLayout.getVisibility() == View.VISIBLE) {
                    mAddLayout.setVisibility(View.GONE);
                } else {
                    // The keyboard is hidden before the panel opens, so the two don't overlap.
                    hideSoftKeyboard();
                    mAddLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 图片上传成功后收起功能面板
     */
    public void afterUpload() {
        // Guards against a call made before onCreateView has set mAddLayout.
        if (mAddLayout != null) {
            mAddLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        // Does nothing when the fragment is detached or its views are not yet created.
        if (getActivity() == null || mEditText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The edit text's window token names the window whose keyboard is closed.
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
