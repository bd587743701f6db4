/*
 * Shows the messages of one message category, passed in through the intent as a MessageAllListBean
 * whose CodeVal keys every request. Pages of 20 come from getMessageByCodeList into the shared
 * messages list, which MessageAdapter renders. loadMode, pageIndex and nextRow together decide
 * whether a response replaces or extends that list, and they let a failed load-more be rolled
 * back. Tapping a row marks it read, reloads from the first page and follows its Key1 link; a long
 * press deletes one message; the popup menu marks read or deletes with id "0". Deletions and every
 * pause post an update string on EventBus for the summary list.
 */
package com.ZALDEZA.USUNCloud.activity.activitymessage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.MessageCenterInfo;
import com.ZALDEZA.USUNCloud.bean.MessageNoticeInfo;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.JumpHelper;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息===分类消息
 */
public class MessageNoticeActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Created anew each time showPopupMenu runs; the mark-read handler dismisses the current popup
     * through this field.
     */
    PopupWindow popupWindow;
    private TextView titleView;
    private RelativeLayout emptyLayout; // 暂无消息
    private XListView listView;
    private BaseListAdapter adapter;
    /**
     * Category bean read from the intent in initData; it stays null when the extra is missing, and
     * codeVal then stays null as well.
     */
    private MessageCenterInfo.MessageAllListBean messageAllInfo;
    // 消息列表
    private List<MessageNoticeInfo.MessageListBean> messages = new ArrayList<>();
    // 消息code
    private String codeVal;
    // 列表当前页条数，用于加载更多
    private int nextRow;
    private int loadMode;// -1 默认加载 1刷新 2加载更多
    private LinearLayout saveView;
    /**
     * pageIndex counts loaded pages, and nextRow is kept at pageIndex × 20 as the row offset sent
     * to the server; both reset to 0 on refresh and advance together on load-more.
     */
    private int pageIndex;// 页数
    private final int refreshMode = 1, loadMoreMode = 2;// 消息模块的列表

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_notice;
    }

    @Override
    protected void initViews() {
        listView = (XListView) findViewById(R.id.xListView);
        emptyLayout = (RelativeLayout) findViewById(R.id.date_empty_rl);
        titleView = (TextView) findViewById(R.id.title);
        saveView = (LinearLayout) findViewById(R.id.save);
        // The save view in the header opens the popup menu, which is anchored just below it.
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of indexes into messages, so position 0 maps to no
                // message and is ignored; a long press on position 3 deletes messages.get(2).
                int pos = position - 1;
                if (pos >= 0) {
                    String delId = messages.get(pos).Id + "";
                    showDeleteConfirm(codeVal, pos, delId, false, "是否删除该消息?");
                }
                return true;
            }
        });
    }


    /**
     * Builds a CommonDialog that is not kept; only the positive button acts, calling deleteMessage
     * with the same arguments, and cancelling does nothing.
     */
    private void showDeleteConfirm(final String code, final int position, final String id, final boolean isAll, String delTip) {
        new CommonDialog(MessageNoticeActivity.this, delTip, "", getString(R.string.save_sure_ding), getString(R.string.cancel)) {
            @Override
            protected void onPositiveClick() {
                deleteMessage(code, position, id, isAll);
            }

            @Override
            protected void onNegativeClick() {

            }
        };
    }

    /**
     * Posts CodeVal and Id to deleteRedMessage. For a single delete, position must still index the
     * same item in messages when the response arrives, because the item is removed by index; for
     * isAll the activity closes instead of touching the list.
     */
    private void deleteMessage(final String code, final int position, final String id, final boolean isAll) {

        FormBody formBody = new FormBody.Builder()
                .add("CodeVal", code)
                .add("Id", id + "")
                .build();
        ApiUtils.post(MessageNoticeActivity.this, "deleteRedMessage", formBody, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(),true) {
            @Override
            protected void onSuccess(int status, String message, String data) {
                SVProgressHUD.showSuccessWithStatus(MessageNoticeActivity.this, getResources().getString(R.string.delete_success));
                // 数据更新给总列表
                EventBus.getDefault().post("content://usun.app.y3861.com.message_update");
                if (isAll) {
                    MessageNoticeActivity.this.finish();
                    MessageNoticeActivity.this.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                } else {
                    // adapter is null only before initData has set it; in that case messages is
                    // left untouched.
                    if (adapter != null) {
                        messages.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onFail(int status, String message) {
                // The failure toast is posted to the UI thread through runOnUiThread.
                MessageNoticeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(MessageNoticeActivity.this, getResources().getString(R.string.delete_error));
                    }
                });
            }
        });
    }

    private void showPopupMenu() {
        View view = ResourceUtils.inflateView(R.layout.popup_fragment_message);

        TextView textViewHaveRead = (TextView) view.findViewById(R.id.popup_message_haveread);
        TextView textViewDelete = (TextView) view.findViewById(R.id.popup_message_delete);

        /**
         * @param contentView 窗口的内容视图，这是一个自定义视图
         * @param width，height 窗口的长和高
         * @param focusable   设置窗口是否可获取焦点，默认没有焦点
         */
        int popWidth = (int) (SystemUtils.getScreenWidth(ResourceUtils.getAppContext()) * 0.4);
        // Width is 40% of the screen, e.g. 432 px on a 1080 px screen. focusable is false, and
        // setOutsideTouchable below lets a touch outside the popup close it.
        popupWindow = new PopupWindow(view, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
        // 点击窗口外部时关闭
        popupWindow.setOutsideTouchable(true);

        // 设置位置
        int x = -SystemUtils.getScreenWidth(ResourceUtils.getAppContext()) * 2 / 7;
        // x is (-width × 2) / 7 with integer division, e.g. -2160 / 7 = -308 on a 1080 px screen,
        // which shifts the popup left of the save view.
        popupWindow.showAsDropDown(saveView, x, 0);

        // Dims the whole activity window to half opacity while the popup is open; the dismiss
        // listener restores alpha 1 however the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // 未读改已读
        textViewHaveRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends Id "0" with the current code; the list then reloads in markMessageRead's
                // success callback.
                markMessageRead("0");
                popupWindow.dismiss();
            }
        });
        // 删除
        textViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses position 0, id "0" and isAll true. On success the activity finishes rather
                // than removing a row, so the position is never used.
                showDeleteConfirm(codeVal, 0, "0", true, "是否删除所有消息?");
            }
        });
    }

    @Override
    protected void initData() {


        try {

            // The extra is read twice, once for the null test and once for the assignment. Any
            // exception, such as a failed cast, is printed and leaves codeVal null, which makes
            // loadMessages and markMessageRead do nothing.
            if ((MessageCenterInfo.MessageAllListBean) getIntent().getSerializableExtra("messageAllListBean") != null) {
                messageAllInfo = (MessageCenterInfo.MessageAllListBean) getIntent().getSerializableExtra("messageAllListBean");
                // 能执行到这个，说明messageInfo不为空
                codeVal = messageAllInfo.CodeVal;
                titleView.setText(messageAllInfo.CodeDesc);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // A loadMode of -1 is neither refresh nor load-more, so in showMessages the first response
        // replaces the list just as a refresh would.
        loadMode = -1;
        pageIndex = 0;
        nextRow = 0;
        // The first request is sent before the adapter is created below.
        loadMessages(pageIndex);
        // Load-more stays off until showMessages sees at least 20 messages.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new MessageAdapter(ResourceUtils.getAppContext(), messages, R.layout.item_message_notice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped message read, which also reloads the list. If Key1 is set, it
                // is handed to JumpHelper as the target.
                int pos = position - 1;
                if (pos >= 0) {
                    MessageNoticeInfo.MessageListBean info = messages.get(pos);
                    String id_ = info.Id + "";
                    markMessageRead(id_);
                    // 跳转
                    String url = info.Key1;
                    if (url != null) {
                        JumpHelper.getInstance(ResourceUtils.getAppContext()).jump(url);
                    }
                }
            }
        });
    }

    /**
     * Does nothing when codeVal is null. On success it switches to refresh mode at page 0 and
     * reloads, so the read state comes from the server; failures are ignored.
     */
    private void markMessageRead(String id) {
        if (codeVal != null) {
            FormBody formBody = new FormBody.Builder()
                    .add("CodeVal", codeVal)
                    .add("Id", id)
                    .build();
            ApiUtils.post(this, "updateRedMessage", formBody, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
            }.getType(),true) {
                @Override
                protected void onSuccess(int status, String message, String data) {
                    // 重新加载列表
                    MessageNoticeActivity.this.loadMode = 1;
                    MessageNoticeActivity.this.pageIndex = 0;
                    MessageNoticeActivity.this.nextRow = 0;
                    MessageNoticeActivity.this.loadMessages(0);
                }

                @Override
                protected void onFail(int status, String message) {

                }
            });
        }
    }

    /**
     * The parameter shadows the nextRow field, so the failure callback names the field explicitly.
     * For example, codeVal "A" with offset 40 requests getMessageByCodeList?codeVal=A&nextRow=40.
     */
    private void loadMessages(final int nextRow) {
        if (codeVal != null) {
            String url = "getMessageByCodeList" + "?" + "codeVal=" + codeVal + "&" + "nextRow=" + nextRow;
            ApiUtils.get(MessageNoticeActivity.this, url, true, new ApiCallback(new TypeToken<ApiResult<MessageNoticeInfo>>() {
            }.getType(),true) {
                @Override
                public void onSuccess(int status, String message, Object data) {
                    handleMessages(status, message, (MessageNoticeInfo) data);
                }

                public void handleMessages(int status, String message, MessageNoticeInfo info) {
                    final List<MessageNoticeInfo.MessageListBean> list = info.MessageList;
                    // showMessages, which updates the list and its views, is posted to the UI
                    // thread with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMessages(list);
                        }
                    });
                }

                @Override
                public void onFail(int status, String message) {
                    // A failed load-more undoes the step onLoadMore took, e.g. pageIndex 2 and
                    // nextRow 40 go back to 1 and 20. Failures in any other mode leave the
                    // counters alone.
                    if (loadMode == loadMoreMode && pageIndex > 0) {
                        pageIndex--;
                        MessageNoticeActivity.this.nextRow = MessageNoticeActivity.this.nextRow - 20;
                    }
                    listView.stopLoadMore(false);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from row 0; the response then replaces the list.
        loadMode = refreshMode;
        nextRow = 0;
        pageIndex = 0;
        loadMessages(nextRow);
    }

    @Override
    public void onLoadMore() {
        loadMode = loadMoreMode;
        // m is the row count that full pages would give. With pageIndex 0 and 15 messages, 20 > 15
        // means the last page was short, so no request is sent; with 20 messages, offset 20 is
        // requested.
        int m = (pageIndex + 1) * 20;
        if (m > messages.size()) {
            listView.stopLoadMore(true);
        } else {
            pageIndex = pageIndex + 1;
            nextRow = nextRow + 20;
            loadMessages(nextRow);
        }
    }

    private void showMessages(List<MessageNoticeInfo.MessageListBean> list) {
        // Only load-more appends; refresh and the first load (-1) replace the list.
        if (loadMode != loadMoreMode) {
            messages.clear();
        }
        messages.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (messages.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        // Pull-to-load is switched on once 20 rows exist, and nothing here switches it off again.
        if (messages.size() >= 20) {
            listView.setPullLoadEnable(true);
        }
        listView.stopLoadMore(false);
    }

    /**
     * Binds one row: title, text, time, and an unread marker whose visibility and text colors
     * follow IsReaded.
     */
    private class MessageAdapter extends BaseListAdapter<MessageNoticeInfo.MessageListBean> {
        public MessageAdapter(Context mContext, List<MessageNoticeInfo.MessageListBean> mDatasource, int itemLayoutId) {
            super(mContext, mDatasource, itemLayoutId);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void convert(ViewHolder viewHolder, MessageNoticeInfo.MessageListBean item) {

            // Every branch below sets a value, even if only empty text, so a reused row view never
            // keeps the previous item's content.
            TextView textViewTitle = (TextView) viewHolder.getView(R.id.message_notice_title);
            TextView textViewDes = (TextView) viewHolder.getView(R.id.message_notice_des);
            TextView textViewTime = (TextView) viewHolder.getView(R.id.message_notice_time);

            // 标题
            if (item.Title != null) {
                textViewTitle.setText(item.Title);
            } else {
                textViewTitle.setText("");
            }

            // 信息
            if (item.Msg != null) {
                textViewDes.setText(item.Msg);
            } else {
                textViewDes.setText("");
            }

            // 添加时间
            String datetime = item.CreateTm;
            if (datetime != null && !"".equals(datetime)) {
                // CreateTm is parsed to milliseconds and reformatted to the yyyy-MM-dd HH:mm
                // pattern; a null or empty value clears the time field.
                long time = DateUtils.parseDateTimeMillis(datetime);
                viewHolder.setText(R.id.message_notice_time, DateUtils.formatDate(time, "yyyy-MM-dd HH:mm"));
            } else {
                textViewTime.setText("");
            }

            ImageView imageViewRed = (ImageView) viewHolder.getView(R.id.message_notice_red);

            // IsReaded 1 hides the marker and grays all text; any other value shows the marker
            // with darker text.
            if (item.IsReaded == 1) {
                // 已经读取
                imageViewRed.setVisibility(View.GONE);
                textViewTitle.setTextColor(getResources().getColor(R.color.color_gray_ab));
                textViewDes.setTextColor(getResources().getColor(R.color.color_gray_ab));
                textViewTime.setTextColor(getResources().getColor(R.color.color_gray_ab));
            } else {
                // 未读
                textViewTitle.setTextColor(getResources().getColor(R.color.color_black));
                textViewDes.setTextColor(getResources().getColor(R.color.color_gray_67));
                textViewTime.setTextColor(getResources().getColor(R.color.color_gray_67));
                imageViewRed.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        // Each pause posts the update string, so the summary list refreshes whenever this screen
        // is left or covered.
        super.onPause();
        // 数据更新给总列表
        EventBus.getDefault().post("content://usun.app.y3861.com.message_update");
    }
}
