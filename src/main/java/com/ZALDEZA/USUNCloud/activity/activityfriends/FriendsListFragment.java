/*
 * Loads one category of friends-circle posts into a pull-to-refresh XListView, 20 rows per page,
 * and opens a post's details when its row is tapped. setTitle picks the category and reuses the
 * list in the static per-category cache when it is under a day old; otherwise it calls loadPage.
 * onRefresh and onLoadMore also call loadPage, whose callback passes the rows to showItems on the
 * UI thread. items, the cache entry and the adapter all hold one list object, so in-place changes
 * show in all three. getView2 must run before setTitle, because setTitle uses listView.
 */
package com.ZALDEZA.USUNCloud.activity.activityfriends;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter2;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.FriendsInfo;
import com.ZALDEZA.USUNCloud.emoji.EmojiUtils;
import com.ZALDEZA.USUNCloud.pager.ActivityView;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 好友圈视图的内容数据的加载
 *  1.xlistview的onscroll监听滑动位置，并把第一个可见item的位置记录到 SharedPrefUtils
 *  2.在setTitle()方法中恢复记录的位置
 */
public class FriendsListFragment extends ActivityView implements XListView.XListViewListener {
	public Activity hostActivity;
    public XListView listView;
    private FriendsAdapter adapter;
    private String category;
    /**
     * Row offset sent to the server for the next request; setTitle, onRefresh, onLoadMore and the
     * load-more failure path keep it equal to pageIndex * 20.
     */
    private int nextRow;
    private List<FriendsInfo.DataBean> items = new ArrayList<>();
    /**
     * loadMode holds one of these two values or -1, which setTitle sets for the first load. Only
     * MODE_LOAD_MORE changes behaviour: showItems appends instead of replacing, and onFail rolls
     * the paging back.
     */
    private final int MODE_LOAD_MORE = 2;
    public final int MODE_REFRESH = 1;

    /**
     * Static, so cached lists outlive this view and are shared by every instance, keyed by
     * category. The stored list is the same object as items, not a copy, so clear, addAll and
     * remove on items also change the cache.
     */
    static Hashtable<String, List<FriendsInfo.DataBean>> fansCache = new Hashtable<>();
    /**
     * Time of the last successful load per category, taken from SystemUtils.now(); setTitle
     * compares it against 86400000.
     */
    static Hashtable<String, Long> cacheTimes = new Hashtable<>();
    private int pageIndex, loadMode;

    /**
     * Index into items of the post last opened through ItemClickListener, or -1. The delete event
     * removes that row and resets this to -1.
     */
    private int selectedIndex = -1;

    public FriendsListFragment(Activity activity) {
        super(activity);
        this.hostActivity = activity;
    }

