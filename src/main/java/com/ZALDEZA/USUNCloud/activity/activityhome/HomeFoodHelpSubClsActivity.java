/*
 * Lists the foods of one category in pages of 20 and opens a detail screen for the tapped food.
 * The category code and title come from the starting intent. loadFoods sends a GET with that code
 * and a row offset, and its callback hands the returned list to showFoods on the UI thread.
 * loadMode, page and nextRow are shared between the pull handlers and the callbacks. Refresh
 * resets them and replaces the list, load more advances them and appends, and a failed load more
 * steps them back.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.HomeFoodHelpInfo;
import com.ZALDEZA.USUNCloud.bean.HomeFoodSubInfo;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 *  孕妇食用安全性二级界面
 */
public class HomeFoodHelpSubClsActivity extends BaseActivity implements XListView.XListViewListener {

	private XListView listView;
	private BaseListAdapter adapter;
	/**
	 * The adapter is built on this same list object, and showFoods changes it in place rather than
	 * replacing it.
	 */
	private List<HomeFoodSubInfo.FoodsListBean> foods = new ArrayList<>();
	private String fcCode;
	/**
	 * Holds -1 on first load, MODE_REFRESH after a pull-down and MODE_LOAD_MORE after a pull-up.
	 * showFoods reads it to choose between replacing and appending, and onFail reads it to decide
	 * whether to roll back.
	 */
	private int loadMode;
	/**
	 * Row offset sent to the server. onLoadMore and onFail keep it equal to page * 20.
	 */
	private int nextRow;
	private int page;
	private static final int MODE_REFRESH = 1;
	private static final int MODE_LOAD_MORE = 2;

