/*
 * Shows the screen for adding a baby. onCreate binds the views, registers one click listener for
 * the OK, birthday and two sex views, and reads the optional type extra. It then requests the baby
 * detail only to get the sex options; the first two label the buttons, and the first is
 * preselected as sexType. OK checks that nickname and birthday are non-empty, then calls
 * SavePatientBaby. On success it either restarts MainActivity as a fresh task (type given) or
 * returns RESULT_OK to the caller.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.MainActivity;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.mine.api.GetPregnantApi;
import com.ZALDEZA.USUNCloud.module.mine.api.response.GetPatientBabyDetailResponse;
import com.ZALDEZA.USUNCloud.module.mine.ui.view.BirthDaySelectTextView;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.zaldeza.basecommon.utils.SpUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class AddBodyActivity extends BaseUsunActivity {

    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.tv_bodyname)
    EditText tvBodyname;
    @BindView(R.id.ll_bodybirth)
    LinearLayout llBodybirth;
    @BindView(R.id.tv_boy)
    TextView tvBoy;
    @BindView(R.id.tv_girl)
    TextView tvGirl;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.birthdayselecttextview)
    BirthDaySelectTextView birthdayselecttextview;
    /**
     * prebg is the unselected button background and prebgv2 the selected one, as the sex cases
     * show. The selected button gets prebgv2 with white text, and the other gets prebg with pink
     * text.
     */
    private int prebg = R.drawable.prebg;
    private int prebgv2 = R.drawable.prebgv2;
    /**
     * Starts empty so that sex taps arriving before the detail reply are ignored by the size
     * guards. onSuccess replaces the list whole.
     */
    private List<GetPatientBabyDetailResponse.SexListBean> SexList = new ArrayList<>();
    /**
     * Stays null until the detail reply arrives. A save made before then, or after a failed detail
     * request, passes null as the sex.
     */
    private String sexType = null;
    public static final String TYPE_ADDBODY = "TYPE_ADDBODY";

    /**
     * This static builder shares its name with Activity's no-arg getIntent. Any non-null type,
     * even an empty string, later sends a successful save to MainActivity.
     */
    public static Intent getIntent(Context context, String type) {
        Intent intent = null;
        intent = new Intent(context, AddBodyActivity.class);
        intent.putExtra(TYPE_ADDBODY, type);
        return intent;
    }

    // Set when opened from the first-run flow; the save then returns to MainActivity
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_body);
        ButterKnife.bind(this);
        // All four views share one listener, which dispatches on the view id.
        setOnCLickListener(listener, btOk, llBodybirth, tvBoy, tvGirl);
        // This is Activity's no-arg getIntent, not the static builder above. It yields null when
        // the screen is opened without the extra.
        type = getIntent().getStringExtra(TYPE_ADDBODY);
        // Touching the birthday field hides the soft keyboard left open by the nickname field.
        // Returning false lets the view still handle the touch itself.
        birthdayselecttextview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoftKeyboard();
                return false;
            }
        });

        // The detail is requested on every creation, including after a configuration change, and
        // only SexList from the reply is used.
        GetPregnantApi.GetPatientBabyDetailAction(null, new GetPregnantApi.GetPregnantApiListener() {
            @Override
            public void onSuccess(Object response, String message, int code) {
                if (response != null) {
                    GetPatientBabyDetailResponse detailResponse = (GetPatientBabyDetailResponse) response;
                    SexList = detailResponse.getSexList();
                    // Entries 0 and 1 go to the boy and girl buttons, and sexType defaults to
                    // entry 0. So a save without tapping either button sends the first option. For
                    // example, a two-entry list labels both buttons and preselects the first
                    // value.
                    tvBoy.setText(SexList.get(0).getText());
                    tvGirl.setText(SexList.get(1).getText());
                    sexType = SexList.get(0).getValue();
                }
            }

            @Override
            public void onError(Object response, String message) {

            }
        });
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_ok:
                    // Checks run in order, nickname first. Each break leaves the switch so no
                    // request is sent. Only emptiness is tested, so a name made of spaces passes.
                    if(TextUtils.isEmpty(tvBodyname.getText().toString())){
                        SystemUtils.shortToast(AddBodyActivity.this,"请输入宝宝昵称");
                        break;
                    }else if(TextUtils.isEmpty(birthdayselecttextview.getText().toString())){
                        SystemUtils.shortToast(AddBodyActivity.this,"请输入宝宝生日");
                        break;
                    }
                    // The nickname and birthday are sent exactly as the views hold them, with no
                    // trimming. The other arguments are passed as given.
                    GetPregnantApi.SavePatientBaby(sexType, tvBodyname.getText().toString(), "false", birthdayselecttextview.getText().toString(), null, null, null, null, null, new GetPregnantApi.GetPregnantApiListener() {
                        @Override
                        public void onSuccess(Object response, String message, int code) {
                            // With a type, the screen writes ShowPregnantState through SpUtils and
                            // then starts MainActivity with NEW_TASK and CLEAR_TASK. That removes
                            // every activity in the task, so MainActivity becomes the new root and
                            // back cannot return here. Without a type, it returns RESULT_OK with
                            // an empty intent to whichever screen started it for a result.
                            if (type != null) {
                                SpUtils.saveString(AddBodyActivity.this, "ShowPregnantState", "有宝宝");
                                startActivity(new Intent(AddBodyActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            } else {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Object response, String message) {

                        }
                    });
                    break;
                case R.id.tv_boy:
                    // Ignored until the detail reply has supplied at least one option. The girl
                    // case below needs two, because it reads entry 1.
                    if (SexList.size() < 1) {
                        break;
                    }
                    // Swaps the styles so the boy button looks selected. The list value, not the
                    // button text, becomes sexType.
                    tvGirl.setBackgroundResource(prebg);
                    tvBoy.setBackgroundResource(prebgv2);
                    tvGirl.setTextColor(Color.parseColor("#FF5B82"));
                    tvBoy.setTextColor(Color.WHITE);
                    sexType = SexList.get(0).getValue();
                    break;
                case R.id.tv_girl:
                    if (SexList.size() < 2) {
                        break;
                    }
                    // The mirror of the boy case: the girl button takes the selected style, and
                    // entry 1's value becomes sexType.
                    tvBoy.setBackgroundResource(prebg);
                    tvGirl.setBackgroundResource(prebgv2);
                    tvBoy.setTextColor(Color.parseColor("#FF5B82"));
                    tvGirl.setTextColor(Color.WHITE);
                    sexType = SexList.get(1).getValue();
                    break;
            }
        }
    };
}
