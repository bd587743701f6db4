/*
 * Hosts the encyclopedia screen: a title bar and a search bar that swap visibility, above a
 * content area that switches between a SearchFragment and an EncyclopediaChildFragment. Tapping
 * the search icon opens the search bar over the search fragment. Submitting from the keyboard
 * saves the keyword through SearchTitleDbManager, switches to the results fragment and calls its
 * searchTitle. Cancel closes the search bar and shows the results fragment. nowFragment is updated
 * after each switch so that it names the child being shown.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.db.dao.ManagerFactory;
import com.ZALDEZA.USUNCloud.db.dao.SearchTitleDbManager;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.bean.SearchTitleBean;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.fragment.SearchFragment;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class EncyclopediaFragment extends BaseFragment {


    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.titleviewV2)
    LinearLayout titleviewV2;
    @BindView(R.id.titleview)
    DTitleView titleview;

    private View view;

    /**
     * Both child fragments are created once per onCreateView and are reused by every switch.
     */
    private EncyclopediaChildFragment encyclopediaChildFragment;
    private SearchFragment searchFragment;
    private SearchTitleDbManager searchTitleDbManager;

    public static EncyclopediaFragment newInstance() {
        Bundle args = new Bundle();

        EncyclopediaFragment fragment = new EncyclopediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 隐藏searchbar
     */
    private void dismissSearchEditText() {
        // Shows the plain title bar in place of the search bar. It does not touch the keyboard or
        // the content fragment.
        titleviewV2.setVisibility(View.GONE);
        titleview.setVisibility(View.VISIBLE);
    }

    /**
     * 显示searchbar
     */
    private void loadSearchEditText() {
        titleview.setVisibility(View.GONE);
        titleviewV2.setVisibility(View.VISIBLE);
        editSearch.setFocusable(true);
        editSearch.setFocusableInTouchMode(true);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_encyclop, container,
                false);
        ButterKnife.bind(this, view);
        setOnCLickListener(listener, ivSearch, tvCancel);
        encyclopediaChildFragment = EncyclopediaChildFragment.newInstance();
        searchFragment = SearchFragment.newInstance();
        // Only the search fragment is added to the container when the view is created.
        getChildFragmentManager().beginTransaction().add(R.id.ll_fragmentcontent, searchFragment).commit();
        nowFragment = searchFragment;
        searchTitleDbManager = ManagerFactory.getInstance().getSearchTitleDbManager();
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Reacts to Enter (IME_NULL) or the search key. For Enter a KeyEvent must come with
            // the action; the search key is handled even when its event is null.
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (inputMethodManager != null){
                        inputMethodManager.hideSoftInputFromWindow
                                (getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    }
                    // An empty keyword is not filtered out: it is still saved to history and
                    // searched.
                    String searchTitle = editSearch.getText().toString();
                    if (searchTitle != null) {
                        searchTitleDbManager.saveOrUpdate(new SearchTitleBean(searchTitle));
                    }
                    // Switches to the results fragment before searching. searchTitle runs on every
                    // submit, even when the results fragment is already showing.
                    switchFragment(R.id.ll_fragmentcontent, searchFragment, encyclopediaChildFragment);
                    nowFragment = encyclopediaChildFragment;
                    encyclopediaChildFragment.searchTitle(searchTitle);
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the search icon and the cancel text are registered with this listener in
            // onCreateView.
            switch (v
                    .getId()) {
                case R.id.iv_search:
                    loadSearchEditText();
                    showSoftKeyboard(editSearch);
                    // Clears the previous keyword each time the search bar opens.
                    editSearch.setText("");
                    switchFragment(R.id.ll_fragmentcontent, encyclopediaChildFragment, searchFragment);
                    nowFragment = searchFragment;
                    break;
                case R.id.tv_cancel:
                    dismissSearchEditText();
                    // Cancel shows the results fragment even if no search has been made yet.
                    switchFragment(R.id.ll_fragmentcontent, searchFragment, encyclopediaChildFragment);
                    nowFragment = encyclopediaChildFragment;
                    if (inputMethodManager != null){
                        inputMethodManager.hideSoftInputFromWindow
                                (getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    }
                    break;
            }
        }
    };
}
