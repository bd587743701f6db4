/*
 * Runs an article search screen with two fragments sharing one container: a SearchFragment shown
 * first and an EncyclopediaChildFragment that shows results. A query reaches the results fragment
 * in one of two ways. The keyboard's search action on the text field also stores new queries in
 * the search-title table. A SearchMsg posted on the EventBus fills the text field first. Both
 * paths swap the container through switchFragment, set nowFragment, then call searchTitle on the
 * results fragment. Events are received between register in onCreate and unregister in onDestroy.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import com.ZALDEZA.USUNCloud.db.dao.gen.SearchTitleBeanDao;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.bean.SearchTitleBean;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.fragment.SearchFragment;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.msgevent.SearchMsg;
import com.ZALDEZA.USUNCloud.module.encyclopedia.ui.fragment.EncyclopediaChildFragment;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文章分类搜索页面
 */
public class SearchCloumnActivity extends BaseUsunActivity {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_cleardata)
    ImageView ivCleardata;
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.titleviewV2)
    LinearLayout titleviewV2;
    @BindView(R.id.ll_fragmentcontent)
    LinearLayout llFragmentcontent;

    /**
     * Holds the latest transaction begun by switchFragment; each switch starts a fresh one.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * The fragment currently visible in ll_fragmentcontent; switchFragment compares against it but
     * does not set it, so every caller assigns it right after switching.
     */
    private Fragment nowFragment;
    private EncyclopediaChildFragment encyclopediaChildFragment;
    private SearchFragment searchFragment;
    private SearchTitleDbManager searchTitleDbManager;

    /**
     * Receives SearchMsg posts on the main thread, so views can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(SearchMsg msg) {
        if (msg != null) {
            editSearch.setText(msg.getContent());
            // Puts the cursor after the last character; msg.getContent() must be non-null here or
            // length() throws.
            editSearch.setSelection(msg.getContent().length());
            // Makes the results fragment visible before searching; on the first switch this is
            // where it is added to the container.
            switchFragment(R.id.ll_fragmentcontent, searchFragment, encyclopediaChildFragment);
            nowFragment = encyclopediaChildFragment;
            encyclopediaChildFragment.searchTitle(msg.getContent());
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView()
                        .getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_cloumn);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setOnCLickListener(listener, ivSearch, tvCancel, ivCleardata);
        encyclopediaChildFragment = EncyclopediaChildFragment.newInstance();
        searchFragment = SearchFragment.newInstance();
        searchTitleDbManager = ManagerFactory.getInstance().getSearchTitleDbManager();
        // Only the suggestion fragment is added at start; the results fragment is added lazily by
        // the first switchFragment call.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_fragmentcontent, searchFragment).commit();
        nowFragment = searchFragment;

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while there is text: typing "a" shows it, and deleting
                // back to "" hides it. The clear click empties the field, which runs this again
                // and hides the icon.
                if (s.toString().length() > 0) {
                    ivCleardata.setVisibility(View.VISIBLE);
                } else {
                    ivCleardata.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

                switch (actionId) {
                    case EditorInfo.IME_ACTION_UNSPECIFIED:

                    case EditorInfo.IME_ACTION_SEARCH:
                        // An unspecified action runs a search only when it arrives with a KeyEvent.
                        // The search action runs even with a null event.
                        if (event == null && actionId != EditorInfo.IME_ACTION_SEARCH) {
                            break;
                        }
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView()
                                    .getWindowToken(), 0);
                        }
                        // Each distinct query is stored once: the table is checked for a row with
                        // an equal SearchTitle and a new row is written only when none exists,
                        // which keeps that lookup to at most one match.
                        String str = editSearch.getText().toString();
                        if (str != null && str.length() > 0) {
                            SearchTitleBean unique = (SearchTitleBean) searchTitleDbManager.queryBuilder().where(SearchTitleBeanDao.Properties.SearchTitle.eq(str)).build().unique();
                            if (unique == null) {
                                unique = new SearchTitleBean(str);
                                searchTitleDbManager.saveOrUpdate(unique);
                            }
                        }
                        // Runs even for an empty query, in which case nothing is saved but
                        // searchTitle still receives "".
                        switchFragment(R.id.ll_fragmentcontent, searchFragment, encyclopediaChildFragment);
                        nowFragment = encyclopediaChildFragment;
                        encyclopediaChildFragment.searchTitle(str);
                        break;

                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Hides hiddenFragment and brings targetFragment into container id, adding it on its first use
     * and only showing it afterwards. Nothing happens when targetFragment is already nowFragment.
     * commitAllowingStateLoss lets the switch proceed even after the activity's state has been
     * saved, though that change is then not part of the saved state.
     */
    protected void switchFragment(int id, Fragment hiddenFragment, Fragment targetFragment) {
        if (nowFragment != targetFragment) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (!targetFragment.isAdded()) {
                fragmentTransaction.hide(hiddenFragment)
                        .add(id, targetFragment)
                        .commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(hiddenFragment)
                        .show(targetFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Click handler shared by the search icon, the cancel text and the clear icon, as registered
     * in onCreate.
     */
    private View.OnClickListener listener = (view) -> {
        switch (view.getId()) {
            case R.id.iv_search:
                break;
            case R.id.iv_cleardata:
                editSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                hideSoftKeyboard();
                break;
            default:
                break;
        }
    };


}
