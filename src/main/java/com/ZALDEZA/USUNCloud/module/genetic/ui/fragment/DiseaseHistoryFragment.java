/*
 * Shows and edits one family member's medical and lifestyle history as nine yes/no questions, five
 * of which also carry a free-text description. setDiseaseHistoryId stores the member id and loads
 * the record from the server; the response fills string flags and drives each radio pair and text
 * view through IsSettingRb. Clicking a radio button updates its flag in onClick, and most clicks
 * post the whole record through save right away. Tapping a description opens EditTextActivity for
 * a result, and onActivityResult marks that question as yes, shows the returned text and saves.
 * The flags, the text views and patientFamilyMemberId form the shared state that every save reads.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.GetDiseaseHistoryAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.SaveDiseaseHistoryAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.DiseaseHistoryResponse;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.EditTextActivity;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;
import com.google.gson.Gson;
import com.zaldeza.basecommon.utils.SystemUtils;

/**
 * Acts as the single click listener for the five description views and all radio buttons, so
 * onClick tells sources apart by view id.
 */
public class DiseaseHistoryFragment extends BaseFragment  implements View.OnClickListener {

    /**
     * Description views are tapped to open the editor rather than typed into, and their current
     * text is what save sends.
     */
    @BindView(R.id.edit_diseases)
    TextView etDisease;
    @BindView(R.id.edit_allergy)
    TextView etAllergy;
    @BindView(R.id.edit_chronic_administration)
    TextView etChronicAdministration;
    @BindView(R.id.edit_genetic_disease)
    TextView etGentic_disease;
    @BindView(R.id.edit_operation)
    TextView etOperation;

    /**
     * Each group holds one yes/no pair; clearCheck on a group leaves both of its buttons unchecked
     * when the server gives no value.
     */
    @BindView(R.id.rg_diseases_history_diseases)
    RadioGroup rgDiseases;
    @BindView(R.id.rg_disease_history_smoke)
    RadioGroup rgSmoke;
    @BindView(R.id.rg_disease_history_drink)
    RadioGroup rgDrink;
    @BindView(R.id.rg_disease_history_diet)
    RadioGroup rgDiet;
    @BindView(R.id.rg_whether_sleep)
    RadioGroup rgWhetherSleep;
    @BindView(R.id.rg_disease_history_allergy)
    RadioGroup rgAllergy;
    @BindView(R.id.rg_chronic_administration)
    RadioGroup rgChronicAdministration;
    @BindView(R.id.rg_disease_history_operation)
    RadioGroup rgOperation;
    @BindView(R.id.rg_genetic_disease)
    RadioGroup rgGeneticDisease;


    /**
     * Answer flags kept as the strings "true" or "false" because they are sent as-is to the
     * server; they start as "false", become whatever the server returns on load, and become empty
     * strings when the load yields no record.
     */
    private  String isSmoke="false";
    private   String isDrink="false";
    private   String isWhetherSleep="false";
    private   String isDiet="false";
    private   String isAllergy="false";
    private   String isDisease="false";
    private   String isOperation="false";
    private   String isGeneticDisease="false";
    private   String isChronicAdministration="false";


    private UpdateListener listener;

    /**
     * Member id put on every save request; it is set only through setDiseaseHistoryId, so a save
     * before that call sends whatever value the field holds then, null at first.
     */
    private String patientFamilyMemberId;
    /**
     * Hold the text last read from the five description views; save refreshes them from the views
     * on every call before building the request.
     */
    private   String DiseaseDescription;
    private   String  AllergyDescription;
    private   String OperationDescription;
    private   String  ChonicAdministrationDescription;
    private   String GeneticDiseaseDescription;


    /**
     * Radio buttons looked up by id in initRb, not bound by ButterKnife; IsSettingRb checks one of
     * each pair and onClick matches them by id.
     */
    RadioButton rbDrinkYes ,rbDrinkNo,rbSmokeYes,rbSmokeNo,rbWhetherSleepYes
                ,rbWhetherSleepNo,rbAllergyYes,rbAllergyNO,rbChonicAdministrationYes
                ,rbChonicAdministrationNo,rbDiseaseYes,rbDiseaseNO,rbDietYes
                ,rbDietNo,rbOperationYes,rbOperationNO,rbGeneticDiseaseNo,rbGeneticDiseaseYes;

