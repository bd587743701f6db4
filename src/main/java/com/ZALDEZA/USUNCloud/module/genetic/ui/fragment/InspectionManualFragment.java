/*
 * Shows a patient family member's inspection records as a paged list of eight rows, fetched
 * through HttpManager and parsed into InspectionManuaResponse. Every reload path resets page to 1,
 * clears list and calls getInspectionData: view creation, pull-to-refresh, a confirmed delete and
 * setDiseaseHistoryId. The callback of getInspectionData replaces the list on page 1 and appends
 * on later pages. Load-more requests the next page only while nowNums is below the server's
 * totalNums. A response that arrives after onDestroyView is dropped, because unbinding nulls
 * rootlayout.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.DeleteInspectionRecordAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.GetInspectionManualListAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.InspectionManuaResponse;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.AddInspectionManualActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.adapter.InspectionAdapter;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaldeza.basecommon.fragment.TipDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class InspectionManualFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.root_layout)
    RootLayout rootlayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    Unbinder unbinder;
    /**
     * Rows given to the adapter in onCreateView; each change made here is followed by
     * notifyDataSetChanged so the RecyclerView shows it.
     */
    private List<InspectionManuaResponse.RowsBean> list = new ArrayList<>();
    /**
     * 1-based number of the most recently requested page; it is rolled back by one when a
     * later-page request returns no response.
     */
    private int              page               = 1;
    /**
     * Rows loaded so far and the server's total record count, compared by load-more; for example,
     * 20 records at 8 per page stop after page 3, with 8, 16 and then 20 rows loaded.
     */
    private int              nowNums            = 0;
    private int              totalNums          = 0;
    /**
     * Set only by setDiseaseHistoryId; it is sent with every list request and with the add
     * screen's intent.
     */
    private String           patientFamilyMemberId;
    private InspectionAdapter inspectionAdapter;
    private View              view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the fragment with an empty argument bundle; the member id arrives later through
     * setDiseaseHistoryId.
     */
    public static InspectionManualFragment newInstance() {
        Bundle bundle = new Bundle();
        InspectionManualFragment inspectionAdapter = new InspectionManualFragment();
        inspectionAdapter.setArguments(bundle);

        return inspectionAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_inspection, container, false);
        unbinder = ButterKnife.bind(this, view);
        inspectionAdapter = new InspectionAdapter(context, list);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(inspectionAdapter);
        // Loads page 1 for whatever member id is set at this point; setDiseaseHistoryId starts its
        // own load each time it is called.
        getInspectionData(patientFamilyMemberId, page);
        smartrefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // More pages exist only while fewer rows are loaded than the server reported;
                // otherwise the load-more spinner is stopped and no request is made.
                if (nowNums < totalNums) {
                    page++;
                    getInspectionData(patientFamilyMemberId, page);
                } else {
                    smartrefreshlayout.finishLoadMore();
                    smartrefreshlayout.resetNoMoreData();
                }
            }


            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh empties the list at once, so the list stays blank until page 1
                // returns.
                page = 1;
                list.clear();
                inspectionAdapter.notifyDataSetChanged();
                getInspectionData(patientFamilyMemberId, page);
            }
        });
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), AddInspectionManualActivity.class).putExtra("patientFamilyMemberId", patientFamilyMemberId));
            }
        });
        inspectionAdapter.setOnClickDelete(new InspectionAdapter.OnClickDelete() {
            @Override
            public void delete(String id, final String PatientFamilyMemberId, int position) {
                TipDialogFragment.newInstance("是否删除", new TipDialogFragment.TipButtonListener() {
                    @Override
                    public void onClickOk() {
                        DeleteInspectionRecordAction deleteInspectionRecordAction = new DeleteInspectionRecordAction();
                        deleteInspectionRecordAction.setPatientFamilyMemberId(PatientFamilyMemberId);
                        deleteInspectionRecordAction.setPatientFamilyMemberProductionInspectionRecordId(id);
                        HttpManager.getInstance().asyncPost(getActivity(), deleteInspectionRecordAction, new BaseCallBack<Object>(new Gson().toJson(deleteInspectionRecordAction)) {
                            @Override
                            public void onResult(Object o, String message, int code) {
                                page = 1;
                                list.clear();
                                inspectionAdapter.notifyDataSetChanged();
                                getInspectionData(patientFamilyMemberId, page);
                            }
                        });
                    }

                    @Override
                    public void onCancle() {

                    }
                }).show(getFragmentManager(), "Rfreeconsultation");
            }
        });
        return view;
    }

    /**
     * The page parameter shadows the field, so the callback sees the page this request was made
     * for, even if the field has changed since; the field is reached through
     * InspectionManualFragment.this.
     */
    private void getInspectionData(String patientFamilyMemberId, final int page) {
        GetInspectionManualListAction getInspectionManualListAction = new GetInspectionManualListAction();
        getInspectionManualListAction.setPatientFamilyMemberId(patientFamilyMemberId);
        getInspectionManualListAction.setPage("" + page);
        getInspectionManualListAction.setRows("8");
        HttpManager.getInstance().asyncPost(getActivity(), getInspectionManualListAction, new BaseCallBack<InspectionManuaResponse>(new Gson().toJson(getInspectionManualListAction)) {
            @Override
            public void onResult(InspectionManuaResponse inspectionManuaResponse, String message, int code) {
                // After onDestroyView the unbinder has nulled the bound views, so a late response
                // returns before touching them.
                if (rootlayout == null) {
                    return;
                }
                if (inspectionManuaResponse != null) {
                    // Page 1 replaces the list and takes the total from getRecords, which arrives
                    // as a string and is parsed to int.
                    if (page == 1) {
                        nowNums = inspectionManuaResponse.getRows().size();
                        totalNums = Integer.parseInt(inspectionManuaResponse.getRecords());
                        smartrefreshlayout.finishRefresh();
                        list.clear();
                        list.addAll(inspectionManuaResponse.getRows());
                        inspectionAdapter.notifyDataSetChanged();


                    } else {
                        // Later pages append, and nowNums becomes the whole list size rather than
                        // this page's row count.
                        smartrefreshlayout.finishLoadMore();
                        list.addAll(inspectionManuaResponse.getRows());
                        nowNums = list.size();
                        inspectionAdapter.notifyDataSetChanged();
                    }
                    rootlayout.showView("contentView");
                } else {
                    // A failed later page rolls the field back so the next load-more asks for the
                    // same page again; for example, if page 3 fails the field becomes 2, and the
                    // next load-more increments it to 3.
                    if (page > 1) {
                        InspectionManualFragment.this.page = page - 1;
                    }
                    smartrefreshlayout.finishRefresh();
                    // With rows already shown the content stays visible; only an empty list
                    // switches to the empty view.
                    if (list.size() > 0) {
                        smartrefreshlayout.finishLoadMore();
                        smartrefreshlayout.resetNoMoreData();
                    } else {
                        smartrefreshlayout.finishLoadMore();
                        rootlayout.showView("emptyView");
                    }
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the rootlayout null check in getInspectionData relies on this.
        unbinder.unbind();
    }

    /**
     * Switches to another member by resetting paging, clearing the list and loading page 1; the
     * adapter is null if this runs before onCreateView, hence the check.
     */
    public void setDiseaseHistoryId(String patientFamilyMemberId) {
        Log.e("patientFamilyMemberIds", String.valueOf(patientFamilyMemberId));
        this.patientFamilyMemberId = patientFamilyMemberId;
        page = 1;
        list.clear();
        if (inspectionAdapter != null) {
            inspectionAdapter.notifyDataSetChanged();
        }
        getInspectionData(patientFamilyMemberId, page);
    }
}
