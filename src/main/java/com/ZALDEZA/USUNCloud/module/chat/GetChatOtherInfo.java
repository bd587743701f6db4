/*
 * Asynchronously fetches chatting business information for a consult order and hands the result to
 * a listener. The request object is built with the order id, serialized to JSON for the callback,
 * and posted through the shared HttpManager.
 */
package com.ZALDEZA.USUNCloud.module.chat;

import com.ZALDEZA.USUNCloud.module.chat.api.actionentity.GetConsultOrderChattingBusinessInfoAction;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.google.gson.Gson;

public class GetChatOtherInfo {
    public  static  void getConsultOrderInfo(String consultOrderId, final GetChatOtherInfoListener getChatOtherInfoListener){
        GetConsultOrderChattingBusinessInfoAction getConsultOrderChattingBusinessInfoAction=new GetConsultOrderChattingBusinessInfoAction();
        getConsultOrderChattingBusinessInfoAction.setConsultOrderId(consultOrderId);
        // A null first argument is passed to asyncPost; the callback receives the request's JSON.
        HttpManager.getInstance().asyncPost(null,getConsultOrderChattingBusinessInfoAction,new BaseCallBack<Object>(new Gson().toJson(getConsultOrderChattingBusinessInfoAction)){

            @Override
            public void onResult(Object object, String msg, int status) {

                // A null result reaches neither listener method, so the caller gets no reply at
                // all in that case.
                if (object!=null&&getChatOtherInfoListener!=null){
                    getChatOtherInfoListener.onSuccess(object);
                }
            }

            @Override
            public void onError(ActionException e, Object object) {
                // Base error handling runs first, then the listener is told, without the exception
                // or payload.
                super.onError(e,object);
                if (getChatOtherInfoListener!=null){
                    getChatOtherInfoListener.onError();
                }
            }
        });
    }
    public interface GetChatOtherInfoListener{
        void onSuccess(Object object);
        void onError();


    }
}
