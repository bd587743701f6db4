/*
 * Shows four tabs over a ViewPager, each page a CircleChildFragment, labelled with the four
 * strings in titles. onCreateView() inflates the layout, rebuilds the page list, wraps it in a
 * HomeMAdapter whose page titles come from titles by position, and links the tab bar to the pager.
 * Pages are managed by the child fragment manager, so they belong to this fragment. The page count
 * and the titles array have to stay the same length.
 */
package com.ZALDEZA.USUNCloud.ui.fragment.circle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.genetic.ui.adapter.HomeMAdapter;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;
import com.zaldeza.basecommon.widget.NTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends BaseFragment {

    @BindView(R.id.ntablayout)
    NTabLayout ntablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    Unbinder unbinder;
    /**
     * A field, so it outlives view recreation; onCreateView() clears it before refilling.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Indexed by page position 0 to 3; its length must equal the number of pages added below.
     */
    private String[] titles = {"备孕圈", "怀孕圈", "宝宝圈", "辣妈圈"};
    private HomeMAdapter homeMAdapter;
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public static CircleFragment newInstance() {
        Bundle args = new Bundle();
        CircleFragment fragment = new CircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Without this, a second onCreateView() would append four more pages, and getPageTitle(4)
        // would index past the end of titles.
        fragmentList.clear();
        fragmentList.add(CircleChildFragment.newInstance());
        fragmentList.add(CircleChildFragment.newInstance());
        fragmentList.add(CircleChildFragment.newInstance());
        fragmentList.add(CircleChildFragment.newInstance());
        homeMAdapter = new HomeMAdapter(getChildFragmentManager(), fragmentList) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // position runs from 0 to the page count minus 1; with four pages and four titles,
                // position 2 returns the third string.
                return titles[position];
            }
        };
        viewpager.setAdapter(homeMAdapter);
        // With four pages, keeping up to four on each side of the current one means no page is
        // ever destroyed while the user swipes.
        viewpager.setOffscreenPageLimit(4);
        // Called after setAdapter() so the tab bar can read the page titles from the adapter.
        ntablayout.setupWithViewPager(viewpager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
