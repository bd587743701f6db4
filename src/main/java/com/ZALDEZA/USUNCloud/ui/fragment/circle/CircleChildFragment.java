/*
 * Shows a vertical list inside a fragment: the layout is inflated, its RecyclerView is bound, and
 * a CircleAdapter is attached with a linear layout manager and a divider line between rows. Both
 * the adapter and the layout manager are built from the context field inherited from BaseFragment.
 * Bindings are released when the view is destroyed.
 */
package com.ZALDEZA.USUNCloud.ui.fragment.circle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.adapter.CircleAdapter;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;

public class CircleChildFragment extends BaseFragment {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    Unbinder unbinder;
    private View view;
    private CircleAdapter circleAdapter;

    public static CircleChildFragment newInstance() {
        Bundle args = new Bundle();
        CircleChildFragment fragment = new CircleChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circlechild, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A fresh adapter is built on every onCreateView(), so list state held by an earlier
        // adapter is not carried over.
        circleAdapter = new CircleAdapter(context);
        recycleview.setAdapter(circleAdapter);
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        // The divider is added to a RecyclerView freshly inflated in this same call, so
        // decorations do not pile up when the view is recreated.
        recycleview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound RecyclerView field; it holds null until the next onCreateView().
        unbinder.unbind();
    }
}
