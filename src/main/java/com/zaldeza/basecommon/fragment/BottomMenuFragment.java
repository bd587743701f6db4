package com.zaldeza.basecommon.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldeza.basecommon.R;
import com.zaldeza.basecommon.adapter.MenuItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu that slides up from the bottom of the screen: the items in the order added, and a "取消"
 * button under them. Tapping an item closes the menu and reports the item and its position.
 */
public class BottomMenuFragment extends DialogFragment {

    private final Activity activity;
    private final List<MenuItem> menuItemList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(MenuItem item, int position);
    }

    public BottomMenuFragment() {
        this.activity = null;
    }

    public BottomMenuFragment(Activity activity) {
        this.activity = activity;
    }

    public BottomMenuFragment addMenuItems(MenuItem menuItem) {
        menuItemList.add(menuItem);
        return this;
    }

    public BottomMenuFragment addMenuItems(List<MenuItem> menuItems) {
        menuItemList.addAll(menuItems);
        return this;
    }

    public BottomMenuFragment setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Activity activity = this.activity != null ? this.activity : getActivity();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                activity.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        ListView listView = new ListView(activity);
        listView.setDividerHeight(0);
        listView.setAdapter(new MenuItemAdapter(activity, menuItemList));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(menuItemList.get(position), position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setTextColor(ContextCompat.getColor(activity, R.color.color_black));
        cancel.setBackgroundResource(R.drawable.bottom_menu_btn_selector);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = pad;
        root.addView(cancel, cancelParams);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
