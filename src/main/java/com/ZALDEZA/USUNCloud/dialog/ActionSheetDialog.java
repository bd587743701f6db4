/*
 * Builds a bottom sheet out of plain views. builder() creates the window, the scrolling item
 * column and the cancel row. addSheetItem() only records items, and show() turns the recorded
 * items into rows just before the sheet appears. The dialog and the item column exist only after
 * builder(), so builder() must run before setCancelable, setCanceledOnTouchOutside, addSheetItem's
 * rows are shown, or show. Each row's click handler calls that row's listener with its number and
 * then dismisses the single shared dialog.
 */
package com.ZALDEZA.USUNCloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单 (action sheet): the items stacked at the bottom of the screen with a 取消 button
 * below them. A tap on an item closes the sheet and reports the item's number, counted from 1.
 */
public class ActionSheetDialog {

    private final Context context;
    /**
     * Null until builder() runs; the cancel row, every item row and both setters use this one
     * instance.
     */
    private Dialog dialog;
    private LinearLayout itemsLayout;
    /**
     * Items in the order they were added. addSheetItem appends to the list and show() reads it;
     * nothing removes entries.
     */
    private final List<SheetItem> sheetItems = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /** Builds the (still empty) sheet. */
    public ActionSheetDialog builder() {
        // Full screen width in pixels. It serves both as the root's minimum width and as the
        // window width below, so the sheet reaches both screen edges.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth(width);
        int pad = dp(8);
        root.setPadding(pad, pad, pad, pad);

        ScrollView scroll = new ScrollView(context);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        // The rounded white background belongs to the whole item column, so the rows and dividers
        // inside it share one card.
        itemsLayout.setBackground(rounded());
        scroll.addView(itemsLayout);
        // The scroll view keeps a long item list reachable while the cancel row stays below it.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText(R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        cancel.setTextColor(Color.BLACK);
        cancel.setBackground(rounded());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet; no item listener is called.
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        cancelParams.topMargin = dp(8);
        root.addView(cancel, cancelParams);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom-left gravity with x and y at 0 anchors the window at the bottom-left corner.
            // With its width set to the screen width, the sheet covers the whole bottom edge.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            // A transparent window background leaves only the two rounded white cards visible,
            // with the 8dp root padding showing through around and between them.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = width;
            window.setAttributes(lp);
        }
        return this;
    }

    /**
     * Needs builder() first, because dialog is still null before that call.
     */
    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Clearing first makes repeated show() calls rebuild the rows from sheetItems instead of
        // appending them a second time.
        itemsLayout.removeAllViews();
        for (int i = 0; i < sheetItems.size(); i++) {
            // Rows are numbered from 1, so the third item added reports 3.
            final int index = i + 1;
            final SheetItem item = sheetItems.get(i);
            // Dividers go only between rows, so n items get n−1 lines.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(0xFFDDDDDD);
                itemsLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView text = new TextView(context);
            text.setText(item.name);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            text.setGravity(Gravity.CENTER);
            // An item added with a null color falls back to Blue, the only enum value.
            text.setTextColor(item.color == null ? SheetItemColor.Blue.color : item.color.color);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null and the sheet still closes; when it is present, it
                    // runs before dismiss.
                    if (item.itemClickListener != null) {
                        item.itemClickListener.onClick(index);
                    }
                    dialog.dismiss();
                }
            });
            itemsLayout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
        dialog.show();
    }

    private GradientDrawable rounded() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        return bg;
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result; for example, 8dp at
     * density 2.75 gives 22 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public interface OnSheetItemClickListener {
        /** which: the item's number, the first item is 1 */
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final OnSheetItemClickListener itemClickListener;
        final SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        Blue(0xFF037BFF);

        final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }
}
