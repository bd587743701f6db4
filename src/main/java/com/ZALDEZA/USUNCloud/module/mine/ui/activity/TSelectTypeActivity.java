/*
 * Offers three type choices, each opening a different screen once its key has arrived from the
 * server. onCreate binds the views, reads the type extra, wires the animation manager and one
 * shared click listener to the buttons, and then requests the state list. The asynchronous success
 * callback fills three key fields that the listener reads later, so a tap before that reply, or
 * after a failed one, does nothing. The third choice makes a second request for the patient's baby
 * list and picks its target screen by whether that list is empty.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.mine.api.GetPregnantApi;
import com.ZALDEZA.USUNCloud.module.mine.api.response.GetPatientBabyListResponse;
import com.ZALDEZA.USUNCloud.module.mine.api.response.GetPregnantStateListReponse;
import com.ZALDEZA.USUNCloud.module.mine.ui.utils.TSelectTypeAnimManager;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;

import java.util.List;

public class TSelectTypeActivity extends BaseUsunActivity {


    @BindView(R.id.iv_returnback)
    ImageView ivReturnback;
    /**
     * The three keys start null and are only set together in the state-list callback. A null key
     * is what makes its button inert.
     */
    private String plantforKey;
    private String Type_seletbaby = null;
    private String pregnantedKey;
    private String montherKey;

    /**
     * Starts this screen with the given type stored under "Type_seletbaby", the same key onCreate
     * reads back.
     */
    public static Intent getIntent(Context context, String type) {

        Intent intent = new Intent(context, TSelectTypeActivity.class);
        intent.putExtra("Type_seletbaby", type);
        return intent;
    }


    @BindView(R.id.setting_select_type_beiyun)
    Button settingSelectTypeBeiyun;
    @BindView(R.id.setting_select_type_huaiyun)
    Button settingSelectTypeHuaiyun;
    @BindView(R.id.setting_select_type_boby)
    Button settingSelectTypeBoby;



    private TSelectTypeAnimManager tSelectTypeAnimManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tselect_type);
        // Binding must follow setContentView so the ids resolve, and must precede the next lines,
        // which hand the bound buttons to the animation manager and the listener.
        ButterKnife.bind(this);
        Type_seletbaby = getIntent().getStringExtra("Type_seletbaby");
        tSelectTypeAnimManager = new TSelectTypeAnimManager(this,settingSelectTypeBeiyun,settingSelectTypeHuaiyun,settingSelectTypeBoby);
        // The same listener instance serves all four views and tells them apart by view id.
        setOnCLickListener(listener,settingSelectTypeBeiyun,settingSelectTypeHuaiyun,settingSelectTypeBoby,ivReturnback);
        // The request is issued last, after the listener is in place; taps that arrive before its
        // reply find null keys and are ignored.
        getPregnantState();
    }

    private void getPregnantState() {
        GetPregnantApi.GetPregnantStateList(new GetPregnantApi.GetPregnantApiListener() {
            @Override
            public void onSuccess(Object object, String url, int requestCode) {
                // Keys are taken by position in the list. Index 0 feeds the first button, 1 the
                // second and 2 the third. A null or shorter list leaves all three keys null.
                List<GetPregnantStateListReponse> getPregnantStateListReponses = (List<GetPregnantStateListReponse>) object;
                if (getPregnantStateListReponses != null && getPregnantStateListReponses.size() >= 3) {
                    plantforKey = getPregnantStateListReponses.get(0).getKey();
                    pregnantedKey = getPregnantStateListReponses.get(1).getKey();
                    montherKey = getPregnantStateListReponses.get(2).getKey();
                }
            }

            // Failures are dropped. The keys stay null and the three buttons stay inert for this
            // instance.
            @Override
            public void onError(Object object, String url) {

            }
        });
    }


    /**
     * Each case opens its screen only when its key is non-null. The return arrow closes the screen
     * regardless of load state.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.setting_select_type_beiyun:
                    if(null != plantforKey){
                        Intent intent = PregnancyActivity.getIntent(TSelectTypeActivity.this, plantforKey);
                        startActivity(intent);
                    }
                    break;
                case R.id.setting_select_type_huaiyun:
                    if(null != pregnantedKey){
                        startActivity(AlreadypregnantActivity.getIntent(TSelectTypeActivity.this, pregnantedKey));
                    }
                    break;
                case R.id.setting_select_type_boby:
                    if(null != montherKey){
                        // The target screen depends on the reply. A list with one baby or more
                        // opens HasBabyActivity with montherKey, while a null or empty list opens
                        // AddBodyActivity in "TYPE_ADDBODY" mode.
                        GetPregnantApi.GetPatientBabyListAction(new GetPregnantApi.GetPregnantApiListener() {
                            @Override
                            public void onSuccess(Object object, String url, int requestCode) {
                                List<GetPatientBabyListResponse> reponse = (List<GetPatientBabyListResponse>) object;
                                if(reponse != null && reponse.size()>0){
                                    startActivity(HasBabyActivity.getIntent(TSelectTypeActivity.this, montherKey));
                                      }
                                else
                                    startActivity(AddBodyActivity.getIntent(TSelectTypeActivity.this,"TYPE_ADDBODY"));
                            }

                            // An error reply opens neither screen, so the tap has no visible
                            // effect.
                            @Override
                            public void onError(Object object, String url) {

                            }
                        });
                    }
                    break;
                case R.id.iv_returnback:
                    finish();
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
       finish();
    }


}
