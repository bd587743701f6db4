/*
 * Builds three bottom-sheet pickers for temperature, weight in KG and height in CM, each made of a
 * RulerView, a number label and cancel and save buttons. All three views are inflated once by the
 * constructor, and every button, label and ruler reports to the one shared click listener. Moving
 * a ruler rewrites its label with a unit suffix, and the getter methods return that label text as
 * it stands. Each dialog reuses the same inflated view, so it is detached from any earlier dialog
 * before being attached again.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.view.RulerView;

public class CalendarmenstruationViewUtils {

    private TextView tv_cancelCm;
    private TextView tv_saveCm;
    private TextView tv_numCm;
    private RulerView ruler_heightCm;
    private TextView tv_cancelKg;
    private TextView tv_saveKg;
    private TextView tv_numKg;
    private RulerView ruler_heightKg;
    private TextView tv_cancelTemp;
    private TextView tv_saveTemp;
    private TextView tv_numTemp;
    private RulerView ruler_heightTemp;
    private View rulerTempview;
    private View rulerKgView;
    private View rulerCmView;

    private Context context;
    private View.OnClickListener listener;

    public CalendarmenstruationViewUtils(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
        init();
    }

    /**
     * Chooses which of the three inflated views getBottomSheetDialog shows.
     */
    public static enum ViewType {
        rulerTempview,
        rulerkgview,
        rulerCmView
    }

    /**
     * Runs from the constructor and inflates with a null parent. A second call inflates fresh
     * views and replaces every field, so views held by open dialogs lose their wiring to this
     * object.
     */
    public void init() {
        rulerTempview = LayoutInflater.from(context).inflate(R.layout.view_rulerheight, null);
        tv_cancelTemp = rulerTempview.findViewById(R.id.tv_cancelTemp);
        tv_saveTemp = rulerTempview.findViewById(R.id.tv_saveTemp);
        tv_numTemp = rulerTempview.findViewById(R.id.tv_numTemp);
        ruler_heightTemp = rulerTempview.findViewById(R.id.ruler_heightTemp);
        tv_cancelTemp.setOnClickListener(listener);
        tv_saveTemp.setOnClickListener(listener);
        tv_numTemp.setOnClickListener(listener);
        ruler_heightTemp.setOnClickListener(listener);

        rulerKgView = LayoutInflater.from(context).inflate(R.layout.view_rulerkg, null);
        tv_cancelKg = rulerKgView.findViewById(R.id.tv_cancelKg);
        tv_saveKg = rulerKgView.findViewById(R.id.tv_saveKg);
        tv_numKg = rulerKgView.findViewById(R.id.tv_numKg);
        ruler_heightKg = rulerKgView.findViewById(R.id.ruler_heightKg);
        tv_cancelKg.setOnClickListener(listener);
        tv_saveKg.setOnClickListener(listener);
        tv_numKg.setOnClickListener(listener);
        ruler_heightKg.setOnClickListener(listener);


        rulerCmView = LayoutInflater.from(context).inflate(R.layout.view_rulercm, null);
        tv_cancelCm = rulerCmView.findViewById(R.id.tv_cancelCm);
        tv_saveCm = rulerCmView.findViewById(R.id.tv_saveCm);
        tv_numCm = rulerCmView.findViewById(R.id.tv_numCm);
        ruler_heightCm = rulerCmView.findViewById(R.id.ruler_heightCm);
        tv_cancelCm.setOnClickListener(listener);
        tv_saveCm.setOnClickListener(listener);
        tv_numCm.setOnClickListener(listener);
        ruler_heightCm.setOnClickListener(listener);

        ruler_heightTemp.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Values at or below zero leave the label unchanged, so the label always keeps the
                // last positive value.
                if (value > 0) {
                    tv_numTemp.setText(value + "℃");
                }
            }

        });
        ruler_heightKg.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                if (value > 0) {
                    tv_numKg.setText(value + "KG");
                }
            }

        });
        ruler_heightCm.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                if (value > 0) {
                    tv_numCm.setText(value + "CM");

                }
            }
        });
    }


    /**
     * Passes end ahead of start to RulerView.setValue, with a step of 0.1. The label is also
     * written directly here, so a value of 0, which the change callback skips, still shows. For
     * example, 50.5f is shown as "50.5KG".
     */
    public void setValueKg(float value, int start, int end) {
        ruler_heightKg.setValue(value, end, start, (float) 0.1);
        tv_numKg.setText(value + "KG");
    }

    public void setValueCm(float value, int start, int end) {
        ruler_heightCm.setValue(value, end, start, (float) 0.1);
        tv_numCm.setText(value + "CM");
    }

    public void setValueTemp(float value, int start, int end) {
        ruler_heightTemp.setValue(value, end, start, (float) 0.1);
        tv_numTemp.setText(value + "℃");
    }

    /**
     * Returns the label text with its unit suffix, for example "50.5KG". A caller must strip KG
     * before parsing a number.
     */
    public String getKgData() {
        return tv_numKg.getText().toString();
    }

    public String getCmData() {
        return tv_numCm.getText().toString();
    }

    public String getTempData() {
        return tv_numTemp.getText().toString();
    }

    /**
     * A null type leaves the dialog with no content view. Because setCancelable(false) is set, the
     * back key does not dismiss the dialog, and closing it is left to the click listener.
     */
    public BottomSheetDialog getBottomSheetDialog(ViewType type, Context mContext) {

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext);
        if (type == ViewType.rulerkgview) {
            bottomSheetDialog.setContentView(detachFromParent(rulerKgView));
        } else if (type == ViewType.rulerTempview) {
            bottomSheetDialog.setContentView(detachFromParent(rulerTempview));
        } else if (type == ViewType.rulerCmView) {
            bottomSheetDialog.setContentView(detachFromParent(rulerCmView));
        }
        bottomSheetDialog.setCancelable(false);
        return bottomSheetDialog;
    }

    /**
     * An Android View can have only one parent. Without this step, a second dialog built for the
     * same type would fail when it attached the already-parented view.
     */
    private static View detachFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

}
