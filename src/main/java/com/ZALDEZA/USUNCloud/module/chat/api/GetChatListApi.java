/*
 * Wraps four consultation requests: marking chatting as read, fetching the question detail,
 * fetching the question order list and fetching chat messages. Each request is built as an action
 * and posted asynchronously through HttpManager. A result reaches the GetChatListApiListener only
 * when the response is non-null and a listener was given. Only the order-list request overrides
 * onError to forward failures. For the other three requests, errors stop at BaseCallBack's default
 * handling and the listener is not told. Unlike ChatApi, nothing here reads or writes the
 * "maxtime" preference; getChattingList takes its timestamp from the caller.
 */
package com.ZALDEZA.USUNCloud.module.chat.api;

import com.ZALDEZA.USUNCloud.module.chat.api.actionentity.GetConsultChattingListAction;
import com.ZALDEZA.USUNCloud.module.chat.api.actionentity.GetConsultQuestionDetailAction;
import com.ZALDEZA.USUNCloud.module.chat.api.actionentity.GetConsultQuestionOrderListAction;
import com.ZALDEZA.USUNCloud.module.chat.api.actionentity.SetConstultChattingReadedAction;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultChattingListResponse;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultQuestionDetailResponse;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultQuestionOrderListResponse;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.google.gson.Gson;

import java.util.List;

public class GetChatListApi {


    /**
     * 设置已读
     */
    public static void SetConstultChattingReaded(String consultOrderId, String minCreateTimestamp, String maxCreateTimestamp, final GetChatListApiListener getChatListApiListener) {
        // The min and max timestamps are copied from the caller as strings, with no check that min
        // is not greater than max.
        SetConstultChattingReadedAction setConstultChattingReadedAction = new SetConstultChattingReadedAction();
        setConstultChattingReadedAction.setConsultOrderId(consultOrderId);
        setConstultChattingReadedAction.setMaxCreateTimestamp(maxCreateTimestamp);
        setConstultChattingReadedAction.setMinCreateTimestamp(minCreateTimestamp);
        // The reply is typed as Object because only its presence is checked before it is passed on
        // unchanged.
        HttpManager.getInstance().asyncPost(null, setConstultChattingReadedAction, new BaseCallBack<Object>(new Gson().toJson(setConstultChattingReadedAction)) {
            @Override
            public void onResult(Object response, String data, int netTime) {
                // A null reply is dropped silently. The caller then gets no callback, which looks
                // the same as a request still in flight or a failed one.
                if (response != null) {
                    if (getChatListApiListener != null) {
                        getChatListApiListener.onSuccess(response);
                    }
                }
            }
        });


    }


    /**
     * 获取提问详情
     *
     * @param consultOrderId
     */
    public static void getConsultQuestionDetail(String consultOrderId, final GetChatListApiListener getChatListApiListener) {
        // The listener receives a GetConsultQuestionDetailResponse, the same type that
        // MessageManager's question-detail and tip builders accept.
        GetConsultQuestionDetailAction getConsultQuestionDetailAction = new GetConsultQuestionDetailAction();
        getConsultQuestionDetailAction.setConsultOrderId(consultOrderId);
        HttpManager.getInstance().asyncPost(null, getConsultQuestionDetailAction, new BaseCallBack<GetConsultQuestionDetailResponse>(new Gson().toJson(getConsultQuestionDetailAction)) {
            @Override
            public void onResult(GetConsultQuestionDetailResponse response, String data, int netTime) {
                if (response != null) {
                    if (getChatListApiListener != null) {
                        getChatListApiListener.onSuccess(response);
                    }
                }
            }
        });

    }


    /**
     * 获取问题列表
     *
     * @param consultOrderId
     */
    public static void getGetConsultQuestionOrderList(String consultOrderId, final GetChatListApiListener getChatListApiListener) {
        GetConsultQuestionOrderListAction getConsultQuestionOrderListAction = new GetConsultQuestionOrderListAction();
        getConsultQuestionOrderListAction.setConsultOrderId(consultOrderId);
        // Here the reply is a List, so onSuccess receives the whole List as Object. An empty list
        // is non-null and is still delivered.
        HttpManager.getInstance().asyncPost(null, getConsultQuestionOrderListAction, new BaseCallBack<List<GetConsultQuestionOrderListResponse>>(new Gson().toJson(getConsultQuestionOrderListAction)) {
            @Override
            public void onResult(List<GetConsultQuestionOrderListResponse> response, String data, int netTime) {
                if (response != null) {
                    if (getChatListApiListener != null) {
                        getChatListApiListener.onSuccess(response);
                    }
                }
            }

            @Override
            public void onError(ActionException e, List<GetConsultQuestionOrderListResponse> response) {
                // This is the only onError override in this class. The base handling runs, then
                // the listener's onError is called even when the partial response is null.
                super.onError(e, response);

                if (getChatListApiListener != null) {
                    getChatListApiListener.onError();
                }
            }
        });
    }


    /**
     * 获取聊天列表
     */
    public static void getChattingList(String consultOrderId, String lastMaxCreateTimestamp, String isActived, final GetChatListApiListener getChatListApiListener) {
        // isActived and lastMaxCreateTimestamp pass straight through as strings. The reply is the
        // same GetConsultChattingListResponse type that MessageManager.getChatListData converts
        // into list items.
        GetConsultChattingListAction getConsultChattingListAction = new GetConsultChattingListAction();
        getConsultChattingListAction.setConsultOrderId(consultOrderId);
        getConsultChattingListAction.setIsActived(isActived);
        getConsultChattingListAction.setLastMaxCreateTimestamp(lastMaxCreateTimestamp);
        HttpManager.getInstance().asyncPost(null, getConsultChattingListAction, new BaseCallBack<GetConsultChattingListResponse>(new Gson().toJson(getConsultChattingListAction)) {
            @Override
            public void onResult(GetConsultChattingListResponse response, String data, int netTime) {
                if (response != null) {
                    if (getChatListApiListener != null) {
                        getChatListApiListener.onSuccess(response);
                    }
                }
            }
        });

    }

    /**
     * onSuccess receives a different concrete type depending on the request: Object, a question
     * detail response, a List or a chatting list response. Implementers must know which call they
     * made before casting. In this class only getGetConsultQuestionOrderList ever calls onError.
     */
    public interface GetChatListApiListener {

        void onSuccess(Object object);

        void onError();
    }

}
