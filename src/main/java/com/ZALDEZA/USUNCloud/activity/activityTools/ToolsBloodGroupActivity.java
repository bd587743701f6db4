/*
 * Lets the user pick the mother's and father's blood groups in wheel dialogs and, once both are
 * set, shows the groups a child could have. Each parent's group is held as an index 0..3 in the
 * wheel's label order A, B, AB, O, where -1 means not chosen. The wheel writes the label and the
 * index live, cancel restores both, and confirm runs showBabyBloodResult. Four
 * tools_blood_baby_ll_* rows each toggle a detail text and rotate an arrow, tracked by one boolean
 * per row.
 */
package com.ZALDEZA.USUNCloud.activity.activityTools;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.ViewAnimHelper;
import com.ZALDEZA.USUNCloud.view.CycleWheelView;

import java.util.ArrayList;
import java.util.List;

public class ToolsBloodGroupActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_blood_group;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Each flag records whether the last toggle showed the matching text_* view. It starts false,
     * so the first click shows the text and turns the arrow to 90.
     */
    private boolean babyAChecked = false;
    private boolean babyBChecked = false;
    private boolean babyAbChecked = false;
    private boolean babyOChecked = false;
    @Bind(R.id.tools_blood_baby_text)
    TextView tools_blood_baby_text;
    @Bind(R.id.tools_blood_mom)
    TextView tools_blood_mom;
    @Bind(R.id.tools_blood_father)
    TextView tools_blood_father;
    @Bind(R.id.tools_blood_baby_ll)
    LinearLayout tools_blood_baby_ll;

    @Bind(R.id.tools_blood_baby_right_a)
    ImageView tools_blood_baby_right_a;
    @Bind(R.id.tools_blood_baby_right_b)
    ImageView tools_blood_baby_right_b;
    @Bind(R.id.tools_blood_baby_right_ab)
    ImageView tools_blood_baby_right_ab;
    @Bind(R.id.tools_blood_baby_right_o)
    ImageView tools_blood_baby_right_o;
    @Bind(R.id.tools_blood_baby_text_a)
    TextView tools_blood_baby_text_a;
    @Bind(R.id.tools_blood_baby_text_b)
    TextView tools_blood_baby_text_b;
    @Bind(R.id.tools_blood_baby_text_ab)
    TextView tools_blood_baby_text_ab;
    @Bind(R.id.tools_blood_baby_text_o)
    TextView tools_blood_baby_text_o;

    /**
     * -1 means the parent has not been picked yet. showBabyBloodResult waits until neither value
     * is -1.
     */
    int momBloodType = -1;//母亲血型;
    int dadBloodType = -1;//父亲血型;

    @OnClick({R.id.tools_bmi_jisuan, R.id.tools_blood_mom, R.id.tools_blood_father, R.id.tools_blood_baby_ll_a, R.id.tools_blood_baby_ll_b, R.id.tools_blood_baby_ll_ab, R.id.tools_blood_baby_ll_o})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tools_blood_mom:
                //妈妈
                showBloodTypePicker(this, tools_blood_mom, "妈妈血型",false);
                break;
            case R.id.tools_blood_father:
                //爸爸
                showBloodTypePicker(this, tools_blood_father, "爸爸血型",true);
                break;

            case R.id.tools_blood_baby_ll_a:
                // The angles are computed from the flag before it is flipped. A shown row rotates
                // 90→0 and hides its text; a hidden row rotates 0→90 and shows it.
                int resAId1 = babyAChecked ? 90 : 0;
                int resAId2 = babyAChecked ? 0 : 90;
                tools_blood_baby_text_a.setVisibility(babyAChecked ? View.GONE : View.VISIBLE);
                ViewAnimHelper.rotateView(tools_blood_baby_right_a, resAId1, resAId2);
                babyAChecked = !babyAChecked;
                break;
            case R.id.tools_blood_baby_ll_b:
                int resAId3 = babyBChecked ? 90 : 0;
                int resAId4 = babyBChecked ? 0 : 90;
                tools_blood_baby_text_b.setVisibility(babyBChecked ? View.GONE : View.VISIBLE);
                ViewAnimHelper.rotateView(tools_blood_baby_right_b, resAId3, resAId4);
                babyBChecked = !babyBChecked;
                break;
            case R.id.tools_blood_baby_ll_ab:
                int resAId5 = babyAbChecked ? 90 : 0;
                int resAId6 = babyAbChecked ? 0 : 90;
                tools_blood_baby_text_ab.setVisibility(babyAbChecked ? View.GONE : View.VISIBLE);
                ViewAnimHelper.rotateView(tools_blood_baby_right_ab, resAId5, resAId6);
                babyAbChecked = !babyAbChecked;
                break;
            case R.id.tools_blood_baby_ll_o:
                int resAId7 = babyOChecked ? 90 : 0;
                int resAId8 = babyOChecked ? 0 : 90;
                tools_blood_baby_text_o.setVisibility(babyOChecked ? View.GONE : View.VISIBLE);
                ViewAnimHelper.rotateView(tools_blood_baby_right_o, resAId7, resAId8);
                babyOChecked = !babyOChecked;
                break;

        }

    }

    /**
     * Reveals the result container only when both parents are known. Until then, confirming a
     * dialog changes nothing here.
     */
    private void showBabyBloodResult() {
        if (dadBloodType != -1 && momBloodType != -1) {
            String possibleBloodTypes = getPossibleBloodTypes(dadBloodType, momBloodType);
            tools_blood_baby_ll.setVisibility(View.VISIBLE);
            tools_blood_baby_text.setText(possibleBloodTypes);
        }
    }

    /**
     * Indices follow the picker labels: 0 A, 1 B, 2 AB, 3 O. The branches cover all 16 ordered
     * pairs of 0..3, so an empty string is returned only for other values. For example, dad 0 with
     * mom 1 falls to the last branch.
     */
    private String getPossibleBloodTypes(int dadBloodType, int momBloodType) {
        String bloodTypes = "";
        if (dadBloodType == 0 && momBloodType == 0 || dadBloodType == 0 && momBloodType == 3
                || dadBloodType == 3 && momBloodType == 0) {
            bloodTypes = "A型或O型";

        } else if (dadBloodType == 1 && momBloodType == 1 || dadBloodType == 1 && momBloodType == 3
                || dadBloodType == 3 && momBloodType == 1) {
            bloodTypes = "B型或O型";

        } else if (dadBloodType == 2 && momBloodType == 2 || dadBloodType == 1 && momBloodType == 2
                || dadBloodType == 2 && momBloodType == 1 || dadBloodType == 0 && momBloodType == 2
                || dadBloodType == 2 && momBloodType == 0) {
            bloodTypes = "A型,B型或AB型";

        } else if (dadBloodType == 3 && momBloodType == 3) {
            bloodTypes = "O型";

        } else if (dadBloodType == 3 && momBloodType == 2 || dadBloodType == 2 && momBloodType == 3) {
            bloodTypes = "A型或B型";

        } else if (dadBloodType == 0 && momBloodType == 1 || dadBloodType == 1 && momBloodType == 0) {
            bloodTypes = "A型,B型,O型或AB型";

        }
        return bloodTypes;
    }

    /**
     * 根据血型名字获取对应血型索引
     *
     * @param bloodTypeName
     * @return
     */
    private int parseBloodTypeIndex(String bloodTypeName) {
        // Any name not in the switch, including empty text on the first open, maps to 0, so the
        // wheel starts on "A型".
        int bloodTypeIndex = 0;
        switch (bloodTypeName) {
            case "A型":
                bloodTypeIndex = 0;
                break;
            case "B型":
                bloodTypeIndex = 1;
                break;
            case "AB型":
                bloodTypeIndex = 2;
                break;
            case "O型":
                bloodTypeIndex = 3;
                break;
        }
        return bloodTypeIndex;
    }

    /**
     * 选择血型
     */
    private void showBloodTypePicker(Activity activity, final TextView textView, final String title, final boolean isDad) {
        View inflate = View.inflate(activity, R.layout.dialog_heaith, null);
        final CycleWheelView cycleWheelView2 = (CycleWheelView) inflate.findViewById(R.id.cycleWheelView2);
        List<String> labels = new ArrayList<>();
        int position = 0;
        String nameBloodType = textView.getText().toString().trim();
        // Snapshots the shown text and the parent's current index so that cancel can put both
        // back, even -1 if the parent was never chosen.
        final String oldLabel = textView.getText().toString();
        final int oldBloodType = isDad ? dadBloodType : momBloodType;
        position = parseBloodTypeIndex(nameBloodType);
        // This label order defines the indices that getPossibleBloodTypes and parseBloodTypeIndex
        // expect.
        labels.add("A型");
        labels.add("B型");
        labels.add("AB型");
        labels.add("O型");
        cycleWheelView2.setLabels(labels);
        try {
            cycleWheelView2.setWheelSize(4);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        cycleWheelView2.setCycleEnable(true);
        cycleWheelView2.setSelection(position);
        cycleWheelView2.setAlphaGradual(0.6f);
        cycleWheelView2.setDivider(activity.getResources().getColor(R.color.color_dialog_line), 0);// 中间横线颜色
        cycleWheelView2.setSolid(Color.WHITE, Color.WHITE);
        cycleWheelView2.setLabelColor(Color.BLUE);
        cycleWheelView2.setLabelSelectColor(Color.RED);
        cycleWheelView2.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                // The position the wheel reports is stored as the parent's index. It therefore has
                // to match the label order above.
                textView.setText(label);
                if (isDad) {
                    dadBloodType = position;
                } else {
                    momBloodType = position;
                }
            }
        });
        new CommonDialog(activity, title, "", inflate, activity.getString(R.string.save_sure_ding), activity.getString(R.string.cancel), false) {
            @Override
            protected void onPositiveClick() {
                // Confirm keeps the live-written label and index and recomputes the child result
                // from both parents.
                showBabyBloodResult();
            }

            @Override
            protected void onNegativeClick() {
                // Restores the label and the index together so that the field and the stored type
                // stay consistent.
                textView.setText(oldLabel);
                if (isDad) {
                    dadBloodType = oldBloodType;
                } else {
                    momBloodType = oldBloodType;
                }
            }
        };
    }
}
