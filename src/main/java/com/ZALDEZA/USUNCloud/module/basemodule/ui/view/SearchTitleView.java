/*
 * A single history chip: an inflated layout holding a one-line, end-ellipsized title and a delete
 * icon. Long-pressing the title reveals the icon; tapping the title or the icon reports the stored
 * title to the registered OnItemListener as a click or a delete request. The title reported is the
 * one last passed to setText, so setText should be called before the chip is shown, and the
 * listener can be set at any time since every callback checks it for null.
 */
package com.ZALDEZA.USUNCloud.module.basemodule.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;

public class SearchTitleView extends RelativeLayout {
    private TextView tv_title;
    private ImageView iv_delete;
    private View view;
    private String title;
    private boolean flag = true;
    private OnItemListener onItemListener;

    public void setListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Reveals the delete icon the same way a long press does.
     */
    public void setLoadDismiss() {
        iv_delete.setVisibility(View.VISIBLE);
    }

    public SearchTitleView(Context context) {
        this(context, null);
    }

    public SearchTitleView(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    public SearchTitleView(final Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflates straight into this view, so the chip's children sit under this RelativeLayout.
        view = inflater.inflate(R.layout.item_titleview, this);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setLines(1);
        tv_title.setEllipsize(TextUtils.TruncateAt.END);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        tv_title.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                iv_delete.setVisibility(View.VISIBLE);


                // Returning true consumes the long press so it does not also count as a click.
                return true;
            }
        });
        tv_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener!=null){
                    onItemListener.itemOnClick(title);
                }
            }
        });
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener!=null){
                    onItemListener.itemDelete(title);
                }
            }
        });
    }



    /**
     * Keeps the title separately from the TextView so callbacks report the full text even when the
     * display is ellipsized.
     */
    public void setText(String title) {
        this.title = title;
        tv_title.setText(title);
    }

    public interface OnItemListener {
        void itemDelete(String searchTitle);
        void itemOnClick( String searchTitle);
    }

}
