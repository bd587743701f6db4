/*
 * Drives one inflated page of views from three sources: the stored pregnancy state, two server
 * calls and data passed in by callers. On lazy load it looks up its views, reads
 * "ShowPregnantState" from preferences and lets setData choose the layout. Logged-out users get a
 * placeholder, and the "备孕中" state fetches score and cycle figures through GetBannerData.
 * Logged-in users also get an unread-notice badge from getNews. GetScrollData fills baby growth
 * figures and setFetusCurrentPregnantInfo fills pregnancy-week figures; both send clicks on the
 * "today" icon to the activity that onAttach stores as the UpdateHeadListener.
 */
package com.ZALDEZA.USUNCloud.ui.fragment.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.MainActivity;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.home.api.GetAttentionDataAction;
import com.ZALDEZA.USUNCloud.module.home.api.GetAttentionDataResponse;
import com.ZALDEZA.USUNCloud.module.home.api.GetBabyGrowthDataListResponse;
import com.ZALDEZA.USUNCloud.module.home.api.GetBannerDataAction;
import com.ZALDEZA.USUNCloud.module.home.api.GetBannerDataResponse;
import com.ZALDEZA.USUNCloud.module.home.api.GetFetusGrowthDataListResponse;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.google.gson.Gson;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.utils.SpUtils;
import com.zaldeza.basecommon.utils.StringUtil;

import java.util.List;

public class ViewPageFragment extends LazyLoadFragment {
    private TextView tvTitle;
    /**
     * These layout fields are reassigned by lookups in GetScrollData and
     * setFetusCurrentPregnantInfo as well as in lazyLoad.
     */
    LinearLayout linearLayout, linearLayout2;
    RelativeLayout linearLayout3;
    RelativeLayout rlayoutBottom;
    private ImageView imageHeadView,imageHeadView2;
    private TextView tvMessage, tvChange, tvDistanceDueDate, tvMenstrualDay, tvOvulationDay, tvHint, tvLevelName,
            tvPresent;
    private ImageView ivPercent;
    /**
     * Pregnancy state read from preferences in lazyLoad; setData receives it as a parameter that
     * shadows this field.
     */
    private String ShowPregnantState;
    private ImageView imageViewMessage;
    /**
     * The hosting activity, set in onAttach; both "today" click handlers call it and rely on
     * onAttach having run.
     */
    private ViewPageFragment.UpdateHeadListener listener;


    /**
     * Nothing is undone when loading stops: requests started in lazyLoad keep running, and their
     * callbacks still write to the views.
     */
    @Override
    protected void stopLoad() {

    }

