/*
 * Shows one user's shared posts in a paged RecyclerView with a footer row. Tapping a row opens
 * that post's comment details, and the viewer can delete posts when the list is their own. setData
 * must run before createView, because createView builds the adapter and the empty-state view from
 * the list setData stores. The fragment and its adapter hold the same list object, so pages the
 * adapter appends and rows deleteShare removes show up in both. Scrolling to the footer while idle
 * asks loadShares for the next 20-row offset, and showShares appends the result and clears the
 * adapter's loading flag, which gates further requests.
 */
package com.ZALDEZA.USUNCloud.activity.activityfriends;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DoctorFansInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.emoji.EmojiUtils;
import com.ZALDEZA.USUNCloud.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class ShareListFragment extends BaseFragment {
    private Activity activity;
    private ShareListAdapter adapter;
    public RelativeLayout emptyLayout;
    /**
     * Position of the last visible row, refreshed on every scroll event and read when scrolling
     * stops to tell whether the footer is in view.
     */
    private int lastVisiblePosition;
    /**
     * Logged-in user's id as a string, or null when UserInfoDao has no stored user; it is compared
     * with targetUserId to decide whether delete buttons show.
     */
    private String userId;
    private List<DoctorFansInfo.ShareListBean> shareList = new ArrayList<>();
    /**
     * Row offset of the most recently requested page. The first page arrives through setData, so
     * the first scroll load asks for offset 20.
     */
    private int nextRow = 0;
    /**
     * Id of the user whose shares are listed. It is used in the paging URL and must be non-null
     * before rows are bound, since binding calls equals on it.
     */
    private String targetUserId;
    /**
     * 发布于：
     */
    private String postedLabel = "Posted";

    /**
     * Stores the listed user's id and reads the logged-in user's id. It adopts f.shareList by
     * reference when present; a null f or a null list keeps the current empty list, which the
     * adapter will then share.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setData(String selectUserId, DoctorFansInfo f) {
        this.targetUserId = selectUserId;
        UserSelfInfo info1 = UserInfoDao.getFirstUserInfo();
        if (info1 != null) {
            this.userId = info1.Id + "";
        }
        if (f != null && f.shareList != null) {
            this.shareList = f.shareList;
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected View createView() {
        View sv = View.inflate(context, R.layout.pager_mine_myfriends, null);
        RecyclerView listView = (RecyclerView) sv.findViewById(R.id.recycler_view);
        emptyLayout = (RelativeLayout) sv.findViewById(R.id.date_empty_rl);
        activity = getActivity();
        // The empty state is chosen once, from the list handed to setData; later page loads and
        // deletes in this class don't change it.
        if (shareList.size() != 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                activity);
        // The adapter receives shareList itself, not a copy, so both sides see the same rows.
        adapter = new ShareListAdapter(activity, shareList);

        listView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setAdapter(adapter);
        listView.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(new OnShareItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against stale positions, for example a tap on a row whose post was
                // removed before the list was rebound.
                if (shareList.size() != 0 && position < shareList.size()) {
                    if (shareList.size() != 0 && position < shareList.size()) {
                        DoctorFansInfo.ShareListBean shareListBean = shareList.get(position);
                        // Starting an activity from the application context requires
                        // FLAG_ACTIVITY_NEW_TASK. The post's Id travels as the commentId extra.
                        Intent intent = new Intent(ResourceUtils.getAppContext(), FriendsCommentDetailsActivity.class);
                        intent.putExtra("commentId", shareListBean.Id);
                        // 申明一个Task来装载要启动的Activity
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ResourceUtils.getAppContext().startActivity(intent);
                        // overridePendingTransition is an Activity method, so the hosting activity
                        // supplies the slide animation.
                        activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    }
                }

            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (!adapter.isLoading()
                            && (lastVisiblePosition + 1) == adapter.getItemCount()) {
                        // Worked case: with 20 rows the item count is 21 and the footer sits at
                        // position 20, so lastVisiblePosition 20 triggers a load and nextRow goes
                        // from 0 to 20. loading is set before the request so later idle events
                        // don't ask for the same page again.
                        nextRow = nextRow + 20;
                        adapter.loading = true;
                        loadShares(nextRow);
                    }
                }
            }


            /**
             * 表示滚动的时候，y表示竖直方向的偏移，x代表水平方向的偏移
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Cached here because onScrollStateChanged has no position to read. A value of -1
                // with nothing laid out can't match, since the item count is at least 1.
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        return sv;
    }

    /**
     * 删除帖子
     *
     * @param ids
     * @param position
     */
    private void deleteShare(String ids, final int position) {
        // Sends the post id as the single form field Ids[0] to delMyIssue.
        FormBody formBody = new FormBody.Builder()
                .add("Ids[0]", ids).build();
        ApiUtils.post(activity, "delMyIssue", formBody, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String msg, String result) {
                handleSuccess(code, msg, result);
            }

            // Shows a confirmation and posts a fixed string event on the default EventBus for
            // other listeners, then removes the row at position from the shared list.
            // notifyDataSetChanged rebinds every row, which also refreshes the positions captured
            // by each row's click listeners.
            protected void handleSuccess(int code, String msg, String result) {
                SVProgressHUD.showInfoWithStatus(activity, activity.getString(R.string.delete_success));
                EventBus.getDefault().post("content://usun.app.y3861.com.share");
                shareList.remove(position);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                // The failure message is shown on the UI thread, and the list is left untouched.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(activity, activity.getString(R.string.delete_error));
                    }
                });
            }
        });
    }

    /**
     * Requests the page that starts at nextRow1 for targetUserId. A failed request shows nothing,
     * moves nextRow back and clears loading so the page can be requested again.
     */
    private void loadShares(final int nextRow1) {
        // For nextRow1 20 and targetUserId u, the request path is
        // getuser_ShareGetList?&SelectUserId=u&nextRow=20.
        String url = "getuser_ShareGetList?&SelectUserId=" + targetUserId + "&nextRow=" + nextRow1;

       ApiUtils.get(activity, url, true, new ApiCallback<DoctorFansInfo>(new TypeToken<ApiResult<DoctorFansInfo>>() {
       }.getType(), true) {
           @Override
           public void onSuccess(int code, String msg, DoctorFansInfo fansInfo) {
               handleSuccess(code, msg, fansInfo);
           }

           public void handleSuccess(int code, String msg, DoctorFansInfo fansInfo) {
               // Reads the page's list on the callback, then hops to the UI thread, because
               // showShares changes the adapter and notifies it.
               final List<DoctorFansInfo.ShareListBean> shares = fansInfo.shareList;
               activity.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       showShares(shares);
                   }
               });
           }

           @Override
           public void onFail(int code, String msg) {
               activity.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // Worked case: a failed request for 40 sets nextRow back to 20, so the next
                       // scroll to the footer asks for 40 again.
                       nextRow = nextRow1 - 20;
                       adapter.loading = false;
                   }
               });
           }
       });
    }

    /**
     * A non-empty page is appended with hasMore true. A null or empty page appends nothing and
     * sets hasMore false, which the footer binding turns into its end-of-list state.
     */
    private void showShares(List<DoctorFansInfo.ShareListBean> shares) {
        adapter.loading = false;
        if (shares != null && shares.size() > 0) {
            GmxLog.logInfo("............" + shares.size());
            adapter.addShares(shares, true);
        } else {
            adapter.addShares(null, false);
        }
    }

    /**
     * Lists the shares followed by exactly one footer row, so it has shares.size() + 1 items and
     * the footer's position equals shares.size().
     */
    public class ShareListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int itemViewType = 0;
        private final int footerViewType = 1;
        private Context context;
        private LayoutInflater inflater;
        /**
         * Whether the last fetch returned rows; the footer binding reads it and resets it.
         */
        private boolean hasMore = true;
        /**
         * True while a page request is in flight, and the fragment's scroll listener won't start
         * another request while it is set. The footer binding can also set or clear it.
         */
        private boolean loading = false;
        private List<DoctorFansInfo.ShareListBean> shares;
        private OnShareItemClickListener itemListener;

        public ShareListAdapter(Context mContext, List<DoctorFansInfo.ShareListBean> datas) {
            this.context = mContext;
            this.shares = datas;
            inflater = LayoutInflater.from(this.context);
        }

        public int getDataCount() {
            return this.shares.size();
        }

        public boolean isLoading() {
            return this.loading;
        }

        /**
         * Replaces the list with a new one rather than emptying it, so afterwards the adapter no
         * longer shares its list with the fragment's shareList.
         */
        public void clear() {
            this.shares = new ArrayList<DoctorFansInfo.ShareListBean>();
        }

        public void addShares(List<DoctorFansInfo.ShareListBean> dataList, boolean hasMore) {
            if (dataList != null) {
                this.shares.addAll(dataList);
            }
            this.hasMore = hasMore;
            notifyDataSetChanged();
        }


        @Override
        public int getItemViewType(int position) {
            // Example: with 3 shares, positions 0 to 2 are items and position 3 is the footer.
            return position == shares.size() ? footerViewType : itemViewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder stays null for any view type other than the two declared ones.
            RecyclerView.ViewHolder holder = null;
            if (viewType == itemViewType) {
                View v = inflater.inflate(R.layout.item_mine_myfriends, parent, false);
                holder = new ShareViewHolder(v);
            } else if (viewType == footerViewType) {
                View root = inflater.inflate(R.layout.sample_common_list_footer, parent, false);
                holder = new FooterViewHolder(root);
            }
            return holder;
        }

        public void setOnItemClickListener(OnShareItemClickListener onItemClickListener) {
            this.itemListener = onItemClickListener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof ShareViewHolder) {
                ShareViewHolder shareHolder = (ShareViewHolder) holder;
                final DoctorFansInfo.ShareListBean shareBean = shares.get(position);
                // The title row is hidden when the title is empty. Title and Summary are converted
                // by EmojiUtils.toSpannable before display.
                if (shareBean.Title != null && !TextUtils.isEmpty(shareBean.Title)) {
                    Spannable titleS = EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), shareBean.Title);
                    shareHolder.titleView.setVisibility(View.VISIBLE);
                    shareHolder.titleView.setText(titleS);
                } else {
                    shareHolder.titleView.setVisibility(View.GONE);
                }
                if (shareBean.Summary != null) {
                    Spannable summaryS = EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), shareBean.Summary);
                    shareHolder.summaryView.setText(summaryS);
                } else {
                    shareHolder.summaryView.setText("");
                }
                ImageLoader.loadImageWithCircle(shareBean.UserIcon, R.mipmap.mine_icon, shareHolder.avatarView,
                        360, 0);
                if (shareBean.NickName != null) {
                    shareHolder.nicknameView.setText(shareBean.NickName);
                } else {
                    shareHolder.nicknameView.setText("");
                }
                // The post image is sized to the full screen width by the screen height divided by
                // 3.5, e.g. 1080 by 548 on a 1080x1920 screen (1920 / 3.5 = 548.57, truncated by
                // the int cast). Only the first entry split from Icon0 is shown, and the image
                // view is hidden when Icon0 is null or empty or splits into nothing.
                int width = SystemUtils.getScreenWidth(ResourceUtils.getAppContext());
                if (shareBean.Icon0 != null && !"".equals(shareBean.Icon0)) {
                    ArrayList<String> imageList = ImageUtils.splitPipeList(shareBean.Icon0);
                    if (imageList.size() != 0) {
                        ImageLoader.loadImageResized(imageList.get(0), R.mipmap.load_error_icon, width,
                                (int) (SystemUtils.getScreenHeight(ResourceUtils.getAppContext()) / 3.5), shareHolder.imageView, true);
                        shareHolder.imageView.setVisibility(View.VISIBLE);
                    } else {
                        shareHolder.imageView.setVisibility(View.GONE);
                    }
                } else {
                    shareHolder.imageView.setVisibility(View.GONE);
                }
                String releaseTime = shareBean.ReleaseTime;
                if (releaseTime != null && !"".equals(releaseTime)) {
                    String formatTime = DateUtils.formatRecentDate(releaseTime);
                    shareHolder.timeView.setText(formatTime);
                } else {
                    shareHolder.timeView.setText("");
                }
                String comment = "";
                // Pads the count to three characters for 0 to 999 so the text width stays steady:
                // 7 becomes "7  ", 42 becomes "42 ", and 150 stays "150".
                if (shareBean.CommentCnt < 10) {
                    comment = shareBean.CommentCnt + "  ";
                } else if (shareBean.CommentCnt < 100) {
                    comment = shareBean.CommentCnt + " ";
                } else {
                    comment = shareBean.CommentCnt + "";
                }
                shareHolder.commentCountView.setText(comment);

                // Delete is offered only when the viewer is the listed user. A null userId never
                // matches, so the button stays hidden without a stored user.
                if (targetUserId.equals(userId)) {
                    shareHolder.deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    shareHolder.deleteLayout.setVisibility(View.GONE);
                }
                // The listener is set on every bind, even when the button is hidden. Confirming in
                // the dialog calls deleteShare with this row's id and bound position.
                shareHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommonDialog(activity, "是否删除该帖子？", "",
                                activity.getString(R.string.save_sure_ding),
                                activity.getString(R.string.cancel)) {
                            @Override
                            protected void onPositiveClick() {
                                deleteShare(shareBean.Id + "", position);
                            }

                            @Override
                            protected void onNegativeClick() {

                            }
                        };
                    }
                });
                // Item listeners are attached only when one is registered. The long-click handler
                // returns false, so the event isn't consumed.
                if (itemListener != null) {
                    shareHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemListener.onItemClick(position);
                        }
                    });
                    shareHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            itemListener.onItemLongClick(position);
                            return false;
                        }
                    });
                }
            } else {
                // The footer text is hidden while fewer than 20 shares are loaded and shown from
                // 20 on. Below 20, hasMore clears loading. With no more data and at least one
                // share, loading is set true, which stops the scroll listener from requesting
                // again, and hasMore is reset to true.
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                TextView footer = footerHolder.footerText;
                if (shares.size() < 20) {
                    footer.setVisibility(View.GONE);
                    if (hasMore) {
                        loading = false;
                        if (shares.size() > 0) {
                            footer.setText("正在加载更多...");
                        }
                    } else {
                        if (shares.size() > 0) {
                            footer.setText("没有更多数据了");
                            loading = true;
                            hasMore = true;
                        }
                    }
                } else {
                    footer.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return shares.size() + 1;
        }

        /**
         * Looks up each row's views once, so binding doesn't search the layout again.
         */
        class ShareViewHolder extends RecyclerView.ViewHolder {
            TextView summaryView;
            TextView nicknameView;
            TextView titleView;
            TextView timeView;
            TextView commentCountView;
            ImageView avatarView;
            ImageView imageView;
            LinearLayout deleteLayout;

            public ShareViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.friends_circle_title);
                summaryView = (TextView) itemView.findViewById(R.id.friends_circle_des);
                nicknameView = (TextView) itemView.findViewById(R.id.friends_user_nickname);
                timeView = (TextView) itemView.findViewById(R.id.friends_circle_time);
                avatarView = (ImageView) itemView.findViewById(R.id.friends_user_icon);
                imageView = (ImageView) itemView.findViewById(R.id.friends_circle_image);
                deleteLayout = (LinearLayout) itemView.findViewById(R.id.friends_circle_delete);
                commentCountView = (TextView) itemView.findViewById(R.id.friends_user_comment_count);

            }
        }

        /**
         * Holds the footer's single text view.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder {
            TextView footerText;

            public FooterViewHolder(View itemView) {
                super(itemView);
                footerText = (TextView) itemView.findViewById(R.id.daole);
            }
        }
    }

    /**
     * Callbacks receive the adapter position captured when the row was last bound.
     */
    public interface OnShareItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
