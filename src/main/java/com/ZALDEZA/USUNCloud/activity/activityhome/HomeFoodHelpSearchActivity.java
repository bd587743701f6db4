/*
 * Search screen for foods. Typed or chosen keywords are kept in FileCache as a history string
 * joined by "|", and each search fetches results page by page into a pull-to-refresh list. A
 * search starts either from Enter in the edit box or from a tap on a history row. Both paths go
 * through saveSearchHistory, which rewrites the history with the key in front, hides the history
 * panel and requests the first page. searchFoods hands results to showFoods, which clears or
 * appends depending on loadMode, while onLoadMore and the failure handler move nextRow and
 * pageIndex together in steps of 20.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.HomeFoodSubInfo;
import com.ZALDEZA.USUNCloud.utils.FileCache;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.view.HomeListView;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HomeFoodHelpSearchActivity extends BaseActivity implements XListView.XListViewListener{
	/**
	 * The history string is stored under this key, which the save, clear, load and persist paths
	 * all share.
	 */
	public static final String CACHE_KEY = "cache_food_help";
	/**
	 * These are the loadMode values: MODE_REFRESH makes showFoods replace the list, and
	 * MODE_LOAD_MORE makes it append.
	 */
	private static final int  MODE_REFRESH = 1;
	private static final int  MODE_LOAD_MORE = 2;
	@Bind(R.id.title_edittext)
	EditText title_edittext;

	@Bind(R.id.delete_search)
	ImageView delete_search;

	private List<HomeFoodSubInfo.FoodsListBean> foods = new ArrayList<>();
	private BaseListAdapter foodAdapter;
	private BaseListAdapter historyAdapter;

	@Bind(R.id.doctor_history_listview)
	HomeListView doctor_history_listview;

	@Bind(R.id.xListView)
	XListView xListView;
	/**
	 * Holds one of the two modes, or -1 before any search. Any value other than MODE_LOAD_MORE
	 * clears the list when results arrive.
	 */
	private int loadMode;
	/**
	 * pageIndex counts pages past the first, and nextRow is the row offset sent to the server.
	 * They always change together, keeping nextRow = pageIndex * 20.
	 */
	private int pageIndex;
	private int nextRow;

	@Bind(R.id.search_empty)
	TextView search_empty;

	@Bind(R.id.clear_history)
	TextView clear_history;

	@Bind(R.id.history_ll)
	LinearLayout history_ll;

	@Bind(R.id.home_foodhelp_cancle)
	LinearLayout home_foodhelp_cancle;

	/**
	 * The current search text, which is URL-encoded into every request. It is updated from the
	 * edit box on Enter or from a tapped history row.
	 */
	private String searchKey = "";
	private ArrayList<String> searchHistory = new ArrayList<>();

	@Override
	public int getLayoutId() {
		return R.layout.activity_home_foodhelp_search;
	}

	@Override
	protected void initViews() {
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Result positions are offset by one: position 0 is ignored, and position i shows
				// foods[i - 1].
				if(i-1>=0){
					HomeFoodSubInfo.FoodsListBean foodsListBean = foods.get(i - 1);
					if (foodsListBean != null) {
						Intent intent = new Intent(ResourceUtils.getAppContext(), HomeFoodHelpWebActivity.class);
						intent.putExtra("foodsListBean", foodsListBean);
						startActivity(intent);
						overridePendingTransition(R.anim.next_in, R.anim.next_out);
					}
				}

			}
		});



		doctor_history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				searchKey = searchHistory.get(position);
				title_edittext.setText(searchKey);
				// Passing fromHistory as true keeps up to five older entries behind the tapped
				// key.
				saveSearchHistory(searchKey, true);
			}
		});

		title_edittext.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				// Only the key-down Enter event starts a search, so the matching key-up does not
				// run it a second time. Empty or whitespace-only input is ignored.
				if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					searchKey = title_edittext.getText().toString().trim();
					if (!TextUtils.isEmpty(searchKey)) {
						// 保存查询过的关键字
						saveSearchHistory(searchKey, false);
					}
				}
				// Returning false leaves the key event unconsumed, so the default handling still
				// runs.
				return false;
			}
		});



		title_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon is shown only while the box holds text.
				if (TextUtils.isEmpty(s)) {
					delete_search.setVisibility(View.GONE);
				} else {
					delete_search.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		clear_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Overwrites the stored history, then reloads it, which rebuilds the history
				// adapter from the cache.
				FileCache.writeCache("", CACHE_KEY);
				loadSearchHistory();

			}
		});

		home_foodhelp_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				finish();

			}
		});

		delete_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				title_edittext.setText("");
			}
		});

		ButterKnife.bind(this);
	}

	@Override
	protected void initData() {
		// -1 is neither mode, so the first results clear the list just as a refresh would.
		loadMode = -1;
		pageIndex = 0;
		nextRow = 0;


		// 1.加载历史搜索
		loadSearchHistory();

		foodAdapter = new FoodListAdapter(ResourceUtils.getAppContext(), foods, R.layout.item_home_foodhelp_subcls);
		xListView.setAdapter(foodAdapter);
		// Load-more starts disabled; showFoods turns it on once at least 20 results are held.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);

	}

	/**
	 * * 最多五条历史 1.查询过的不保存 2.history 需要重新排序
	 */
	private void saveSearchHistory(String key, boolean fromHistory) {
		// 从历史点击进入,不给luncher,磨平末尾差异
		int luncher = fromHistory ? 5 : 4;
		// This flag is set only for a typed key that is already in the history. A history tap
		// never sets it, because fromHistory is part of the test.
		boolean EveryHas = false;// 遍历找有没有
		for (int i = 0; i < searchHistory.size(); i++) {
			String s = searchHistory.get(i);
			if (key.equals(s)  && !fromHistory) {
				EveryHas = true;
				break;
			}
		}
		// 如果没有的话
		luncher = EveryHas ? 5 : luncher;

		// luncher is the index in the old list at which copying stops. It is 4 for a new typed
		// key, and 5 when the key came from history or was already present. Entries equal to the
		// key are skipped. With history a|b|c|d|e, typing the new key f gives f|a|b|c|d, and
		// typing the existing key c gives c|a|b|d|e.
		String cache = key;
		for (int i = 0; i < searchHistory.size(); i++) {
			String s = searchHistory.get(i);
			if (!key.equals(s)) {
				if (i == luncher) {
					break;
				}
				cache += "|" + s;
			} else {
				continue;
			}

		}

		// The joined string replaces the stored history. The history panel is then hidden, the
		// keyboard closed and paging reset, so searchFoods fetches offset 0.
		FileCache.writeCache(cache, CACHE_KEY);
		history_ll.setVisibility(View.GONE);
		SystemUtils.hideSoftInput(HomeFoodHelpSearchActivity.this);
		loadMode = MODE_REFRESH;
		nextRow = 0;
		pageIndex = 0;
		searchFoods(0);
	}

	/**
	 * 读取历史
	 */
	private void loadSearchHistory() {
		// Rebuilds searchHistory from the cached string and sets a new adapter over that list, so
		// row taps and delete clicks both index this list.
		searchHistory = ImageUtils.splitPipeList(FileCache.readCache(CACHE_KEY));
		historyAdapter = new HistoryAdapter(ResourceUtils.getAppContext(), searchHistory, R.layout.inheritance_select_doctor);
		doctor_history_listview.setAdapter(historyAdapter);
	}

	/**
	 * 保存结果
	 */
	private void persistSearchHistory() {
		// Joins entries with "|" between them and none at the end, so [a, b, c] becomes a|b|c, the
		// same form saveSearchHistory writes.
		String result = "";
		for (int i = 0; i < searchHistory.size(); i++) {
			if (searchHistory.size() - 1 != i) {
				result += searchHistory.get(i) + "|";
			} else {
				result += searchHistory.get(i);
			}
		}
		// The expiry argument multiplies out to 31,104,000,000, which is 360 days if counted in
		// milliseconds.
		FileCache.writeCacheWithExpiry(result, CACHE_KEY, 86400000L * 30 * 12);
		// 隐藏软键盘
		SystemUtils.hideSoftInput(HomeFoodHelpSearchActivity.this);
	}

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets paging and requests offset 0; loadMode tells showFoods to replace
        // the list.
        loadMode = MODE_REFRESH;
        nextRow = 0;
        pageIndex = 0;
        searchFoods(nextRow);
    }

    @Override
    public void onLoadMore() {
        loadMode = MODE_LOAD_MORE;
        // Another page is fetched only when the list is full up to the current page. With
        // pageIndex 0 and 20 foods, 20 > 20 is false, so offset 20 is requested. With 15 foods, 20
        // > 15 is true and loading stops.
        if ((pageIndex + 1) * 20 > foods.size()) {
            xListView.stopLoadMore(true);
        } else {
            pageIndex = pageIndex + 1;
			this.nextRow = this.nextRow + 20;
			searchFoods(this.nextRow);
        }
    }

	/**
	 * 显示食物
	 */
	private void showFoods(List<HomeFoodSubInfo.FoodsListBean> HomeDoctorBeanList) {
		// 刷新需要清空
		if (loadMode != MODE_LOAD_MORE) {
			// Both refresh and the initial -1 mode start from an empty list; only load-more
			// appends.
			foods.clear();
		}
		foods.addAll(HomeDoctorBeanList);

		// 搜索结果为空
		if (foods.size() == 0) {
			// The empty notice depends on the combined list, not just the page that arrived.
			search_empty.setVisibility(View.VISIBLE);
		}else{
			search_empty.setVisibility(View.GONE);
		}

		if (foodAdapter != null) {
			foodAdapter.notifyDataSetChanged();
		}

		// Load-more is only ever turned on here; nothing after initData turns it off.
		if (foods.size() >= 20) {
			xListView.setPullLoadEnable(true);
		}

		// Ends any load-more indicator once a page has been applied.
		xListView.stopLoadMore(false);
	}


	private void searchFoods(final int nextRow) {
		// Uri.encode percent-encodes the key, so spaces or "&" in it cannot split the query.
		// nextRow is the row offset.
		String url = "getIssueFoodSearchList?SearchKey=" + Uri.encode(searchKey) + "&nextRow=" + nextRow;
		ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<HomeFoodSubInfo>(new TypeToken<ApiResult<HomeFoodSubInfo>>() {}.getType(), true) {
			@Override
			public void onSuccess(int code, String message, HomeFoodSubInfo data) {
				handleSuccess(code, message, data);
			}

			public void handleSuccess(int code, String message, HomeFoodSubInfo data) {
				// If the response holds a null list, no UI update runs.
				final List<HomeFoodSubInfo.FoodsListBean> HomeDoctorBeanList = data.FoodsList;
				if (HomeDoctorBeanList != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showFoods(HomeDoctorBeanList);
						}
					});
				}
			}

			@Override
			public void onFail(int code, final String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Undoes a failed load-more, but only when the shared nextRow still equals
						// this request's offset, so a newer request that moved it is left alone.
						// For example, a failed fetch at offset 40 puts nextRow back to 20 and
						// pageIndex from 2 to 1.
						if (loadMode == MODE_LOAD_MORE && nextRow >= 20 && HomeFoodHelpSearchActivity.this.nextRow == nextRow) {
							HomeFoodHelpSearchActivity.this.nextRow = nextRow - 20;
							pageIndex = pageIndex - 1;
						}
						xListView.stopLoadMore(false);
						// The server message is shown only when it is non-empty.
						if (!TextUtils.isEmpty(message)) {
							Toast.makeText(ResourceUtils.getAppContext(), message, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});

	}

	//搜索历史
	private class HistoryAdapter extends BaseListAdapter<String> {

		public HistoryAdapter(Context mContext, List<String> mDatas, int mRes) {
			super(mContext, mDatas, mRes);
		}

		@Override
		public void convert(ViewHolder viewHolder, final String s) {
			viewHolder.setText(R.id.textView, s);
			LinearLayout superDelete = (LinearLayout)viewHolder.getView(R.id.delete_doctor);
			// The row position is captured at bind time and used later by the delete click to
			// remove that entry from searchHistory.
			final int position = viewHolder.getPosition();
			superDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					searchHistory.remove(position);
					// The cache is rewritten from the current list before the adapter redraws.
					persistSearchHistory();
					notifyDataSetChanged();
				}
			});
		}
	}

	// 食物adapter
	private class FoodListAdapter extends BaseListAdapter<HomeFoodSubInfo.FoodsListBean> {

		public FoodListAdapter(Context mContext, List<HomeFoodSubInfo.FoodsListBean> mDatas, int mRes) {
			super(mContext, mDatas, mRes);
		}

		@Override
		public void convert(ViewHolder viewHolder, HomeFoodSubInfo.FoodsListBean foodsListBean) {
			// Each image is requested as a square one fifth of the screen width, for example 216 x
			// 216 on a 1080 px screen.
			int screenWidth1 = SystemUtils.getScreenWidth(ResourceUtils.getAppContext());
			String foodImage = foodsListBean.FoodImage;
			if (foodImage != null && !"".equals(foodImage)) {
				viewHolder.setImageUrl(R.id.home_gv_food_image, foodImage, R.mipmap.load_error_icon, screenWidth1 / 5, screenWidth1 / 5, 360, 0);
			} else {
				viewHolder.setImageUrl(R.id.home_gv_food_image, null, R.mipmap.load_error_icon, screenWidth1 / 5, screenWidth1 / 5, 360, 0);
			}

			// A null name writes an empty string, so the text view is set on every bind.
			if (foodsListBean.FoodName != null) {
				viewHolder.setText(R.id.home_gv_food_text, foodsListBean.FoodName);
			} else {
				viewHolder.setText(R.id.home_gv_food_text, "");
			}

			ImageView yunfu_image = (ImageView) viewHolder.getView(R.id.home_foodhelp_yunfu);
			ImageView chanhou_image = (ImageView) viewHolder.getView(R.id.home_foodhelp_chanhou);
			ImageView yinger_image = (ImageView) viewHolder.getView(R.id.home_foodhelp_yinger);

			// Each of the three eat flags (infants, pregnant and puerpera) maps through getIconRes
			// to the ok, no or warn icon.
			yinger_image.setImageResource(getIconRes(foodsListBean.IsInfantsEat));
			yunfu_image.setImageResource(getIconRes(foodsListBean.IsPregnantEat));
			chanhou_image.setImageResource(getIconRes(foodsListBean.IsPuerperaEat));
		}
	}

	/**
	 * Applies the same mapping as the category screen: 0 gives ok, 1 gives no, and any other value
	 * gives warn.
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
