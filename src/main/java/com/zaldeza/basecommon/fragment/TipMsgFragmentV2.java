package com.zaldeza.basecommon.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldeza.basecommon.R;

/**
 * Message dialog with named OK and cancel buttons. A null cancel text leaves only the OK button.
 * It can only be closed with its buttons; each closes it and then tells the listener, if there is
 * one.
 */
public class TipMsgFragmentV2 extends DialogFragment {

    private static final String KEY_MSG = "msg";
    private static final String KEY_OK = "ok";
    private static final String KEY_CANCEL = "cancel";

    private TipButtonListener listener;

    public interface TipButtonListener {
        void onClickOk();

        void onClickCancle();
    }

    /**
     * Buttons "确定" and "取消".
     */
    public static TipMsgFragmentV2 newInstance(String msg, TipButtonListener listener) {
        return newInstance(msg, "确定", "取消", listener);
    }

    public static TipMsgFragmentV2 newInstance(String msg, String ok, String cancel, TipButtonListener listener) {
        TipMsgFragmentV2 fragment = new TipMsgFragmentV2();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        args.putString(KEY_OK, ok);
        args.putString(KEY_CANCEL, cancel);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout box = TipViews.messageBox(getContext(), args.getString(KEY_MSG));
        String cancel = args.getString(KEY_CANCEL);
        if (cancel != null) {
            TipViews.addButton(box, cancel, R.color.gray, v -> {
                dismiss();
                if (listener != null) {
                    listener.onClickCancle();
                }
            });
        }
        TipViews.addButton(box, args.getString(KEY_OK), R.color.main_color, v -> {
            dismiss();
            if (listener != null) {
                listener.onClickOk();
            }
        });
        return box;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            TipViews.fitWindow(getDialog().getWindow(), getContext());
        }
    }
}