    /**
     * Returned by ButterKnife.bind in onCreateView and kept so the bindings can be released.
     */
    Unbinder unbinder;
    private View view;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Attaches an empty Bundle as arguments; nothing in this class reads arguments, so the member
     * id arrives later through setDiseaseHistoryId.
     */
    public static DiseaseHistoryFragment newInstance ()
    {

        Bundle args = new Bundle();
        DiseaseHistoryFragment fragment = new DiseaseHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Order matters: ButterKnife binds the text views and groups, initRb finds the radio
        // buttons, and only then can initListener register on both, since it would hit null views
        // earlier.
        view  = inflater.inflate(R.layout.fragment_briefhistory, container, false);
        unbinder = ButterKnife.bind(this,view);
        initRb(view);
        initListener();
        return  view;
    }

    //初始化互斥组件
    private void initRb(View view) {
        // Lookups are made on the view just inflated, so this must run after inflation and before
        // any code that touches the radio buttons.
        rbAllergyNO = (RadioButton) view.findViewById(R.id.rb_allergy_no);
        rbAllergyYes = (RadioButton) view.findViewById(R.id.rb_allergy_yes);
        rbChonicAdministrationNo = (RadioButton) view.findViewById(R.id.rb_chronic_administration_no);
        rbChonicAdministrationYes = (RadioButton) view.findViewById(R.id.rb_chronic_administration_yes);
        rbDiseaseNO = (RadioButton) view.findViewById(R.id.rb_diseases_no);
        rbDiseaseYes = (RadioButton) view.findViewById(R.id.rb_diseases_yes);
        rbOperationNO = (RadioButton) view.findViewById(R.id.rb_operation_no);
        rbOperationYes = (RadioButton) view.findViewById(R.id.rb_operation_yes);
        rbDrinkNo = (RadioButton) view.findViewById(R.id.rb_drink_no);
        rbDrinkYes = (RadioButton) view.findViewById(R.id.rb_drink_yes);
        rbSmokeNo = (RadioButton) view.findViewById(R.id.rb_smoke_no);
        rbSmokeYes = (RadioButton) view.findViewById(R.id.rb_smoke_yes);
        rbWhetherSleepNo = (RadioButton) view.findViewById(R.id.rb_whether_sleep_no);
        rbWhetherSleepYes = (RadioButton) view.findViewById(R.id.rb_whether_sleep_yes);
        rbChonicAdministrationYes = (RadioButton) view.findViewById(R.id.rb_chronic_administration_yes);
        rbChonicAdministrationNo = (RadioButton) view.findViewById(R.id.rb_chronic_administration_no);
        rbGeneticDiseaseYes = (RadioButton) view.findViewById(R.id.rb_genetic_disease_yes);
        rbGeneticDiseaseNo = (RadioButton) view.findViewById(R.id.rb_genetic_disease_no);
        rbDietNo = (RadioButton) view.findViewById(R.id.rb_diet_no);
        rbDietYes = (RadioButton) view.findViewById(R.id.rb_diet_yes);
    }


