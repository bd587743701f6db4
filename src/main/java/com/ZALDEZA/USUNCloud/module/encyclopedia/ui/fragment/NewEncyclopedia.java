/*
 * Two-pane category browser. The left list holds top-level categories from
 * GetPatientArticleCategoryListAction. The right flexbox grid holds the children of the selected
 * category, fetched with GetArticleCategoryListAction. onCreateView only inflates, binds views and
 * wires the search bar to SearchCloumnActivity; adapters are built and data requested each time
 * the fragment becomes visible. The selected id is kept in articleCategoryIdFlag, which both the
 * click handler and the right pane's retry tap use.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.actionentity.GetArticleCategoryListAction;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.actionentity.GetPatientArticleCategoryListAction;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetArticleCategoryListResponse;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetPatientArticleCategoryListResponse;
import com.ZALDEZA.USUNCloud.module.encyclopedia.ui.activity.SearchCloumnActivity;
import com.ZALDEZA.USUNCloud.module.encyclopedia.ui.adapter.ColumnAdapter;
import com.ZALDEZA.USUNCloud.module.encyclopedia.ui.adapter.LeftMenuAdapter;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NewEncyclopedia extends BaseFragment {

    private View view;
    private LeftMenuAdapter leftMenuAdapter;
    private ColumnAdapter columnAdapter;
    /**
     * No arguments are put in the Bundle; the fragment needs no input.
     */
    public static NewEncyclopedia newInstance() {
        Bundle args = new Bundle();
        NewEncyclopedia fragment = new NewEncyclopedia();
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.leftrecyclerview)
    RecyclerView leftrecyclerview;
    @BindView(R.id.rightrecyclerview)
    RecyclerView rightrecyclerview;
    @BindView(R.id.ll_tosearch)
    LinearLayout ll_tosearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rightrootlayout)
    RootLayout rightrootlayout;

    /**
     * datas is handed to LeftMenuAdapter when it is built. rightdatas is never filled here, so the
     * right pane starts with no items.
     */
    private List<GetPatientArticleCategoryListResponse> datas = new ArrayList<>();
    private List<GetArticleCategoryListResponse> rightdatas = new ArrayList<>();
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_newencycloped, container, false);
        unbinder = ButterKnife.bind(this, view);

        ll_tosearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search in a separate activity without passing any data.
                startActivity(new Intent(getActivity(),SearchCloumnActivity.class));
            }
        });


        return view;
    }

    /**
     * Id whose children the right pane shows. It stays null until the first category result or a
     * click, so a retry before then requests a null parent id.
     */
    private  String articleCategoryIdFlag=null;

    /**
     * Posts the request for one parent's children. A non-null result replaces the grid's items; a
     * null result changes nothing on screen.
     */
    private void getArticleCategoryList(String articleCategoryParentId){
        GetArticleCategoryListAction getArticleCategoryListAction = new GetArticleCategoryListAction();
        getArticleCategoryListAction.setArticleCategoryParentId(articleCategoryParentId);
        HttpManager.getInstance().asyncPost(null, getArticleCategoryListAction, new BaseCallBack<List<GetArticleCategoryListResponse>>(new Gson().toJson(getArticleCategoryListAction)) {

            @Override
            public void onResult(List<GetArticleCategoryListResponse> obj, String result, int resultCount) {
                // The response can arrive after onDestroyView has unbound the views, leaving
                // rightrootlayout null, so the UI update is skipped then.
                if (obj != null && rightrootlayout != null) {
                    rightrootlayout.showView("contentView");
                    columnAdapter.setResult(obj);
                }

            }
            @Override
            public void onError(ActionException e, List<GetArticleCategoryListResponse> data) {
                // The base callback's error handling runs before the error view is shown.
                super.onError(e, data);
                if (rightrootlayout != null) {
                    rightrootlayout.showView("errorView");
                }
            }
        });

    }

        /**
         * onResult in getArticleCategoryList uses columnAdapter, so this must run before any such
         * response arrives. setUserVisibleHint calls it right after initArticleCategoryList starts
         * the first request.
         */
        private void initRightList(){
        columnAdapter = new ColumnAdapter(getActivity());
            rightrecyclerview.setAdapter(columnAdapter);
            // Items flow left to right in rows, wrap onto new rows when a row is full, start at
            // the left edge and stretch to the row's height.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setAlignItems(AlignItems.STRETCH);
            rightrecyclerview.setLayoutManager(layoutManager);
            columnAdapter.setResult(rightdatas);
        rightrootlayout.setOnErrorListener(new RootLayout.Reload_rootlayout() {
            @Override
            public void reloadOnClick() {
                getArticleCategoryList(articleCategoryIdFlag);
            }
        });
    }
    /**
     * Rebuilds the left list around datas, routes item clicks to the right pane and starts the
     * top-level fetch.
     */
    private void initArticleCategoryList(){
        leftMenuAdapter = new LeftMenuAdapter(R.layout.item_title, context,datas);
        leftrecyclerview.setAdapter(leftMenuAdapter);
        leftrecyclerview.setLayoutManager(new LinearLayoutManager(context));
        leftMenuAdapter.setListener(new LeftMenuAdapter.OnItemSelectListner() {
            @Override
            public void onItemClick(GetPatientArticleCategoryListResponse data) {
                // Items with no category id are ignored, so the right pane keeps its current
                // content.
                if (data!=null&&data.getArticleCategoryId()!=null){
                    articleCategoryIdFlag = data.getArticleCategoryId();
                    getArticleCategoryList(articleCategoryIdFlag);
                }

            }
        });
        getNewEncyData();

    }
    /**
     * Runs on each change to visible, so both adapters are rebuilt and the categories fetched
     * again every time. It needs views already bound by onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            initArticleCategoryList();
            initRightList();

        }
    }

    private void getNewEncyData() {
        GetPatientArticleCategoryListAction articleInfoAction = new GetPatientArticleCategoryListAction();
         // The request has no parameters set, and the callback is given the JSON of null.
         HttpManager.getInstance().asyncPost(null, articleInfoAction, new BaseCallBack<List<GetPatientArticleCategoryListResponse>>(new Gson().toJson(null)) {
            @Override
            public void onResult(List<GetPatientArticleCategoryListResponse> obj, String result, int resultCount) {
                // The first category is selected by default and its children are loaded. A null or
                // empty result leaves both panes untouched. The adapter's list is cleared first, so
                // a late second response replaces the rows.
                if (obj != null&&obj.size()>0) {
                    leftMenuAdapter.getDatas().clear();
                    leftMenuAdapter.addData(obj);
                    articleCategoryIdFlag = obj.get(0).getArticleCategoryId();
                    getArticleCategoryList(articleCategoryIdFlag);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