    /**
     * Every view that setData and the request callbacks touch is looked up here, before setData
     * runs, because setData uses them straight away.
     */
    @Override
    protected void lazyLoad() {
        tvMessage = (TextView) getContentView().findViewById(R.id.tv_message);
        imageHeadView2 = (ImageView) getContentView().findViewById(R.id.home_boby_title_image2);
        ivPercent = (ImageView) getContentView().findViewById(R.id.iv_percent);
        tvTitle = (TextView) getContentView().findViewById(R.id.tv_title);
        tvChange = (TextView) getContentView().findViewById(R.id.tv_bottommsg);
        tvPresent = (TextView) getContentView().findViewById(R.id.tv_percent);
        tvLevelName = (TextView) getContentView().findViewById(R.id.tv_type);
        tvMenstrualDay = (TextView) getContentView().findViewById(R.id.tv_menstrual);
        tvOvulationDay = (TextView) getContentView().findViewById(R.id.tv_ovulation_day);
        tvHint = (TextView) getContentView().findViewById(R.id.tv_hint);
        linearLayout = (LinearLayout) getContentView().findViewById(R.id.layout);
        linearLayout2 = (LinearLayout) getContentView().findViewById(R.id.layout2);
        linearLayout3 = (RelativeLayout) getContentView().findViewById(R.id.layout3);
        rlayoutBottom = (RelativeLayout) getContentView().findViewById(R.id.rlayout_bottom);
        // Read on each lazy load, so a state saved elsewhere takes effect the next time the page
        // loads.
        ShowPregnantState = SpUtils.getString(getActivity(), "ShowPregnantState");
        setData(ShowPregnantState);
        //获取信息
        if (AccountManager.getAccountManager().isLogin()){
            getNews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 无宝宝显示备孕 怀孕期 带宝期，无相关数据也显示
     *
     * @param ShowPregnantState
     */
    public void setData(String ShowPregnantState) {
        // Logged out: only layout3 stays visible, with a "?" score, the first score image and the
        // "no records" hint; the bottom row, both data layouts, the bottom text and the baby image
        // are hidden.
        if (!AccountManager.getAccountManager().isLogin()) {
            rlayoutBottom.setVisibility(View.GONE);
            ivPercent.setImageResource(R.mipmap.home_beiyun_title_1);
            tvPresent.setText("?");
            tvHint.setText("没有经期记录哦");
            linearLayout3.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            tvChange.setVisibility(View.GONE);
            tvHint.setVisibility(View.VISIBLE);
            imageHeadView2.setVisibility(View.GONE);

        } else if (ShowPregnantState.equals("备孕中")) {
            tvChange.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.VISIBLE);
            imageHeadView2.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            GetBannerData();

        } else if (ShowPregnantState.equals("怀孕中")) {

        } else if (ShowPregnantState.equals("有宝宝")) {
            tvHint.setVisibility(View.GONE);
        }

    }

    /**
     * 孕婴一切数据显示(带宝)
     *
     * @param lists
     * @param imgUrl
     * @param title
     * @param todyIsDrawable
     */
    public void GetScrollData(List<GetBabyGrowthDataListResponse.BabyGrowthDataListBean> lists, String imgUrl, String title, boolean todyIsDrawable) {
        // Views are looked up afresh instead of relying on lazyLoad, so this works whether or not
        // lazyLoad has run, as long as the content view exists.
        linearLayout2 = (LinearLayout) getContentView().findViewById(R.id.layout2);
        tvChange = (TextView) getContentView().findViewById(R.id.tv_bottommsg);
        TextView tvHeight = (TextView) getContentView().findViewById(R.id.tv_height);
        TextView tvWeight = (TextView) getContentView().findViewById(R.id.tv_weight);
        TextView tvHeightHint = (TextView) getContentView().findViewById(R.id.tv_height_hint);
        TextView tvWeightHint = (TextView) getContentView().findViewById(R.id.tv_weight_hint);
        imageHeadView2 = (ImageView) getContentView().findViewById(R.id.home_boby_title_image2);

        // Without a URL the default baby icon is set directly; with one, GlideUtils loads a
        // circular crop and is given the same icon resource.
        if (imgUrl != null) {
            GlideUtils.loadCircleCropImage(getActivity(), imgUrl, imageHeadView2,R.mipmap.babyicon);
        }else {
            imageHeadView2.setImageResource(R.mipmap.babyicon);
        }
        imageHeadView2.setVisibility(View.VISIBLE);
        linearLayout2.setVisibility(View.VISIBLE);
        tvChange.setVisibility(View.VISIBLE);
        tvTitle = (TextView) getContentView().findViewById(R.id.tv_title);
        tvTitle.setText(title);
        ImageView imgToday = (ImageView) getContentView().findViewById(R.id.img_today);
        imageViewMessage = (ImageView)  getContentView().findViewById(R.id.img_message);
        imageViewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到通知页面
                SpUtils.saveString(getActivity(), "current","3");
                // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity forward
                // instead of stacking a new one; "current" is saved first, so it is already stored
                // when MainActivity receives the intent.
                startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        // The "today" icon is shown only when todyIsDrawable is false; a click asks the activity
        // from onAttach to update.
        if (!todyIsDrawable) {
            imgToday.setVisibility(View.VISIBLE);
        } else {
            imgToday.setVisibility(View.GONE);
        }
        imgToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.updateActivity();
            }
        });
        // The title picks a row of lists, which is indexed by age in months. Titles with 岁 take
        // this branch, titles with 月 but no 岁 the next one, and titles with neither 年 nor 月 use
        // row 0.
        if (title.contains("岁")) {
            String str = title.replace("宝宝", "");
            // year is the text before the last 岁, with 宝宝 and colons removed and spaces trimmed:
            // "宝宝1岁3个月" gives "1". It must parse as an integer.
            String year = str.substring(0, str.lastIndexOf("岁"));
            year = year.replace(":", "");
            year = year.trim();
            Log.e("year", year);
            if (!StringUtil.isEmpty(year)) {
                // Only a year of at most 2 looks a row up in this branch.
                if (Integer.parseInt(year) <= 2) {
                    if (title.contains("月")) {
                        if (title.contains("月")) {
                            String monthOne = title.replace("宝宝", "");
                            Log.e("month:", monthOne);
                            // The end index stops one character before the last 月, dropping the
                            // character in between, so "1岁3个月" yields "3".
                            String month = monthOne.substring(monthOne.lastIndexOf("岁") + 1, monthOne.lastIndexOf("月") - 1);
                            if (year.equals("1")) {
                                // Row = 12 × year + month: one year three months gives row 15, and
                                // two years three months (next branch) gives 27. lists must hold
                                // more entries than that index.
                                int monthTwo = 12 + Integer.parseInt(month);
                                tvHeight.setText(lists.get(monthTwo).getHeightRange() + "cm");
                                tvWeight.setText(lists.get(monthTwo).getWeightRange() + "kg");
                                tvHeightHint.setVisibility(View.VISIBLE);
                                tvWeightHint.setVisibility(View.VISIBLE);
                            } else if (year.equals("2")) {
                                int monthTwo = 24 + Integer.parseInt(month);
                                tvHeight.setText(lists.get(monthTwo).getHeightRange() + "cm");
                                tvWeight.setText(lists.get(monthTwo).getWeightRange() + "kg");
                                tvHeightHint.setVisibility(View.VISIBLE);
                                tvWeightHint.setVisibility(View.VISIBLE);
                            } else {
                                tvHeightHint.setVisibility(View.GONE);
                                tvWeightHint.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Log.e("year2", year);
                        // Without 月, a title with 天 or a year of exactly 2 uses row 0; other
                        // titles leave the texts as they were.
                        if (title.contains("天")) {
                            tvHeight.setText(lists.get(0).getHeightRange() + "cm");
                            tvWeight.setText(lists.get(0).getWeightRange() + "kg");
                            tvHeightHint.setVisibility(View.VISIBLE);
                            tvWeightHint.setVisibility(View.VISIBLE);
                        }

                        if (year.equals("2")) {
                            tvHeight.setText(lists.get(0).getHeightRange() + "cm");
                            tvWeight.setText(lists.get(0).getWeightRange() + "kg");
                            tvHeightHint.setVisibility(View.VISIBLE);
                            tvWeightHint.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (title.equals("1")) {
                    tvHeight.setText(lists.get(0).getHeightRange() + "cm");
                    tvWeight.setText(lists.get(0).getWeightRange() + "kg");
                    tvHeightHint.setVisibility(View.VISIBLE);
                    tvWeightHint.setVisibility(View.VISIBLE);
                }
            }
        } else if (title.contains("月")) {
            // "宝宝5个月" becomes "5个月", and cutting before the character ahead of 月 yields "5", so
            // row 5 is shown.
            String str = title.replace("宝宝", "");
            String month = str.substring(0, str.lastIndexOf("月") - 1);
            Log.e("calendar1", title);
            tvHeight.setText(lists.get(Integer.parseInt(month)).getHeightRange() + "cm");
            tvWeight.setText(lists.get(Integer.parseInt(month)).getWeightRange() + "kg");
            tvHeightHint.setVisibility(View.VISIBLE);
            tvWeightHint.setVisibility(View.VISIBLE);
        } else if (!title.contains("年") && !title.contains("月")) {
            // Row 0 is used only when the list is non-empty, but the hints are shown even for an
            // empty list.
            if (lists.size() > 0) {
                tvHeight.setText(lists.get(0).getHeightRange() + "cm");
                tvWeight.setText(lists.get(0).getWeightRange() + "kg");
            }
            tvHeightHint.setVisibility(View.VISIBLE);
            tvWeightHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int setContentView() {
        // Every getContentView().findViewById call in this class searches this layout.
        return R.layout.view_headview;
    }

    /**
     * 总数据，评分、经期、排卵日
     */
    private void GetBannerData() {
        // The callback runs only after the response arrives, so the view fields it writes must
        // already have been looked up by lazyLoad.
        GetBannerDataAction action = new GetBannerDataAction();
        HttpManager.getInstance().asyncPost(getActivity(), action, new BaseCallBack<GetBannerDataResponse>(new Gson().toJson("null")) {
            @Override
            public void onResult(GetBannerDataResponse response, String message, int errorCode) {
                if (response != null) {
                    TextView tvPeriodType = (TextView) getContentView().findViewById(R.id.tv_period_type);
                    double percent = response.getGoodPregnancyRate().getPercent();
                    String modify = percent + "";
                    // Whole numbers lose the trailing ".0": 25.0 shows as "25%", while 25.5 shows
                    // as "25.5%".
                    tvPresent.setText((modify.endsWith(".0") ? modify.substring(0, modify.length() - 2) : modify) + "%");
                    tvLevelName.setText(response.getGoodPregnancyRate().getLevelName());
                    tvPeriodType.setText(response.getGoodPregnancyRate().getPeriodTypeName());
                    // One span instance is attached to both builders.
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF5B82"));
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    SpannableStringBuilder builder1 = new SpannableStringBuilder();
                    builder.append("距月经期 " + response.getGoodPregnancyRate().getNextMenstrualPeriodDistanceDays() + " 天");
                    builder1.append("距排卵日 " + response.getGoodPregnancyRate().getNextOvulationDayDistanceDays() + " 天");
                    // Each prefix, "距月经期 " and "距排卵日 ", is five characters long, so a span from 5
                    // to 5 plus the digit count covers only the number. For example, 12 days
                    // colours indices 5 to 7.
                    builder.setSpan(redSpan, 5, String.valueOf(response.getGoodPregnancyRate().getNextMenstrualPeriodDistanceDays()).length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder1.setSpan(redSpan, 5, String.valueOf(response.getGoodPregnancyRate().getNextOvulationDayDistanceDays()).length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A distance of zero hides the line instead of showing "0 天".
                    if (response.getGoodPregnancyRate().getNextMenstrualPeriodDistanceDays() == 0) {
                        tvMenstrualDay.setVisibility(View.GONE);
                    } else {
                        tvMenstrualDay.setVisibility(View.VISIBLE);
                        tvMenstrualDay.setText(builder);
                    }
                    if (response.getGoodPregnancyRate().getNextOvulationDayDistanceDays() == 0) {
                        tvOvulationDay.setVisibility(View.GONE);
                    } else {
                        tvOvulationDay.setVisibility(View.VISIBLE);
                        tvOvulationDay.setText(builder1);
                    }
                    linearLayout3.setVisibility(View.VISIBLE);
                    rlayoutBottom.setVisibility(View.VISIBLE);
                    // The score picks an image bucket. Exactly 1.0 uses the _1 image, and anything
                    // else up to 5 (including values below 1) uses _5. Higher scores go to the
                    // next bucket at or above them: 15, 18, 20, 25, 27, 30, 32 and 35. Scores from
                    // 20 to 22 reuse _20 and anything above 35 reuses _35; for example, 16.5 falls
                    // into the _18 bucket.
                    if (percent == 1.0) {
                        ivPercent.setImageResource(R.mipmap.home_beiyun_title_1);
                    } else if (percent <= 5.0) {
                        ivPercent.setImageResource(R.mipmap.home_beiyun_title_5);
                    } else if (percent <= 15.0) {
                        ivPercent.setImageResource(R.mipmap.home_beiyun_title_15);
                    } else if (percent <= 18.0) {
                        ivPercent.setImageResource(R.mipmap.home_beiyun_title_18);
                    } else if (percent <= 20.0) {
                        ivPercent.setImageResource(R.mipmap.home_beiyun_title_20);
                    } else if (percent <= 22.0) {
                        ivPercent.setImageResource(R.mipmap.home_beiyun_title_20);
                    } else if (percent <= 25.0) {
                        ivPercent.setImageResource(R.mipmap.home_beiyun_title_25);
                    } else if (percent <= 27.0) {
                        ivPercent.setImageResource(R.mipmap.home_beiyun_title_27);
                    } else if (percent <= 30.0) {
                        ivPercent.setImageResource(R.mipmap.home_beiyun_title_30);
                    } else if (percent <= 32.0) {
                        ivPercent.setImageResource(R.mipmap.home_beiyun_title_32);
                    } else if (percent <= 35.0) {
                        ivPercent.setImageResource(R.mipmap.home_beiyun_title_35);
                    } else if (percent > 35) {
                        ivPercent.setImageResource(R.mipmap.home_beiyun_title_35);
                    }
                }
                        // This handler is set even when response is null, so the message icon
                        // works after a failed request too.
                        imageViewMessage = (ImageView) getContentView().findViewById(R.id.img_message);
                        imageViewMessage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //跳转到通知页面
                                SpUtils.saveString(getActivity(), "current","3");
                                startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            }
                        });
                }
            });
    }

    /**
     * Implemented by the hosting activity; both "today" icons call updateActivity when clicked.
     */
    public interface UpdateHeadListener {
        void updateActivity();
    }

    /**
     * Fills the pregnancy layout from the entry at position, which must be a valid index into
     * lists. The title, due-date distance and change text are copied as they are; height gets "mm"
     * and weight "g" appended.
     */
    public void setFetusCurrentPregnantInfo(List<GetFetusGrowthDataListResponse.FetusGrowthDataListBean> lists, int position, boolean todyIsDrawable) {
        tvTitle = (TextView) getContentView().findViewById(R.id.tv_title);
        tvTitle.setText(lists.get(position).getPregnantWeekStr());
        linearLayout = (LinearLayout) getContentView().findViewById(R.id.layout);
        tvChange = (TextView) getContentView().findViewById(R.id.tv_bottommsg);
        imageHeadView = (ImageView) getContentView().findViewById(R.id.home_boby_title_image);
        tvDistanceDueDate = (TextView) getContentView().findViewById(R.id.home_boby_distanceDueDate);
        ImageView imgToday = (ImageView) getContentView().findViewById(R.id.img_today);
        ImageView imgMessage = (ImageView)  getContentView().findViewById(R.id.img_message);
        TextView tvHeight = (TextView) getContentView().findViewById(R.id.home_boby_title_height);
        TextView tvWeight = (TextView) getContentView().findViewById(R.id.home_boby_title_weight);
        imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到通知页面
                SpUtils.saveString(getActivity(), "current","3");
                startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        // Same "today" rule as in GetScrollData: the icon is shown only when todyIsDrawable is
        // false.
        if (!todyIsDrawable) {
            imgToday.setVisibility(View.VISIBLE);
        } else {
            imgToday.setVisibility(View.GONE);
        }
        imgToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.updateActivity();
            }
        });

        linearLayout.setVisibility(View.VISIBLE);

        tvDistanceDueDate.setText(lists.get(position).getDistanceDueDate());
        tvHeight.setText(lists.get(position).getHeightStr() + "mm");
        tvWeight.setText(lists.get(position).getWeightStr() + "g");
        tvChange.setText(lists.get(position).getChange());
        // Without an image URL, the head image keeps whatever it showed before.
        if (lists.get(position).getImageOriginalUrl() != null) {
            GlideUtils.loadCircleCropImage(getActivity(), lists.get(position).getImageOriginalUrl(), imageHeadView,R.mipmap.huaiyun_boby);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement UpdateHeadListener, or this cast throws
        // ClassCastException when the fragment attaches.
        listener = (ViewPageFragment.UpdateHeadListener) getActivity();
    }

    /**
     * The unread flag arrives as a string: only the exact value "true" shows the badge, and any
     * other value hides it. A null response leaves the badge as it was.
     */
    private void getNews() {
        GetAttentionDataAction action = new GetAttentionDataAction();
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<GetAttentionDataResponse>(new Gson().toJson(null)) {
            @Override
            public void onResult(GetAttentionDataResponse response, String message, int errorCode) {
                if (response != null) {
                    if (response.getIsHasUnreadNotification().equals("true")) {
                        tvMessage.setVisibility(View.VISIBLE);
                    } else {
                        tvMessage.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

}
