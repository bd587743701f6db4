/*
 * Shows the user's notification groups in a swipeable list with pull-to-refresh, loading them from
 * the server whenever the page becomes visible to a logged-in user. initData is the single load
 * path: it is called on visibility, on pull-down, on a tap of the error view, by the all-read
 * button, by the adapter's post-delete callback and on the MsgEventIsRead event. Each load
 * replaces the adapter's data and switches the RootLayout between its content, empty and error
 * views. Swipe-to-delete is enabled per row from each group's isEnableDelete flag. The delete
 * itself goes through the adapter, which calls back to reload. The fragment registers with
 * EventBus when its view is created and unregisters in onDestroy.
 */
package com.ZALDEZA.USUNCloud.module.message.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.message.api.actionentity.MessageAction;
import com.ZALDEZA.USUNCloud.module.message.api.actionentity.SetAllNotificationReadedAction;
import com.ZALDEZA.USUNCloud.module.message.api.response.MessageResponse;
import com.ZALDEZA.USUNCloud.module.message.ui.adapter.GetNotificationGroupListAdapterV2;
import com.ZALDEZA.USUNCloud.module.message.ui.bean.MsgEventIsRead;
import com.ZALDEZA.USUNCloud.module.message.utils.DataUtils;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaldeza.basecommon.utils.SystemUtils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragmentV2 extends BaseFragment {
    /**
     * These fields are package-private so MessageFragmentV2_ViewBinding, in the same package, can
     * assign them from the inflated view.
     */
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.recyclerview)
    SwipeRecyclerView swiperecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rootlayout)
    RootLayout rootLayout;
    @BindView(R.id.tv_all_read)
     TextView tvAllRead;
    /**
     * Height of the swipe delete button; -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
     */
    int height=-1;

    private GetNotificationGroupListAdapterV2 adapter;
    private View view;

    /**
     * Starts empty and is handed to the adapter when it is built; later loads pass new lists to
     * setDatas.
     */
    private ArrayList<MessageResponse> datas = new ArrayList<>();

    public static MessageFragmentV2 newInstance() {

        Bundle args = new Bundle();
        MessageFragmentV2 fragment = new MessageFragmentV2();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called as the page's visibility changes. Loading happens only when the page becomes visible
     * and the account is logged in, so a hidden or signed-out page makes no request.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (AccountManager.getAccountManager().isLogin()){
                initData();
            }
        }
    }

    /**
     * Fetches all groups. On an error it stops the refresh animation and shows the error view; on
     * a result it picks the empty or content view and installs the list.
     */
    private void initData() {
        MessageAction messageAction = new MessageAction();
        HttpManager.getInstance().asyncPost(null,messageAction,new BaseCallBack<List<MessageResponse>>(){
            @Override
            public void onError(ActionException e, List<MessageResponse> list) {
                super.onError(e, list);
                refreshLayout.finishRefresh();
                // The error view loads again when it is tapped (see onCreateView).
                rootLayout.showView("errorView");
            }
            @Override
            public void onResult(List<MessageResponse> messageResponses, String s, int i) {
                Logger.e(String.valueOf(messageResponses));
                // A null or zero-length reply shows the empty view, but execution still continues,
                // so the adapter receives an empty list and the old rows are replaced.
                if (messageResponses == null || messageResponses.size() == 0) {
                    rootLayout.showView("emptyView");
                }else {
                    rootLayout.showView("contentView");
                }
                // Copying into temp turns a null reply into an empty list before it reaches
                // setDatas.
                ArrayList<MessageResponse> temp=new ArrayList<>();
                if (messageResponses != null) {
                    temp.addAll(messageResponses);
                }
                // Swipe menus are switched by position. For groups [deletable, not deletable,
                // deletable], positions 0 and 2 can swipe and position 1 cannot.
                for (int j = 0; j < temp.size(); j++) {
                    swiperecycleview.setSwipeItemMenuEnabled(j, temp.get(j).isEnableDelete());
                }
                adapter.setDatas(temp);
                refreshLayout.finishRefresh(true);

            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so it can touch views. MsgTypeAdapter posts this event after a
     * notification is marked read, and the list reloads in response.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MsgEventIsRead(MsgEventIsRead msgEventIsRead) {
        if (msgEventIsRead != null) {
            initData();
            refreshLayout.finishRefresh(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_messagev2, container, false);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroy. A view made again (a pager can drop and rebuild it)
        // finds the fragment still registered, and EventBus rejects registering it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecycelrView();
        initRefresh();
        rootLayout.setOnErrorListener(new RootLayout.Reload_rootlayout() {
            @Override
            public void reloadOnClick() {
                initData();
            }
        });
        tvAllRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks every notification read on the server, then reloads the list when the
                // reply arrives.
                SetAllNotificationReadedAction setAllNotificationReadedAction=new SetAllNotificationReadedAction();
                HttpManager.getInstance().asyncPost(null, setAllNotificationReadedAction, new BaseCallBack<Object>(new Gson().toJson(null)) {

                    @Override
                    public void onResult(Object o, String msg, int code) {
                        initData();
                        refreshLayout.finishRefresh(true);
                    }
                });
            }
        });
        return view;

    }


    /**
     * Fills the list from DataUtils.getMessageList instead of the server, applying the same
     * per-position swipe rule as initData.
     */
    private void initModleData() {
        ArrayList<MessageResponse> message = DataUtils.getMessageList();
        for (int j = 0; j < message.size(); j++) {
            swiperecycleview.setSwipeItemMenuEnabled(j, message.get(j).isEnableDelete());
        }
        adapter.setDatas(message);

    }


    private void initRecycelrView() {
        // The adapter's refresh callback reloads only while logged in, matching the check in
        // setUserVisibleHint.
        adapter = new GetNotificationGroupListAdapterV2(R.layout.item_groupmsgv2,  context, datas,new GetNotificationGroupListAdapterV2.GetNotFicationGroupListener(){

            @Override
            public void onRefresh() {
                if (AccountManager.getAccountManager().isLogin()){
                    initData();
                }
            }
        });
        adapter.setFragmentManager(getFragmentManager());

        refreshLayout.setEnableLoadMore(false);//是否开启上拉加载功能
        swiperecycleview.setHasFixedSize(true);
        swiperecycleview.setLayoutManager(new LinearLayoutManager(context));
        // Every row gets one right-hand delete item; rows whose swipe menu was disabled through
        // isEnableDelete cannot open it.
        SwipeMenuCreator swipeMenuCreator=new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                //在右侧菜单添加删除按钮，并设置背景、文本、文字颜色、宽度和高度

                SwipeMenuItem deleteMenu = new SwipeMenuItem(context)
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(210)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteMenu);

            }
        };
        swiperecycleview.setSwipeMenuCreator(swipeMenuCreator);

        // Closes the menu, shows a toast, then hands the position to adapter.removeData, which
        // sends the delete request. The row disappears only when the adapter's callback reloads
        // the list.
        swiperecycleview.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                SystemUtils.shortToast(context,"删除成功");
                adapter.removeData(adapterPosition);
                //执行删除操作
            }
        });

        swiperecycleview.setAdapter(adapter);

    }

    /**
     * Pull-down reloads the list. Load-more is disabled in initRecycelrView, so onLoadMore is left
     * empty. finishRefresh is called as soon as the request is sent, and again by initData when
     * the reply arrives.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
