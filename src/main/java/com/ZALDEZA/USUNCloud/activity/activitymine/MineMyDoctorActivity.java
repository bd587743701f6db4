/*
 * Lists doctors from the getUser_patient_applyGetList endpoint in a pull-to-refresh XListView,
 * twenty rows at a time, opens a detail screen on tap and deletes an entry after a confirmed long
 * press. initData, onRefresh and onLoadMore all go through loadDoctors, whose callback hands
 * PatientFailedList to showDoctors on the UI thread. showDoctors either replaces or extends the
 * shared doctors list depending on loadMode. The adapter reads that same list, so each change to
 * doctors is followed by notifyDataSetChanged. pageIndex and nextRow move together, so nextRow
 * always equals pageIndex times twenty.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceDoctorDetailActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DoctorInfo;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class MineMyDoctorActivity extends BaseActivity implements XListView.XListViewListener {

    private XListView listView;
    /**
     * Backing list shared with the adapter; showDoctors fills it and deleteDoctor removes from it,
     * and list positions map to it with an offset of one.
     */
    private List<DoctorInfo.DoctorListBean> doctors = new ArrayList<>();
    private DoctorListAdapter adapter;
    /**
     * Made visible when doctors is empty after a load and hidden otherwise.
     */
    private RelativeLayout emptyView;

    /**
     * pageIndex counts loaded pages, nextRow is the row offset sent to the server, and loadMode
     * records which action started the current request so showDoctors knows whether to append and
     * onFail whether to roll back.
     */
    private int pageIndex, loadMode, nextRow;
    private final static int MODE_REFRESH = 0X01;
    private final static int MODE_LOAD_MORE = 0X02;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_my_doctor;
    }

    @Override
    protected void initViews() {
        listView = (XListView) findViewById(R.id.xListView);
        emptyView = (RelativeLayout) findViewById(R.id.date_empty_rl);
    }

    @Override
    protected void initData() {
        // -1 matches neither mode, so the first result replaces the list like a refresh and a
        // failure here rolls nothing back.
        loadMode = -1;
        pageIndex = 0;
        nextRow = 0;
        // The request starts before the adapter exists; this works because showDoctors runs later
        // on the UI thread and checks adapter for null.
        loadDoctors(pageIndex);
        listView.setOnItemClickListener(new DoctorItemClickListener());

        listView.setOnItemLongClickListener(new DoctorItemLongClickListener());

        adapter = new DoctorListAdapter(ResourceUtils.getAppContext(), doctors, R.layout.item_doctor_select);
        listView.setAdapter(adapter);
        // Loading more stays off until showDoctors holds more than fifteen entries.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    /**
     * Asks for confirmation before deleting; it returns true for every position, so the long press
     * is always consumed.
     */
    private class DoctorItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions are shifted by one against doctors: position 1 is doctors[0], and position
            // 0 is ignored.
            final int index = position - 1;
            if (index >= 0) {
                new CommonDialog(MineMyDoctorActivity.this, "是否删除该医生？", "", getString(R.string.save_sure_ding), getString(R.string.cancel)) {

                    @Override
                    protected void onPositiveClick() {
                        // index is captured when the dialog opens; the same index is removed from
                        // doctors later, once the server confirms the delete.
                        int doctorId = doctors.get(index).DoctorId;
                        deleteDoctor(doctorId + "", index);
                    }

                    @Override
                    protected void onNegativeClick() {

                    }
                };
            }
            return true;
        }

    }

    private class DoctorItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same one-position shift as the long-press listener; the chosen DoctorListBean is
            // passed whole as a Serializable extra under doctorList.
            int i = position - 1;
            if (i >= 0) {
                Intent intent = new Intent(ResourceUtils.getAppContext(), InheritanceDoctorDetailActivity.class);
                intent.putExtra("doctorList", (Serializable) doctors.get(i));
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        }
    }

    /**
     * Posts Doctor_Id to user_applyDel and removes the row at position only on success; on failure
     * the list is left unchanged and an error toast is shown.
     */
    private void deleteDoctor(String doctorId, final int position) {
        if (doctorId != null) {
            FormBody body = new FormBody.Builder()
                    .add("Doctor_Id", doctorId + "")
                    .build();
            ApiUtils.post(this, "user_applyDel", body, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
            }.getType(), true) {
                @Override
                protected void onSuccess(int statusCode, String bodyString, String result) {
                    doctors.remove(position);
                    if (adapter != null) adapter.notifyDataSetChanged();
                    ToastUtils.showToastText(ResourceUtils.getString(R.string.delete_success));
                }

                @Override
                protected void onFail(int statusCode, String requestMessage) {
                    ToastUtils.showToastText(ResourceUtils.getString(R.string.delete_error));
                }
            });
        }
    }

    /**
     * Resets paging to the first page; MODE_REFRESH makes showDoctors clear the list before adding
     * the new rows.
     */
    @Override
    public void onRefresh() {
        loadMode = MODE_REFRESH;
        pageIndex = 0;
        nextRow = 0;
        loadDoctors(nextRow);
    }

    @Override
    public void onLoadMore() {
        loadMode = MODE_LOAD_MORE;
        // Asks for the next page only when every page so far came back full. Example: pageIndex 0
        // with 20 doctors gives 20 > 20 false, so pageIndex becomes 1 and nextRow 20; with 17
        // doctors, 20 > 17 stops loading and tells the list there is no more.
        int i = (pageIndex + 1) * 20;
        if (i > doctors.size()) {
            listView.stopLoadMore(true);
        } else {
            pageIndex++;
            nextRow = nextRow + 20;
            loadDoctors(nextRow);
        }
    }

    /**
     * 获取患者申请失败列表
     */
    private void loadDoctors(int index) {
        // index is the row offset sent as nextRow; initData passes 0 and the other callers pass
        // the current nextRow.
        String doctorsUrl = "getUser_patient_applyGetList" + "?nextRow=" + index;
        ApiUtils.get(ResourceUtils.getAppContext(), doctorsUrl, true, new ApiCallback<DoctorInfo>(new TypeToken<ApiResult<DoctorInfo>>() {
        }.getType(), false) {
            @Override
            public void onSuccess(int statusCode, String bodyString, DoctorInfo result) {
                handleDoctorInfo(statusCode, bodyString, result);
            }

            @Override
            public void onFail(int statusCode, String requestMessage) {
                // A failed load-more undoes the step onLoadMore took, so the next attempt asks for
                // the same offset again; e.g. pageIndex 2 and nextRow 40 go back to 1 and 20.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadMode == MODE_LOAD_MORE && pageIndex > 0) {
                            pageIndex--;
                            nextRow = nextRow - 20;
                        }
                        listView.stopLoadMore(false);
                    }
                });
            }

            public void handleDoctorInfo(final int statusCode, String bodyString, final DoctorInfo doctorInfo) {
                // The list is read on the callback's thread and only the view update is posted to
                // the UI thread.
                final List<DoctorInfo.DoctorListBean> doctorList = doctorInfo.PatientFailedList;
                runOnUiThread(new Runnable() {//在主线程更新UI
                    @Override
                    public void run() {
                        showDoctors(doctorList);
                    }
                });
            }
        });
    }

    /**
     * Any mode other than MODE_LOAD_MORE, including the initial -1, replaces the list; load-more
     * appends to it.
     */
    private void showDoctors(List<DoctorInfo.DoctorListBean> doctorList) {
        if (loadMode != MODE_LOAD_MORE) {
            doctors.clear();
        }
        doctors.addAll(doctorList);

        if (doctors.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        if (adapter != null) adapter.notifyDataSetChanged();

        // Enables loading more once more than fifteen entries are held; nothing here switches it
        // back off, even if a later refresh returns fewer.
        if (doctors.size() > 15) {
            listView.setPullLoadEnable(true);
        }
        // Ends the footer's loading state after each successful load.
        listView.stopLoadMore(false);
    }

    /**
     * Binds one DoctorListBean to an item_doctor_select row view.
     */
    private class DoctorListAdapter extends BaseListAdapter<DoctorInfo.DoctorListBean> {
        public DoctorListAdapter(Context context, List<DoctorInfo.DoctorListBean> items, int itemLayoutId) {
            super(context, items, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, DoctorInfo.DoctorListBean doctorsBean) {

            // Each text field is set in both branches so that a reused row view does not keep text
            // from an earlier doctor.
            if (doctorsBean.UserName != null) {
                holder.setText(R.id.doctor_name, doctorsBean.UserName);
            } else {
                holder.setText(R.id.doctor_name, "");
            }

            if (doctorsBean.HospitalName != null) {
                holder.setText(R.id.doctor_hospital, doctorsBean.HospitalName);
            } else {
                holder.setText(R.id.doctor_hospital, "");
            }

            if (doctorsBean.Major != null) {
                holder.setText(R.id.doctor_prefer, "擅长：" + doctorsBean.Major);
            } else {
                holder.setText(R.id.doctor_prefer, "");
            }

            LinearLayout lin_money_ll = (LinearLayout) holder.getView(R.id.doctor_money_ll);
            ImageView doctor_money_open_image = (ImageView) holder.getView(R.id.doctor_money_open_image);
            TextView doctor_money = (TextView) holder.getView(R.id.doctor_money);

            ImageView doctor_surface_isopen_image = (ImageView) holder.getView(R.id.doctor_surface_isopen_image);
            TextView doctor_surface_isopen = (TextView) holder.getView(R.id.doctor_surface_isopen);

            // ConsultState 1 shows the price after a yuan sign in the darker gray; any other value
            // shows the not-open text in the lighter gray, each with its own icon.
            if (doctorsBean.ConsultState == 1) {
                doctor_money_open_image.setBackgroundResource(R.mipmap.inheritance_open);
                doctor_money.setText("¥" + doctorsBean.Price);
                doctor_money.setTextColor(getResources().getColor(R.color.color_gray_64));
            } else {
                doctor_money_open_image.setBackgroundResource(R.mipmap.inheritance_no_open);
                doctor_money.setText(getResources().getString(R.string.no_open));
                doctor_money.setTextColor(getResources().getColor(R.color.color_gray_ab));
            }

            // IsFace 1 shows the free label; any other value shows not-open, with the same two
            // colors as the consult field.
            if (doctorsBean.IsFace == 1) {
                doctor_surface_isopen_image.setBackgroundResource(R.mipmap.surfance_open);
                doctor_surface_isopen.setTextColor(getResources().getColor(R.color.color_gray_64));
                doctor_surface_isopen.setText(getResources().getString(R.string.free));
            } else {
                doctor_surface_isopen_image.setBackgroundResource(R.mipmap.surfance_no_open);
                doctor_surface_isopen.setText(getResources().getString(R.string.no_open));
                doctor_surface_isopen.setTextColor(getResources().getColor(R.color.color_gray_ab));
            }

            if (doctorsBean.LocationName != null) {
                holder.setText(R.id.doctor_keshi, doctorsBean.LocationName);
            } else {
                holder.setText(R.id.doctor_keshi, "");
            }
            // The title text is whatever PickerDialogs.getDoctorTitle returns for ProfessionalId.
            holder.setText(R.id.doctor_yishi, PickerDialogs.getDoctorTitle(doctorsBean.ProfessionalId));


            ImageView imageView = (ImageView) holder.getView(R.id.doctor_icon);
            String sImgFileName = doctorsBean.Icon;
            // With an icon name the image loads through the holder with doctor_icon as
            // placeholder; without one the default icon is set directly, so a reused row drops its
            // old image.
            if (sImgFileName != null) {
                holder.setRoundImageUrl(R.id.doctor_icon, sImgFileName, R.mipmap.doctor_icon, 360, 0);
            } else {
                imageView.setImageResource(R.mipmap.doctor_icon);
            }
        }
    }
}