    /**
     * Requests the stored history for the given member id and, when the reply arrives, copies its
     * flags into the fields and redraws every question; nothing is drawn until the asynchronous
     * reply comes back.
     */
    private void getDiseaseHistoryData(String diseaseHistoryId)
    {



            GetDiseaseHistoryAction action = new GetDiseaseHistoryAction();
            action.setPatientFamilyMemberId(diseaseHistoryId);
            // The callback writes to the bound views, so the view must already be created when the
            // response arrives; the request is also passed to BaseCallBack as Gson JSON.
            HttpManager.getInstance().asyncPost(getActivity(), action, new BaseCallBack<DiseaseHistoryResponse>(new Gson().toJson(action)) {
                @Override
                public void onResult(DiseaseHistoryResponse response, String msg, int code) {
                     // A non-null response replaces all nine flags, so later saves send the
                     // server's values for questions the user has not touched.
                     if (response !=null ) {
                         isAllergy = response.getIsHasDrugAllergic();
                         isDiet = response.getIsDietLaw();
                         isChronicAdministration = response.getIsHasLongTermMedication();
                         isDrink = response.getIsHasDrink();
                         isDisease = response.getIsHasSeriousDisease();
                         isWhetherSleep = response.getIsSleepLaw();
                         isSmoke = response.getIsHasSmoke();
                         isGeneticDisease = response.getIsHasFamilialHereditaryDisease();
                         isOperation = response.getIsHasOperation();

                         // For example, if the response has drug allergy "true" with a
                         // description, Yes is checked and the allergy view is shown with that
                         // text; if it is "false", No is checked and the view hidden.
                         IsSettingRb(isAllergy,rbAllergyYes,rbAllergyNO,etAllergy,response.getDrugAllergicDescription(),rgAllergy);
                         IsSettingRb(isChronicAdministration,rbChonicAdministrationYes,rbChonicAdministrationNo,etChronicAdministration,response.getLongTermMedicationDescription(),rgChronicAdministration);
                         // Diet, drink, sleep and smoking have no description view, so null is
                         // passed for the view and text and only the radio pair is set.
                         IsSettingRb(isDiet,rbDietYes,rbDietNo,null,null,rgDiet);
                         IsSettingRb(isDrink,rbDrinkYes,rbDrinkNo,null,null,rgDrink);
                         IsSettingRb(isWhetherSleep,rbWhetherSleepYes,rbWhetherSleepNo,null,null,rgWhetherSleep);
                         IsSettingRb(isSmoke,rbSmokeYes,rbSmokeNo,null,null,rgSmoke);
                         IsSettingRb(isDisease,rbDiseaseYes,rbDiseaseNO,etDisease,response.getSeriousDiseaseDescription(),rgDiseases);
                         IsSettingRb(isGeneticDisease,rbGeneticDiseaseYes,rbGeneticDiseaseNo,etGentic_disease,response.getFamilialHereditaryDiseaseDescription(),rgGeneticDisease);
                         IsSettingRb(isOperation,rbOperationYes,rbOperationNO,etOperation,response.getOperationDescription(),rgOperation);

                     }
                     else
                     {
                       // Without a record every flag becomes an empty string, not "false", so a
                       // later save sends empty values for each question the user has not answered
                       // since.
                       isAllergy = "";
                       isDiet ="";
                       isDrink ="";
                       isDisease ="";
                       isWhetherSleep ="";
                       isSmoke ="";
                       isGeneticDisease = "";
                       isChronicAdministration ="";
                       isOperation ="";

                       // Text is cleared before hiding so that a save reading these views after
                       // this point finds no leftover description from an earlier member.
                       etAllergy.setText("");
                       etChronicAdministration.setText("");
                       etDisease.setText("");
                       etGentic_disease.setText("");
                       etOperation.setText("");

                         etOperation.setVisibility(View.GONE);
                         etGentic_disease.setVisibility(View.GONE);
                         etDisease.setVisibility(View.GONE);
                         etChronicAdministration.setVisibility(View.GONE);
                         etAllergy.setVisibility(View.GONE);

                         // All nine groups are cleared so no radio button stays checked from a
                         // previously loaded record.
                         rgSmoke.clearCheck();
                         rgAllergy.clearCheck();
                         rgChronicAdministration.clearCheck();
                         rgDiet.clearCheck();
                         rgGeneticDisease.clearCheck();
                         rgOperation.clearCheck();
                         rgDrink.clearCheck();
                         rgWhetherSleep.clearCheck();
                         rgDiseases.clearCheck();
                     }

                }
            });

    }