	private TextView titleView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_home_foodhelp_subcls;
	}

	@Override
	protected void initViews() {
		listView = (XListView) findViewById(R.id.xListView);
		titleView = (TextView) findViewById(R.id.home_foodhelp_subcls_title);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 of the list is not a food, so positions are shifted down by one. A tap on
				// row 0 gives -1 and is ignored.
				position = position - 1;

				if (position >= 0) {

					HomeFoodSubInfo.FoodsListBean foodsListBean = foods.get(position);
					if (foodsListBean != null) {
						Intent intent = new Intent(ResourceUtils.getAppContext(), HomeFoodHelpWebActivity.class);
						intent.putExtra("foodsListBean", foodsListBean);
						startActivity(intent);
						overridePendingTransition(R.anim.next_in, R.anim.next_out);
					}
				}
			}
		});
	}

	@Override
	protected void initData() {
		try {
			// The try block keeps a missing or mismatched extra from stopping the screen. fcCode
			// then stays null and loadFoods sends nothing.
			HomeFoodHelpInfo.FoodsCategoryListBean foodsCategoryListBean = (HomeFoodHelpInfo.FoodsCategoryListBean) getIntent().getSerializableExtra("foodsCategoryListBean");

			if (foodsCategoryListBean != null) {
				fcCode = foodsCategoryListBean.FcCode;

				String fcName = foodsCategoryListBean.FcName;
				if (fcName != null) {
					titleView.setText(fcName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		loadMode = -1;

		//刚进入页面，从0开始加载
		page = 0;
		nextRow = 0;

		// The load is started before the adapter is created; showFoods skips notifying while
		// adapter is still null.
		loadFoods(page);

		adapter = new FoodAdapter(ResourceUtils.getAppContext(), foods, R.layout.item_home_foodhelp_subcls);

		listView.setAdapter(adapter);

		// Pull-up stays off until showFoods sees at least 20 foods, so a short first page offers
		// no load more.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
	}

	/**
	 * xListView接口，下拉刷新，从0开始重新刷新
	 */
	@Override
	public void onRefresh() {
		loadMode = 1;
		nextRow = 0;
		page = 0;
		loadFoods(nextRow);
	}

	/**
	 * xListView接口，上拉加载更多，终止条件(page+1)*limit>length
	 */
	@Override
	public void onLoadMore() {
		loadMode = 2;
		// Stops when the loaded count cannot fill the next page. Page 0 with 15 foods gives 20 >
		// 15 and stops. With 20 foods, 20 > 20 is false, so page becomes 1 and rows from offset 20
		// are requested.
		if ((page + 1) * 20 > foods.size()) {
			listView.stopLoadMore(true);
		} else {
			page++;
			nextRow = nextRow + 20;
			loadFoods(nextRow);
		}
	}

	private void showFoods(List<HomeFoodSubInfo.FoodsListBean> foodsList) {
		//非上拉加载更多，清空之前的数据
		if (loadMode != MODE_LOAD_MORE) {
			foods.clear();
		}

		foods.addAll(foodsList);

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		// Nothing in this class turns pull-up off again after this point once the list reaches 20
		// entries.
		if (foods.size() >= 20) {
			listView.setPullLoadEnable(true);
		}

		// Called after every delivered page, whether replacing or appending, so the pull-up
		// indicator is stopped either way.
		listView.stopLoadMore(false);
	}

	private void loadFoods(int nextRow) {
		if (fcCode != null) {

			ApiCallback<HomeFoodSubInfo> callback = new ApiCallback<HomeFoodSubInfo>(new TypeToken<ApiResult<HomeFoodSubInfo>>() {
			}.getType(), true) {
				@Override
				public void onSuccess(int code, String msg, HomeFoodSubInfo result) {
					handleResult(code, msg, result);
				}

				public void handleResult(int code, String msg, HomeFoodSubInfo result) {
					// A null FoodsList leaves the screen unchanged. A non-null list is posted to
					// the UI thread because showFoods touches views and the shared list.
					final List<HomeFoodSubInfo.FoodsListBean> foodsList = result.FoodsList;

					if (foodsList != null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showFoods(foodsList);
							}
						});
					}
				}

				@Override
				public void onFail(int code, String msg) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Undoes onLoadMore's advance so the next pull-up asks for the same
							// offset again: page 2 and nextRow 40 go back to 1 and 20. The page >
							// 0 check keeps the values from going below zero.
							if (loadMode == MODE_LOAD_MORE && page > 0) {
								page--;
								// Qualified with the outer class because loadFoods' parameter
								// nextRow shadows the field.
								HomeFoodHelpSubClsActivity.this.nextRow -= 20;
							}
							listView.stopLoadMore(false);
						}
					});
				}
			};
			// The query string is built by plain concatenation of the category code and the
			// offset.
			ApiUtils.get(HomeFoodHelpSubClsActivity.this, "getIssueFoodCategoryList?FcCode=" + fcCode + "&nextRow=" + nextRow, true, callback);
		}
	}

	private class FoodAdapter extends BaseListAdapter<HomeFoodSubInfo.FoodsListBean> {

		public FoodAdapter(Context context, List<HomeFoodSubInfo.FoodsListBean> list, int layoutId) {
			super(context, list, layoutId);
		}

		@Override
		public void convert(ViewHolder helper, HomeFoodSubInfo.FoodsListBean item) {
			// Images are square, one fifth of the screen width: a 1080 px wide screen gives 216 x
			// 216.
			int width = SystemUtils.getScreenWidth(ResourceUtils.getAppContext()) / 5;

			String url = item.FoodImage;
			// An empty URL is sent as null, the same as a missing one.
			if (url != null && !"".equals(url)) {
				helper.setImageUrl(R.id.home_gv_food_image, url, R.mipmap.load_error_icon, width, width, 360, 0);
			} else {
				helper.setImageUrl(R.id.home_gv_food_image, null, R.mipmap.load_error_icon, width, width, 360, 0);
			}

			if (item.FoodName != null) {
				helper.setText(R.id.home_gv_food_text, item.FoodName);
			} else {
				helper.setText(R.id.home_gv_food_text, "");
			}

			ImageView home_foodhelp_yinger = (ImageView) helper.getView(R.id.home_foodhelp_yinger);
			ImageView home_foodhelp_yunfu = (ImageView) helper.getView(R.id.home_foodhelp_yunfu);
			ImageView home_foodhelp_chanhou = (ImageView) helper.getView(R.id.home_foodhelp_chanhou);

			// Each of the three icons reads one eat-status field of the item through
			// getFoodStatusIcon.
			home_foodhelp_yinger.setImageResource(getFoodStatusIcon(item.IsInfantsEat));
			home_foodhelp_yunfu.setImageResource(getFoodStatusIcon(item.IsPregnantEat));
			home_foodhelp_chanhou.setImageResource(getFoodStatusIcon(item.IsPuerperaEat));
		}

	}

	/**
	 * 根据食用状态返回图标：0 可以，1 禁止，其他 注意
	 */
	public int getFoodStatusIcon(int ststus) {
		int mstatus = 0;

		if (ststus == 0) {
			mstatus = R.mipmap.home_foodhelp_ok;
		} else if (ststus == 1) {
			mstatus = R.mipmap.home_foodhelp_no;
		} else {
			mstatus = R.mipmap.home_foodhelp_warn;
		}

		return mstatus;
	}
}
