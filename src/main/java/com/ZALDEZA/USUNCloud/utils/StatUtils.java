/*
 * Forwards analytics events to the Baidu mobile stat StatService, always with the application
 * context.
 */
package com.ZALDEZA.USUNCloud.utils;

import com.baidu.mobstat.StatService;

public class StatUtils {

    public static void logEvent(String id) {
        if (id != null) {
            // The id is passed as both event id and label.
            StatService.onEvent(ResourceUtils.getAppContext(), id, id);
        }
    }

    public static void logEventStart(String id, String label) {
        if (label != null) {
            StatService.onEventStart(ResourceUtils.getAppContext(), id, label);
        }
    }

    public static void logEventDuration(String id, String label, long duration) {
        if (label != null) {
            StatService.onEventDuration(ResourceUtils.getAppContext(), id,
                    label, duration);
            // The duration is reported first, then the event started by logEventStart with the
            // same id and label is ended.
            StatService.onEventEnd(ResourceUtils.getAppContext(), id, label);
        }
    }

}
