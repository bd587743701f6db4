// Stand-in for Android-PickerView (com.bigkoo.pickerview.builder): builds a date picker backed by android.app.DatePickerDialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private ViewGroup decorView;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    /**
     * Ignores the stored decor view, which the library attaches its picker view to.
     */
    public TimePickerView build() {
        return new TimePickerView(context, listener);
    }
}
