/*
 * Shows a function row in the chat input panel; tapping its picture item opens the PictureManager
 * menu with a limit of MAX_SELECT pictures. For the tap to work, setPictureManager must have been
 * called and the view's context must be an AppCompatActivity, because that activity's fragment
 * manager is passed to the menu; otherwise the tap does nothing.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.view;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.utils.PictureManager;

/**
 * 聊天输入栏“+”展开的功能面板：发送图片（拍照或相册）。
 * 选图结果回到宿主 Activity 的 onActivityResult，再由其转给聊天 fragment。
 */
public class BottomFunctionView extends LinearLayout {
    /**
     * 一次最多选择的图片数
     */
    private static final int MAX_SELECT = 9;
    private PictureManager pictureManager;

    public BottomFunctionView(Context context) {
        super(context);
        init(context);
    }

    public BottomFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true makes the layout's views children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_function, this, true);
        findViewById(R.id.tv_function_picture).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that is not itself an AppCompatActivity also makes the tap do nothing.
                if (pictureManager != null && getContext() instanceof AppCompatActivity) {
                    AppCompatActivity activity = (AppCompatActivity) getContext();
                    pictureManager.showMeneu(activity, activity.getSupportFragmentManager(), MAX_SELECT);
                }
            }
        });
    }

    public void setPictureManager(PictureManager pictureManager) {
        this.pictureManager = pictureManager;
    }
}
