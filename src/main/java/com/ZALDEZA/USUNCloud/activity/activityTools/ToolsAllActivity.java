/*
 * Presents a grid of pregnancy and child-care tool entries and routes each tap to its tool screen.
 * Clicks reach onClick through the bound listeners. Two entries need a stored login flag and send
 * logged-out users to the login screen instead, while the others open directly. Every tap ends
 * with the same slide transition.
 */
package com.ZALDEZA.USUNCloud.activity.activityTools;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitybobyfoetus.BobyFoetusActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedToolsChildActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedToolsTimeActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedToolsYimiaoHelpActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;

/**
 * @ Describe 工具类全列表
 */
public class ToolsAllActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_tools_breed_all;
    }

    /**
     * Nothing to set up here; all view wiring comes from the click binding on onClick.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.home_breed_time, R.id.home_breed_help, R.id.home_breed_yuchan,
            R.id.home_breed_child, R.id.home_b_caho, R.id.home_blood_group, R.id.home_tools_bmi,
            R.id.home_tools_foetus})
    @Override
    public void onClick(View v) {
        Intent intent;
        // The login flag is read on every click, so logging in elsewhere takes effect on the next
        // tap without restarting this screen.
        Boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        switch (v.getId()) {
            // Login-gated entry: when is_login is true this opens the tool, otherwise it opens the
            // login screen; home_breed_help below follows the same rule.
            case R.id.home_breed_time:
                if (isLogin) {
                    intent = new Intent(ResourceUtils.getAppContext(), HomeBreedToolsTimeActivity.class);
                } else {
                    intent = new Intent(this, MineLoginActivity.class);//登录界面
                }
                startActivity(intent);
                break;

            case R.id.home_breed_help:
                if (isLogin) {
                    intent = new Intent(ResourceUtils.getAppContext(), HomeBreedToolsYimiaoHelpActivity.class);
                } else {
                    intent = new Intent(this, MineLoginActivity.class);//登录界面
                }
                startActivity(intent);
                break;

            // This entry and the ones after it open without checking the login flag.
            case R.id.home_breed_yuchan:
                intent = new Intent(ResourceUtils.getAppContext(), HomeBreedToolsYuchanActivity.class);
                startActivity(intent);
                break;

            case R.id.home_breed_child:
                intent = new Intent(ResourceUtils.getAppContext(), HomeBreedToolsChildActivity.class);
                startActivity(intent);
                break;

            case R.id.home_b_caho://读B超
                intent = new Intent(ResourceUtils.getAppContext(), ToolsReadBchaoActivity.class);
                startActivity(intent);
                break;


            case R.id.home_blood_group://血型查询
                intent = new Intent(ResourceUtils.getAppContext(), ToolsBloodGroupActivity.class);
                startActivity(intent);
                break;

            case R.id.home_tools_bmi://BMI
                intent = new Intent(ResourceUtils.getAppContext(), ToolsBMIActivity.class);
                startActivity(intent);
                break;


            case R.id.home_tools_foetus://胎儿
                intent = new Intent(ResourceUtils.getAppContext(), BobyFoetusActivity.class);
                startActivity(intent);
                break;

            // An unknown id starts nothing, but the transition below is still applied.
            default:

                break;

        }
        // Runs after the switch for every branch, so it animates whichever startActivity just ran.
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }
}
