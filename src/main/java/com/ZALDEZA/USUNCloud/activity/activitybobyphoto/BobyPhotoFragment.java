/*
 * Shows a baby's growth photos in pages of 20. Pages are fetched by row offset and appended to
 * photoList as each response arrives. setBaby supplies the host activity and baby before initView,
 * which registers for EventBus, requests the first page and wires the RecyclerView through a
 * LoadMoreAdapter wrapper. Each page installs a fresh scroll listener that requests the next
 * offset while pages keep arriving, and a failed page rolls the offset back. A matching EventBus
 * string restarts from offset 0 and replaces the list, and a long press deletes one entry after
 * confirmation.
 */
package com.ZALDEZA.USUNCloud.activity.activitybobyphoto;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BobyInfo;
import com.ZALDEZA.USUNCloud.bean.BobyPhotoAllInfo;
import com.ZALDEZA.USUNCloud.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.LoadMoreAdapter;
import com.ZALDEZA.USUNCloud.view.OnLoadMoreListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 孩子相册
 */
public class BobyPhotoFragment extends BaseFragment {

    RecyclerView recyclerView;
    RelativeLayout emptyLayout;

    /**
     * Host activity from setBaby. It is the context for requests, dialogs and the layout manager,
     * and the target of runOnUiThread, so it must be set before initView runs.
     */
    private Activity activity;
    private int babyId;
    private LoadMoreAdapter adapter;
    private List<BobyPhotoAllInfo.UserBabyGrowthListBean> photoList = new ArrayList<>();
    /**
     * Set when a reload starts; showPhotos then clears the old entries once before adding the
     * first fresh page.
     */
    private boolean refreshing;
    private BobyPhotoListAdapter photoAdapter;
    private String babyBirthday;
    /**
     * Server row offset of the most recently requested page; it advances by 20 per page and steps
     * back by 20 if that page fails.
     */
    private int rowOffset = 0;
    /**
     * Becomes false once a page comes back empty, which stops further page requests.
     */
    private boolean hasMore = true;
    private BobyInfo.UserBabyListBean babyBean;
    private OnLoadMoreListener loadMoreListener;

    /**
     * Must be called before initView, otherwise babyId stays 0 and the activity is null when
     * requests and callbacks use it.
     */
    public void setBaby(Activity activity, BobyInfo.UserBabyListBean babyBean) {
        this.babyBean = babyBean;
        this.activity = activity;
    }

