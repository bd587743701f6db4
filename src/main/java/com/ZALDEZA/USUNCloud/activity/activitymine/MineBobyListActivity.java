/*
 * Shows the user's baby list fetched from the server and lets the user open, delete or add a baby,
 * or choose the default one. onResume calls loadBabyList, which replaces babyList, takes
 * selectedBaby from the entry marked Isdefault "1" and rebuilds the adapter. The adapter's
 * checkboxes then change selectedBaby, and saveDefaultBaby posts that choice and resyncs local
 * data. isFirstSetup and isSettingPriority decide where a row tap leads, which checkboxes show,
 * what the confirm button does and how back behaves.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitybobyphoto.BobyPhotoActivity;
import com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsBobyActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BobyInfo;
import com.ZALDEZA.USUNCloud.dao.BabyDao;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

public class MineBobyListActivity extends BaseActivity {

    @Bind(R.id.boby_listview)
    ListView bobyListview;
    @Bind(R.id.boby_makesure)
    TextView boby_makesure;
    @Bind(R.id.boby_title)
    TextView boby_title;
    /**
     * Each successful load replaces this list rather than adding to it; it starts empty so the
     * size checks work before the first load.
     */
    private List<BobyInfo.UserBabyListBean> babyList = new ArrayList<>();
    /**
     * Set from the server's default entry on each load and changed by the row checkboxes; it is
     * what saveDefaultBaby sends.
     */
    private BobyInfo.UserBabyListBean selectedBaby; // 默认宝宝
    private BabyListAdapter babyAdapter; // 宝宝适配器
    /**
     * Raw value read in initData; 3 turns on first-setup mode, and the value is sent back
     * unchanged as Pregnancy when saving.
     */
    private int updateBabyState; // 添加宝宝状态
    private boolean isFirstSetup; // 是否首次添加宝宝
    /**
     * Intent extra key under which a tapped row's bean is passed to the next screen.
     */
    public static final String userBabyListBeanKey = "userBabyListBean";
    /**
     * Toggled by the confirm button outside first setup; while true every row shows its checkbox
     * and a row tap opens the info screen.
     */
    private boolean isSettingPriority = false; // 是否设置优先宝宝

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_boby;
    }

    @Override
    protected void initViews() {

        // A row tap opens the info screen in first-setup or priority mode and the photo screen
        // otherwise; the tapped bean goes along under userBabyListBeanKey.
        bobyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                BobyInfo.UserBabyListBean UserBabyListBeans = babyList.get(position);
                Intent intent = null;
                if (isFirstSetup) {
                    intent = new Intent(MineBobyListActivity.this, MineBobyInfoActivity.class);
                } else if (isSettingPriority) {
                    intent = new Intent(MineBobyListActivity.this, MineBobyInfoActivity.class);
                } else {
                    intent = new Intent(MineBobyListActivity.this, BobyPhotoActivity.class);
                }
                intent.putExtra(userBabyListBeanKey,UserBabyListBeans);
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });


        // Returning true consumes the long press, so the row's normal tap does not also fire. The
        // entry marked Isdefault "1" is refused with a notice; any other entry is deleted by Id
        // after confirmation.
        bobyListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new CommonDialog(MineBobyListActivity.this, "是否删除该宝宝？", "", getString(R.string.save_sure_ding), getString(R.string.cancel)) {
                    @Override
                    protected void onPositiveClick() {
                        if ("1".equals(babyList.get(position).Isdefault)){
                            SVProgressHUD.showInfoWithStatus(MineBobyListActivity.this,"默认宝宝不能删除");
                        }else {
                            deleteBaby(babyList.get(position).Id);
                        }

                    }

                    @Override
                    protected void onNegativeClick() {

                    }
                };
                return true;
            }
        });
    }

    /**
     * 删除宝宝
     */
    private void deleteBaby(int id) {
        // The Id goes as a form field; on success the list is reloaded from the server instead of
        // the row being removed locally.
        ApiUtils.post(this, "deleteUserBabyInfo", new FormBody.Builder()
                .add("Id", id + "").build(), true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int i, String s, String s1) {
                loadBabyList();
                SVProgressHUD.showSuccessWithStatus(MineBobyListActivity.this, "删除成功");
            }

            @Override
            protected void onFail(int i, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(MineBobyListActivity.this, message);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up babies added or edited in the screens this one
        // starts.
        loadBabyList();
    }

    /**
     * 保存默认宝宝
     */
    private void saveDefaultBaby() {
        // With no selectedBaby, all four baby fields go out as empty strings; Isdefault is always
        // "1", and Pregnancy carries updateBabyState.
        String id = "";
        String name = "";
        String birth = "";
        String boby_sex = "";
        if (selectedBaby != null) {
            id = selectedBaby.Id + "";
            name = selectedBaby.BabyName;
            birth = selectedBaby.BabyBirthday;
            boby_sex = selectedBaby.BabySex + "";
        }
        ApiUtils.post(this, "updateUserBabyInfo", new FormBody.Builder()
                .add("Id", id)                               // 宝宝Id
                .add("BabyName", name)                       //宝宝名
                .add("BabyBirthday", birth)                   // 宝宝生日
                .add("BabySex", boby_sex + "")                 // 宝宝性别
                .add("Isdefault", "1")                        // 默认宝宝
                .add("Pregnancy", updateBabyState + "")
                .build(), true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int i, String s, String s1) {
                // The local baby, user and health tables are wiped and then resynced, so the
                // cached data reflects the new default.
                BabyDao.deleteAllBabies();
                UserInfoDao.deleteAllUserInfo();
                DbManager.deleteAllHealthInfo();
                BabyDao.syncBabies();
                UserInfoDao.syncUserInfo();
                DbManager.syncHealthInfo();
                SVProgressHUD.showSuccessWithStatus(MineBobyListActivity.this, "保存成功");
                // Only in first-setup mode: user_type becomes 3 and a string event is posted on
                // the default EventBus. After 500 ms the app returns to the main screen and calls
                // finishAll on the activity stack.
                if (isFirstSetup) {
                    SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_type", 3);
                    org.greenrobot.eventbus.EventBus.getDefault().post("content://usun.app.y3861.com.usertype");
                    bobyListview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityStack activityStack = ActivityStack.getInstance();
                            activityStack.returnToMain(ResourceUtils.getAppContext());
                            overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                            activityStack.finishAll();
                        }
                    }, 500);
                }
            }

            @Override
            protected void onFail(int i, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(MineBobyListActivity.this, message);
                    }
                });
            }
        });
    }

    /**
     * 获取宝宝列表
     */
    private void loadBabyList() {
        ApiUtils.get(ResourceUtils.getAppContext(), "getUserBabyList", true, new ApiCallback<BobyInfo>(new TypeToken<ApiResult<BobyInfo>>() {
        }.getType(), true) {

            @Override
            public void onSuccess(int i, String s, BobyInfo bobyInfo) {
                // The new list is assigned on the callback's thread; the selection and adapter
                // work happens inside runOnUiThread.
                babyList = bobyInfo.UserBabyList;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loop does not stop at the first match, so if several entries carry
                        // Isdefault "1" the last one wins. If none does, selectedBaby keeps its
                        // previous value.
                        for (BobyInfo.UserBabyListBean userBabyListBean : babyList) {
                            if ("1".equals(userBabyListBean.Isdefault)) {
                                selectedBaby = userBabyListBean;
                            }
                        }
                        // Outside first setup, confirm is hidden when there is at most one baby,
                        // and shown again otherwise.
                        if (babyList.size()<=1&&!isFirstSetup){
                            boby_makesure.setVisibility(View.GONE);
                        } else {
                            boby_makesure.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is built on each load because the old one was given the
                        // previous list object, which babyList no longer refers to.
                        babyAdapter = new BabyListAdapter(ResourceUtils.getAppContext(), babyList, R.layout.item_boby_list);
                        bobyListview.setAdapter(babyAdapter);
                    }
                });
            }

            @Override
            public void onFail(int i, String s) {
            }
        });
    }

    @Override
    protected void initData() {
        // 是否首次添加宝宝
        updateBabyState = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_is_update_boby");
        // A value of 3 selects first-setup mode and keeps the layout's own title and button text;
        // any other value switches both to the view-mode wording.
        if (updateBabyState == 3) {
            isFirstSetup = true;
        } else {
            boby_makesure.setText("设置优先宝宝");
            boby_title.setText("宝宝信息");
        }
    }

    @Override
    public void onBackPressed() {
        // System back and the title-bar back button share handleBack, so priority mode asks for
        // confirmation before leaving.
        handleBack();
    }

    /**
     * 处理标题栏返回状态
     */
    private void handleBack() {
        if (isFirstSetup) {
            finish();
            overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        } else if (isSettingPriority) {
            // In priority mode, back does not leave the screen. Confirming exits the mode and
            // reloads the list, which resets selectedBaby to the server's default and so drops any
            // unsaved checkbox choice.
            new CommonDialog(MineBobyListActivity.this, "取消更换优先宝宝设置？",
                    "(设置为优先宝宝会在首页显示优先宝宝的信息)",
                    getResources().getString(R.string.save_sure_ding),
                    getResources().getString(R.string.cancel)) {
                @Override
                protected void onPositiveClick() {
                    boby_makesure.setText("设置优先宝宝");
                    boby_title.setText("宝宝信息");
                    isSettingPriority = false;
                    loadBabyList();
                }

                @Override
                protected void onNegativeClick() {
                }
            };
        } else {
            finish();
            overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        }
    }

    @OnClick({R.id.back, R.id.boby_add, R.id.boby_makesure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                handleBack();
                break;
            case R.id.boby_add:
                // At most five babies are allowed. With five entries in the last loaded list, the
                // add screen does not open.
                if (babyList.size()>= 5){
                    ToastUtils.showToastText("宝宝太多了");
                    return;
                }
                Intent intent1 = new Intent(this, SettingsBobyActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            case R.id.boby_makesure:
                // Outside first setup, the button toggles. The first press enters priority mode,
                // and the second press saves the chosen default and leaves the mode. The flag
                // flips only after the texts are set, so each branch tests the old value.
                if (isFirstSetup) {
                    saveDefaultBaby();
                } else {
                    if (isSettingPriority) {
                        saveDefaultBaby();
                        boby_title.setText("宝宝信息");
                        boby_makesure.setText("设置优先宝宝");
                    } else {
                        // 是否设置优先宝宝
                        boby_title.setText("设置优先宝宝");
                        boby_makesure.setText("确定");
                    }
                    // Redraws the rows so that checkbox visibility follows the mode change.
                    if (babyAdapter != null) {
                        babyAdapter.notifyDataSetChanged();
                    }
                    isSettingPriority = !isSettingPriority;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws one row per baby: a checkbox for choosing the default, a round icon, the name, and an
     * age computed from the birthday against the current time.
     */
    private class BabyListAdapter extends BaseListAdapter<BobyInfo.UserBabyListBean> {
        public BabyListAdapter(Context context, List<BobyInfo.UserBabyListBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, final BobyInfo.UserBabyListBean bobystatus) {
            final CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.boby_is_normal);
            // Checking a box makes its baby the selection, and the redraw unchecks every other
            // row. Unchecking the selected box shows a notice, and the redraw checks it again
            // because selectedBaby is unchanged, so one box stays checked.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()) {
                        selectedBaby = bobystatus;
                    } else {
                        ToastUtils.showToastText("必须设置默认宝宝");
                    }
                    notifyDataSetChanged();
                }
            });
            if (selectedBaby != null && selectedBaby.Id == bobystatus.Id) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // In first setup every checkbox shows. Otherwise only the selected baby's checkbox
            // shows, unless priority mode is on, in which case all of them show.
            if (isFirstSetup) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                if (selectedBaby != null && selectedBaby.Id == bobystatus.Id) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    if (isSettingPriority) {
                        checkBox.setVisibility(View.VISIBLE);
                    } else {
                        checkBox.setVisibility(View.GONE);
                    }
                }
            }
            ImageView boby_icon = (ImageView) viewHolder.getView(R.id.boby_icon);
            ImageLoader.loadImageWithCircle(bobystatus.Icon, R.mipmap.boby_icon, boby_icon, 360 ,0);
            if (bobystatus.BabyName != null) {
                viewHolder.setText(R.id.boby_name, bobystatus.BabyName);
            }
            if (bobystatus.BabyBirthday != null) {
                // The birthday string is parsed to milliseconds and passed with SystemUtils.now()
                // to formatBabyAge. With no birthday, the age text is set to empty.
                long scope = DateUtils.parseDateTimeMillis(bobystatus.BabyBirthday);
                Calendar dateTmp = Calendar.getInstance();
                dateTmp.setTime(new Date(scope));
                Calendar birthMonth = Calendar.getInstance();
                birthMonth.setTime(new Date(SystemUtils.now()));
                String age = DateUtils.formatBabyAge(dateTmp, birthMonth);
                viewHolder.setText(R.id.boby_age, age);
            } else {
                viewHolder.setText(R.id.boby_age, "");
            }
        }
    }
}
