/*
 * Shows one hospital's header (name, logo, address, phone) above a paged list of its inspection
 * projects, fetched from getApp_Hospital_Inspection_Detail by hospital id and row offset. initData
 * starts the first fetch and sets up the list, and each later page is fetched when the refresh
 * layout asks to load more. The fetch callback stores the hospital in a field and appends the page
 * on the main thread, and appendProjects moves the nextRow offset forward by a page of 20. onClick
 * reads the stored hospital to open the map or the dialer, and onItemClick reads the projects
 * list.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseRecyclerAdapter;
import com.ZALDEZA.USUNCloud.adapter.RecyclerViewHolder;
import com.ZALDEZA.USUNCloud.adapter.SmartClassicsFooter;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DetectionHosptailDetailInfo;
import com.ZALDEZA.USUNCloud.bean.DetectionProjectAllInfo;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 医院服务项目列表
 */
public class DetectionHosptailDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
  @Bind(R.id.recyclerView)
  RecyclerView recyclerView;
  @Bind(R.id.refreshLayout)
  RefreshLayout refreshLayout;
  private BaseRecyclerAdapter adapter;

  @Bind(R.id.hosptail_icon)
  ImageView hosptailIcon;
  @Bind(R.id.hosptail_name)
  TextView hosptailName;
  @Bind(R.id.pager_detection_project_hosptail_go_map_text)
  TextView pagerDetectionProjectHosptailGoMapText;
  @Bind(R.id.pager_detection_project_hosptail_call_phone)
  TextView pagerDetectionProjectHosptailCallPhone;
  @Bind(R.id.pager_detection_project_hosptail_go_map_ll)
  LinearLayout pagerDetectionProjectHosptailGoMapLl;
  /**
   * Read from the detection_hosptail_id extra; 0 means none was passed, and the first fetch is
   * skipped.
   */
  private int hospitalId;
  /**
   * Replaced by every successful page response, not only the first; onClick reads it for the map
   * target.
   */
  private DetectionHosptailDetailInfo.HospitalListBean hospital;

  @Override
  public int getLayoutId() {
    return R.layout.activity_detection_hosptail_detail;
  }

  @Override
  protected void initViews() {
  }

  /**
   * position indexes projects directly; positions at or past its size are ignored.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (projects.size() == 0) {
      return;
    }
    if (position < projects.size()) {
      DetectionProjectAllInfo.InspectionListBean detectionProject = projects.get(position);
      // The activity is started from the application context, which Android allows only with
      // FLAG_ACTIVITY_NEW_TASK set.
      Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionProjectDetailActivity.class);
      intent.putExtra("detectionProject", detectionProject);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ResourceUtils.getAppContext().startActivity(intent);
      overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }
  }

  private List<DetectionProjectAllInfo.InspectionListBean> projects = new ArrayList<>();
  /**
   * Row offset sent with the next request; it only grows, by 20 each time a full page arrives.
   */
  private int nextRow = 0;

  @Override
  protected void initData() {
    // The first page is requested before the adapter is created; appendProjects checks the adapter
    // for null.
    hospitalId = getIntent().getIntExtra("detection_hosptail_id", 0);
    if (hospitalId != 0) {
      loadDetail();
    }
    //setList
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    this.adapter = new ProjectAdapter(projects, R.layout.item_detection_project, this);
    recyclerView.setAdapter(adapter);
    // Only pulling up to load more is enabled, so nothing here resets nextRow.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setRefreshFooter(new SmartClassicsFooter(ResourceUtils.getAppContext()));
    refreshLayout.setEnableAutoLoadMore(true);
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        loadDetail();
      }
    });
  }

  /**
   * Requests the page at nextRow, e.g. HospitalId=7&nextRow=40 after two full pages. View updates
   * from the callback go through runOnUiThread so they run on the main thread.
   */
  private void loadDetail() {
    GmxLog.logInfo("nextRow" + nextRow);
    String url = "getApp_Hospital_Inspection_Detail?HospitalId=" + hospitalId + "&nextRow=" + nextRow;
    ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback(new TypeToken<ApiResult<DetectionHosptailDetailInfo>>() {
    }.getType(), false) {
      @Override
      public void onSuccess(int code, String message, Object info) {
        handleSuccess(code, message, (DetectionHosptailDetailInfo) info);
      }

      @Override
      public void onFail(int code, String message) {
        // A failure only closes the load-more footer; nextRow is unchanged, so the next load-more
        // asks for the same rows again.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            refreshLayout.finishLoadMore();
          }
        });
      }

      public void handleSuccess(int code, String message, DetectionHosptailDetailInfo detectionHosptailDetailInfo) {
        hospital = detectionHosptailDetailInfo.HospitalList;
        final List<DetectionProjectAllInfo.InspectionListBean> list = detectionHosptailDetailInfo.InspectionList;
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // A null HospitalList keeps the header as last shown but still appends the page.
            if (hospital != null) {
              showHospital(hospital);
            }
            appendProjects(list);
          }
        });
      }
    });
  }

  /**
   * 显示加载更多的数据
   *
   * @param list
   */
  private void appendProjects(List<DetectionProjectAllInfo.InspectionListBean> list) {
    refreshLayout.getState();
    // A page of exactly 20 means more may follow: nextRow advances and loading stays open. Any
    // other size, e.g. 7, ends paging with the no-more-data footer and leaves nextRow as it was.
    // list must not be null.
    if (list.size() == 20) {
      nextRow += 20;
      refreshLayout.finishLoadMore();
    } else {
      refreshLayout.finishLoadMoreWithNoMoreData();
    }
    // The page goes into both projects and the adapter; projects backs onItemClick, while the
    // adapter's count decides the footer below.
    projects.addAll(list);
    if (adapter != null) {
      adapter.addData(list);
    }
    assert adapter != null;
    int itemCount = adapter.getDataCount();
    GmxLog.logInfo("itemCount" + itemCount);
    // Load-more stays on only once 20 or more items are shown, so a first page of 12 leaves no
    // footer.
    refreshLayout.setEnableLoadMore(itemCount >= 20);
  }

  @OnClick({R.id.pager_detection_project_hosptail_go_map_ll, R.id.pager_detection_project_hosptail_call_phone})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.pager_detection_project_hosptail_go_map_ll:
        if (hospital == null || hospital.Latitude == null || hospital.Longitude == null) {
          break;
        }
        // DetectionMapActivity reads this HosptailMap extra back through getSerializableExtra.
        DetectionHosptailDetailInfo.HosptailMap hosptailMap = new DetectionHosptailDetailInfo.HosptailMap(hospital.HospitalName, hospital.Latitude, hospital.Longitude, hospital.HospitalAddress);
        Intent intentMap = new Intent(ResourceUtils.getAppContext(), DetectionMapActivity.class);
        intentMap.putExtra("hosptailMap", hosptailMap);
        intentMap.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentMap);
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
        break;
      case R.id.pager_detection_project_hosptail_call_phone:
        // The number is the label text that showHospital filled from ContactNum; that label is
        // hidden when there is none.
        String tel = pagerDetectionProjectHosptailCallPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(tel)) {
          // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
          // the user.
          Intent intent = new Intent(Intent.ACTION_DIAL,
                  Uri.parse("tel:" + tel));
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
        }
        break;
    }
  }

  private void showHospital(DetectionHosptailDetailInfo.HospitalListBean hospitalListBean) {
    hosptailName.setText(hospitalListBean.HospitalName == null ? "" : hospitalListBean.HospitalName);
    if (hospitalListBean.logoImage != null && !TextUtils.isEmpty(hospitalListBean.logoImage)) {
      ImageLoader.loadImageWithCircle(hospitalListBean.logoImage, R.mipmap.hosptail_icon, hosptailIcon, 360, 0);
    }
    // An empty address hides the whole map row, so its click cannot fire even when coordinates
    // exist.
    if (hospitalListBean.HospitalAddress != null && !TextUtils.isEmpty(hospitalListBean.HospitalAddress)) {
      pagerDetectionProjectHosptailGoMapText.setText(hospitalListBean.HospitalAddress);
      pagerDetectionProjectHosptailGoMapLl.setVisibility(View.VISIBLE);
    } else {
      pagerDetectionProjectHosptailGoMapLl.setVisibility(View.GONE);
    }
    if (hospitalListBean.ContactNum != null && !TextUtils.isEmpty(hospitalListBean.ContactNum)) {
      pagerDetectionProjectHosptailCallPhone.setText(hospitalListBean.ContactNum);
      pagerDetectionProjectHosptailCallPhone.setVisibility(View.VISIBLE);
    } else {
      pagerDetectionProjectHosptailCallPhone.setVisibility(View.GONE);
    }
  }


  private class ProjectAdapter extends BaseRecyclerAdapter<DetectionProjectAllInfo.InspectionListBean> {
    public ProjectAdapter(Collection data, @LayoutRes int layoutId, AdapterView.OnItemClickListener listener) {
      super(data, layoutId, listener);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, DetectionProjectAllInfo.InspectionListBean item, int pos) {
      helper.setText(R.id.item_detection_project_title, item.Name == null ? "" : item.Name);
      helper.setText(R.id.item_detection_project_des, item.Introduction == null ? "" : item.Introduction);
      // A SubPrice of exactly 0.0 shows the yuyue_zaixian string; anything else shows the ¥ sign
      // before SystemUtils.formatMoney's text.
      helper.setText(R.id.item_detection_project_money, item.SubPrice == 0.0 ?
              ResourceUtils.getString(R.string.yuyue_zaixian) : "\u00a5" + SystemUtils.formatMoney(item.SubPrice));

    }
  }

}
