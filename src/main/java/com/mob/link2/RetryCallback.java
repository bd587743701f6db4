/*
 * Handles a log upload result; on a failed first attempt it queues a resend of the same args on
 * the controller's handler after 30 seconds, marked with arg1 1.
 */
package com.mob.link2;

import android.os.Handler;
import android.os.Message;

class RetryCallback implements Handler.Callback {
    final LinkController manager;
    final int retryCount;
    final Object[] args;
    RetryCallback(LinkController manager,int retryCount,Object[] args){
        this.manager=manager;
        this.retryCount=retryCount;
        this.args=args;
    }
    @Override
    public boolean handleMessage(Message msg) {
        // retry the upload once after a failed first attempt
        if (1 != msg.arg1 && 0 == retryCount) {
            Message m = new Message();
            m.what = 5;
            m.arg1 = 1;
            m.obj = args;
            manager.handler.sendMessageDelayed(m, 30000);
        }
        return false;
    }
}
