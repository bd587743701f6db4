/*
 * Shows the user's diary records in an XListView and reloads them from the record-list API each
 * time the screen resumes. It opens the diary editor either blank, from the add button, or with a
 * tapped record. initData wires the list, its listener and a DiaryAdapter over the shared records
 * list. loadRecords fetches a page and showRecords merges it into records on the UI thread.
 * onRefresh and onLoadMore set loadMode, pageIndex and offset before fetching, and showRecords
 * reads loadMode to decide between replacing and appending.
 */
package com.ZALDEZA.USUNCloud.activity.activityrecord;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter2;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.RecordInfo;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RecordDiaryActivity extends BaseActivity implements XListView.XListViewListener{

    @Bind(R.id.xListView)
    XListView xListView;
    @Bind(R.id.date_empty_rl)
    RelativeLayout date_empty_rl;

    /**
     * loadMode holds one of these two values once a pull gesture has run; it starts at 0, which
     * showRecords treats like a refresh.
     */
    private final int loadMoreMode = 2;
    public final int refreshMode = 1;
    private int loadMode;
    /**
     * pageIndex counts pages already shown and offset is the matching record position, advancing
     * by 20 per page.
     */
    private int pageIndex;

    public List<RecordInfo.DataBean> records = new ArrayList<>();

    private BaseListAdapter adapter;
    /**
     * Intent extra key under which a tapped RecordInfo.DataBean is passed to
     * RecordDiarySendActivity.
     */
    public static final String EXTRA_SEND_DIARY = "isSendDiary";

    private int offset;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_my_diary;
    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.mine_my_diary_add)
    public void onClick() {
        Intent intent = new Intent(ResourceUtils.getAppContext(),RecordDiarySendActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.next_in,R.anim.next_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from RecordDiarySendActivity, so the list is
        // fetched again each time the screen comes back into view.
        loadRecords(0);
    }

    @Override
    protected void initData() {
        // Both pull gestures start disabled, so onRefresh and onLoadMore only run if something
        // enables them later.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new ItemClickListener());

        adapter = new DiaryAdapter(this, records, R.layout.item_mine_my_diary);
        xListView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        loadMode = refreshMode;
        // A refresh starts paging over from the first record.
        pageIndex = 0;
        offset = 0;
        loadRecords(pageIndex);
    }

    @Override
    public void onLoadMore() {
        loadMode = loadMoreMode;
        // A full page is 20 records. With pageIndex 0 and 15 records, lastIndex is 20 > 15, so
        // there is no next page and loading stops. With exactly 20 records, pageIndex becomes 1
        // and offset becomes 20.
        int lastIndex = (pageIndex + 1) * 20;
        if (lastIndex > records.size()) {
            xListView.stopLoadMore(true);
        } else {
            pageIndex++;
            offset += 20;
            loadRecords(offset);
        }
    }
    private void loadRecords(int offset){
        ApiUtils.get(this, "getIssue_getUser_RecordList?RecordType=8&RecordData=", true, new ApiCallback(
                new TypeToken<ApiResult<RecordInfo>>() {
                }.getType()) {
            @Override
            public void onSuccess(int code, String message, Object data) {
                RecordInfo recordInfo = (RecordInfo) data;
                final List<RecordInfo.DataBean> newRecords = recordInfo.RecordList;
                RecordDiaryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRecords(newRecords);
                    }
                });
            }

            @Override
            public void onFail(int code, String message) {

            }
        });

    }

    private void showRecords(List<RecordInfo.DataBean> newRecords) {
        // 如果不是上拉加载，则刷新清空数据
        if (loadMode != loadMoreMode) {
            records.clear();
        }
        records.addAll(newRecords);
        // The empty-state layout replaces the list area whenever the merged list has no records.
        if (records.size() == 0){
            date_empty_rl.setVisibility(View.VISIBLE);
        }else {
            date_empty_rl.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Ends any load-more spinner; false lets further load-more attempts happen.
        xListView.stopLoadMore(false);
    }

    private class DiaryAdapter extends BaseListAdapter<RecordInfo.DataBean>{

        public DiaryAdapter(Context context, List<RecordInfo.DataBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, RecordInfo.DataBean dataBean) {
            if (dataBean.RecordData != null) {
                holder.setText(R.id.item_diary_time, dataBean.RecordData);
            } else {
                holder.setText(R.id.item_diary_time, "");
            }

            if (dataBean.Recordvalue != null) {
                holder.setText(R.id.item_diary_des, dataBean.Recordvalue);
            } else {
                holder.setText(R.id.item_diary_des, "");
            }
            HomeGridView gridView = (HomeGridView) holder.getView(R.id.gridview);
            // The image grid is made non-interactive so a tap on it falls through to the list row
            // and reaches ItemClickListener.
            gridView.setFocusable(false);
            gridView.setClickable(false);
            gridView.setEnabled(false);
            if (dataBean.Imgs != null && !TextUtils.isEmpty(dataBean.Imgs)) {
                gridView.setVisibility(View.VISIBLE);
                //然后显示出图片列表
                List<String> images = new ArrayList<>();
                List<String> images2 = ImageUtils.splitPipeList(dataBean.Imgs);
                // 如果 3张图片以上  就显示前三张
                if(images2.size()>=3){
                    for (int i = 0; i < 3; i++) {
                        images.add(images2.get(i));
                    }
                }else{
                    images.addAll(images2);
                }
                RecordDiaryActivity.ImageGridAdapter adapter = new RecordDiaryActivity.ImageGridAdapter(images);
                // The grid gets an adapter only when splitting produced at least one path.
                if (images2.size() != 0) {
                    gridView.setAdapter(adapter);
                }
            } else {
                gridView.setVisibility(View.GONE);
            }
        }
    }

    private static class ItemViewHolder {
        ImageView imageView;
    }

    private static class ImageGridAdapter extends BaseListAdapter2 {

        private List<String> imagePaths;

        protected ImageGridAdapter(List data) {
            super(data);
            imagePaths = data;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ItemViewHolder holder;
            // Standard view-holder reuse: a recycled cell keeps its ImageView in the tag, avoiding
            // a new inflate and lookup.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = View.inflate(ResourceUtils.getAppContext(), R.layout.item_grid_image, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.item_friends_detail_gridview);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            // The error icon is shown if the image at this path cannot be loaded.
            ImageLoader.loadImage(imagePaths.get(i), R.mipmap.load_error_icon, holder.imageView);

            return convertView;
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 第一个条目为空
            position = position - 1;
            if (position < 0) {
                return;
            }
            if (records.size() == 0) {
                return;
            }
            Intent intent = new Intent(ResourceUtils.getAppContext(), RecordDiarySendActivity.class);
            // The tapped record travels under EXTRA_SEND_DIARY so the editor opens with that diary
            // rather than a blank one.
            intent.putExtra(EXTRA_SEND_DIARY, records.get(position));
            startActivity(intent);
            overridePendingTransition(R.anim.next_in, R.anim.next_out);
        }
    }
}
