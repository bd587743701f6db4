/*
 * Shows one doctor's profile and switches between an inheritance-consultation panel and a
 * face-consultation panel. It also lists the hospitals where the doctor sees patients in person.
 * initData takes the doctor from the intent, or fetches it when only an id is passed.
 * bindDoctorInfo then fills the views and, for a nonzero DoctorId, fetches the hospital list. Both
 * network callbacks move their work onto the UI thread, and hospitalList is the adapter's own
 * data, so refilling it and calling notifyDataSetChanged refreshes the list. The adapter puts a
 * condition header at row 0 and hospitals after it, and opening the consult or hospital screens
 * requires a login.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.activity.activitysurfaceinspection.SurfaceInspectionDetailCommentActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter2;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DoctorInfo;
import com.ZALDEZA.USUNCloud.bean.SurfaceInspectionHosptailInfo;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 *  - 继承对视 - 医生详情界面
 */
public class InheritanceDoctorDetailActivity  extends  BaseActivity{


    /**
     * Shows the header row plus one row per entry of hospitalList.
     */
    @Bind(R.id.listview)
    ListView listview;

    /**
     * Set from the intent or from the first DoctorDetail entry of the fetched response, and null
     * until then; bindDoctorInfo reads it without a null check, so it must only run after this is
     * set.
     */
    private DoctorInfo.DoctorListBean doctorInfo ;//医生信息
    /**
     * The same instance the adapter reads. It is only cleared and refilled, never reassigned, so
     * the adapter always sees its current contents.
     */
    private List<SurfaceInspectionHosptailInfo.FaceHospitalListBean> hospitalList = new ArrayList<>();//面诊医院列表
    /**
     * Built in initData after bindDoctorInfo may already have started the hospital request, so
     * that request's callback checks it for null.
     */
    private DoctorDetailAdapter hospitalAdapter ;
    // views
    @Bind(R.id.doctor_detail_icon)
    ImageView doctorDetailIcon;//医生头像
    @Bind(R.id.doctor_detail_name)
    TextView doctorDetailName;//姓名
    @Bind(R.id.doctor_detail_work)
    TextView doctorDetailWork;//职业
    @Bind(R.id.doctor_detail_keshi)
    TextView doctorDetailKeshi;//科室
    @Bind(R.id.doctor_detail_hosiptil_text)
    TextView doctorDetailHosiptilText;//医院
    @Bind(R.id.doctor_detail_prefer_text)
    TextView doctorDetailPreferText;//擅长
    @Bind(R.id.doctor_detail_price_text)
    TextView doctor_detail_price_text;//价格
    /**
     * Shown only when ConsultState is 1.
     */
    @Bind(R.id.doctor_detail_btn)
    TextView doctor_detail_btn;//点击继承对视按钮
    /**
     * Holds the introduction block; hidden when introduction is null or empty.
     */
    @Bind(R.id.doctor_detail_prefer)
    LinearLayout doctor_detail_prefer;
    @Bind(R.id.doctor_detail_other_text)
    TextView doctor_detail_other_text;//其他

    /**
     * Both this and the layout below are hidden when DoctorId is 0.
     */
    @Bind(R.id.doctor_detail_isshowtuwen)
    LinearLayout doctor_detail_isshowtuwen;
    @Bind(R.id.doctor_detail_isshowtuwen_fragment)
    LinearLayout doctor_detail_isshowtuwen_fragment;

    @Override
    protected void initViews() {}

