/*
 * Requests an upload token for Aliyun OSS from the backend and hands it to a listener the caller
 * supplies. The single static entry point maps a case-sensitive type string to one BaseAction
 * subclass, posts it through the HttpManager singleton and unwraps the OSSTokenResponse in an
 * anonymous BaseCallBack. A response whose success flag is set goes to OSSTokenData. A response
 * whose flag is clear, or an ActionException, goes to onError as text. Seven strings select
 * dedicated endpoints, and every other string falls through to the generic OSSTokenAction with
 * settingCode set to an empty string.
 */
package com.ZALDEZA.USUNCloud.module.oss.api;

import android.content.Context;

import com.ZALDEZA.USUNCloud.module.mine.api.actionentity.GetPatientBabyAliyunOSSTokenAction;
import com.ZALDEZA.USUNCloud.module.oss.api.actionentity.GetConsultChattingImageAliyunOSSToken;
import com.ZALDEZA.USUNCloud.module.oss.api.actionentity.GetConsultChattingVoiceAliyunOSSTokenAction;
import com.ZALDEZA.USUNCloud.module.oss.api.actionentity.GetConsultQuestionImageAliyunOSSToken;
import com.ZALDEZA.USUNCloud.module.oss.api.actionentity.GetInspectionImageAliyunOssToken;
import com.ZALDEZA.USUNCloud.module.oss.api.actionentity.GetMydiaryImageAliyunOSSTokenAction;
import com.ZALDEZA.USUNCloud.module.oss.api.actionentity.GetPatientHeadImageAliyunOSSTokenAction;
import com.ZALDEZA.USUNCloud.module.oss.api.actionentity.OSSTokenAction;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.google.gson.Gson;

/**
 * @desc OSS服务相关api声明封装类
 */
public class OSSTokenApi {

    /**
     * Callback contract for getOSSToken. That method returns void, so the token reaches the caller
     * only through these methods, which are called from the BaseCallBack handlers.
     */
    public interface OSSTokenListener {
        /**
         * Receives the whole response, and is called only when its isIsSuccess() is true.
         */
        void OSSTokenData(OSSTokenResponse ossTokenResponse);

        /**
         * Receives either the server's error message or the ActionException's message. Both are
         * prefixed with an empty string, so a null message arrives as the text "null" rather than
         * as null.
         */
        void onError(String msg);
    }

