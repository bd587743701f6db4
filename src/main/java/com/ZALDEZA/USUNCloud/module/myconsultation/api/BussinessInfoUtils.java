/*
 * Wraps one asynchronous POST that asks for redirect info about a consultation order, then hands
 * the parsed reply to a caller-supplied listener. The caller gets onSuccess with the response
 * object only when both the response and the listener are non-null. A failed request calls onError
 * with a null argument. The listener is typed with Object, so callers cast the result themselves.
 */
package com.ZALDEZA.USUNCloud.module.myconsultation.api;

import com.ZALDEZA.USUNCloud.module.myconsultation.api.actionentity.GetConsultOrderRedirectBusinessInfoAction;
import com.ZALDEZA.USUNCloud.module.myconsultation.api.response.GetConsultOrderRedirectBusinessInfoResponse;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;

public class BussinessInfoUtils {
    public static void GetConsultOrderRedirectBusinessInfo(String mConsultOrderId, final BussinessInfoUtilsListener bussinessInfoUtilsListener){
        GetConsultOrderRedirectBusinessInfoAction getConsultOrderRedirectBusinessInfoAction;
        getConsultOrderRedirectBusinessInfoAction =  new GetConsultOrderRedirectBusinessInfoAction();
        getConsultOrderRedirectBusinessInfoAction.setConsultOrderId(mConsultOrderId);
        HttpManager.getInstance().asyncPost(null, getConsultOrderRedirectBusinessInfoAction, new BaseCallBack<GetConsultOrderRedirectBusinessInfoResponse>() {
            @Override
            public void onResult(GetConsultOrderRedirectBusinessInfoResponse result, String resultMsg, int errorCode) {
                // A null result with no error reaches neither listener method.
                if (result != null&&bussinessInfoUtilsListener!=null) {
                    bussinessInfoUtilsListener.onSuccess(result);
                }
            }

            @Override
            public void onError(ActionException e, GetConsultOrderRedirectBusinessInfoResponse result) {
                // Base handling runs first, and the exception itself is not passed on to the
                // listener.
                super.onError(e,result);

                if(bussinessInfoUtilsListener!=null)
                bussinessInfoUtilsListener.onError(null);
            }
        });
    }
    public interface BussinessInfoUtilsListener{
        void onSuccess(Object result);
        void onError(Object result);
    }
}
