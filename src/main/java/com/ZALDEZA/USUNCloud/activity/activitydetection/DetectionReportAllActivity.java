/*
 * Takes a list of report entries from the launching intent and shows them in a vertical
 * RecyclerView, one row per report with its name and an icon chosen by file type. initData reads
 * the list, builds ReportAdapter over it and attaches it. The activity itself is the adapter's
 * item click listener. A tapped row's bean is passed on to DetectionReportDetailActivity under the
 * same "detection_report" key, which that screen reads as a single bean rather than a list.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseRecyclerAdapter;
import com.ZALDEZA.USUNCloud.adapter.RecyclerViewHolder;
import com.ZALDEZA.USUNCloud.bean.DetectionReportInfo;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DetectionReportAllActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private BaseRecyclerAdapter adapter;
    /**
     * Starts as an empty list but is replaced in initData by whatever the intent carries, which is
     * null if the extra is absent.
     */
    List<DetectionReportInfo.InspectionOrderListBean> reports = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_report_all;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

        // The cast expects an ArrayList of InspectionOrderListBean, so a launcher must put exactly
        // that Serializable type under "detection_report" or a ClassCastException follows.
        reports = (ArrayList<DetectionReportInfo.InspectionOrderListBean>) getIntent().getSerializableExtra("detection_report");
        LinearLayoutManager llm = new LinearLayoutManager(ResourceUtils.getAppContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Passing this as the listener is what connects row taps to onItemClick below.
        adapter = new ReportAdapter(reports, R.layout.item_detection_report, this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes the adapter's own items, which are the reports list handed to it in
        // initData.
        DetectionReportInfo.InspectionOrderListBean bean = (DetectionReportInfo.InspectionOrderListBean) adapter.getItem(position);
        Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionReportDetailActivity.class);
        intent.putExtra("detection_report", bean);
        startActivity(intent);
        // The next_in/next_out pair animates the forward move into the detail screen.
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }

    /**
     * Fills one item_detection_report row: the report name, plus an icon that depends on FileType,
     * or a remote image for "image" entries.
     */
    private class ReportAdapter extends BaseRecyclerAdapter<DetectionReportInfo.InspectionOrderListBean> {


        public ReportAdapter(Collection datas, @LayoutRes int layoutId, AdapterView.OnItemClickListener listener) {
            super(datas, layoutId, listener);

        }

        @Override
        protected void convert(RecyclerViewHolder holder, DetectionReportInfo.InspectionOrderListBean
                bean, int position) {
            // A null ReportName shows as an empty label, so a recycled row never keeps its old
            // text.
            holder.setText(R.id.report_name, bean.ReportName == null ? "" : bean.ReportName);
            // A null FileType is treated as an empty string. Any value other than the four
            // cases keeps the load_error_big icon set below.
            holder.setImageResource(R.id.report_icon, R.mipmap.load_error_big);
            switch (bean.FileType == null ? "" : bean.FileType) {
                case "pdf":
                    holder.setImageResource(R.id.report_icon, R.mipmap.report_pdf);
                    break;
                case "word":
                    holder.setImageResource(R.id.report_icon, R.mipmap.report_word);
                    break;
                case "excel":
                    holder.setImageResource(R.id.report_icon, R.mipmap.report_excel);
                    break;
                case "image":
                    // A null or empty path skips setImageUrl, so the icon stays load_error_big.
                    if (bean.ReportPath != null && !TextUtils.isEmpty(bean.ReportPath)) {
                        holder.setImageUrl(R.id.report_icon, bean.ReportPath, R.mipmap.load_error_big);
                    }
                    break;

            }
        }
    }
}
