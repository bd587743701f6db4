/*
 * Clears the controller's pending-restore flag and forwards arg1 and the result as a string to the
 * listener; a failure's Throwable arrives as its toString text.
 */
package com.mob.link2;

import android.os.Handler;
import android.os.Message;

class RestoreCallback implements Handler.Callback {
    final LinkController manager;
    RestoreCallback(LinkController manager){
        this.manager=manager;
    }
    @Override
    public boolean handleMessage(Message msg) {
        manager.requesting = false;
        //回调到LinkThread
        manager.listener.postResult(msg.arg1, String.valueOf(msg.obj));
        return false;
    }
}
