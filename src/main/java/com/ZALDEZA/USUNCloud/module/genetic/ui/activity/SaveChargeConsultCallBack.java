/*
 * Receives the save-order response for FreeConsultationActivity and decides where the user goes
 * next. A non-null result opens payment for the new order and closes the form, while an error
 * carries a SaveFreeConsultResponse whose tip text is shown, with SaveFreeConsultTipListener
 * handling the buttons.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.content.Intent;

import com.ZALDEZA.USUNCloud.module.genetic.api.response.SaveChargeConsultResponse;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.SaveFreeConsultResponse;
import com.ZALDEZA.USUNCloud.module.pay.ui.activity.PaymentActivity;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.zaldeza.basecommon.fragment.TipMsgFragmentV2;

/**
 * @Description 保存咨询订单的回调
 */
class SaveChargeConsultCallBack extends BaseCallBack<SaveChargeConsultResponse> {

    /**
     * Package-visible so SaveFreeConsultTipListener can reach the activity through this callback.
     */
    final FreeConsultationActivity activity;

    SaveChargeConsultCallBack(FreeConsultationActivity freeConsultationActivity, String toJson) {
        // The request JSON goes to BaseCallBack.
        super(toJson);
        this.activity = freeConsultationActivity;
    }

    @Override
    public void onResult(SaveChargeConsultResponse information, String resultStr, int requestId) {
        if (information != null) {

            // Payment receives the order id from the response; a null response leaves the form
            // open.
            activity.startActivity(new Intent(activity, PaymentActivity.class).putExtra("TOPAYMENTACTIVITY", "TOPAYMENTACTIVITY")
                    .putExtra("CosultOrderId", information.getCosultOrderId()));
            activity.finish();
        }
    }

    @Override
    public void onError(ActionException action, SaveChargeConsultResponse response) {
        // The error's data is cast to SaveFreeConsultResponse; its tip text is shown, and the same
        // error is kept for the listener.
        SaveFreeConsultResponse saveFreeConsultResponse = (SaveFreeConsultResponse) action.getData();
        TipMsgFragmentV2.newInstance(saveFreeConsultResponse.getHasActivedConsultOrderTip(), new SaveFreeConsultTipListener(this, action)).show(this.activity.getSupportFragmentManager(), "tipDialogFragment");
    }
}
