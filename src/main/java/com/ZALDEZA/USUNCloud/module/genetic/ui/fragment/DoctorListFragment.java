/*
 * Shows a paged list of doctors under a three-tab drop-down filter for city, hospital and
 * department, plus a keyword search. onCreateView builds the three menu lists and the doctor list
 * and wires their listeners. It then starts the city, hospital, department and first doctor-page
 * requests, and each menu request switches its own RootLayout between content and error views.
 * Every filter pick, search, refresh or update writes the shared filter fields, resets mpage and
 * nowItemNums, and calls getDoctorListData, whose callback replaces the list on page 1 and appends
 * on later pages. Picking a city resets the hospital tab and reloads hospitals and departments;
 * picking a hospital resets the department tab and reloads departments.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.department.api.actionentity.GetGridViewConsultDoctorListAction;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetChildViewHospitalListResponse;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetGridViewConsultDoctorListResponse;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetRootlViewDepartmentListResponse;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.ProvinceResponse;
import com.ZALDEZA.USUNCloud.module.genetic.api.utils.DoctorListMenuUINetUtils;
import com.ZALDEZA.USUNCloud.module.genetic.ui.adapter.DepartMentAdapter;
import com.ZALDEZA.USUNCloud.module.genetic.ui.adapter.GirdDropDownAdapter;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.adapter.DoctorBankAdapter;
import com.ZALDEZA.USUNCloud.ui.adapter.ListDropDownAdapter;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.ui.view.DropDownMenu;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.ZALDEZA.USUNCloud.ui.view.ToastLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DoctorListFragment extends BaseFragment {

    //左上菜单三个角标志
    private String headers[] = {"广东省", "全部医院", "全部科室"};
    /**
     * Filled by initMenuView with the city, hospital and department RootLayouts in that order,
     * matching headers; it must be filled before setDropDownMenu runs in onCreateView.
     */
    private List<View> popupViews = new ArrayList<>();

    private RootLayout cityRootLayout; //左上出现的界面，网络错误视图
    private View mRootCity;

    private RootLayout hospitalRootLayout; //左上出现的界面，网络错误视图
    private View mRootHospital;

    private RootLayout departRootLayout; //左上出现的界面，网络错误视图
    private View mRootDepart;

    private Animation mShowAction;
    private Animation mHiddenAction;
    private ScaleAnimation mShowAction2;
    private AnimationSet animationSet;

    private Dialog dialog;

    private DoctorBankAdapter doctorBankAdapter;

    private ListDropDownAdapter hospitalAdapter; //详细 listview 适配器
    private GirdDropDownAdapter cityAdapter; //城市列表适配器
    private DepartMentAdapter departMentAdapter;

    private RootLayout rootLayout;
    private SmartRefreshLayout refreshLayout;

    private ListView cityView; //城市对应的listview
    private ListView hospitalListView; //医院对应的listview
    private ListView departListView; //科室对应的listview

    private RecyclerView recyclerView;

    private View viewDoctorList = null; //医生列表内容布局

    /**
     * 1-based page being shown. Every filter change, search, refresh or update resets it to 1, and
     * only onLoadMore raises it. The response callback compares its own page against this to drop
     * replies for an older query.
     */
    private int mpage = 1;
    /**
     * Rows per page; onRefresh sets it back to 8.
     */
    private int mrows = 8;

    /**
     * Sum of rows received since the last reset. onLoadMore asks for another page only while this
     * is below totalItemNums. Example: records "20" with 8 rows per page gives 8, 16, then 20
     * after page 3, and the next pull ends with no more data.
     */
    private int nowItemNums = 0;//当前页面显示数量数量
    private int totalItemNums = 0;//总共数据数量

    private View view;
    private TextView tv_recommenddoctor, tv_tipmsg;

    TextView mbMessage;

    //城市、医院、科室的筛选参数
    private String cityIdPar = null;
    private String hospitalIdPar = null;
    private String departMentIdPar = null;
    private String keyWord = null;

    /**
     * These are only written, from the picked item, and shown as tab text.
     */
    private String cityTitle = null;
    private String hospitalTitle = null;
    private String departMentTitle = null;


    /**
     * Set from ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.dropdownmenu)
    DropDownMenu dropdownmenu;
    @BindView(R.id.fl_allcontent)
    ToastLayout toastLayout;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears dropdownmenu and toastLayout after the view is gone.
        unbinder.unbind();
    }

    public static DoctorListFragment newInstance() {
        Bundle bundle = new Bundle();
        DoctorListFragment contentFragment = new DoctorListFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Binding must come first so that dropdownmenu exists. initMenuView must run before
        // initListener, because the listeners go on the ListViews it creates. initDoctorList must
        // run before any doctor request, because the callback uses rootLayout, refreshLayout and
        // the tip views.
        view = inflater.inflate(R.layout.fragment_doctorlist, container, false);
        unbinder = ButterKnife.bind(this, view);


        initMenuView();

        initListener();//三个下拉菜单的监听

        initDoctorList(inflater);

        getCity();

        // Starts with no city and no hospital chosen.
        getHospitalList(null);

        getDepart(null, null);

        // By this point popupViews holds all three menus and viewDoctorList is inflated.
        dropdownmenu.setDropDownMenu(Arrays.asList(headers), popupViews, viewDoctorList);

        // Requests the first page with no filters and no keyword.
        getDoctorListData(null, null, null, mpage, mrows, null);

        return view;
    }



    //获取城市列表
    public void getCity() {
        // On success, shows the list and hands it to cityAdapter. On error, shows the error view,
        // whose reload calls getCity again.
        DoctorListMenuUINetUtils.getCityJsonData(new DoctorListMenuUINetUtils.CityListener() {
            @Override
            public void onCityResult(List<ProvinceResponse> response) {
                cityRootLayout.showView("contentView");
                cityAdapter.setResult(response);
            }

            @Override
            public void onError() {
                cityRootLayout.showView("errorView");
            }
        });
    }


    //获取科室列表
    private void getDepart(String hospitalId, String otherId) {
        // Every call in this class passes null for otherId.
        DoctorListMenuUINetUtils.getDepartData(getActivity(), hospitalId, otherId, new DoctorListMenuUINetUtils.DepartMentListListener() {
            @Override
            public void onHospitalListner(List<GetRootlViewDepartmentListResponse> response) {
                departRootLayout.showView("contentView");
                departMentAdapter.setResult(response);
            }

            @Override
            public void onError() {
                departRootLayout.showView("errorView");
            }
        });
    }


    //获取医院列表
    private void getHospitalList(String cityId) {
        DoctorListMenuUINetUtils.getHospitalList(getActivity(), cityId, new DoctorListMenuUINetUtils.HospitalListListener() {
            @Override
            public void onHospitalListner(List<GetChildViewHospitalListResponse> response) {
                // Here the adapter is filled before the content view is shown, while the city and
                // department callbacks do it the other way round.
                hospitalAdapter.setResult(response);
                hospitalRootLayout.showView("contentView");
            }

            @Override
            public void onError() {
                hospitalRootLayout.showView("errorView");
            }
        });
    }


    //获取搜索到的医生集合
    private void getDoctorListData(final String cityId, String hospitalId, String departmentId, final int page, int rows, String keyword) {
        // Builds the request. Ids are set only when non-empty, page and rows are sent as strings,
        // and a non-null keyword is set even when it is empty.
        GetGridViewConsultDoctorListAction action = new GetGridViewConsultDoctorListAction();
        if (!TextUtils.isEmpty(cityId))
            action.setCityId(cityId);
        if (!TextUtils.isEmpty(hospitalId))
            action.setHospitalId(hospitalId);
        if (!TextUtils.isEmpty(departmentId))
            action.setDepartmentId(departmentId);
        action.setPage(page + "");
        action.setRows(rows + "");
        if (keyword != null)
            action.setKeyword(keyword);
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<GetGridViewConsultDoctorListResponse>() {
            @Override
            public void onResult(GetGridViewConsultDoctorListResponse response, String msg, int errorCode) {
                // The page number was captured when the request was made. If a filter change or
                // refresh has since reset mpage, the reply is dropped and only the load-more
                // spinner stops. Example: page 2 is requested, then a filter pick sets mpage to 1;
                // the page-2 reply sees 2 != 1 and returns.
                if (page != mpage) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                rootLayout.showView("contentView");
                // A null response stops further loading by marking that there is no more data.
                if (response == null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // When the response reports a match, the recommendation header and tip are hidden;
                // otherwise they are shown. Each animation plays only when the visibility actually
                // changes, so repeated results of the same kind do not replay it.
                if (response.isIsMatch()) {
                    if (tv_tipmsg.getVisibility() == View.VISIBLE) {
                        tv_tipmsg.startAnimation(mHiddenAction);
                    }
                    tv_recommenddoctor.setVisibility(View.GONE);
                    tv_tipmsg.setVisibility(View.GONE);
                } else {
                    if (tv_tipmsg.getVisibility() == View.GONE) {
                        tv_tipmsg.startAnimation(animationSet);
                    }
                    tv_recommenddoctor.setVisibility(View.VISIBLE);
                    tv_tipmsg.setVisibility(View.VISIBLE);
                }


                if (response.getRecords() != null) {
                    // The total count arrives as a string and drives onLoadMore's stop condition.
                    totalItemNums = Integer.parseInt(response.getRecords());
                }
                //更新UI
                if (mpage == 1) {
                    if (response.getRows() != null) {
                        doctorBankAdapter.setResult(response);
                    }
                } else {
                    if (response.getRecords() != null && response.getRows() != null && response.getRows().size() > 0) {
                        doctorBankAdapter.addResult(response);
                    }
                    refreshLayout.finishLoadMore();

                }

                // Counts the rows actually received, so a short last page still brings the count
                // up to totalItemNums.
                if (response.getRows() == null) {
                    nowItemNums = nowItemNums;
                } else {
                    nowItemNums = nowItemNums + response.getRows().size();
                }
            }

            @Override
            public void onError(ActionException e, GetGridViewConsultDoctorListResponse resp) {
                super.onError(e, resp);
                // The error view's reload, set in initDoctorList, retries with the current filters
                // and mpage.
                if (rootLayout != null) {
                    rootLayout.showView("errorView");
                }
                if (page > 1 && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

    void toastMsg() {


    }


    private void initAnimations_One() {

        // animationSet plays when the tip appears. It scales from zero width and 90% height to
        // full size around the view's centre over 400 ms.
        animationSet = new AnimationSet(true);

        //ScaleAnimation参数｛fromXScale,toXScale,fromYScale,toYScale
        // 放大缩小显示动画｝
        mShowAction2 = new ScaleAnimation(0, 1, 0.9f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mShowAction2.setDuration(400);
        animationSet.addAnimation(mShowAction2);


        //向上移出的隐藏动画
        mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1f);
        mHiddenAction.setDuration(500);


    }

    /**
     * @Description 初始化医生列表页面
     */
    private void initDoctorList(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, because dropdownmenu takes it as its content view.
        viewDoctorList = inflater.inflate(R.layout.view_doctorlist, null);
        recyclerView = viewDoctorList.findViewById(R.id.recyclerview);
        rootLayout = viewDoctorList.findViewById(R.id.rootlayout);
        refreshLayout = viewDoctorList.findViewById(R.id.refreshLayout);
        tv_recommenddoctor = viewDoctorList.findViewById(R.id.tv_recommenddoctor);
        tv_tipmsg = viewDoctorList.findViewById(R.id.tv_tipmsg);

        initAnimations_One();

        recyclerView.setNestedScrollingEnabled(false);
        doctorBankAdapter = new DoctorBankAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(doctorBankAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // mpage is raised before the request, so the callback's page check accepts this
                // reply.
                if (nowItemNums < totalItemNums) {
                    mpage = mpage + 1;
                    getDoctorListData(cityIdPar, hospitalIdPar, departMentIdPar, mpage, mrows, keyWord);
                } else {
                    layout.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Resets paging and reloads page 1 with the current filters. The refresh indicator
                // is finished at once, without waiting for the reply.
                DoctorListFragment.this.mpage = 1;
                DoctorListFragment.this.mrows = 8;
                nowItemNums = 0;
                getDoctorListData(cityIdPar, hospitalIdPar, departMentIdPar, mpage, mrows, keyWord);
                layout.finishRefresh(true);
            }
        });
        rootLayout.setOnErrorListener(new RootLayout.Reload_rootlayout() {
            @Override
            public void reloadOnClick() {
                getDoctorListData(cityIdPar, hospitalIdPar, departMentIdPar, mpage, mrows, keyWord);
            }
        });

    }

    //监听事件
    private void initListener() {
        //左上角监听

        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item's value becomes the city id. The first item is overridden below to ""
                // so that the city filter is dropped.
                cityIdPar = "" + ((ProvinceResponse) (cityView.getItemAtPosition(position))).getValue();
                cityTitle = "" + ((ProvinceResponse) (cityView.getItemAtPosition(position))).getText();
                cityAdapter.setCheckItem(position);
                dropdownmenu.setTabText(cityTitle);
                dropdownmenu.closeMenu();

                // Resets the hospital tab (index 2 in DropDownMenu's numbering) to all hospitals,
                // because the hospital list is about to be reloaded for the new city.
                // departMentIdPar is left as it was.
                dropdownmenu.setTabText("全部医院", 2);  //重置医院下拉
                hospitalAdapter.setCheckItem(0);


                //第一项表示全部，不按城市筛选
                if (position == 0) {
                    cityIdPar = "";
                }
                hospitalIdPar = "";
                getHospitalList(cityIdPar);
                // hospitalIdPar is "" at this point, so departments are reloaded without a
                // hospital.
                getDepart(hospitalIdPar, null);

                mpage = 1;
                nowItemNums = 0;
                getDoctorListData(cityIdPar, hospitalIdPar, departMentIdPar, mpage, mrows, keyWord);

            }
        });

        hospitalListView.setOnItemClickListener((adapterView, view, position, id) -> {
            // Title and id come from the picked hospital. The first item is overridden below so
            // that no hospital filter is applied.
            hospitalTitle = ((GetChildViewHospitalListResponse) (hospitalListView.getItemAtPosition(position))).getHospitalName();
            hospitalIdPar = ((GetChildViewHospitalListResponse) (hospitalListView.getItemAtPosition(position))).getHospitalId();
            hospitalAdapter.setCheckItem(position);
            dropdownmenu.setTabText(hospitalTitle);
            dropdownmenu.closeMenu();
            //第一项表示全部医院
            if (position == 0) {
                hospitalIdPar = "";
            }

            // Resets the department tab (index 4) and its filter, because the department list is
            // reloaded for the new hospital.
            dropdownmenu.setTabText("全部科室", 4);  //重置科室下拉
            departMentAdapter.setCheckItem(0);
            departMentIdPar = "";
            getDepart(hospitalIdPar, null);

            mpage = 1;
            nowItemNums = 0;
            getDoctorListData(cityIdPar, hospitalIdPar, departMentIdPar, mpage, mrows, keyWord);


        });


        //科室的菜单监听
        departListView.setOnItemClickListener((adapterView, view, position, id) -> {
            // A department pick changes only the doctor query; the other two menus stay as they
            // are.
            departMentTitle = ((GetRootlViewDepartmentListResponse) (departListView.getItemAtPosition(position))).getDepartmentName();
            departMentIdPar = ((GetRootlViewDepartmentListResponse) (departListView.getItemAtPosition(position))).getDepartmentId();
            departMentAdapter.setCheckItem(position);
            dropdownmenu.setTabText(departMentTitle);
            dropdownmenu.closeMenu();
            //第一项表示全部科室
            if (position == 0) {
                departMentIdPar = "";
            }


            mpage = 1;
            nowItemNums = 0;
            getDoctorListData(cityIdPar, hospitalIdPar, departMentIdPar, mpage, mrows, keyWord);


        });


    }

    private void initErrorView(RootLayout rootLayout) {
        // Each call inflates a new error layout, so each of the three menus gets its own error
        // view.
        View errorView = LayoutInflater.from(context).inflate(R.layout.layout_errorview, null);
        rootLayout.setErrorView(errorView);

    }


    private void initMenuView() {
        //初始化三个下拉菜单的内嵌布局

        //城市
        mRootCity = LayoutInflater.from(context).inflate(R.layout.view_city, null);
        cityRootLayout = mRootCity.findViewById(R.id.cityRootLayout);
        cityView = (ListView) mRootCity.findViewById(R.id.listview);
        cityAdapter = new GirdDropDownAdapter(getActivity());
        cityView.setDividerHeight(0);
        cityView.setAdapter(cityAdapter);

        //医院
        mRootHospital = LayoutInflater.from(context).inflate(R.layout.view_hospital, null);
        hospitalRootLayout = mRootHospital.findViewById(R.id.hospitalRootLayout);
        hospitalListView = (ListView) mRootHospital.findViewById(R.id.listview);
        hospitalListView.setDividerHeight(0);
        hospitalAdapter = new ListDropDownAdapter(getActivity());
        hospitalListView.setAdapter(hospitalAdapter);

        //科室
        mRootDepart = LayoutInflater.from(context).inflate(R.layout.view_depart, null);
        departRootLayout = mRootDepart.findViewById(R.id.departRootLayout);
        departListView = (ListView) mRootDepart.findViewById(R.id.listview);
        departListView.setDividerHeight(0);
        departMentAdapter = new DepartMentAdapter(getActivity());
        departListView.setAdapter(departMentAdapter);


        initErrorView(cityRootLayout);
        initErrorView(hospitalRootLayout);
        initErrorView(departRootLayout);

        //添加进入菜单的tab
        popupViews.add(cityRootLayout);
        popupViews.add(hospitalRootLayout);
        popupViews.add(departRootLayout);


        // Registering a listener makes each menu layout clickable, so taps on it are consumed and
        // do not reach the views behind.
        departRootLayout.setOnClickListener(view -> {

        });
        cityRootLayout.setOnClickListener(view -> {

        });
        hospitalRootLayout.setOnClickListener(view -> {

        });

        // Each menu's error view retries only its own list: cities unfiltered, hospitals for the
        // current city, and departments for the current hospital.
        cityRootLayout.setOnErrorListener(new RootLayout.Reload_rootlayout() {
            @Override
            public void reloadOnClick() {
                getCity();
            }
        });

        hospitalRootLayout.setOnErrorListener(new RootLayout.Reload_rootlayout() {
            @Override
            public void reloadOnClick() {
                getHospitalList(cityIdPar);
            }
        });

        departRootLayout.setOnErrorListener(new RootLayout.Reload_rootlayout() {
            @Override
            public void reloadOnClick() {
                getDepart(hospitalIdPar, null);
            }
        });

    }


    public void searchTitle(String str) {
        // The keyword is kept so that later load-more and refresh requests keep the search.
        keyWord = str;
        mpage = 1;
        nowItemNums = 0;
        getDoctorListData(cityIdPar, hospitalIdPar, departMentIdPar, mpage, mrows, str);
    }


    public void updateData(){
        // This clears the keyword and restarts from page 1. The stored city, hospital and
        // department ids stay set, so this query and later paging use them.
        this.keyWord = "";
        mpage = 1;
        nowItemNums = 0;
        // This first page passes null, so no keyword is sent. Later pages use keyWord, which is ""
        // and is still set on the action.
        getDoctorListData(cityIdPar, hospitalIdPar, departMentIdPar, mpage, mrows, null);

    }

}
