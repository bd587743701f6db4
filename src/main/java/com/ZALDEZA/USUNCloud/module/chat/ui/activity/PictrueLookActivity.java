/*
 * Presents a swipeable, zoomable gallery of image URLs and lets the user delete the one on screen.
 * The static factories pack a start index, a delete flag and a list of URL strings into the
 * intent, and onCreate reads them back. initView builds a ViewPager that inflates one page per
 * URL, and its page listener keeps nowPos and the "n / total" labels in step with the visible
 * page. The delete handler removes the URL at nowPos, broadcasts that index over EventBus and
 * rebuilds the pages. Once no images remain it finishes with RESULT_OK.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultQuestionDetailResponse;
import com.ZALDEZA.USUNCloud.module.chat.ui.adapter.ImageLookAdapter;
import com.ZALDEZA.USUNCloud.module.chat.ui.bean.PictrueImageEvent;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.zaldeza.basecommon.fragment.TipDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class PictrueLookActivity extends BaseUsunActivity {


    @BindView(R.id.big_img_vp)
    ViewPager bigImgVp;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_allnum)
    TextView tvAllnum;
    /**
     * Backing list for the pager; getCount and instantiateItem read it directly, so removing an
     * entry and calling notifyDataSetChanged is how a page is deleted.
     */
    ArrayList<String> paths=new ArrayList<>();
    /**
     * Index last reported by onPageSelected; the delete handler removes exactly this index.
     */
    int nowPos=0;
    private int position;

    PagerAdapter pagerAdapter;
    private ImageLookAdapter imageLookAdapter;
    private ArrayList<GetConsultQuestionDetailResponse.ImageListBean> arrayList = new ArrayList<>();
    private String isVisibleDelete;

    /**
     * Returns null when context is null. Only each bean's image URL is kept, so a null or empty
     * list yields an empty "paths" extra and no pages.
     */
    public static Intent getIntent(Context context, int postion, ArrayList<GetConsultQuestionDetailResponse.ImageListBean> arrayList,String isVisibleDelete) {
        if (context == null) return null;
        ArrayList<String> path=new ArrayList<>();
        if(arrayList!=null&&arrayList.size()>0){
            for (GetConsultQuestionDetailResponse.ImageListBean name:arrayList) {
                path.add(name.getImageUrl());
            }
        }
        Intent intent = new Intent(context, PictrueLookActivity.class);
        intent.putExtra("position", postion);
        intent.putExtra("isVisibleDelete",isVisibleDelete);
        intent.putExtra("paths", path);
        return intent;
    }
    /**
     * Passes the URL list unchanged; a null list leaves "paths" null, which getCount treats as
     * zero pages.
     */
    public static Intent getIntentV2(Context context, int postion, ArrayList<String> arrayList,String isVisibleDelete) {
        if (context == null) return null;
        Intent intent = new Intent(context, PictrueLookActivity.class);
        intent.putExtra("position", postion);
        intent.putExtra("isVisibleDelete",isVisibleDelete);
        intent.putExtra("paths", arrayList);
        return intent;
    }



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictrue_look);

        ButterKnife.bind(this);
        Intent intent = getIntent();
        position = intent.getIntExtra("position",0);
        paths = intent.getStringArrayListExtra("paths");
        isVisibleDelete = intent.getStringExtra("isVisibleDelete");
        // Any non-null value, even an empty string, hides the delete button; it stays visible only
        // when the extra is absent.
        if(isVisibleDelete!=null){
            ivDelete.setVisibility(View.GONE);
        }

        initView();

        ivDelete.setOnClickListener(view -> {
            TipDialogFragment.newInstance("是否删除图片", new TipDialogFragment.TipButtonListener() {
                @Override
                public void onClickOk() {
                    if(paths!=null&&paths.size()>0){
                        Log.e("nowPos","nowPos"+nowPos);
                        // Removes by the tracked index, then posts the same index so subscribers
                        // can drop the matching entry from their own list.
                        paths.remove(nowPos);
                        EventBus.getDefault().post(new PictrueImageEvent(nowPos));
                        pagerAdapter.notifyDataSetChanged();
                        // Read after the pager clamps its current item into the shorter list: with
                        // three images and the third shown, removal leaves count 2 and both labels
                        // read "2".
                        tvNum.setText(String.valueOf(bigImgVp.getCurrentItem() + 1));
                        tvAllnum.setText(String.valueOf(pagerAdapter.getCount()));
                    }

                    // Finishing with RESULT_OK here lets the caller react to every image being
                    // gone.
                    if (paths == null || paths.size() == 0) {//为零后直接finish 小图随之消失
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onCancle() {

                }
            }).show(getSupportFragmentManager(), "tip");
        });
    }

    private void initView() {

//设置适配器
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list counts as zero pages instead of throwing.
                return paths == null ? 0 : paths.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without a parent because instantiateItem must attach its page to the
                // container itself, done below.
                View layout = LayoutInflater.from(PictrueLookActivity.this).inflate(R.layout.item_big_img, null);
                PhotoView imageView = (PhotoView) layout.findViewById(R.id.flaw_img);
                imageView.setBackgroundColor(getResources().getColor(R.color.black));
                Glide.with(PictrueLookActivity.this).load(paths.get(position)).into(imageView);
                container.addView(layout);
                return layout;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);//删除页卡
            }

            @Override
            public int getItemPosition(Object object) {
                // Marks every page stale on each notifyDataSetChanged, so all pages are rebuilt
                // and a removed URL cannot linger under a shifted index.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself as its key, so identity comparison
                // suffices.
                return arg0 == arg1;
            }
        };
        bigImgVp.setAdapter(pagerAdapter);
        bigImgVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Labels are 1-based: page index 0 shows "1".
                nowPos=position;
                tvNum.setText(String.valueOf(bigImgVp.getCurrentItem() + 1));
                tvAllnum.setText(String.valueOf(pagerAdapter.getCount()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //设置当前项
        bigImgVp.setCurrentItem(position, true);
        tvNum.setText(String.valueOf(bigImgVp.getCurrentItem() + 1));
        tvAllnum.setText(String.valueOf(pagerAdapter.getCount()));
    }

}
