package com.ZALDEZA.USUNCloud.activity.activitymessage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.MessageCenterInfo;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.view.HomeListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the message list. It reloads whenever the message-update event string is posted on
 * EventBus.
 */
public class MessageCenterActivity extends BaseActivity {


    private HomeListView listView;
    private RelativeLayout emptyView;
    private List<MessageCenterInfo.MessageAllListBean> messages = new ArrayList<>();
    private BaseListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initViews() {
        // EventBus throws if the same subscriber registers twice, so the check lets initViews run
        // again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        listView = (HomeListView) findViewById(R.id.xListView);
        emptyView = (RelativeLayout) findViewById(R.id.date_empty_rl);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Indexes messages, which always points at the list the current adapter shows.
                MessageCenterInfo.MessageAllListBean messageAllListBean = messages.get(position);
                Intent intent = new Intent(MessageCenterActivity.this, MessageNoticeActivity.class);
                intent.putExtra("messageAllListBean",messageAllListBean);
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from holding and calling a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventgetUserInfo(String mString) {
        // Any other string posted on the bus is ignored.
        if ("content://usun.app.y3861.com.message_update".equals(mString)) {
            loadMessages();
        }
    }

    @Override
    protected void initData() {
        loadMessages();
    }

    //获取消息列表
    private void loadMessages() {
        ApiUtils.get(this, "getMessageAllList", true,
                new ApiCallback<MessageCenterInfo>(new TypeToken<ApiResult<MessageCenterInfo>>() {
                }.getType(), true) {
                    @Override
                    public void onSuccess(int code, String msg, MessageCenterInfo info) {
                        handleMessages(code, msg, info);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }

                    public void handleMessages(int code, String msg, MessageCenterInfo info) {
                        messages.clear();
                        // messages is replaced by the server's list, which is then handed to a new
                        // adapter. Clicks and rows therefore share one list.
                        messages = info.MessageAllList;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMessages(messages);
                            }
                        });
                    }
                });
    }

    private void showMessages(List<MessageCenterInfo.MessageAllListBean> kqList) {
        // A new adapter is bound on every load instead of notifying the old one.
        adapter = new MessageCenterAdapter(ResourceUtils.getAppContext(), kqList, R.layout.item_message_center);
        listView.setAdapter(adapter);
        // The empty placeholder shows only when the server returned no messages.
        emptyView.setVisibility(kqList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private class MessageCenterAdapter extends BaseListAdapter<MessageCenterInfo.MessageAllListBean> {

        public MessageCenterAdapter(Context context, List<MessageCenterInfo.MessageAllListBean> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, MessageCenterInfo.MessageAllListBean item) {
            // Missing title or text is shown as blank rather than passed on as null.
            helper.setText(R.id.message_center_title, item.CodeDesc != null ? item.CodeDesc : "");
            helper.setText(R.id.message_center_des, item.Msg != null ? item.Msg : "");
            helper.setImageUrl(R.id.message_center_image, item.ImageUrl, R.mipmap.load_error_icon);
            String time = item.CreateTm;
            // The time is set only when the server sent one.
            if (time != null && !"".equals(time)) {
                helper.setText(R.id.message_center_time, DateUtils.formatDate(DateUtils.parseDateTimeMillis(time), "yyyy-MM-dd HH:mm"));
            }
            ImageView statePoint = (ImageView) helper.getView(R.id.message_center_state);
            // The dot shows only for a positive unread count.
            statePoint.setVisibility(item.msgUnRedCount > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
