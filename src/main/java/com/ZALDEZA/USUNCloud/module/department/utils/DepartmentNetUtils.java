/*
 * Sends department and hospital list requests through HttpManager.getInstance().asyncPost and
 * passes each outcome to a DepartmentNetUtilsListener. Every request method wraps its result in an
 * anonymous BaseCallBack. Its onResult hands the parsed list to onSuccess, and its onError first
 * runs the base class handling and then calls the listener's onError, which takes no arguments.
 * Callers get an instance from newInstance, which keeps one shared object holding the Context of
 * the first call. They cast the Object given to onSuccess back to the list type of the request
 * they made. A null listener still sends the request, but its outcome is then dropped.
 */
package com.ZALDEZA.USUNCloud.module.department.utils;

import android.content.Context;

import com.ZALDEZA.USUNCloud.module.department.api.actionentity.GetChildViewDepartmentListByHospitalIdAction;
import com.ZALDEZA.USUNCloud.module.department.api.actionentity.GetChildViewHospitalListAction;
import com.ZALDEZA.USUNCloud.module.department.api.actionentity.GetRootViewHospitalListAction;
import com.ZALDEZA.USUNCloud.module.department.api.actionentity.GetRootlViewDepartmentListAction;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetChildViewDepartmentListByHospitalIdResponse;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetChildViewHospitalListResponse;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetRootlViewDepartmentListResponse;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;

import java.util.List;

public class DepartmentNetUtils {
    /**
     * Passed as the first argument of every asyncPost call made here.
     */
    private final Context context;
    /**
     * Shared instance behind newInstance; set once and then reused.
     */
    private static DepartmentNetUtils departmentNetUtils;
    /**
     * Each request method takes a parameter with this same name, which shadows this field, so
     * callbacks go to the listener passed into that call.
     */
    public DepartmentNetUtilsListener departmentNetUtilsListener;
    /**
     * Only the first call constructs an object; later calls return that same object and ignore
     * their context argument, so the instance keeps the Context from the first caller.
     */
    public static DepartmentNetUtils newInstance(Context context) {
        if (null ==departmentNetUtils){
            departmentNetUtils = new DepartmentNetUtils(context);
        }
        return departmentNetUtils;
    }

    public DepartmentNetUtils(Context context) {
        this.context = context;
    }

    //根据医院ID获取科室列 表
    public void GetChildViewDepartmentListByHospitalId(final DepartmentNetUtilsListener departmentNetUtilsListener, GetChildViewDepartmentListByHospitalIdAction action){
        // The type parameter of BaseCallBack decides which list type onResult receives; retcode
        // and close_time are not passed on to the listener.
        HttpManager.getInstance().asyncPost(context, action, new BaseCallBack<List<GetChildViewDepartmentListByHospitalIdResponse>>() {
            @Override
            public void onResult(List<GetChildViewDepartmentListByHospitalIdResponse> getChildViewDepartmentListByHospitalIdResponses, String retcode, int close_time) {
                if (departmentNetUtilsListener != null){
                    departmentNetUtilsListener.onSuccess(getChildViewDepartmentListByHospitalIdResponses);
                }
            }

            @Override
            public void onError(ActionException error, List<GetChildViewDepartmentListByHospitalIdResponse> response) {
                // The base handling runs before the listener hears of the failure, and the
                // listener gets no error details.
                super.onError(error, response);
                if (departmentNetUtilsListener != null){
                    departmentNetUtilsListener.onError();
                }
            }
        });
    }

    //获取本级医院和下级医院
    public void GetChildViewHospitalList(final DepartmentNetUtilsListener departmentNetUtilsListener,GetChildViewHospitalListAction action){
        HttpManager.getInstance().asyncPost(context, action, new BaseCallBack<List<GetChildViewHospitalListResponse>>() {
            @Override
            public void onResult(List<GetChildViewHospitalListResponse> getChildViewHospitalListResponses, String retcode, int close_time) {
                if (departmentNetUtilsListener != null){
                    departmentNetUtilsListener.onSuccess(getChildViewHospitalListResponses);
                }
            }

            @Override
            public void onError(ActionException error, List<GetChildViewHospitalListResponse> response) {
                super.onError(error, response);
                if (departmentNetUtilsListener != null){
                    departmentNetUtilsListener.onError();
                }
            }
        });
    }

    //获取上级级医院
    public void GetRootViewHospitalList(final DepartmentNetUtilsListener departmentNetUtilsListener, GetRootViewHospitalListAction action){
        // Parses the result into GetChildViewHospitalListResponse elements, the same element type
        // GetChildViewHospitalList uses, so one listener cast fits both calls.
        HttpManager.getInstance().asyncPost(context, action, new BaseCallBack<List<GetChildViewHospitalListResponse>>() {
                    @Override
                    public void onResult(List<GetChildViewHospitalListResponse> getChildViewHospitalListResponses, String retcode, int close_time) {
                        if (departmentNetUtilsListener != null){
                            departmentNetUtilsListener.onSuccess(getChildViewHospitalListResponses);
                        }
                    }

                    @Override
                    public void onError(ActionException error, List<GetChildViewHospitalListResponse> response) {
                        super.onError(error, response);
                        if (departmentNetUtilsListener != null){
                            departmentNetUtilsListener.onError();
                        }
                    }
                });
    }


    /**
     * 请求科室列表
     * @param departmentNetUtilsListener
     */
    public void GetRootlViewDepartmentList(final DepartmentNetUtilsListener departmentNetUtilsListener){
        // Built with no fields set, so this request carries only what
        // GetRootlViewDepartmentListAction supplies itself.
        GetRootlViewDepartmentListAction action = new GetRootlViewDepartmentListAction();
        HttpManager.getInstance().asyncPost(context, action, new BaseCallBack<List<GetRootlViewDepartmentListResponse>>() {
            @Override
            public void onResult(List<GetRootlViewDepartmentListResponse> getRootlViewDepartmentListResponses, String retcode, int close_time) {
                if (departmentNetUtilsListener != null){
                    departmentNetUtilsListener.onSuccess(getRootlViewDepartmentListResponses);
                }
            }

            @Override
            public void onError(ActionException error, List<GetRootlViewDepartmentListResponse> response) {
                super.onError(error, response);
                if (departmentNetUtilsListener != null){
                    departmentNetUtilsListener.onError();
                }
            }
        });
    }



    /**
     * onSuccess receives the parsed list typed as Object, so the caller casts it to the List type
     * of its request, for example List<GetRootlViewDepartmentListResponse> after
     * GetRootlViewDepartmentList.
     */
    public interface DepartmentNetUtilsListener {
        void onSuccess(Object response);
        void onError();
    }
}
