/*
 * Hosts a doctor list fragment and a search fragment in the same container and switches between
 * them as the user works with the search box. The launching intent picks which fragment is added
 * first, and the other is added the first time switchFragment is called. A touch on the search box
 * shows the search fragment, and every text change is forwarded to it. Submitting from the
 * keyboard, or receiving a SearchMsg over EventBus, runs the search in the list fragment and shows
 * the list again. Submitted queries are stored in the search-title database when not already
 * present, and nowFragment tracks which fragment is on screen.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.db.dao.ManagerFactory;
import com.ZALDEZA.USUNCloud.db.dao.SearchTitleDbManager;
import com.ZALDEZA.USUNCloud.db.dao.gen.SearchTitleBeanDao;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.bean.SearchTitleBean;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.fragment.SearchFragment;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.msgevent.SearchMsg;
import com.ZALDEZA.USUNCloud.module.chat.utils.ChatUiUtils;
import com.ZALDEZA.USUNCloud.module.chat.utils.SimpleTextWatch;
import com.ZALDEZA.USUNCloud.module.genetic.api.utils.GetDoctorSearchDicdUtils;
import com.ZALDEZA.USUNCloud.module.genetic.ui.fragment.DoctorListFragment;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 医生信息
 */
public class DoctorAllDataActivity extends BaseUsunActivity {
    /**
     * Extra value that makes onCreate add the search fragment first.
     */
    public static final String TYPE_SEARCH = "TYPE_SEARCH";//点击搜索进入界面
    /**
     * getIntent maps any jumptype other than TYPE_SEARCH to this value, so the list fragment is
     * added first.
     */
    public static final String TYPE_ALLDATA = "TYPE_ALLDATA";//默认进入状态，显示全部数据
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.at_search)
    AutoCompleteTextView at_search;//搜索框
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_body)
    LinearLayout llBody;
    /**
     * Read from the "jumptype" extra in onCreate, which calls equals on it, so the launching
     * intent must carry that extra.
     */
    private String jumptype;

    private FragmentTransaction fragmentTransaction;
    DoctorListFragment doctorListFragment;
    /**
     * The fragment currently shown. switchFragment compares against it, so callers must update it
     * after each switch. The clear button also reads it to choose its behaviour.
     */
    private Fragment nowFragment;
    private SearchFragment searchFragment;
    /**
     * Zero means the stored keyboard height has not been loaded yet; initAutoSearch then reads it
     * from preferences.
     */
    private int softInputHeight = 0;
    private int screenHeight;
    @BindView(R.id.doctortoolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_cleardata)
    ImageView iv_cleardata;
    private SearchTitleDbManager searchTitleDbManager;
    private SharedPreferences mSp;
    private GetDoctorSearchDicdUtils getDoctorSearchDicdUtils;

    /**
     * Builds the launch intent. Only TYPE_SEARCH is kept as given; any other string becomes
     * TYPE_ALLDATA, and a null jumptype throws from equals.
     */
    public static Intent getIntent(Context context, String jumptype) {
        Intent intent = new Intent(context, DoctorAllDataActivity.class);
        if (jumptype.equals(TYPE_SEARCH)) {
            intent.putExtra("jumptype", TYPE_SEARCH);
        } else {

            intent.putExtra("jumptype", TYPE_ALLDATA);
        }
        return intent;
    }

    @Override
    public void onBackPressed() {
        onMBackPressed();
    }

    /**
     * Hides the keyboard and drops focus from the search box before finishing, so the soft input
     * is not left open over the previous screen.
     */
    void onMBackPressed() {
        hideSoftKeyboard();
        at_search.clearFocus();
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering SearchMsg to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a SearchMsg posted on EventBus. It runs the search in the list fragment, copies the
     * text into the search box with the cursor at the end, then switches from the search fragment
     * to the list and hides the keyboard.
     */
    @Subscribe
    public void receiverMsg(final SearchMsg event) {
        //回到搜索的界面
        if (event != null) {
            if (event != null) {
                // A single fragment in the manager means the list fragment has not been added yet,
                // so the search waits 1000 ms while the switchFragment call below adds it.
                if (getSupportFragmentManager().getFragments().size() == 1) {//没有搜索fragment，第一次加载搜索框，1秒后再搜索
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            doctorListFragment.searchTitle(event.getContent());
                            at_search.setText(event.getContent());
                            at_search.setSelection(at_search.getText().length());

                        }
                    }, 1000);
                } else {
                    doctorListFragment.searchTitle(event.getContent());
                    at_search.setText(event.getContent());
                    at_search.setSelection(at_search.getText().length());
                }

            }
            // Runs right away, before any delayed search, and does nothing when the list is
            // already shown. nowFragment is set afterwards because switchFragment compares against
            // the old value.
            switchFragment(R.id.ll_body, searchFragment, doctorListFragment);
            nowFragment = doctorListFragment;
            hideSoftKeyboard();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_all_data);
        ButterKnife.bind(DoctorAllDataActivity.this);
        jumptype = getIntent().getStringExtra("jumptype");
        EventBus.getDefault().register(this);
        // Private preferences that initAutoSearch reads the stored keyboard height from.
        mSp = getSharedPreferences("com.chat.ui", Context.MODE_PRIVATE);
        searchTitleDbManager = ManagerFactory.getInstance().getSearchTitleDbManager();
        getDoctorSearchDicdUtils = GetDoctorSearchDicdUtils.getGetDoctorSearchDicdUtils();
        // Starts a fetch of the doctor search dictionary, passing the stored last-modify times for
        // doctors, hospitals and departments.
        getDoctorSearchDicdUtils.getSearchData(getDoctorSearchDicdUtils.getdoctorlastmodifytime(),
                getDoctorSearchDicdUtils.gethospitallastmodifytime(),
                getDoctorSearchDicdUtils.getdepartmentlastmodifytime());
        searchFragment = SearchFragment.newInstance();
        doctorListFragment = DoctorListFragment.newInstance();
        // Only the starting fragment is added here, without hiding anything; the other one is
        // added by switchFragment on the first switch.
        if (jumptype.equals(TYPE_SEARCH)) {
            getSupportFragmentManager().beginTransaction().add(R.id.ll_body, searchFragment).commitAllowingStateLoss();
            nowFragment = searchFragment;
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.ll_body, doctorListFragment).commitAllowingStateLoss();
            nowFragment = doctorListFragment;

        }
        // A touch gives the box focus, shows the search fragment and seeds it with the current
        // text. Returning false lets the view still handle the touch itself, placing the cursor
        // and opening the keyboard.
        at_search.setOnTouchListener((view, motionEvent) -> {
            at_search.requestFocus();
            switchFragment(R.id.ll_body, doctorListFragment, searchFragment);
            nowFragment = searchFragment;
            searchFragment.setSearchTitle(at_search.getText().toString());
            return false;
        });

        // Forwards every change to the search fragment. A second watcher added in initListener
        // controls the clear button, so both run on each edit.
        at_search.addTextChangedListener(new SimpleTextWatch() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                searchFragment.setSearchTitle(charSequence.toString());
            }


        });
        at_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An unspecified action runs the search only when it comes with a KeyEvent. The
                // search action runs even with a null event.
                if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {//true表示手动输入搜索
                    /*隐藏软键盘*/
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(DoctorAllDataActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                    // The current box text is the query. An empty query is not stored, but it is
                    // still passed to the list fragment.
                    String msg = at_search.getText().toString();
                    if (msg != null) {
                        if (msg != null && msg.length() > 0) {
                            // Looks for an entry with exactly this title and saves a new one only
                            // when none is found. Submitting "abc" twice therefore leaves one
                            // "abc" row.
                            SearchTitleBean unique = searchTitleDbManager.queryBuilder()//判断搜索数据库中是否有此条目
                                    .where(SearchTitleBeanDao.Properties.SearchTitle.eq(msg)).build().unique();
                            if (unique == null) {
                                searchTitleDbManager.saveOrUpdate(new SearchTitleBean(msg));
                            }
                        }
                        // Same rule as in receiverMsg: with only one fragment added, the list
                        // fragment is not attached yet, so the search is delayed 1000 ms.
                        if (getSupportFragmentManager().getFragments().size() == 1) {//没有搜索fragment，第一次加载搜索框，1秒后再搜索
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    doctorListFragment.searchTitle(msg);

                                }
                            }, 1000);
                        } else {
                            doctorListFragment.searchTitle(msg);
                        }

                    }
                    // Every branch returns false, so the action is reported as not consumed and
                    // the editor keeps its default handling of the key.
                    switchFragment(R.id.ll_body, searchFragment, doctorListFragment);
                    nowFragment = doctorListFragment;
                    return false;

                } else {
                    return false;
                }
            } else {
                return false;
            }
        });


        ivBack.setOnClickListener(view -> {
            onMBackPressed();
        });
        initListener();


    }

    /**
     * Shows the clear button only while the box has text, and wires that button to empty the box.
     */
    private void initListener() {
        at_search.addTextChangedListener(new SimpleTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "a" makes the button visible, and deleting it back to length
                // 0 hides it again.
                if (s.length() > 0) {
                    iv_cleardata.setVisibility(View.VISIBLE);
                } else {
                    iv_cleardata.setVisibility(View.GONE);
                }
            }
        });
        iv_cleardata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the list is shown, clearing also calls the list fragment's updateData. When
                // the search fragment is shown, only the text is cleared, and the text watcher
                // passes the empty string on to it.
                if (nowFragment.equals(doctorListFragment)) {
                    at_search.setText("");
                    at_search.setSelection(at_search.getText().length());
                    doctorListFragment.updateData();

                } else {
                    at_search.setText("");
                    at_search.setSelection(at_search.getText().length());
                }

            }
        });

    }

    /**
     * 切换Fragment
     */
    protected void switchFragment(int containerId, Fragment from, Fragment to) {
        // Reference comparison with nowFragment; when to is already current, no transaction is
        // made. A fragment not yet added is hidden-from and added into containerId; one already
        // added is just shown. commitAllowingStateLoss lets this run after the activity state has
        // been saved, at the cost that such a change may not survive a restore.
        if (nowFragment != to) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                fragmentTransaction.hide(from).add(containerId, to)
                        .commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(from).show(to)
                        .commitAllowingStateLoss();
            }
        }
    }


    /**
     * Fills the search box's drop-down from a string array resource and sizes it to fit above the
     * keyboard: the screen height minus the keyboard height minus 50dp. For example, with a 1920
     * px screen, an 810 px keyboard and 50dp equal to 150 px, the drop-down is 960 px tall.
     */
    private void initAutoSearch() {
        at_search.setDropDownHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        String countries[] = getResources().getStringArray(R.array.country);//countries的内容从string资源获取
        //adapter需要传入Context、列表展开后每一列的样式、列表内容
        //这里传入系统自带的一个android.R.layout.simple_list_item_1，这个系统自带的样式只有id为text1的TextView
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, countries);
        at_search.setAdapter(adapter);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The keyboard height is loaded once from the "soft_input_height" preference, defaulting
        // to 270dp converted to pixels.
        if (softInputHeight == 0) {
            softInputHeight = mSp.getInt("soft_input_height", ChatUiUtils.dip2Px(this, 270));
        }
        Log.e("softInputHeight", softInputHeight + "---");
        Log.e("softInputHeight", toolbar.getMeasuredHeight() + "---");
        at_search.setDropDownHeight(screenHeight - softInputHeight - ChatUiUtils.dip2Px(this, 50));
    }

}
