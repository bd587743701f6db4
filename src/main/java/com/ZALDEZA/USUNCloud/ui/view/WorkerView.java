/*
 * Shows an image, a label and a count badge; ButterKnife fills the three view fields through
 * WorkerView_ViewBinding. The three-argument constructor inflates the layout, binds the fields,
 * then applies a label and an image resource taken from XML attributes. setMsg replaces the label,
 * and setNum shows the badge only for a positive count.
 */
package com.ZALDEZA.USUNCloud.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;

/**
 * @描述 主页
 */
public class WorkerView extends RelativeLayout {

    private View view=null;
    @BindView(R.id.home_gv_image)
    ImageView homeGvImage;
    @BindView(R.id.home_gv_text)
    TextView homeGvText;
    @BindView(R.id.home_gv_state)
    TextView homeGvState;

    private Context context;

    public WorkerView(Context context) {
        this(context, null);
    }
    public WorkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        view = LayoutInflater.from(context).inflate(R.layout.view_worker, this);
        // Must come before the attribute handling below, because the view fields stay null until
        // bind assigns them.
        ButterKnife.bind(this,view);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.workerviewattrs);
        // index 1: label text, index 0: image resource
        String text = ta.getString(1);
        int image =ta.getResourceId(0,0);
        ta.recycle();
        if(text!=null){
            homeGvText.setText(text);
        }
        // A resource id of 0 means the attribute was absent, so the image set in the layout is
        // kept.
        if(image!=0){
            homeGvImage.setImageResource(image);
        }
    }
    public WorkerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public  void setMsg(String text){
        homeGvText.setText(text);
    }
    public  void  setNum(String num){
        // num must be null or parse as an integer, otherwise NumberFormatException is thrown. For
        // example, "3" shows the badge while "0" or "-1" hides it; the text is set in both cases.
        if (num != null && Integer.parseInt(num) > 0) {
            homeGvState.setVisibility(VISIBLE);
        } else {
            homeGvState.setVisibility(GONE);
        }
        homeGvState.setText(num);
    }


}
