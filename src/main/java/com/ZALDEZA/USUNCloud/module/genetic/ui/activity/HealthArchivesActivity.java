/*
 * Shows health records for a patient's family members: a swipeable banner of member header cards
 * above a tab pager with personal information, brief medical history and, for members not marked
 * 男, a prenatal checkup manual. Each onResume, and each updateActivity call from the records
 * fragment, clears familyList and requests the member list again; the result fills familyList,
 * rebuilds the banner and passes the chosen member's id to the fragments. Swiping the banner calls
 * onPageSelected, which hands the new member to the fragments and drops or restores the third tab
 * by that member's sex.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.familymember.ui.activity.AddMemberFamilyActivity;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.GetPatientFamilyMemberAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.PatientFamilyMemberResponse;
import com.ZALDEZA.USUNCloud.module.genetic.ui.adapter.HomeMAdapter;
import com.ZALDEZA.USUNCloud.module.genetic.ui.fragment.DiseaseHistoryFragment;
import com.ZALDEZA.USUNCloud.module.genetic.ui.fragment.HealthRecordFragment;
import com.ZALDEZA.USUNCloud.module.genetic.ui.fragment.InspectionManualFragment;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.zaldeza.basecommon.fragment.TipDialogFragment;
import com.zaldeza.basecommon.utils.StringUtil;
import com.zaldeza.basecommon.widget.NTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康档案
 */
