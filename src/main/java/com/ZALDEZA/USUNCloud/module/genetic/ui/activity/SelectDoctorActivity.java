/*
 * Shows a paged list of doctors who accept free consultations, with a hospital filter and a
 * department filter above it; tapping a doctor saves a free consultation and opens the chat
 * screen. onCreate builds the two filter panels and the list, hands them to the DropDownMenu, and
 * then starts three separate requests: hospitals, departments, and page 1 of doctors. Picking a
 * hospital reloads the departments for that hospital. Picking either filter resets paging and
 * reloads doctors using the current hospital and department ids. Paging state (mpage, nowItemNums,
 * totalItemNums) is shared by the filter handlers, the refresh/load-more listener and the response
 * callback, and the callback drops any response whose page no longer equals mpage.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.UsunChatActivity;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetChildViewHospitalListResponse;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetGridViewConsultDoctorListResponse;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetRootlViewDepartmentListResponse;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.GetGridViewEnableConsultDoctorListAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.SaveFreeConsultAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.SaveFreeConsultResponse;
import com.ZALDEZA.USUNCloud.module.genetic.api.utils.DoctorListMenuUINetUtils;
import com.ZALDEZA.USUNCloud.module.genetic.ui.adapter.DepartMentAdapter;
import com.ZALDEZA.USUNCloud.module.genetic.ui.adapter.GirdDropDownAdapter;
import com.ZALDEZA.USUNCloud.module.genetic.ui.adapter.SelectDoctorAdapter;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.adapter.ListDropDownAdapter;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.ui.view.DropDownMenu;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择医生列表
 */

