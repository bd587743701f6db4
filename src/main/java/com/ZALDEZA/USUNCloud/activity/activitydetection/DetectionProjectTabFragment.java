/*
 * Builds the tabbed pager of inspection-project categories for DetectionServerActivity. initView
 * hides the tab strip and requests the category list. On a non-empty result, showTypes prepends an
 * "all" entry, creates one DetectionProjectPageFragment per entry and attaches
 * ProjectPagerAdapter. It then opens the tab saved in the activity's searchType and writes each
 * newly selected index back to that field. The tabs stay hidden if the request fails or returns no
 * categories.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.adapter.ListPagerAdapter;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DetectionTypeInfo;
import com.ZALDEZA.USUNCloud.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.indicator.TabPageIndicator;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DetectionProjectTabFragment extends BaseFragment {


    private TabPageIndicator indicator;
    private ProjectPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Index-aligned with types: instantiateItem takes page i and category i together.
     */
    private List<DetectionProjectPageFragment> pages = new ArrayList<>();
    private DetectionServerActivity serverActivity;
    private List<DetectionTypeInfo.InspectionClsListBean> types = new ArrayList<>();

    @Override
    protected View createView() {
        serverActivity = (DetectionServerActivity) getActivity();
        View view = View.inflate(context, R.layout.fragment_decetion_server_project, null);
        indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        return view;
    }

    @Override
    protected void initView() {
        requestTypes();
        // Kept hidden until showTypes has categories to display.
        indicator.setVisibility(View.GONE);
    }

    public void showTypes(List<DetectionTypeInfo.InspectionClsListBean> list) {
        types.clear();
        types.addAll(list);
        // A leading entry with an empty Cls code, so its page requests every category; 5 server
        // categories become 6 tabs.
        DetectionTypeInfo.InspectionClsListBean bean = new DetectionTypeInfo.InspectionClsListBean("全部", "");
        types.add(0, bean);
        pages.clear();
        for (int i = 0; i < types.size(); i++) {
            DetectionProjectPageFragment fragment = new DetectionProjectPageFragment(serverActivity);
            pages.add(fragment);
        }
        // The adapter holds this same types list, which already has the extra entry at index 0.
        pagerAdapter = new ProjectPagerAdapter(types);

        viewPager.setAdapter(pagerAdapter);
        indicator.setVisibility(View.VISIBLE);
        int searchType = serverActivity != null ? serverActivity.searchType : 0;
        // Opens at the tab saved in the activity, or at 0 when there is no activity.
        indicator.setViewPager(viewPager, searchType);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                if (serverActivity != null) {
                    // Saves the selected tab so a later showTypes opens the same tab again.
                    serverActivity.searchType = i;
                }
            }
        });
    }

    private void requestTypes() {
        ApiUtils.get(ResourceUtils.getAppContext(), "getApp_Inspection_clsAll", true, new ApiCallback<DetectionTypeInfo>(new TypeToken<ApiResult<DetectionTypeInfo>>() {
        }.getType(), true) {

            @Override
            public void onSuccess(int code, String message, DetectionTypeInfo data) {
                final List<DetectionTypeInfo.InspectionClsListBean> list = data.Inspection_clsList;
                // A null or empty list leaves the tab strip hidden and builds no pages.
                if (list != null && list.size() != 0) {
                    serverActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTypes(list);
                        }
                    });
                }
            }

            // Failures are ignored, so the tab strip simply stays hidden.
            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    public class ProjectPagerAdapter extends ListPagerAdapter {

        private ArrayList<DetectionTypeInfo.InspectionClsListBean> types;

        public ProjectPagerAdapter(List datas) {
            super(datas);
            // The cast works because showTypes passes the types ArrayList.
            types = (ArrayList<DetectionTypeInfo.InspectionClsListBean>) datas;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label comes from ClsName, while the page's request uses Cls.
            return types.get(position).ClsName;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DetectionProjectPageFragment pageFragment = pages.get(position);
            // getView2 must run first, because setTitle uses the list view it inflates.
            View view = pageFragment.getView2();
            container.addView(view);
            // Binding the category here also starts that page's first request whenever the pager
            // instantiates it.
            pageFragment.setTitle(types.get(position).Cls);
            return view;
        }
    }

}
