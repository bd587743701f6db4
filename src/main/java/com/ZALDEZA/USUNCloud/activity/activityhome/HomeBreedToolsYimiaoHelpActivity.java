/*
 * Shows the vaccination list for the first stored baby, with a header for each vaccine type, and
 * lets the user mark vaccines as planned. initViews reads the baby's id, initData calls
 * loadVaccines, and the response is sorted and bound by showList on the UI thread. A checkbox
 * click updates checkedIds first, then updateVaccine posts the change. If the device is offline or
 * the request fails, revertVaccine restores checkedIds and redraws the rows. Rows are greyed once
 * the month value stored in shared preferences reaches the vaccine's RemindMonths.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter2;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BobyInfo;
import com.ZALDEZA.USUNCloud.bean.BreedYiamioHelpInfo;
import com.ZALDEZA.USUNCloud.dao.BabyDao;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.HomeListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 孕育工具 疫苗帮助
 */
public class HomeBreedToolsYimiaoHelpActivity extends BaseActivity {
    private HomeListView listView;
    private List<BreedYiamioHelpInfo.VaccineListBean> vaccines;
    private String birthday;
    /**
     * Stays 0 when no baby is stored. It is sent in both the list query and the update form, so it
     * must be set before loadVaccines builds its URL.
     */
    private int babyId;
    /**
     * 是否勾选该条疫苗信息
     */
    private ArrayList<String> checkedIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_breed_tools_help;
    }

    @Override
    protected void initViews() {
        listView = (HomeListView) findViewById(R.id.home_breed_help_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with the adapter because showList sorts this same list in
                // place before binding it.
                BreedYiamioHelpInfo.VaccineListBean vaccienListBean = vaccines.get(position);
                Intent intent = new Intent(ResourceUtils.getAppContext(), HomeBreedToolsYimiaoWebActivity.class);
                intent.putExtra("yimiaoBean", vaccienListBean);
                startActivity(intent);
                overridePendingTransition(R.anim.next_in,R.anim.next_out);
            }
        });
        // Only the first baby that BabyDao returns is used.
        BobyInfo.UserBabyListBean baby = BabyDao.getFirstBaby();
        if(baby!=null){
            birthday = baby.BabyBirthday;
            babyId= baby.Id;
        }
    }

    @Override
    protected void initData() {
        loadVaccines(0);
    }

    /**
     * 加载接种项目数据
     */
    private void loadVaccines(int nextWeek) {
        // The same argument is sent as nextRow; initData passes 0.
        String url = "getVaccineList?nextRow=" + nextWeek+"&user_babyId="+babyId;
        ApiUtils.get(this, url, true, new ApiCallback(
                new TypeToken<ApiResult<BreedYiamioHelpInfo>>() {
                }.getType(), false) {
            @Override
            public void onSuccess(int code, String msg, Object obj) {
                BreedYiamioHelpInfo breedYiamioHelpInfo = (BreedYiamioHelpInfo) obj;
                handleVaccines(code, msg, breedYiamioHelpInfo);
            }

            public void handleVaccines(int code, String msg, BreedYiamioHelpInfo breedYiamioHelpInfo) {
                vaccines = breedYiamioHelpInfo.VaccineList;
                // The ListView may only be touched on the main thread, so showList is posted
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showList(vaccines);
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    private void showList(List<BreedYiamioHelpInfo.VaccineListBean> vaccines) {
//       说明单选按钮点了， 计划添加成功
        for (int i = 0; i < vaccines.size(); i++) {
            BreedYiamioHelpInfo.VaccineListBean VaccineListBean = vaccines.get(i);
            // An Enableds value of 1 from the server means the vaccine is already planned. Its id
            // is stored as a string to match the Id + "" checks elsewhere.
            if (VaccineListBean.Enableds == 1) {
                checkedIds.add(VaccineListBean.Id + "");
            }
        }
        // The list is sorted in its bean's natural order. Headers appear once per run of equal
        // VaccineType, so the grouping on screen depends on this order.
        Collections.sort(vaccines);
        VaccineAdapter vaccineAdapter = new VaccineAdapter(vaccines);
        listView.setAdapter(vaccineAdapter);
    }

    public class VaccineAdapter extends BaseListAdapter2 {
        private List<BreedYiamioHelpInfo.VaccineListBean> vaccines;

        /**
         * A typed reference is kept alongside the base class's copy so getView can read beans by
         * position.
         */
        protected VaccineAdapter(List vaccines) {
            super(vaccines);
            this.vaccines = vaccines;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VaccineViewHolder v;
            // A row is inflated only when no recycled view is offered. Otherwise its holder comes
            // back from the tag.
            if (convertView == null) {
                convertView = View.inflate(ResourceUtils.getAppContext(), R.layout.item_breed_help2_listview, null);
                v = new VaccineViewHolder(convertView);
                convertView.setTag(v);
            } else {
                v = (VaccineViewHolder) convertView.getTag();
            }


//            如果不同，显受类型
            int curItem = position;
            final BreedYiamioHelpInfo.VaccineListBean vaccineList = vaccines.get(curItem);
            int curTitle = vaccineList.VaccineType;
            // The header shows on the first row and wherever the type differs from the previous
            // row. For types A, A, B, headers appear on rows 0 and 2 only.
            if (position == 0) {
                v.titleLayout.setVisibility(View.VISIBLE);
            } else {
                // This decrements the parameter itself, which is why curItem keeps the original
                // position for the lookups that follow.
                int preItem = --position;
                if (preItem >= 0) {
                    BreedYiamioHelpInfo.VaccineListBean placementListBean = vaccines.get(preItem);
                    int preTitle = placementListBean.VaccineType;
                    if (curTitle == preTitle) {
                        v.titleLayout.setVisibility(View.GONE);
                    } else {
                        v.titleLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
//          赋值
            if (vaccineList.VaccineTypeName != null) {
                v.typeText.setText(vaccineList.VaccineTypeName);
            }
            if (vaccineList.VaccineName != null) {
                v.nameText.setText(vaccineList.VaccineName);
            }
            if (vaccineList.GuardAgainst != null) {
                v.guardText.setText("预防：" + vaccineList.GuardAgainst);
            }
            String free = "";
            String bixu = "";
            // The two flags become a cost label and a required/recommended label shown together in
            // one text view.
            if(vaccineList.IsFree==1){
                free  ="免费";
            }else{
                free = "自费";
            }
            if(vaccineList.IsEssential==1){
                bixu = "必须接种项目";
            }else{
                bixu = "推荐接种项目";
            }
            v.freeText.setText(free+"  "+bixu);

//            默认视图隐藏显示分割线
            if (curItem == vaccines.size()-1) {
                v.divider.setVisibility(View.GONE);
            } else {
                v.divider.setVisibility(View.VISIBLE);
            }

//            设置选项框的点击事件
            final VaccineViewHolder finalVaccineViewHolder = v;
            // CheckBox toggles before this listener runs, so isChecked is already the new state.
            // checkedIds is put back when the request is not sent or fails.
            v.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = finalVaccineViewHolder.checkBox.isChecked();
                    if(checked){
                        if(!checkedIds.contains(vaccineList.Id+"")){
                            checkedIds.add(vaccineList.Id+"");
                        }
                    }else{
                        if(checkedIds.contains(vaccineList.Id+"")){
                            checkedIds.remove(vaccineList.Id+"");
                        }
                    }
                    // Because checkedIds already holds the new state when this call is made,
                    // revertVaccine can undo it using the same enableds value.
                    updateVaccine(vaccineList.Id+"",checked?1:0);
                }
            });
//            根据月份，动态显示灰色
            int int2 = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_boby_month");
            if (int2 >= vaccineList.RemindMonths) {
                v.typeText.setTextColor(getResources().getColor(R.color.color_gray_ab));
                v.nameText.setTextColor(getResources().getColor(R.color.color_gray_ab));
                v.guardText.setTextColor(getResources().getColor(R.color.color_gray_ab));
                v.freeText.setTextColor(getResources().getColor(R.color.color_gray_ab));
                v.arrowImage.setImageResource(R.mipmap.indicator_normal_gray);
            } else {
                v.typeText.setTextColor(getResources().getColor(R.color.color_black));
                v.nameText.setTextColor(getResources().getColor(R.color.color_black));
                v.guardText.setTextColor(getResources().getColor(R.color.color_gray_67));
                v.freeText.setTextColor(getResources().getColor(R.color.color_gray_67));
                v.arrowImage.setImageResource(R.mipmap.indicator_normal);
            }
            //            勾选的疫苗信息
            if(checkedIds.contains(vaccineList.Id+"")){
                v.checkBox.setChecked(true);
            }else{
                v.checkBox.setChecked(false);
            }

            return convertView;
        }


    }

    /**
     * Caches one row's views in the convertView tag so a reused row skips the findViewById
     * lookups.
     */
    class VaccineViewHolder {
        TextView nameText;
        TextView guardText;
        TextView freeText;
        TextView typeText;
        CheckBox checkBox;
        LinearLayout titleLayout;
        LinearLayout nameLayout;
        ImageView arrowImage;
        View divider;

        public VaccineViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.home_breed_help_yimiao);
            guardText = (TextView) view.findViewById(R.id.home_breed_help_yufang);
            freeText = (TextView) view.findViewById(R.id.home_breed_help_mianfei);
            typeText = (TextView) view.findViewById(R.id.home_breed_help_time_text);
            checkBox = (CheckBox) view.findViewById(R.id.home_breed_time_checkbox);
            titleLayout = (LinearLayout) view.findViewById(R.id.home_breed_help_title_ll);
            nameLayout = (LinearLayout) view.findViewById(R.id.home_breed_help_yimiao_ll);
            arrowImage = (ImageView) view.findViewById(R.id.home_breed_help_time_image);
            divider = view.findViewById(R.id.view_line);
        }
    }

    /**
     * Puts back the checked state of one vaccine and redraws the rows.
     */
    private void revertVaccine(final String vaccineid, final int enableds) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An enableds value of 1 means a check was attempted, so the id is removed.
                // Otherwise the id is added back, and the contains test keeps it from being added
                // twice.
                if (enableds == 1) {
                    checkedIds.remove(vaccineid);
                } else if (!checkedIds.contains(vaccineid)) {
                    checkedIds.add(vaccineid);
                }
                // invalidateViews rebinds the visible rows, so each checkbox is set again from the
                // restored checkedIds.
                listView.invalidateViews();
            }
        });
    }

    /**
     * 添加接种单
     */
    private void updateVaccine(final String vaccineid, final int enableds) {
        // When offline, a toast is shown and nothing is sent. The state the caller recorded in
        // checkedIds is put back.
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetworkFailureToast();
            revertVaccine(vaccineid, enableds);
            return;
        }

        // The current time is sent as the date of the change.
        String VaccineDate = DateUtils.getCurrentDateTime();
        FormBody formBody = new FormBody.Builder()
                .add("VaccineId", vaccineid)
                .add("VaccineDate", VaccineDate)
                .add("Enableds", enableds + "")
                .add("User_BabyId", babyId+"")
                .build();

        ApiUtils.post(this, "addVaccine_User", formBody, true, new ApiCallback(
                new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
            @Override
            protected void onSuccess(int code, String msg, Object obj) {
                handleUpdate(code, msg, (String) obj);
            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                // On failure the box and checkedIds return to their state before the click.
                revertVaccine(vaccineid, enableds);
            }

            protected void handleUpdate(int code, String msg, String data) {
                // Reached only through onSuccess.
                EventBus.getDefault().post("content://usun.app.y3861.com.remind_update");
            }
        });
    }
}
