/*
 * Shows the user's daily point tasks with their progress and sends taps to the screen where each
 * task can be done. setTitle fires two requests and then attaches an adapter over pointRecords.
 * The account response's point records are merged into a fixed template of six task types, turned
 * into display rows, sorted, and the adapter is refreshed on the UI thread. The portal response is
 * cached and filtered down to "knowledge" entries that openKnowledge passes on. getView2 must run
 * before setTitle, which uses listView.
 */
package com.ZALDEZA.USUNCloud.activity.activitylevel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedKnowledgeActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.MineMyIntegrationInfo;
import com.ZALDEZA.USUNCloud.bean.PortAllInfo;
import com.ZALDEZA.USUNCloud.pager.ActivityView;
import com.ZALDEZA.USUNCloud.utils.AppStateUtils;
import com.ZALDEZA.USUNCloud.utils.FileCache;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.view.HomeListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MineLevelPager extends ActivityView {


    /**
     * Host activity, used to start the target screens and to post the list refresh onto the UI
     * thread.
     */
    private Activity activity12;
    private HomeListView listView;
    private BaseListAdapter adapter;
    /**
     * Rows shown by the adapter. showLevelItems rebuilds this list in place, and the click
     * listener reads it by position, so its order must match what is on screen.
     */
    List<MineMyIntegrationInfo.PointrecordListBean> pointRecords = new ArrayList<>();
    /**
     * Stays empty until the portal response arrives, so opening the knowledge screen before then
     * passes an empty list.
     */
    private ArrayList<PortAllInfo.InfoClsBean> knowledgeInfos = new ArrayList<>();

    public MineLevelPager(Activity activity) {
        super(activity);
        this.activity12 = activity;
    }

    @Override
    public View getView2() {
        View view = ResourceUtils.inflateView(R.layout.pager_mine_level1);
        // Kept so that setTitle can attach the adapter and click listener; calling setTitle before
        // this would hit a null listView.
        listView = (HomeListView) view.findViewById(R.id.home_listView);
        return view;
    }

    @Override
    public void setTitle(String str) {
        // Both requests are sent before the adapter exists, which is why showLevelItems checks the
        // adapter for null before refreshing.
        loadUserAccount();
        loadPortalInfo();
        adapter = new BaseListAdapter<MineMyIntegrationInfo.PointrecordListBean>(ResourceUtils.getAppContext(), pointRecords, R.layout.item_mine_my_integration_info_left) {

            @Override
            public void convert(ViewHolder helper, MineMyIntegrationInfo.PointrecordListBean item) {
                helper.setText(R.id.mine_level_send_circle, item.PointDesLeft);
                helper.setText(R.id.mine_level_send_left_des, item.PointTypeRight);
                TextView circleNum = (TextView) helper.getView(R.id.mine_level_send_circle_num);
                TextView circleSucess = (TextView) helper.getView(R.id.mine_level_send_circle_sucess);
                circleNum.setText(item.PointNumLeft);
                // isSucess was set in showLevelItems from the task's count reaching its daily cap.
                // Completed rows hide the counter and show a grey finished label; open rows show
                // the counter and a red action label.
                if (item.isSucess){//完成
                    circleNum.setVisibility(View.GONE);
                    circleSucess.setBackground(ResourceUtils.getDrawable(R.drawable.mine_level_gray_bg));
                    circleSucess.setTextColor(ResourceUtils.getColor(R.color.color_gray_ab));
                    circleSucess.setText("已完成");
                }else{//未完成
                    circleNum.setVisibility(View.VISIBLE);
                    circleSucess.setTextColor(ResourceUtils.getColor(R.color.main_color));
                    circleSucess.setBackground(ResourceUtils.getDrawable(R.drawable.mine_level_red_bg));
                    circleSucess.setText(item.PointDesRight);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LevelItemClickListener());
    }

    private class LevelItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The position maps straight into pointRecords because the adapter draws that same
            // list in its sorted order.
            MineMyIntegrationInfo.PointrecordListBean pointrecordListBean = pointRecords.get(position);
            // Posting, replying and sharing posts all open the home screen, and sharing articles
            // opens the knowledge screen, but only while the task is unfinished. Sign-in (8) opens
            // even when finished. Type 3 matches no branch, so tapping the daily-login row does
            // nothing.
            if (pointrecordListBean.PointType==1||pointrecordListBean.PointType==2||pointrecordListBean.PointType==5){
                if (pointrecordListBean.isSucess){
                    return;
                }
                openHome();
                //发帖，回帖，分享帖子
            }else if (pointrecordListBean.PointType==4){//分享文章
                if (pointrecordListBean.isSucess){
                    return;
                }
                openKnowledge();
            }else if (pointrecordListBean.PointType==8){//每日签到
                openLevelLogin();
            }
        }
    }

    // 跳转到登入页
    public void openLevelLogin() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), MineMyLevelLoginActivity.class);
        activity12.startActivity(intent);
        activity12.overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }

    // 跳转到养殖知识
    public void openKnowledge() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), HomeBreedKnowledgeActivity.class);
        intent.putExtra("knowledgeInfos", knowledgeInfos);
        activity12.startActivity(intent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity12.overridePendingTransition(R.anim.next_in, R.anim.next_out);

    }

    // 跳转到首页
    public void openHome() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), MainActivity.class);
        intent.putExtra("fragment", 3);
        activity12.startActivity(intent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity12.overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }

    public void loadPortalInfo() {
        // The installed app's version code is sent as a query parameter alongside the fixed OS
        // value.
        String url = "getPortalInfo?os=android&app_ver_code=" + AppStateUtils.getPackageInfo().versionCode;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<PortAllInfo>(new TypeToken<ApiResult<PortAllInfo>>() {
        }.getType(), false) {
            @Override
            protected void onSuccess(int code, String msg, PortAllInfo info) {
                handlePortalInfo(code, msg, info);
            }

            @Override
            protected void onFail(int code, String msg) {

            }

            protected void handlePortalInfo(int code, String msg, PortAllInfo info) {
                // The whole response is cached under the "home" key before any filtering.
                FileCache.writeCache(new Gson().toJson(info), "home");
                List<PortAllInfo.InfoClsBean> infoCls = info.infoCls;
                // Cleared first, so a repeated response replaces the entries instead of appending
                // duplicates.
                knowledgeInfos.clear();
                for (int i = 0; i < infoCls.size(); i++) {
                    // Calling equals on the literal means a null Cls simply fails the match.
                    if ("knowledge".equals(infoCls.get(i).Cls)) {
                        knowledgeInfos.add(infoCls.get(i));
                    }
                }
            }
        });
    }


    //----------------------------------数据----------------------------------------

    //请求数据
    private void loadUserAccount() {
        ApiUtils.get(ResourceUtils.getAppContext(), "getuser_account", true,
                new ApiCallback<MineMyIntegrationInfo>(new TypeToken<ApiResult<MineMyIntegrationInfo>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(int code, String msg, MineMyIntegrationInfo info) {
                        handleAccount(code, msg, info);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }

                    public void handleAccount(int code, String msg, MineMyIntegrationInfo info) {
                        List<MineMyIntegrationInfo.PointrecordListBean> pointrecord_List = info.pointrecord_List;
                        buildLevelItems(pointrecord_List);
                    }
                });
    }

    //  设置成与后台一致的数据
    private void buildLevelItems(List<MineMyIntegrationInfo.PointrecordListBean> pointrecord_List) {
        // Template with one zero-count entry per task type: 1 to 5, plus 8. Every type therefore
        // gets a row even when the server reports nothing for it.
        List<MineMyIntegrationInfo.PointrecordListBean> mineList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            mineList.add(new MineMyIntegrationInfo.PointrecordListBean(i + 1, 0));
        }
        mineList.add(new MineMyIntegrationInfo.PointrecordListBean(8, 0));

        // An empty server list shows the template unchanged, so every task reads 0.
        if (pointrecord_List.size() != 0) {
            List<MineMyIntegrationInfo.PointrecordListBean> tempList = new ArrayList<>();
            // For each template type, the server records are scanned. The first record with the
            // same type supplies the count, and the break keeps later duplicates from overriding
            // it. With no match, the template's zero count is kept. For example, server [{type 2,
            // num 3}] yields type 1 → 0 and type 2 → 3. Server types outside the template, such as
            // 6, are dropped.
            for (int i = 0; i < mineList.size(); i++) {
                MineMyIntegrationInfo.PointrecordListBean tempRecord = new MineMyIntegrationInfo.PointrecordListBean();
                MineMyIntegrationInfo.PointrecordListBean indexRecord = mineList.get(i);
                for (int i1 = 0; i1 < pointrecord_List.size(); i1++) {
                    MineMyIntegrationInfo.PointrecordListBean pointrecordListBean = pointrecord_List.get(i1);
                    if (indexRecord.PointType == pointrecordListBean.PointType) {
                        tempRecord.PointNum = pointrecordListBean.PointNum;
                        tempRecord.PointType = pointrecordListBean.PointType;
                        break;
                    } else {
                        tempRecord.PointType = indexRecord.PointType;
                        tempRecord.PointNum = indexRecord.PointNum;
                    }
                }
                tempList.add(tempRecord);
            }
            showLevelItems(tempList);
        } else {
            showLevelItems(mineList);
        }

    }

    //显示数据
    private void showLevelItems(List<MineMyIntegrationInfo.PointrecordListBean> mList) {
        // Cleared and refilled rather than replaced, because the adapter and click listener both
        // hold this same list.
        pointRecords.clear();
        for (int i = 0; i < mList.size(); i++) {
            MineMyIntegrationInfo.PointrecordListBean tempRecord = mList.get(i);
            // Each type becomes a row with its progress text, rule text, labels and a completion
            // flag. Completion means the count equals the cap: 5 for types 1, 2, 4 and 5, and 1
            // for types 3 and 8. For example, posting with count 5 shows 进度(5/5) and is marked
            // done.
            if (tempRecord.PointType == 1) {//发帖
                pointRecords.add(new MineMyIntegrationInfo.PointrecordListBean("进度(" + tempRecord.PointNum + "/5)", "发布帖子得2积分，每日上限10积分", tempRecord.PointNum == 5, tempRecord.PointType,"发帖","去发帖"));
            } else if (tempRecord.PointType == 2) {//回帖
                pointRecords.add(new MineMyIntegrationInfo.PointrecordListBean("进度(" + tempRecord.PointNum + "/5)", "回复帖子得1积分，每日上限5积分", tempRecord.PointNum == 5, tempRecord.PointType,"回帖","去回帖"));
            } else if (tempRecord.PointType == 3) {//每日登录
                pointRecords.add(new MineMyIntegrationInfo.PointrecordListBean("进度("+ tempRecord.PointNum + "/1)", "每日登录得5积分，每日上限5积分", tempRecord.PointNum == 1, tempRecord.PointType,"每日登录","去登录"));
            } else if (tempRecord.PointType == 4) {//分享文章
                pointRecords.add(new MineMyIntegrationInfo.PointrecordListBean("进度(" + tempRecord.PointNum + "/5)", "分享文章得2积分，每日上限10积分", tempRecord.PointNum == 5, tempRecord.PointType,"分享文章","去分享"));
            } else if (tempRecord.PointType == 5) {//分享帖子
                pointRecords.add(new MineMyIntegrationInfo.PointrecordListBean("进度(" + tempRecord.PointNum + "/5)", "分享帖子得1积分，每日上限5积分", tempRecord.PointNum == 5, tempRecord.PointType,"分享帖子","去分享"));
            } else if (tempRecord.PointType == 8) {//每日签到
                pointRecords.add(new MineMyIntegrationInfo.PointrecordListBean("进度(" + tempRecord.PointNum + "/1)", "每日签到得2积分，每日上限2积分", tempRecord.PointNum == 1, tempRecord.PointType,"每日签到","去签到"));
            }
        }
        // Sorting uses the bean's own ordering. It happens before the refresh, so that rows and
        // click positions agree.
        Collections.sort(pointRecords);//排序
        // The refresh is posted to the UI thread, whichever thread delivered the callback.
        activity12.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter is null if this response lands before setTitle assigns it. The
                // adapter built afterwards then starts from the filled list.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