public class SelectDoctorActivity extends BaseUsunActivity {


    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.dropdownmenu)
    DropDownMenu dropdownmenu;
    /**
     * Tab labels, in the same order as popupViews (hospital panel first, then department panel);
     * setDropDownMenu pairs labels and panels by position.
     */
    private String[] headers = {"全部医院", "全部科室"};

    private View mRootHospital;
    private RootLayout hospitalRootLayout;
    private ListDropDownAdapter hospitalAdapter;
    private ListView hospitalListView;
    private View mRootDepart;
    private RootLayout departRootLayout;
    private GirdDropDownAdapter cityAdapter;
    private ListView departListView;
    private DepartMentAdapter departMentAdapter;
    private View viewDoctorList;
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    private SelectDoctorAdapter selectDoctorAdapter;
    private List<View> popupViews = new ArrayList<>();
    private RootLayout rootlayout;
    private String departMentTitle;//选中的科室title
    private String departMentIdPar;//获取的科室列表的id
    private String hospitalTitle;//选中的医院的title
    private String hospitalIdPar;//获取的医院列表 的id

    /**
     * mpage is the 1-based page now shown and mrows is the page size; both go back to 1 and 8 on
     * refresh, and mpage also goes back to 1 when a filter changes.
     */
    private int mpage = 1;
    private int mrows = 8;
    private String keyWord = "";//搜索的内容

    /**
     * totalItemNums holds the server's record count and nowItemNums adds up the rows received
     * since the last reset; onLoadMore compares them. With 20 records and 8 rows per page, pages 1
     * and 2 give 16 < 20, so page 3 is fetched, which brings the count to 20 and ends paging.
     */
    private int totalItemNums = 0;//总的条目数量
    private int nowItemNums = 0;//当前展现的数量

    /**
     * Comes from the launching intent; while it is null, tapping a doctor does nothing.
     */
    private SaveFreeConsultAction saveParams;//保存咨询的参数

    private String CHAT_TITLE;//跳转进入聊天页面的标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_doctor);
        ButterKnife.bind(this);

        // Expects the serialized SaveFreeConsultAction under "RFREECONSULTATION" and a chat title
        // under "CHAT_TITLE".
        saveParams = (SaveFreeConsultAction) this.getIntent().getSerializableExtra("RFREECONSULTATION");
        CHAT_TITLE = this.getIntent().getStringExtra("CHAT_TITLE");
        Log.e("saveparams", String.valueOf(saveParams));

        initMenuView();
        initDoctorList();
        // Has to run after initMenuView and initDoctorList, because it needs popupViews filled and
        // viewDoctorList inflated.
        dropdownmenu.setDropDownMenu(Arrays.asList(headers), popupViews, viewDoctorList);
        getHospitalList("");
        getDepart("", "");
        // No hospital or department has been picked yet, so both ids are null and the first page
        // has no hospital or department filter.
        getDoctorListData(hospitalIdPar, departMentIdPar, mpage, mrows, keyWord);
    }

    /**获取科室列表     */
    private void getDepart(String hospitalId, String keyword) {
        // On success the departments fill the adapter and the panel shows its content; on failure
        // the panel shows its error view, and the reload button on that view calls getDepart
        // again.
        DoctorListMenuUINetUtils.getDepartData(this, hospitalId, keyword, new DoctorListMenuUINetUtils.DepartMentListListener() {
            @Override
            public void onHospitalListner(List<GetRootlViewDepartmentListResponse> result) {
                departMentAdapter.setResult(result);
                departRootLayout.showView("contentView");
            }

            @Override
            public void onError() {
                departRootLayout.showView("errorView");
            }
        });
    }

    /**
     * 获取医院列表
     */
    private void getHospitalList(String hospitalId) {
        DoctorListMenuUINetUtils.getHospitalList(this, hospitalId, new DoctorListMenuUINetUtils.HospitalListListener() {
            @Override
            public void onHospitalListner(List<GetChildViewHospitalListResponse> result) {
                // A null result keeps the previous rows but still switches the panel to its
                // content view.
                if (result != null) {
                    hospitalAdapter.setResult(result);
                }
                hospitalRootLayout.showView("contentView");

            }

            @Override
            public void onError() {
                hospitalRootLayout.showView("errorView");
            }
        });
    }

    /**
     * 初始化筛选的菜单布局
     */
    private void initMenuView() {
        //tab1
        mRootHospital = LayoutInflater.from(this).inflate(R.layout.view_hospital, null);
        hospitalRootLayout = mRootHospital.findViewById(R.id.hospitalRootLayout);
        hospitalListView = mRootHospital.findViewById(R.id.listview);
        hospitalListView.setDividerHeight(0);
        hospitalAdapter = new ListDropDownAdapter(this);
        hospitalListView.setAdapter(hospitalAdapter);
        //tab2
        mRootDepart = LayoutInflater.from(this).inflate(R.layout.view_depart, null);
        departRootLayout = mRootDepart.findViewById(R.id.departRootLayout);
        departListView = mRootDepart.findViewById(R.id.listview);
        departListView.setDividerHeight(0);
        departMentAdapter = new DepartMentAdapter(this);
        departListView.setAdapter(departMentAdapter);

        //init popview
        popupViews.add(hospitalRootLayout);
        popupViews.add(departRootLayout);
        // These empty click listeners make the panel roots clickable, so taps on a panel's blank
        // area are consumed by the panel.
        departRootLayout.setOnClickListener(v -> {
        });
        hospitalRootLayout.setOnClickListener(v -> {
        });
        hospitalRootLayout.setOnErrorListener(new RootLayout.Reload_rootlayout() {
            @Override
            public void reloadOnClick() {
                getHospitalList("");
            }
        });
        departRootLayout.setOnErrorListener(new RootLayout.Reload_rootlayout() {
            @Override
            public void reloadOnClick() {
                // Reloads departments for the selected hospital, which is null if none has been
                // picked, with a null keyword.
                getDepart(hospitalIdPar, null);
            }
        });
        // Stores the picked hospital's name and id, marks its row, shows the name on the tab and
        // closes the menu. It then fetches that hospital's departments and restarts doctor paging.
        // departMentIdPar is kept, so a department picked earlier still filters the doctor list.
        hospitalListView.setOnItemClickListener((adapterView, view1, i, l) -> {
            hospitalTitle = ((GetChildViewHospitalListResponse) hospitalListView.getItemAtPosition(i)).getHospitalName();
            hospitalIdPar = ((GetChildViewHospitalListResponse) hospitalListView.getItemAtPosition(i)).getHospitalId();
            hospitalAdapter.setCheckItem(i);
            dropdownmenu.setTabText(hospitalTitle);
            dropdownmenu.closeMenu();
            //根据选中的医院id 获取科室
            getDepart(hospitalIdPar, null);

            //重新 获取医生列表
            mpage = 1;
            // mpage is reset before the request so that the callback's page check accepts the new
            // page 1 and discards late replies for older pages; nowItemNums is reset so the count
            // starts over.
            nowItemNums = 0;
            getDoctorListData(hospitalIdPar, departMentIdPar, mpage, mrows, keyWord);


        });
        // Picking a department reloads only the doctor list; the hospital filter stays as it is.
        departListView.setOnItemClickListener((adapterView, view1, i, l) -> {
            departMentTitle = ((GetRootlViewDepartmentListResponse) departListView.getItemAtPosition(i)).getDepartmentName();
            departMentIdPar = ((GetRootlViewDepartmentListResponse) departListView.getItemAtPosition(i)).getDepartmentId();
            departMentAdapter.setCheckItem(i);
            dropdownmenu.setTabText(departMentTitle);
            dropdownmenu.closeMenu();
            //重新 获取医生列表
            mpage = 1;
            nowItemNums = 0;
            getDoctorListData(hospitalIdPar, departMentIdPar, mpage, mrows, keyWord);

        });
    }

    /**
     * 获取医生列表
     */
    public void getDoctorListData(String hospitalId, String departMentId, int page, int rows, String keyword) {
        // Builds the request. It always asks only for doctors who allow free consultation, and
        // sends page and rows as decimal strings.
        GetGridViewEnableConsultDoctorListAction action = new GetGridViewEnableConsultDoctorListAction();
        action.setHospitalId(hospitalId);
        action.setDepartmentId(departMentId);
        String isQuestKey = "true";
        action.setIsOnlyAllowFreeConsult(isQuestKey);
        action.setPage(page + "");
        action.setRows(rows + "");
        action.setKeyword(keyword);
        HttpManager.getInstance().asyncPost(this, action, new BaseCallBack<GetGridViewConsultDoctorListResponse>(new Gson().toJson(action)) {
            @Override
            public void onError(ActionException e, GetGridViewConsultDoctorListResponse response) {
                // On failure the list shows its error view, whose reload repeats the current
                // mpage, and the load-more footer stops spinning.
                super.onError(e, response);
                rootlayout.showView("errorView");
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResult(GetGridViewConsultDoctorListResponse response, String tag, int code) {
                // Drops a reply for a page other than the current one, for example a page-2 load
                // still in flight when a filter change resets mpage to 1. In that case it only
                // stops the load-more animation.
                if (page != mpage) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                rootlayout.showView("contentView");


                if (response != null) {
                    //记录总数
                    if (response.getRecords() != null) {
                        // records must be a decimal integer string, or parseInt throws
                        // NumberFormatException.
                        totalItemNums = Integer.parseInt(response.getRecords());
                    }
                    // Page 1 replaces the whole list, or clears it when there are no rows; later
                    // pages are appended and then stop the load-more footer.
                    if (mpage == 1) {
                        //刷新
                        if (response.getRecords() != null && response.getRows().size() > 0)
                            selectDoctorAdapter.setResult(response);
                        else
                            selectDoctorAdapter.cleardata();
                    } else {
                        //加载更多
                        if (response.getRecords() != null && response.getRows().size() > 0) {
                            selectDoctorAdapter.addResult(response);
                        }
                        refreshLayout.finishLoadMore();
                    }
                    //设置现存数
                    nowItemNums = nowItemNums + response.getRows().size();
                } else {
                    //第一页无数据时清空列表
                    if (mpage == 1) {
                        selectDoctorAdapter.cleardata();
                    }

                    // With no response body, page 1 is emptied, and on any page the footer is set
                    // to "no more data".
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }


            }

        });


    }

    /**
     * 初始化 医生列表
     */
    private void initDoctorList() {
        // Inflates the list container; rootlayout switches between the list and an error view, and
        // its reload button retries the current mpage, which after a failed load-more is the page
        // that failed.
        viewDoctorList = LayoutInflater.from(this).inflate(R.layout.view_doctorselectlist, null);
        recyclerview = viewDoctorList.findViewById(R.id.recyclerview);
        refreshLayout = viewDoctorList.findViewById(R.id.refreshLayout);
        rootlayout = viewDoctorList.findViewById(R.id.rootlayout);
        selectDoctorAdapter = new SelectDoctorAdapter(this);
        recyclerview.setAdapter(selectDoctorAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        rootlayout.setOnErrorListener(new RootLayout.Reload_rootlayout() {
            @Override
            public void reloadOnClick() {
                getDoctorListData(hospitalIdPar, departMentIdPar, mpage, mrows, keyWord);
            }
        });
        //call back
        selectDoctorAdapter.setListener(new SelectDoctorAdapter.SelectdoctorListener() {
            // Goes ahead only if there is a row, a doctor id and intent parameters. It writes the
            // doctor id into the shared saveParams object, so each tap overwrites the previous id,
            // and then posts the save request.
            @Override
            public void onCLickPosition(GetGridViewConsultDoctorListResponse.RowsBean bean) {
                //保存咨询
                if (bean == null) {
                    return;
                }
                String doctorId = bean.getDoctorId();
                if (doctorId == null) {
                    return;
                }
                if (saveParams == null) {
                    return;
                }
                saveParams.setDoctorId(doctorId);
                String title = "";
                // Joins the name and title type with no separator; a name "X" with title type "Y"
                // gives "XY".
                title = bean.getDoctorName() + bean.getTitleTypeCNName();

                final String finalTitle = title;
                HttpManager.getInstance().asyncPost(SelectDoctorActivity.this, saveParams, new BaseCallBack<SaveFreeConsultResponse>(new Gson().toJson(saveParams)) {
                    @Override
                    public void onResult(SaveFreeConsultResponse response, String tag, int errorCode) {

                        // On a non-null response it opens the chat with the new consultation order
                        // id and closes this screen, so going back skips the doctor list; a null
                        // response leaves the user here.
                        if (response != null) {
                            //进入IM界面
                            Intent intent = UsunChatActivity.getIntent(SelectDoctorActivity.this, response.getCosultOrderId(), finalTitle);
                            startActivity(intent);
                            SelectDoctorActivity.this.finish();

                        }
                    }

                    @Override
                    public void onError(ActionException e, SaveFreeConsultResponse response) {
                        // Shows "保存咨询失败" (saving the consultation failed), and the user stays on
                        // the list.
                        Toast.makeText(SelectDoctorActivity.this, "保存咨询失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page only while fewer rows are shown than the server reported;
                // otherwise it marks the end of data.
                if (nowItemNums < totalItemNums) {
                    mpage++;
                    getDoctorListData(hospitalIdPar, departMentIdPar, mpage, mrows, keyWord);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets the page, the page size and the row count, then reloads page 1.
                // finishRefresh is called right away, without waiting for the reply.
                mpage = 1;
                mrows = 8;

                nowItemNums = 0;
                getDoctorListData(hospitalIdPar, departMentIdPar, mpage, mrows, keyWord);
                refreshLayout.finishRefresh(true);

            }
        });

    }
}
