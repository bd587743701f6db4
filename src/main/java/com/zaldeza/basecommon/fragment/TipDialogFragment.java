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
 * Confirmation dialog with a cancel and an OK button (默认 "取消" / "确定"). Either button closes
 * the dialog and then tells the listener, if there is one.
 */
public class TipDialogFragment extends DialogFragment {

    private static final String KEY_MSG = "msg";
    private static final String KEY_OK = "ok";
    private static final String KEY_CANCEL = "cancel";

    private TipButtonListener listener;

    public interface TipButtonListener {
        void onClickOk();

        void onCancle();
    }

    public static TipDialogFragment newInstance(String msg) {
        return newInstance(msg, null);
    }

    public static TipDialogFragment newInstance(String msg, TipButtonListener listener) {
        return newInstance(msg, "确定", "取消", listener);
    }

    public static TipDialogFragment newInstance(String msg, String ok, String cancel, TipButtonListener listener) {
        TipDialogFragment fragment = new TipDialogFragment();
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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout box = TipViews.messageBox(getContext(), args.getString(KEY_MSG));
        TipViews.addButton(box, args.getString(KEY_CANCEL), R.color.gray, v -> {
            dismiss();
            if (listener != null) {
                listener.onCancle();
            }
        });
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