    /**
     * Receives EventBus string events on the main thread once setTitle has registered this view.
     * The delete event removes the post last opened from the list. The share and self-info events
     * reload the first page through onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComments(final String event) {
        if ("content://usun.app.y3861.com.delete_share_url".equals(event)) {
            if (selectedIndex != -1) {
                if (items.size() != 0 && adapter != null) {
                    items.remove(selectedIndex);
                    adapter.notifyDataSetChanged();
                    selectedIndex = -1;
                }

            }
        } else if ("content://usun.app.y3861.com.share".equals(event) || "content://usun.app.y3861.com.selfinfo".equals(event)) {
            onRefresh();
        }
    }

    @Override
	public View getView2() {
        View view = View.inflate(activity, R.layout.pager_friends_circle, null);
        listView = (XListView) view.findViewById(R.id.techan_xListView);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setXListViewListener(this);
        // Pull-to-load stays off until showItems or setTitle finds at least 20 rows.
        listView.setPullLoadEnable(false);
        listView.setOnScrollListener(new XListView.XListViewScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback. It saves the first visible position and that
                // child's top offset under two fixed keys, shared by all categories, so setTitle
                // can scroll back there. top falls back to 0 while the list has no children.
                View firstView = listView.getChildAt(0);
                int top = (firstView == null) ? 0 : firstView.getTop();
                SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "friends_viewpager_current_position_item_", firstVisibleItem);
                SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "friends_viewpager_current_position_item", top);
            }

            @Override
            public void onXScrolling(View v) {
            }
        });
        return view;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
    public void setTitle(String title) {
        // The registration check comes first because EventBus throws if the same subscriber is
        // registered twice, and setTitle can run more than once.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Resets paging for the newly chosen category before anything is read from the cache.
        loadMode = -1;
        this.category = title;
        nextRow = 0;
        pageIndex = 0;
        items = fansCache.get(category);
        if (items == null) {
            items = new ArrayList<>();
        }
        // 缓存超过一天才重新加载
        if(cacheTimes.get(category) != null) {
            // A cache older than 86400000 ms (one day) is reloaded from row 0. The stale rows stay
            // on screen until showItems clears them, because loadMode is not MODE_LOAD_MORE.
            if (SystemUtils.now() - cacheTimes.get(category) > 86400000L) {
                loadPage(nextRow);
            } else if (items.size() >= 20) {
                // Rebuilds the paging state from a fresh cache so the next load-more continues
                // after it. With 60 cached items, pageIndex = 59 / 20 = 2 and nextRow = 40.
                // onLoadMore then finds 3 * 20 = 60, not above 60, and requests row 60.
                pageIndex = (items.size() - 1) / 20;
                nextRow = pageIndex * 20;
                listView.setPullLoadEnable(true);
            }
        }else{
            // The category has never been loaded, so the first page is requested.
            loadPage(nextRow);
        }
        // The adapter wraps the same list that showItems fills, so rows appear whether the
        // response comes before or after this line.
        adapter = new FriendsAdapter(items);
        listView.setAdapter(adapter);
        int firstVisibleItem = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "friends_viewpager_current_position_item_");
        int top = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "friends_viewpager_current_position_item");
        // Restores the position saved by onScroll. The saved values are not tied to a category, so
        // they come from whichever list scrolled last.
        listView.setSelectionFromTop(firstVisibleItem, top);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Reloads from row 0. Because loadMode is MODE_REFRESH, showItems replaces items instead
        // of appending.
        nextRow = 0;
        loadMode = MODE_REFRESH;
        pageIndex = 0;
        nextRow = 0;
        loadPage(nextRow);
    }

    @Override
    public void onLoadMore() {
        this.loadMode = MODE_LOAD_MORE;
        // If fewer than (pageIndex + 1) * 20 rows are held, the last page came back short and no
        // request is made. For example, pageIndex 1 with 35 items gives 40 > 35.
        if ((pageIndex + 1) * 20 > items.size()) {
            listView.stopLoadMore(true);
        } else {
            // The counters move forward before the request; onFail moves both back by one page if
            // the request fails.
            pageIndex++;
            nextRow = nextRow + 20;
            loadPage(nextRow);
        }
    }

    private void loadPage(final int nextRow) {
        // The request carries the current category and the row offset to start from.
        String url = "getUserIssueList?cls=share&subCls=+" + category + "+&nextRow=" + nextRow;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<FriendsInfo.DataBean[]>(new TypeToken<ApiResult<FriendsInfo.DataBean[]>>() {
        }.getType(), false) {
            @Override
            public void onSuccess(int statusCode, String errMsg, FriendsInfo.DataBean[] data) {
                onItemsLoaded(statusCode, errMsg, data);
            }

            public void onItemsLoaded(int statusCode, String errMsg, final FriendsInfo.DataBean[] data) {
                final List<FriendsInfo.DataBean> list = Arrays.asList(data);
                // Moves to the UI thread because showItems changes the adapter's list and the list
                // view.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showItems(list);
                    }
                });
            }

            // A failed load leaves items and the cache time as they were. A failed load-more also
            // steps the paging counters back and stops the spinner.
            @Override
            public void onFail(int statusCode, String errMsg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadMode == MODE_LOAD_MORE) {
                            pageIndex--;
                            FriendsListFragment.this.nextRow -= 20;
                            listView.stopLoadMore(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * On a refresh or first load, replaces the held rows; on load-more, appends to them. It then
     * stores the list and the current time in the cache for this category.
     */
    private void showItems(List<FriendsInfo.DataBean> list) {
        if (loadMode != MODE_LOAD_MORE) {
            items.clear();
        }
        items.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        fansCache.put(category, items);
        cacheTimes.put(category, SystemUtils.now());
        // Pull-to-load is enabled once 20 rows are held; nothing here disables it again.
        if (items.size() >= 20) {
            listView.setPullLoadEnable(true);
        }
        listView.stopLoadMore(false);
    }

