package com.ZALDEZA.USUNCloud.ui.fragment;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Base fragment of the new screens: keeps the host context and the input method manager, and
 * offers click wiring, soft keyboard and child fragment switching helpers.
 */
public class BaseFragment extends Fragment {

    /** The host, set in onAttach. */
    protected Context context;
    protected InputMethodManager inputMethodManager;
    /** The fragment last shown through switchFragment; subclasses keep it up to date. */
    protected Fragment nowFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * A null listener leaves the views unchanged; it never clears an existing listener.
     */
    public void setOnCLickListener(View.OnClickListener onCLickListener, View... views) {
        if (onCLickListener != null) {
            for (View view : views) {
                view.setOnClickListener(onCLickListener);
            }
        }
    }

    /**
     * Focuses the field and opens the soft keyboard on it.
     */
    protected void showSoftKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides from and shows to, through this fragment's child fragment manager. to is added to the
     * container the first time it is shown; later switches only show it again.
     */
    protected void switchFragment(@IdRes int containerId, Fragment from, Fragment to) {
        if (from == to) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (from.isAdded()) {
            transaction.hide(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to);
        }
        transaction.commitAllowingStateLoss();
    }
}
