/*
 * Hosts five bottom tabs and routes incoming MobLink links. initViews builds the fragment list,
 * whose order must match the indices chosen in TabCheckedListener. It then picks the starting tab
 * from the "fragment" extra and swaps that fragment into R.id.fl_content. On the home tab, back
 * needs two presses within three seconds to exit. onActivityResult forwards results to the first
 * attached fragment and to every fragment nested under it.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.RadioGroup;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.fragment.FriendsFragment;
import com.ZALDEZA.USUNCloud.fragment.HomeFragment;
import com.ZALDEZA.USUNCloud.fragment.InheritanceFragment;
import com.ZALDEZA.USUNCloud.fragment.MineFragment;
import com.ZALDEZA.USUNCloud.fragment.RemindFragment;
import com.ZALDEZA.USUNCloud.utils.JumpHelper;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.mob.link.BaseCallback;
import com.mob.link.MobLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity{
    private boolean exitPending;
    private long lastBackPressTime;
    private int currentTab;
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {

        // A one-shot flag: when it is set, it is cleared and this activity finished, but the rest
        // of initViews below still runs.
        if(SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(),"mob_link_is_jump")){
            SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(),"mob_link_is_jump", false);
            finish();
        }

        MobLink.setListener(new BaseCallback() {
            @Override
            public void onLinkReceived(Activity activity, HashMap<String, Object> hashMap) {
                //先判断对象是否为空，再进行正常跳转
                String path = (String) hashMap.get("path");
                // params is turned into text with toString, so a non-string value is passed on as
                // its string form.
                String params=hashMap.get("params") != null ? hashMap.get("params").toString() : null;

              if (params!=null&&path!=null){
                  JumpHelper.getInstance(ResourceUtils.getAppContext()).jumpDoctorDesc(path,params);
              }
            }
        });

        // Marks first-run setup as done. SplashActicity reads is_finish_setting to skip
        // GuideActivity on later launches.
        SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(),"is_finish_setting",true);
        SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(),"from_is_guide",false);

        // Index order is the contract with TabCheckedListener and the "fragment" extra: 0 home, 1
        // inheritance (rb_service), 2 remind, 3 friends, 4 mine.
        fragments.add(new HomeFragment());
        fragments.add(new InheritanceFragment());
        fragments.add(new RemindFragment());
        fragments.add(new FriendsFragment());
        fragments.add(new MineFragment());

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_home);
        radioGroup.setOnCheckedChangeListener(new TabCheckedListener());
        // currentTab keeps this intent value, and later tab switches do not change it, so
        // onBackPressed decides by the starting tab.
        currentTab = getIntent().getIntExtra("fragment", 0);
        // Only 3 selects its own button; any other value checks rb_home. check fires
        // TabCheckedListener, which already replaces the content, and the commit below then shows
        // fragments.get(currentTab). For example, extra 2 shows RemindFragment while the home
        // button is checked.
        if (currentTab == 3) {
            radioGroup.check(R.id.rb_friends);
        } else {
            radioGroup.check(R.id.rb_home);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragments.get(currentTab)).commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        // When the screen was started on a tab other than home, back closes it at once with the
        // pre_in/pre_out animation.
        if(currentTab != 0){
            finish();
            overridePendingTransition(R.anim.pre_in,R.anim.pre_out);
            return;
        }
        // Two presses within 3000 ms exit. For example, a press at t shows the toast and a press
        // at t+2000 finishes. A press at t+4000 instead shows the toast again and restarts the
        // window.
        if (exitPending) {
            if (System.currentTimeMillis() - lastBackPressTime > 3000 ){
                ToastUtils.showToastText(ResourceUtils.getString(R.string.clickexit));
                exitPending = true;
                lastBackPressTime = System.currentTimeMillis();
            }else{
                finish();
                exitPending = false;
                lastBackPressTime = 0;
            }
        } else {
            ToastUtils.showToastText(ResourceUtils.getString(R.string.clickexit));
            exitPending = true;
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    private class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int targetFragment = -1;
            switch (checkedId) {
                case R.id.rb_home:
                    targetFragment = 0;
                    StatUtils.logEvent("usun_TabBar_HomePage_click");
                    break;
                case R.id.rb_service:
                    targetFragment = 1;
                    StatUtils.logEvent("usun_TabBar_InheritanceConsult");
                    break;
                case R.id.rb_remind:
                    targetFragment = 2;
                    StatUtils.logEvent("usun_TabBar_Remind_click");
                    break;
                case R.id.rb_friends:
                    targetFragment = 3;
                    StatUtils.logEvent("usun_TabBar_Circle_click");
                    break;
                case R.id.rb_mine:
                    targetFragment = 4;
                    StatUtils.logEvent("usun_TabBar_Me_click");
                    break;
            }
            // Reuses the fragment instances held in fragments, so each tab keeps one object across
            // switches.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragments.get(targetFragment)).commit();
        }
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<BaseFragment> getFragments(){
        return fragments;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        fragments = fm.getFragments();
        // Only the first fragment in the manager's list gets the result, along with every fragment
        // nested beneath it.
        if (fragments != null && fragments.size() > 0) {
            Fragment mainFragment = fragments.get(0);
            if (mainFragment != null) {
                dispatchActivityResult(mainFragment, requestCode, resultCode, data);
            }
        }
    }

    private void dispatchActivityResult(Fragment targetFragment, int requestCode, int resultCode, Intent data) {
        // The support library packs the calling fragment's index into the upper 16 bits of the
        // request code, and masking restores the caller's own code. For example, 0x10064 becomes
        // 0x64, that is 100. The recursion then passes the same result to every non-null child
        // fragment.
        targetFragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> childFragments = targetFragment.getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment fragment : childFragments) {
                if (fragment != null) {
                    dispatchActivityResult(fragment, requestCode, resultCode, data);
                }
            }
        }
    }
}