    /**
     * 点击进入详情的点击监听
     */
    public class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> viewGroup, View view, int position,
                                long arg3) {
            // List positions are one higher than indexes into items. Position 0 maps to no item,
            // and position 1 maps to items.get(0).
            position = position - 1;
            if (position >= 0) {
                // Recorded before the bounds check so that a later delete event knows which row to
                // remove.
                selectedIndex = position;
                if (items.size() != 0 && position < items.size()) {
                    FriendsInfo.DataBean item = items.get(position);
                    Intent intent = new Intent(ResourceUtils.getAppContext(), FriendsCommentDetailsActivity.class);
                    intent.putExtra("commentId", item.Id);
                    //非Activity中启动，需要增加
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Started from the application context, which is why the NEW_TASK flag is set.
                    // The transition animation is applied on the host activity.
                    ResourceUtils.getAppContext().startActivity(intent);
                    activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }
            }
        }
    }

    /**
     * 好友圈列表的适配器
     */
    public class FriendsAdapter extends BaseListAdapter2<FriendsInfo> {

        /**
         * The same list object the fragment passes in, so rows added or removed through the
         * fragment's items show here after notifyDataSetChanged.
         */
        List<FriendsInfo.DataBean> items;

        protected FriendsAdapter(List items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FriendsViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_friends_listview, null);
                holder = new FriendsViewHolder();
                holder.userIcon = (ImageView) convertView.findViewById(R.id.friends_user_icon);
                holder.circleImage = (ImageView) convertView.findViewById(R.id.friends_circle_image);
                holder.nicknameView = (TextView) convertView.findViewById(R.id.friends_user_nickname);
                holder.titleView = (TextView) convertView.findViewById(R.id.friends_user_title);
                holder.summaryView = (TextView) convertView.findViewById(R.id.friends_user_summary);
                holder.commentCountView = (TextView) convertView.findViewById(R.id.friends_user_comment_count);
                holder.commentTimeView = (TextView) convertView.findViewById(R.id.friends_user_comment_time);
                convertView.setTag(holder);
            } else {
                holder = (FriendsViewHolder) convertView.getTag();
            }

            final FriendsInfo.DataBean item = items.get(position);
            int screenWidth = SystemUtils.getScreenWidth(ResourceUtils.getAppContext());
            // The post image is resized to the full screen width and 1/3.5 of the screen height.
            int screenHeight = (int) (SystemUtils.getScreenHeight(ResourceUtils.getAppContext()) / 3.5);
            if (item.Icon0 != null && !"".equals(item.Icon0)) {
                ImageLoader.loadImageResized(item.Icon0, R.mipmap.load_error_icon, screenWidth, screenHeight, holder.circleImage, true);
                holder.circleImage.setVisibility(View.VISIBLE);
            } else {
                holder.circleImage.setVisibility(View.GONE);
            }
            // A null UserIcon also takes the loading branch, since "".equals(null) is false; only
            // an empty string gets the default icon.
            if (!"".equals(item.UserIcon)) {
                holder.userIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithCircle(item.UserIcon, R.mipmap.friends_usser_icon, holder.userIcon, 360, 0);
            } else {
                holder.userIcon.setImageResource(R.mipmap.friends_usser_icon);
            }
            holder.nicknameView.setText(item.NickName);
            int cnt = item.CommentCnt;
            holder.commentCountView.setVisibility(View.VISIBLE);
            String count = "";


            // Left-pads the count with spaces to three characters for values up to 99. For
            // example, 5 becomes "  5", 42 becomes " 42", and 100 or more is not padded.
            if (cnt < 10) {
                count = "  " + (cnt);
            } else if (cnt >= 10 && cnt < 100) {
                count = " " + (cnt);
            } else {
                count = "" + cnt;
            }

            holder.commentCountView.setText(count);
            String strDate = item.ReleaseTime;
            if (strDate != null) {
                String recentdate = DateUtils.formatSmartDate(strDate);
                holder.commentTimeView.setText(recentdate);
            }

            String title = item.Title;
            // Title and summary go through EmojiUtils so emoji codes in the text render as images;
            // an empty value hides its view.
            if (title != null && !TextUtils.isEmpty(title)) {
                Spannable span = EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), title);
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(span);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
            String summary = item.Summary;
            if (summary != null && !TextUtils.isEmpty(summary)) {
                Spannable span2 = EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), summary);
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.summaryView.setText(span2);
            } else {
                holder.summaryView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * 好友圈内容的ViewHolder
     */
    public class FriendsViewHolder {
        /**用户头像**/
        public ImageView userIcon;
        /**用户昵称**/
        public TextView nicknameView;
        /**评论时间**/
        public TextView commentTimeView;
        /**评论个数**/
        public TextView commentCountView;
        /**标题**/
        public TextView titleView;
        /**摘要**/
        public TextView summaryView;
        /**大图**/
        public ImageView circleImage;
        /**item条目**/
        public LinearLayout itemLayout;
    }
}
