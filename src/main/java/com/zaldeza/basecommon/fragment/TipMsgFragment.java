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
 * Message dialog with a single "确定" button. It can only be closed with that button, which closes
 * it and then tells the listener, if there is one.
 */
public class TipMsgFragment extends DialogFragment {

    private static final String KEY_MSG = "msg";

    private TipButtonListener listener;

    public interface TipButtonListener {
        void onClickOk();
    }

    public static TipMsgFragment newInstance(String msg, TipButtonListener listener) {
        TipMsgFragment fragment = new TipMsgFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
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
        LinearLayout box = TipViews.messageBox(getContext(), getArguments().getString(KEY_MSG));
        TipViews.addButton(box, "确定", R.color.main_color, v -> {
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
