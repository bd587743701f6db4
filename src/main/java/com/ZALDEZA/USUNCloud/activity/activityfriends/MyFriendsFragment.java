/*
 * Shows a selected user's share entries in a RecyclerView with a footer row, and lets the
 * logged-in user delete entries from their own list. setData must be called before createView: it
 * stores the selected user, the first page of entries and the logged-in user's id. When scrolling
 * stops on the footer, the next 20 rows are requested through loadReplies, and the result reaches
 * ReplyAdapter.addItems through showReplies. deleteReply posts the removal, then drops the row and
 * posts the share event on EventBus. shareList is the same list object the adapter shows unless
 * clearItems replaces it.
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
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的好友界面
 */
public class MyFriendsFragment extends BaseFragment {

    private String postType = "Posted";
    public Activity activity;
    /**
     * Last visible adapter position, refreshed on every onScrolled. It is compared with the footer
     * position to decide when to load more.
     */
    private int lastVisible;
    /**
     * Row offset of the last requested page. It starts at 0 because the first page comes from
     * setData; each load adds 20, and a failed load subtracts 20.
     */
    private int offset;

    /**
     * Both callbacks receive the adapter position of the row that was touched.
     */
    public interface OnReplyClickListener {
        void onItemClick(int pos);

        void onItemLongClick(int pos);
    }

    private DoctorFansInfo.UserInfoBean userInfo;
    private List<DoctorFansInfo.DoctorShareListBean> shareList = new ArrayList<>();
    private ReplyAdapter adapter;
    public RelativeLayout emptyView;
    private String userId;
    /**
     * The user whose entries are shown. Delete buttons appear only when it equals userId, the
     * logged-in user.
     */
    private String selectedUserId;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setData(String userId, DoctorFansInfo info) {
        // The selected user's profile and list are replaced only when info carries them; otherwise
        // the previous values, at first null and an empty list, stay.
        this.selectedUserId = userId;
        if (info != null && info.UserInfo != null) {
            userInfo = info.UserInfo;
        }
        //获取当前登录用户的信息
        UserSelfInfo userInfo2 = UserInfoDao.getFirstUserInfo();
        if (userInfo2 != null) {
            // Turned into a String so it can be compared with selectedUserId in onBindViewHolder.
            this.userId = "" + userInfo2.Id;
        }
        if (info != null && info.shareReplyList != null) {
            shareList = info.shareReplyList;
        }
    }

    @Override
    protected View createView() {
        View view = View.inflate(context, R.layout.pager_mine_myfriends, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyView = (RelativeLayout) view.findViewById(R.id.date_empty_rl);
        activity = getActivity();
        //处理无数据逻辑
        if (shareList.size() != 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // The adapter wraps shareList itself, so shareList.remove in deleteReply changes the
        // adapter's rows too.
        adapter = new ReplyAdapter(activity, shareList);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setReplyListener(new OnReplyClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (shareList.size() != 0 && pos < shareList.size()) {
                    DoctorFansInfo.DoctorShareListBean item = shareList.get(pos);
                    Intent intent = new Intent(ResourceUtils.getAppContext(), FriendsCommentDetailsActivity.class);
                    intent.putExtra("commentId", item.NewsId);
                    //非Activity中启动，需要增加
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ResourceUtils.getAppContext().startActivity(intent);
                    activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }
            }

            @Override
            public void onItemLongClick(int pos) {
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, the footer has not reported the end,
                // and the footer is the last visible row. For example, 20 items make 21 adapter
                // rows, so lastVisible 20 triggers a request with offset 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !adapter.isNoMore()
                        && lastVisible + 1 == adapter.getItemCount()) {
                    // offset moves forward before the request; onFail in loadReplies moves it
                    // back.
                    offset = offset + 20;
                    loadReplies(offset);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisible = layoutManager.findLastVisibleItemPosition();
            }
        });

        return view;
    }

    @Override
    protected void initView() {
    }

    /**我的回复 点击进入详情
     *我的回复
     */
    public class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The footer is one extra row at position items.size(); every other position is an entry.
         */
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_FOOTER = 1;
        /**
         * addItems sets hasMore. When the footer is bound with hasMore false, it sets noMore,
         * which blocks further scroll loads, and puts hasMore back to true.
         */
        private boolean hasMore = true;
        private boolean noMore = false;
        private Context context;
        private List<DoctorFansInfo.DoctorShareListBean> items;
        private OnReplyClickListener listener;
        private LayoutInflater inflater;

