/*
 * Relays the config request's outcome in msg.arg1 (1 for success, 0 for failure) to the controller
 * listener's state-change hook.
 */
package com.mob.link2;

import android.os.Handler;
import android.os.Message;

class ConfigCallback implements Handler.Callback {
    final LinkController manager;

    ConfigCallback(LinkController manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        manager.listener.postStateChange(msg.arg1);
        return false;
    }
}