    /**
     * Draws one question from its flag: null clears the group, exactly "true" checks Yes and shows
     * the description view filled with content, and any other value checks No and hides the view;
     * a null view skips the text part.
     */
    private void IsSettingRb(String isFlag, RadioButton rbYes, RadioButton rbNo, TextView et, String content, RadioGroup rgAllergy) {

        //如果为null  清空
        if (isFlag!=null)
        {
            // The comparison is exact and case-sensitive, so "True" or an empty string takes the
            // No branch and checks No.
            if (isFlag.equals("true"))
            {

                    //选择yes
                    rbYes.setChecked(true);

                    //显示editText
                    if (et!=null)
                    {
                        et.setVisibility(View.VISIBLE);
                        // On Yes the text is replaced by content even when content is null, so
                        // this call also sets the text that save will read next.
                        et.setText(content);
                    }

            }
            else
                {
                    rbNo.setChecked(true);
                    //隐藏
                    if (et!=null)
                    {
                        // On No the view is only hidden and its text kept, so a later save still
                        // sends the old description for that question.
                        et.setVisibility(View.GONE);
                    }
                }
        }
        else
            {
                // A null flag leaves the question unanswered by clearing the group rather than
                // choosing No.
                rgAllergy.clearCheck();
            }
    }

    /**
     * Every registration uses this fragment as the listener, so each new clickable view must also
     * get a case in onClick to have any effect.
     */
    private void initListener() {
        etDisease.setOnClickListener(this);
        etAllergy.setOnClickListener(this);
        etOperation.setOnClickListener(this);
        etChronicAdministration.setOnClickListener(this);
        etGentic_disease.setOnClickListener(this);

        // A radio button click both changes its group's checked state through RadioGroup and
        // reaches onClick, where the matching flag is updated.
        rbAllergyNO.setOnClickListener(this);
        rbAllergyYes.setOnClickListener(this);
        rbChonicAdministrationNo.setOnClickListener(this);
        rbChonicAdministrationNo.setOnClickListener(this);
        rbDiseaseNO.setOnClickListener(this);
        rbDiseaseYes.setOnClickListener(this);
        rbOperationNO.setOnClickListener(this);
        rbOperationYes.setOnClickListener(this);
        rbDrinkNo.setOnClickListener(this);
        rbDrinkYes.setOnClickListener(this);
        rbSmokeNo .setOnClickListener(this);
        rbSmokeYes.setOnClickListener(this);
        rbWhetherSleepYes.setOnClickListener(this);
        rbWhetherSleepNo.setOnClickListener(this);
        rbDietYes .setOnClickListener(this);
        rbDietNo .setOnClickListener(this);
        rbGeneticDiseaseYes.setOnClickListener(this);
        rbGeneticDiseaseNo .setOnClickListener(this);
        rbOperationYes.setOnClickListener(this);
        rbChonicAdministrationYes.setOnClickListener(this);

    }


