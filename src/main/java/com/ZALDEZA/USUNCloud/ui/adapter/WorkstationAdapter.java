/*
 * Shows article search results in a RecyclerView, choosing one of three row layouts for each
 * article by how many images it has. getItemViewType maps each row to a type code, and
 * onCreateViewHolder inflates the matching layout into a holder subclass whose views ButterKnife
 * binds. onBindViewHolder then fills in the title, source, time and images, and makes the row open
 * the article's detail page. Rows come from setResult, which replaces the list, or addResult,
 * which appends to it; both redraw every row. The search text given to the constructor or to
 * setSearchTitle is passed along with each title when it is bound.
 */
package com.ZALDEZA.USUNCloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetGridSearchArticleListResponse;
import com.ZALDEZA.USUNCloud.module.web.ui.activity.WebDetailActivity;
import com.ZALDEZA.USUNCloud.ui.view.ThirdImageView;
import com.ZALDEZA.USUNCloud.utils.FindUtil;
import com.zaldeza.basecommon.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkstationAdapter extends RecyclerView.Adapter<WorkstationAdapter.ViewHolder> {

    /**
     * These three codes serve both as getItemViewType results and as the keys checked in
     * onCreateViewHolder, so each must stay distinct.
     */
    private int type_imageText = 0;
    private int type_thirdImageText = 1;
    private int type_text = 2;
    /**
     * Starts empty so getItemCount returns 0 before any results arrive.
     */
    private List<GetGridSearchArticleListResponse.ArticleListBean.RowsBean> result=new ArrayList<>();
    private   Context context;
    private String searchTitle;
    public WorkstationAdapter(Context context,String searchTitle) {
        this.context = context;
        this.searchTitle=searchTitle;
        Log.e("workstation",searchTitle);
    }

    /**
     * The search title is read only at bind time, so changing it here does not refresh rows
     * already on screen.
     */
    public void setSearchTitle(String searchTitle){
        this.searchTitle=searchTitle;
    }
    /**
     * 返回position位置的条目类型，如果不同位置返回的类型码一样，那么这两个位置的View共用一个。
     *
     * @param position 条目位置
     * @return 整形的类型码
     */
    @Override
    public int getItemViewType(int position) {
        // Three or more images picks the three-image row, and one or two picks the single-image
        // row. A null row, a null image list or an empty list falls to the text row; for example,
        // a list of 2 images returns 0.
        if (result.get(position)!=null&&result.get(position).getImageList()!=null&&result.get(position).getImageList().size()>=3) {
            return type_thirdImageText;
        } else if(result.get(position)!=null&&result.get(position).getImageList()!=null&&result.get(position).getImageList().size()>=1){
            return type_imageText;
        }else{
           return type_text;
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type code inflates its own layout without attaching it to parent, which
        // RecyclerView requires because it adds the view itself.
        if (viewType == type_text) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_worktxt, parent, false);
            return new TextViewHolder(view);
        } else if (viewType == type_imageText) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_imagetxt, parent, false);

            return new ImageTxtViewHolder(view);
        } else if (viewType == type_thirdImageText) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_workview, parent, false);

            return new ThirdImageTextViewHolder(view);
        }else {
            return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (holder instanceof ImageTxtViewHolder) {
            ImageTxtViewHolder imageHolder = (ImageTxtViewHolder) holder;
            // The title and the current searchTitle go to FindUtil.findSearch along with red, and
            // its result becomes the title text.
            imageHolder.tv_title.setText(FindUtil.findSearch(Color.RED,result.get(position).getArticleTitle().toString(),searchTitle));
            imageHolder.tv_typetxt.setText(result.get(position).getArticleSource());
            imageHolder.tv_timer.setText(result.get(position).getPublishTime());
            // Only the first image is shown; this holder is created only for type_imageText, whose
            // rows have at least one image.
            GlideUtils.loadImage(context,result.get(position).getImageList().get(0).getImageOriginalUrl(),imageHolder.iv_icon,R.color.gray);
            imageHolder.llArtical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The click uses the position captured when the row was bound to look up the
                    // article id for the detail-page intent.
                    Intent intent = WebDetailActivity.getIntent(context,result.get(position).getArticleId());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof ThirdImageTextViewHolder) {
            ThirdImageTextViewHolder thirdHolder = (ThirdImageTextViewHolder) holder;
            thirdHolder.ll_artical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = WebDetailActivity.getIntent(context,result.get(position).getArticleId());
                    context.startActivity(intent);
                }
            });
            thirdHolder.tv_title.setText(FindUtil.findSearch(Color.RED,result.get(position).getArticleTitle().toString(),searchTitle));
            // The whole image list is handed to ThirdImageView, since rows of this type hold at
            // least three images.
            thirdHolder.thirdImageView.setImageViews(result.get(position).getImageList());
            thirdHolder.tv_typetxt.setText(result.get(position).getArticleSource());
            thirdHolder.tv_timer.setText(result.get(position).getPublishTime());

        } else if (holder instanceof TextViewHolder) {
            TextViewHolder textHolder = (TextViewHolder) holder;
            textHolder.tv_title.setText(FindUtil.findSearch(Color.RED,result.get(position).getArticleTitle().toString(),searchTitle));
            textHolder.ll_artical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = WebDetailActivity.getIntent(context,result.get(position).getArticleId());
                    context.startActivity(intent);
                }
            });
            textHolder.tv_typetxt.setText(result.get(position).getArticleSource());
            textHolder.tv_timer.setText(result.get(position).getPublishTime());

        }

    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ImageTxtViewHolder extends ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.ll_artical)
        LinearLayout llArtical;
        @BindView(R.id.tv_typetxt)
        TextView tv_typetxt;
        @BindView(R.id.tv_timer)
        TextView tv_timer;

        public ImageTxtViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public class ThirdImageTextViewHolder extends ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.ll_artical)
        LinearLayout ll_artical;
        @BindView(R.id.tv_typetxt)
        TextView tv_typetxt;
        @BindView(R.id.tv_timer)
        TextView tv_timer;
        @BindView(R.id.thirdimageview)
        ThirdImageView thirdImageView;
        public ThirdImageTextViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public class TextViewHolder extends ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.ll_artical)
        LinearLayout ll_artical;
        @BindView(R.id.tv_typetxt)
        TextView tv_typetxt;
        @BindView(R.id.tv_timer)
        TextView tv_timer;
        public TextViewHolder(@NonNull View view) {
            super(view);
        }
    }
    public void setResult(GetGridSearchArticleListResponse.ArticleListBean articleListBean){
        // Takes the rows list itself rather than copying it, so later addResult calls append to
        // that same list object.
        result=articleListBean.getRows();
        notifyDataSetChanged();
    }

    public void addResult(GetGridSearchArticleListResponse.ArticleListBean articleListBean){
        // Appends the new rows and redraws every row through notifyDataSetChanged instead of
        // signalling only the inserted range.
        result.addAll(articleListBean.getRows());
        notifyDataSetChanged();
    }
}