public class HealthArchivesActivity extends BaseUsunActivity implements HealthRecordFragment.UpdateHeadListener {


    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.tablayout)
    NTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.banner_guide_content)
    BGABanner bannerGuideContent;

    //3个Fragment
    private HealthRecordFragment healthRecordFragment;
    private DiseaseHistoryFragment diseaseHistoryFragment;
    private InspectionManualFragment inspectionManualFragment;
    /**
     * Backs the tab pager; it holds either all three fragments or only the first two, and the
     * adapter is notified after each change so the tabs follow.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Tab titles by index; getPageTitle reads titles[position], which stays in range because the
     * list never holds more than three pages.
     */
    private String[] titles = {"个人信息", "简要病史", "产检手册"};
    private HomeMAdapter homeMAdapter;


    /**
     * Set for each header card inside initBanner and overwritten on every pass, so after the loop
     * they refer to the last card's views.
     */
    TextView tvName;
    TextView tvAge;
    TextView tvTall;
    TextView tvPerson;
    TextView tvSex;


    private List<PatientFamilyMemberResponse> familyList = new ArrayList<>();//家人信息
    /**
     * Index of the member shown, in both familyList and the banner; it is kept across reloads and
     * used to reselect the banner page afterwards.
     */
    private int position = 0;

    /**
     * Runs after onCreate too, so the first load happens here; the list is cleared first because
     * onResult appends to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        familyList.clear();
        GetHealthRecordFamilyData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_archives);
        ButterKnife.bind(this);

        // The three fragments are kept in fields as well as in the list, so the inspection
        // fragment can be put back after being removed for a 男 member.
        healthRecordFragment = HealthRecordFragment.newInstance();
        diseaseHistoryFragment = DiseaseHistoryFragment.newInstance();
        inspectionManualFragment = InspectionManualFragment.newInstance();
        fragmentList.add(healthRecordFragment);
        fragmentList.add(diseaseHistoryFragment);
        fragmentList.add(inspectionManualFragment);

        homeMAdapter = new HomeMAdapter(getSupportFragmentManager(), fragmentList) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        viewpager.setAdapter(homeMAdapter);
        // With at most three pages, this keeps every tab's fragment in place rather than
        // destroying the ones off screen.
        viewpager.setOffscreenPageLimit(3);
        tablayout.setupWithViewPager(viewpager);
        tablayout.setElevation(0);


        //BGABANNER添加监听器（滑动轮播）
        bannerGuideContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int i) {
                // Page i of the banner is familyList entry i, since initBanner builds one card per
                // entry in list order.
                healthRecordFragment.setHealthFragmentId(familyList.get(i).getPatientFamilyMemberId(), familyList.get(i).getRelationTypeName(), familyList.get(i).getSexStr());
                diseaseHistoryFragment.setDiseaseHistoryId(familyList.get(i).getPatientFamilyMemberId());
                position = i;
                // Tab set by sex: a member marked 男 drops the last tab when three are shown; any
                // other member restores it when only two are shown and then passes it the id, and
                // the size checks keep repeated swipes from removing or adding twice.
                if (familyList.get(i).getSexStr().equals("男")) {
                    if (fragmentList.size() == 3) {
                        fragmentList.remove(fragmentList.size() - 1);
                        homeMAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (fragmentList.size() == 2) {
                        fragmentList.add(inspectionManualFragment);
                        homeMAdapter.notifyDataSetChanged();
                        inspectionManualFragment.setDiseaseHistoryId(familyList.get(i).getPatientFamilyMemberId());
                    } else if (fragmentList.size() == 3) {
                        inspectionManualFragment.setDiseaseHistoryId(familyList.get(i).getPatientFamilyMemberId());

                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * 初始化Banner控件
     *
     * @param pathList 转入集合
     */
    private void initBanner(List<PatientFamilyMemberResponse> pathList) {

        //创建存放view（相同布局）的集合
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.view_head, null);
            viewList.add(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAge = (TextView) itemView.findViewById(R.id.tv_age);
            tvTall = (TextView) itemView.findViewById(R.id.tv_tall);
            tvSex = (TextView) itemView.findViewById(R.id.tv_sex);
            tvPerson = (TextView) itemView.findViewById(R.id.tv_person);

            // A null name, sex, age or relation leaves that text view showing whatever the
            // view_head layout holds.
            if (pathList.get(i).getName() != null) {
                tvName.setText(pathList.get(i).getName());
            }
            if (pathList.get(i).getSexStr() != null) {
                tvSex.setText(pathList.get(i).getSexStr());
            }
            if (pathList.get(i).getAgeStr() != null) {
                tvAge.setText(pathList.get(i).getAgeStr());
            }
            if (pathList.get(i).getRelationTypeName() != null) {
                tvPerson.setText(pathList.get(i).getRelationTypeName());
            }
            // Height and weight share one line: height 170 and weight 60 give "170cm - 60kg", only
            // 170 gives "170cm", only 60 gives "60kg", and neither hides the line.
            if (TextUtils.isEmpty(pathList.get(i).getHeightStr()) && TextUtils.isEmpty(pathList.get(i).getWeightStr())) {
                tvTall.setVisibility(View.GONE);
            } else {
                tvTall.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(pathList.get(i).getHeightStr())) {
                    tvTall.setText(pathList.get(i).getHeightStr() + "cm");
                    if (!TextUtils.isEmpty(pathList.get(i).getWeightStr())) {
                        tvTall.setText(pathList.get(i).getHeightStr() + "cm" + " - " + pathList.get(i).getWeightStr() + "kg");
                    }
                } else {

                    tvTall.setText(pathList.get(i).getWeightStr() + "kg");
                }
            }

        }
        //设置数据
        bannerGuideContent.setData(viewList);
    }

    /**
     * 获取家人信息
     */
    private void GetHealthRecordFamilyData() {

        // Posts an asynchronous request for the member list; the response arrives in onResult.
        GetPatientFamilyMemberAction action = new GetPatientFamilyMemberAction();
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<List<PatientFamilyMemberResponse>>() {

            @Override
            public void onResult(final List<PatientFamilyMemberResponse> result, String desc, int code) {
                // A null or empty result leaves familyList empty (it was cleared before the
                // request) and leaves the banner unchanged.
                if (result != null && !result.isEmpty()) {

                    // Looks for the 本人 entry with an empty name; for each match it moves position
                    // there and shows a dialog whose OK opens AddMemberFamilyActivity for that
                    // entry and whose cancel closes this screen.
                    for (int i = 0; i < result.size(); i++) {

                        Log.e("dddd", result.get(i).getRelationTypeName());
                        if (result.get(i).getRelationTypeName().equals("本人") && StringUtil.isEmpty(result.get(i).getName())) {


                            // Set before the list is filled, so the banner opens on this
                            // incomplete entry once it is built below.
                            position = i;
                            final String selfId = result.get(i).getPatientFamilyMemberId();
                            //提示
                            TipDialogFragment.newInstance("请先完善个人信息", new TipDialogFragment.TipButtonListener() {
                                @Override
                                public void onClickOk() {
                                    //点击确定完善个人信息


                                    Intent intent = new Intent(HealthArchivesActivity.this, AddMemberFamilyActivity.class);
                                    // The id passed is that of the 本人 entry with the empty name.
                                    intent.putExtra("FAMILYEID", selfId);
                                    intent.putExtra("FREE_TIPDIALOG_ADDMEMBERACTIVITY", "FREE_TIPDIALOG_ADDMEMBERACTIVITY");
                                    // On return onResume runs again and reloads the member list.
                                    startActivityForResult(intent, 2002);


                                }

                                @Override
                                public void onCancle() {
                                    finish();
                                }
                            }).show(getSupportFragmentManager(), "Rfreeconsultation");
                        }
                    }
                    // Appends to the list that onResume or updateActivity cleared before the
                    // request.
                    familyList.addAll(result);
                    // A member removed since the last load can leave position past the end; the
                    // first entry is shown then.
                    if (position >= familyList.size()) {
                        position = 0;
                    }

                    Log.e("patientFamilyMemberId", result.get(0).getSexStr() + familyList.size());
                    // Here the first entry's sex, not the one at position, decides whether the
                    // third tab is removed, and this path only removes it; it comes back in
                    // onPageSelected.
                    if (result.get(0).getSexStr().equals("男")) {
                        if (fragmentList.size() == 3) {
                            fragmentList.remove(fragmentList.size() - 1);
                            homeMAdapter.notifyDataSetChanged();
                        }
                    }
                    // The fragments receive the member at position, which after the bounds check
                    // above lies inside familyList.
                    healthRecordFragment.setHealthFragmentId(familyList.get(position).getPatientFamilyMemberId(), familyList.get(position).getRelationTypeName(), familyList.get(position).getSexStr());
                    diseaseHistoryFragment.setDiseaseHistoryId(familyList.get(position).getPatientFamilyMemberId());
                    if (fragmentList.size() == 3) {
                        inspectionManualFragment.setDiseaseHistoryId(familyList.get(position).getPatientFamilyMemberId());
                    }
                    // The banner is rebuilt from the full list on every load, then moved to
                    // position so the page matches what the fragments were just given.
                    initBanner(familyList);
                    bannerGuideContent.setCurrentItem(position);

                }
            }

        });
    }

    @Override
    public void updateActivity() {
        familyList.clear();
        GetHealthRecordFamilyData();
    }
}