    @Override
    protected void initData() {
        // Marks the inheritance tab as selected at start; onClick keeps the two tabs' selection
        // exclusive afterwards.
        doctorDetailInheritance.setSelected(true);
        // 获取传过来的医生信息
        doctorInfo = (DoctorInfo.DoctorListBean)getIntent().getSerializableExtra("doctorList");

        // A full object from the intent is bound at once with no request; otherwise a doctorId
        // string starts a fetch. With neither extra, the screen keeps its layout defaults.
        if (doctorInfo!=null){
            bindDoctorInfo();
        }else {
            String doctorId = getIntent().getStringExtra("doctorId");
            if (doctorId!=null){
                loadDoctorDetail(doctorId);
            }
        }
        // Sharing hospitalList with the adapter means the hospital rows appear whether the
        // response arrives before or after this line.
        hospitalAdapter = new InheritanceDoctorDetailActivity.DoctorDetailAdapter(hospitalList);
        listview.setAdapter(hospitalAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Row 0 is the condition header, so the position is shifted to a hospitalList
                // index and clicks on the header are ignored. For example, tapping the third row,
                // position 2, opens hospitalList.get(1).
                position--;
                if(position >= 0){
                    // 如果没有登录，提示登录
                    if(!SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(),"is_login")){
                        Intent intent = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                        startActivity(intent);
                        ToastUtils.showLoginFirstToastDefault();
                    }else{
                        SurfaceInspectionHosptailInfo.FaceHospitalListBean faceHospitalListBean = hospitalList.get(position);
                        Intent intent = new Intent(ResourceUtils.getAppContext(), SurfaceInspectionDetailCommentActivity.class);
                        intent.putExtra("faceHospitalListBean", faceHospitalListBean);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 加载医生详情
     * @param doctorId
     */
    private void loadDoctorDetail(final String doctorId) {
        // The id is appended to the query exactly as given, with no encoding.
        String url = "getIssueDoctorDetail?DoctorId=" + doctorId;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<DoctorInfo>(new TypeToken<ApiResult<DoctorInfo>>() {
        }.getType(), false) {
            @Override
            public void onSuccess(int responseCode, String message, DoctorInfo response) {
                handleDoctorResponse(responseCode, message, response);
            }

            // Only the first DoctorDetail entry is used. A null response or an empty list leaves
            // doctorInfo unchanged and binds nothing.
            void handleDoctorResponse(int responseCode, String message, DoctorInfo response) {
                if(response!=null){
                    List<DoctorInfo.DoctorListBean> doctorDetail = response.DoctorDetail;
                    if(doctorDetail!=null && doctorDetail.size()!=0){
                        doctorInfo =   doctorDetail.get(0);
                        if(doctorInfo!=null){
                            // Binding touches views, so it is posted to the UI thread instead of
                            // running on the callback's thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bindDoctorInfo();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFail(int responseCode, String message) {

            }
        });
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.doctor_detail_btn, R.id.doctor_detail_inheritance, R.id.doctor_detail_surface})
    public void onClick(View view) {
        switch (view.getId()) {
            // The two tabs act as a pair: the clicked one is selected and its panel shown, while
            // the other is deselected and its panel set to GONE.
            case R.id.doctor_detail_inheritance: // 继承对视列表
                //继承对视被选中
                doctorDetailInheritance.setSelected(true);
                //面诊未被选中
                doctorDetailSurface.setSelected(false);
                doctorDetailInheritanceLl.setVisibility(View.VISIBLE);
                doctorDetailSurfaceLl.setVisibility(View.GONE);
                break;
            case R.id.doctor_detail_surface:   // 面诊列表
                //继承对视未被选中
                doctorDetailInheritance.setSelected(false);
                //面诊被选中
                doctorDetailSurface.setSelected(true);
                doctorDetailInheritanceLl.setVisibility(View.GONE);
                doctorDetailSurfaceLl.setVisibility(View.VISIBLE);
                break;
            case R.id.doctor_detail_btn:// 点击继承对视
                // The event is logged on every tap, whether or not the user is logged in.
                StatUtils.logEvent("usun_PayConsult_WantAskBtn");
                // 如果没有登录，提示登录
                if(!SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(),"is_login")){
                    ToastUtils.showLoginFirstToast(this);
                    Intent intent = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                    startActivity(intent);
                    ToastUtils.showLoginFirstToastDefault();
                }else {
                    Intent intent = new Intent(ResourceUtils.getAppContext(), InheritanceMoneyActivity.class);
                    intent.putExtra("doctorInfo" , doctorInfo);
                    startActivity(intent);
                }
                // The transition animation applies in both branches, since each starts a new
                // activity.
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
        }
    }

    /**
     * 绑定数据
     */
    private void  bindDoctorInfo(){
        // Null fields are skipped here and below, so the view keeps whatever text it already held.
        if(doctorInfo.UserName!=null){
            doctorDetailName.setText(doctorInfo.UserName);
        }
        doctorDetailWork.setText(PickerDialogs.getDoctorTitle(doctorInfo.ProfessionalId)); // 职位
        if(doctorInfo.LocationName!=null){
            doctorDetailKeshi.setText(doctorInfo.LocationName); //科室
        }
        // 医院
        if(doctorInfo.HospitalName!=null){
            doctorDetailHosiptilText.setText(doctorInfo.HospitalName);
        }
        // 图文信息
        if(doctorInfo.DoctorId==0){
            // DoctorId 0 hides both image-text sections, and the same check below skips the
            // hospital request.
            doctor_detail_isshowtuwen.setVisibility(View.GONE);
            doctor_detail_isshowtuwen_fragment.setVisibility(View.GONE);
        }else {
            doctor_detail_isshowtuwen.setVisibility(View.VISIBLE);
            doctor_detail_isshowtuwen_fragment.setVisibility(View.VISIBLE);
        }
        // 控制面诊是否能点
        if (doctorInfo.IsFace == 0){
            // IsFace 0 makes the face-consultation tab unclickable and gives it the gray color and
            // background. Any other value makes it clickable again with the selector background.
            doctorDetailSurface.setClickable(false);
            doctorDetailSurface.setTextColor(getResources().getColor(R.color.color_gray_ab));
            doctorDetailSurface.setBackgroundResource(R.drawable.doctor_detail_gray);
        }else {
            doctorDetailSurface.setClickable(true);
            doctorDetailSurface.setBackgroundResource(R.drawable.doctor_detail_selector);
        }
        // 继承对视
        if (doctorInfo.ConsultState == 0){
            // Same rule for the inheritance tab, keyed on ConsultState.
            doctorDetailInheritance.setClickable(false);
            doctorDetailInheritance.setTextColor(getResources().getColor(R.color.color_gray_ab));
            doctorDetailInheritance.setBackgroundResource(R.drawable.doctor_detail_gray);
        }else {
            doctorDetailInheritance.setClickable(true);
            doctorDetailInheritance.setBackgroundResource(R.drawable.doctor_detail_selector);
        }
        if(doctorInfo.DoctorId !=0){
            // Requests hospitals only for a nonzero id, turned into its decimal text; for example,
            // 42 gives getFaceHospitalList?DoctorID=42.
            loadHospitalList(doctorInfo.DoctorId+"");
        }


        // 擅长
        if(doctorInfo.Major!=null){
            doctorDetailPreferText.setText(doctorInfo.Major);
        }
        // 继承对视价格
        doctor_detail_price_text.setText("¥"+doctorInfo.Price+"/次");

        // 处理其他项
        if(doctorInfo.introduction!=null){
            // An empty introduction is treated like a missing one and hides the whole block.
            if(!TextUtils.isEmpty(doctorInfo.introduction)){
                doctor_detail_other_text.setText(doctorInfo.introduction);
                doctor_detail_prefer.setVisibility(View.VISIBLE);
            }else {
                doctor_detail_prefer.setVisibility(View.GONE);
            }
        }else {
            doctor_detail_prefer.setVisibility(View.GONE);
        }

        // 控制按钮是否显示
        if(doctorInfo.ConsultState==1){
            // Only ConsultState 1 shows the button; 0 or any other value hides it.
            doctor_detail_btn.setVisibility(View.VISIBLE);
        }else {
            doctor_detail_btn.setVisibility(View.GONE);
        }
        // 加载头像
        String iconUrl = doctorInfo.Icon;
        if(iconUrl!=null){
            if(!"".equals(iconUrl)){
                // Only a non-empty URL is loaded into the circular avatar; a null or empty one
                // leaves the view as it was.
                ImageLoader.loadImageWithCircle(iconUrl,R.mipmap.doctor_icon,doctorDetailIcon,360,0);
            }
        }
    }

    /**
     * 加载面诊医院列表
     * @param DoctorId
     */
    private void loadHospitalList(String DoctorId) {
        GmxLog.logInfo("DoctorID..........."+DoctorId);
        final String url = "getFaceHospitalList?DoctorID=" + DoctorId ;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<SurfaceInspectionHosptailInfo>(new TypeToken<ApiResult<SurfaceInspectionHosptailInfo>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(int responseCode, String message, SurfaceInspectionHosptailInfo response) {
                handleHospitalResponse(responseCode, message, response);
            }

            void handleHospitalResponse(int responseCode, String message, final SurfaceInspectionHosptailInfo response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared and refilled in place, on the UI thread that the
                        // list view reads it from, because the adapter keeps this same list
                        // instance as its data.
                        hospitalList.clear();
                        // A null response or a null list leaves the list empty after the clear, so
                        // hospitals from an earlier load do not stay on screen.
                        if (response != null && response.FaceHospitalList != null) {
                            hospitalList.addAll(response.FaceHospitalList);
                        }
                        // This covers a response that arrives before initData has built the
                        // adapter; the list is then already filled when the adapter is created.
                        if (hospitalAdapter != null) {
                            hospitalAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onFail(int responseCode, String message) {

            }
        });
    }

    /**
     * Bound like the fields above, even though they are declared after the methods.
     */
    @Bind(R.id.doctor_detail_inheritance_ll)
    LinearLayout doctorDetailInheritanceLl;// 继承对视
    @Bind(R.id.doctor_detail_surface_ll)
    LinearLayout doctorDetailSurfaceLl;// 面诊

    @Bind(R.id.doctor_detail_inheritance)
    TextView doctorDetailInheritance;// 继承对视
    @Bind(R.id.doctor_detail_surface)
    TextView doctorDetailSurface;// 面诊

    @Override
    public int getLayoutId() {
        // The layout that must contain every id bound in this activity.
        return R.layout.activity_home_inheritance_doctor;
    }


    /**
     * Row 0 is a header showing the doctor's face-consultation condition, and each row n from 1
     * upward shows hospitals.get(n - 1).
     */
    public class DoctorDetailAdapter extends BaseListAdapter2<SurfaceInspectionHosptailInfo.FaceHospitalListBean> {

        private static final int TYPE_TITLE = 0;
        private static final int TYPE_HOSPITAL = 1;
        /**
         * The list passed to the constructor, which the activity passes as its own hospitalList.
         */
        private List<SurfaceInspectionHosptailInfo.FaceHospitalListBean> hospitals;

        /**
         * 构造
         */
        protected DoctorDetailAdapter(List<SurfaceInspectionHosptailInfo.FaceHospitalListBean> mData) {
            super(mData);
            this.hospitals = mData;
        }

        @Override
        public int getCount() {
            // One row more than the hospitals, for the header, so an empty list still shows the
            // header; for example, 3 hospitals give 4 rows.
            return hospitals.size() + 1;
        }


        // titlle + 其它 item
        @Override
        public int getViewTypeCount() {
            // Adds one view type, for the header, to the base adapter's count.
            return super.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Separate types keep header and hospital views from being recycled into each other,
            // since getView casts convertView's tag according to the type.
            return position == 0 ? TYPE_TITLE : resolveViewType(position);
        }

        private int resolveViewType(int position) {
            return TYPE_HOSPITAL;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case TYPE_TITLE:
                    // The holder is built only when a new view is inflated; a recycled header view
                    // reuses the holder stored in its tag.
                    if (convertView == null) {
                        convertView = View.inflate(ResourceUtils.getAppContext(), R.layout.item_doctor_detail_pager_title, null);
                        TitleHolder titleHolder = new TitleHolder();
                        titleHolder.conditionText = (TextView) convertView.findViewById(R.id.doctor_detail_surface_text);
                        titleHolder.conditionLayout = (LinearLayout) convertView.findViewById(R.id.doctor_detail_surface_ll);
                        convertView.setTag(titleHolder);
                    }
                    TitleHolder holder = (TitleHolder) convertView.getTag();
                    // 面诊条件
                    if(doctorInfo!=null){
                        if(doctorInfo.FaceCondition!=null){
                            if(!TextUtils.isEmpty(doctorInfo.FaceCondition)){
                                holder.conditionLayout.setVisibility(View.VISIBLE);
                                holder.conditionText.setText(doctorInfo.FaceCondition);
                            }else {
                                holder.conditionLayout.setVisibility(View.GONE);
                            }
                        }else {
                            holder.conditionLayout.setVisibility(View.GONE);
                        }
                    }else {
                        holder.conditionLayout.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_HOSPITAL:
                    if (convertView == null) {
                        convertView = View.inflate(ResourceUtils.getAppContext(), R.layout.item_surface_inspection_hosptail, null);
                        SurfaceHospitalHolder hospitalHolder = new SurfaceHospitalHolder();
                        convertView.setTag(hospitalHolder);
                    }
                    SurfaceHospitalHolder surfaceHospitalHolder = (SurfaceHospitalHolder) convertView.getTag();
                    // 初始化控件
                    surfaceHospitalHolder.titleText = (TextView) convertView.findViewById(R.id.item_surface_inspection_hosptail);
                    surfaceHospitalHolder.moneyText = (TextView) convertView.findViewById(R.id.item_surface_inspection_money_text);
                    surfaceHospitalHolder.addressText = (TextView) convertView.findViewById(R.id.item_surface_inspection_address);

                    // Shifted by one for the header row; for example, position 1 reads
                    // hospitals.get(0).
                    SurfaceInspectionHosptailInfo.FaceHospitalListBean hospitalInfo = hospitals.get(position-1);
                    // 钱数
                    if(hospitalInfo.IsFree==1){//为免费
                        surfaceHospitalHolder.moneyText.setText("免费");
                    }else {
                        if(hospitalInfo.FacePrice!=null){
                            surfaceHospitalHolder.moneyText.setText("¥"+hospitalInfo.FacePrice);
                        }else {
                            // Blank text is set instead of skipping the view, so a recycled row
                            // does not keep the previous hospital's values.
                            surfaceHospitalHolder.moneyText.setText("");
                        }
                    }
                    // 显示标题
                    if(hospitalInfo.HospitalName!=null){
                        surfaceHospitalHolder.titleText.setText(hospitalInfo.HospitalName);
                    }else {
                        surfaceHospitalHolder.titleText.setText("");
                    }
                    // 显示地址
                    if(hospitalInfo.HospitalAddress!=null){
                        surfaceHospitalHolder.addressText.setText("地址：" + hospitalInfo.HospitalAddress);
                    }else {
                        surfaceHospitalHolder.addressText.setText("");
                    }
                    break;
                default:
                    break;
            }
            return convertView;
        }

        /**
         * Caches a hospital row's three text views in the row's tag.
         */
        class SurfaceHospitalHolder {
            // 面诊标题
            TextView titleText;
            // 面诊价格
            TextView moneyText;
            // 地址
            TextView addressText;

        }

        /**
         * Caches the header's condition text and the layout that shows or hides it.
         */
        class TitleHolder {
            TextView conditionText;// 面诊条件

            LinearLayout conditionLayout;
        }

    }


}
