/*
 * Sends three lookup requests, for the departments of a hospital, the hospitals of a city and a
 * city list, and hands each result to a listener the caller supplies. Each static method builds an
 * action and posts it through HttpManager's asyncPost with a BaseCallBack seeded with the action's
 * JSON. The callback then relays onResult or onError to the matching listener interface. No state
 * is kept between calls, and any listener may be null, in which case it is skipped.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.utils;

import android.content.Context;

import com.ZALDEZA.USUNCloud.module.department.api.actionentity.GetChildViewDepartmentListByHospitalIdAction;
import com.ZALDEZA.USUNCloud.module.department.api.actionentity.GetRootViewHospitalListAction;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetChildViewHospitalListResponse;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetRootlViewDepartmentListResponse;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.GetCityJsonDataAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.ProvinceResponse;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.google.gson.Gson;

import java.util.List;

public class DoctorListMenuUINetUtils {


    /**
     * Receives the list from getHospitalList; onError fires only when the request itself errors,
     * never for an empty list.
     */
    public interface HospitalListListener {
        public void onHospitalListner(List<GetChildViewHospitalListResponse> getChildViewHospitalListResponseList);

        public void onError();
    }

    /**
     * Used by getDepartData; its result method keeps the name onHospitalListner even though it
     * receives department entries.
     */
    public interface DepartMentListListener {
        public void onHospitalListner(List<GetRootlViewDepartmentListResponse> getRootlViewDepartmentListResponseList);
        public void onError();
    }
    public interface CityListener {
        public void onCityResult(List<ProvinceResponse> getRootlViewDepartmentListResponseList);
        public void onError();
    }
    /**
     * A null mAreaID leaves the hospital id unset on the action.
     */
    public static void getDepartData(Context mContext, String mAreaID,String DepartmentName,final DepartMentListListener mHospitalListListener)
    {

        GetChildViewDepartmentListByHospitalIdAction action = new GetChildViewDepartmentListByHospitalIdAction();
        if(mAreaID!=null) {
            action.setHospitalid(mAreaID);
        }
        if(DepartmentName!=null){
            action.setDepartmentName(DepartmentName);
        }
        // This unconditional call runs after the guarded one, so the action always carries
        // DepartmentName, null included.
        action.setDepartmentName(DepartmentName);
        HttpManager.getInstance().asyncPost(mContext, action, new BaseCallBack<List<GetRootlViewDepartmentListResponse>>(new Gson().toJson(action)) {
            @Override
            public void onResult(List<GetRootlViewDepartmentListResponse> result, String msg, int code) {
                // Unlike the other two methods, a non-null empty list is still passed on; a null
                // result calls neither listener method, so the caller hears nothing.
                if (result != null) {
                    if (mHospitalListListener != null) {

                        mHospitalListListener.onHospitalListner(result);
                    }
                }
            }

            @Override
            public void onError(ActionException exception, List<GetRootlViewDepartmentListResponse> returnObj) {
                // The base class handling runs first, then the listener is told, with no list
                // passed to it.
                super.onError(exception, returnObj);

                if (mHospitalListListener != null) {
                    mHospitalListListener.onError();
                }
            }
        });
    }
    public static void getHospitalList(Context mContext, String mAreaID, final HospitalListListener mHospitalListListener)
    {
        GetRootViewHospitalListAction action = new GetRootViewHospitalListAction();

        if(mAreaID!=null){
            action.setCityId(mAreaID);
        }
        HttpManager.getInstance().asyncPost(mContext, action, new BaseCallBack<List<GetChildViewHospitalListResponse>>(new Gson().toJson(action)) {
            @Override
            public void onResult(List<GetChildViewHospitalListResponse> result, String msg, int code) {
                // Both null and empty results are dropped silently: the listener gets neither
                // onHospitalListner nor onError, so a caller waiting on either must allow for no
                // callback at all.
                if (result != null && result.size()>0) {
                    if (mHospitalListListener != null) {

                        mHospitalListListener.onHospitalListner(result);
                    }
                }
            }

            @Override
            public void onError(ActionException exception, List<GetChildViewHospitalListResponse> returnObj) {
                super.onError(exception, returnObj);

                if (mHospitalListListener != null) {
                    mHospitalListListener.onError();
                }
            }
        });
    }
    /**
     * Always asks for the same fixed province id and passes a null Context to asyncPost; a null or
     * empty result reaches no listener method.
     */
    public static void getCityJsonData(final CityListener mCityListener) {
        GetCityJsonDataAction action = new GetCityJsonDataAction();
        action.setProvinceId("265");
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<List<ProvinceResponse>>(new Gson().toJson(action)) {
            @Override
            public void onResult(List<ProvinceResponse> result, String msg, int code) {
                if (result != null && result.size()>0) {
                    if (mCityListener != null) {

                        mCityListener.onCityResult(result);
                    }
                }
            }

            @Override
            public void onError(ActionException exception, List<ProvinceResponse> returnObj) {
                super.onError(exception, returnObj);

                if (mCityListener != null) {
                    mCityListener.onError();
                }
            }
        });

    }
}
