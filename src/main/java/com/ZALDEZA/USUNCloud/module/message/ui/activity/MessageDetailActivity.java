/*
 * Shows one notification's title, time and body, and marks it as read. onCreate takes the id from
 * the "notificationId" intent extra, then starts two asynchronous posts: one loads the detail into
 * the text views, the other marks the item read. On success, the second post announces the change
 * on the default EventBus. Neither request waits for the other, so they can finish in either
 * order.
 */
package com.ZALDEZA.USUNCloud.module.message.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.message.api.actionentity.MessageDetailAction;
import com.ZALDEZA.USUNCloud.module.message.api.actionentity.SetNotificationReadedAction;
import com.ZALDEZA.USUNCloud.module.message.api.response.MessageDetailResponse;
import com.ZALDEZA.USUNCloud.module.message.ui.bean.MsgEventIsRead;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseUsunActivity {
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_content)
    TextView ivContent;
    /**
     * Taken from the intent in onCreate and sent unchanged in both requests; it is null if the
     * caller did not supply the extra.
     */
    private String notificationId;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // Must follow setContentView so the bound views exist before the callbacks write to them.
        ButterKnife.bind(this);
        notificationId = getIntent().getStringExtra("notificationId");
        initData();

        // Started right after the detail request without waiting for its result.
        SetNotificationReaded();
    }

    /**
     * Posts with null as the first argument, unlike initData, which passes the activity. On
     * success it sends a MsgEventIsRead so that subscribers can update their unread state.
     */
    private void SetNotificationReaded() {
        SetNotificationReadedAction setNotificationReadedAction = new SetNotificationReadedAction();
        setNotificationReadedAction.setNotificationId(notificationId);
        HttpManager.getInstance().asyncPost(null, setNotificationReadedAction, new BaseCallBack<Object>(new Gson().toJson(setNotificationReadedAction)) {

            @Override
            public void onResult(Object responseBody, String method, int Code) {
                EventBus.getDefault().post(new MsgEventIsRead());
            }

            @Override
            public void onError(ActionException actionException) {
                // Only delegates to the base handler, so no event is posted when marking fails.
                super.onError(actionException);
            }
        });
    }

    private void initData() {
        MessageDetailAction action = new MessageDetailAction();
        action.setNotificationId(notificationId);
        HttpManager.getInstance().asyncPost(MessageDetailActivity.this, action, new BaseCallBack<MessageDetailResponse>(new Gson().toJson(action)) {
            @Override
            public void onResult(MessageDetailResponse responseBody, String method, int Code) {
                // A null body leaves the three views with whatever text the layout gives them.
                if (responseBody!=null){
                    tvTitle.setText(responseBody.getTitle());
                    tvTime.setText(responseBody.getCreateTimeStr());
                    ivContent.setText(responseBody.getContentBody());
                }
            }
        });
    }

}
