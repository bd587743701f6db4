/*
 * Renders the home header of the fertility view: an unread-message badge, a circle image with a
 * fertility percentage and level, the current cycle phase and three day counts. initView first
 * draws a placeholder circle. For a logged-in user with a stored health record, renderHealthInfo
 * then checks the record, and renderCycle works out the day within the cycle, the ovulation offset
 * and the phase before filling the views. The badge is refreshed on resume and whenever the
 * EventBus delivers the message-update string; createView registers with the bus and onDestroy
 * unregisters.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitymessage.MessageCenterActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.activity.activityscanner.ScannerActivity;
import com.ZALDEZA.USUNCloud.bean.UserSelfHealthInfo;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeBeiYunTitleFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.message_count)
    TextView message_count; // 消息数量
    @Bind(R.id.home_beiyun_title_baifenbi)
    TextView home_beiyun_title_baifenbi; //  百分比
    @Bind(R.id.home_beiyun_title_des)
    TextView home_beiyun_title_des; //  状态描叙
    @Bind(R.id.home_beiyun_circle)
    RelativeLayout home_beiyun_circle; //  外圈

    @Bind(R.id.home_beiyun_title_des_bottom)
    TextView home_beiyun_title_des_bottom; //  状态描叙

    @Bind(R.id.yuejing_time)
    TextView yuejing_time;
    @Bind(R.id.yuejing_time_zhouqi)
    TextView yuejing_time_zhouqi;


    @Bind(R.id.ju_yuejing_time)
    TextView ju_yuejing_time; //  距离下次月经还有xx天

    @Bind(R.id.ju_pailuan_time)
    TextView ju_pailuan_time; //  （排卵）日期


    @Bind(R.id.home_scanner_go)
    RelativeLayout home_scanner_go; //  去扫描
    /**
     * Cached host activity, used for string resources and transition animations. The cast in
     * createView requires the fragment to be hosted by MainActivity.
     */
    private MainActivity mainActivity;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventgetUserInfo(String eventString) {
        // Only this exact string triggers a refresh; any other String event posted on the bus is
        // ignored.
        if ("content://usun.app.y3861.com.message_update".equals(eventString)) {
            refreshMessageCount();
        }
    }

    public void refreshMessageCount() {
        int unreadCount = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_message_unread");
        Boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        // The badge shows only for a logged-in user with a nonzero count, and its final text is
        // whatever formatBadgeCount returns.
        if (isLogin && (unreadCount != 0)) {
            message_count.setVisibility(View.VISIBLE);
            message_count.setText("" + unreadCount);
            message_count.setText(PickerDialogs.formatBadgeCount(unreadCount));
        } else {
            message_count.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessageCount();
    }

    @Override
    protected View createView() {
        EventBusUtil.register(this);
        mainActivity = (MainActivity) getActivity();
        return ResourceUtils.inflateView(R.layout.fragment_home_beiyun_title);
    }

    @Override
    @OnClick(R.id.home_message_center)
    public void onClick(View v) {
        // Login is checked before the view id, so a logged-out tap shows a toast and opens login.
        // The animation is applied in both cases.
        Boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        if (isLogin == true) {
            switch (v.getId()) {
                case R.id.home_message_center:
                    startActivity(new Intent(ResourceUtils.getAppContext(), MessageCenterActivity.class));
                    break;
            }
        } else {
            ToastUtils.showLoginFirstToastDefault();
            startActivity(new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class));
        }
        mainActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void renderCycle(String lastPeriodTime, String cycle, String period, String luteal) {
        // The values arrive as strings from the stored record; Integer.valueOf throws
        // NumberFormatException on non-numeric text.
        Integer avgMenstrualCycle = Integer.valueOf(cycle);
        Integer avgMenstrualTime = Integer.valueOf(period);
        Integer lutealDays = Integer.valueOf(luteal);
        // A zero cycle falls back to 28 days, which also keeps the modulo below from dividing by
        // zero.
        if (avgMenstrualCycle == 0) {
            avgMenstrualCycle = 28;
        }


        // Days since the last period, wrapped into the cycle, give the day within the current
        // cycle. For example, 38 days ago with a 28-day cycle gives 10.
        int nextPeriodDate = DateUtils.getDaysSince(lastPeriodTime + " 00:00:00") % avgMenstrualCycle;
        // Days until ovulation, counted back from the cycle end by the luteal length. Cycle 28,
        // luteal 14 and day 10 give 28-14-10+1 = 5. A negative result means ovulation has passed,
        // and adding the cycle moves it into the next cycle: day 20 gives -5, then 23.
        int ovulationOffset = avgMenstrualCycle - lutealDays - nextPeriodDate + 1;
        int ovulationDate;
        if (ovulationOffset < 0) {
            ovulationDate = avgMenstrualCycle + ovulationOffset;
        } else {
            ovulationDate = ovulationOffset;
        }
        int[] range = PickerDialogs.computeMinMaxRange(avgMenstrualCycle, lutealDays, ovulationDate);
        int min = range[0];
        int max = range[1];

        // Phases are tested in order, so a day within the period length counts as the period even
        // if it also falls inside the ovulation window.
        if (nextPeriodDate <= avgMenstrualTime) {//月经期
            yuejing_time_zhouqi.setText("  月经期");
            showStatus(R.mipmap.home_beiyun_title_1, " 1%", "低");

        } else if (nextPeriodDate >= min && nextPeriodDate <= max) {//排卵期
            yuejing_time_zhouqi.setText("  排卵期");
            // Receives the signed offset, not the wrapped ovulationDate, so the table in
            // showFertilityLevel can tell days before ovulation from days after it.
            showFertilityLevel(ovulationOffset);
        } else {// 安全期
            showStatus(R.mipmap.home_beiyun_title_5, " 5%", "低");
            yuejing_time_zhouqi.setText("  安全期");
        }


        // The last argument is the character index where the number starts in each string
        // resource. ju_yuejing_time shows the cycle minus the day plus one, so 28-10+1 = 19.
        setHighlightedNumber(yuejing_time, mainActivity.getResources().getString(R.string.yuejing_time), nextPeriodDate, 3);//处理当前经期距离
        setHighlightedNumber(ju_yuejing_time, mainActivity.getResources().getString(R.string.ju_yuejing_time), avgMenstrualCycle - nextPeriodDate + 1, 4);//处理距离下次经期
        setHighlightedNumber(ju_pailuan_time, mainActivity.getResources().getString(R.string.ju_pailuan_time), ovulationDate, 4);//排卵时间距离
    }


    /**
     * Leaves home_beiyun_title_des_bottom unchanged, so bottom text set earlier by
     * showStatusWithBottom stays on screen.
     */
    private void showStatus(int backgroundRes, String percentage, String description) {
        home_beiyun_title_baifenbi.setVisibility(View.VISIBLE);
        home_beiyun_circle.setBackgroundResource(backgroundRes);
        home_beiyun_title_baifenbi.setText(percentage);
        home_beiyun_title_des.setText(description);
    }


    /**
     * Hides the percentage and sets the bottom line; it is used for the initial placeholder and
     * for the no-record case.
     */
    private void showStatusWithBottom(int backgroundRes, String percentage, String description, String bottomDescription) {
        home_beiyun_circle.setBackgroundResource(backgroundRes);
        home_beiyun_title_baifenbi.setText(percentage);
        home_beiyun_title_baifenbi.setVisibility(View.GONE);
        home_beiyun_title_des.setText(description);
        home_beiyun_title_des_bottom.setText(bottomDescription);
    }

    private void showFertilityLevel(int ovulationDate) {
        // 排卵日期
        int offset = ovulationDate;
        // Each offset from -4 to 5 maps to one image, percentage and level, with the peak at 1.
        // Any other offset leaves the circle as it was.
        if (offset == 0) {
            showStatus(R.mipmap.home_beiyun_title_32, " 32%", "高");
        } else if (offset == -4) {
            showStatus(R.mipmap.home_beiyun_title_15, " 15%", "中");
        } else if (offset == -3) {
            showStatus(R.mipmap.home_beiyun_title_18, " 18%", "中");
        } else if (offset == -2) {
            showStatus(R.mipmap.home_beiyun_title_22, " 22%", "中");
        } else if (offset == -1) {
            showStatus(R.mipmap.home_beiyun_title_27, " 27%", "高");
        } else if (offset == 1) {
            showStatus(R.mipmap.home_beiyun_title_35, " 35%", "高");
        } else if (offset == 2) {
            showStatus(R.mipmap.home_beiyun_title_30, " 30%", "高");
        } else if (offset == 3) {
            showStatus(R.mipmap.home_beiyun_title_25, " 25%", "高");
        } else if (offset == 4) {
            showStatus(R.mipmap.home_beiyun_title_20, " 20%", "中");
        } else if (offset == 5) {
            showStatus(R.mipmap.home_beiyun_title_15, " 15%", "中");
        }
    }

    private void renderHealthInfo(UserSelfHealthInfo livePeriod) {
        String lastPeriodTime = livePeriod.LastPeriodTime;
        String cycle = livePeriod.AVGMenstrualCycle;
        String period = livePeriod.AVGMenstrualTime;
        String luteal = livePeriod.LutealDays;
        // Any missing or empty field shows only the question-mark placeholders and keeps the
        // circle drawn in initView.
        if (lastPeriodTime == null || cycle == null || period == null || luteal == null
                || TextUtils.isEmpty(lastPeriodTime) || TextUtils.isEmpty(cycle) || TextUtils.isEmpty(period) || TextUtils.isEmpty(luteal)) {
            // 塞入默认值
            showEmptyDates("?");
            return;
        }
        // This timestamp is treated as no recorded period: the view shows placeholders and a
        // no-record note instead of a computed cycle.
        if ("2000-01-01 00:00:00".equals(lastPeriodTime)) {
            showEmptyDates("?");
            showStatusWithBottom(R.mipmap.home_beiyun_title_1, "", "?", "没有经期记录哦！");
        } else {
            renderCycle(lastPeriodTime, cycle, period, luteal);
        }
    }

    private void showEmptyDates(String placeholder) {
        setHighlightedText(yuejing_time, mainActivity.getResources().getString(R.string.yuejing_time), placeholder, 3);
        setHighlightedText(ju_yuejing_time, mainActivity.getResources().getString(R.string.ju_yuejing_time), placeholder, 4);
        setHighlightedText(ju_pailuan_time, mainActivity.getResources().getString(R.string.ju_pailuan_time), placeholder, 4);
    }

    /**
     * Colours exactly one character red at start, which fits the one-character placeholder. The
     * template must take one %s whose value lands at that index.
     */
    private void setHighlightedText(TextView view, String template, String value, int start) {
        String fullText = String.format(template, value);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    private void setHighlightedNumber(TextView view, String template, int number, int start) {
        String fullText = String.format(template, number);
        // One digit is coloured for values 0 to 9 and two digits from 10 up. For example, start 4
        // with number 19 colours characters 4 and 5.
        int end = (number > 9) ? start + 2 : start + 1;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    @Override
    protected void initView() {
        home_scanner_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去扫描
                Intent intent = new Intent(ResourceUtils.getAppContext(), ScannerActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });


        // The placeholder state is drawn before any data, so the circle shows something when there
        // is no login or no record.
        showStatusWithBottom(R.mipmap.home_beiyun_title_1, "", "？", "今日好孕率");
        Boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        // The cycle is rendered only here; onResume refreshes just the badge and does not redraw
        // it.
        UserSelfHealthInfo livePeriod = DbManager.getFirstHealthInfo();
        if (isLogin == true && livePeriod != null) {
            renderHealthInfo(livePeriod);
        } else {
            showEmptyDates("?");
        }

    }


}
