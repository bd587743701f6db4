/*
 * Loads a baby's vaccine list once, from row 0, and shows it through VaccineAdapter wrapped in a
 * LoadMoreAdapter. setBaby must supply the activity and baby first. The response is moved to the
 * UI thread, where vaccines already marked enabled seed selectedIds before the list is sorted and
 * bound. Tapping a row opens a web screen for that vaccine.
 */
package com.ZALDEZA.USUNCloud.activity.activitybobyphoto;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedToolsYimiaoWebActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BobyInfo;
import com.ZALDEZA.USUNCloud.bean.BreedYiamioHelpInfo;
import com.ZALDEZA.USUNCloud.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.view.LoadMoreAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 宝宝疫苗列表Fragment
 */
public class VaccineFragment extends BaseFragment {
    private Activity activity;
    RecyclerView recyclerView;
    /**
     * Ids of enabled vaccines, shared with VaccineAdapter, which adds and removes ids as
     * checkboxes are ticked.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    private BobyInfo.UserBabyListBean babyBean;
    private int babyId;

    @Override
    protected View createView() {
        View view = View.inflate(context, R.layout.fragment_boby_yimiao, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.home_breed_help_listview);
        return view;
    }

    public void setBaby(Activity activity, BobyInfo.UserBabyListBean babyBean) {
        this.activity = activity;
        this.babyBean = babyBean;
    }

    @Override
    protected void initView() {
        // Without a baby from setBaby the request uses id 0.
        if (babyBean != null) babyId = babyBean.Id;
        loadVaccines(0);
    }

    private void loadVaccines(int nextRow) {
        // Example: babyId 3 gives getVaccineList?nextRow=0&User_BabyId=3.
        String url = "getVaccineList?nextRow=" + nextRow + "&User_BabyId=" + babyId;
        ApiUtils.get(activity, url, true, new ApiCallback<BreedYiamioHelpInfo>(
                new TypeToken<ApiResult<BreedYiamioHelpInfo>>() {
                }.getType(), false) {
            @Override
            public void onSuccess(int code, String msg, BreedYiamioHelpInfo obj) {
                handleVaccines(code, msg, obj);
            }

            public void handleVaccines(int code, String msg, BreedYiamioHelpInfo obj) {
                final List<BreedYiamioHelpInfo.VaccineListBean> vaccineList = obj.VaccineList;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showVaccines(vaccineList);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private void showVaccines(final List<BreedYiamioHelpInfo.VaccineListBean> vaccineList) {
        for (int i = 0; i < vaccineList.size(); i++) {
            BreedYiamioHelpInfo.VaccineListBean bean = vaccineList.get(i);
            // Only Enableds equal to 1 starts ticked.
            if (bean.Enableds == 1) {
                selectedIds.add(bean.Id + "");
            }
        }
        // Sorts by the bean's natural ordering; the adapter shows a heading wherever VaccineType
        // changes between neighbours, so this order decides where headings appear.
        Collections.sort(vaccineList);
        // The adapter is built only after data arrives, so the list stays empty until then, and a
        // failed request leaves it empty.
        VaccineAdapter vaccineAdapter = new VaccineAdapter(ResourceUtils.getAppContext(), vaccineList, selectedIds, babyId);
        LoadMoreAdapter adapter = new LoadMoreAdapter(vaccineAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Set after setAdapter; VaccineAdapter attaches row click handlers at bind time only when
        // a listener is present.
        vaccineAdapter.setOnItemClickListener(new VaccineAdapter.OnVaccineClickListener() {
            @Override
            public void onItemClick(int position, BreedYiamioHelpInfo.VaccineListBean yimiaoBean) {
                Intent intent = new Intent(ResourceUtils.getAppContext(), HomeBreedToolsYimiaoWebActivity.class);
                intent.putExtra("yimiaoBean", yimiaoBean);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }

            // Long presses are passed here but do nothing.
            @Override
            public void onItemLongClick(int position, BreedYiamioHelpInfo.VaccineListBean vaccine) {
            }
        });
    }
}