    @Override
    protected View createView() {
        View view = View.inflate(context, R.layout.fragment_boby_photo, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.home_breed_help_listview);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.date_empty_rl);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so events stop reaching the fragment after it
        // is destroyed.
        EventBusUtil.unregister(this);
    }

    @Override
    protected void initView() {
        EventBusUtil.register(this);
        if (babyBean != null) {
            babyId = babyBean.Id;
            babyBirthday = babyBean.BabyBirthday;
        }
        rowOffset = 0;
        loadPhotos(rowOffset);
        photoAdapter = new BobyPhotoListAdapter(ResourceUtils.getAppContext(), photoList, babyBirthday);
        adapter = new LoadMoreAdapter(photoAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        photoAdapter.setOnGrowthClickListener(new BobyPhotoListAdapter.OnGrowthClickListener() {
            @Override
            public void onItemClick2(int position, BobyPhotoAllInfo.UserBabyGrowthListBean userBabyGrowthListBean) {
                Intent intent = new Intent(ResourceUtils.getAppContext(), BobyPhotoCommentActivity.class);
                intent.putExtra("userBabyGrowthListBean", userBabyGrowthListBean);
                intent.putExtra("userBabyListBean", babyBean);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }

            @Override
            public void onItemLongClick(int position, BobyPhotoAllInfo.UserBabyGrowthListBean userBabyGrowthListBean) {
                int id = userBabyGrowthListBean.Id;
                showDeleteConfirm("\u662f\u5426\u5220\u9664\u8be5\u76f8\u518c?", position, id + "");
            }
        });
    }

    /**
     * 展示删除对话框
     */
    private void showDeleteConfirm(String s, final int position, final String id) {
        // Constructing the CommonDialog is enough here; only the positive button leads to
        // deletePhoto, and the negative one does nothing.
        new CommonDialog(activity, s, "", getString(R.string.save_sure_ding), getString(R.string.cancel)) {
            @Override
            protected void onPositiveClick() {
                deletePhoto(position, id + "");
            }

            @Override
            protected void onNegativeClick() {

            }
        };
    }

    /**
     * Runs on the main thread for every String posted to EventBus; only the add-photo URI below
     * triggers a reload, and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComments(String uri) {
        if ("content://usun.app.y3861.com.boby_photo_add".equals(uri)) {
            // Resets paging and marks a refresh so the next page replaces the list, then refetches
            // the baby record so a changed birthday reaches the photo adapter.
            rowOffset = 0;
            hasMore = true;
            refreshing = true;
            loadPhotos(rowOffset);
            loadBabyDetail(babyId);
        }
    }

    private void loadBabyDetail(int babyId) {
        ApiUtils.get(activity, "getUserBabyDetail?Id=" + babyId, true, new ApiCallback<BobyInfo>(new TypeToken<ApiResult<BobyInfo>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(int code, String msg, BobyInfo obj) {
                handleBabyDetail(code, msg, obj);
            }

            public void handleBabyDetail(int code, String msg, BobyInfo obj) {
                final List<BobyInfo.UserBabyListBean> breedList = obj.UserBabyDetail;
                // An empty detail list leaves the adapter's current birthday in place; otherwise
                // only the first entry is used.
                if (breedList.size() == 0) return;
                final BobyInfo.UserBabyListBean userBabyListBean = breedList.get(0);
                if (photoAdapter != null) {
                    photoAdapter.setBabyBirthday(userBabyListBean.BabyBirthday);
                    photoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private void loadPhotos(final int nextRow) {
        // Example: babyId 7 after one scroll gives getUser_baby_growthList?BabyId=7&nextRow=20.
        String url = "getUser_baby_growthList?BabyId=" + babyId + "&nextRow=" + nextRow;
        ApiUtils.get(activity, url, true, new ApiCallback<BobyPhotoAllInfo>(new TypeToken<ApiResult<BobyPhotoAllInfo>>() {
        }.getType(), false) {
            @Override
            public void onSuccess(int code, String msg, BobyPhotoAllInfo obj) {
                handlePhotos(code, msg, obj);
            }

            public void handlePhotos(int code, String msg, BobyPhotoAllInfo obj) {
                final List<BobyPhotoAllInfo.UserBabyGrowthListBean> yimiaoList = obj.User_baby_growthList;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPhotos(yimiaoList);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a failed later page that is still the newest request is undone.
                        // With rowOffset 40 and nextRow 40, the offset returns to 20, so the next
                        // scroll asks for 40 again. A failed first page (nextRow 0) or an older
                        // request leaves the offset alone.
                        if (nextRow > 0 && nextRow == rowOffset) {
                            rowOffset -= 20;
                            if (adapter != null) adapter.setFooterState(2);
                        }
                    }
                });
            }
        });
    }

    private void deletePhoto(final int position, final String id) {
        FormBody body = new FormBody.Builder()
                .add("Id", id)
                .build();
        ApiUtils.post(activity, "user_baby_growthDel", body, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            protected void onSuccess(int code, String message, String resultInfo) {
                handleDeleteSuccess(code, message, resultInfo);
            }

            protected void handleDeleteSuccess(int code, String message, String resultInfo) {
                ToastUtils.showToastText(activity.getResources().getString(R.string.delete_success));
                // position comes from the long-click listener and indexes photoList directly.
                photoList.remove(position);
                if (adapter != null) adapter.notifyDataChanged();
                if (photoList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFail(int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(activity, message);
                    }
                });
            }
        });
    }

    private void showPhotos(final List<BobyPhotoAllInfo.UserBabyGrowthListBean> yimiaoList) {
        // Clears once per refresh; later pages are appended.
        if (refreshing) {
            photoList.clear();
            refreshing = false;
        }
        photoList.addAll(yimiaoList);
        if (photoList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        if (adapter != null) adapter.notifyDataChanged();
        // An empty page means the server has no more rows, so later scrolls only set footer state
        // 3.
        if (yimiaoList.size() == 0) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        // Removing the old listener first keeps exactly one attached; otherwise each page would
        // add another, and one scroll could send several requests.
        if (loadMoreListener != null) recyclerView.removeOnScrollListener(loadMoreListener);
        loadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // footer states: 1 = loading the next page, 2 = no page requested, 3 = nothing more to load
                if (hasMore) {
                    // Requests the next page only while the list holds no more than rowOffset + 20
                    // entries. Example: rowOffset 0 with 20 entries gives 20 <= 20, so offset 20
                    // is requested. rowOffset 0 with 25 entries sets footer state 2 and sends
                    // nothing.
                    if (photoList.size() <= rowOffset + 20) {
                        adapter.setFooterState(1);
                        rowOffset += 20;
                        loadPhotos(rowOffset);
                    } else {
                        adapter.setFooterState(2);
                    }
                } else {

                    adapter.setFooterState(3);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
    }
}
