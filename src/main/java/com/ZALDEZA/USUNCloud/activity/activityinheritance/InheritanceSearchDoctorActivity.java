/*
 * Shows a searchable, filterable list of doctors together with a saved keyword history. Three
 * filter tabs (area, hospital, department) open a popup. A pick there sets provinceId, cityId,
 * hospitalId or departmentId and calls applyFilter, which resets paging and calls loadDoctors; the
 * server's answer reaches onDoctorsLoaded on the UI thread. Area, hospital and department lists
 * are fetched into fields that the popup adapters read, and selectedIds holds the picked ids used
 * to highlight rows. A Baidu location fix offers to switch to the located city, and
 * pendingLocationSelect with locatedCity lets a later city-list load select that city by itself.
 * Typed keywords are kept as one pipe-joined string in FileCache under historyCacheKey.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.ZALDEZA.USUNCloud.bean.DoctorInfo;
import com.ZALDEZA.USUNCloud.bean.HospitalAndKezhi;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.service.LocationService;
import com.ZALDEZA.USUNCloud.utils.AppConfig;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.FileCache;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.PermissionsCheckerUtils;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.HomeListView;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 遗传专家界面
 */
public class InheritanceSearchDoctorActivity extends BaseActivity implements XListView.XListViewListener {
    @Bind(R.id.xListView)
    XListView mListView;
    @Bind(R.id.title_edittext)
    EditText title_edittext;
    @Bind(R.id.doctor_history_listview)
    HomeListView doctor_history_listview;
    @Bind(R.id.delete_search)
    ImageView delete_search;
    @Bind(R.id.search_empty)
    TextView search_empty;
    @Bind(R.id.clear_history)
    TextView clear_history;
    @Bind(R.id.history_ll)
    LinearLayout history_ll;
    @Bind(R.id.home_foodhelp_cancle)
    LinearLayout home_foodhelp_cancle;
    @Bind(R.id.provice_name)
    TextView provice_name;
    @Bind(R.id.hosiptil_name_text)
    TextView hosiptil_name_text;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.keshi)
    TextView keshi;
    @Bind(R.id.message_bg)
    ImageView message_bg;
    @Bind(R.id.show_ll_search)
    LinearLayout show_ll_search;
    @Bind(R.id.provice_name_image)
    ImageView provice_name_image;
    @Bind(R.id.hosiptil_name_image)
    ImageView hosiptil_name_image;
    @Bind(R.id.keshi_name_image)
    ImageView keshi_name_image;
    /***
     * 选择级别
     * */
    private String cityId = "all";
    /**
     * "all" is sent to the server whenever no specific item is picked; the whole-list entries with
     * ids -0, -1, -2 and -3 all map back to it.
     */
    private String provinceId = "all";
    private String departmentId = "all";
    private String hospitalId = "all";
    /**
     * The load callbacks replace these lists rather than fill them, and the popups read them only
     * when opened, so a popup opened before a response arrives shows the old or empty list.
     */
    private List<HospitalAndKezhi.HospitalLibraryListBean> hospitalList = new ArrayList<HospitalAndKezhi.HospitalLibraryListBean>();
    private List<ChinaCity.BaseCityListBean> cityList = new ArrayList<ChinaCity.BaseCityListBean>();
    private List<HospitalAndKezhi.DepartmentLibraryListBean> departmentList = new ArrayList<HospitalAndKezhi.DepartmentLibraryListBean>();
    private List<DoctorInfo.DoctorListBean> doctorList = new ArrayList<DoctorInfo.DoctorListBean>();
    private PopupWindow filterPopup;
    /**
     * Codes passed to showFilterPopup; the department tab uses the literal 3.
     */
    public final int searchTypeHospital = 2;
    public final int searchTypeProvince = 1;
    /***
     * 翻页参数
     * */
    private int pageIndex;
    /**
     * nextRowOffset is the row offset sent as nextRow and moves in steps of 20 alongside
     * pageIndex, for example page 2 at offset 40. loadMode is 1 after onRefresh and 2 after
     * onLoadMore; onDoctorsLoaded appends rows only in mode 2.
     */
    private int nextRowOffset;
    private int loadMode;
    /***
     * 搜索关键字
     * */
    private String searchKey = "";
    public final String historyCacheKey = "cache_doctor";
    /**
     * Read from the "isHistory" extra. In this mode there is no first doctor load and initLocation
     * does nothing.
     */
    private boolean isHistoryMode;
    private ArrayList<String> historyList = new ArrayList<String>();
    private BaseListAdapter doctorAdapter;
    /***
     * 列表位置
     * */
    private int cityScrollIndex;
    /**
     * Each pair holds a list's first visible position and that row's pixel top; they are restored
     * with setSelectionFromTop because every popup is built anew. The city pair serves the child
     * list and the province pair the root list.
     */
    private int cityScrollTop;
    private int provinceScrollIndex;
    private int provinceScrollTop;
    private int departmentScrollIndex;
    private int departmentScrollTop;
    private int hospitalScrollIndex;
    private int hospitalScrollTop;
    /***
     * 位置相关
     * */
    public LocationService locationService;
    /**
     * Set to false after the first fix that has both names, whatever the user answers, so the
     * switch dialog appears at most once per activity.
     */
    private boolean shouldAutoLocate = true;
    /***
     * 选择地区字段
     * */
    private String locatedProvince;
    private String locatedCity;
    /**
     * Used as the area tab label when the whole-province entry (-1) is picked, in place of that
     * entry's own name.
     */
    private String provinceName;

    /**
     * Stays true until a city list arrives that contains locatedCity; that list then selects the
     * city and clears the flag.
     */
    private boolean pendingLocationSelect;

    /**
     * Once a located city has been applied, loads started with isDingwei true no longer notify the
     * doctor adapter (see onDoctorsLoaded).
     */
    private boolean locationApplied;

    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that are null, report location type 167, or lack a province or city are
            // ignored.
            if (location != null && location.getLocType() != 167) {
                final String province = location.getProvince();
                final String city =  location.getCity();
                if (province != null && city != null) {
                    if (shouldAutoLocate) {
                        Dialog locationdialog = new CommonDialog(InheritanceSearchDoctorActivity.this,
                                "已定位到" + city, "是否切换？", getResources().getString(R.string.save_sure_ding), getResources().getString(R.string.cancel)) {
                            @Override
                            protected void onPositiveClick() {
                                locatedProvince = province;
                                locatedCity = city;
                                // The switch acts only if doctors have already loaded. It reloads
                                // the top-level area list with isDingwei true, which finds
                                // locatedProvince and then loads its cities, and it stops further
                                // location updates.
                                if(doctorList.size() != 0) {
                                    provinceName = locatedProvince;
                                    loadCities(1, "2D6DACA1-4D91-B947-87CE-DDF5DB32F388", new ListView(ResourceUtils.getAppContext()), "", true);
                                    if (locationService != null) locationService.unregisterListener(locationListener);
                                    if (locationService != null) locationService.stop();
                                }
                            }
                            @Override
                            protected void onNegativeClick() {
                            }
                        }.getDialog();
                        if(locationdialog != null){
                            locationdialog.setCanceledOnTouchOutside(false);
                        }
                        shouldAutoLocate = false;
                    }
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_inheritance_search_doctor;
    }
    /**
     * Called after the permission result and again after every doctor load. The "from" extra picks
     * the option: 0 uses the default option, 1 reapplies the current one, and any other value
     * leaves it unchanged before start.
     */
    void initLocation() {
        if(!isHistoryMode) {
            locationService = AppConfig.getLocationService();
            locationService.registerListener(locationListener);
            int type = getIntent().getIntExtra("from", 0);
            if (type == 0) {
                locationService.setOption(locationService.getDefaultOption());
            } else if (type == 1) {
                locationService.setOption(locationService.getOption());
            }
            locationService.start();
        }
    }

    String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location starts for request code 1 whatever grantResults holds.
        if (requestCode == 1) {
            initLocation();
        }
    }

    @Override
    protected void initViews() {
        // The holders pair each tab label with its arrow so showFilterPopup can highlight the
        // opened tab and reset the others.
        filterHolders.add(new FilterHolder(provice_name, provice_name_image));
        filterHolders.add(new FilterHolder(hosiptil_name_text, hosiptil_name_image));
        filterHolders.add(new FilterHolder(keshi, keshi_name_image));
        // The first load uses isDingwei true, so it only fills cityList and leaves no list on
        // screen; the throwaway ListView is never displayed.
        loadCities(1, "2D6DACA1-4D91-B947-87CE-DDF5DB32F388", new ListView(ResourceUtils.getAppContext()), "", true);
        loadDepartments();
        loadHospitals();
        // Keys 0 to 4 start as empty strings so the adapters can call equals on them without a
        // null check. Key 0 holds the province, 1 the city, 2 the hospital and 3 the department.
        for (int i = 0; i < 5; i++) {
            selectedIds.put(i, "");
        }
        home_foodhelp_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        isHistoryMode = getIntent().getBooleanExtra("isHistory", false);
        if (isHistoryMode) {
            history_ll.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            // The first load passes isDingwei = true; see onDoctorsLoaded for how that interacts
            // with the located city. The progress HUD is dismissed when doctors arrive, or replaced
            // by the error when the request fails.
            loadDoctors(0, true);
            history_ll.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            SVProgressHUD.showWithStatus(this,getResources().getString(R.string.loading_nuli));
            pendingLocationSelect = true;
            new PermissionsCheckerUtils(ResourceUtils.getAppContext()).requestPermissions(this, permissions);
        }
        loadHistory();
        loadMode = 0;
        mListView.setXListViewListener(this);
        // Pull-to-load stays off until onDoctorsLoaded holds more than 15 doctors.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        doctor_history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The list position indexes historyList directly. The keyword is recorded with
                // isFromHistory true, which moves it to the front and starts a search.
                searchKey = historyList.get(position);
                title_edittext.setText(searchKey);
                title_edittext.setSelection(searchKey.trim().length());
                recordSearchKey(searchKey, true);
            }
        });
        delete_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title_edittext.setText("");
            }
        });
        clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing an empty string empties the history; loadHistory then rebuilds the list
                // from it.
                FileCache.writeCache("", historyCacheKey);
                loadHistory();
            }
        });
        mListView.setOnItemClickListener(new DoctorItemClickListener());
        doctorAdapter = new DoctorAdapter(ResourceUtils.getAppContext(), doctorList,
                R.layout.item_doctor_select);
        mListView.setAdapter(doctorAdapter);

        title_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                history_ll.setVisibility(View.VISIBLE);
            }
        });
        title_edittext.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Reacts only to the key-down of Enter and returns false so the key event still
                // reaches the EditText. A blank keyword is neither recorded nor searched.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    searchKey = title_edittext.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchKey)) {
                        recordSearchKey(searchKey, false);
                    }
                }
                return false;
            }
        });
        title_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    delete_search.setVisibility(View.VISIBLE);
                } else {
                    delete_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box resets searchKey but starts no reload; the next filter change
                // or refresh searches without a keyword.
                if (TextUtils.isEmpty(s)) {
                    searchKey = "";
                }
            }
        });
    }

    /**
     * searchType 1 asks for top-level areas and 2 for the children of parentId; name is not used.
     * With isDingwei true the result only becomes cityList, and if locatedProvince matches an
     * entry, that province's children are loaded into listView with isDingwei false. Otherwise the
     * result is shown in listView, led by a "-1" entry for the whole parent.
     */
    private void loadCities(int searchType, final String parentId, final ListView listView, String name, final boolean isDingwei) {
        if (!isDingwei) {
            listView.setVisibility(View.VISIBLE);
        }
        String params = "getBaseCityList?SearchType=" + searchType + "&ParentId=" +  parentId;
        ApiUtils.get(ResourceUtils.getAppContext(), params, true,
                new ApiCallback(new TypeToken<ApiResult<ChinaCity>>() {}.getType(), false) {
                    @Override
                    public void onSuccess(int code, String msg, Object o) {
                        handleCities(code, msg, (ChinaCity) o);
                    }
                    public void handleCities(int code, String msg, ChinaCity o) {
                        // In the isDingwei branch list and cityList are the same object, so after
                        // the prepend list.get(i) still lines up with cityList.get(i).
                        final List<ChinaCity.BaseCityListBean> list = o.BaseCityList;
                        if(isDingwei) {
                            cityList = o.BaseCityList;
                            // The "-0" entry stands for every area. The province popup relies on
                            // it sitting at index 0, so index 1 is the first real province.
                            cityList.add(0, new ChinaCity.BaseCityListBean("-0", "全国", ""));
                            for (int i = 0; i < cityList.size(); i++) {
                                String name1 = cityList.get(i).Name;
                                String id1 = list.get(i).Id;
                                if(locatedProvince != null && locatedProvince.equals(name1)) {
                                    selectedIds.put(0, id1);
                                    GmxLog.logInfo("...name1....." + name1);
                                    loadCities(2, selectedIds.get(0), listView, name1, false);
                                    break;
                                }
                            }
                        }else {
                            // The list and its listeners are set up through runOnUiThread because
                            // the callback is not assumed to run on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    list.add(0, new ChinaCity.BaseCityListBean("-1", "全部", ""));
                                    final CityAdapter cityAdapter = new CityAdapter(ResourceUtils.getAppContext(), list, R.layout.item_popup_text);
                                    listView.setAdapter(cityAdapter);
                                    listView.setSelectionFromTop(cityScrollIndex, cityScrollTop);
                                    listView.setOnScrollListener(new XListView.XListViewScrollListener() {
                                        @Override
                                        public void onXScrolling(View arg0) {
                                        }
                                        @Override
                                        public void onScrollStateChanged(AbsListView arg0, int arg1) {
                                        }
                                        @Override
                                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                            View topView = listView.getChildAt(0);
                                            int top = 0;
                                            if (topView != null) {
                                                top = topView.getTop();
                                            }
                                            cityScrollIndex = firstVisibleItem;
                                            cityScrollTop = top;
                                        }
                                    });
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                            // Positions index list directly because this plain
                                            // ListView has no header row.
                                            ChinaCity.BaseCityListBean bean = list.get(position);
                                            selectedIds.put(1, bean.Id);
                                            cityId = bean.Id;
                                            provinceId = "all";
                                            String name = bean.Name;
                                            // The "-1" entry filters by the whole province
                                            // (parentId) and leaves cityId at "all".
                                            if("-1".equals(bean.Id)) {
                                                name = provinceName != null && !TextUtils.isEmpty(provinceName) ? provinceName : name;
                                                provinceId = parentId;
                                                cityId = "all";
                                            }
                                            applyFilter(provice_name, name);
                                            cityAdapter.notifyDataSetChanged();
                                            // Hospitals are fetched again for the new area so the
                                            // next hospital popup matches it; hospitalId keeps its
                                            // earlier value.
                                            loadHospitals();
                                        }
                                    });
                                    // Does what a tap on the located city would do, and also shows
                                    // a toast. Clearing pendingLocationSelect stops later city
                                    // lists from selecting the city again.
                                    if (pendingLocationSelect) {
                                        for (int i = 0; i < list.size(); i++) {
                                            ChinaCity.BaseCityListBean bean = list.get(i);
                                            String city = bean.Name;
                                            if (locatedCity != null && locatedCity.equals(city)) {
                                                selectedIds.put(1, bean.Id);
                                                cityId = bean.Id;
                                                provinceId = "all";
                                                provice_name_image.setImageResource(R.drawable.friends_send_sanjiao_select);
                                                provice_name.setTextColor(getResources().getColor(R.color.main_color));
                                                applyFilter(provice_name, city);
                                                cityAdapter.notifyDataSetChanged();
                                                loadHospitals();
                                                ToastUtils.showToastText("已定位到" + city);
                                                pendingLocationSelect = false;
                                                locationApplied = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * Fetches the hospitals for the current area and replaces hospitalList, with a "-2" entry at
     * the front. For example, with both ids at "all" the query ends
     * AreaClass1=all&AreaClass2=all&AreaClass3=all.
     */
    private void loadHospitals() {
        String params = "getHospital_LibraryGet?" + "AreaClass1=" + provinceId + "&AreaClass2=" + cityId  + "&AreaClass3=all";
        ApiUtils.get(ResourceUtils.getAppContext(), params, true,
                new ApiCallback(new TypeToken<ApiResult<HospitalAndKezhi>>() {
                }.getType(), false) {
                    @Override
                    public void onSuccess(int code, String msg, Object o) {
                        handleHospitals(code, msg, (HospitalAndKezhi) o);
                    }
                    public void handleHospitals(int code, String msg, HospitalAndKezhi o) {
                        hospitalList = o.Hospital_LibraryList;
                        hospitalList.add(0, new HospitalAndKezhi.HospitalLibraryListBean(-2, "全部医院"));
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * Fetches the department list once, with ParentId=-1, and puts a "-3" entry at the front.
     */
    private void loadDepartments() {
        String params = "getDepartment_libraryList?ParentId=-1";
        ApiUtils.get(ResourceUtils.getAppContext(), params, true,
                new ApiCallback(new TypeToken<ApiResult<HospitalAndKezhi>>() {
                }.getType(), false) {
                    @Override
                    public void onSuccess(int code, String msg, Object o) {
                        handleDepartments(code, msg, (HospitalAndKezhi) o);
                    }

                    public void handleDepartments(int code, String msg, HospitalAndKezhi o) {
                        departmentList = o.Department_libraryList;
                        departmentList.add(0, new HospitalAndKezhi.DepartmentLibraryListBean(-3, "全部科室",0));
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * message_bg dims the screen while a popup is open, and the popup's dismiss listener hides it
     * again. The keyboard is hidden first so the popup is not covered.
     */
    @OnClick({R.id.hosiptil_provice, R.id.hosiptil_name, R.id.hosiptil_kezhi})
    public void onClick(View v) {
        message_bg.setVisibility(View.VISIBLE);
        SystemUtils.hideSoftInput(InheritanceSearchDoctorActivity.this);
        switch (v.getId()) {
            case R.id.hosiptil_provice:
                showFilterPopup(line, 1, true, provice_name);
                break;
            case R.id.hosiptil_name:
                showFilterPopup(line, 2, false, hosiptil_name_text);
                break;
            case R.id.hosiptil_kezhi:
                showFilterPopup(line, 3, false, keshi);
                break;
        }
    }

    /**
     * Builds a new popup on every call, anchored below line and two thirds of the screen tall; a
     * 1920-pixel screen gives 1280. listVisibility true shows the two-column area layout, and
     * false shows the single list used for hospitals and departments. A background drawable is set
     * so that touches outside the popup dismiss it.
     */
    private void showFilterPopup(View anchor, int searchType, boolean listVisibility, TextView filterTab) {
        View popupView = View.inflate(this, R.layout.popup_window_layout_cha, null);
        final ListView rootCategoryList = (ListView) popupView.findViewById(R.id.rootcategory);
        final ListView childCategoryList = (ListView) popupView.findViewById(R.id.childcategory);
        final ListView popupList = (ListView) popupView.findViewById(R.id.popup_listView);
        LinearLayout is_provice = (LinearLayout) popupView.findViewById(R.id.is_provice);
        childCategoryList.setVisibility(View.INVISIBLE);
        if(listVisibility) {
            popupList.setVisibility(View.GONE);
            is_provice.setVisibility(View.VISIBLE);
        }else {
            popupList.setVisibility(View.VISIBLE);
            is_provice.setVisibility(View.GONE);
        }
        int height = SystemUtils.getScreenHeight(ResourceUtils.getAppContext());
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 2 * height / 3, false);
        filterPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        filterPopup.showAsDropDown(anchor, 0, 0);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                message_bg.setVisibility(View.GONE);
            }
        });

        for(int i = 0; i < filterHolders.size(); i++){
            FilterHolder filterHolder = filterHolders.get(i);
            TextView filterText = filterHolder.textView;
            ImageView filterImage = filterHolder.imageView;
            // equals on views compares identity, so only the tapped tab is highlighted and every
            // other tab returns to its normal style.
            if(filterTab.equals(filterText)) {
                filterImage.setImageResource(R.drawable.friends_send_sanjiao_select);
                filterText.setTextColor(getResources().getColor(R.color.main_color));
            }else {
                filterText.setTextColor(getResources().getColor(R.color.black));
                filterImage.setImageResource(R.drawable.friends_send_sanjiao_normal);
            }
        }

        if(searchType == searchTypeProvince) {
            final CityAdapter cityAdapter = new CityAdapter(ResourceUtils.getAppContext(), cityList, R.layout.item_popup_text);
            rootCategoryList.setAdapter(cityAdapter);
            rootCategoryList.setSelectionFromTop(provinceScrollIndex, provinceScrollTop);
            rootCategoryList.setOnScrollListener(new XListView.XListViewScrollListener() {
                @Override
                public void onXScrolling(View arg0) {
                }
                @Override
                public void onScrollStateChanged(AbsListView arg0, int arg1) {
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    View topView = rootCategoryList.getChildAt(0);
                    int top = 0;
                    if (topView != null) {
                        top = topView.getTop();
                    }
                    provinceScrollIndex = firstVisibleItem;
                    provinceScrollTop = top;
                }
            });
            // Fills the child column right away with the cities of the picked province, or of the
            // first real province at index 1 when none is picked. For example, an empty
            // selectedIds[0] is replaced by cityList.get(1).Id. This only happens once cityList
            // holds more than the "-0" entry.
            if (cityList.size() > 1) {
                ChinaCity.BaseCityListBean bean = cityList.get(1);
                if (TextUtils.isEmpty(selectedIds.get(0))) {
                    selectedIds.put(0, bean.Id);
                }
                loadCities(2, selectedIds.get(0), childCategoryList, bean.Name, false);
            }
            rootCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    ChinaCity.BaseCityListBean bean = cityList.get(position);
                    selectedIds.put(0, bean.Id);
                    // Picking "-0" clears both area ids and filters at once. Any other province
                    // only sets provinceId and loads its cities; the filter runs when a city in
                    // the child column is tapped.
                    if("-0".equals(bean.Id)) {
                        provinceId = "all";
                        cityId = "all";
                        loadHospitals();
                        applyFilter(provice_name, bean.Name);
                    }else {
                        provinceId = bean.Id;
                        provinceName = bean.Name;
                        loadCities(2, bean.Id, childCategoryList, bean.Name, false);
                    }
                    cityAdapter.notifyDataSetChanged();
                }
            });
        }else if(searchType == searchTypeHospital) {
            final HospitalAdapter hospitalAdapter = new HospitalAdapter(ResourceUtils.getAppContext(), hospitalList, R.layout.item_popup_text);
            popupList.setAdapter(hospitalAdapter);
            popupList.setSelectionFromTop(hospitalScrollIndex, hospitalScrollTop);
            popupList.setOnScrollListener(new XListView.XListViewScrollListener() {
                @Override
                public void onXScrolling(View arg0) {
                }
                @Override
                public void onScrollStateChanged(AbsListView arg0, int arg1) {
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    View topView = popupList.getChildAt(0);
                    int top = 0;
                    if (topView != null) {
                        top = topView.getTop();
                    }
                    hospitalScrollIndex = firstVisibleItem;
                    hospitalScrollTop = top;
                }
            });
            popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    HospitalAndKezhi.HospitalLibraryListBean bean = hospitalList.get(position);
                    selectedIds.put(2, bean.Id + "");
                    // selectedIds keeps the raw id for highlighting, while the "-2" entry maps
                    // hospitalId to "all".
                    hospitalId = bean.Id == -2 ? "all" : bean.Id + "";
                    applyFilter(hosiptil_name_text, bean.HospitalName);
                    hospitalAdapter.notifyDataSetChanged();
                }
            });
        }else if(searchType == 3) {
            final DepartmentAdapter departmentAdapter = new DepartmentAdapter(ResourceUtils.getAppContext(), departmentList, R.layout.item_popup_text);
            popupList.setAdapter(departmentAdapter);
            popupList.setSelectionFromTop(departmentScrollIndex, departmentScrollTop);
            popupList.setOnScrollListener(new XListView.XListViewScrollListener() {
                @Override
                public void onXScrolling(View arg0) {
                }
                @Override
                public void onScrollStateChanged(AbsListView arg0, int arg1) {
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    View topView = popupList.getChildAt(0);
                    int top = 0;
                    if (topView != null) {
                        top = topView.getTop();
                    }
                    departmentScrollIndex = firstVisibleItem;
                    departmentScrollTop = top;
                }
            });
            popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    HospitalAndKezhi.DepartmentLibraryListBean bean = departmentList.get(position);
                    selectedIds.put(3, bean.departmentId + "");
                    // The "-3" entry maps departmentId to "all"; every other id is sent as its
                    // number.
                    departmentId = bean.departmentId == -3 ? "all" : bean.departmentId + "";
                    applyFilter(keshi, bean.departmentName);
                    departmentAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Serves both the province and the city column, highlighting a row whose id matches the picked
     * province (key 0) or city (key 1).
     */
    private class CityAdapter extends BaseListAdapter<ChinaCity.BaseCityListBean>{
        public CityAdapter(Context ctx, List<ChinaCity.BaseCityListBean> items,
                                 int layoutResId) { super(ctx, items, layoutResId); }
        @Override
        public void convert(ViewHolder helper, ChinaCity.BaseCityListBean item) {
            TextView tv = helper.getView(R.id.text);
            setFilterStyle(tv, item.Name, selectedIds.get(0).equals(item.Id) || selectedIds.get(1).equals(item.Id));
        }
    }

    private  class HospitalAdapter extends BaseListAdapter<HospitalAndKezhi.HospitalLibraryListBean>{
        public HospitalAdapter(Context ctx, List<HospitalAndKezhi.HospitalLibraryListBean> items,
                           int layoutResId) { super(ctx, items, layoutResId); }
        @Override
        public void convert(ViewHolder helper, HospitalAndKezhi.HospitalLibraryListBean item) {
            TextView tv = helper.getView(R.id.text);
            // Ids are compared as strings because selectedIds stores strings and hospital ids are
            // numbers.
            setFilterStyle(tv, item.HospitalName, selectedIds.get(2).equals(item.Id + ""));
        }
    }

    private class DepartmentAdapter extends BaseListAdapter<HospitalAndKezhi.DepartmentLibraryListBean>{
        public DepartmentAdapter(Context ctx, List<HospitalAndKezhi.DepartmentLibraryListBean> items,
                               int layoutResId) { super(ctx, items, layoutResId); }
        @Override
        public void convert(ViewHolder helper, HospitalAndKezhi.DepartmentLibraryListBean item) {
            TextView tv = helper.getView(R.id.text);
            setFilterStyle(tv, item.departmentName, selectedIds.get(3).equals(item.departmentId + "") ||
                    selectedIds.get(4).equals(item.departmentId + ""));
        }
    }

    /**
     * Pairs a filter tab's label with its arrow image.
     */
    class FilterHolder{
        public FilterHolder(TextView textView, ImageView imageView){
            this.textView = textView;
            this.imageView = imageView;
        }
        TextView textView;
        ImageView imageView;
    }
    private HashMap<Integer, String> selectedIds = new HashMap<Integer, String>();

    /**
     * Cuts a label longer than five characters to five plus "...", so "abcdefg" shows as
     * "abcde...". A null name leaves the label unchanged. It then closes any open popup, empties
     * the list, resets paging and loads from row 0.
     */
    private void applyFilter(TextView filterWidget, String name) {
        if (filterWidget != null && name != null) {
            filterWidget.setText(name.length() > 5 ? name.substring(0, 5) + "..." : name);
        }
        if (filterPopup != null) {
            filterPopup.dismiss();
        }
        doctorList.clear();
        doctorAdapter.notifyDataSetChanged();
        pageIndex = 0;
        nextRowOffset = 0;
        loadDoctors(0, false);
    }
    private ArrayList<FilterHolder> filterHolders = new ArrayList<FilterHolder>();
    /**
     * A null text keeps the row's current text; only the colours change.
     */
    private void setFilterStyle(TextView textView, String text, boolean isSelected) {
        if(text != null)
            textView.setText(text);
        if(isSelected) {
            textView.setTextColor(getResources().getColor(R.color.main_color));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
        }else {
            textView.setTextColor(getResources().getColor(R.color.ite_color));
            textView.setBackgroundResource(R.drawable.item_bg_selector_gray_write);
        }
    }
    /**
     * Joins historyList with "|" and no trailing separator, so [a, b, c] becomes "a|b|c". It uses
     * writeCache rather than the expiring write used by recordSearchKey.
     */
    private void saveHistory() {
        String searchCache = "";
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.size() - 1 != i) {
                searchCache += historyList.get(i) + "|";
            } else {
                searchCache += historyList.get(i);
            }
        }
        FileCache.writeCache(searchCache, historyCacheKey);
        SystemUtils.hideSoftInput(InheritanceSearchDoctorActivity.this);
    }
    @Override
    protected void initData() {
    }
    @Override
    protected void onPause() {
        super.onPause();
        SystemUtils.hideSoftInput(InheritanceSearchDoctorActivity.this);
        // Location stops here, but the next doctor load calls initLocation and starts it again.
        if (locationService != null) locationService.unregisterListener(locationListener);
        if (locationService != null) locationService.stop();
    }
    /**
     * Replaces historyList with a fresh list split from the cache and sets a new adapter on it, so
     * click handlers read the current list.
     */
    private void loadHistory() {
        String searchStr = FileCache.readCache(historyCacheKey);
        historyList = ImageUtils.splitPipeList(searchStr);
        HistoryAdapter adapter = new HistoryAdapter(ResourceUtils.getAppContext(), historyList, R.layout.inheritance_select_doctor);
        doctor_history_listview.setAdapter(adapter);
    }

    private void recordSearchKey(String kw, boolean isFromHistory) {
        // The new keyword goes first, followed by older entries up to index maxIndex
        int maxIndex = isFromHistory ? 5 : 4;
        for (int i = 0; i < historyList.size(); i++) {
            String str = historyList.get(i);
            // A typed keyword already in the history is skipped in the copy below, so the cutoff
            // rises to 5 to keep the same count.
            if (kw.equals(str) && !isFromHistory) {
                maxIndex = 5;
                break;
            }
        }
        String newStr = kw;
        // Worked example with history a|b|c|d|e and "x" typed: maxIndex is 4 and the result is
        // x|a|b|c|d. Typing "c" instead gives maxIndex 5 and the result c|a|b|d|e. Either way the
        // new keyword leads, followed by up to four others.
        for (int i = 0; i < historyList.size(); i++) {
            String str = historyList.get(i);
            if (!kw.equals(str)) {
                if (i != maxIndex) {
                    newStr += "|" + str;
                } else {
                    break;
                }
            }
        }
        // The cache is rewritten and historyList with its adapter is reloaded from it.
        FileCache.writeCacheWithExpiry(newStr, historyCacheKey, 31104000000L);
        loadHistory();
        history_ll.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        SystemUtils.hideSoftInput(InheritanceSearchDoctorActivity.this);
        // A new keyword always starts a fresh search from row 0 with the current filters.
        doctorList.clear();
        doctorAdapter.notifyDataSetChanged();
        pageIndex = 0;
        nextRowOffset = 0;
        loadDoctors(0, false);
    }
    private class DoctorItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Positions are shifted by one because the list reports one row before the first
            // doctor; a tap on that row is ignored.
            position = position - 1;
            if (position >= 0) {
                Intent intent = new Intent(ResourceUtils.getAppContext(), InheritanceDoctorDetailActivity.class);
                // The tapped doctor bean is passed to InheritanceDoctorDetailActivity as a
                // Serializable extra.
                intent.putExtra("doctorList", (Serializable) doctorList.get(position));
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        }
    }
    @Override
    public void onRefresh() {
        // Mode 1 makes onDoctorsLoaded replace the list instead of appending to it.
        pageIndex = 0;
        loadMode = 1;
        nextRowOffset = 0;
        loadDoctors(pageIndex, false);
    }
    @Override
    public void onLoadMore() {
        loadMode = 2;
        // Loads more only if a full page of 20 has arrived for every page so far. With pageIndex 0
        // and 20 doctors it moves to page 1 and offset 20; with 15 doctors it stops without a
        // request.
        if ((pageIndex + 1) * 20 > doctorList.size()) {
            mListView.stopLoadMore(true);
        } else {
            pageIndex = pageIndex + 1;
            nextRowOffset = nextRowOffset + 20;
            loadDoctors(nextRowOffset, false);
        }
    }
    private class DoctorAdapter extends BaseListAdapter<DoctorInfo.DoctorListBean> {
        public DoctorAdapter(Context ctx, List<DoctorInfo.DoctorListBean> items,
                             int layoutResId) {
            super(ctx, items, layoutResId);
        }
        @Override
        public void convert(ViewHolder helper, DoctorInfo.DoctorListBean
                item) {
            // Null text fields are shown as empty strings so a reused row does not keep an earlier
            // doctor's values.
            if (item.UserName != null) {
                helper.setText(R.id.doctor_name, item.UserName);
            } else {
                helper.setText(R.id.doctor_name, "");
            }
            if (item.HospitalName != null) {
                helper.setText(R.id.doctor_hospital, item.HospitalName);
            } else {
                helper.setText(R.id.doctor_hospital, "");
            }
            if (item.Major != null) {
                helper.setText(R.id.doctor_prefer, "擅长：" + item.Major);
            } else {
                helper.setText(R.id.doctor_prefer, "");
            }
            LinearLayout doctor_money_ll = helper.getView(R.id.doctor_money_ll);
            ImageView doctor_money_open_image = helper.getView(R.id.doctor_money_open_image);
            TextView doctor_money = helper.getView(R.id.doctor_money);
            ImageView doctor_surface_isopen_image = helper.getView(R.id.doctor_surface_isopen_image);
            TextView doctor_surface_isopen = helper.getView(R.id.doctor_surface_isopen);
            // ConsultState 1 shows the price; any other value shows the not-open text in a lighter
            // grey.
            if (item.ConsultState == 1) {
                doctor_money_open_image.setBackgroundResource(R.mipmap.inheritance_open);
                doctor_money.setText("¥" + item.Price);
                doctor_money.setTextColor(getResources().getColor(R.color.color_gray_64));
            } else {
                doctor_money_open_image.setBackgroundResource(R.mipmap.inheritance_no_open);
                doctor_money.setText(getResources().getString(R.string.no_open));
                doctor_money.setTextColor(getResources().getColor(R.color.color_gray_ab));
            }
            // IsFace 1 shows the free text; any other value shows not open.
            if (item.IsFace == 1) {
                doctor_surface_isopen_image.setBackgroundResource(R.mipmap.surfance_open);
                doctor_surface_isopen.setTextColor(getResources().getColor(R.color.color_gray_64));
                doctor_surface_isopen.setText(getResources().getString(R.string.free));
            } else {
                doctor_surface_isopen_image.setBackgroundResource(R.mipmap.surfance_no_open);
                doctor_surface_isopen.setText(getResources().getString(R.string.no_open));
                doctor_surface_isopen.setTextColor(getResources().getColor(R.color.color_gray_ab));
            }
            if (item.LocationName != null) {
                helper.setText(R.id.doctor_keshi, item.LocationName);
            } else {
                helper.setText(R.id.doctor_keshi, "");
            }
            helper.setText(R.id.doctor_yishi, PickerDialogs.getDoctorTitle(item.ProfessionalId));
            ImageView doctorIcon = helper.getView(R.id.doctor_icon);
            String icon = item.Icon;
            // A null icon falls back to the default image, which also clears a recycled row's old
            // picture.
            if (icon != null) {
                helper.setRoundImageUrl(R.id.doctor_icon, icon, R.mipmap.doctor_icon, 360, 0);
            } else {
                doctorIcon.setImageResource(R.mipmap.doctor_icon);
            }
        }
    }

    private class HistoryAdapter extends BaseListAdapter<String> {
        public HistoryAdapter(Context ctx, List<String> items,
                              int layoutResId) {
            super(ctx, items, layoutResId);
        }
        @Override
        public void convert(ViewHolder helper, String item) {
            helper.setText(R.id.textView, item);
            LinearLayout delete_doctor = helper.getView(R.id.delete_doctor);
            // The position is captured when the row is bound; delete removes that index, rewrites
            // the cache through saveHistory and redraws the rows.
            final int position = helper.getPosition();
            delete_doctor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    historyList.remove(position);
                    saveHistory();
                    notifyDataSetChanged();
                }
            });
        }
    }

    private void onDoctorsLoaded(List<DoctorInfo.DoctorListBean> result, boolean isDingwei) {
        // Load-more results (mode 2) are appended; every other load replaces the list.
        if (loadMode != 2) {
            doctorList.clear();
        }
        doctorList.addAll(result);
        history_ll.setVisibility(View.GONE);
        // An empty result swaps the list for the empty-search text.
        if (doctorList.size() == 0) {
            search_empty.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            search_empty.setVisibility(View.GONE);
        }
        // Each finished load starts location again; in history mode initLocation does nothing.
        initLocation();
        // Skips the redraw for isDingwei loads once a located city has been applied, so the first
        // load does not overwrite what the located-city filter showed.
        if ((!isDingwei || !locationApplied)&& doctorAdapter != null) doctorAdapter.notifyDataSetChanged();
        SVProgressHUD.dismiss(this);
        // More than 15 rows turns pull-to-load on; it is never turned off here.
        if (doctorList.size() > 15) {
            mListView.setPullLoadEnable(true);
        }
        mListView.stopLoadMore(false);
    }

    /***
     * 服务网络逻辑
     * **/
    private void loadDoctors(int nextRowPosition, final boolean isDingwei) {
        // nextRow is a row offset (0, 20, 40, ...). The keyword is URL-encoded; every filter id is
        // placed into the query as it stands.
        String params = "getIssueDoctorList?" + "nextRow=" + nextRowPosition +
                "&SearchKey=" + Uri.encode(searchKey) + "&AreaClass1=" + provinceId + "&AreaClass2="+cityId+"&AreaClass3=all"
                +"&LocationId="+departmentId+"&HospitalId="+hospitalId;
        // The params string starts at nextRow, a row offset (0, 20, 40, ...). searchKey is
        // URL-encoded and the filter ids are placed in the query as they are.
        ApiUtils.get(ResourceUtils.getAppContext(), params, true,
                new ApiCallback(new TypeToken<ApiResult<DoctorInfo>>() {
                }.getType(), false) {
                    @Override
                    public void onSuccess(int code, String msg, Object o) {
                        handleDoctors(code, msg, (DoctorInfo) o);
                    }
                    public void handleDoctors(int code, String msg, DoctorInfo o) {

                        // This local list shadows the field; it is handed to onDoctorsLoaded on
                        // the UI thread, which merges it into the field.
                        final List<DoctorInfo.DoctorListBean> doctorList = o.DoctorList;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onDoctorsLoaded(doctorList, isDingwei);
                            }
                        });
                    }

                    @Override
                    public void onFail(int code, final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.showErrorWithStatus(InheritanceSearchDoctorActivity.this, msg);
                                // A failed load-more undoes its page step, so pageIndex 2 at
                                // offset 40 goes back to 1 at offset 20 and the next pull asks for
                                // the same rows.
                                if (loadMode == 2 && pageIndex > 0) {
                                    pageIndex--;
                                    nextRowOffset -= 20;
                                }
                                mListView.stopLoadMore(false);
                            }
                        });
                    }



                });
    }
}
