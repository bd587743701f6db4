/*
 * Shows a form for adding a family member or completing one's details: name, sex, birth date and
 * relation type. onCreate reads the member id, a return-mode extra and a title from the launching
 * Intent. It then calls getDetails, whose asynchronous response fills the sex options, the
 * relation selector and any existing member values. A shared click listener opens a bottom menu
 * for sex or a date picker for the birth date. On save it checks the fields in order and calls
 * saveMember, with sexParam, relationTypeId, isSelf and flag written by the response and pickers
 * and read by that check.
 */
package com.ZALDEZA.USUNCloud.module.familymember.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.UsunApp;
import com.ZALDEZA.USUNCloud.module.familymember.api.actionentity.CreateOrUpdatePatientFamilyMemberAction;
import com.ZALDEZA.USUNCloud.module.familymember.api.actionentity.GetPatientFamilyMemberDetailAction;
import com.ZALDEZA.USUNCloud.module.familymember.api.response.CreateOrUpdatePatientFamilyMemberResponse;
import com.ZALDEZA.USUNCloud.module.familymember.api.response.GetPatientFamilyMemberDetailResponse;
import com.ZALDEZA.USUNCloud.module.familymember.ui.adapter.FamilySelectAdapter;
import com.ZALDEZA.USUNCloud.module.familymember.ui.view.FamiySelectViewV2;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.bean.SelectItemBean;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.utils.AppUtils;
import com.ZALDEZA.USUNCloud.utils.SelectItemUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zaldeza.basecommon.fragment.BottomMenuFragment;
import com.zaldeza.basecommon.fragment.MenuItem;
import com.zaldeza.basecommon.utils.DateUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddMemberFamilyActivity extends AppCompatActivity {

    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.slectview)
    FamiySelectViewV2 slectview;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_age)
    RelativeLayout rlAge;//出生日期
    private int yearage = 0;
    private int nowYear = AppUtils.getYear();
    @BindView(R.id.tv_date)
    TextView tvDate;//出生日期
    @BindView(R.id.tv_save)
    TextView tv_save;//保存
    @BindView(R.id.et_name)
    EditText etName;//姓名
    @BindView(R.id.tv_sexmsg)
    TextView tvSexmsg;//性别
    @BindView(R.id.rl_person)
    RelativeLayout rlPerson;//本人
    //基本信息id
    private String familyId,relationTypeId;


    private String title;
    /**
     * Holds the value of the chosen sex item and is sent on save. It stays null until the detail
     * response preselects a sex or the user picks one, and save stops while it is empty.
     */
    private String sexParam=null;
    /**
     * Taken from the loaded member. When true, the relation row is hidden and save skips the
     * relation check.
     */
    private boolean isSelf = false;
    /**
     * Holds the sex options from the detail response. It stays empty when the response has none,
     * and then tapping the sex row does nothing.
     */
    private List<SelectItemBean> SexList=new ArrayList<>();
    @BindView(R.id.ll_maincontent)
    LinearLayout ll_maincontent ;
    /**
     * Non-null only when the launching Intent carries this extra. Back and save then set RESULT_OK
     * before finishing.
     */
    private String jumpType=null;
    /**
     * Becomes true once a birthday is known, from the loaded member or from the picker. Save tests
     * this instead of the date text.
     */
    boolean flag=false;


    /**
     * Runs before a menu, the picker or a relation choice takes over, so the name field loses
     * focus and the keyboard closes.
     */
    private void clearEtNameFocus(){
        etName.clearFocus();
        hideSoftKeyboard(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_family);
        // Binding must happen before any bound view is used, because those fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        setOnCLickListener(listener, rlSex, rlAge,
                tv_save);
        // The member id may be absent. The same value goes to the detail request and to
        // saveMember.
        familyId = getIntent().getStringExtra("FAMILYEID");
        jumpType=getIntent().getStringExtra("FREE_TIPDIALOG_ADDMEMBERACTIVITY");
        title = getIntent().getStringExtra("AddMemberFamilyActivity");
            titleview.setTextViewTitle(title);

        // The request is asynchronous, so the views below are set up before any loaded data
        // arrives.
        getDetails(familyId);

        // The callback parameter named familyId carries the chosen relation id and shadows the
        // field. Only relationTypeId changes; the member id stays as read from the Intent.
        slectview.setListener(new FamilySelectAdapter.FamilyListener() {
            @Override
            public void getFamilyId(String familyId) {
                clearEtNameFocus();
                relationTypeId = familyId;
            }
        });


        // The title-bar back button repeats onBackPressed, so both exits return the same result.
        titleview.setBackListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(jumpType!=null)
                {

                    Intent intent = new Intent();
                    intent.putExtra("AddMemberFamily_MYInfo","");
                    setResult(RESULT_OK);
                    finish();

                }
                else  finish();

            }
        });


        // The title extra picks the mode. The add title opens the keyboard on the name field. Any
        // other value, including null, replaces the title set above and keeps the keyboard hidden.
        if (title!=null&&title.equals("添加")){
            showSoftInput(etName,0);

        }else{
        titleview.setTextViewTitle("完善个人信息");
            clearEtNameFocus();
            hideSoftKeyboard(this);
        }

    }

    public static void hideSoftKeyboard(Activity activity) {
        // Needs the focused view's window token. If no view has focus, nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * 显示软件盘
     * @param view
     * @param flags
     */
    public static void showSoftInput(final View view, final int flags) {
        // Uses the application context, so any view can be passed. Returns without effect if the
        // service is unavailable.
        final InputMethodManager imm = (InputMethodManager)
                UsunApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The view is made focusable in touch mode and focused first, because the keyboard request
        // applies to the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // If the system answers that the keyboard is hidden or stayed hidden, toggleSoftInput
        // flips it once more.
        imm.showSoftInput(view, flags, new ResultReceiver(new Handler()) {
            @Override protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == InputMethodManager.RESULT_HIDDEN
                        || resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN) {
                    toggleSoftInput();
                }
            }
        });
        // A forced toggle is issued right after the request, regardless of the receiver's later
        // answer.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 切换软键盘
     */
    public static void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager)
                UsunApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // With both flags zero, this flips the keyboard between shown and hidden.
        imm.toggleSoftInput(0, 0);
    }
    /**
     * 延迟一定时间显示输入法
     *
     * @param view
     */
    public static void TimerShowKeyboard(final View view) {
        // The task runs once after 300 ms on the Timer's own thread. It toggles the keyboard only
        // if the input method is not already active for the view.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (!inputMethodManager.isActive(view)) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 300);
    }


    private void getDetails(String id) {
        GetPatientFamilyMemberDetailAction  action = new GetPatientFamilyMemberDetailAction() ;
        action.setPatientFamilyMemberId(id);
        HttpManager.getInstance().asyncPost(this, action, new BaseCallBack<GetPatientFamilyMemberDetailResponse>() {
            @Override
            public void onResult(GetPatientFamilyMemberDetailResponse response, String Error, int httpCode) {
                // A null response leaves every field and view unchanged.
                if(response!=null)
                {
                   if(response.getSexList()!=null && response.getSexList().size()>0){
                       SexList=response.getSexList();
                       try {
                           // The item chosen by SelectItemUtils preselects the sex unless its text
                           // is the unknown label. Any exception leaves sex unset, so the user
                           // must pick one.
                           SelectItemBean selectItemBean=SelectItemUtils.getSelectItem(response.getSexList());
                           if(selectItemBean!=null && !(selectItemBean.getText().equals("未知"))){
                               sexParam=selectItemBean.getValue();
                               tvSexmsg.setText(selectItemBean.getText());}
                       }catch (Exception e){

                       }
                   }

                    // The relation selector gets data only when the list is non-empty.
                    if(response.getRelationTypeList()!=null && response.getRelationTypeList().size()>0){
                        slectview.setData(response.getRelationTypeList());
                    }

                    if(response.getPatientFamilyMember()!=null){
                        // Stores the relation id for save and shows the relation name. For the
                        // user's own record the selector is made INVISIBLE, so it keeps its space.
                        relationTypeId =response.getPatientFamilyMember().getRelationTypeId();
                        slectview.setRelationTypeId(response.getPatientFamilyMember().getRelationTypeName());
                        isSelf = response.getPatientFamilyMember().isIsSelf();
                        if(response.getPatientFamilyMember().isIsSelf()){
                            rlPerson.setVisibility(View.GONE); slectview.setVisibility(View.INVISIBLE);}
                        else{   rlPerson.setVisibility(View.VISIBLE); slectview.setVisibility(View.VISIBLE);  }

                        if(response.getPatientFamilyMember().getName()!=null){
                            etName.setText(response.getPatientFamilyMember().getName());
                            // Moves the cursor to the end of the loaded name.
                            etName.setSelection(etName.getText().toString().length());
                        }
                        if(response.getPatientFamilyMember().getBirthday()!=null){
                            // A loaded birthday satisfies the birthday check on save without
                            // opening the picker.
                            flag=true;
                            tvDate.setText(response.getPatientFamilyMember().getBirthday());}

                    } else{
                        // With no existing member, the relation row is shown so a relation can be
                        // chosen.
                        rlPerson.setVisibility(View.VISIBLE);
                    }

                }

            }
        });
    }


    @Override
    public void onBackPressed() {
        // With jumpType set, RESULT_OK is recorded before finishing. Otherwise the activity
        // finishes with the default result.
        if(jumpType!=null)
        {

            Intent intent = new Intent();
            intent.putExtra("AddMemberFamily_MYInfo","");
            setResult(RESULT_OK);
            finish();

        }
        else  finish();
    }

    private void saveMember(String name, String birthDay, String sex, String familyId, String relationTypeId) {
        // Builds one create-or-update request from the form values and the member id taken from
        // the launching Intent.
        CreateOrUpdatePatientFamilyMemberAction  action = new CreateOrUpdatePatientFamilyMemberAction() ;
        action.setName(name);
        action.setBirthday(birthDay);
        action.setPatientFamilyMemberId(familyId);
        action.setSex(sex);
        action.setRelationTypeId(relationTypeId);
        HttpManager.getInstance().asyncPost(this, action, new BaseCallBack<CreateOrUpdatePatientFamilyMemberResponse>() {
            @Override
            public void onResult(CreateOrUpdatePatientFamilyMemberResponse response, String Error, int httpCode) {
                // The activity finishes only in the branch where Error is non-null. When jumpType
                // is set, the response is first returned under the result key.
                if(Error!=null)
                { if(jumpType!=null)
                  {

                    Intent intent = new Intent();
                    intent.putExtra("AddMemberFamily_MYInfo",response);
                    setResult(RESULT_OK, intent);
                  }
                    finish();
                }
            }
        }) ;
    }



    /**
     * A single listener serves the three views registered in onCreate and dispatches on the view
     * id.
     */
    private   View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.rl_sex:
                clearEtNameFocus();
                if( SexList!=null && SexList.size() > 0){
                    List<MenuItem> sexDialog = new ArrayList<>();
                    for (int i = 0; i < SexList.size(); i++) {
                        sexDialog.add(new MenuItem(SexList.get(i).getText()));
                    }
                    // Menu items are built in SexList order, so the clicked position indexes
                    // SexList directly.
                    new BottomMenuFragment(this).addMenuItems(sexDialog).setOnItemClickListener((view, position) -> {
                        sexParam=SexList.get(position).getValue();
                        tvSexmsg.setText(SexList.get(position).getText()); }).show(getSupportFragmentManager(), "settingUserGender");
                     }
                break;
            case R.id.rl_age: //出生年月
                clearEtNameFocus();
                // Dates after now are clamped. Picking a date after the current time writes
                // today's date instead, so a birthday never lies in the future.
                TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Date mDate = new Date();
                        if(date.getTime() > mDate.getTime()){
                            tvDate.setText(DateUtils.DateToString(mDate));

                        }else{
                            tvDate.setText(DateUtils.DateToString(date));
                        }
                        flag=true;
                    }
                });



                // Attaching the picker to the content root makes it overlay this activity's
                // layout.
                pvTime.setDecorView((ViewGroup) AddMemberFamilyActivity.this.getWindow().getDecorView().findViewById(android.R.id.content));
                pvTime.build().show();
                break;

            case R.id.tv_save:
                // The checks run in order: name, sex, birthday, then relation, which is skipped
                // when isSelf is true. The first failure shows its toast, and only when all pass
                // is the member saved.
                if(TextUtils.isEmpty(etName.getText().toString())){
                    SystemUtils.shortToast(this,"请输入姓名");
                }else if (TextUtils.isEmpty(sexParam)){
                    SystemUtils.shortToast(this,"请选择性别");
                }else if (!flag){
                    SystemUtils.shortToast(this,"请选择生日");
                }else if(!isSelf && TextUtils.isEmpty(relationTypeId)){
                    SystemUtils.shortToast(this,"请选择关系");
                }else {
                    // The birthday is sent as the text in tvDate, which comes from the loaded
                    // member or from DateUtils.DateToString.
                    saveMember(etName.getText().toString(),tvDate.getText().toString(),sexParam,familyId, relationTypeId);
                }
                break;

        }
    };


    public void showInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    public void setOnCLickListener(View.OnClickListener listener, View... views) {
        // A null listener leaves every given view without a listener.
        if (listener != null)
            for (View v : views) {
                v.setOnClickListener(listener);
            }
    }
}
