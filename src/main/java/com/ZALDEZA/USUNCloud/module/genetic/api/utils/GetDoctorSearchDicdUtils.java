/*
 * Keeps a local cache of doctor, hospital and department lists in three database tables, reached
 * through managers taken from ManagerFactory. A single instance, created on first request, owns
 * the three managers. The three last-modify getters read the time stored with each cached list.
 * getSearchData posts such times to the server and replaces any table for which the server sends a
 * non-empty list. getSearchTitles flattens the cached names into one list of strings.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.utils;

import android.util.Log;

import com.ZALDEZA.USUNCloud.db.dao.DepartMentDbManager;
import com.ZALDEZA.USUNCloud.db.dao.DoctorListDbManager;
import com.ZALDEZA.USUNCloud.db.dao.HospitalBeanDbManager;
import com.ZALDEZA.USUNCloud.db.dao.ManagerFactory;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.GetDoctorSearchDicdAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.DepartmentBean;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.DoctorBeanResponse;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetDoctorSearchDicdResponse;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.HospitalBean;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GetDoctorSearchDicdUtils {

    /**
     * Created once by getGetDoctorSearchDicdUtils and kept in this static field, so the managers
     * fetched in the constructor are reused by every later caller.
     */
    private static GetDoctorSearchDicdUtils getDoctorSearchDicdUtils;
    private DoctorListDbManager doctorListDbManager;
    private HospitalBeanDbManager hospitalBeanDbManager;
    private DepartMentDbManager departMentDbManager;

    public static GetDoctorSearchDicdUtils getGetDoctorSearchDicdUtils() {
        if (getDoctorSearchDicdUtils == null) {
            getDoctorSearchDicdUtils = new GetDoctorSearchDicdUtils();
        }
        return getDoctorSearchDicdUtils;
    }

    /**
     * Private, so the static getter is the only way in; if ManagerFactory returns a null manager,
     * the getters and getSearchTitles skip that table.
     */
    private GetDoctorSearchDicdUtils() {
        doctorListDbManager = ManagerFactory.getInstance().getDoctorListDbManager();
        hospitalBeanDbManager = ManagerFactory.getInstance().getHospitalBeanDbManager();
        departMentDbManager = ManagerFactory.getInstance().getDepartMentDbManager();
    }

    public DoctorListDbManager getDoctorListDbManager() {
        return doctorListDbManager;
    }

    public HospitalBeanDbManager getHospitalBeanDbManager() {
        return hospitalBeanDbManager;
    }

    public DepartMentDbManager getDepartMentDbManager() {
        return departMentDbManager;
    }

    /**
     * Reads only the first stored row, which holds the cached doctor snapshot because
     * getSearchData clears the table before saving; an empty table, a null time or any thrown
     * exception all yield null.
     */
    public String getdoctorlastmodifytime() {
        try {
            String doctorlastmodifytime = null;
            if (doctorListDbManager != null) {
                List<DoctorBeanResponse> doctorListDbManagerList = doctorListDbManager.queryAll();
                if (doctorListDbManagerList != null && doctorListDbManagerList.size() > 0) {
                    if (doctorListDbManagerList.get(0).getDoctorLastmodifyTime() != null) {
                        return doctorListDbManagerList.get(0).getDoctorLastmodifyTime();
                    }
                }

            }

            return doctorlastmodifytime;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Applies the rule of getdoctorlastmodifytime to the hospital table: the first row's time,
     * otherwise null.
     */
    public String gethospitallastmodifytime() {
        try {
            String HospitalLastmodifyTime = null;
            if (hospitalBeanDbManager != null) {
                List<HospitalBean> hospitalBeanDbManagerList = hospitalBeanDbManager.queryAll();
                if (hospitalBeanDbManagerList != null && hospitalBeanDbManagerList.size() > 0) {
                    if (hospitalBeanDbManagerList.get(0).getHospitalLastmodifyTime() != null) {
                        return hospitalBeanDbManagerList.get(0).getHospitalLastmodifyTime();
                    }
                }
            }

            return HospitalLastmodifyTime;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Applies the same rule to the department table; any exception from the query is swallowed and
     * turned into null.
     */
    public String getdepartmentlastmodifytime() {
        try {
            String DepartmentLastmodifyTime = null;
            if (departMentDbManager != null) {
                List<DepartmentBean> departMentDbManagerList = departMentDbManager.queryAll();
                if (departMentDbManagerList != null && departMentDbManagerList.size() > 0) {
                    if (departMentDbManagerList.get(0).getDepartmentLastmodifyTime() != null)
                        return departMentDbManagerList.get(0).getDepartmentLastmodifyTime();
                }


            }

            return DepartmentLastmodifyTime;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the list in a fixed order, each part taken from the first stored row: all doctor
     * names, then hospital names, then department names, with duplicates kept. For example, 2
     * doctors, 1 hospital and 3 departments give 6 entries in that order. Nothing is caught here,
     * and the first row's inner list must be non-null, so a query or list failure reaches the
     * caller.
     */
    public List<String> getSearchTitles() {
        List<String> arrayList = new ArrayList<>();

        if (doctorListDbManager != null) {
            List<DoctorBeanResponse> doctorListDbManagerList = doctorListDbManager.queryAll();
            if (doctorListDbManagerList != null && doctorListDbManagerList.size() != 0) {
                List<DoctorBeanResponse.DoctorListBean> doctorList = doctorListDbManagerList.get(0).getDoctorList();
                for (int i = 0; i < doctorList.size(); i++) {
                    arrayList.add(doctorList.get(i).getDoctorName());
                }
            }
        }

        if (hospitalBeanDbManager != null) {
            List<HospitalBean> hospitalBeanDbManagerList = hospitalBeanDbManager.queryAll();
            if (hospitalBeanDbManagerList != null && hospitalBeanDbManagerList.size() != 0) {
                List<HospitalBean.HospitalListBean> hospitalList = hospitalBeanDbManagerList.get(0).getHospitalList();

                for (int i = 0; i < hospitalList.size(); i++) {
                    arrayList.add(hospitalList.get(i).getHospitalName());
                }
            }
        }

        if (departMentDbManager != null) {
            List<DepartmentBean> departMentDbManagerList = departMentDbManager.queryAll();
            if (departMentDbManagerList != null && departMentDbManagerList.size() != 0) {
                List<DepartmentBean.DepartmentListBean> departmentList = departMentDbManagerList.get(0).getDepartmentList();

                for (int i = 0; i < departmentList.size(); i++) {
                    arrayList.add(departmentList.get(i).getDepartmentName());
                }
            }
        }
        // Logs the whole list at error level under the tag arrayList on every call.
        Log.e("arrayList", arrayList.toString());
        return arrayList;
    }

    /**
     * 调用医院，科室，医生搜索时间更新接口
     */
    public void getSearchData(String mDoctorlastmodifytime, String mHospitallastmodifytime, String mDepartmentlastmodifytime) {
        // A null time leaves that field unset on the action, so each of the three times is sent
        // independently; this matches the String-or-null results of the three last-modify getters.
        GetDoctorSearchDicdAction doctorSearchDicdAction = new GetDoctorSearchDicdAction();

        if (mDoctorlastmodifytime != null) {
            doctorSearchDicdAction.setDoctorlastmodifytime(mDoctorlastmodifytime);
        }
        if (mHospitallastmodifytime != null) {
            doctorSearchDicdAction.setHospitallastmodifytime(mHospitallastmodifytime);
        }
        if (mDepartmentlastmodifytime != null) {
            doctorSearchDicdAction.setDepartmentlastmodifytime(mDepartmentlastmodifytime);
        }
        // Posts with a null Context and overrides only onResult, so request errors are left to
        // BaseCallBack's own handling.
        HttpManager.getInstance().asyncPost(null, doctorSearchDicdAction, new BaseCallBack<GetDoctorSearchDicdResponse>(new Gson().toJson(doctorSearchDicdAction)) {
            @Override
            public void onResult(GetDoctorSearchDicdResponse result, String msg, int code) {
                try {
                    if (result != null) {


                        // A table is replaced only when the reply holds a non-empty list for it,
                        // and deleteAll before saveOrUpdate makes the new snapshot the first row
                        // the getters read. For example, a reply with 3 doctors and an empty
                        // hospital list replaces the doctor row but keeps the old hospital row and
                        // its time.
                        if (result.getDoctor() != null && result.getDoctor().getDoctorList() != null && result.getDoctor().getDoctorList().size() > 0) {
                            doctorListDbManager.deleteAll();
                            doctorListDbManager.saveOrUpdate(result.getDoctor());
                        }
                        if (result.getHospital() != null && result.getHospital().getHospitalList() != null && result.getHospital().getHospitalList().size() > 0) {
                            hospitalBeanDbManager.deleteAll();
                            hospitalBeanDbManager.saveOrUpdate(result.getHospital());
                        }
                        if (result.getDepartment() != null && result.getDepartment().getDepartmentList() != null && result.getDepartment().getDepartmentList().size() > 0) {
                            departMentDbManager.deleteAll();
                            departMentDbManager.saveOrUpdate(result.getDepartment());
                        }
                    }
                    // These dumps run even when result is null, and all three tables share the tag
                    // docotorList.
                    Log.e("docotorList", "" + String.valueOf(doctorListDbManager.queryAll()));
                    Log.e("docotorList", "" + String.valueOf(hospitalBeanDbManager.queryAll()));
                    Log.e("docotorList", "" + String.valueOf(departMentDbManager.queryAll()));
                } catch (Exception e) {
                    // Any failure while saving or logging, including one from a null manager, is
                    // logged and dropped, so a partly applied update can leave one table new and
                    // another old.
                    Log.e("getDoctor", e.toString());
                }

            }
        });
    }

}
