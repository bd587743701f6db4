/*
 * Shows a list of recommended articles in a RecyclerView and picks one of three row layouts for
 * each item based on how many images it has. getItemViewType chooses the type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills in the title, source, time
 * and images, then makes a tap open the article in WebDetailActivity. Titles pass through
 * FindUtil.findSearch with Color.RED and the current searchTitle. Data arrives through setResult
 * or addResult, and each call is followed by a full refresh.
 */
package com.ZALDEZA.USUNCloud.module.home.adapeter;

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
import com.ZALDEZA.USUNCloud.module.home.api.GetRecommendArticleRelatedInfoResponse;
import com.ZALDEZA.USUNCloud.module.web.ui.activity.WebDetailActivity;
import com.ZALDEZA.USUNCloud.ui.view.ThirdImageView;
import com.ZALDEZA.USUNCloud.utils.FindUtil;
import com.zaldeza.basecommon.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ViewHolder> {

    /**
     * These are the three view-type codes. onCreateViewHolder compares against the same fields, so
     * the values must stay distinct.
     */
    private int type_imageText = 0;
    private int type_thirdImageText = 1;
    private int type_text = 2;
    /**
     * Starts as an empty list, so getItemCount returns 0 before any data arrives. setResult
     * replaces it with the caller's own list.
     */
    private List<GetRecommendArticleRelatedInfoResponse.ArticleListBean> result=new ArrayList<>();
    private Context context;
    private String searchTitle;

    public HomeItemAdapter(Context context, String searchTitle) {
        this.context=context;
        this.searchTitle=searchTitle;
        Log.e("workstation",searchTitle);
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run from the most images down. A row with 5 images gets type_thirdImageText
        // (1), and one with 1 or 2 images gets type_imageText (0). A null bean, a null image list
        // or an empty list falls through to type_text (2).
        if (result.get(position)!=null&&result.get(position).getImageList()!=null&&result.get(position).getImageList().size()>=3){
            return type_thirdImageText;
        }else if (result.get(position)!=null&&result.get(position).getImageList()!=null&&result.get(position).getImageList().size()>=1) {
            return type_imageText;
        }
            return type_text;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is always one of the three codes returned by getItemViewType. Inflating with
        // parent and attachToRoot false lets the row take its layout params from the RecyclerView
        // without being added to it yet.
        if (viewType==type_text){
            View view = LayoutInflater.from(context).inflate(R.layout.item_worktxt, parent, false);
            return new TextViewHolder(view);
        }else if (viewType==type_imageText){
            View view = LayoutInflater.from(context).inflate(R.layout.item_imagetxt, parent, false);
            return new ImageTxtViewHolder(view);
        }else if (viewType==type_thirdImageText){
            View view = LayoutInflater.from(context).inflate(R.layout.item_workview, parent, false);
            return new ThirdImageTextViewHolder(view);
        }
        return null;
    }




    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {
        // The holder's class, chosen in onCreateViewHolder from the view type, selects the branch.
        // An ImageTxtViewHolder only exists for rows with one or two images, so get(0) below
        // always has an image to read.
        if (holder instanceof HomeItemAdapter.ImageTxtViewHolder) {
            ImageTxtViewHolder imageTxtHolder= (ImageTxtViewHolder) holder;
            imageTxtHolder.tv_title.setText(FindUtil.findSearch(Color.RED,result.get(position).getArticleTitle().toString(),searchTitle));
            imageTxtHolder.tv_typetxt.setText(result.get(position).getArticleSource());
            imageTxtHolder.tv_timer.setText(result.get(position).getPublishTime());
            // Only the first thumbnail is shown, even when the row has two images.
            GlideUtils.loadImage(context,result.get(position).getImageList().get(0).getImageThumbnailUrl(),imageTxtHolder.iv_icon,R.color.gray);
            // The listener is set again on every bind, replacing the one left from this holder's
            // previous row.
            imageTxtHolder.llArtical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=WebDetailActivity.getIntent(context,result.get(position).getArticleId());
                    context.startActivity(intent);
                }
            });
        }else if (holder instanceof  ThirdImageTextViewHolder){
            ThirdImageTextViewHolder thirdHolder= (ThirdImageTextViewHolder) holder;
            thirdHolder.ll_artical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=WebDetailActivity.getIntent(context,result.get(position).getArticleId());
                    context.startActivity(intent);
                }
            });
            thirdHolder.tv_title.setText(FindUtil.findSearch(Color.RED,result.get(position).getArticleTitle().toString(),searchTitle));
            thirdHolder.tv_timer.setText(result.get(position).getPublishTime());
            thirdHolder.tv_typetxt.setText(result.get(position).getArticleSource());
            // The first three images go to the view's three pictures, as the one-image row loads its
            // thumbnail; getItemViewType routes a row here only when it has at least three.
            List<GetRecommendArticleRelatedInfoResponse.ArticleListBean.ImageListBean> images = result.get(position).getImageList();
            GlideUtils.loadImage(context, images.get(0).getImageThumbnailUrl(), (ImageView) thirdHolder.thirdImageView.findViewById(R.id.iv_image1), R.color.gray);
            GlideUtils.loadImage(context, images.get(1).getImageThumbnailUrl(), (ImageView) thirdHolder.thirdImageView.findViewById(R.id.iv_image2), R.color.gray);
            GlideUtils.loadImage(context, images.get(2).getImageThumbnailUrl(), (ImageView) thirdHolder.thirdImageView.findViewById(R.id.iv_image3), R.color.gray);
        }else if (holder instanceof TextViewHolder){
            TextViewHolder textHolder= (TextViewHolder) holder;
            textHolder.tv_title.setText(FindUtil.findSearch(Color.RED,result.get(position).getArticleTitle().toString(),searchTitle));
            textHolder.ll_artical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=WebDetailActivity.getIntent(context,result.get(position).getArticleId());
                    context.startActivity(intent);
                }
            });
            textHolder.tv_timer.setText(result.get(position).getPublishTime());
            textHolder.tv_typetxt.setText(result.get(position).getArticleSource());
        }
    }



    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * Does not notify the adapter, so rows already on screen keep the old search text until they
     * are bound again.
     */
    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so a later addResult appends into that
     * same list. notifyDataSetChanged then redraws every row.
     */
    public void setResult(List<GetRecommendArticleRelatedInfoResponse.ArticleListBean> result) {
        this.result = result;
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, but the whole list is refreshed, not just the new range.
     */
    public void addResult(List<GetRecommendArticleRelatedInfoResponse.ArticleListBean> list){
        result.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding runs inside super(), so subclass fields must not have initializers; those
            // would run afterwards and overwrite the bound views.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for items with no images, built from item_worktxt.
     */
    public class TextViewHolder extends ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.ll_artical)
        LinearLayout ll_artical;
        @BindView(R.id.tv_typetxt)
        TextView tv_typetxt;
        @BindView(R.id.tv_timer)
        TextView tv_timer;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for items with one or two images, built from item_imagetxt. Its clickable container
     * field is named llArtical, unlike in the other holders.
     */
    public class ImageTxtViewHolder extends ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_typetxt)
        TextView tv_typetxt;
        @BindView(R.id.tv_timer)
        TextView tv_timer;
        @BindView(R.id.ll_artical)
        LinearLayout llArtical;

        public ImageTxtViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for items with three or more images, built from item_workview.
     */
    public class ThirdImageTextViewHolder extends ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.thirdimageview)
        ThirdImageView thirdImageView;
        @BindView(R.id.tv_typetxt)
        TextView tv_typetxt;
        @BindView(R.id.tv_timer)
        TextView tv_timer;
        @BindView(R.id.ll_artical)
        LinearLayout ll_artical;

        public ThirdImageTextViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
