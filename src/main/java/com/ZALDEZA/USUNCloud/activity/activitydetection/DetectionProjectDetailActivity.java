/*
 * Shows one detection project at one hospital. The project bean from the intent supplies the
 * inspection and doctor ids, and a server request fetches the detail for a hospital. The detail
 * fills the name, introduction, hospital and price, and builds two tabs (project introduction and
 * hospital details) over a ViewPager. A second request decides whether the other-hospitals link is
 * shown, and a hospital picked on the selection screen reloads the detail. The buttons open a
 * customer-service consultation or the order screen, and the click handlers read the ids and the
 * inspection that showInspection and setupTabs store.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceUpadataSelfActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.adapter.DetectionTabAdapter;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DetectionHosptailAllInfo;
import com.ZALDEZA.USUNCloud.bean.DetectionProjectAllInfo;
import com.ZALDEZA.USUNCloud.bean.DetectionProjectDetailInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.JumpHelper;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DetectionProjectDetailActivity extends BaseActivity {

    /**
     * The view fields are filled by the ViewBinder's bind and set back to null by its unbind.
     */
    @Bind(R.id.detecton_project_detail_projcet_name)
    TextView detectonProjectDetailProjcetName;
    @Bind(R.id.detecton_project_detail_projcet_detail)
    TextView detectonProjectDetailProjcetDetail;
    @Bind(R.id.detecton_project_detail_hosptail_name)
    TextView detectonProjectDetailHosptailName;
    @Bind(R.id.detecton_project_detail_hosptail_rl)
    RelativeLayout detectonProjectDetailHosptailRl;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.detecton_project_detail_money)
    TextView detectonProjectDetailMoney;
    @Bind(R.id.detecton_project_detail_hosptail_ohter)
    TextView detecton_project_detail_hosptail_ohter;
    /**
     * The titles are filled once in initData, and setupTabs creates one tab per title in this
     * order.
     */
    private ArrayList<String> tabTitles=new ArrayList<>();

    /**
     * Updated by the tab listener, so when setupTabs rebuilds the tabs after a reload, the tab the
     * user was on stays selected.
     */
    private int selectedTabIndex = 0;
    /**
     * Both fragments are created once in initData and reused by every setupTabs call, which only
     * pushes new data into them.
     */
    private DetectionProjectDetailProjectFragment projectFragment;
    private DetectionProjectDetailHosptailFragment hospitalFragment;
    /**
     * Holds the first inspection of the latest detail. It stays null until a detail with a
     * non-empty InspectionList arrives, and the order button does nothing while it is null.
     */
    private DetectionProjectDetailInfo.InspectionListBean selectedInspection;
    private int doctorId;
    private String projectName;
    private String projectIntro;
    private int hospitalId;
    /**
     * Starts as the id from the intent and is overwritten by showInspection. While it is 0, both
     * the other-hospitals request and the hospital selection screen are skipped.
     */
    private int inspectionId;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // This progress indicator is dismissed at the end of setupTabs or when the detail request
        // fails.
        SVProgressHUD.showWithStatus(this, ResourceUtils.getString(R.string.loading_nuli));
        tabTitles.add("项目简介");
        tabTitles.add("医院详情");
        // If the intent has no "detectionProject" extra, no request is made and all ids stay 0.
        DetectionProjectAllInfo.InspectionListBean inspectionListBean = (DetectionProjectAllInfo.InspectionListBean) getIntent().getSerializableExtra("detectionProject");
        projectFragment = new DetectionProjectDetailProjectFragment();
        hospitalFragment = new DetectionProjectDetailHosptailFragment();
        if (inspectionListBean != null) {
            // inspectionId must be set before both loads, because both build their URLs from it.
            inspectionId = inspectionListBean.Id;
            doctorId = inspectionListBean.DoctorId;
            loadInspection(inspectionListBean.HospitalId);
            loadOtherHospitals();

        }
    }

    /**
     * Runs on the UI thread each time a detail arrives: first from initData's load, then again
     * after a hospital is chosen.
     */
    private void setupTabs(DetectionProjectDetailInfo detail) {
        List<Fragment> fragments = new ArrayList<>();
        TabLayout tabLayout = (TabLayout) findViewById(R.id.indicator);
        // Clearing first keeps a reload from adding a second pair of tabs.
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabTitles.size(); i++) {
            // The second argument selects only the tab whose index equals selectedTabIndex. For
            // example, after the user moves to tab 1 and a new hospital loads, tab 1 is re-added
            // as selected.
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)), selectedTabIndex == i);
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTabIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        projectFragment.setDetailInfo(detail);
        // Only the first inspection in the list is shown and offered for ordering. An empty or
        // null list leaves the previous values in place.
        if (detail.InspectionList != null && detail.InspectionList.size() != 0) {
            selectedInspection = detail.InspectionList.get(0);
            showInspection(selectedInspection);
            hospitalFragment.setInspection(selectedInspection);
        }
        fragments.add(projectFragment);
        fragments.add(hospitalFragment);
        DetectionTabAdapter mAdapter = new DetectionTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // the adapter is only attached on the first load
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(mAdapter);
            // Linking the tabs to the pager makes swiping and tab taps keep each other in step.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabsFromPagerAdapter(mAdapter);
        }

        // The indicator from initData is dismissed here once the tabs are built.
        SVProgressHUD.dismiss(this);
    }

    private void loadOtherHospitals() {

        // Without an inspection id there is nothing to ask for, and the link keeps its layout
        // visibility.
        if (inspectionId != 0) {
            String url = "getApp_InspectionOtherHospitalList?InspectionId=" + inspectionId;
            ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<DetectionHosptailAllInfo>(new TypeToken<ApiResult<DetectionHosptailAllInfo>>() {
            }.getType(), true) {
                @Override
                public void onSuccess(int code, String businessMsg, DetectionHosptailAllInfo data) {
                    // A null payload is treated the same as an empty list.
                    final List<DetectionHosptailAllInfo.HospitalListBean> other_hospitals = data == null ? null : data.HospitalList;
                    // View changes must run on the UI thread, so the result is handed over with
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The link appears only for more than one hospital. A list of 1 hides
                            // it, and a list of 2 shows it.
                            if (other_hospitals != null && other_hospitals.size() > 1) {
                                detecton_project_detail_hosptail_ohter.setVisibility(View.VISIBLE);
                            } else {
                                detecton_project_detail_hosptail_ohter.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                // On failure the link's visibility is left unchanged.
                @Override
                public void onFail(int code, String businessMsg) {

                }
            });
        }

    }

    /**
     * Copies the inspection's ids and texts into fields that consultService and the click handlers
     * read later, then fills the views.
     */
    private void showInspection(DetectionProjectDetailInfo.InspectionListBean inspection) {

        inspectionId = inspection.Id;
        hospitalId = inspection.HospitalId;
        projectName = inspection.Name;
        projectIntro = inspection.Introduction;

        // Null texts are shown as empty strings.
        detectonProjectDetailProjcetName.setText(inspection.Name == null ? "" : inspection.Name);
        detectonProjectDetailProjcetDetail.setText(inspection.Introduction == null ? "" : inspection.Introduction);
        detectonProjectDetailHosptailName.setText(inspection.HospitalName == null ? "" : inspection.HospitalName);
        // A price of exactly zero shows a string resource instead of an amount. Otherwise it shows
        // "¥" followed by the formatted price.
        if (inspection.SubPrice == 0.00) {
            detectonProjectDetailMoney.setText(ResourceUtils.getString(R.string.yuyue_zaixian));
        } else {
            detectonProjectDetailMoney.setText("¥" + SystemUtils.formatMoney(inspection.SubPrice));
        }
        // A hospital id of 0 is taken to mean the project was taken off sale, and the dialog says
        // so. Confirming closes this screen with the back animation, and cancelling leaves it
        // open.
        if (hospitalId == 0) {
            new CommonDialog(this, "该检测项目已下架", "", ResourceUtils.getString(R.string.save_sure_ding), ResourceUtils.getString(R.string.cancel), false, false) {

                @Override
                protected void onPositiveClick() {
                    DetectionProjectDetailActivity.this.finish();
                    DetectionProjectDetailActivity.this.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                }

                @Override
                protected void onNegativeClick() {

                }
            };
        }
    }

    /**
     * The parameter shadows the hospitalId field, which changes only later when showInspection
     * runs. The URL combines the current inspectionId field with this parameter.
     */
    private void loadInspection(int hospitalId) {

        String url = "getApp_Inspection?InspectionId=" + inspectionId + "&HospitalId=" + hospitalId;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<DetectionProjectDetailInfo>(new TypeToken<ApiResult<DetectionProjectDetailInfo>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(int code, String businessMsg, final DetectionProjectDetailInfo data) {
                // A null payload is ignored, and setupTabs is not called.
                if (data != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // setupTabs touches views, so it is posted to the UI thread.
                            setupTabs(data);
                        }
                    });

                }


            }

            @Override
            public void onFail(int code, final String businessMsg) {
                // On failure the indicator is dismissed, and the server's message is shown only if
                // there is one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.dismiss(DetectionProjectDetailActivity.this);
                        if (businessMsg != null) {
                            ToastUtils.showToastText(businessMsg);
                        }
                    }
                });
            }
        });

    }

    private void consultService() {
        // The dialog's text is "consult customer service about" followed by the current
        // projectName.
        new CommonDialog(this, null, "向客服咨询" + projectName, ResourceUtils.getString(R.string.save_sure_ding), ResourceUtils.getString(R.string.cancel)) {

            @Override
            protected void onPositiveClick() {
                // Confirming packs the current project name, introduction, inspection id and
                // hospital id into a bean for jumpKeFu.
                DetectionProjectAllInfo.InspectionListBean i = new DetectionProjectAllInfo.InspectionListBean(projectName, projectIntro, inspectionId, hospitalId);
                JumpHelper.getInstance(ResourceUtils.getAppContext()).jumpKeFu(i);

            }

            @Override
            protected void onNegativeClick() {

            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_project_detail;
    }

    /**
     * Request code for the hospital selection screen. onActivityResult also matches the result
     * code against this value.
     */
    public final static int hospitalRequestCode=101;
    @OnClick({R.id.detecton_project_detail_hosptail_ohter, R.id.detecton_project_detail_go_talk, R.id.detecton_project_detail_go_please})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detecton_project_detail_hosptail_ohter:
                // The selection screen receives the inspection id under "detection_inspection_id"
                // and is started for a result.
                if (inspectionId != 0) {
                    Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionHosptailSelectHosptailActivity.class);
                    intent.putExtra("detection_inspection_id", inspectionId);
                    startActivityForResult(intent, hospitalRequestCode);
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);;
                }

                break;
            case R.id.detecton_project_detail_go_talk:
                consultService();
                break;
            case R.id.detecton_project_detail_go_please:
                // Login state comes from the "is_login" flag in shared preferences.
                if (SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login")) {
                    UserSelfInfo userSelfInfo = UserInfoDao.getFirstUserInfo();
                    // The profile counts as complete only with a stored user, a user name, a
                    // birthday and a gender of exactly "男" or "女". Otherwise a toast asks the user
                    // to complete their basic information, and the profile edit screen opens.
                    if (userSelfInfo == null||userSelfInfo.UserName==null||(!"男".equals(userSelfInfo.Gender)&&!"女".equals(userSelfInfo.Gender))||userSelfInfo.Birthday==null) {
                        ToastUtils.showToastText("请完善个人基本信息");
                        startActivity(new Intent(ResourceUtils.getAppContext(), InheritanceUpadataSelfActivity.class));
                        overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    }else{
                        // The order screen gets the selected inspection and the doctor id from the
                        // intent. Nothing happens before the detail has loaded.
                        if (selectedInspection!=null) {
                            Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionComintOrderActivity.class);
                            intent.putExtra("inspectionListBean", selectedInspection);
                            intent.putExtra("doctorId", doctorId);
                            startActivity(intent);
                            overridePendingTransition(R.anim.next_in, R.anim.next_out);
                        }
                    }

                } else {
                    // A user who is not logged in gets the login toast and is sent to the login
                    // screen.
                    ToastUtils.showLoginFirstToastDefault();
                    startActivity(new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class));
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, so a reload happens only when the selection screen returns
        // result code 101 with extras holding "detection_hosptail_id".
        switch (resultCode) {
            case hospitalRequestCode:
                Bundle extras = data.getExtras();
                int hosptailId = extras.getInt("detection_hosptail_id");

                // An id of 0 is ignored. Any other id reloads the detail for that hospital, which
                // runs setupTabs and showInspection again.
                if (hosptailId!=0) {
                    loadInspection(hosptailId);
                }

                break;
            default:
                break;
        }
    }

}
