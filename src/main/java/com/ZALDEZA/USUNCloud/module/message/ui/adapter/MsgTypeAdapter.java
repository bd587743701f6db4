/*
 * Binds the notifications of one group to list rows and handles taps and long presses on them. A
 * tap routes by the notification's redirect module name: it either marks the notification read and
 * opens a consult chat, or opens a detail screen, and in both cases closes the hosting activity. A
 * long press asks for confirmation in a TipDialogFragment and then deletes the notification on the
 * server. Both server calls report back over EventBus: marking read posts MsgEventIsRead, and
 * deleting posts RefreshMsgTypeEvent. setFragmentManager must be called before any long press,
 * because the dialog is shown with that manager.
 */
package com.ZALDEZA.USUNCloud.module.message.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.UsunChatActivity;
import com.ZALDEZA.USUNCloud.module.message.api.actionentity.DeleteNotification;
import com.ZALDEZA.USUNCloud.module.message.api.actionentity.SetNotificationReadedAction;
import com.ZALDEZA.USUNCloud.module.message.api.response.MessageTypeResponse;
import com.ZALDEZA.USUNCloud.module.message.ui.activity.MessageDetailActivity;
import com.ZALDEZA.USUNCloud.module.message.ui.bean.MsgEventIsRead;
import com.ZALDEZA.USUNCloud.module.message.ui.bean.RefreshMsgTypeEvent;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.google.gson.Gson;
import com.zaldeza.basecommon.adapter.CommonRecylerAdapter;
import com.zaldeza.basecommon.fragment.TipDialogFragment;
import com.zaldeza.basecommon.utils.SystemUtils;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Des:消息
 */
public class MsgTypeAdapter extends CommonRecylerAdapter<MessageTypeResponse.RowsBean> {

    private FragmentManager supportFragmentManager;

    /**
     * Hook an owner can register through setListener. update is never called here, but
     * deleteChildMsg posts its refresh event only when a listener is set.
     */
    public interface MsgTypeListener {
        void update();
    }

    private MsgTypeListener msgTypeListener;

    public void setListener(MsgTypeListener msgTypeListener) {
        this.msgTypeListener = msgTypeListener;
    }

    public MsgTypeAdapter(int layoutId, Context context, List<MessageTypeResponse.RowsBean> datas) {
        super(layoutId, context, datas);
    }

    /**
     * Marks one notification read on the server. On a result it posts MsgEventIsRead, which
     * MessageFragmentV2 handles by reloading the group list.
     */
    private void SetNotificationReaded(String  notificationId) {
        SetNotificationReadedAction setNotificationReaded=new SetNotificationReadedAction();
        setNotificationReaded.setNotificationId(notificationId);
        HttpManager.getInstance().asyncPost(null, setNotificationReaded, new BaseCallBack<Object>(new Gson().toJson(setNotificationReaded)) {

            @Override
            public void onResult(Object o, String msg, int code) {
                EventBus.getDefault().post(new MsgEventIsRead());
            }


            @Override
            public void onError(ActionException e) {
                super.onError(e);
            }
        });
    }

    @Override
    protected void convert(ViewHolders viewholder, int position, View convertView, MessageTypeResponse.RowsBean data) {
        viewholder.setText(R.id.tv_content, data.getContentBody());
        viewholder.setText(R.id.tv_type,String.valueOf(data.getTitle()));
        viewholder.setText(R.id.tv_timer, data.getCreateTimeStr());
        viewholder.setVisibile(!data.isIsRead(), R.id.tv_dot);//是否已读
        viewholder.setOnClickListener(view -> {
            switch (view.getId()) {
                case R.id.ll_detailcontent:
                    // Only the "ConsultChattingPage" route marks the notification read before
                    // opening its target. An empty name does nothing and leaves the screen as it
                    // is. Any other name opens MessageDetailActivity with the notificationId
                    // extra.
                    switch (data.getRedirectModuleName()){
                        case "ConsultChattingPage":
                            SetNotificationReaded(data.getNotificationId());
                            // getContext() is cast to Activity so the host can be finished after
                            // the chat starts, so the adapter must be built with an Activity
                            // context.
                            startActivity(UsunChatActivity.getIntent(getContext(),data.getRedirectParameter().getConsultOrderId(),data.getRedirectParameter().getDoctorShowInfo()));
                            ((Activity)getContext()).finish();
                            break;
                        case "":
                            break;
                        default:
                            startActivity(new Intent(getContext(), MessageDetailActivity.class).putExtra("notificationId", data.getNotificationId()));
                            ((Activity)getContext()).finish();
                            break;
                    }
                    break;
            }
        }, R.id.ll_detailcontent);

        // Registered on the same view as the tap listener. Returning true consumes the long press,
        // so the tap handler does not also fire.
        viewholder.setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TipDialogFragment.newInstance("是否删除该分组消息", new TipDialogFragment.TipButtonListener() {
                    @Override
                    public void onClickOk() {
                        deleteChildMsg(data);
                    }

                    @Override
                    public void onCancle() {

                    }
                }).show(supportFragmentManager, TipDialogFragment.class.getSimpleName());
                return true;
            }
        },R.id.ll_detailcontent);
    }

    /**
     * Deletes one notification by id and toasts the server's message. RefreshMsgTypeEvent goes out
     * only when msgTypeListener is non-null, so without a call to setListener no refresh is
     * posted.
     */
    private void deleteChildMsg(MessageTypeResponse.RowsBean bean) {
        DeleteNotification deleteNotifications=new DeleteNotification();
        deleteNotifications.setNotificationId(bean.getNotificationId());
        HttpManager.getInstance().asyncPost(null, deleteNotifications, new BaseCallBack<Object>(new Gson().toJson(deleteNotifications)) {
            @Override
            public void onResult(Object o, String msg, int code) {
                SystemUtils.shortToast(getContext(), msg.toString());
                if (msgTypeListener != null) {
                    EventBus.getDefault().post(new RefreshMsgTypeEvent());
                }
            }
        });
    }

    /**
     * Must be set before a long press, since the delete confirmation dialog is shown with this
     * manager.
     */
    public void setFragmentManager(FragmentManager supportFragmentManager) {
        this.supportFragmentManager = supportFragmentManager;
    }
}
