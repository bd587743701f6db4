/*
 * Shows a paged list of the user's consultations, each with a doctor, a status and an optional
 * follow-up action. The data flow is loadData, then the API callback, then showData on the UI
 * thread, which fills dataList and refreshes the adapter. The adapter holds the same list object
 * as the activity, so changes to dataList show up after notifyDataSetChanged. The fields page,
 * offset and loadType are shared state between the paging callbacks and showData. A start, a
 * refresh or a matching EventBus message resets them, and a failed load-more rolls them back.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter2;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.HomeInhertanceAllInfo;
import com.ZALDEZA.USUNCloud.emoji.EmojiUtils;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InheritanceAllActivity extends BaseActivity implements XListView.XListViewListener{

    private XListView listView;
    private InheritanceAdapter adapter;
    private RelativeLayout emptyView;
    /**
     * page counts how many extra pages of 20 have been requested, and offset is always page*20;
     * both must change together.
     */
    private int page,offset;
    /**
     * Chooses how showData merges results: loadMoreMode appends, while refreshMode and -1 (first
     * load or event reload) replace the list.
     */
    private int loadType;
    private int loadMoreMode=2;
    public int refreshMode=1;
    private List<HomeInhertanceAllInfo.DataBean> dataList=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_inheritance_all;
    }

    @Override
    protected void initViews() {
        // The layout's XListView supplies pull-to-refresh and load-more callbacks through the
        // XListViewListener interface this activity implements.
        listView= (XListView) findViewById(R.id.xListView);
        listView.setOnItemClickListener(new ItemClickListener());
        emptyView= (RelativeLayout) findViewById(R.id.date_empty_rl);
        // Registration happens here, and onDestroy unregisters through EventBus.getDefault(); this
        // assumes EventBusUtil registers on the default bus.
        EventBusUtil.register(this);
        findViewById(R.id.mine_all_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(InheritanceAllActivity.this,InheritanceTradeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.next_in,R.anim.next_out);
            }
        });
    }

    @Override
    protected void initData() {
        // The first request starts before the adapter exists, and showData null-checks the adapter
        // for that reason. Load-more stays disabled until a response brings more than 15 rows.
        loadType=-1;
        page=0;
        offset=0;
        loadData(page);
        adapter=new InheritanceAdapter(dataList);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComments(String uri){
        if("content://usun.app.y3861.com.inheritance".equals(uri)){
            loadType=-1;
            page=0;
            offset=0;
            loadData(page);
        }
    }

    @Override
    public void onRefresh() {
        // Passes offset rather than page, because loadData's parameter is sent as the nextRow row
        // offset; after the reset both are 0.
        loadType=refreshMode;
        page=0;
        offset=0;
        loadData(offset);
    }

    @Override
    public void onLoadMore() {

        loadType=loadMoreMode;
        if((page+1)*20>dataList.size()){
            listView.stopLoadMore(true);
        }else{
            page++;
            offset+=20;
            loadData(offset);
        }
    }

    /**
     * The parameter is a row offset despite its name; it becomes nextRow in the query while MaxId
     * stays 0.
     */
    private void loadData(int page) {
        ApiUtils.get(this, "getDisConsultedList?MaxId=0&nextRow=" + page, true, new ApiCallback<HomeInhertanceAllInfo.DataBean[]>(new TypeToken<ApiResult<HomeInhertanceAllInfo.DataBean[]>>() {
        }.getType(),true) {
            @Override
            public void onSuccess(int httpCode, String msg, HomeInhertanceAllInfo.DataBean[] dataBeen) {
                // The callback may run off the UI thread, so the list is wrapped here and handed
                // to showData via runOnUiThread.
                final List<HomeInhertanceAllInfo.DataBean> list = Arrays.asList(dataBeen);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showData(list);
                    }
                });
            }

            @Override
            public void onFail(int httpCode, final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(InheritanceAllActivity.this,errorMsg);
                        // Undoes the page and offset increment from onLoadMore, so the next
                        // load-more asks for the same rows again instead of skipping a page. The
                        // page > 0 guard keeps both values from going negative.
                        if (loadType == loadMoreMode && InheritanceAllActivity.this.page > 0) {
                            InheritanceAllActivity.this.page--;
                            offset -= 20;
                        }
                        listView.stopLoadMore(false);
                    }
                });
            }
        });
    }

    /**
     * Replaces dataList unless this was a load-more, in which case it appends. It then toggles the
     * empty view and notifies the adapter.
     */
    private void showData(List<HomeInhertanceAllInfo.DataBean> list){
        if (loadType != loadMoreMode) {
            dataList.clear();
        }
        dataList.addAll(list);
        if(dataList.size()!=0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The threshold is one-way: once more than 15 rows are loaded, load-more stays enabled
        // even if a later refresh returns fewer rows.
        if (dataList.size() > 15) {
            listView.setPullLoadEnable(true);
        }
        listView.stopLoadMore(false);
    }

    /**
     * Binds each consultation row. Because views are recycled, every branch must set each text,
     * colour and visibility it uses, or values from a previous row remain on screen.
     */
    public class InheritanceAdapter extends BaseListAdapter2<HomeInhertanceAllInfo.DataBean> {

        private List<HomeInhertanceAllInfo.DataBean> items;
        /**
         * Keeps a reference to the activity's dataList rather than a copy, so items always
         * reflects what showData last wrote.
         */
        protected InheritanceAdapter(List<HomeInhertanceAllInfo.DataBean> items) {
            super(items);
            this.items=items;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // ViewHolder pattern: a new row is inflated and its child views are looked up once.
            // The holder is stored as the tag and reused when the row is recycled.
            if(null == view) {
                view = ResourceUtils.inflateView(R.layout.item_inheritance_all);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final HomeInhertanceAllInfo.DataBean bean=items.get(i);
            // The end-of-follow-up summary takes priority over the original question text; both
            // are converted to emoji spans using the app context's resources.
            if(bean.EndFollowSummary!=null){
                Spannable spannable=EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), bean.EndFollowSummary);
                holder.contentView.setText(spannable);
            }else if(bean.Contents!=null){
                Spannable spannable=EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), bean.Contents);
                holder.contentView.setText(spannable);
            }else{
                holder.contentView.setText("");
            }
            if(bean.UnreadCnt!=0){
                holder.unreadView.setVisibility(View.VISIBLE);
                holder.unreadView.setText(PickerDialogs.formatBadgeCount(bean.UnreadCnt));
            }else{
                // INVISIBLE rather than GONE keeps the badge's space, so row layout does not shift
                // between rows with and without unread counts.
                holder.unreadView.setVisibility(View.INVISIBLE);
            }
            if(bean.DName!=null){
                holder.nicknameView.setText(bean.DName);
            }else{
                holder.nicknameView.setText("");
            }
            if(bean.DLocationName!=null){
                holder.departmentView.setText(bean.DLocationName);
            }else{
                holder.departmentView.setText("");
            }
            holder.titleView.setText(PickerDialogs.getDoctorTitle(bean.DProfessionalId));

            // The action label starts as the "pending review" text and is cleared when the
            // consultation has already been reviewed.
            String action = "待评价";
            if (bean.IsReview == 1) {// 0表示待评价，1表示已评价
                action = "";
            }
            // Closed consultations first check follow-up status (1 in progress, 2 finished, pink
            // and gray). Otherwise they fall back to the same payment-status labels that open
            // consultations use.
            if(bean.IsClosed==1){
                if(bean.FollowStatus==1){
                    holder.stateView.setText("随访中");
                    holder.stateView.setTextColor(getResources().getColor(R.color.color_pink_36));
                }else if(bean.FollowStatus==2){
                    holder.stateView.setText("随访结束");
                    holder.stateView.setTextColor(getResources().getColor(R.color.color_gray_67));
                }else{
                    String firstReplyTime = bean.FirstReplyTm;
                    holder.actionView.setText(action);
                    if (firstReplyTime == null) {
                        holder.actionView.setVisibility(View.INVISIBLE);
                    } else {
                        if (bean.IsReview == 1) {
                            holder.actionView.setVisibility(View.INVISIBLE);
                        } else {
                            holder.actionView.setVisibility(View.VISIBLE);

                        }
                    }

                    if(bean.PayStatus==2){
                        holder.stateView.setText("已退款");
                        holder.actionView.setVisibility(View.INVISIBLE);
                        holder.stateView.setTextColor(getResources().getColor(R.color.color_gray_67));
                    }else if(bean.PayStatus==22){
                        holder.stateView.setTextColor(getResources().getColor(R.color.color_gray_67));
                        holder.actionView.setVisibility(View.INVISIBLE);
                        holder.stateView.setText("退款中");
                    }else if(bean.PayStatus==0){
                        holder.stateView.setTextColor(getResources().getColor(R.color.color_gray_67));
                        holder.actionView.setVisibility(View.INVISIBLE);
                        holder.stateView.setText("待付款");
                    }else{
                        holder.stateView.setTextColor(getResources().getColor(R.color.color_gray_67));
                        holder.stateView.setText("已结束");

                    }
                }

                // This block runs for every closed row after the branch above and decides the
                // final action visibility. It is hidden for payment states 0, 2 and 22, hidden
                // when there is no first reply, and hidden for reviewed rows. Only here are
                // reviewed rows set to GONE.
                if(bean.PayStatus==2||bean.PayStatus==0||bean.PayStatus==22){
                    holder.actionView.setVisibility(View.INVISIBLE);
                }else{
                    String firstReplyTime = bean.FirstReplyTm;
                    holder.actionView.setText(action);
                    if (firstReplyTime == null) {
                        holder.actionView.setVisibility(View.INVISIBLE);
                    } else {
                        if (bean.IsReview == 1) {
                            holder.actionView.setVisibility(View.GONE);
                        } else {
                            holder.actionView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }else{
                // For an open consultation, payment states 2, 22 and 0 show gray labels with the
                // action hidden. Any other state shows whether the doctor replied. Example:
                // PayStatus 1, FirstReplyTm set, IsReview 0 and IsReply 1 give a visible "pending
                // review" action and a pink "doctor replied" state.
                if(bean.PayStatus==2){
                    holder.stateView.setText("已退款");
                    holder.actionView.setVisibility(View.INVISIBLE);
                    holder.stateView.setTextColor(getResources().getColor(R.color.color_gray_67));
                }else if(bean.PayStatus==22){
                    holder.stateView.setTextColor(getResources().getColor(R.color.color_gray_67));
                    holder.actionView.setVisibility(View.INVISIBLE);
                    holder.stateView.setText("退款中");
                }else if(bean.PayStatus==0){
                    holder.stateView.setTextColor(getResources().getColor(R.color.color_gray_67));
                    holder.actionView.setVisibility(View.INVISIBLE);
                    holder.stateView.setText("待付款");
                }else{
                    String firstReplyTime = bean.FirstReplyTm;
                    holder.actionView.setText(action);
                    if (firstReplyTime == null) {
                        holder.actionView.setVisibility(View.INVISIBLE);
                    } else {
                        if (bean.IsReview == 1) {
                            holder.actionView.setVisibility(View.INVISIBLE);
                        } else {
                            holder.actionView.setVisibility(View.VISIBLE);
                        }
                    }
                    if(bean.IsReply==0){
                        holder.stateView.setText("已提问");
                        holder.stateView.setTextColor(getResources().getColor(R.color.color_gray_67));
                    }else{
                        holder.stateView.setText("医生已回复");
                        holder.stateView.setTextColor(getResources().getColor(R.color.color_pink_36));
                    }
                }
            }

            // A new listener is attached on every bind, so it captures this row's bean rather than
            // the one a recycled view was first bound to.
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(InheritanceAllActivity.this, InheritanceGoodActiviity.class);
                    // Both IDs are sent as strings through string concatenation, so the receiving
                    // screen reads them as string extras.
                    intent.putExtra("doctorId", bean.DoctorID+"");
                    intent.putExtra("inhertance_disconsultedid", bean.DisConsultedId + "");
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }
            });

            String time = bean.CreateTime;
            if (time != null && !TextUtils.isEmpty(time)) {
                // Reformats the server time string to minute precision; rows with no time clear
                // the field so recycled text is not left showing.
                String formatTime = DateUtils.formatDate(DateUtils.parseDateTimeMillis(time), "yyyy-MM-dd HH:mm");
                holder.timeView.setText(formatTime);
            }else{
                holder.timeView.setText("");
            }
            String image=bean.DIcon;
            if(image!=null && !TextUtils.isEmpty(image)){
                // Loads a circular avatar with the default doctor icon as placeholder; rows
                // without an icon URL get the default directly, replacing any image left from
                // recycling.
                ImageLoader.loadImageWithCircle(image,R.mipmap.doctor_icon,holder.iconView,360,0);
            }else{
                holder.iconView.setImageResource(R.mipmap.doctor_icon);
            }
            return view;
        }
    }

    /**
     * Holds the row's child views so getView does not repeat findViewById on each bind.
     */
    class ViewHolder{
        TextView contentView,timeView,stateView,actionView,unreadView;
        TextView nicknameView,departmentView,titleView;
        ImageView iconView;
        public ViewHolder(View itemView){
            contentView= (TextView) itemView.findViewById(R.id.friends_user_comment_contents);
            timeView= (TextView) itemView.findViewById(R.id.friends_user_comment_time);
            nicknameView= (TextView) itemView.findViewById(R.id.friends_user_nickname);
            departmentView= (TextView) itemView.findViewById(R.id.friends_user_keshi);
            titleView= (TextView) itemView.findViewById(R.id.friends_user_zhiwei);
            stateView= (TextView) itemView.findViewById(R.id.friends_user_comment_state);
            actionView= (TextView) itemView.findViewById(R.id.friends_user_comment_pingjia);
            iconView= (ImageView) itemView.findViewById(R.id.friends_user_icon);
            unreadView= (TextView) itemView.findViewById(R.id.message_notice_red);
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // the list's header occupies position 0
            i=i-1;
            // The range check also rejects clicks whose adjusted index falls outside dataList,
            // such as a click on the header.
            if (i>=0&&dataList.size() != 0&&i<dataList.size() ) {
                HomeInhertanceAllInfo.DataBean bean = dataList.get(i);
                int disConsultedId = bean.DisConsultedId;
                // For an unpaid consultation (PayStatus 0), the ID and a flag are stored in shared
                // preferences instead of being sent as extras. The payment screen then reads them
                // from storage.
                if(bean.PayStatus==0){
                    SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "inhertance_disconsultedid", disConsultedId + "");
                    Intent intent = new Intent(ResourceUtils.getAppContext(), PayActivity.class);
                    SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(), "isShowUserInfo", true);
                    startActivity(intent);
                }else{
                    // Every other payment state opens the consultation detail, passing the ID as a
                    // string extra under the same key the adapter's action button uses.
                    Intent intent = new Intent(ResourceUtils.getAppContext(), PatientTalkDoctorDetailActivity.class);
                    intent.putExtra("inhertance_disconsultedid", disConsultedId + "");
                    startActivity(intent);
                }
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        }
    }
}