    /**
     * Builds one request carrying the member id and all nine flags, then posts it; the description
     * values come from the five text views at call time, not from the description arguments.
     */
    private void save(String smoke, String drink, String diet, String whetherSleep, String disease
            , String diseaseDescription,String allergy, String allergyDescription,String chonicAdministration
            , String chonicAdministrationDescription,String operation, String operationDescription, String geneticDisease, String geneticDiseaseDescription) {

        SaveDiseaseHistoryAction  action = new SaveDiseaseHistoryAction();
        action.setPatientFamilyMemberId(patientFamilyMemberId);
        action.setIsHasSmoke(smoke);
        action.setIsHasDrink(drink);
        action.setIsDietLaw(diet);
        action.setIsSleepLaw(whetherSleep);
        action.setIsHasSeriousDisease(disease);
        // Reading the views here means whatever text IsSettingRb or the loader last put in a view
        // is what gets sent, even when that view is hidden.
        DiseaseDescription = etDisease.getText().toString();
        AllergyDescription = etAllergy.getText().toString();
        OperationDescription = etOperation.getText().toString();
        ChonicAdministrationDescription = etChronicAdministration.getText().toString();
        GeneticDiseaseDescription = etGentic_disease.getText().toString();
        // An empty description is left off the request instead of being sent as an empty string,
        // so clearing a view does not change that property on the action.
        if (!DiseaseDescription.equals(""))
        {
            action.setSeriousDiseaseDescription(DiseaseDescription);
        }

        action.setIsHasDrugAllergic(allergy);
        if (!AllergyDescription.equals(""))
        {
            action.setDrugAllergicDescription(AllergyDescription);
        }
        action.setIsHasLongTermMedication(chonicAdministration);
        if (!ChonicAdministrationDescription.equals(""))
        {
            action.setLongTermMedicationDescription(ChonicAdministrationDescription);
        }
        action.setIsHasOperation(operation);
        if (!OperationDescription.equals(""))
        {
            action.setOperationDescription(OperationDescription);
        }

        if (!GeneticDiseaseDescription.equals(""))
        {
            action.setFamilialHereditaryDiseaseDescription(GeneticDiseaseDescription);
        }
        // The family hereditary flag is set after its description, unlike the other pairs; the
        // order has no effect because both only set properties before the single post.
        action.setIsHasFamilialHereditaryDisease(geneticDisease);

        // The post is made with a null first argument, and the reply only shows the server message
        // as a short toast on the fragment's activity; no flag or view changes on the result.
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<Object>(new Gson().toJson(action)) {
            @Override
            public void onResult(Object result, String msg, int code) {
                SystemUtils.shortToast(DiseaseHistoryFragment.this.getActivity(),msg);
            }
        });

    }




    //设置编号并加载数据
    public void setDiseaseHistoryId(String id)
    {
        // The id is stored even when null, but the load runs only for a non-null id, so a null id
        // leaves the current views as they are.
        patientFamilyMemberId = id;
        if (id!=null)
        getDiseaseHistoryData(id);
    }

    @Override
    public void onClick(View view) {
        String message;
        Intent intent;


        // Description views open the editor; Yes on a described question only reveals its view; No
        // and both answers on the four plain questions save immediately.
        switch (view.getId())
        {

            //跳到EditTextActivity
            case R.id.edit_diseases:
                // Each description view uses its own request code, which onActivityResult matches
                // to know which question the returned text belongs to; the current text is passed
                // as the starting message along with a title string.
                intent =new Intent(getActivity(), EditTextActivity.class);
                message  =etDisease.getText().toString();
                startActivityForResult(intent.putExtra("title","是否曾患重大疾病").putExtra("message",message),1002);
                break;
            case R.id.edit_allergy:
                intent = new Intent(getActivity(), EditTextActivity.class);
                message =etAllergy.getText().toString();
                startActivityForResult(intent.putExtra("title","是否对某种药物过敏").putExtra("message",message),1001);
                break;
            case R.id.edit_chronic_administration:
                intent = new Intent(getActivity(), EditTextActivity.class);
                message  = etChronicAdministration.getText().toString();
                startActivityForResult( intent.putExtra("title","是否正在或曾经长期用药").putExtra("message",message),1000);
                break;
            case R.id.edit_genetic_disease:
                intent =  new Intent(getActivity(), EditTextActivity.class);
                message = etGentic_disease.getText().toString();
                startActivityForResult(intent.putExtra("title","是否有家族遗传性疾病").putExtra("message",message),1003);
                break;
            case R.id.edit_operation:
                intent =  new Intent(getActivity(), EditTextActivity.class);
                 message = etOperation.getText().toString();
                startActivityForResult(intent.putExtra("title","是否做过人流或其他手术").putExtra("message",message),1004);
                break;

            // 对rb 处理
            case R.id.rb_allergy_yes:
                    isAllergy = "true";
                    etAllergy.setVisibility(View.VISIBLE);
                break;
            // No hides the description view and saves at once, but the hidden view's text is still
            // read and sent by save if it is not empty.
            case R.id.rb_allergy_no:
                    isAllergy = "false";
                    etAllergy.setVisibility(View.GONE);
                    save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                            , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                            OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                break;
            case R.id.rb_chronic_administration_yes:
                isChronicAdministration = "true";
                etChronicAdministration.setVisibility(View.VISIBLE);

                break;
            case R.id.rb_chronic_administration_no:
                isChronicAdministration = "false";
                etChronicAdministration.setVisibility(View.GONE);
                save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                        , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                        OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                break;
            case R.id.rb_diseases_no:
                isDisease = "false";
                etDisease.setVisibility(View.GONE);
                save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                        , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                        OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                break;
            case R.id.rb_diseases_yes:
                isDisease = "true";
                etDisease.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_operation_yes:
                isOperation = "true";
                etOperation.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_operation_no:
                isOperation = "false";
                etOperation.setVisibility(View.GONE);
                save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                        , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                        OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                break;
            // Drink, smoking, sleep and diet have no description, so both answers save the full
            // record straight away.
            case R.id.rb_drink_no:
                isDrink = "false";
                save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                        , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                        OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                break;
            case R.id.rb_drink_yes:
                isDrink = "true";
                save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                        , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                        OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                break;
            case R.id.rb_smoke_yes:
                isSmoke = "true";
                save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                        , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                        OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                break;
            case R.id.rb_smoke_no:
                isSmoke = "false";
                save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                        , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                        OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                break;
            case R.id.rb_whether_sleep_yes:
                isWhetherSleep = "true";
                save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                        , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                        OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                break;
            case R.id.rb_whether_sleep_no:
                isWhetherSleep = "false";
                save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                        , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                        OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                break;
            case R.id.rb_diet_yes:
                // Writes a fixed debug line at error level each time diet Yes is clicked.
                Log.e("SaveHealthRecord", "yes");
                isDiet = "true";
                save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                        , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                        OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                break;

            case R.id.rb_diet_no:
                isDiet = "false";
                save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                        , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                        OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                break;
            case R.id.rb_genetic_disease_yes:
                isGeneticDisease= "true";
                etGentic_disease.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_genetic_disease_no:
                isGeneticDisease = "false";
                etGentic_disease.setVisibility(View.GONE);
                save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                        , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                        OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                break;
        }
    }

    /**
     * Handles text returned from the editor: the request code picks the question, whose flag is
     * forced to "true" before the record is saved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned Intent is processed and resultCode is not checked, so when no Intent
        // comes back nothing changes and nothing is saved.
        if (data !=null)
        {
            String message;
            switch (requestCode)
            {
                case 1002:
                    message = data.getStringExtra("message");
                    isDisease = "true";
                    // IsSettingRb must run before save, because it writes the returned message
                    // into the view that save then reads; for example, code 1002 with message
                    // "asthma" checks Yes, shows "asthma" and sends it as the serious disease
                    // description.
                    IsSettingRb(isDisease,rbDiseaseYes,rbDiseaseNO,etDisease,message,rgDiseases);
                    Log.e("DiseaseResponse",isDisease+"1");
                    save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                            , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                            OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                    break;

                    // Code 1001 belongs to the allergy view opened in onClick and follows the same
                    // order: set flag, draw with the message, then save.
                    case 1001:
                        message = data.getStringExtra("message");
                        isAllergy = "true";
                        IsSettingRb(isAllergy,rbAllergyYes,rbAllergyNO,etAllergy,message,rgAllergy);
                        save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                                , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                                OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                        break;
                    // Code 1000 belongs to the long-term medication view.
                    case 1000:
                        message = data.getStringExtra("message");
                        isChronicAdministration = "true";
                        IsSettingRb(isChronicAdministration,rbChonicAdministrationYes,rbChonicAdministrationNo,etChronicAdministration,message,rgChronicAdministration);
                        save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                                , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                                OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                        break;

                    // Code 1003 belongs to the family hereditary disease view.
                    case 1003:
                        message = data.getStringExtra("message");
                        isGeneticDisease = "true";
                        IsSettingRb(isGeneticDisease,rbGeneticDiseaseYes,rbGeneticDiseaseNo,etGentic_disease,message,rgGeneticDisease);
                        save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                                , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                                OperationDescription,isGeneticDisease, GeneticDiseaseDescription);
                        break;
                    // Code 1004 belongs to the operation view; a request code not listed here
                    // falls through the switch with no change.
                    case 1004:
                    message = data.getStringExtra("message");
                        isOperation = "true";
                    IsSettingRb(isOperation,rbOperationYes,rbOperationNO,etOperation,message,rgOperation);
                    save(isSmoke,isDrink,isDiet,isWhetherSleep,isDisease, DiseaseDescription,isAllergy
                            , AllergyDescription,isChronicAdministration, ChonicAdministrationDescription,isOperation,
                            OperationDescription,isGeneticDisease, GeneticDiseaseDescription);

                    break;

            }

        }

    }


    /**
     * Callback contract with one method that takes no arguments and returns nothing.
     */
    public interface UpdateListener
    {
        void updateDiseaseActivity();
    }

}
