/*
 * Shows food categories in a grid and sends the user either to search or to a per-category screen.
 * initData asks for the category list with UserId 0. The success callback stores the returned list
 * in foodCategories and then, on the UI thread, sets a new FoodCategoryAdapter over it on the
 * grid. The grid click listener reads the tapped index from that same foodCategories field, so the
 * grid and the clicks are driven by one shared list. The search bar opens
 * HomeFoodHelpSearchActivity, and a grid tap passes the chosen category bean to
 * HomeFoodHelpSubClsActivity.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter2;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.HomeFoodHelpInfo;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HomeFoodHelpActivity extends BaseActivity {
    private HomeGridView gridView;
    /**
     * Each successful category request replaces this list by reference rather than appending to
     * it. The grid click listener indexes whichever list was stored last.
     */
    private List<HomeFoodHelpInfo.FoodsCategoryListBean> foodCategories = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_foodhelp;
    }

    @Override
    protected void initViews() {
        gridView = (HomeGridView) findViewById(R.id.home_foodhelp_gridview_gg);
        findViewById(R.id.home_foodhelp_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ResourceUtils.getAppContext(), HomeFoodHelpSearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);

            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes foodCategories directly, because the adapter was built over
                // this same list with no offset rows.
                HomeFoodHelpInfo.FoodsCategoryListBean bean = foodCategories.get(i);
                Intent intent = new Intent(ResourceUtils.getAppContext(), HomeFoodHelpSubClsActivity.class);
                // The bean is stored under the key "foodsCategoryListBean", and the receiving
                // screen has to read it with that key. Passing an object through putExtra means
                // its type must be Serializable or Parcelable.
                intent.putExtra("foodsCategoryListBean", bean);
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });

    }

    @Override
    protected void initData() {
        // The request always uses UserId 0, which is only appended to the query string.
        loadFoodCategories(0);
    }

    private void loadFoodCategories(int UserId) {
        String url = "getIssueFoodsList?UserId=" + UserId;
        // The TypeToken keeps the full generic type ApiResult<HomeFoodHelpInfo>, which erasure
        // would otherwise lose, so the response can be parsed into that wrapper.
        ApiUtils.get(ResourceUtils.getAppContext(), url, false, new ApiCallback<HomeFoodHelpInfo>(new TypeToken<ApiResult<HomeFoodHelpInfo>>() {}.getType()) {
            @Override
            protected void onSuccess(int code, String message, HomeFoodHelpInfo data) {
                handleSuccess(code, message, data);
            }

            protected void handleSuccess(int code, String message, HomeFoodHelpInfo data) {
                // The list is stored before the UI post, so the later adapter and the click
                // listener work on the same list.
                foodCategories = data.FoodsCategoryList;
                // The callback may run off the main thread, so setting the adapter is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFoodCategories(foodCategories);
                    }
                });
            }

            // When the request fails, nothing changes: the grid keeps whatever adapter it had, or
            // none.
            @Override
            protected void onFail(int code, String message) {

            }
        });
    }

    public void showFoodCategories(List<HomeFoodHelpInfo.FoodsCategoryListBean> list) {
        // A new adapter is built for each response instead of updating the old one, so each call
        // fully replaces the grid contents.
        FoodCategoryAdapter adapter = new FoodCategoryAdapter(list);
        gridView.setAdapter(adapter);
    }

    /**
     * Adapts the category list to grid cells. BaseListAdapter2 receives the same list, and getView
     * reads it through the typed foods field.
     */
    public class FoodCategoryAdapter extends BaseListAdapter2 {
        private List<HomeFoodHelpInfo.FoodsCategoryListBean> foods;

        protected FoodCategoryAdapter(List foods) {
            super(foods);
            this.foods = foods;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ItemViewHolder holder;
            // A recycled cell reuses the holder stored in its tag; only a null view is inflated
            // and tagged.
            if (view == null) {
                view = ResourceUtils.inflateView(R.layout.item_home_drug);
                holder = new ItemViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }

            // Images load at a fixed size of one fifth of the screen width, for example 216 px on
            // a 1080 px wide screen.
            int screenWidth = SystemUtils.getScreenWidth(ResourceUtils.getAppContext());

            HomeFoodHelpInfo.FoodsCategoryListBean foodsCategoryListBean = foods.get(i);
            String imageUrl = foodsCategoryListBean.FcImage;
            // A null or empty FcImage skips the image load entirely.
            if (imageUrl != null && !"".equals(imageUrl)) {
                ImageLoader.loadImageFixedSize(imageUrl, R.mipmap.load_error_icon, screenWidth / 5, holder.image);
            }
            // A null name leaves the text view as it is.
            if (foodsCategoryListBean.FcName != null) {
                holder.name.setText(foodsCategoryListBean.FcName);
            }

            return view;

        }
    }

    /**
     * Keeps the image and name views of one cell, so findViewById runs only when a cell is
     * inflated.
     */
    class ItemViewHolder {
        ImageView image;
        TextView name;

        public ItemViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.home_drug_image);
            name = (TextView) view.findViewById(R.id.home_drug_name);
        }
    }

    /**
     * Maps a status code to an icon: 0 gives the ok icon, 1 the no icon, and any other value, such
     * as -1 or 2, the warn icon.
     */
    public int getIconRes(int status) {
        if (status == 0) {
            return R.mipmap.home_foodhelp_ok;
        } else if (status == 1) {
            return R.mipmap.home_foodhelp_no;
        } else {
            return R.mipmap.home_foodhelp_warn;
        }
    }
}
