package com.ZALDEZA.USUNCloud;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own Application under Robolectric (robolectric.properties names it): the push SDK binds its
 * own services, which Robolectric would answer with a null component (a NullPointerException on the main
 * looper); binding is refused here, as on a device where those services are absent. The app binds none.
 */
public class HostApp extends UsunApp {
    @Override
    public void onCreate() {
        shadowOf(this).setThrowInBindService(new SecurityException("no push service under the host"));
        super.onCreate();
    }
}
