/*
 * Base for the encyclopedia list fragments. It inflates the shared layout, binds a RecyclerView, a
 * RootLayout and a SmartRefreshLayout, shows the loading view and attaches a vertical list backed
 * by a WorkstationAdapter. Subclasses call super.onCreateView first, then fill workstationAdapter
 * and switch the root layout's views themselves. The bindings are released in onDestroyView.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.adapter.WorkstationAdapter;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class MedicalFragment extends BaseFragment {
    /**
     * These fields are package-private so the binding class in this package can assign and clear
     * them.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rootlayout)
    RootLayout rootlayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    Unbinder unbinder;
    protected View view;
    protected WorkstationAdapter workstationAdapter;

    protected int page = 1;
    protected int totalNum = 0;
    protected int nowNum = 0;
    protected String ArticleCategoryId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_medical, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The loading view stays until a subclass switches to the content, empty or error view.
        rootlayout.showView("loadingView");
        initRecyclerView();

        return view;
    }

    private void initRecyclerView() {
        workstationAdapter = new WorkstationAdapter(context,"");
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(workstationAdapter);
        // Tells the RecyclerView that changes to its items do not change its own size, so it need
        // not re-measure itself for them.
        recyclerview.setHasFixedSize(true);
        recyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; after this, any late callback that touches them sees null.
        unbinder.unbind();
    }


}
