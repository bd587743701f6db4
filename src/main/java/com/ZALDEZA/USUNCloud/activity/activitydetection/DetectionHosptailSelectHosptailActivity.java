/*
 * Lists the hospitals that getApp_InspectionOtherHospitalList returns for the inspection id passed
 * in. The tapped hospital's id goes back to the caller as result 101 under detection_hosptail_id,
 * the key DetectionHosptailDetailActivity reads. initData sends the first request and wires the
 * XListView, and onRefresh and onLoadMore set requestMode and the paging counters before
 * requesting again. showHospitals uses requestMode to decide whether a response replaces or
 * extends the hospitals list that the adapter draws.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DetectionHosptailAllInfo;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院
 */
public class DetectionHosptailSelectHosptailActivity extends BaseActivity implements XListView.XListViewListener {
  private XListView listView;
  private RelativeLayout emptyLayout;
  private BaseListAdapter adapter;
  private List<DetectionHosptailAllInfo.HospitalListBean> hospitals = new ArrayList<>();
  private int inspectionId;

  /**
   * Set to -1, refreshMode or loadMoreMode before each request; any value other than loadMoreMode
   * makes the next response replace the list.
   */
  private int requestMode;
  private final int refreshMode = 1;
  private final int loadMoreMode = 2;
  /**
   * pageIndex counts pages of 20 already taken; offset moves with it as pageIndex times 20.
   */
  private int pageIndex;
  private int offset;

  @Override
  public int getLayoutId() {
    return R.layout.activity_detection_hosptail_select_hosptail;
  }

  @Override
  protected void initViews() {
    listView = (XListView) findViewById(R.id.xListView);
    emptyLayout = (RelativeLayout) findViewById(R.id.date_empty_rl);
  }

  @Override
  protected void initData() {
    // -1 is neither mode, so the first response clears and fills the list.
    requestMode = -1;
    pageIndex = 0;
    offset = 0;
    inspectionId = getIntent().getIntExtra("detection_inspection_id", 0);
    loadHospitals(pageIndex);

    listView.setPullLoadEnable(false);
    listView.setPullRefreshEnable(true);
    listView.setXListViewListener(this);
    adapter = new HospitalAdapter(ResourceUtils.getAppContext(), hospitals, R.layout.item_detection_hosptail_select);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int hospitalId = 0;
        // The position is shifted down by one before indexing hospitals; position 0 selects
        // nothing and no result is set.
        int pos = position - 1;
        if (pos >= 0) {
          DetectionHosptailAllInfo.HospitalListBean hospitalListBean = hospitals.get(pos);
          if (hospitalListBean != null) {
            hospitalId = hospitalListBean.Id;
            Intent intent = new Intent();
            intent.putExtra("detection_hosptail_id", hospitalId);
            setResult(101, intent);
            DetectionHosptailSelectHosptailActivity.this.finish();
            overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
          }
        }

      }
    });
  }

  private void loadHospitals(int pageIndex) {
    // With no inspection id no request is made, and the list stays empty.
    if (inspectionId != 0) {
      String url = "getApp_InspectionOtherHospitalList?InspectionId=" + inspectionId;
      ApiUtils.get(this, url, true, new ApiCallback(new TypeToken<ApiResult<DetectionHosptailAllInfo>>() {
      }.getType(), true) {
        @Override
        public void onSuccess(int code, String message, Object info) {
          handleSuccess(code, message, (DetectionHosptailAllInfo) info);
        }

        @Override
        public void onFail(int code, final String message) {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (!TextUtils.isEmpty(message)) {
                Toast.makeText(DetectionHosptailSelectHosptailActivity.this, message, Toast.LENGTH_SHORT).show();
              }
              // The empty layout shows only when nothing has loaded, so a failed load keeps the
              // rows already shown.
              emptyLayout.setVisibility(hospitals.size() == 0 ? View.VISIBLE : View.GONE);
              listView.stopLoadMore(false);
            }
          });
        }

        public void handleSuccess(int code, String message, DetectionHosptailAllInfo hosptailAllInfo) {
          final List<DetectionHosptailAllInfo.HospitalListBean> list = hosptailAllInfo.HospitalList;
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              showHospitals(list);
            }
          });
        }
      });
    }
  }

  @Override
  public void onRefresh() {
    requestMode = refreshMode;
    offset = 0;
    pageIndex = 0;
    loadHospitals(offset);
  }

  @Override
  public void onLoadMore() {
    requestMode = loadMoreMode;
    // With pageIndex 0 and 15 hospitals, 20 > 15 means the last page is already shown; with
    // exactly 20 hospitals it moves to pageIndex 1 and offset 20.
    if ((pageIndex + 1) * 20 > hospitals.size()) { // 最后一页
      listView.stopLoadMore(true);
    } else {
      pageIndex++;
      offset += 20;
      loadHospitals(offset);
    }
  }

  /**
   * 显示医院列表
   *
   * @param data
   */
  private void showHospitals(List<DetectionHosptailAllInfo.HospitalListBean> data) {
    // Refresh and the first load replace the rows; only load-more appends.
    if (requestMode != loadMoreMode) {
      hospitals.clear();
    }
    hospitals.addAll(data);

    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    emptyLayout.setVisibility(hospitals.size() == 0 ? View.VISIBLE : View.GONE);
    if (hospitals.size() >= 20) {
      listView.setPullLoadEnable(false);
    }
    listView.stopLoadMore(false);
  }

  private class HospitalAdapter extends BaseListAdapter<DetectionHosptailAllInfo.HospitalListBean> {

    public HospitalAdapter(Context context, List<DetectionHosptailAllInfo.HospitalListBean> mDatas, int layoutId) {
      super(context, mDatas, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, DetectionHosptailAllInfo.HospitalListBean hospitalListBean) {
      helper.setText(R.id.item_detection_project_title, hospitalListBean.HospitalName == null ? "" : hospitalListBean.HospitalName);
      helper.setText(R.id.item_detection_project_des, hospitalListBean.HospitalAddress == null ? "" : hospitalListBean.HospitalAddress);
      if (hospitalListBean.logoImage != null && !TextUtils.isEmpty(hospitalListBean.logoImage)) {
        helper.setImageUrl(R.id.hosptail_icon, hospitalListBean.logoImage,
                R.mipmap.hosptail_icon, 100, 100, 360, 0);
      } else {
        // A row without a logo gets the default icon, so every row sets its image.
        helper.setImageResource(R.id.hosptail_icon, R.mipmap.hosptail_icon);
      }
      // Same price rule as the project list: a SubPrice of 0.0 shows the yuyue_zaixian string,
      // anything else the ¥ sign and the formatted amount.
      helper.setText(R.id.item_detection_project_money, hospitalListBean.SubPrice == 0.0 ?
              ResourceUtils.getString(R.string.yuyue_zaixian) : "\u00a5" + SystemUtils.formatMoney(hospitalListBean.SubPrice));
    }
  }

}
