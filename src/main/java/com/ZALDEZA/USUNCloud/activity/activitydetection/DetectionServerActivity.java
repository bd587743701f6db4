/*
 * Shows two tabs, a project tab and a hospital tab, by swapping fragments in one container as the
 * RadioGroup changes. It also builds a bottom dialog for picking a region: one fixed province on
 * the left, and on the right that province's cities loaded from getBaseCityList. Tapping a city
 * row records the choice in parentId, cityId and selectedName. The sure button copies the name
 * into the address view and posts "detection_select_provice" through EventBusUtil. initData builds
 * the dialog once, and each tap on the address view shows it again.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.ChinaCity;
import com.ZALDEZA.USUNCloud.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetectionServerActivity extends BaseActivity {

    @Bind(R.id.detecton_server_rg)
    RadioGroup detectonServerRg;
    @Bind(R.id.detection_server_address)
    TextView detectionServerAddress;

    /**
     * Each tab has a single fragment instance, created in initViews and reused on every tab
     * switch.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * 0 is the project tab and 1 is the hospital tab. Other checked ids leave it unchanged.
     */
    int tabIndex = 0;

    private Dialog dialog;
    private CityAdapter cityAdapter;

    private List<ChinaCity.BaseCityListBean> provinces = new ArrayList<>();
    private List<ChinaCity.BaseCityListBean> cities = new ArrayList<>();
    /**
     * Serves as both the initial parentId and the ParentId of the city request.
     */
    private String defaultProvinceId = "29f1454a-278d-4126-9451-04ff4debf7ee";
    /**
     * Together with cityId this holds the current region filter. A whole-province choice sets
     * parentId to the province id and cityId to "all". A city choice sets parentId to "all" and
     * cityId to that city's Id.
     */
    public String parentId = defaultProvinceId;
    public String cityId = "all";
    public int searchType = 0;
    public HashMap<String, Integer[]> idCache = new HashMap<String, Integer[]>();
    /**
     * Key 1 holds the Id of the last tapped city row. CityAdapter highlights the row whose Id
     * equals it.
     */
    private HashMap<Integer, String> selectedIds = new HashMap<>();

    /**
     * Stays null until a city row is tapped, and then the sure button leaves the address text as
     * it is.
     */
    private String selectedName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_server;
    }

    @Override
    protected void initViews() {

        fragments.clear();
        fragments.add(new DetectionProjectTabFragment());
        fragments.add(new DetectionHospitalFragment());

        // Tab 0 is shown first, before any radio button fires.
        getSupportFragmentManager().beginTransaction().replace(R.id.detecton_server_fragment, fragments.get(0)).commit();
        detectonServerRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.detecton_server_rb_project:
                        tabIndex = 0;
                        break;
                    case R.id.detecton_server_rb_hosptail:
                        tabIndex = 1;
                        break;
                }

                // Runs even when checkedId matched neither case, and then it re-commits the
                // fragment for the previous tabIndex.
                getSupportFragmentManager().beginTransaction().replace(R.id.detecton_server_fragment, fragments.get(tabIndex)).commit();
            }
        });

    }

    @Override
    protected void initData() {
        // Builds the dialog without showing it. The address view's click shows it.
        showProvinceDialog();
    }

    @OnClick(R.id.detection_server_address)
    public void onClick() {
        // dialog is null only before showProvinceDialog has run. A tap before then does nothing.
        if (dialog != null) {
            dialog.show();
        }
    }

    private void showProvinceDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.toast_view_provice, null);
        Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        TextView cancel = (TextView) view.findViewById(R.id.select_hosptail_cancle);
        TextView sure = (TextView) view.findViewById(R.id.select_hosptail_sure);

        //            获取LinearLayout对象
        LinearLayout.LayoutParams l_btn1 = (LinearLayout.LayoutParams) ll
                .getLayoutParams();
        //            对控件的参数进行设置
        l_btn1.height = display.getHeight() / 2;
        // The panel is half the display height and the full display width. For example, a
        // 1080×1920 display gives a 1080×960 panel.
        l_btn1.width = display.getWidth();

        view.setLayoutParams(l_btn1);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedName != null) {
                    detectionServerAddress.setText(selectedName);
                }

                // Posted even when no row was chosen, so subscribers always see the current
                // parentId and cityId.
                EventBusUtil.post("detection_select_provice");

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        ListView provinceListView = (ListView) view.findViewById(R.id.listview1);
        ListView cityListView = (ListView) view.findViewById(R.id.listview2);
        // The province list always holds just this one hard-coded entry, using defaultProvinceId.
        provinces.clear();
        ChinaCity.BaseCityListBean baseCityListBean = new ChinaCity.BaseCityListBean("1", "广东省", defaultProvinceId);
        provinces.add(baseCityListBean);
        provinceListView.setAdapter(new CityAdapter(ResourceUtils.getAppContext(), provinces, R.layout.dialog_surface_inspection_provice_and_area));

        // 自定义适配器
        cityAdapter = new CityAdapter(ResourceUtils.getAppContext(), cities, R.layout.dialog_surface_inspection_provice_and_area);
        cityListView.setAdapter(cityAdapter);

        // SearchType 2 with the province id requests its cities. The city ListView is passed in so
        // its click listener can be attached once data arrives.
        loadCities(2, defaultProvinceId, cityListView);
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchors the dialog at the bottom-left with zero offsets, so together with the full-width
        // panel it rises from the bottom edge.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
    }

    /**
     * A selected row gets main_color text on white at 18sp. Other rows get black text on the
     * selector background at 16sp. A null text keeps the view's current text.
     */
    private void setItemStyle(TextView textView, String text, boolean isSelect) {
        if (text != null) {
            textView.setText(text);
        }
        if (isSelect) {
            textView.setTextColor(getResources().getColor(R.color.main_color));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            textView.setTextSize(18);
        } else {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setBackgroundResource(R.drawable.item_bg_selector_writev);
        }
    }

    private void loadCities(int searchType, final String parentId, final ListView listView) {
        // For example, searchType 2 and parentId "P" give
        // "getBaseCityList?SearchType=2&ParentId=P". parentId is not encoded.
        final String RequestUrl = "getBaseCityList" + "?" + "SearchType=" + searchType + "&ParentId="
                + parentId;

        ApiUtils.get(ResourceUtils.getAppContext(), RequestUrl, true, new ApiCallback<ChinaCity>(new TypeToken<ApiResult<ChinaCity>>() {
        }.getType(), false) {
            @Override
            public void onSuccess(int requestId, String message, ChinaCity response) {
                onCitiesLoaded(requestId, message, response);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {

            }

            public void onCitiesLoaded(final int requestId, final String message, final ChinaCity response) {
                //UI线程刷新
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Row 0 is always the added whole-province entry, with Id "-1" and
                        // Parent_Id set to the requested province. A null BaseCityList makes
                        // addAll throw NullPointerException. The list backs the city list view, so
                        // it is changed on the UI thread.
                        cities.clear();
                        cities.add(0, new ChinaCity.BaseCityListBean("-1", "全部", parentId));
                        cities.addAll(response.BaseCityList);
                        if (cityAdapter != null) {
                            cityAdapter.notifyDataSetChanged();
                        }
                        // Each load installs a fresh listener on the view, replacing the previous
                        // one.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ChinaCity.BaseCityListBean baseCityListBean = cities.get(position);
                                // Records the tapped Id before notifying, so the redraw moves the
                                // highlight to this row.
                                selectedIds.put(1, baseCityListBean.Id);
                                GmxLog.logInfo("baseCityListBean..." + baseCityListBean.Id);
                                if (cityAdapter != null) {
                                    cityAdapter.notifyDataSetChanged();
                                }
                                // Row 0 is the whole-province entry: it sets parentId back to that
                                // entry's Parent_Id, cityId to "all" and the hard-coded province
                                // name. Any other row does the reverse, with parentId "all" and
                                // cityId set to the row's Id.
                                if (position == 0) {
                                    DetectionServerActivity.this.parentId = baseCityListBean.Parent_Id;
                                    cityId = "all";
                                    selectedName = "广东省";
                                } else {
                                    selectedName = baseCityListBean.Name;
                                    DetectionServerActivity.this.parentId = "all";
                                    cityId = baseCityListBean.Id;
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private class CityAdapter extends BaseListAdapter<ChinaCity.BaseCityListBean> {

        public CityAdapter(Context context, List<ChinaCity.BaseCityListBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ChinaCity.BaseCityListBean data) {

            TextView cityTxt = (TextView) holder.getView(R.id.dialog_surface_inspection_provice_and_area);

            // Before any tap, selectedIds.get(1) is null and equals(null) is false, so no row is
            // highlighted. A row with a null Id throws NullPointerException here.
            setItemStyle(cityTxt, data.Name, data.Id.equals(selectedIds.get(1)));
        }
    }
}