    /**
     * @param enumName 获取Token的类型名
     */
    public static void getOSSToken(Context context, final String enumName,
                                   final OSSTokenListener ossTokenListener) {
        // Matching uses String.equals, so it is case-sensitive and enumName must not be null. For
        // example, "oss_baby" matches no branch and reaches the generic fallback instead of the
        // OSS_BABY endpoint.
        if (enumName.equals("OSS_BABY")) {
            GetPatientBabyAliyunOSSTokenAction action = new GetPatientBabyAliyunOSSTokenAction();
            // Gson serializes null to the text "null". This branch and the other dedicated
            // branches pass that text to BaseCallBack's constructor, and they set no fields on
            // their actions.
            HttpManager.getInstance().asyncPost(context, action, new BaseCallBack<OSSTokenResponse>(new Gson().toJson(null)) {
                @Override
                public void onResult(OSSTokenResponse result, String reqJson, int hashCode) {
                    // A null listener is allowed: the request is still posted, but its outcome is
                    // discarded.
                    if (ossTokenListener != null) {
                        // A response that arrives can still be a failure, and the server's success
                        // flag decides which listener method runs.
                        if (result.isIsSuccess()) {
                            ossTokenListener.OSSTokenData(result);
                        } else {
                            // Example: a failed response with no message reaches the listener as
                            // "" + null, which is "null".
                            ossTokenListener.onError("" + result.getErrorMessage());
                        }
                    }
                }

                @Override
                public void onError(ActionException baseError, OSSTokenResponse result) {
                    if (ossTokenListener != null) {
                        // An ActionException is reported by its message only, and the result
                        // passed alongside it is ignored.
                        ossTokenListener.onError("" + baseError.getErrorMsg());
                    }
                }
            });
        }else if (enumName.equals("OSS_CHAT_VOICE")){
            // Each remaining named branch repeats the OSS_BABY pattern exactly and differs only in
            // the action class, and so in the endpoint. Any change to the callback handling has to
            // be made in all eight copies, counting the fallback.
            GetConsultChattingVoiceAliyunOSSTokenAction action = new GetConsultChattingVoiceAliyunOSSTokenAction();
            HttpManager.getInstance().asyncPost(context, action, new BaseCallBack<OSSTokenResponse>(new Gson().toJson(null)) {
                @Override
                public void onResult(OSSTokenResponse result, String reqJson, int hashCode) {
                    if (ossTokenListener != null) {
                        if (result.isIsSuccess()) {
                            ossTokenListener.OSSTokenData(result);
                        } else {
                            ossTokenListener.onError("" + result.getErrorMessage());
                        }
                    }
                }

                @Override
                public void onError(ActionException baseError, OSSTokenResponse result) {
                    if (ossTokenListener != null) {
                        ossTokenListener.onError("" + baseError.getErrorMsg());
                    }
                }
            });
        }else if (enumName.equals("OSS_CHAT_IMAGE")){
            GetConsultChattingImageAliyunOSSToken action = new GetConsultChattingImageAliyunOSSToken();
            HttpManager.getInstance().asyncPost(context, action, new BaseCallBack<OSSTokenResponse>(new Gson().toJson(null)) {
                @Override
                public void onResult(OSSTokenResponse result, String reqJson, int hashCode) {
                    if (ossTokenListener != null) {
                        if (result.isIsSuccess()) {
                            ossTokenListener.OSSTokenData(result);
                        } else {
                            ossTokenListener.onError("" + result.getErrorMessage());
                        }
                    }
                }

                @Override
                public void onError(ActionException baseError, OSSTokenResponse result) {
                    if (ossTokenListener != null) {
                        ossTokenListener.onError("" + baseError.getErrorMsg());
                    }
                }
            });
        }else if (enumName.equals("MYINFOSS")){
            //上传用户头像
            GetPatientHeadImageAliyunOSSTokenAction action = new GetPatientHeadImageAliyunOSSTokenAction();
            HttpManager.getInstance().asyncPost(context, action, new BaseCallBack<OSSTokenResponse>(new Gson().toJson(null)) {
                @Override
                public void onResult(OSSTokenResponse result, String reqJson, int hashCode) {
                    if (ossTokenListener != null) {
                        if (result.isIsSuccess()) {
                            ossTokenListener.OSSTokenData(result);
                        } else {
                            ossTokenListener.onError("" + result.getErrorMessage());
                        }
                    }
                }

                @Override
                public void onError(ActionException baseError, OSSTokenResponse result) {
                    if (ossTokenListener != null) {
                        ossTokenListener.onError("" + baseError.getErrorMsg());
                    }
                }
            });
        } else if (enumName.equals("GetConsultImage")){
            GetConsultQuestionImageAliyunOSSToken action = new GetConsultQuestionImageAliyunOSSToken();
            HttpManager.getInstance().asyncPost(context, action, new BaseCallBack<OSSTokenResponse>(new Gson().toJson(null)) {
                @Override
                public void onResult(OSSTokenResponse result, String reqJson, int hashCode) {
                    if (ossTokenListener != null) {
                        if (result.isIsSuccess()) {
                            ossTokenListener.OSSTokenData(result);
                        } else {
                            ossTokenListener.onError("" + result.getErrorMessage());
                        }
                    }
                }

                @Override
                public void onError(ActionException baseError, OSSTokenResponse result) {
                    if (ossTokenListener != null) {
                        ossTokenListener.onError("" + baseError.getErrorMsg());
                    }
                }
            });
        }else if (enumName.equals("OSS_Note")){
            GetMydiaryImageAliyunOSSTokenAction action = new GetMydiaryImageAliyunOSSTokenAction();
            HttpManager.getInstance().asyncPost(context, action, new BaseCallBack<OSSTokenResponse>(new Gson().toJson(null)) {
                @Override
                public void onResult(OSSTokenResponse result, String reqJson, int hashCode) {
                    if (ossTokenListener != null) {
                        if (result.isIsSuccess()) {
                            ossTokenListener.OSSTokenData(result);
                        } else {
                            ossTokenListener.onError("" + result.getErrorMessage());
                        }
                    }
                }

                @Override
                public void onError(ActionException baseError, OSSTokenResponse result) {
                    if (ossTokenListener != null) {
                        ossTokenListener.onError("" + baseError.getErrorMsg());
                    }
                }
            });
        }else if (enumName.equals("OSS_INSPECTION")){
            // This is the last named type. Anything not matched above, including an empty string,
            // goes to the generic OSSTokenAction below.
            GetInspectionImageAliyunOssToken action = new GetInspectionImageAliyunOssToken();
            HttpManager.getInstance().asyncPost(context, action, new BaseCallBack<OSSTokenResponse>(new Gson().toJson(null)) {
                @Override
                public void onResult(OSSTokenResponse result, String reqJson, int hashCode) {
                    if (ossTokenListener != null) {
                        if (result.isIsSuccess()) {
                            ossTokenListener.OSSTokenData(result);
                        } else {
                            ossTokenListener.onError("" + result.getErrorMessage());
                        }
                    }
                }

                @Override
                public void onError(ActionException baseError, OSSTokenResponse result) {
                    if (ossTokenListener != null) {
                        ossTokenListener.onError("" + baseError.getErrorMsg());
                    }
                }
            });
        } else {
            // Generic fallback. Its action is the only one here that carries a field, and its
            // endpoint comes from Urls.getAbsoluteApiUrlV3 rather than getApiUrl8.
            OSSTokenAction action = new OSSTokenAction();
            // settingCode is assigned before the toJson call below, so the serialized request
            // includes it.
            action.setSettingCode("");
            // Unlike the dedicated branches, this one passes the serialized action to BaseCallBack
            // instead of "null".
            HttpManager.getInstance().asyncPost(context, action, new BaseCallBack<OSSTokenResponse>(new Gson().toJson(action)) {
                @Override
                public void onResult(OSSTokenResponse result, String reqJson, int hashCode) {
                    if (ossTokenListener != null) {
                        if (result.isIsSuccess()) {
                            ossTokenListener.OSSTokenData(result);
                        } else {
                            ossTokenListener.onError("" + result.getErrorMessage());
                        }
                    }

                }

                @Override
                public void onError(ActionException baseError, OSSTokenResponse result) {
                    if (ossTokenListener != null) {
                        ossTokenListener.onError("" + baseError.getErrorMsg());
                    }
                }
            });
        }
    }
    
}
