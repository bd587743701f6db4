/*
 * Shows a paged list of inspection records fetched from the server and opens the record screen for
 * a tapped entry. initData and onResume reset paging and call loadData, pull-to-refresh and
 * load-more gestures arrive through the XListViewListener callbacks, and loadData hands the
 * server's list to refreshList on the UI thread. pageIndex, nextRow and requestType are shared
 * state: the gesture handlers set them before a request, and refreshList and the failure handler
 * read them when it completes. faceMakeList is the one list that both the activity and
 * InheritanceAdapter read, so changes to it appear after notifyDataSetChanged.
 */
package com.ZALDEZA.USUNCloud.activity.activitysurfaceinspection;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter2;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.SurFaceInspectionInfo;
import com.ZALDEZA.USUNCloud.bean.SurFaceInspectionInfo.FaceMakeListBean;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SurfaceInspectionAllActivity extends BaseActivity implements XListView.XListViewListener {
    /**
     * Marks a pending request as one whose results replace the list.
     */
    private static final int REQUEST_REFRESH = 1;
    /**
     * Marks a pending request as a page to append; only this type is rolled back on failure.
     */
    private static final int REQUEST_LOAD_MORE = 2;
    /**
     * Zero-based page counter; together with the list size it decides in onLoadMore whether
     * another page may exist.
     */
    private int pageIndex;
    /**
     * Stays -1 until onResume or a pull gesture, so refreshList treats the initial load like a refresh
     * and replaces the list.
     */
    private int requestType;
    private RelativeLayout dateEmptyLayout;
    private XListView listView;
    private List<FaceMakeListBean> faceMakeList = new ArrayList<>();
    private InheritanceAdapter adapter;
    /**
     * Row offset sent as nextRow in the request, kept equal to pageIndex times 20.
     */
    private int nextRow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_surface_inspection_all;
    }

    @Override
    protected void initViews() {
        listView = (XListView) findViewById(R.id.xListView);
        listView.setOnItemClickListener(new OpenRecordClickListener());
        dateEmptyLayout = (RelativeLayout) findViewById(R.id.date_empty_rl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests offset 0 on every resume and resets paging so the first page replaces the list.
        requestType = REQUEST_REFRESH;
        pageIndex = 0;
        nextRow = 0;
        loadData(0);
    }

    @Override
    protected void initData() {
        requestType = -1;
        pageIndex = 0;
        nextRow = 0;
        loadData(pageIndex);
        adapter = new InheritanceAdapter(faceMakeList);
        // The adapter receives faceMakeList itself, not a copy, so the clear and addAll in
        // refreshList change exactly what the adapter displays.
        listView.setAdapter(adapter);
        // Load-more stays off until refreshList sees more than 15 rows.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        requestType = REQUEST_REFRESH;
        pageIndex = 0;
        nextRow = 0;
        // nextRow was just reset, so a refresh always requests offset 0.
        loadData(nextRow);
    }

    @Override
    public void onLoadMore() {
        requestType = REQUEST_LOAD_MORE;
        //上一页未满时没有更多数据
        if ((pageIndex + 1) * 20 > faceMakeList.size()) {
            listView.stopLoadMore(true);
        } else {
            pageIndex++;
            nextRow += 20;
            loadData(nextRow);
        }
    }

    /**
     * The parameter shadows the field of the same name: the request uses the value passed in,
     * while the failure handler adjusts the field. Both callbacks post their work to the UI thread
     * because refreshList and the error display touch views.
     */
    private void loadData(int nextRow) {
        ApiUtils.get(this, "getFaceMakeList?MaxId=0&nextRow="+nextRow, true, new ApiCallback<SurFaceInspectionInfo>
                (new TypeToken<ApiResult<SurFaceInspectionInfo>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(int code, String msg, SurFaceInspectionInfo surFaceInspectionInfo) {
                final List<FaceMakeListBean> list = surFaceInspectionInfo.FaceMakeList;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshList(list);
                    }
                });
            }

            @Override
            public void onFail(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(SurfaceInspectionAllActivity.this,message);
                        // Only a failed load-more undoes its page step, so the next load-more asks
                        // for the same offset again; a failed refresh leaves the current rows as
                        // they were.
                        if (requestType == REQUEST_LOAD_MORE) {
                            pageIndex--;
                            SurfaceInspectionAllActivity.this.nextRow -= 20;
                            listView.stopLoadMore(false);
                        }
                    }
                });
            }
        });
    }

    private void refreshList(List<FaceMakeListBean> list) {
        // A refresh, and the initial load whose requestType is -1, clears the list first; a
        // load-more appends to the rows already shown.
        if (requestType != REQUEST_LOAD_MORE) {
            faceMakeList.clear();
        }
        faceMakeList.addAll(list);
        // The empty-state layout is visible exactly when the combined list has no rows.
        if (faceMakeList.size() != 0) {
            dateEmptyLayout.setVisibility(View.GONE);
        } else {
            dateEmptyLayout.setVisibility(View.VISIBLE);
        }
        // adapter is only assigned in initData after its first loadData call, so this check covers
        // a response handled before that assignment.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Once more than 15 rows are present load-more is switched on, and nothing in this class
        // switches it off again, even when a later refresh returns fewer rows.
        if (faceMakeList.size() > 15) {
            listView.setPullLoadEnable(true);
        }
        listView.stopLoadMore(false);
    }

    /**
     * Renders each record as one row, and holds the same list object as the activity instead of
     * copying the data.
     */
    public class InheritanceAdapter extends BaseListAdapter2 {

        private List<FaceMakeListBean> beans;

        protected InheritanceAdapter(List beans) {
            super(beans);
            this.beans = beans;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = ResourceUtils.inflateView(R.layout.item_surface_inspection_all);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            FaceMakeListBean surFaceInspectionInfo = beans.get(i);

            String dUserName = surFaceInspectionInfo.DUserName;
            if (dUserName != null) {
                holder.friendsUserNickname.setText(dUserName);
            } else {
                holder.friendsUserNickname.setText("");
            }

            String dLocationName = surFaceInspectionInfo.DLocationName;
            if (dLocationName != null) {
                holder.friendsUserKeshi.setText(dLocationName);
            } else {
                holder.friendsUserKeshi.setText("");
            }

            int dProfessionalId = surFaceInspectionInfo.DProfessionalId;
            // The professional title text comes from PickerDialogs.getDoctorTitle, keyed by the
            // numeric id.
            holder.friendsUserZhiwei.setText(PickerDialogs.getDoctorTitle(dProfessionalId));

            //格式化时间
            String createTime = surFaceInspectionInfo.CreateTime;
            // Only the date part of CreateTime is shown, formatted as yyyy-MM-dd.
            if (createTime != null && !TextUtils.isEmpty(createTime)) {
                long parseDateTimeMillis = DateUtils.parseDateTimeMillis(createTime);
                String formatDate = DateUtils.formatDate(parseDateTimeMillis, "yyyy-MM-dd");
                holder.friendsUserCommentTime.setText(formatDate);
            } else {
                holder.friendsUserCommentTime.setText("");
            }

            //设置圆角图板
            //圆圈logo
            int width = SystemUtils.getScreenWidth(ResourceUtils.getAppContext()) / 6;
            String dIcon = surFaceInspectionInfo.DIcon;
            if (dIcon != null && !TextUtils.isEmpty(dIcon)) {
                // A non-empty icon URL loads as a circular image with doctor_icon as placeholder;
                // otherwise the placeholder is set directly, so a recycled row drops the previous
                // picture.
                ImageLoader.loadImageWithCircle(dIcon, R.mipmap.doctor_icon, holder.friendsUserIcon, 360, 0);
            } else {
                holder.friendsUserIcon.setImageResource(R.mipmap.doctor_icon);
            }

            //医院
            String hospitalName = surFaceInspectionInfo.HospitalName;
            // A null hospital name or address hides that line; an empty string still shows it,
            // blank.
            if (hospitalName != null) {
                holder.messagePatientMessageHosptail.setVisibility(View.VISIBLE);
                holder.messagePatientMessageHosptail.setText(hospitalName);
            } else {
                holder.messagePatientMessageHosptail.setVisibility(View.GONE);
            }

            //地址
            String hospitalAddress = surFaceInspectionInfo.HospitalAddress;
            if (hospitalAddress != null) {
                holder.messagePatientMessageAddress.setVisibility(View.VISIBLE);
                holder.messagePatientMessageAddress.setText(hospitalAddress);
            } else {
                holder.messagePatientMessageAddress.setVisibility(View.GONE);
            }

            // makeTimeMillis stays 0 when MakeTime is empty, so in the status-2 branch below such
            // a record always counts as past.
            long makeTimeMillis = 0;
            long systemTime = SystemUtils.now();
            String makeTime = surFaceInspectionInfo.MakeTime;
            if (makeTime != null && !TextUtils.isEmpty(makeTime)) {
                String makeTimes = DateUtils.formatDateString(surFaceInspectionInfo.MakeTime, "yyyy-MM-dd HH:mm");
                makeTimeMillis = DateUtils.parseDateTimeMillis(makeTime);

                holder.messagePatientMessageTime.setText(makeTimes);
                holder.surface_inspection_backgroud_ll.setBackgroundResource(R.mipmap.surface_all_background_circle6);
            } else {
                // Without a MakeTime, a fixed placeholder text is shown in place of the time.
                holder.messagePatientMessageTime.setText("医生待确认");
                holder.surface_inspection_backgroud_ll.setBackgroundResource(R.mipmap.surface_all_background_circle6);
            }

            // The status text and colour depend first on UserMakeRtatus and, for status 2 and the
            // fallback branch, on DoctorMakeRtatus or on whether MakeTime is still ahead of now.
            int userMakeRtatus = surFaceInspectionInfo.UserMakeRtatus;
            if (userMakeRtatus == 1) {
                //待确认
                holder.friendsUserCommentState.setText(SurfaceInspectionAllActivity.this.getResources().getString(R.string.surface_please_ing));
                holder.friendsUserCommentState.setTextColor(SurfaceInspectionAllActivity.this.getResources().getColor(R.color.color_pink_11));
            } else if (userMakeRtatus == 2) {
                // Example: a MakeTime one hour ahead of SystemUtils.now() gives surface_success in
                // green; one that has passed gives yellow, with the message chosen by
                // DoctorMakeRtatus.
                if (makeTimeMillis > systemTime) {
                    //绿色
                    holder.friendsUserCommentState.setTextColor(SurfaceInspectionAllActivity.this.getResources().getColor(R.color.color_green_3f));
                    holder.friendsUserCommentState.setText(SurfaceInspectionAllActivity.this.getResources().getString(R.string.surface_success));
                } else {
                    //黄色
                    holder.friendsUserCommentState.setTextColor(SurfaceInspectionAllActivity.this.getResources().getColor(R.color.color_yellow_61));
                    int doctorMakeRtatus = surFaceInspectionInfo.DoctorMakeRtatus;
                    if (doctorMakeRtatus == 7) {
                        holder.friendsUserCommentState.setText(SurfaceInspectionAllActivity.this.getResources().getString(R.string.surface_patient_no_sure));
                    } else {
                        holder.friendsUserCommentState.setText(SurfaceInspectionAllActivity.this.getResources().getString(R.string.surface_no_sure));
                    }
                }
            } else if (userMakeRtatus == 3) {
                //以取消
                holder.friendsUserCommentState.setText(SurfaceInspectionAllActivity.this.getResources().getString(R.string.surface_cancel));
                holder.friendsUserCommentState.setTextColor(SurfaceInspectionAllActivity.this.getResources().getColor(R.color.color_gray_78));
            } else if (userMakeRtatus == 4 || userMakeRtatus == 5) {
                holder.friendsUserCommentState.setText(SurfaceInspectionAllActivity.this.getResources().getString(R.string.surface_cancel));
                holder.friendsUserCommentState.setTextColor(SurfaceInspectionAllActivity.this.getResources().getColor(R.color.color_gray_78));
            } else if (userMakeRtatus == 6) {
                //医生放弃
                holder.friendsUserCommentState.setText(SurfaceInspectionAllActivity.this.getResources().getString(R.string.surface_doctor_no_go));
                holder.friendsUserCommentState.setTextColor(SurfaceInspectionAllActivity.this.getResources().getColor(R.color.color_yellow_61));
            } else {
                if (surFaceInspectionInfo.DoctorMakeRtatus == 7) {
                    holder.friendsUserCommentState.setText(SurfaceInspectionAllActivity.this.getResources().getString(R.string.surface_end));
                    holder.friendsUserCommentState.setTextColor(SurfaceInspectionAllActivity.this.getResources().getColor(R.color.color_gray_78));
                }
                //医生已确认
                else if (surFaceInspectionInfo.DoctorMakeRtatus == 6) {
                    holder.friendsUserCommentState.setText(SurfaceInspectionAllActivity.this.getResources().getString(R.string.surface_sure));
                    holder.friendsUserCommentState.setTextColor(SurfaceInspectionAllActivity.this.getResources().getColor(R.color.color_green_3f));
                }
                //医生待确认
                else {
                    holder.friendsUserCommentState.setText(SurfaceInspectionAllActivity.this.getResources().getString(R.string.surface_doctor_no_sure));
                    holder.friendsUserCommentState.setTextColor(SurfaceInspectionAllActivity.this.getResources().getColor(R.color.color_yellow_61));
                }
            }
            return view;
        }

        /**
         * ButterKnife.bind fills these fields through the matching ViewBinder, and they must not
         * be private for it to assign them.
         */
        class ViewHolder {
            @Bind(R.id.friends_user_icon)
            ImageView friendsUserIcon;
            @Bind(R.id.friends_user_nickname)
            TextView friendsUserNickname;
            @Bind(R.id.friends_user_keshi)
            TextView friendsUserKeshi;
            @Bind(R.id.friends_user_zhiwei)
            TextView friendsUserZhiwei;
            @Bind(R.id.message_patient_message_time)
            TextView messagePatientMessageTime;
            @Bind(R.id.message_patient_message_hosptail)
            TextView messagePatientMessageHosptail;
            @Bind(R.id.message_patient_message_address)
            TextView messagePatientMessageAddress;
            @Bind(R.id.friends_user_comment_time)
            TextView friendsUserCommentTime;
            @Bind(R.id.friends_user_comment_state)
            TextView friendsUserCommentState;
            @Bind(R.id.message_patient_message_time_ll)
            LinearLayout message_patient_message_time_ll;
            @Bind(R.id.surface_inspection_backgroud_ll)
            LinearLayout surface_inspection_backgroud_ll;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    private class OpenRecordClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
            // The XListView reports positions one higher than faceMakeList indexes, so position 0
            // and anything at or past the end of the list are ignored.
            int newPos = pos - 1;
            if (newPos < 0) return;

            if (faceMakeList.size() == 0) return;

            if (newPos < faceMakeList.size()) {
                FaceMakeListBean faceMakeListBean = faceMakeList.get(newPos);
                Intent intent = new Intent(ResourceUtils.getAppContext(), SurfaceInspectionRecordActivity.class);
                // The record id is passed as a string under the same key that
                // SurfaceInspectionSucessActivity reads and forwards.
                intent.putExtra("surface_disconsultedid", "" + faceMakeListBean.Id);
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        }
    }
}
