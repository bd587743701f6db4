package com.ZALDEZA.USUNCloud.ui.fragment.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.familymember.ui.activity.FamilyMemberActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.fragment.GeneticCounselingFragment;
import com.ZALDEZA.USUNCloud.module.home.adapeter.GetArticleCategoryListAdapter;
import com.ZALDEZA.USUNCloud.module.home.adapeter.HomeItemAdapter;
import com.ZALDEZA.USUNCloud.module.home.api.GetAttentionDataAction;
import com.ZALDEZA.USUNCloud.module.home.api.GetAttentionDataResponse;
import com.ZALDEZA.USUNCloud.module.home.api.GetBabyGrowthDataAction;
import com.ZALDEZA.USUNCloud.module.home.api.GetBabyGrowthDataListAction;
import com.ZALDEZA.USUNCloud.module.home.api.GetBabyGrowthDataListResponse;
import com.ZALDEZA.USUNCloud.module.home.api.GetBabyGrowthDataResponse;
import com.ZALDEZA.USUNCloud.module.home.api.GetFetusCurrentPregnantInfoAction;
import com.ZALDEZA.USUNCloud.module.home.api.GetFetusCurrentPregnantInfoResponse;
import com.ZALDEZA.USUNCloud.module.home.api.GetFetusGrowthDataListAction;
import com.ZALDEZA.USUNCloud.module.home.api.GetFetusGrowthDataListResponse;
import com.ZALDEZA.USUNCloud.module.home.api.GetRecommendArticleRelatedInfoAction;
import com.ZALDEZA.USUNCloud.module.home.api.GetRecommendArticleRelatedInfoResponse;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.LoginActivitV2;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.LoginActivity;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity.CalendarmenstruationActivity;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.bean.MsgEvent;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.ui.view.WorkerView;
import com.ZALDEZA.USUNCloud.utils.TimeFactoryUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaldeza.basecommon.utils.SpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.ll_allcontent)
    LinearLayout llAllcontent;
    private View view;
    private  int CurrentDistanceBirthdayDay;
    private HomeItemAdapter homeItemAdapter;
    private Long intervalMillis, babyBirthdayLong, MaxLong;
    private GetArticleCategoryListAdapter categoryListAdapter;
    private List<GetBabyGrowthDataListResponse.BabyGrowthDataListBean> blist = new ArrayList<>();
    private List<GetFetusGrowthDataListResponse.FetusGrowthDataListBean> flist = new ArrayList<>();
    private List<GetRecommendArticleRelatedInfoResponse.ArticleCategoryListBean> CategoryList = new ArrayList<>();
    private int page = 1, nowNums = 0, totalNums = 0;
    private String Birthday, MaxBirthday;
    private String intervalDate, HeadImageUrl;
    private List<ViewPageFragment> fragment1List = new ArrayList<>();


    @BindView(R.id.rcy_category)
    RecyclerView rcyCategory;
    @BindView(R.id.workerview1)
    WorkerView workerview1;
    @BindView(R.id.workerview2)
    WorkerView workerview2;
    @BindView(R.id.workerview3)
    WorkerView workerview3;
    @BindView(R.id.workerview4)
    WorkerView workerview4;
    @BindView(R.id.rl_remind)
    RelativeLayout rl_remind;
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nestscrollerview)
    NestedScrollView nestscrollerview;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static HomePageFragment newInstance() {
        Bundle args = new Bundle();

        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_homepage, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        getHomeData(getActivity());
        setOnCLickListener(onClickListener, workerview1, workerview2, workerview3, rl_remind, workerview4);
        Log.e("ddd", SpUtils.getString(getActivity(), "ShowPregnantState"));
        if (SpUtils.getString(getActivity(), "ShowPregnantState").equals("备孕中")) {
            inViewPage(1);
        } else if (SpUtils.getString(getActivity(), "ShowPregnantState").equals("怀孕中")) {
            GetFetusGrowthDataList();
            inViewPage(280);
        } else if (SpUtils.getString(getActivity(), "ShowPregnantState").equals("有宝宝")) {
            GetBabyGrowthDataList();
            inViewPage(2191);
        } else {
            inViewPage(1);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getNews(null);
                getHomeData(null);
                if (SpUtils.getString(getActivity(), "ShowPregnantState").equals("备孕中")) {
                    inViewPage(1);
                } else if (SpUtils.getString(getActivity(), "ShowPregnantState").equals("怀孕中")) {
                    GetFetusGrowthDataList();
                    inViewPage(280);
                } else if (SpUtils.getString(getActivity(), "ShowPregnantState").equals("有宝宝")) {
                    GetBabyGrowthDataList();
                    inViewPage(2191);

                } else {
                    inViewPage(1);
                }
            }
        });
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        getNews(null);
    }

    private void getNews(GeneticCounselingFragment geneticCounselingFragment) {
        GetAttentionDataAction getAttentionDataAction = new GetAttentionDataAction();
        HttpManager.getInstance().asyncPost(null, getAttentionDataAction, new BaseCallBack<GetAttentionDataResponse>(new Gson().toJson(null)) {

            @Override
            public void onResult(final GetAttentionDataResponse response, String responseString, int error) {
                // the answer may come after the view is gone (unbound): nothing to show then
                if (response != null && tvMessage != null) {
                    Log.e("ddd", response.getUnreadConsultChattingCount());
                    if (!response.getUnreadConsultChattingCount().equals("0")) {
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText(response.getUnreadConsultChattingCount());
                        viewPager.getAdapter().notifyDataSetChanged();
                        if (geneticCounselingFragment != null) {
                            geneticCounselingFragment.setUserVisibleHint(true);
                        }
                    } else {
                        tvMessage.setVisibility(View.INVISIBLE);
                    }

                }
            }


        });
    }

    private void getGetFetusCurrentPregnantInfoAction() {//当前胎儿宝宝孕期信息
        GetFetusCurrentPregnantInfoAction getFetusCurrentPregnantInfoAction = new GetFetusCurrentPregnantInfoAction();
        HttpManager.getInstance().asyncPost(null, getFetusCurrentPregnantInfoAction, new BaseCallBack<GetFetusCurrentPregnantInfoResponse>(new Gson().toJson(null)) {
            @Override
            public void onResult(GetFetusCurrentPregnantInfoResponse response, String responseString, int error) {
                if (response != null) {
                    CurrentDistanceBirthdayDay = response.getCurrentPregnantDay() ;
                    HeadImageUrl = response.getImageOriginalUrl();
                    if (CurrentDistanceBirthdayDay == 0) {
                        viewPager.setCurrentItem(CurrentDistanceBirthdayDay + 1);
                        viewPager.setCurrentItem(CurrentDistanceBirthdayDay);
                    } else {
                        viewPager.setCurrentItem(CurrentDistanceBirthdayDay);
                    }
                }
            }
        });
    }

    private void inViewPage(int size) {
        for (int i = 0; i < size; i++) {
            ViewPageFragment viewPageFragment = new ViewPageFragment();
            fragment1List.add(viewPageFragment);
        }
        viewPager.setOffscreenPageLimit(0);//预加载的页面数
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragment1List.get(position);
            }

            @Override
            public int getCount() {
                return fragment1List.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (SpUtils.getString(getActivity(), "ShowPregnantState").equals("有宝宝")) {
                    if (fragment1List.size() >= 0) {
                        babyBirthdayLong = TimeFactoryUtils.getTimeFromString(Birthday);//出生日期变成时间戳
                        MaxLong = TimeFactoryUtils.getTimeFromString(MaxBirthday);//已出生的
                        if (position >= CurrentDistanceBirthdayDay) {
                            intervalMillis = ((position - Long.parseLong(CurrentDistanceBirthdayDay+"")) * 24L * 60L * 60L * 1000L);
                            babyBirthdayLong = babyBirthdayLong - intervalMillis;
                            Log.e("calendar2", (babyBirthdayLong.longValue() + intervalMillis.longValue()) + "--------" + String.valueOf(babyBirthdayLong) + ",n=" + String.valueOf(intervalMillis) + "position" + position + "index" + CurrentDistanceBirthdayDay);
                            Log.e("calendar1", "宝宝生日：" + Birthday + "最大天数：" + MaxBirthday + "页数" + position + "默认页数" + CurrentDistanceBirthdayDay + ",最大天数:" + MaxLong + "相隔多少天" + babyBirthdayLong + "得到目前是几号" + TimeFactoryUtils.getStringFromStrTime(babyBirthdayLong));
                        } else {
                            intervalMillis = ((Long.parseLong(CurrentDistanceBirthdayDay+"") - Long.parseLong(position + "")) * 24L * 60L * 60L * 1000L);
                            babyBirthdayLong = babyBirthdayLong + intervalMillis;

                        }

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(babyBirthdayLong));//当前选择的日期
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.setTime(new Date(MaxLong));//当前已经出生的最大值
                        if (babyBirthdayLong < MaxLong) {
                            Log.e("calendar3", "大");
                            intervalDate = TimeFactoryUtils.getIntervalDates(calendar, calendar1);
                        } else {
                            Log.e("calendar3", "小");
                            intervalDate = TimeFactoryUtils.getIntervalDates(calendar1, calendar);
                        }

                        ViewPageFragment viewPageFragment = fragment1List.get(position);
                        if (position == CurrentDistanceBirthdayDay) {
                            viewPageFragment.GetScrollData(blist, HeadImageUrl, intervalDate, true);
                        } else {
                            viewPageFragment.GetScrollData(blist, HeadImageUrl, intervalDate, false);
                        }
                    }
                } else if (SpUtils.getString(getActivity(), "ShowPregnantState").equals("怀孕中")) {
                    ViewPageFragment viewPageFragment = fragment1List.get(position);
                    if (position == CurrentDistanceBirthdayDay) {
                        viewPageFragment.setFetusCurrentPregnantInfo(flist, position, true);
                    } else {
                        viewPageFragment.setFetusCurrentPregnantInfo(flist, position, false);
                    }
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void GetBabyGrowthData() {//当前生日信息内容
        GetBabyGrowthDataAction getBabyGrowthDataAction = new GetBabyGrowthDataAction();
        HttpManager.getInstance().asyncPost(null, getBabyGrowthDataAction, new BaseCallBack<GetBabyGrowthDataResponse>(new Gson().toJson(null)) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onResult(GetBabyGrowthDataResponse response, String responseString, int error) {
                if (response != null) {
                    CurrentDistanceBirthdayDay = response.getCurrentDistanceBirthdayDay();//当前时间距离生日有几天
                    Birthday = response.getBirthday() + " 00:00:00";
                    MaxBirthday = response.getMaxBirthday() + " 00:00:00";
                    HeadImageUrl = response.getImageOriginalUrl();
                    if (CurrentDistanceBirthdayDay == 0) {
                        viewPager.setCurrentItem(CurrentDistanceBirthdayDay + 1);
                        viewPager.setCurrentItem(CurrentDistanceBirthdayDay);
                    } else {
                        viewPager.setCurrentItem(CurrentDistanceBirthdayDay);
                    }
                }
            }

        });
    }

    private void getHomeData(Activity activity) {
        GetRecommendArticleRelatedInfoAction getRecommendArticleRelatedInfoAction = new GetRecommendArticleRelatedInfoAction();
        HttpManager.getInstance().asyncPost(activity, getRecommendArticleRelatedInfoAction, new BaseCallBack<GetRecommendArticleRelatedInfoResponse>(new Gson().toJson(getRecommendArticleRelatedInfoAction)) {
            @Override
            public void onResult(GetRecommendArticleRelatedInfoResponse response, String msg, int code) {
                Log.e("ddd", msg + ",");
                if (response != null) {
                    categoryListAdapter.setDatas(response.getArticleCategoryList());//分类列表
                    if (response.getArticleList() != null) {
                        if (page == 1) {
                            nowNums = response.getArticleList().size();
                            homeItemAdapter.setResult(response.getArticleList());
                            refreshLayout.finishRefresh();
                            homeItemAdapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.finishLoadMore();
                            homeItemAdapter.setResult(response.getArticleList());
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        if (homeItemAdapter.getItemCount() > 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.resetNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onError(ActionException e) {
                super.onError(e);
                Log.e("ddd", e.getErrorMsg() + ",e");
            }
        });
    }

    private void GetFetusGrowthDataList() {
        GetFetusGrowthDataListAction getFetusGrowthDataListAction = new GetFetusGrowthDataListAction();
        HttpManager.getInstance().asyncPost(getActivity(), getFetusGrowthDataListAction, new BaseCallBack<GetFetusGrowthDataListResponse>(new Gson().toJson("null")) {
            @Override
            public void onResult(GetFetusGrowthDataListResponse response, String responseString, int error) {
                if (response != null) {
                    flist.addAll(response.getFetusGrowthDataList());
                    getGetFetusCurrentPregnantInfoAction();
                }
            }
        });
    }

    private void GetBabyGrowthDataList() {//宝宝年龄信息内容
        GetBabyGrowthDataListAction getBabyGrowthDataListAction = new GetBabyGrowthDataListAction();
        getBabyGrowthDataListAction.setLastUpdateTime("");
        HttpManager.getInstance().asyncPost(getActivity(), getBabyGrowthDataListAction, new BaseCallBack<GetBabyGrowthDataListResponse>(new Gson().toJson(getBabyGrowthDataListAction)) {
            @Override
            public void onResult(GetBabyGrowthDataListResponse response, String responseString, int error) {
                if (response != null) {
                    blist.addAll(response.getBabyGrowthDataList());
                    GetBabyGrowthData();
                }
            }

            @Override
            public void onError(ActionException e) {
                super.onError(e);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    private void initRecyclerView() {
        homeItemAdapter = new HomeItemAdapter(context, "");
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(homeItemAdapter);
        //减少view的重绘
        recyclerview.setHasFixedSize(true);
        //禁用RecyclerView的嵌套滑动
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshLayout.setEnableLoadMore(false);//禁止上拉加载更多

        categoryListAdapter = new GetArticleCategoryListAdapter(R.layout.item_article_category,getActivity(),CategoryList);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyCategory.setLayoutManager(linearLayoutManager);
        rcyCategory.setAdapter(categoryListAdapter);
    }

    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.workerview1:
                EventBus.getDefault().post(new MsgEvent(R.id.rb_service, "遗传咨询"));
                break;
            case R.id.workerview2://月经
                if (AccountManager.getAccountManager().isLogin()) {
                    startActivity(new Intent(context, CalendarmenstruationActivity.class));
                } else {
                    if (!TextUtils.isEmpty(SpUtils.getString(getActivity(), "SP_NAME_PHONENUM"))) {
                        startActivityForResult(LoginActivitV2.getIntent(getActivity(), getActivity().getIntent().getStringExtra("loginOut")), 300);

                    } else {
                        if (getActivity().getIntent().getStringExtra("loginOut") != null) {
                            startActivityForResult(new Intent(context, LoginActivity.class).putExtra("loginOut", getActivity().getIntent().getStringExtra("loginOut")), 100);
                        } else {
                            startActivityForResult(new Intent(context, LoginActivity.class), 100);
                        }
                    }
                }
                break;
            case R.id.workerview3:
                if (AccountManager.getAccountManager().isLogin()) {

                    startActivity(new Intent(context, FamilyMemberActivity.class).putExtra("FAMILYMEMBERTITLE", "家庭成员"));//添加家庭成员
                } else {
                    if (!TextUtils.isEmpty(SpUtils.getString(getActivity(), "SP_NAME_PHONENUM"))) {
                        startActivityForResult(LoginActivitV2.getIntent(getActivity(), getActivity().getIntent().getStringExtra("loginOut")), 300);

                    } else {
                        if (getActivity().getIntent().getStringExtra("loginOut") != null) {
                            startActivityForResult(new Intent(context, LoginActivity.class).putExtra("loginOut", getActivity().getIntent().getStringExtra("loginOut")), 100);
                        } else {
                            startActivityForResult(new Intent(context, LoginActivity.class), 100);
                        }
                    }

                }

                break;

            case R.id.rl_remind:
                EventBus.getDefault().post(new MsgEvent(R.id.rb_remind, "家庭成员"));
                break;

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setCurrent() {
        if (viewPager != null) {
            CurrentDistanceBirthdayDay = CurrentDistanceBirthdayDay + 1;
            viewPager.setCurrentItem(CurrentDistanceBirthdayDay);
            CurrentDistanceBirthdayDay = CurrentDistanceBirthdayDay - 1;
            viewPager.setCurrentItem(CurrentDistanceBirthdayDay);

        }
    }

    public void toUpdateNews(GeneticCounselingFragment geneticCounselingFragment) {
        getNews(geneticCounselingFragment);
    }


}
