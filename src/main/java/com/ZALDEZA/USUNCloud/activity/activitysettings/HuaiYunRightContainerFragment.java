/*
 * Inflates a panel holding a radio group and a container, creates three child fragments and shows
 * the first one in the container R.id.fragment_tt through the host activity's fragment manager.
 * Checking another radio button replaces the container's content with the fragment at the matching
 * index. The fragment list is filled in createView and emptied in onDestroyView, so the index
 * lookup in the listener depends on the view being alive.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.view.View;
import android.widget.RadioGroup;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.pager.ActivityView;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class HuaiYunRightContainerFragment extends BaseFragment {
    private SettingsHuaiYunActivity huaiYunActivity;
    private View rootView;
    private RadioGroup familyRadioGroup;
    private ArrayList<ActivityView> items = new ArrayList<>();
    private List<BaseFragment> rightFragments = new ArrayList<>();

    @Override
    protected View createView() {
        // The cast requires the host to be a SettingsHuaiYunActivity; any other host throws
        // ClassCastException here.
        huaiYunActivity = (SettingsHuaiYunActivity) getActivity();
        rootView = ResourceUtils.inflateView(R.layout.fragment_setting_huaiyun_right);
        familyRadioGroup = (RadioGroup) rootView.findViewById(R.id.health_right_family_rg);
        // This runs before the listener is attached, so it fires no replace; the explicit
        // transaction below shows the first fragment instead.
        familyRadioGroup.check(R.id.health_right_yichuan_ivf);
        // Insertion order sets the index mapping used by the listener: first button 0, second 1,
        // third 2.
        rightFragments.add(new SettingsHuaiYunRightFragment1());
        rightFragments.add(new SettingsHuaiYunRightFragment2());
        rightFragments.add(new SettingsHuaiYunRightFragment3());
        familyRadioGroup.setOnCheckedChangeListener(new YichuanCheckedListener());
        // The activity's fragment manager is used, so the container id is resolved among the
        // activity's views.
        huaiYunActivity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_tt, rightFragments.get(0))
                .commit();
        return rootView;
    }

    @Override
    protected void initView() {


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the list keeps the next createView at three entries instead of six.
        rightFragments.clear();
    }


    private class YichuanCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // If checkedId matches no case, for example -1 when the group is cleared, index stays
            // -1 and rightFragments.get throws.
            int index = -1;
            switch (checkedId) {
                case R.id.health_right_yichuan_ivf:
                    index = 0;
                    break;
                case R.id.health_right_yichuan_no:
                    index = 1;
                    break;
                case R.id.health_right_yichuan_have:
                    index = 2;
                    break;
            }
            huaiYunActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_tt, rightFragments.get(index)).commit();

        }

    }

}
