/*
 * Registers, unregisters and posts through the default EventBus, checking registration state first
 * so that repeated register or unregister calls become no-ops.
 */
package com.ZALDEZA.USUNCloud.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void register(Object subscriber){

        if (!EventBus.getDefault().isRegistered(subscriber)){
            EventBus.getDefault().register(subscriber);
        }

    }

    public static void unregister(Object subscriber){
        if (EventBus.getDefault().isRegistered(subscriber)){
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event){
        EventBus.getDefault().post(event);
    }
}
