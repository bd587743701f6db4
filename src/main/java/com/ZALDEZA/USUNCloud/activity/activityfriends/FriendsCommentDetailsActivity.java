/*
 * Shows one shared post and its comments in a pull-to-refresh list: row 0 is the post header and
 * each later row is one comment. initViews registers for events and reads the current user id.
 * initData reads the post id from the intent and calls loadDetail, which replaces the comment list
 * and builds a fresh PatientAdapter over it. Refresh and load-more page through comments twenty at
 * a time through loadComments and showComments, which edit the same list the adapter holds. The
 * post owner can delete the post and any user can delete their own replies, both keyed by issueId.
 * Sharing needs the detail set by loadDetail.
 */
package com.ZALDEZA.USUNCloud.activity.activityfriends;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineMyFriendsActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter2;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.FriendsDetailsInfo;
import com.ZALDEZA.USUNCloud.bean.UmengIcon;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.emoji.EmojiUtils;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ImageZoomHelper;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.ServerUrls;
import com.ZALDEZA.USUNCloud.utils.SharePointUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.ShareDialog;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.ZALDEZA.USUNCloud.view.HomeListView;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsCommentDetailsActivity extends BaseActivity implements View.OnClickListener,
        XListView.XListViewListener {
    @Bind(R.id.xListView)
    XListView xListView;
    @Bind(R.id.friends_comment_delete_image)
    LinearLayout friends_comment_delete_image;
    /**
     * -1 before any paging, loadModeRefresh after a pull-to-refresh, loadModeMore after load-more;
     * showComments appends only in loadModeMore and replaces the list otherwise.
     */
    private int loadMode;
    public final int loadModeMore = 2;
    public final int loadModeRefresh = 1;
    /**
     * Row offset sent to the server as nextRow; it grows by 20 with each load-more and returns to
     * 0 on refresh. pageIndex counts the pages added beyond the first.
     */
    private int nextRow;
    private int issueId;
    /**
     * After loadDetail this is the same list object the adapter was built with, so edits here
     * change what the list shows once the adapter is notified.
     */
    private List<FriendsDetailsInfo.CommentsBean> comments = new ArrayList<>();
    private int pageIndex;
    private PatientAdapter commentAdapter;
    private FriendsDetailsInfo.DetailBean detail;
    private String currentUserId;
    /**
     * Set only while the header row is bound with images, so until then shareDetail falls back to
     * the app logo as the thumbnail.
     */
    private String firstImageUrl;
    /**
     * Only a successful share does anything: it awards points with type 5, the same value
     * shareDetail stores as share_point_type.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            SharePointUtils.shareAndAddPoints(FriendsCommentDetailsActivity.this, 5);
        }

        /**
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        /**
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_comment_tt;
    }

    /**
     * EventBus delivers every posted String to this method on the main thread. Only the share
     * event reloads: it empties the list the current adapter shows, then fetches the post and its
     * first page again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComments(String type) {
        if ("content://usun.app.y3861.com.share".equals(type)) {
            comments.clear();
            loadDetail(issueId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Hides any progress HUD before leaving so it does not outlive the page.
        SVProgressHUD.dismiss(this);
        exitPage();
    }

    @OnClick(R.id.back)
    public void onClick() {
        exitPage();
    }

    /**
     * With the go_home extra true (it defaults to false), the activity stack returns to the main
     * screen and then finishes every activity it holds. Otherwise the page plays the backward
     * transition and finishes.
     */
    private void exitPage() {
        boolean go_home = getIntent().getBooleanExtra("go_home", false);
        if (go_home) {
            ActivityStack stack = ActivityStack.getInstance();
            stack.returnToMain(ResourceUtils.getAppContext());
            stack.finishAll();
        } else {
            overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
            finish();
        }
    }

    @Override
    protected void initViews() {
        EventBusUtil.register(this);
        // With no stored user, currentUserId stays null. Then neither the post delete button nor
        // any reply delete button is shown.
        UserSelfInfo userSelfInfo = UserInfoDao.getFirstUserInfo();
        if (userSelfInfo != null) {
            currentUserId = "" + userSelfInfo.Id;
        }
        // Load-more stays off until loadDetail receives a full page of 20 comments.
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);
        xListView.setPullRefreshEnable(true);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initData() {
        // -1 matches neither loadModeRefresh nor loadModeMore, so any showComments before a pull
        // replaces the list.
        loadMode = -1;
        nextRow = 0;
        pageIndex = 0;
        SVProgressHUD.showWithStatus(this, getResources().getString(R.string.loading_nuli));
        try {
            // A missing extra gives -1, and loadDetail still requests that id.
            issueId = getIntent().getIntExtra("commentId", -1);
            loadDetail(issueId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        xListView.setOnScrollListener(new XListView.XListViewScrollListener() {

            @Override
            public void onXScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Runs on every scroll callback and saves the first visible position and its pixel top
            // under two keys that differ only by a trailing underscore. Both keys end with
            // issueId, so each post keeps its own spot. If the list has no child yet, the offset
            // saved is 0.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 记录当前位置，下次进入时恢复
                View child = xListView.getChildAt(0);
                int top = 0;
                if (child != null) {
                    top = child.getTop();
                }
                SharedPrefUtils.putInt2(FriendsCommentDetailsActivity.this, "friends_viewpager_current_position_item" + issueId, firstVisibleItem);
                SharedPrefUtils.putInt2(FriendsCommentDetailsActivity.this, "friends_viewpager_current_position_item_" + issueId, top);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share SDK so it can report results from the platform apps
        // it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing without a post URL. With a first image, the share SDK loads the thumbnail from
     * its URL.
     */
    private void shareDetail() {
        if (detail == null || detail.Url == null) {
            return;
        }
        UMWeb web = new UMWeb(detail.Url);
        UMImage thumb = null;
        // firstImageUrl is a relative path here; ServerUrls.buildImageUrl turns it into the full
        // URL the SDK loads.
        if (firstImageUrl != null && !TextUtils.isEmpty(firstImageUrl)) {
            thumb = new UMImage(ResourceUtils.getAppContext(), ServerUrls.buildImageUrl(firstImageUrl));
        } else {
            thumb = new UMImage(this, R.mipmap.share_logo);
        }
        //标题
        if (detail.Title == null || TextUtils.isEmpty(detail.Title)) {
            // The defaults are written back into detail, so the header also shows them the next
            // time it is bound.
            detail.Title = "示例应用";
        }
        //摘要
        if (detail.Summary == null || TextUtils.isEmpty(detail.Summary)) {
            detail.Summary = "...";
        }
        // The text part of the share joins title and summary through appendSuffix, while the web
        // card gets them separately below.
        String unionText = ResourceUtils.appendSuffix(detail.Title, detail.Summary);
        web.setTitle(detail.Title);//标题
        if (thumb != null) {
            web.setThumb(thumb);  //缩略图
        }
        web.setDescription(detail.Summary);//描述、摘要
        final ShareAction action = new ShareAction(this).withText(unionText).
                withMedia(web).setCallback(shareListener);
        // Stored before the dialog opens, so the value is in place before a share can succeed.
        SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "share_point_type", 5);
        ArrayList<UmengIcon> umengIcons = new ArrayList<>();
        int drawable = R.mipmap.umeng_home;
        String description = "返回首页";
        String name = "go_home";
        // Adds a go-home entry to the dialog alongside the share platforms;
        // SHARE_MEDIA.convertToEmun maps the name to the media value the dialog entry carries.
        UmengIcon umengIcon = new UmengIcon(drawable, description, SHARE_MEDIA.convertToEmun(name));
        umengIcons.add(umengIcon);
        new ShareDialog(this, umengIcons, action).show();
    }

    @Override
    @OnClick({R.id.share, R.id.friends_comment_delete_image, R.id.friends_comment_comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                shareDetail();
                break;
            case R.id.friends_comment_delete_image:
                // Only confirming calls deleteIssue; the negative button does nothing.
                new CommonDialog(this, "是否删除该帖子？", "", getString(R.string.save_sure_ding), getString(R.string.cancel)) {
                    @Override
                    protected void onPositiveClick() {
                        deleteIssue();
                    }

                    @Override
                    protected void onNegativeClick() {

                    }
                };
                break;
            case R.id.friends_comment_comment:
                // The login flag comes from shared preferences. Logged-out users go to the login
                // screen. Logged-in users open FriendsShareActivity with this post's id under
                // "id". The forward transition plays in both cases.
                boolean is_login = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
                Intent intent;
                if (!is_login) {
                    startActivity(new Intent(this, MineLoginActivity.class));
                } else {
                    intent = new Intent(ResourceUtils.getAppContext(), FriendsShareActivity.class);
                    intent.putExtra("id", issueId);
                    startActivity(intent);
                }
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
        }
    }

    private void deleteIssue() {
        // The post id is sent as element 0 of the Ids form array, so the request deletes exactly
        // one post.
        ApiUtils.post(this, "delMyIssue", new okhttp3.FormBody.Builder()
                        .add("Ids[0]", "" + issueId)
                        .build(), true,
                new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
                    @Override
                    protected void onSuccess(int code, String msg, String data) {
                        SVProgressHUD.showInfoWithStatus(FriendsCommentDetailsActivity.this, getString(R.string.delete_success));
                        // Posts two events. The second is the share event that setComments
                        // handles, so every subscribed page reloads, including this one until
                        // onDestroy unregisters it.
                        EventBus.getDefault().post("content://usun.app.y3861.com.delete_share_url");
                        EventBus.getDefault().post("content://usun.app.y3861.com.share");
                        // Blocks the calling thread for 300 ms before finishing.
                        SystemClock.sleep(300);
                        finish();
                        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                    }

                    @Override
                    protected void onFail(int code, String errorMsg) {
                        // The failure message is shown on the UI thread because the callback may
                        // arrive on another one.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.showInfoWithStatus(FriendsCommentDetailsActivity.this, getString(R.string.delete_error));
                            }
                        });
                    }
                });
    }

    /**
     * Fetches the post detail and its first page of comments in one request, then rebuilds the
     * list adapter from scratch.
     */
    private void loadDetail(final int formId) {
        GmxLog.logInfo("id........." + formId);
        ApiUtils.get(this, "getIssueDetail?cls=share&id=" + formId,
                true, new ApiCallback<FriendsDetailsInfo>
                        (new TypeToken<ApiResult<FriendsDetailsInfo>>() {
                        }.getType(), true) {
                    @Override
                    public void onSuccess(int code, String msg, FriendsDetailsInfo data) {
                        // Detail may be null. The header then stays unfilled and sharing does
                        // nothing.
                        detail = data.Detail;

                        // Hides the delete button unless the post owner id equals the current user
                        // id. A null currentUserId never equals, so the button hides. No shown
                        // code makes it visible again.
                        if (detail == null || !detail.OwnerId.equals(currentUserId)) {
                            friends_comment_delete_image.setVisibility(View.GONE);
                        }
                        // Replaces the list reference rather than filling the old list. The
                        // adapter built below receives this new list, so showComments and
                        // deleteReply then edit what it displays.
                        comments = data.Comments;
                        runOnUiThread(new Runnable() {
                            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void run() {
                                // CommentCnt is fresh here, so earlier deletions are already in it.
                                deletedCount = 0;
                                commentAdapter = new PatientAdapter(comments);
                                xListView.setAdapter(commentAdapter);

                                // 恢复上次的位置
                                int friends_viewpager_current_position_item = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "friends_viewpager_current_position_item" + issueId);
                                int friends_viewpager_current_position_item_ = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "friends_viewpager_current_position_item_" + issueId);
                                xListView.setSelectionFromTop(friends_viewpager_current_position_item, friends_viewpager_current_position_item_);

                                commentAdapter.notifyDataSetChanged();
                                if (SVProgressHUD.isShowing(FriendsCommentDetailsActivity.this)) {
                                    SVProgressHUD.dismiss(FriendsCommentDetailsActivity.this);
                                }
                            }
                        });
                        // 20 is the page size: a full first page means more may exist, so
                        // load-more is turned on. A shorter page leaves it off.
                        if (comments.size() >= 20) {
                            xListView.setPullLoadEnable(true);
                        }

                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        // On failure the HUD is closed and the list keeps whatever it showed.
                        if (SVProgressHUD.isShowing(FriendsCommentDetailsActivity.this)) {
                            SVProgressHUD.dismiss(FriendsCommentDetailsActivity.this);
                        }
                    }
                });
    }

    /**
     * Reloads comments only, from row 0; the header detail and its CommentCnt are not fetched
     * again.
     */
    @Override
    public void onRefresh() {
        loadMode = loadModeRefresh;
        pageIndex = 0;
        nextRow = 0;
        loadComments(nextRow);
    }

    @Override
    public void onLoadMore() {
        loadMode = loadModeMore;
        // Stops when the list holds less than the next full page. Example: pageIndex 0 with 20
        // comments gives 20 > 20, false, so row 20 is requested. With 35 comments afterwards,
        // pageIndex 1 gives 40 > 35, so it stops.
        if ((pageIndex + 1) * 20 > comments.size()) {
            xListView.stopLoadMore(true);
        } else {
            pageIndex += 1;
            nextRow += 20;
            loadComments(nextRow);
        }
    }

    /**
     * Requests the comment page starting at nextRow for this post. Success hands the list to
     * showComments on the UI thread. Failure ends the load-more spinner and shows the server
     * message if there is one.
     */
    private void loadComments(int nextRow) {
        ApiUtils.get(this, "getIssueComment?cls=share&nextRow=" + nextRow + "&issueId=" + issueId,
                true, new ApiCallback<FriendsDetailsInfo>
                        (new TypeToken<ApiResult<FriendsDetailsInfo>>() {
                        }.getType(), true) {
                    @Override
                    public void onSuccess(int code, String msg, FriendsDetailsInfo data) {
                        final List<FriendsDetailsInfo.CommentsBean> comments1 = data.Comments;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showComments(comments1);
                            }
                        });
                    }

                    @Override
                    public void onFail(int code, final String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                xListView.stopLoadMore(false);
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    SVProgressHUD.showInfoWithStatus(FriendsCommentDetailsActivity.this, errorMsg);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Replacing works by clearing the list in place, because the adapter shares this list object;
     * reassigning the field would leave the adapter showing the old data.
     */
    private void showComments(List<FriendsDetailsInfo.CommentsBean> list) {
        if (loadMode != loadModeMore) {
            comments.clear();
        }
        comments.addAll(list);
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
        xListView.stopLoadMore(false);
    }

    /**
     * The form sends the comment id as "issueId" and the post id as "newsId". On success the reply
     * at position is removed, deletedCount rises by one so the header count drops, and the
     * selfinfo event is posted.
     */
    private void deleteReply(String id, final int position, int issueId) {
        ApiUtils.post(FriendsCommentDetailsActivity.this, "delMyIssueReply",
                new okhttp3.FormBody.Builder()
                        .add("issueId", id)
                        .add("newsId", "" + issueId)
                        .build(), true, new ApiCallback<String>(
                        new TypeToken<ApiResult<String>>() {
                        }.getType(), true) {

                    @Override
                    protected void onSuccess(int code, String msg, String data) {
                        // 删除评论 同步显示评论个数
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.showInfoWithStatus(FriendsCommentDetailsActivity.this,
                                        getString(R.string.delete_success));
                                EventBusUtil.post("content://usun.app.y3861.com.selfinfo");
                                deletedCount++;
                                // position is the comment index captured when the row was bound
                                // (row position minus the header).
                                comments.remove(position);
                                if (commentAdapter != null) {
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    @Override
                    protected void onFail(int code, String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.showInfoWithStatus(FriendsCommentDetailsActivity.this,
                                        getString(R.string.delete_error));
                            }
                        });

                    }
                });
    }

    /**
     * Sets the list's height to the sum of every row's natural height plus the dividers between
     * rows, so all rows appear at once. Example: 3 rows of 200 px with a 2 px divider give 600 + 2
     * × 2 = 604.
     */
    public void setListViewHeight(ListView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, gridView);
                // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural size.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            // 再加上分隔线高度*(列表总行数-1)
            params.height = totalHeight
                    + (gridView.getDividerHeight() * (adapter.getCount() - 1));
            gridView.setLayoutParams(params);
        }
    }

    /**
     * Starts from 10 px and adds each item's height as if the items formed one column. The layout
     * params are cast to LinearLayout's type, so the grid must sit in a LinearLayout.
     */
    public void setGridViewHeight(GridView gridView, Adapter gridViewAdapter) {
        int totalHeight = 10;
        int count = gridViewAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View gridItem = gridViewAdapter.getView(i, null, gridView);
            gridItem.measure(0, 0);
            totalHeight += gridItem.getMeasuredHeight();
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Header images: each is drawn at full screen width, with a height taken from the image's own
     * size when known.
     */
    private static class GridImageAdapter extends BaseListAdapter2<String> {
        private List<String> images;

        protected GridImageAdapter(List<String> list) {
            super(list);
            images = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageHolder holder;
            if (convertView == null) {
                holder = new ImageHolder();
                convertView = View.inflate(ResourceUtils.getAppContext(), R.layout.item_friends_detail_gridview, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.item_friends_detail_gridview);
                convertView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }
            int width = SystemUtils.getScreenWidth(ResourceUtils.getAppContext());
            int height;
            // Each getView reads the image URL at this position from the list given to the
            // constructor.
            String url = images.get(position);
            /**
             * 获取图片大小
             */
            ArrayList<Integer> imageSize = ImageUtils.parseImageSize(url);
            if(imageSize != null && imageSize.size() == 2){
                // Keeps the aspect ratio with element 0 as width and element 1 as height. Example:
                // a 1080 px screen and a size of [800, 600] give 1080 × 600 / 800 = 810 px.
                height = width*imageSize.get(1)/imageSize.get(0);
                ImageLoader.loadImageResized(url, R.mipmap.load_error_icon
                        , width, height, holder.imageView, false);
            }else {
                // Without a parsed size the height falls back to a third of the screen height.
                height = SystemUtils.getScreenHeight(ResourceUtils.getAppContext()) / 3;
                ImageLoader.loadImageResized(url, R.mipmap.load_error_icon
                        , width, height, holder.imageView, true);
            }
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            // The cast requires the item layout's ImageView to sit in a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.height = height;
            holder.imageView.setLayoutParams(params);
            return convertView;
        }
    }

    /**
     * Row holder shared by both image adapters; each caches the one ImageView found in its item
     * layout.
     */
    private static class ImageHolder {
        ImageView imageView;
    }

    /**
     * Deletions made since the detail was last loaded; subtracted from CommentCnt in the header.
     */
    private int deletedCount = 0;

    /**
     * Row 0 is always the post header built from detail; rows 1..n show comments[0..n-1]. The two
     * row kinds use separate view types so recycled views keep the right holder.
     */
    public class PatientAdapter extends BaseListAdapter2<FriendsDetailsInfo.CommentsBean> {
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_COMMENT = 1;
        private List<FriendsDetailsInfo.CommentsBean> comments;

        protected PatientAdapter(List<FriendsDetailsInfo.CommentsBean> list) {
            super(list);
            comments = list;
        }

        @Override
        public int getCount() {
            // One extra row for the header, so an empty comment list still yields one row.
            return comments.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_TITLE : getCommentViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            // Adds one type to whatever the base adapter reports, for the header row.
            return super.getViewTypeCount() + 1;
        }


        /**
         * Every non-header row is currently a comment row.
         */
        private int getCommentViewType(int position) {
            return TYPE_COMMENT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            ViewHolderTtile vh_tt;
            switch (getItemViewType(position)) {
                case TYPE_TITLE:
                    if (convertView == null) {
                        convertView = View.inflate(ResourceUtils.getAppContext(), R.layout.friends_detail_title_layout, null);
                        vh_tt = new ViewHolderTtile(convertView);
                        convertView.setTag(vh_tt);
                    } else {
                        vh_tt = (ViewHolderTtile) convertView.getTag();
                    }
                    // When detail is still null the header is inflated but left unfilled.
                    if (detail != null) {

                        // The empty-state panel follows the server's CommentCnt.
                        if (detail.CommentCnt == 0) {
                            vh_tt.friends_empty.setVisibility(View.VISIBLE);
                        } else {
                            vh_tt.friends_empty.setVisibility(View.GONE);
                        }

                        bindUserClick(vh_tt.friends_details_rl, detail.OwnerId);
                        // Shows the server count minus local deletions: CommentCnt 5 with two
                        // replies deleted shows "(3)".
                        vh_tt.friends_details_count.setText("(" + (detail.CommentCnt - deletedCount) + ")");//评论个数
                        if (detail.Title != null && !TextUtils.isEmpty(detail.Title)) {
                            Spannable span1 = EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), detail.Title);
                            vh_tt.friends_detail_title.setText(span1);
                            vh_tt.friends_detail_title.setVisibility(View.VISIBLE);
                        } else {
                            vh_tt.friends_detail_title.setVisibility(View.GONE);
                        }
                        bindText(detail.Detail, vh_tt.friends_details_des);//正文
                        bindText(detail.NickName, vh_tt.doctorNameText);//NickName
                        bindUserInfo(detail.ReleaseTime, vh_tt.friends__details_user_time, detail.UserIcon, vh_tt.doctorUserIcon);
                        if (detail.Imgs != null && !TextUtils.isEmpty(detail.Imgs)) {
                            // Images come as one string that ImageUtils.splitPipeList turns into a
                            // list of URLs.
                            ArrayList<String> imgList = ImageUtils.splitPipeList(detail.Imgs);

                            if (imgList.size() != 0) {
                                // Remembered for shareDetail's thumbnail.
                                firstImageUrl = imgList.get(0);
                                GridImageAdapter imageAdapter = new GridImageAdapter(imgList);
                                vh_tt.friends_detail_gridview.setAdapter(imageAdapter);
                                // The image list is nested inside a list row, so its height is
                                // fixed here to show every image.
                                setListViewHeight(vh_tt.friends_detail_gridview);
                                vh_tt.friends_detail_gridview.setVisibility(View.VISIBLE);
                            }
                            bindImageClick(vh_tt.friends_detail_gridview, imgList);
                        } else {
                            vh_tt.friends_detail_gridview.setVisibility(View.GONE);
                        }
                    }
                    break;
                case TYPE_COMMENT:
                    if (convertView == null) {
                        convertView = View.inflate(ResourceUtils.getAppContext(), R.layout.item_friends_comment_detail, null);
                        vh = new ViewHolder(convertView);
                        convertView.setTag(vh);
                    } else {
                        vh = (ViewHolder) convertView.getTag();
                    }
                    // Shifts past the header: row 1 shows comments[0].
                    final int index = position - 1;
                    final FriendsDetailsInfo.CommentsBean comment = comments.get(index);
                    // The separator line is hidden under the last comment only.
                    if (index == comments.size() - 1) {
                        vh.view_line.setVisibility(View.INVISIBLE);
                    } else {
                        vh.view_line.setVisibility(View.VISIBLE);
                    }
                    bindUserInfo(comment.CreateTime, vh.friends__details_user_time, comment.UserIcon, vh.friends_details_user_icon);
                    bindUserClick(vh.friends_details_user_icon, comment.OwnerId + "");
                    bindText(comment.Detail, vh.friends_details_des);//正文
                    bindText(comment.NickName, vh.friends_details_user_nickname);//NickName
                    //评论的删除
                    if (currentUserId != null && currentUserId.equals(comment.OwnerId + "")) {
                        vh.friends_details_delete.setVisibility(View.VISIBLE);
                    } else {
                        vh.friends_details_delete.setVisibility(View.GONE);
                    }
                    // The listener is reset on every bind, so a recycled row captures this row's
                    // comment and index, not a stale one.
                    vh.friends_details_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CommonDialog(FriendsCommentDetailsActivity.this, "是否删除该回复？", "", getString(R.string.save_sure_ding), getString(R.string.cancel)) {
                                @Override
                                protected void onPositiveClick() {
                                    // The reply is deleted only once detail has loaded, since its
                                    // Id is sent as the post id.
                                    if (detail != null) {
                                        deleteReply(comment.Id + "", index, detail.Id);
                                    }
                                }

                                @Override
                                protected void onNegativeClick() {

                                }
                            };

                        }
                    });
                    if (comment.Imgs != null && !TextUtils.isEmpty(comment.Imgs)) {
                        vh.friends_detail_gridview.setVisibility(View.VISIBLE);
                        ArrayList<String> imgList = ImageUtils.splitPipeList(comment.Imgs);
                        // Comment images load at their natural size through ListImageAdapter; only
                        // a non-empty list replaces the grid's adapter.
                        ListImageAdapter imageGridAdapter = new ListImageAdapter(imgList);
                        if (imgList.size() != 0) {
                            vh.friends_detail_gridview.setAdapter(imageGridAdapter);
                        }
                        bindImageClick(vh.friends_detail_gridview, imgList);
                    } else {
                        vh.friends_detail_gridview.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            return convertView;
        }

        /**
         * A tap opens the zoom viewer over the whole list, starting at the tapped image.
         */
        private void bindImageClick(AbsListView vh, final ArrayList<String> imgList) {
            vh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageZoomHelper.openImageList(imgList, position);
                }
            });
        }

        /**
         * The time is set only for a non-empty value. The avatar loads as a circle with a default
         * icon, and only when the URL is non-null.
         */
        private void bindUserInfo(String CreateTime, TextView timeTextView, String userIcon, ImageView nw_icon) {
            if (CreateTime != null && !"".equals(CreateTime)) {
                timeTextView.setText(DateUtils.formatRecentDate(CreateTime));
            }
            if (userIcon != null) {
                ImageLoader.loadImageWithCircle(userIcon, R.mipmap.friends_usser_icon, nw_icon, 360, 0);
            }
        }

        /**
         * Emoji codes in the text become spans; null clears the view so a recycled row does not
         * keep old text.
         */
        private void bindText(String detailInfo, TextView textView) {
            if (detailInfo != null) {
                Spannable span = EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), detailInfo);
                textView.setText(span);
            } else {
                textView.setText("");
            }
        }


        /**
         * A tap opens the user's friend page with the id under "user_Id" when logged in, and the
         * login screen otherwise.
         */
        private void bindUserClick(View view, final String userId) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean is_login = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
                    Intent intent;
                    if (is_login) {
                        intent = new Intent(ResourceUtils.getAppContext(), MineMyFriendsActivity.class);
                        intent.putExtra("user_Id", userId);
                        startActivity(intent);
                    } else {
                        intent = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                        startActivity(intent);
                    }
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }
            });
        }

        /**
         * Holder for one comment row; ButterKnife.bind in the constructor fills the fields from
         * the row's layout.
         */
        class ViewHolder {
            @Bind(R.id.friends_details_user_icon)
            ImageView friends_details_user_icon;
            @Bind(R.id.friends_details_user_nickname)
            TextView friends_details_user_nickname;
            @Bind(R.id.friends_details_des)
            TextView friends_details_des;
            @Bind(R.id.friends__details_user_time)
            TextView friends__details_user_time;
            @Bind(R.id.friends_detail_gridview)
            HomeGridView friends_detail_gridview;
            @Bind(R.id.friends_details_delete)
            LinearLayout friends_details_delete;
            @Bind(R.id.view_line)
            View view_line;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holder for the header row; its image list is a HomeListView, unlike the comment row's
         * HomeGridView.
         */
        class ViewHolderTtile {
            @Bind(R.id.friends_details_user_icon)
            ImageView doctorUserIcon;
            @Bind(R.id.friends_details_user_nickname)
            TextView doctorNameText;
            @Bind(R.id.friends_details_count)
            TextView friends_details_count;
            @Bind(R.id.friends_detail_title)
            TextView friends_detail_title;
            @Bind(R.id.friends_details_des)
            TextView friends_details_des;
            @Bind(R.id.friends__details_user_time)
            TextView friends__details_user_time;
            @Bind(R.id.friends_detail_gridview)
            HomeListView friends_detail_gridview;
            @Bind(R.id.friends_empty)
            RelativeLayout friends_empty;
            @Bind(R.id.friends_details_rl)
            LinearLayout friends_details_rl;

            ViewHolderTtile(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Loads each comment image into its cell with a fallback icon and no resizing.
     */
    private static class ListImageAdapter extends BaseListAdapter2<String> {
        private List<String> images = null;

        protected ListImageAdapter(List<String> list) {
            super(list);
            this.images = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageHolder holder;
            if (convertView == null) {
                holder = new ImageHolder();
                convertView = View.inflate(ResourceUtils.getAppContext(), R.layout.item_grid_image, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.item_friends_detail_gridview);
                convertView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }
            ImageLoader.loadImage(images.get(position), R.mipmap.load_error_icon, holder.imageView);
            return convertView;
        }
    }
}