        public ReplyAdapter(Context context, List<DoctorFansInfo.DoctorShareListBean> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(this.context);
        }

        public int getDataCount() {
            return items.size();
        }

        public boolean isNoMore() {
            return noMore;
        }

        /**
         * Gives the adapter a new empty list, which separates it from the fragment's shareList.
         */
        public void clearItems() {
            items = new ArrayList<>();
        }

        /**
         * Appends in place to the current list, which is the fragment's shareList unless
         * clearItems has run. A null list only updates hasMore and redraws.
         */
        public void addItems(List<DoctorFansInfo.DoctorShareListBean> items, boolean hasMore) {
            if (items != null) {
                this.items.addAll(items);
            }
            this.hasMore = hasMore;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 items, positions 0 to 2 are entries and position 3 is the footer.
            return position == items.size() ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                View view = inflater.inflate(R.layout.item_mine_myfriends_comment, parent, false);
                return new ReplyViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.sample_common_list_footer, parent, false);
                return new FooterViewHolder(view);
            }
        }

        public void setReplyListener(OnReplyClickListener listener) {
            this.listener = listener;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ReplyViewHolder) {
                ReplyViewHolder rHolder = (ReplyViewHolder) holder;
                final DoctorFansInfo.DoctorShareListBean item = items.get(position);
                if(item.Title != null && !TextUtils.isEmpty(item.Title)){
                    Spannable span = EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), item.Title);
                    rHolder.titleView.setVisibility(View.VISIBLE);
                    rHolder.titleView.setText(span);
                }else{
                    rHolder.titleView.setVisibility(View.GONE);
                }
                if (item.commentDetail != null) {
                    Spannable span2 = EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), item.commentDetail);
                    rHolder.descView.setText(span2);
                } else {
                    rHolder.descView.setText("");
                }
                // The avatar and nickname come from the selected user's profile, so every row
                // shows the same person.
                if (userInfo != null) {
                    ImageLoader.loadImageWithCircle(userInfo.Icon, R.mipmap.mine_icon, rHolder.iconView, 360, 0);
                }
                if (userInfo != null && userInfo.NickName != null)
                    rHolder.nicknameView.setText(userInfo.NickName);
                else
                    rHolder.nicknameView.setText("");
                int screenWidth = SystemUtils.getScreenWidth(ResourceUtils.getAppContext());
                if (item.ImgsDetail != null && !"".equals(item.ImgsDetail)) {
                    // ImgsDetail is split by ImageUtils.splitPipeList, and only the first image is
                    // shown.
                    ArrayList<String> list = ImageUtils.splitPipeList(item.ImgsDetail);
                    if (list.size() != 0) {
                        int screenHeight = (int) (SystemUtils.getScreenHeight(ResourceUtils.getAppContext()) / 3.5);
                        ImageLoader.loadImageResized(list.get(0), R.mipmap.load_error_icon, screenWidth, screenHeight, rHolder.imageView, true);
                        rHolder.imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    rHolder.imageView.setVisibility(View.GONE);
                }
                String strDate = item.CreateTime;
                if (strDate != null && !"".equals(strDate)) {
                    String recentdate = DateUtils.formatRecentDate(strDate);
                    rHolder.timeView.setText(recentdate);
                } else {
                    rHolder.timeView.setText("");
                }
                // Only the logged-in user sees delete buttons, and only on their own list.
                if (selectedUserId.equals(userId)) {
                    rHolder.deleteView.setVisibility(View.VISIBLE);
                } else {
                    rHolder.deleteView.setVisibility(View.GONE);
                }
                rHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirmation dialog overrides the two buttons. Only the positive
                        // button calls deleteReply; the negative one does nothing.
                        new CommonDialog(activity, "是否删除该帖子？", "", activity.getString(R.string.save_sure_ding), activity.getString(R.string.cancel)) {
                            @Override
                            protected void onPositiveClick() {
                                // Uses the position captured when this row was bound. deleteReply
                                // removes that index from shareList once the server confirms.
                                deleteReply("" + item.Id, "" + item.NewsId, position);
                            }

                            @Override
                            protected void onNegativeClick() {
                            }
                        };
                    }
                });

                // Click handlers are attached only if setReplyListener has been called. createView
                // calls it right after building the adapter.
                if (listener != null) {
                    rHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onItemClick(position);
                        }
                    });
                    rHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            listener.onItemLongClick(position);
                            // Returning false leaves the long click unconsumed.
                            return false;
                        }
                    });
                }
            } else {
                TextView footerText = ((FooterViewHolder) holder).footerText;
                // The footer is hidden while fewer than 20 entries are held, since a short first
                // page means there is nothing more to load.
                if (items.size() < 20) {
                    footerText.setVisibility(View.GONE);
                } else {
                    footerText.setVisibility(View.VISIBLE);
                    if (hasMore) {
                        noMore = false;
                        footerText.setText("正在加载更多...");
                    } else {
                        // The end is reached. noMore stops the scroll listener from requesting
                        // again, and hasMore is put back to true.
                        footerText.setText("没有更多数据了");
                        noMore = true;
                        hasMore = true;
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // One more than the entry count, for the footer row.
            return items.size() + 1;
        }

        class ReplyViewHolder extends RecyclerView.ViewHolder {
            TextView titleView, descView, nicknameView, timeView;
            ImageView iconView, imageView;
            LinearLayout deleteView;

            public ReplyViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.friends_circle_title);
                descView = (TextView) view.findViewById(R.id.friends_circle_des);
                nicknameView = (TextView) view.findViewById(R.id.friends_user_nickname);
                timeView = (TextView) view.findViewById(R.id.friends_circle_time);
                iconView = (ImageView) view.findViewById(R.id.friends_user_icon);
                imageView = (ImageView) view.findViewById(R.id.friends_circle_image);
                deleteView = (LinearLayout) view.findViewById(R.id.friends_circle_delete);
            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {
            TextView footerText;

            public FooterViewHolder(View view) {
                super(view);
                footerText = (TextView) view.findViewById(R.id.daole);
            }
        }
    }

    /**
     * 删除分享的帖子
     */
    private void deleteReply(final String issueId, final String newsId, final int position) {
        // Sends the entry's Id as issueId and its NewsId as NewsId.
        FormBody body = new FormBody.Builder().add("issueId", issueId).add("NewsId", newsId).build();
        ApiUtils.post(activity, "delMyIssueReply", body, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int statusCode, String errMsg, String data) {
                onDeleteSuccess(statusCode, errMsg, data);
            }

            // Shows a success message and posts the share event, which makes any subscribed
            // FriendsListFragment reload through onRefresh. It then removes the row at the
            // position captured at bind time.
            protected void onDeleteSuccess(int statusCode, String errMsg, String data) {
                SVProgressHUD.showSuccessWithStatus(activity, activity.getString(R.string.delete_success));
                EventBus.getDefault().post("content://usun.app.y3861.com.share");
                shareList.remove(position);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFail(int statusCode, String errMsg) {
                // The error message is shown on the UI thread. The list and adapter are left as
                // they were.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(activity, activity.getString(R.string.delete_error));
                    }
                });
            }
        });
    }

    private void loadReplies(final int offset) {
        // Asks for the selected user's entries starting at the given row offset.
        String url = "getuser_ShareReplyGetList?&SelectUserId=" + selectedUserId + "&nextRow=" + offset;
        ApiUtils.get(activity, url, true, new ApiCallback<DoctorFansInfo>(new TypeToken<ApiResult<DoctorFansInfo>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(int statusCode, String errMsg, DoctorFansInfo data) {
                onRepliesLoaded(statusCode, errMsg, data);
            }

            public void onRepliesLoaded(int statusCode, String errMsg, DoctorFansInfo data) {
                // Page results are read from shareReplyGetList, a different field from the
                // shareReplyList that setData uses.
                final List<DoctorFansInfo.DoctorShareListBean> list = data.shareReplyGetList;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showReplies(list);
                    }
                });
            }

            @Override
            public void onFail(int statusCode, String errMsg) {
                // Steps offset back by one page, so the next scroll to the footer asks for the
                // same rows again.
                MyFriendsFragment.this.offset = offset - 20;
            }
        });
    }

    /**
     * A non-empty page is appended with hasMore true. A null or empty page appends nothing and
     * passes hasMore false, so the footer shows the end message and sets noMore.
     */
    private void showReplies(List<DoctorFansInfo.DoctorShareListBean> list) {
        if ((list != null) && (list.size() > 0)) {
            GmxLog.logInfo("............" + list.size());
            adapter.addItems(list, true);
        } else {
            adapter.addItems(null, false);
        }
    }
}
