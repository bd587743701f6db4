// Stand-in for JPush (cn.jpush.android.api.JPushInterface): no push server here, so nothing ever registers.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean debugMode;
    /** Empty until the push server assigns one. */
    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        // No push service to connect to; the registration id stays empty.
    }

    /** The id the push server assigned; empty because no registration happens here. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
