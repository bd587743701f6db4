/*
 * Wraps the baby and pregnancy-state server calls in static methods. Each method builds an action
 * object, copies the caller's arguments onto it and submits it through
 * HttpManager.getInstance().asyncPost. Each request gets an anonymous BaseCallBack seeded with a
 * JSON string from a default Gson. Results come back asynchronously through the shared
 * GetPregnantApiListener: success forwards the response, message and code. In every method except
 * DeletePatientBaby, a failure first runs BaseCallBack's own onError and then forwards the
 * exception with its error message.
 */
package com.ZALDEZA.USUNCloud.module.mine.api;

import com.ZALDEZA.USUNCloud.module.mine.api.actionentity.AUpdatePatientPregnantStateAction;
import com.ZALDEZA.USUNCloud.module.mine.api.actionentity.DeletePatientBaby;
import com.ZALDEZA.USUNCloud.module.mine.api.actionentity.GetPatientBabyDetailAction;
import com.ZALDEZA.USUNCloud.module.mine.api.actionentity.GetPatientBabyListAction;
import com.ZALDEZA.USUNCloud.module.mine.api.actionentity.GetPregnantStateListAction;
import com.ZALDEZA.USUNCloud.module.mine.api.actionentity.SavePatientBabyAction;
import com.ZALDEZA.USUNCloud.module.mine.api.actionentity.UpdatePatientBabyDefaultAction;
import com.ZALDEZA.USUNCloud.module.mine.api.actionentity.UpdatePatientPregnantStateAction;
import com.ZALDEZA.USUNCloud.module.mine.api.response.GetPatientBabyDetailResponse;
import com.ZALDEZA.USUNCloud.module.mine.api.response.GetPregnantStateListReponse;
import com.ZALDEZA.USUNCloud.module.mine.api.response.SavePatientBabyResponse;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.google.gson.Gson;

import java.util.List;

/**
 * Has no fields and only static methods, so callers never need an instance and no state carries
 * from one request to the next.
 */
public class GetPregnantApi {

