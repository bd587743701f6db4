/*
 * Lists the users a given user follows, or that user's fans, chosen by the Share_Type extra (1 or
 * absent means follows) for the user_Id in the intent. Pages of 20 come from
 * getuser_ConcernGetList into concernList, which FansAdapter renders. loadMode, pageIndex and
 * nextRow decide whether a response replaces or extends that list. Each row's button follows a
 * user, or unfollows after confirmation, through addUser_Concern and then reloads from the first
 * page. Tapping a row opens MineMyFriendsActivity for that user.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DoctorFansInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.utils.ActionSheetMenu;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的关注，我的粉丝
 */
public class FansAndLoveActicity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * FansAndLoveActicity$$ViewBinder assigns these fields directly from the same package, so they
     * cannot be made private.
     */
    @Bind(R.id.techan_xListView)
    XListView xListView;
    @Bind(R.id.date_empty_rl)
    RelativeLayout date_empty_rl;
    @Bind(R.id.title)
    TextView title;

    private final int loadMoreMode = 2;
    private int nextRow;  // 列表当前页条数，用于加载更多
    private int loadMode;// 加载模式，0正常加载，1下拉刷新，2加载更多
    /**
     * pageIndex counts loaded pages; nextRow stays at pageIndex × 20 and is the offset sent on
     * load-more.
     */
    public int pageIndex;// 页数
    public final int refreshMode = 1;
    /**
     * Shared by the adapter and the item click listener; showFans replaces it on refresh and
     * extends it on load-more.
     */
    public List<DoctorFansInfo.ConcernListBean> concernList = new ArrayList<>();
    private BaseListAdapter adapter;
    /**
     * userId is the stored local user (null if none); targetUserId is the user whose list is
     * shown.
     */
    private String userId, targetUserId;
    private int shareType;//  分享数据的标示

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans_and_love;
    }

    @Override
    protected void initViews() {
        // Load-more stays off until showFans holds at least 20 entries.
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new FanItemClickListener());
        adapter = new FansAdapter(this, concernList, R.layout.item_center_my_fans);
        xListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Comparing the local user with the target picks the "my" or "Ta" title. With no stored
        // user, userId stays null and the "Ta" titles are used.
        UserSelfInfo info = UserInfoDao.getFirstUserInfo();
        if (info != null) {
            userId = info.Id + "";
        }
        targetUserId = getIntent().getStringExtra("user_Id");
        shareType = getIntent().getIntExtra("Share_Type", 1);
        if (userId != null && userId.equals(targetUserId)) {
            if (shareType == 1) {
                title.setText("我的关注");
            } else {
                title.setText("我的粉丝");
            }
        } else {
            // 他人查看
            if (shareType == 1) {
                title.setText("Ta的关注");
            } else {
                title.setText("Ta的粉丝");
            }
        }
        // loadMode is still 0 here, not load-more, so the first response replaces the list.
        loadFans(0);
    }


    @OnClick({R.id.go_home})
    public void onClick() {
        showGoHomeDialog();
    }

    /**
     * 返回首页
     */
    private void showGoHomeDialog() {
        // Selecting the sheet item, whatever its position, returns to the main screen, plays the
        // forward animation and then finishes every activity on the stack.
        new ActionSheetMenu(this, getString(R.string.go_home)) {
            @Override
            protected void onItemSelected(int itemPos, String itemTitle) {
                ActivityStack activityStack = ActivityStack.getInstance();
                activityStack.returnToMain(ResourceUtils.getAppContext());
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                activityStack.finishAll();
            }
        };
    }

    /**
     * 关注
     *
     * @param id
     * @param state 1 表示关注，0表示取消
     * @param toast 提示
     */
    private void followUser(String id, int state, final String toast) {

        // Without a network the method shows a toast and sends no request.
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetErrorToast();
            return;
        }

        FormBody formBody = new FormBody.Builder()
                .add("ConcernUserId", id)
                .add("IsConcern", state + "")
                .build();
        ApiUtils.post(this, "addUser_Concern", formBody, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(),true) {
            @Override
            protected void onSuccess(int status, String message, String data) {
                handleFollowResult(status, message, data);
            }

            // Posts a share update string on EventBus, shows the toast text the caller passed in,
            // and reloads from row 0 so the buttons show the follow state from the server.
            protected void handleFollowResult(int status, String message, String data) {
                // 通知总列表更新数据
                EventBus.getDefault().post("content://usun.app.y3861.com.share");
                ToastUtils.showToastText(toast);
                FansAndLoveActicity.this.onRefresh();
            }

            @Override
            protected void onFail(int status, String message) {
                ToastUtils.showToastText(message);
            }
        });
    }

    @Override
    public void onRefresh() {
        loadMode = refreshMode;
        pageIndex = 0;
        nextRow = 0;
        loadFans(pageIndex);
    }

    @Override
    public void onLoadMore() {
        loadMode = loadMoreMode;
        // With pageIndex 1 and 40 entries, m is 40, which is not above 40, so offset 40 is
        // requested and pageIndex becomes 2. With 35 entries the last page was short and no
        // request is sent.
        int m = (pageIndex + 1) * 20;
        if (m > concernList.size()) {
            xListView.stopLoadMore(true);
        } else {
            pageIndex = pageIndex + 1;
            nextRow = nextRow + 20;
            loadFans(nextRow);
        }
    }

    /**
     * 获取关注和粉丝列表
     *
     * @param nextRow
     */
    private void loadFans(final int nextRow) {
        // Nothing loads when the intent carries no user_Id.
        if (targetUserId != null) {
            String url = "getuser_ConcernGetList" + "?" + "&" + "ShareType=" + shareType + "&" + "SelectUserId=" + targetUserId + "&" + "nextRow=" + nextRow;
            ApiUtils.get(ResourceUtils.getAppContext(),url, true, new ApiCallback(new TypeToken<ApiResult<DoctorFansInfo>>() {
            }.getType()) {
                @Override
                public void onSuccess(int status, String message, Object data) {
                    handleFans(status, message, (DoctorFansInfo) data);
                }

                public void handleFans(int status, String message, final DoctorFansInfo info) {
                    // This local list shadows the field; showFans adds its elements into the field
                    // on the UI thread.
                    final List<DoctorFansInfo.ConcernListBean> concernList = info.concernList;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFans(concernList);
                        }
                    });
                }

                @Override
                public void onFail(int status, final String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToastText(message);
                            // A failed load-more undoes the step onLoadMore took, e.g. pageIndex 2
                            // and nextRow 40 go back to 1 and 20.
                            if (loadMode == loadMoreMode && pageIndex > 0) {
                                pageIndex--;
                                FansAndLoveActicity.this.nextRow = FansAndLoveActicity.this.nextRow - 20;
                            }
                            xListView.stopLoadMore(false);
                        }
                    });
                }
            });
        }
    }

    private void showFans(final List<DoctorFansInfo.ConcernListBean> list) {
        // Only load-more appends; refresh and the first load replace the list.
        if (loadMode != loadMoreMode) {
            concernList.clear();
        }
        concernList.addAll(list);
        if (concernList.size() == 0) {
            date_empty_rl.setVisibility(View.VISIBLE);
        } else {
            date_empty_rl.setVisibility(View.GONE);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (concernList.size() >= 20) {
            xListView.setPullLoadEnable(true);
        }
        xListView.stopLoadMore(false);
    }

    private class FansAdapter extends BaseListAdapter<DoctorFansInfo.ConcernListBean> {

        public FansAdapter(Context mContext, List<DoctorFansInfo.ConcernListBean> mDatasource, int itemLayoutId) {
            super(mContext, mDatasource, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, final DoctorFansInfo.ConcernListBean item) {
            String nickName = item.NickName;
            viewHolder.setText(R.id.doctor_detail_name, nickName != null ? nickName : "");
            //注意设置不同的头像
            String logo = item.Icon;
            ImageView headImageView = (ImageView) viewHolder.getView(R.id.doctor_detail_icon);
            // The avatar edge is a sixth of the screen width, e.g. 180 px on a 1080 px screen. A
            // missing or empty Icon falls back to mine_icon.
            int wh = SystemUtils.getScreenWidth(ResourceUtils.getAppContext()) / 6;
            if (logo != null && !"".equals(logo)) {
                ImageLoader.loadImageWithTransform(logo, R.mipmap.mine_icon,
                        wh, headImageView, 360, 0);
            } else {
                headImageView.setImageResource(R.mipmap.mine_icon);
            }
            Button btnFollow = (Button) viewHolder.getView(R.id.doctor_detail_btn_guanzhu);
            if (item.IsConcern == 1) {
                // 0未关注 1已关注
                btnFollow.setText("已关注");
                btnFollow.setBackgroundResource(R.mipmap.love_no);
                btnFollow.setTextColor(getResources().getColor(R.color.color_gray_67));
            } else {
                btnFollow.setText("+ 关注");
                btnFollow.setTextColor(getResources().getColor(R.color.main_color));
                btnFollow.setBackgroundResource(R.mipmap.love_yes);
            }
            // Keeping the button unfocusable lets taps elsewhere on the row still reach the list's
            // item click listener.
            btnFollow.setFocusable(false);
            if (userId != null && userId.equals(item.UserId)) {
                // 自己的话，不能关注自己
                btnFollow.setVisibility(View.GONE);
            } else {
                // Set back to visible here because row views are reused, and a row that once held
                // the viewer's own entry would otherwise stay hidden.
                btnFollow.setVisibility(View.VISIBLE);
            }
            btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the item's state at click time: an unfollow waits for confirmation,
                    // while a follow is sent at once. Either way the list reloads on success.
                    if (item.IsConcern == 1) {
                        // 0未关注 1已关注

                        new CommonDialog(FansAndLoveActicity.this, "是否取消关注？", "", getString(R.string.save_sure_ding), getString(R.string.cancel)) {
                            @Override
                            protected void onPositiveClick() {
                                followUser(item.UserId, 0, "已取消关注");
                            }

                            @Override
                            protected void onNegativeClick() {

                            }
                        };

                    } else {
                        followUser(item.UserId, 1, "关注成功");
                    }
                }
            });
        }
    }

    private class FanItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 maps to no entry, and positions past the end of concernList are ignored
            // too.
            int pos = position - 1;
            if (pos >= 0) {
                if (concernList.size() == 0 || pos >= concernList.size()) {
                    // 防止越界
                    return;
                }
                Intent intent = new Intent(ResourceUtils.getAppContext(), MineMyFriendsActivity.class);
                DoctorFansInfo.ConcernListBean concernListBean = concernList.get(pos);
                // A row whose UserId is null or empty opens nothing.
                if (concernListBean.UserId == null || TextUtils.isEmpty(concernListBean.UserId)) {
                    // 预防，离谱的数据
                    return;
                }
                intent.putExtra("user_Id", concernListBean.UserId);
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        }
    }
}
