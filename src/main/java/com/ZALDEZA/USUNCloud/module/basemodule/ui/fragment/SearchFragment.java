/*
 * Shows a search screen with two modes: a chip list of saved search history read from the
 * database, and a list of suggested titles filtered by the typed text. setSearchTitle switches
 * between them depending on whether that text is empty. Choosing a suggestion stores it in history
 * if it is new and, like tapping a history chip, posts a SearchMsg on the default EventBus for
 * other screens to handle. The history chips are rebuilt from the database when the view is
 * created, when the fragment is shown again and when the query is cleared. Deleting one chip or
 * all of them removes the matching database rows and views.
 */
package com.ZALDEZA.USUNCloud.module.basemodule.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.db.dao.ManagerFactory;
import com.ZALDEZA.USUNCloud.db.dao.SearchTitleDbManager;
import com.ZALDEZA.USUNCloud.db.dao.gen.SearchTitleBeanDao;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.adapter.SearchAdapter;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.adapter.TitleAdapter;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.bean.SearchTitleBean;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.msgevent.SearchMsg;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.view.SearchTitleView;
import com.ZALDEZA.USUNCloud.module.genetic.api.utils.GetDoctorSearchDicdUtils;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;
import com.zaldeza.basecommon.fragment.TipDialogFragment;
import com.zaldeza.basecommon.view.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class SearchFragment extends BaseFragment {
    private View view;
    @BindView(R.id.flowlayout)
    FlowLayout  flowlayout;
    @BindView(R.id.rl_history)
    RelativeLayout rl_history;//历史搜索
    @BindView(R.id.iv_delete)
    ImageView iv_delete;//删除搜索内容
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * History rows last read from the database; initData replaces this reference on every reload,
     * so it holds a snapshot, not a live view.
     */
    private List<SearchTitleBean> searchTitleBeanList=new ArrayList<>();
    /**
     * Suggested titles backing TitleAdapter; cleared before being refilled in onCreateView so a
     * recreated view does not double the list.
     */
    private List<String> arrayList=new ArrayList<>();
    private SearchTitleDbManager searchTitleDbManager;
    private SearchAdapter searchAdapter;
     Unbinder unbinder;
     private TitleAdapter titleAdapter;
     private  GetDoctorSearchDicdUtils getDoctorSearchDicdUtils;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    /**
     * The arguments bundle is always empty; nothing reads arguments back.
     */
    public static SearchFragment newInstance() {
        Bundle bundle = new Bundle();
        SearchFragment articlesFragment = new SearchFragment();
        articlesFragment.setArguments(bundle);
        return articlesFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        getDoctorSearchDicdUtils=GetDoctorSearchDicdUtils.getGetDoctorSearchDicdUtils();
        arrayList.clear();
        arrayList.addAll(getDoctorSearchDicdUtils.getSearchTitles());
        // The manager must be assigned before initData, which queries it straight away.
        searchTitleDbManager= ManagerFactory.getInstance().getSearchTitleDbManager();
        initData();
        titleAdapter=new TitleAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(titleAdapter);
        recyclerView.setHasFixedSize(true);
        // The adapter gets the full suggestion list once; filtering later narrows what it shows,
        // driven by setSearchTitle.
        titleAdapter.appendList(arrayList);
        titleAdapter.setListener(new TitleAdapter.TitleOnClickListener() {
            @Override
            public void onItemclick(String searchTitle) {
                if (searchTitle!=null){
                    // Only non-empty titles are saved. unique() yields null when no row has this
                    // title, so a suggestion is stored at most once from this path; an empty title
                    // is still posted below.
                    if (searchTitle!=null&&searchTitle.length()>0){
                        SearchTitleBean searchTitleBean= (SearchTitleBean) searchTitleDbManager.queryBuilder().where(SearchTitleBeanDao.Properties.SearchTitle.eq(searchTitle)).build().unique();
                        if (searchTitleBean==null){
                            searchTitleDbManager.saveOrUpdate(new SearchTitleBean(searchTitle));
                        }
                    }
                    EventBus.getDefault().post(new SearchMsg(searchTitle));
                }
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted until the user confirms; cancel leaves history untouched.
                TipDialogFragment tipDialogFragment=TipDialogFragment.newInstance("是否删除全部搜索记录", new TipDialogFragment.TipButtonListener() {
                    @Override
                    public void onClickOk() {
                        // Clears both the stored rows and the chips, so the screen matches the
                        // database without a reload.
                        searchTitleDbManager.deleteAll();
                        flowlayout.removeAllViews();

                    }

                    @Override
                    public void onCancle() {

                    }
                });
                // Shown through the child manager so the dialog is tied to this fragment.
                tipDialogFragment.show(getChildFragmentManager(),"deletesearchmsg");
            }
        });
        return view;
    }

    private void initRecyclerViewData() {
        Resources res = context.getResources();
        String[] country = res.getStringArray(R.array.country);

        arrayList.addAll(Arrays.asList(country));

        searchAdapter.setDatas(arrayList);

        searchAdapter.setListener(new SearchAdapter.OnItemListener() {


            @Override
            public void onItemClick(String searchTitle) {

            }

        });

    }

    /**
     * Reloads history whenever the fragment becomes visible again, picking up titles saved while
     * it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            initData();
        }
    }

    /**
     * Builds one SearchTitleView per stored title, in query order, and adds it to the flow layout.
     */
    private void initData() {
        searchTitleBeanList.clear();
        searchTitleBeanList= searchTitleDbManager.queryAll();
        // Old chips are removed only when the query returns rows; on a null or empty result the
        // layout is left as it is, which is why the delete-all path clears the views itself.
        if (searchTitleBeanList!=null&&searchTitleBeanList.size()>0){
            flowlayout.removeAllViews();
            for (int i = 0; i < searchTitleBeanList.size(); i++) {
                final SearchTitleView   textView;
                textView=new SearchTitleView (getActivity());
                // Wrap-content margin params let the flow layout size and wrap each chip by its
                // own text.
                final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                textView.setLayoutParams(lp);

                 textView.setText(searchTitleBeanList.get(i).getSearchTitle());

                textView.setListener(new SearchTitleView.OnItemListener() {
                    @Override
                    public void itemDelete( String searchTitle) {
                       // Deletes every row whose title equals this chip's text without detaching
                       // cached entities, then drops only this chip's view.
                       QueryBuilder queryBuilder= searchTitleDbManager.queryBuilder().where(SearchTitleBeanDao.Properties.SearchTitle.eq(searchTitle));
                        DeleteQuery bd = queryBuilder.buildDelete();
                        bd.executeDeleteWithoutDetachingEntities();
                        flowlayout.removeView(textView);

                    }

                    @Override
                    public void itemOnClick( String searchTitle) {
                        // Tapping a history chip posts the search again without touching the
                        // database.
                        EventBus.getDefault().post(new SearchMsg(searchTitle));

                    }
                });

                flowlayout.addView(textView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; they are null after this until the view is recreated.
        unbinder.unbind();
    }

    /**
     * Empty or null text shows history, for example "" hides the suggestions and reloads chips;
     * any other text such as "ab" hides history and filters the suggestions by it. Exceptions in
     * the empty branch are only logged.
     */
    public void setSearchTitle(String searchTitle) {
        if (TextUtils.isEmpty(searchTitle)){
            try {
                recyclerView.setVisibility(View.GONE);
                rl_history.setVisibility(View.VISIBLE);
                flowlayout.setVisibility(View.VISIBLE);
                initData();
                } catch (Exception e) {
                Log.e("searchFragment",e.toString());
                }
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            rl_history.setVisibility(View.GONE);
            flowlayout.setVisibility(View.GONE);
            titleAdapter.getFilter().filter(searchTitle);
        }
    }
}