    //修改宝宝默认或怀孕状态
    public static void UpdatePatientBabyDefault(String pregnantState, String patientBabyId,
                                                final GetPregnantApiListener getPregnantApi) {
        // Sends the baby id and the pregnancy state together, exactly as given, with no null or
        // format check here.
        UpdatePatientBabyDefaultAction action = new UpdatePatientBabyDefaultAction();
        action.setPatientBabyId(patientBabyId);
        action.setPregnantState(pregnantState);
        // The callback is typed Object, so the listener gets the response without narrowing to
        // UpdatePatientBabyDefaultResponse, although the action declares that type as its result.
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<Object>(new Gson().toJson(action)) {
            @Override
            public void onResult(Object response, String msg, int code) {
                // The null check lets a caller fire the request and ignore the outcome by passing
                // a null listener.
                if (null != getPregnantApi) {
                    getPregnantApi.onSuccess(response, msg, code);
                }
            }

            @Override
            public void onError(ActionException e, Object errorResponse) {
                // Calling super first keeps BaseCallBack's default error handling. The listener
                // then receives the ActionException as the error and its getErrorMsg text, while
                // errorResponse is not forwarded.
                super.onError(e, errorResponse);
                if (null != getPregnantApi) {
                    getPregnantApi.onError(e, e.getErrorMsg());
                }
            }
        });

    }

    //删除宝宝信息
    public static void DeletePatientBaby(String patientBabyId,
                                         final GetPregnantApiListener getPregnantApiListener) {
        // A null id skips the request entirely, and the listener is then never called, so a caller
        // waiting on it gets no signal.
        if (patientBabyId != null) {
            DeletePatientBaby babyAction = new DeletePatientBaby();
            babyAction.setPatientBabyId(patientBabyId);
            // No onError override is given here, so failures stay with BaseCallBack's default
            // handling and the listener hears only success.
            HttpManager.getInstance().asyncPost(null, babyAction, new BaseCallBack<Object>(new Gson().toJson(babyAction)) {

                @Override
                public void onResult(Object response, String msg, int code) {

                    // No null check guards this call, so the listener must be non-null whenever
                    // patientBabyId is non-null.
                    getPregnantApiListener.onSuccess(response, msg, code);
                }
            });

        }
    }

    //更新宝宝怀孕状态
    public static void UpdatePatientPregnantState(String pregnantState, String dueDate, String LMPdate,
                                                  String AvgContinuedDays, String AvgCycleDays,
                                                  final GetPregnantApiListener getPregnantApiListener) {
        // All five arguments are Strings in the order pregnantState, dueDate, LMPdate,
        // AvgContinuedDays, AvgCycleDays, so a swapped argument still compiles and lands on the
        // wrong field. Dates and day counts reach the action in whatever text form the caller
        // supplies.
        UpdatePatientPregnantStateAction action = new UpdatePatientPregnantStateAction();
        action.setAvgContinuedDays(AvgContinuedDays);
        action.setPregnantState(pregnantState);
        action.setDueDate(dueDate);
        action.setLMPDate(LMPdate);
        action.setAvgCycleDays(AvgCycleDays);
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<Object>(new Gson().toJson(action)) {
            @Override
            public void onResult(Object response, String msg, int code) {
                if (null != getPregnantApiListener) {
                    getPregnantApiListener.onSuccess(response, msg, code);
                }
            }

            @Override
            public void onError(ActionException e, Object errorResponse) {
                super.onError(e, errorResponse);
                if (null != getPregnantApiListener) {
                    getPregnantApiListener.onError(e, e.getErrorMsg());
                }

            }
        });
    }

    //按预产期更新怀孕状态
    public static void AUpdatePatientPregnantState(String dueDate, final GetPregnantApiListener getPregnantApiListener) {
        // Sends only the due date through AUpdatePatientPregnantStateAction, whose declared result
        // BaseResultEntity<Object> matches this Object callback.
        AUpdatePatientPregnantStateAction action = new AUpdatePatientPregnantStateAction();
        action.setDueDate(dueDate);
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<Object>(new Gson().toJson(action)) {
            @Override
            public void onResult(Object response, String msg, int code) {
                if (null != getPregnantApiListener) {
                    getPregnantApiListener.onSuccess(response, msg, code);
                }
            }

            @Override
            public void onError(ActionException e, Object errorResponse) {
                super.onError(e, errorResponse);
                if (null != getPregnantApiListener) {
                    getPregnantApiListener.onError(e, e.getErrorMsg());
                }

            }
        });
    }

    //获取宝宝状态列表
    public static void GetPregnantStateList(final GetPregnantApiListener getPregnantApiListener) {
        // The state-list action has no fields, so nothing is copied onto it before sending.
        GetPregnantStateListAction getPregnantStateListAction = new GetPregnantStateListAction();
        // The callback seed is new Gson().toJson(null), which Gson renders as the text null, not
        // the action's JSON. onResult is typed to a List<GetPregnantStateListReponse>, which the
        // listener then sees as Object.
        HttpManager.getInstance().asyncPost(null, getPregnantStateListAction,
                new BaseCallBack<List<GetPregnantStateListReponse>>(new Gson().toJson(null)) {
                    @Override
                    public void onResult(List<GetPregnantStateListReponse> response, String msg, int code) {
                        if (null != getPregnantApiListener) {
                            getPregnantApiListener.onSuccess(response, msg, code);
                        }
                    }

                    @Override
                    public void onError(ActionException e, List<GetPregnantStateListReponse> errorResponse) {
                        super.onError(e, errorResponse);
                        if (null != getPregnantApiListener) {
                            getPregnantApiListener.onError(e, e.getErrorMsg());
                        }

                    }
                });
    }

    //获取宝宝信息
    public static void GetPatientBabyDetailAction(String patientBabyId, final GetPregnantApiListener getPregnantApiListener) {
        // The variable named detailResponse is the request action, not a response, and it carries
        // only the baby id, null included.
        GetPatientBabyDetailAction detailResponse = new GetPatientBabyDetailAction();
        detailResponse.setPatientBabyId(patientBabyId);
        // onResult receives a GetPatientBabyDetailResponse, but it reaches the listener as Object,
        // so callers must cast it back.
        HttpManager.getInstance().asyncPost(null, detailResponse,
                new BaseCallBack<GetPatientBabyDetailResponse>(new Gson().toJson(detailResponse)) {
                    @Override
                    public void onResult(GetPatientBabyDetailResponse response, String msg, int code) {
                        if (null != getPregnantApiListener) {
                            getPregnantApiListener.onSuccess(response, msg, code);
                        }
                    }

                    @Override
                    public void onError(ActionException e, GetPatientBabyDetailResponse errorResponse) {
                        super.onError(e, errorResponse);
                        if (null != getPregnantApiListener) {
                            getPregnantApiListener.onError(e, e.getErrorMsg());
                        }

                    }
                });
    }


    //保存宝宝信息
    public static void SavePatientBaby(String sex, String nickName, String isDefault,
                                       String birthday, String patientBabyId,
                                       String aliyunOSSFileUrl, String aliyunOSSAccessPolicy,
                                       String aliyunOSSFileName, String targetPlatform, final GetPregnantApiListener getPregnantApiListener) {
        // babyResponse is the request action, and each of the nine string arguments is copied
        // unchanged onto its same-named field. Since every parameter is a String, passing
        // arguments in the wrong order compiles and silently fills the wrong fields.
        SavePatientBabyAction babyResponse = new SavePatientBabyAction();
        babyResponse.setPatientBabyId(patientBabyId);
        babyResponse.setNickName(nickName);
        babyResponse.setSex(sex);
        babyResponse.setIsDefault(isDefault);
        babyResponse.setBirthday(birthday);
        babyResponse.setTargetPlatform(targetPlatform);
        babyResponse.setAliyunOSSAccessPolicy(aliyunOSSAccessPolicy);
        babyResponse.setAliyunOSSFileName(aliyunOSSFileName);
        babyResponse.setAliyunOSSFileUrl(aliyunOSSFileUrl);
        // The listener receives the SavePatientBabyResponse typed as Object.
        HttpManager.getInstance().asyncPost(null, babyResponse,
                new BaseCallBack<SavePatientBabyResponse>(new Gson().toJson(babyResponse)) {
                    @Override
                    public void onResult(SavePatientBabyResponse response, String msg, int code) {
                        if (null != getPregnantApiListener) {
                            getPregnantApiListener.onSuccess(response, msg, code);
                        }
                    }

                    @Override
                    public void onError(ActionException e, SavePatientBabyResponse errorResponse) {
                        super.onError(e, errorResponse);
                        if (null != getPregnantApiListener) {
                            getPregnantApiListener.onError(e, e.getErrorMsg());
                        }

                    }
                });
    }

    //获取宝宝信息列表
    public static void GetPatientBabyListAction(final GetPregnantApiListener getPregnantApiListener) {
        // As with the state-list call, no fields are set and the seed is the JSON of null. The
        // callback is typed Object, although the action declares a list of
        // GetPatientBabyListResponse as its result.
        GetPatientBabyListAction getPatientBabyListAction = new GetPatientBabyListAction();
        HttpManager.getInstance().asyncPost(null, getPatientBabyListAction,
                new BaseCallBack<Object>(new Gson().toJson(null)) {
                    @Override
                    public void onResult(Object response, String msg, int code) {
                        if (null != getPregnantApiListener) {
                            getPregnantApiListener.onSuccess(response, msg, code);
                        }
                    }

                    @Override
                    public void onError(ActionException e, Object errorResponse) {
                        super.onError(e, errorResponse);
                        if (null != getPregnantApiListener) {
                            getPregnantApiListener.onError(e, e.getErrorMsg());
                        }

                    }
                });
    }

    /**
     * One listener type serves every method here. onSuccess takes Object because each call yields
     * a different response type (plain Object, a list, a detail or a save response), so each
     * caller must know what its request returns and cast accordingly.
     */
    public interface GetPregnantApiListener {
        void onSuccess(Object response, String message, int code);

        /**
         * error carries the ActionException from the callback typed as Object, and message is that
         * exception's getErrorMsg text.
         */
        void onError(Object error, String message);
    }
}
