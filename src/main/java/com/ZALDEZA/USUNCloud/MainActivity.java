/*
 * Hosts the five bottom-tab pages in a non-scrolling pager driven by a RadioGroup, so the pager
 * moves only when a radio button is checked. The check listener maps each button to a page index.
 * Other paths change tabs by calling rgHome.check, which goes through that same listener: activity
 * results, EventBus MsgEvent posts, onNewIntent and the onResume flags. The message tab requires a
 * login. Without one, a login screen is started for result and the highlight is put back on
 * selectPosition.
 */
package com.ZALDEZA.USUNCloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.encyclopedia.ui.fragment.NewEncyclopedia;
import com.ZALDEZA.USUNCloud.module.genetic.ui.fragment.GeneticCounselingFragment;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.LoginActivitV2;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.LoginActivity;
import com.ZALDEZA.USUNCloud.module.message.ui.fragment.MessageFragmentV2;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.adapter.HomeMAdapter;
import com.ZALDEZA.USUNCloud.ui.bean.MsgEvent;
import com.ZALDEZA.USUNCloud.ui.fragment.homepage.HomePageFragment;
import com.ZALDEZA.USUNCloud.ui.fragment.homepage.ViewPageFragment;
import com.ZALDEZA.USUNCloud.ui.fragment.mine.MineFragment;
import com.zaldeza.basecommon.utils.SpUtils;
import com.zaldeza.basecommon.utils.SystemUtils;
import com.zaldeza.basecommon.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseUsunActivity implements ViewPageFragment.UpdateHeadListener {
    @BindView(R.id.vg_content)
    NoScrollViewPager vgContent;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_service)
    RadioButton rbService;
    @BindView(R.id.rb_remind)
    RadioButton rbRemind;
    @BindView(R.id.rb_friends)
    RadioButton rbFriends;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.rg_home)
    RadioGroup rgHome;
    private List<Fragment> fragmentList = new ArrayList<>();
    private HomePageFragment homePageFragment;
    private GeneticCounselingFragment geneticCounselingFragment;
    private HomeMAdapter homeMAdapter;
    /**
     * 首页 RadioGroup id
     */
    private int[] radioId = {R.id.rb_home, R.id.rb_service, R.id.rb_remind, R.id.rb_friends, R.id.rb_mine};
    /**
     * Id of the tab last actually shown; the message-tab branch re-checks it to undo the highlight
     * when a login is required.
     */
    private int selectPosition = R.id.rb_home;
    /**
     * Request codes for login launches; onActivityResult expects result code 200 before switching
     * tabs.
     */
    private int toLogin = 100;
    private int toMsg = 200;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check re-enters the listener, which for the message tab now passes the login gate if
        // login succeeded.
        if (requestCode == toLogin && resultCode == 200) {
            selectPosition = R.id.rb_mine;
            rgHome.check(R.id.rb_mine);
        } else if (requestCode == toMsg && resultCode == 200) {
            selectPosition = R.id.rb_friends;
            rgHome.check(R.id.rb_friends);
        } else if (requestCode == Constanst.GENETIC_TOLOGIN_RFEECONSULATION) {
            selectPosition = R.id.rb_service;
            rgHome.check(R.id.rb_service);
        }
    }

    /**
     * Receives MsgEvent posts for the registration made in onCreate; the event type is compared
     * with tab view ids, and only the service and encyclopedia ids switch tabs.
     */
    @Subscribe
    public void onSelect(MsgEvent msgEvent) {
        if (msgEvent != null) {
            switch (msgEvent.getType()) {
                case R.id.rb_home:
                    break;
                case R.id.rb_service:
                    rgHome.check(R.id.rb_service);
                    break;
                case R.id.rb_remind:
                    rgHome.check(R.id.rb_remind);
                    break;
                case R.id.rb_friends:
                    break;
                case R.id.rb_mine:
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Bringing the existing activity forward selects the home tab.
        rgHome.check(R.id.rb_home);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();

        // Two presses within 2000 ms exit: a press at 10000 ms stores that time, one at 11500 ms
        // finishes, one at 12500 ms instead shows the hint again and becomes the new reference.
        if (secondTime - firstTime > 2000) {
            SystemUtils.shortToast(this, "再按一次退出程序");
            firstTime = secondTime;
        } else {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);
        ButterKnife.bind(this);
        // Resets the persisted current flag that onResume reads, so a value of 3 left by an
        // earlier run does not force the message tab.
        SpUtils.saveString(this, "current", "0");
        EventBus.getDefault().register(this);
        homePageFragment = HomePageFragment.newInstance();
        geneticCounselingFragment = GeneticCounselingFragment.newInstance();
        // List order defines page indices 0 to 4 (home, counselling, encyclopedia, messages,
        // mine), which the listener's setCurrentItem calls rely on.
        fragmentList.add(homePageFragment);
        fragmentList.add(geneticCounselingFragment);
        fragmentList.add(NewEncyclopedia.newInstance());
        fragmentList.add(MessageFragmentV2.newInstance());
        fragmentList.add(MineFragment.newInstance());
        homeMAdapter = new HomeMAdapter(getSupportFragmentManager(), fragmentList);
        vgContent.setAdapter(homeMAdapter);
        // A limit of 5 covers every page, so all fragments stay alive instead of being recreated
        // on tab switches.
        vgContent.setOffscreenPageLimit(5);
        rgHome.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A current value of 3 selects the message tab; otherwise a HomeCurrent extra of 1 selects
        // the service tab. When the checked button changes, the listener writes current back to 0.
        if (SpUtils.getString(this, "current").equals("3")) {
            vgContent.setCurrentItem(3);
            rgHome.check(R.id.rb_friends);
        } else {
            if (getIntent().getStringExtra("HomeCurrent") != null) {
                if (getIntent().getStringExtra("HomeCurrent").equals("1")) {
                    vgContent.setCurrentItem(1);
                    rgHome.check(R.id.rb_service);

                }
            }
        }
        if (homePageFragment != null) {
            homePageFragment.setCurrent();
        }
    }


    @Override
    public void updateActivity() {
        // Called through UpdateHeadListener; relies on onCreate having created homePageFragment.
        homePageFragment.setCurrent();
    }

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Every tab change clears the persisted current flag, including the change made when
            // reverting after a login launch.
            SpUtils.saveString(MainActivity.this, "current", "0");
            switch (checkedId) {
                case R.id.rb_home://首页
                    vgContent.setCurrentItem(0, false);
                    selectPosition = R.id.rb_home;
                    homePageFragment.toUpdateNews(geneticCounselingFragment);
                    break;
                case R.id.rb_service://遗传咨询
                    vgContent.setCurrentItem(1, false);
                    selectPosition = R.id.rb_service;
                    break;
                case R.id.rb_remind://百科
                    vgContent.setCurrentItem(2, false);
                    selectPosition = R.id.rb_remind;
                    break;
                case R.id.rb_friends://消息

                    // The message tab opens only when the account manager reports a login and a
                    // value is stored under SP_NAME_PHONENUM.
                    if (AccountManager.getAccountManager().isLogin() && !TextUtils.isEmpty(SpUtils.getString(MainActivity.this, Constanst.SP_NAME_PHONENUM))) {
                        selectPosition = R.id.rb_friends;
                        vgContent.setCurrentItem(3, false);
                    } else {
                        // With a stored name/phone value LoginActivitV2 is used, otherwise
                        // LoginActivity; both carry this activity's loginOut extra and request
                        // code toMsg. Re-checking selectPosition returns the highlight to the
                        // previous tab, since the message page was never shown.
                        if (!TextUtils.isEmpty(SpUtils.getString(MainActivity.this, Constanst.SP_NAME_PHONENUM))) {
                            startActivityForResult(LoginActivitV2.getIntent(MainActivity.this, getIntent().getStringExtra("loginOut")),
                                    toMsg);
                            rgHome.check(selectPosition);
                        } else {//跳登录页
                            startActivityForResult(new Intent(MainActivity.this, LoginActivity.class)
                                    .putExtra("loginOut", getIntent().getStringExtra("loginOut")), toMsg);
                            rgHome.check(selectPosition);
                        }
                    }
                    break;
                case R.id.rb_mine://我的
                    String string = SpUtils.getString(MainActivity.this, SpUtils.getString(MainActivity.this, Constanst.SP_NAME_PHONENUM));
                    selectPosition = R.id.rb_mine;
                    // The mine tab switches without any login check.
                    vgContent.setCurrentItem(4, false);
                    break;
            }
        }
    };


}
