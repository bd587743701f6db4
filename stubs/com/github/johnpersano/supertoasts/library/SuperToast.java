// Stand-in for SuperToasts (com.github.johnpersano.supertoasts.library.SuperToast): only the dismiss listener type the app uses.
package com.github.johnpersano.supertoasts.library;

import android.os.Parcelable;
import android.view.View;

public class SuperToast {
    public interface OnDismissListener {
        void onDismiss(View view, Parcelable token);
    }
}
