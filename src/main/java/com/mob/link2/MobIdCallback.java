/*
 * Turns the mobid request result into a DataCallback call: arg1 1 wraps the id as a map with key
 * mobID for onSuccess, and any other value passes the Throwable to onError.
 */
package com.mob.link2;

import android.os.Handler;
import android.os.Message;

import com.mob.link.DataCallback;

import java.util.HashMap;

class MobIdCallback implements Handler.Callback {
    final LinkController manager;
    final Object[] args;
    MobIdCallback(LinkController manager,Object[] args){
        this.manager=manager;
        this.args=args;
    }
    @Override
    public boolean handleMessage(Message msg) {
        // A message without obj is ignored; index 3 of args holds the caller's DataCallback, which
        // may be null.
        if (msg != null && msg.obj != null) {
            DataCallback cb = args[3] != null ? (DataCallback) args[3] : null;
            if (msg.arg1 == 1) {
                String mobId = String.valueOf(msg.obj);
                HashMap<String, Object> res = new HashMap<String, Object>();
                res.put("mobID", mobId);
                if (cb != null) {
                    cb.onSuccess(res);
                }
            } else {
                Throwable t = (Throwable) msg.obj;
                if (cb != null) {
                    cb.onError(t);
                }
            }
        }
        return false;
    }
}
