package com.ZALDEZA.USUNCloud.module.genetic.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.Constanst;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.GetRecommendViewConsultDoctorListAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetRecommendViewConsultDoctorListResponse;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.DoctorAllDataActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.MyConsultationActivity;
import com.ZALDEZA.USUNCloud.module.home.api.GetAttentionDataAction;
import com.ZALDEZA.USUNCloud.module.home.api.GetAttentionDataResponse;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.LoginActivitV2;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.LoginActivity;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.adapter.GeneticAdpater;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaldeza.basecommon.utils.SpUtils;

import java.util.List;

/**
 * 首页第二个标签“遗传咨询”：搜索医生、找医生（按城市 / 医院 / 科室筛选）、我的咨询（带未读消息数），
 * 以及推荐医生列表。点击推荐医生进入医生详情；未登录但保存过手机号时先进入快捷登录，
 * 登录后回到本标签。
 */
public class GeneticCounselingFragment extends Fragment {

    private View view;
    private TextView tvUnread;
    private TextView tvEmpty;
    private SmartRefreshLayout refreshLayout;
    private GeneticAdpater geneticAdpater;

    public static GeneticCounselingFragment newInstance() {
        Bundle args = new Bundle();
        GeneticCounselingFragment fragment = new GeneticCounselingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_genetic_counseling, container, false);
        tvUnread = view.findViewById(R.id.tv_unread);
        tvEmpty = view.findViewById(R.id.tv_empty);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView rvRecommend = view.findViewById(R.id.rv_recommend);

        geneticAdpater = new GeneticAdpater(getActivity());
        // 未登录但保存过手机号：快捷登录，登录后回到本标签
        geneticAdpater.setOnClickListener(new GeneticAdpater.OnClickListener() {
            @Override
            public void toActivity() {
                getActivity().startActivityForResult(LoginActivitV2.getIntent(getActivity(),
                        getActivity().getIntent().getStringExtra("loginOut"), "1"),
                        Constanst.GENETIC_TOLOGIN_RFEECONSULATION);
            }
        });
        rvRecommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRecommend.setAdapter(geneticAdpater);

        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(DoctorAllDataActivity.getIntent(getActivity(), DoctorAllDataActivity.TYPE_SEARCH));
            }
        });
        view.findViewById(R.id.tv_alldoctor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(DoctorAllDataActivity.getIntent(getActivity(), DoctorAllDataActivity.TYPE_ALLDATA));
            }
        });
        view.findViewById(R.id.tv_myconsult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMyConsultation();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refresh();
            }
        });
        refresh();
        return view;
    }

    /**
     * 首页在有未读咨询消息时调用，标签可见时刷新未读数
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && view != null) {
            getUnreadCount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从咨询聊天等页面回来时更新未读数
        if (getUserVisibleHint()) {
            getUnreadCount();
        }
    }

    private void refresh() {
        getRecommendDoctorList();
        getUnreadCount();
    }

    /**
     * 我的咨询需要登录：保存过手机号时进快捷登录，否则进登录页
     */
    private void toMyConsultation() {
        if (AccountManager.getAccountManager().isLogin()) {
            startActivity(new Intent(getActivity(), MyConsultationActivity.class));
        } else if (!TextUtils.isEmpty(SpUtils.getString(getActivity(), Constanst.SP_NAME_PHONENUM))) {
            startActivity(LoginActivitV2.getIntent(getActivity(), getActivity().getIntent().getStringExtra("loginOut")));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class)
                    .putExtra("loginOut", getActivity().getIntent().getStringExtra("loginOut")));
        }
    }

    private void getRecommendDoctorList() {
        GetRecommendViewConsultDoctorListAction action = new GetRecommendViewConsultDoctorListAction();
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<List<GetRecommendViewConsultDoctorListResponse>>(new Gson().toJson(action)) {
            @Override
            public void onResult(List<GetRecommendViewConsultDoctorListResponse> result, String msg, int code) {
                if (view == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                if (result != null && result.size() > 0) {
                    geneticAdpater.setResult(result);
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ActionException e, List<GetRecommendViewConsultDoctorListResponse> result) {
                super.onError(e, result);
                if (view != null) {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    /**
     * 未读的咨询消息数，只在登录后显示
     */
    private void getUnreadCount() {
        if (view == null || !AccountManager.getAccountManager().isLogin()) {
            if (tvUnread != null) {
                tvUnread.setVisibility(View.GONE);
            }
            return;
        }
        GetAttentionDataAction action = new GetAttentionDataAction();
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<GetAttentionDataResponse>(new Gson().toJson(null)) {
            @Override
            public void onResult(GetAttentionDataResponse response, String msg, int code) {
                if (view == null || response == null) {
                    return;
                }
                String count = response.getUnreadConsultChattingCount();
                if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
                    tvUnread.setText(count);
                    tvUnread.setVisibility(View.VISIBLE);
                } else {
                    tvUnread.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }
}
