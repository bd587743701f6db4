package com.ZALDEZA.USUNCloud.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activityHealthFiles.HealthFilesActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceDoctorDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceFreeActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceSearchDoctorActivity;
import com.ZALDEZA.USUNCloud.activity.activitymessage.MessageCenterActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DoctorInfo;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.HomeListView;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab showing the unread-message badge and at most six doctors from getReferralDoctorList.
 */
public class InheritanceFragment extends BaseFragment {
    @Bind(R.id.xListView)
    HomeListView mListView;
    @Bind(R.id.title_edittext)
    EditText title_edittext;
    @Bind(R.id.message_count)
    TextView message_count;
    private BaseListAdapter mAdapter;
    private List<DoctorInfo.DoctorListBean> doctors = new ArrayList<>();
    private Activity mActivity;

    @Override
    protected View createView() {
        // EventBus throws on a second register of the same subscriber, and createView runs again
        // each time the view is recreated. Registration lasts until onDestroy, not onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mActivity = getActivity();
        View view = View.inflate(context, R.layout.fragment_inheritance, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields are null after this, so nothing may touch mListView,
        // title_edittext or message_count afterwards.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
        public void eventgetUserInfo(String string_event){
        // Only this exact string triggers a refresh. Other String events on the bus are ignored.
        if ("content://usun.app.y3861.com.message_update".equals(string_event)) {
            refreshMessageCount();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rereads the stored count each time the tab returns, so the badge matches the value other
        // screens saved.
        refreshMessageCount();
    }

    public void refreshMessageCount() {
        int message_count_str = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_message_unread");

        // The badge is hidden when the count is 0, and when logged out even if a stored count
        // remains.
        if (SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login") && message_count_str != 0) {
            message_count.setText(message_count_str + "");
            message_count.setVisibility(View.VISIBLE);
        } else {
            message_count.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        mListView.setOnItemClickListener(new DoctorItemClickListener());
        // The adapter wraps the same doctors list, so updateDoctorList only needs to refill that
        // list. Its null check covers a reply that arrives before the adapter exists.
        loadDoctorList(0);
        mAdapter = new DoctorAdapter(ResourceUtils.getAppContext(), doctors, R.layout.item_doctor_select);
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        // Not focusable, so a tap reaches onClick and opens the search screen instead of the
        // keyboard.
        title_edittext.setFocusable(false);
    }

    @OnClick({R.id.home_inheritance_all, R.id.home_inheritance_go_quest, R.id.home_inheritance_go_health, R.id.home_inheritance_doctor_more, R.id.title_edittext})
    public void onClick(View v) {
        // The login flag is read once per click. Every branch except the doctor lists needs it.
        Boolean is_login = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");

        switch (v.getId()) {
            case R.id.home_inheritance_all: // 全部消息
                if (is_login) {
                    startActivity(new Intent(ResourceUtils.getAppContext(), MessageCenterActivity.class));
                } else {
                    ToastUtils.showLoginFirstToastDefault();
                    startActivity(new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class));
                }
                break;
            case R.id.home_inheritance_go_quest: //问诊医生
                if (is_login) {
                    startActivity(new Intent(mActivity, InheritanceFreeActivity.class));
                    StatUtils.logEvent("usun_inheritance_free");
                } else {
                    ToastUtils.showLoginFirstToast(mActivity);
                    startActivity(new Intent(mActivity, MineLoginActivity.class));
                }
                break;
            case R.id.home_inheritance_go_health: //健康档案
                if (is_login) {
                    startActivity(new Intent(mActivity, HealthFilesActivity.class));
                    mActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                } else {
                    ToastUtils.showLoginFirstToast(mActivity);
                    startActivity(new Intent(mActivity, MineLoginActivity.class));
                }
                break;
            case R.id.home_inheritance_doctor_more: //更多医生
                startActivity(new Intent(ResourceUtils.getAppContext(), InheritanceSearchDoctorActivity.class));
                break;
            case R.id.title_edittext: //搜索
                Intent intent = new Intent(ResourceUtils.getAppContext(), InheritanceSearchDoctorActivity.class);
                intent.putExtra("isHistory", true);
                startActivity(intent);
                break;
        }
        // Runs after every branch, including the login redirects, so the transition applies to
        // whichever screen was started.
        mActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }

    private class DoctorItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(ResourceUtils.getAppContext(), InheritanceDoctorDetailActivity.class);
            // Position indexes doctors directly. The cast throws ClassCastException unless
            // DoctorListBean implements Serializable.
            intent.putExtra("doctorList", (Serializable) doctors.get(position));
            startActivity(intent);
            mActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
        }
    }

    private class DoctorAdapter extends BaseListAdapter<DoctorInfo.DoctorListBean> {
        public DoctorAdapter(Context context, List<DoctorInfo.DoctorListBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, DoctorInfo.DoctorListBean doctor) {
            if (doctor.UserName != null)
                viewHolder.setText(R.id.doctor_name, doctor.UserName);
            if (doctor.HospitalName != null)
                viewHolder.setText(R.id.doctor_hospital, doctor.HospitalName);
            if (doctor.Major != null)
                viewHolder.setText(R.id.doctor_prefer, "擅长：" + doctor.Major);
            LinearLayout ll_money = (LinearLayout) viewHolder.getView(R.id.doctor_money_ll);
            ImageView doctor_money_image = (ImageView) viewHolder.getView(R.id.doctor_money_open_image);
            TextView doctor_money_text = (TextView) viewHolder.getView(R.id.doctor_money);
            ImageView doctor_surface_iamge = (ImageView) viewHolder.getView(R.id.doctor_surface_isopen_image);
            TextView doctor_surface_text = (TextView) viewHolder.getView(R.id.doctor_surface_isopen);

            // DoctorId 0 hides the whole price and face block. Otherwise ConsultState 1 shows the
            // price and IsFace 1 shows free. Any other value shows not open.
            if (doctor.DoctorId == 0) {
                ll_money.setVisibility(View.GONE);
            } else {
                ll_money.setVisibility(View.VISIBLE);
                if (doctor.ConsultState == 1){
                    doctor_money_image.setBackgroundResource(R.mipmap.inheritance_open);
                    doctor_money_text.setText("¥" + doctor.Price);
                    doctor_money_text.setTextColor(getResources().getColor(R.color.color_gray_64));
                }else {
                    doctor_money_image.setBackgroundResource(R.mipmap.inheritance_no_open);
                    doctor_money_text.setText(getResources().getString(R.string.no_open));
                    doctor_money_text.setTextColor(getResources().getColor(R.color.color_gray_ab));
                }
                if (doctor.IsFace == 1){
                    doctor_surface_iamge.setBackgroundResource(R.mipmap.surfance_open);
                    doctor_surface_text.setTextColor(getResources().getColor(R.color.color_gray_64));
                    doctor_surface_text.setText(getResources().getString(R.string.free));
                } else{
                    doctor_surface_iamge.setBackgroundResource(R.mipmap.surfance_no_open);
                    doctor_surface_text.setText(getResources().getString(R.string.no_open));
                    doctor_surface_text.setTextColor(getResources().getColor(R.color.color_gray_ab));
                }
            }



            if (doctor.LocationName != null)
                viewHolder.setText(R.id.doctor_keshi, doctor.LocationName);
            viewHolder.setText(R.id.doctor_yishi, PickerDialogs.getDoctorTitle(doctor.ProfessionalId));
            String icon = doctor.Icon;
            if (icon != null) {
                viewHolder.setRoundImageUrl(R.id.doctor_icon, icon, R.mipmap.doctor_icon, 360, 0);
            }
        }
    }

    private void updateDoctorList(List<DoctorInfo.DoctorListBean> doctorLists) {
        doctors.clear();
        // Keeps only the first six. For example, 10 entries show indexes 0..5. Clearing first
        // makes a repeated response replace the list instead of appending.
        if (doctorLists.size() > 6) {
            for (int i = 0; i < 6; i++) {
                DoctorInfo.DoctorListBean temp = doctorLists.get(i);
                doctors.add(temp);
            }
        } else {
            doctors.addAll(doctorLists);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 获取问诊医生列表
     */
    private void loadDoctorList(final int usunTown) {
        FormBody requestBody = new FormBody.Builder()
                .build();

        // The reply is parsed as ApiResult<DoctorInfo>, and onSuccess receives its data as Object.
        ApiUtils.post(ResourceUtils.getAppContext(), "getReferralDoctorList", requestBody, true, new ApiCallback(new TypeToken<ApiResult<DoctorInfo>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int statusCode, String errorMsg, Object data) {
                handleDoctors(statusCode, errorMsg, (DoctorInfo) data);
            }

            @Override
            protected void onFail(int statusCode, String errorMsg) {
            }

            /**
             * 在界面线程刷新医生列表
             */

            protected void handleDoctors(int statusCode, String errorMsg, DoctorInfo result) {
                final List<DoctorInfo.DoctorListBean> doctorLists = result.DoctorList;
                    // The list is changed on the UI thread because notifyDataSetChanged and the
                    // adapter's reads happen there.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateDoctorList(doctorLists);
                        }
                    });

            }
        });
    }

    /**
     * Measures every row and logs the sum. The height applied is 3000 px whatever the sum is.
     */
    public void setListHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            View view = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs means UNSPECIFIED mode, so each row reports its natural
            // size.
            view.measure(0, 0);
            GmxLog.logInfo("measuredHeight..." + view.getMeasuredHeight());
            totalHeight = totalHeight + view.getMeasuredHeight();
        }
        GmxLog.logInfo("totalHeight..." + totalHeight);

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = 3000;
        listView.setLayoutParams(layoutParams);
    }

}
