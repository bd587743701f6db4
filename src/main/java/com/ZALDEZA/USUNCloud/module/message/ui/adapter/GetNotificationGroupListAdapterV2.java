/*
 * Binds each notification group to a list row and deletes a group on the server on request.
 * convert fills in the icon, a preview of the latest message, its time, a capped unread badge and
 * the group name, and opens MsgTypeActivity for the group when the row is tapped. removeData looks
 * up the group by adapter position and passes it to deleteGroup. When the server replies,
 * deleteGroup calls the listener's onRefresh so the owner reloads the whole list; the adapter
 * never removes the row from its own data.
 */
package com.ZALDEZA.USUNCloud.module.message.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.message.api.actionentity.DeleteNotificationGroupAction;
import com.ZALDEZA.USUNCloud.module.message.api.response.MessageResponse;
import com.ZALDEZA.USUNCloud.module.message.ui.activity.MsgTypeActivity;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.google.gson.Gson;
import com.zaldeza.basecommon.adapter.CommonRecylerAdapter;
import com.zaldeza.basecommon.utils.SystemUtils;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.List;

public class GetNotificationGroupListAdapterV2 extends CommonRecylerAdapter<MessageResponse> {
    private FragmentManager supportFragmentManager;

    /**
     * Callback to the adapter's owner, fired after a delete request returns so the list can be
     * fetched again.
     */
    public interface GetNotFicationGroupListener{
        void onRefresh();
    }
    private GetNotFicationGroupListener getNotFicationGroupListener;

    /**
     * The listener may be null; deleteGroup checks before calling it.
     */
    public GetNotificationGroupListAdapterV2(int layoutId, Context context,  List<MessageResponse> datas, GetNotFicationGroupListener getNotFicationGroupListener) {
        super(layoutId, context, datas);
        this.getNotFicationGroupListener=getNotFicationGroupListener;
    }


    @Override
    protected void convert(ViewHolders viewholder, int position, View convertView, MessageResponse data) {
        viewholder.displayImage(R.id.iv_messageicon,data.getIconUrl());
        // The preview line is shown only when the latest notification exists and has a non-empty
        // body; otherwise it is hidden so no blank line takes up space.
        if (data.getLastNotification() != null && data.getLastNotification().getContentBody() != null && data.getLastNotification().getContentBody().length() > 0) {
            viewholder.setText(R.id.tv_contentgroup,data.getLastNotification().getContentBody());
            viewholder.setVisibileG(true, R.id.tv_contentgroup);
        } else {
            viewholder.setVisibileG(false, R.id.tv_contentgroup);
        }
        // A missing time is written as an empty string, so a reused row view does not keep the
        // previous row's time.
        if (data.getLastNotification() != null && data.getLastNotification().getCreateTimeStr() != null) {
            viewholder.setText(R.id.tv_time, String.valueOf(data.getLastNotification().getCreateTimeStr()));
        } else {
            viewholder.setText(R.id.tv_time, "");
        }
        // The badge caps at 99: 150 unread shows "99" and 5 shows "5". At 0 the next line hides
        // the badge.
        if (data.getUnReadCount()>99){
            viewholder.setText(R.id.tv_num,String.valueOf("99"));
        }else {
            viewholder.setText(R.id.tv_num,String.valueOf(data.getUnReadCount()));
        }
        viewholder.setVisibileG(data.getUnReadCount()>0,R.id.tv_num);
        viewholder.setText(R.id.tv_type,data.getName());
        viewholder.setOnClickListener(view -> {
            switch (view.getId()) {
                case R.id.rl_msggroup:
                    startActivity(MsgTypeActivity.getIntent(getContext(),data.getName(),data.getId()));
                    break;
            }
        },R.id.rl_msggroup);
    }
    /**
     * Sends the delete request for the group's id. On a result it toasts the server's message and
     * asks the listener to refresh, rather than editing datas here.
     */
    private void deleteGroup(MessageResponse bean) {
        DeleteNotificationGroupAction deleteNotifications=new DeleteNotificationGroupAction();
        deleteNotifications.setNotificationGroupId(bean.getId());
        HttpManager.getInstance().asyncPost(null, deleteNotifications, new BaseCallBack<Object>(new Gson().toJson(deleteNotifications)) {
            @Override
            public void onResult(Object o, String msg, int code) {
                SystemUtils.shortToast(getContext(), msg);
                if (getNotFicationGroupListener != null) {
                    getNotFicationGroupListener.onRefresh();
                }
            }
        });
    }
    public void setFragmentManager(FragmentManager supportFragmentManager) {
        this.supportFragmentManager = supportFragmentManager;
    }

    /**
     * position is an adapter position from the swipe menu; datas.get throws if it falls outside
     * the list.
     */
    public void removeData(int position) {
        Log.e("getnot",position+"--->");
        MessageResponse messageResponse = datas.get(position);
        deleteGroup(messageResponse);
    }
}
