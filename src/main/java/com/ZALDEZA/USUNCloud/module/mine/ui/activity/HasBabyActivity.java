/*
 * Lists the patient's babies and lets the user delete one with a long press, add one, and pick a
 * default to send to the server. The list reloads from GetPregnantApi in onResume and after any
 * returned child activity. An empty result sends the user to AddBodyActivity and closes this
 * screen. patientMBabyId starts as the first baby and is replaced by the adapter's getDefault
 * callback. Confirming posts it with the "key" extra, records the "有宝宝" state in preferences and
 * restarts MainActivity in a new task. The back button instead posts the first listed baby as the
 * default before finishing.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.MainActivity;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.mine.api.GetPregnantApi;
import com.ZALDEZA.USUNCloud.module.mine.api.response.GetPatientBabyListResponse;
import com.ZALDEZA.USUNCloud.module.mine.ui.adapter.HasBodyAdapter;
import com.ZALDEZA.USUNCloud.net.utils.DialogUtils.DialogUtils;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.zaldeza.basecommon.fragment.TipDialogFragment;
import com.zaldeza.basecommon.utils.SpUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class HasBabyActivity extends BaseUsunActivity {
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_save)
    ImageView tvSave;
    @BindView(R.id.bt_ok)
    Button btOk;
    private HasBodyAdapter hasBodyAdapter;
    /**
     * Sent with every UpdatePatientBabyDefault call, alongside the chosen baby id.
     */
    private String key;
    private String getPatientMBabyId;
    /**
     * Starts empty so that the back handler's size check works before the first load. initData
     * replaces this reference with the server list, so the adapter sees new data only through
     * setDatas.
     */
    private List<GetPatientBabyListResponse> listResponses = new ArrayList<>();
    /**
     * Baby id sent on confirm. It stays null until a list loads or the adapter reports a default,
     * and the OK button does nothing while it is null.
     */
    private String patientMBabyId;
    private Dialog dialog;

    public static Intent getIntent(Context context, String key) {
        Intent intent = new Intent(context, HasBabyActivity.class);
        intent.putExtra("key", key);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list every time the screen returns to the foreground.
        initData();
    }

    private void initData() {
        GetPregnantApi.GetPatientBabyListAction(new GetPregnantApi.GetPregnantApiListener() {
            @Override
            public void onSuccess(Object obj, String s, int status) {
                // The listener hands back an untyped Object, so this cast assumes the API delivers
                // a list of GetPatientBabyListResponse.
                listResponses = (List<GetPatientBabyListResponse>) obj;
                if (listResponses != null && listResponses.size() > 0) {
                    hasBodyAdapter.setDatas(listResponses);
                    // Every reload resets the selection to the first entry, discarding a default
                    // picked earlier.
                    patientMBabyId = listResponses.get(0).getPatientBabyId();
                } else {
                    // With no babies there is nothing to choose, so the user is sent to add one
                    // and this screen is removed.
                    startActivity(new Intent(HasBabyActivity.this, AddBodyActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Object obj, String s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_has_baby);
        ButterKnife.bind(this);
        key = getIntent().getStringExtra("key");
        hasBodyAdapter = new HasBodyAdapter(0, this, this.listResponses);
        recyclerview.setAdapter(hasBodyAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setNestedScrollingEnabled(false);
        dialog = DialogUtils.getDialogV3(this);
        hasBodyAdapter.setListener(new HasBodyAdapter.HasBodyListener() {
            @Override
            public void longClick(String patientBabyId) {
                TipDialogFragment.newInstance("是否删除该条信息", new TipDialogFragment.TipButtonListener() {
                    @Override
                    public void onClickOk() {
                        GetPregnantApi.DeletePatientBaby(patientBabyId, new GetPregnantApi.GetPregnantApiListener() {
                            @Override
                            public void onSuccess(Object obj, String s, int status) {
                                // Refetching after a delete updates the list and, if the last baby
                                // was removed, redirects to AddBodyActivity.
                                initData();
                                SystemUtils.shortToast(HasBabyActivity.this, s);
                            }

                            @Override
                            public void onError(Object obj, String s) {

                            }
                        });
                    }

                    @Override
                    public void onCancle() {

                    }
                }).show(getSupportFragmentManager(), "tip");
            }

            @Override
            public void getDefault(String defaultMBabyId) {
                patientMBabyId = defaultMBabyId;
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A spinner is shown only while the default update is in flight; both callbacks
                // dismiss it.
                if (patientMBabyId != null) {
                    dialog.show();
                    GetPregnantApi.UpdatePatientBabyDefault(key, patientMBabyId, new GetPregnantApi.GetPregnantApiListener() {
                        @Override
                        public void onSuccess(Object obj, String s, int status) {
                            SpUtils.saveString(HasBabyActivity.this, "ShowPregnantState", "有宝宝");
                            dialog.dismiss();
                            SystemUtils.shortToast(HasBabyActivity.this, s);
                            // Clearing the task leaves MainActivity as the only activity, so Back
                            // from it does not return here.
                            startActivity(new Intent(HasBabyActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            finish();
                        }

                        @Override
                        public void onError(Object obj, String s) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code is not checked; onActivityResult reloads the list for any
                // result.
                startActivityForResult(new Intent(HasBabyActivity.this, AddBodyActivity.class),1);
            }
        });

        titleview.setBackListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list nothing is sent and the screen stays open. Otherwise the
                // screen finishes only after the server accepts the first baby as the default; on
                // error it stays.
                if (listResponses.size() > 0) {
                    GetPregnantApi.UpdatePatientBabyDefault(key, listResponses.get(0).getPatientBabyId(), new GetPregnantApi.GetPregnantApiListener() {
                        @Override
                        public void onSuccess(Object obj, String s, int status) {
                            SpUtils.saveString(HasBabyActivity.this, "ShowPregnantState", "有宝宝");
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onError(Object obj, String s) {
                            dialog.dismiss();
                        }
                    });
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initData();
    }
}
