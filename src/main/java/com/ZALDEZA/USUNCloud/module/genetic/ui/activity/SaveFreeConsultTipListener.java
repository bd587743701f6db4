/*
 * Reacts to the buttons of the tip shown when saving a consultation order fails. Both buttons
 * close the form; OK first opens the chat for the order id carried in the error's data, titled
 * with the activity's CHAT_TITLE.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.content.Intent;

import com.ZALDEZA.USUNCloud.module.chat.ui.activity.UsunChatActivity;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.SaveFreeConsultResponse;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.zaldeza.basecommon.fragment.TipMsgFragmentV2;

/**
 * @Description 根据错误回调的数据， 进行处理业务
 * @Notes 前往聊天页或者关闭当前页面
 */
class SaveFreeConsultTipListener implements TipMsgFragmentV2.TipButtonListener {
    final SaveChargeConsultCallBack callBack;

    /**
     * The error whose data holds the order id that OK uses.
     */
    final ActionException action;

    SaveFreeConsultTipListener(SaveChargeConsultCallBack callBack, ActionException action) {
        this.callBack = callBack;
        this.action = action;

    }

    @Override
    public void onClickOk() {
//       获取这个订单的id
        SaveFreeConsultResponse saveFreeConsultResponse = (SaveFreeConsultResponse) action.getData();

        // The chat opens for the order named in the error data and reuses the form's chat title.
        Intent intent = UsunChatActivity.getIntent(this.callBack.activity, saveFreeConsultResponse.getCosultOrderId(), this.callBack.activity.CHAT_TITLE);
        this.callBack.activity.startActivity(intent);
        this.callBack.activity.finish();

    }

    @Override
    public void onClickCancle() {
        this.callBack.activity.finish();
    }
}
