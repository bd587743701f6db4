/*
 * Shows the patient's family members in a swipeable list, reloading them from the server on every
 * resume and after each delete. The intent's FAMILYMEMBERTITLE extra sets the title and decides
 * what a row tap does: return the chosen member to the caller, or open that member's details. The
 * add button opens AddMemberFamilyActivity unless the last load returned five or more members.
 * Swiping a row reveals a delete button that posts a delete request. The entry marked as self
 * cannot be swiped, and a nameless first entry makes the user complete personal details first.
 */
package com.ZALDEZA.USUNCloud.module.familymember.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.familymember.api.actionentity.DeletePatientFamilyMember;
import com.ZALDEZA.USUNCloud.module.familymember.api.actionentity.GetPatientFamilyMemberListAction;
import com.ZALDEZA.USUNCloud.module.familymember.api.response.GetPatientFamilyMemberListResponse;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.adapter.FamilyMemberAdapter;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.google.gson.Gson;
import com.zaldeza.basecommon.fragment.TipDialogFragment;
import com.zaldeza.basecommon.utils.SystemUtils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

/**
 * 家庭成员页面
 */

public class FamilyMemberActivity extends BaseUsunActivity {
    @BindView(R.id.recyclerView)
    SwipeRecyclerView swiperecycleview;
    @BindView(R.id.iv_save)
    TextView ivSave;
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.rootlayout)
    RootLayout rootLayout;
    private String title;
    private FamilyMemberAdapter familyMemberAdapter;
    /**
     * Height handed to every swipe menu item; nothing in this class changes it from -1.
     */
    int height = -1;
    /**
     * Member count from the last successful load. It stays 0 until a list arrives, so the add
     * button works before the first response.
     */
    private int size = 0;//定义成员数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member);
        // Binding must come before initTitle and the listeners below, because they use the
        // injected views.
        ButterKnife.bind(this);
        initTitle();
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the list at five: once five members are loaded, a toast is shown instead of
                // opening the add screen.
                if(size>=5){
                    SystemUtils.shortToast(FamilyMemberActivity.this,"最多可添加5个家庭成员");
                }else{
                    startActivity(new Intent(FamilyMemberActivity.this,AddMemberFamilyActivity.class).putExtra("AddMemberFamilyActivity","添加"));
                }
            }
        });
        // initRecyclerView creates familyMemberAdapter, so it has to run before setListener on the
        // next statement, or that call would hit a null adapter.
        initRecyclerView();
        familyMemberAdapter.setListener(new FamilyMemberAdapter.onItemLickListener() {
            @Override
            public void onItemClick(GetPatientFamilyMemberListResponse bean) {
                // With no title extra a tap does nothing. With '选择咨询人' the tapped member's display
                // text and id go back to the caller as RESULT_OK and the screen closes.
                if (title != null) {
                    if (title.equals("选择咨询人")) {
                        Intent intent = new Intent();
                        intent.putExtra("FAMILYMEMBER", bean.getShowInfo());
                        intent.putExtra("FAMILYEID",bean.getPatientFamilyMemberId());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if(title.equals("家庭成员")){
                        // In the '家庭成员' mode only members that have an id open the detail screen.
                        if(bean.getPatientFamilyMemberId()!=null){
                        startActivity(new Intent(FamilyMemberActivity.this,AddMemberFamilyActivity.class).
                                putExtra("AddMemberFamilyActivity","详情").putExtra("FAMILYEID",bean.getPatientFamilyMemberId()));
                        }
                    }
                }
            }
        });
        // Tapping the error view retries the same load that onResume runs.
        rootLayout.setOnErrorListener(new RootLayout.Reload_rootlayout() {
            @Override
            public void reloadOnClick() {
                getMember();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list when the user comes back from the add or detail
        // screen.
        getMember();
    }

    private void getMember() {
        HttpManager.getInstance().asyncPost(this, new GetPatientFamilyMemberListAction(), new BaseCallBack<List<GetPatientFamilyMemberListResponse>>(new Gson().toJson(null)) {
            @Override
            public void onError(ActionException e, List<GetPatientFamilyMemberListResponse> body) {
                super.onError(e, body);
                // A failed load swaps the list for the error view, whose retry listener is set in
                // onCreate.
                rootLayout.showView("errorView");
            }

            @Override
            public void onResult(final List<GetPatientFamilyMemberListResponse> result, String msg, int id) {
                rootLayout.showView("contentView");
                // A null result leaves the adapter and the member count unchanged, though the
                // content view is still shown.
                if(result!=null ){
                    // A first entry without a name prompts the user to complete it. OK opens the
                    // add screen for that entry's id with request code 2002, and cancel closes
                    // this screen.
                    if (!result.isEmpty() && result.get(0).getName() ==null){
                        TipDialogFragment.newInstance("请先完善个人信息", new TipDialogFragment.TipButtonListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent(FamilyMemberActivity.this,AddMemberFamilyActivity.class);
                                intent.putExtra("FAMILYEID", result.get(0).getPatientFamilyMemberId());
                                intent.putExtra("FREE_TIPDIALOG_ADDMEMBERACTIVITY","FREE_TIPDIALOG_ADDMEMBERACTIVITY");
                                startActivityForResult(intent, 2002);
                            }

                            @Override
                            public void onCancle() {
                                finish();
                            }
                        }).show(getSupportFragmentManager(), "Rfreeconsultation");
                    }
                    //本人的条目不可侧滑删除
                    for(int i = 0;i< result.size();i++){
                        // Only the first entry marked as self loses its swipe menu, so it cannot
                        // be deleted; the loop stops there.
                        if(result.get(i).isIsSelf()){
                            swiperecycleview.setSwipeItemMenuEnabled(i, false);
                            break;
                        }
                    }
                    // Recorded for the five-member check in the add button's listener.
                    size = result.size();//得到成员数量
                    if (result.size() >= 5) {
                        ivSave.setVisibility(View.VISIBLE);
                    } else {
                        ivSave.setVisibility(View.VISIBLE);
                    }
                    // The adapter receives the list last, after the swipe settings and the count
                    // are updated.
                    familyMemberAdapter.setResult(result);
                }


            }
        });
    }

    //头部
    private void initTitle() {
        // The title is kept in a field because row taps branch on it later. Without the extra, the
        // title view is left as it is.
        title = getIntent().getStringExtra("FAMILYMEMBERTITLE");
        if (title != null) {
            titleview.setTextViewTitle(title);
        }
    }

    //数据适配
    private void initRecyclerView() {
        familyMemberAdapter = new FamilyMemberAdapter(this);
        swiperecycleview.setHasFixedSize(true);
        swiperecycleview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swiperecycleview.setHasFixedSize(true);
        swiperecycleview.setLayoutManager(new LinearLayoutManager(this));
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Each row gets one red delete item, 210 wide, on its right side; the left menu
                // stays empty.
                SwipeMenuItem menuLeftItem = new SwipeMenuItem(FamilyMemberActivity.this)
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(210)
                        .setHeight(height);
                rightMenu.addMenuItem(menuLeftItem);// 在Item右侧添加一个菜单。
            }
        };
        swiperecycleview.setSwipeMenuCreator(mSwipeMenuCreator);
        OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu closes first. Then the row's member id is read from the adapter by
                // position and sent in a delete request.
                menuBridge.closeMenu();
                String familyid = familyMemberAdapter.getFamilyId(adapterPosition);
                DeletePatientFamilyMember deletePatientFamilyMember = new DeletePatientFamilyMember();
                deletePatientFamilyMember.setPatientFamilyMemberId(familyid);
                HttpManager.getInstance().asyncPost(FamilyMemberActivity.this, deletePatientFamilyMember, new BaseCallBack<Object>(new Gson().toJson(deletePatientFamilyMember)) {
                    @Override
                    public void onResult(Object body, String msg, int id) {
                        // After a successful delete the list is fetched again rather than edited
                        // locally, which also updates the member count.
                        getMember();
                    }
                });
            }
        };
        swiperecycleview.setOnItemMenuClickListener(mMenuItemClickListener);
        // The menu creator and the click listener are set before the adapter is attached.
        swiperecycleview.setAdapter(familyMemberAdapter);
    }
}
