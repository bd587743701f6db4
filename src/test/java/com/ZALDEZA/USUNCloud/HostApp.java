package com.ZALDEZA.USUNCloud;

import android.content.Intent;
import android.content.ServiceConnection;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own Application under Robolectric (robolectric.properties names it): the push SDK binds its
 * own services, which Robolectric would answer with a null component (a NullPointerException on the main
 * looper, even in a later test when the SDK's threads outlive theirs); binding is refused here, as on a
 * device where those services are absent. The app binds none.
 */
public class HostApp extends UsunApp {
    @Override
    public void onCreate() {
        shadowOf(this).setThrowInBindService(new SecurityException("no push service under the host"));
        super.onCreate();
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return false;
    }
}
