/*
 * Lists the notifications of one group, six rows per request, with pull-to-refresh, load-more, a
 * mark-all-read button and an EventBus-driven reload. The mmmpageIndex field holds the last
 * requested page and is shared by every path. Refresh, resume, adapter updates, error reload and
 * mark-read all reset it to 1, and load-more increments it. getDataFormNet replaces the list for
 * page 1 and appends later pages. It steps the index back when a later page is empty or fails. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.ZALDEZA.USUNCloud.module.message.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.message.api.actionentity.MsgTypeAction;
import com.ZALDEZA.USUNCloud.module.message.api.actionentity.SetNotificationReadedOfGroupAction;
import com.ZALDEZA.USUNCloud.module.message.api.response.MessageTypeResponse;
import com.ZALDEZA.USUNCloud.module.message.ui.adapter.MsgTypeAdapter;
import com.ZALDEZA.USUNCloud.module.message.ui.bean.RefreshMsgTypeEvent;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * item 消息
 */
public class MsgTypeActivity extends BaseUsunActivity {
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.rootlayout)
    RootLayout rootlayout;
    @BindView(R.id.tv_isread)
    TextView tv_isread;
    /**
     * 1-based page last requested; it is read and written by listeners and by asynchronous
     * callbacks.
     */
    int mmmpageIndex = 1;
    /**
     * The same list instance is handed to the adapter in onCreate.
     */
    private List<MessageTypeResponse.RowsBean> rows = new ArrayList<>();
    private String notificationGroupId;
    private MsgTypeAdapter msgTypeAdapter;
    private String title;

    /**
     * Extra keys here must match the ones read back in onCreate.
     */
    public static Intent getIntent(Context context, String title, String notificationGroupId) {
        Intent intent = new Intent(context, MsgTypeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("notificationGroupId", notificationGroupId);
        return intent;
    }
    /**
     * Refetches page 1 inline rather than through getDataFormNet. The callback checks mmmpageIndex
     * when the response arrives, so if a load-more moved it to 2 in the meantime, the rows are not
     * applied and only finishRefresh runs.
     */
    @Subscribe
    public void OnReceive(RefreshMsgTypeEvent event) {
        if (event!=null){
            mmmpageIndex = 1;
            MsgTypeAction action = new MsgTypeAction();
            action.setNotificationGroupId(notificationGroupId);
            action.setPage(String.valueOf(mmmpageIndex));
            action.setRows("6");
            HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<MessageTypeResponse>(new Gson().toJson(action)) {
                @Override
                public void onResult(MessageTypeResponse responseBody, String method, int Code) {
                    // Called before the page check, then again with true when the result is
                    // applied.
                    smartrefresh.finishRefresh();
                    if (mmmpageIndex == 1) {
                        //如果是第一页,就刷新数据
                        if (responseBody != null && responseBody.getRows() != null) {
                            //服务器返回的数据不为空添加到集合中
                            msgTypeAdapter.setDatas(responseBody.getRows());
                        } else {
                            // A null body or null rows clears the list; a non-null empty list goes
                            // to setDatas instead.
                            msgTypeAdapter.clearDatas();
                        }
                        smartrefresh.finishRefresh(true);
                    }
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_type);
        ButterKnife.bind(this);
        // Registered from creation to destruction, so events also arrive while the screen is
        // paused.
        EventBus.getDefault().register(this);

        title = getIntent().getStringExtra("title");
        titleview.setTextViewTitle(title);

        notificationGroupId = getIntent().getStringExtra("notificationGroupId");
        // Only shows a toast; setup continues and requests go out with a null group id.
        if (notificationGroupId == null) {
            SystemUtils.shortToast(MsgTypeActivity.this, "数据出错");
        }

        msgTypeAdapter = new MsgTypeAdapter(R.layout.item_msg, this, rows);
        msgTypeAdapter.setFragmentManager(getSupportFragmentManager());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(msgTypeAdapter);
        initRefresh();
        initIsRead();
        // An adapter-side change reloads from page 1.
        msgTypeAdapter.setListener(new MsgTypeAdapter.MsgTypeListener() {
            @Override
            public void update() {
                mmmpageIndex = 1;
                getDataFormNet(mmmpageIndex);
            }
        });
        rootlayout.setOnErrorListener(new RootLayout.Reload_rootlayout() {
            @Override
            public void reloadOnClick() {
                mmmpageIndex = 1;
                getDataFormNet(mmmpageIndex);
            }
        });
    }

    /**
     * Runs after onCreate and on every return to the screen, so the first load and each revisit
     * fetch page 1 again.
     */
    @Override protected void onResume() {
        super.onResume();
        mmmpageIndex = 1;
        getDataFormNet(mmmpageIndex);
    }

    private void initIsRead() {
        MsgTypeActivity activity = this;
        tv_isread.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                SetNotificationReadedOfGroupAction action = new SetNotificationReadedOfGroupAction();
                action.setNotificationGroupId(notificationGroupId);
                HttpManager.getInstance().asyncPost(activity, action, new BaseCallBack<Object>(new Gson().toJson(action)) {
                    @Override
                    public void onResult(Object responseBody, String method, int Code) {
                        // Toasts the method string from the callback, replaces the button label,
                        // then reloads page 1 so the rows reflect their new state.
                        SystemUtils.shortToast(activity, method);
                        tv_isread.setText("已读");
                        mmmpageIndex = 1;
                        getDataFormNet(mmmpageIndex);
                    }

                });

            }
        });
    }

    private void initRefresh() {
        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; getDataFormNet steps it back if that page comes
                // back empty or fails.
                mmmpageIndex++;
                getDataFormNet(mmmpageIndex);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mmmpageIndex = 1;
                getDataFormNet(mmmpageIndex);
            }
        });
    }

    /**
     * Branches on the captured pageIndex argument but rolls back the shared mmmpageIndex field, so
     * a later change to the field does not change which branch a response takes.
     */
    final void getDataFormNet(int pageIndex) {
        MsgTypeAction action = new MsgTypeAction();
        action.setNotificationGroupId(notificationGroupId);
        action.setPage(String.valueOf(pageIndex));
        action.setRows("6");

        HttpManager.getInstance().asyncPost(MsgTypeActivity.this, action, new BaseCallBack<MessageTypeResponse>(new Gson().toJson(action)) {
            @Override
            public void onResult(MessageTypeResponse responseBody, String method, int Code) {
                if (responseBody != null) {
                    // Any non-null body switches to the content view, even one with no rows.
                    rootlayout.showView("contentView");
                    // Page 1 replaces the list when rows are non-empty; an empty first page
                    // clears the current items.
                    if (pageIndex == 1) {
                        //如果是第一页,就刷新数据
                        if (responseBody.getRows() != null && responseBody.getRows().size() > 0) {
                            //服务器返回的数据不为空添加到集合中
                            msgTypeAdapter.setDatas(responseBody.getRows());
                        } else {
                            msgTypeAdapter.clearDatas();
                        }
                        smartrefresh.finishRefresh(true);
                    } else {
                        // Later pages append only when rows are non-empty, then close the
                        // load-more spinner.
                        if (responseBody.getRows() != null && responseBody.getRows().size() > 0) {
                            msgTypeAdapter.addDatas(responseBody.getRows());
                            smartrefresh.finishLoadMore();
                        } else {
                            // Steps back so the next load-more asks for the same page again. For
                            // example, if page 3 is empty the index drops to 2, and the next swipe
                            // requests page 3 once more. The guard keeps the index at 1 or above.
                            if (mmmpageIndex > 1)
                                mmmpageIndex--;
                            smartrefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // A null body shows the empty view and closes both indicators, marking that
                    // there is no more data.
                    rootlayout.showView("emptyView");
                    smartrefresh.finishRefresh();
                    smartrefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(ActionException actionException, MessageTypeResponse otherT) {
                super.onError(actionException, otherT);
                // Shows the error view whatever page failed; its reload listener restarts from
                // page 1.
                rootlayout.showView("errorView");
                if (pageIndex == 1) {
                    smartrefresh.finishRefresh(false);
                } else {
                    // Undoes the load-more increment. For example, a failed page 2 sets the index
                    // back to 1.
                    if (mmmpageIndex > 1)
                        mmmpageIndex--;
                    smartrefresh.finishLoadMore();
                }
            }
        });
    }

}
