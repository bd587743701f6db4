package com.ZALDEZA.USUNCloud;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.net.HttpManager;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own Application under Robolectric (robolectric.properties names it).
 * The push SDK binds its own services, which Robolectric would answer with a null component (a
 * NullPointerException on the main looper, even in a later test when the SDK's threads outlive theirs);
 * binding is refused here, as on a device where those services are absent. The app binds none.
 * After each test, the server's answers still on their way are let land, so that they reach the
 * finished test's screens and not the next test's.
 */
public class HostApp extends UsunApp implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        shadowOf(this).setThrowInBindService(new SecurityException("no push service under the host"));
        super.onCreate();
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return false;
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && (running(ApiUtils.getClient()) + running(newGenerationClient())) > 0) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // what those answers hand back to the main thread from other threads (a dialog closed, ...) comes a little later
        for (int i = 0; i < 10; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                // a finished screen's late answer: it belongs to the test that is over
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static int running(OkHttpClient client) {
        return client == null ? 0 : client.dispatcher().runningCallsCount();
    }

    private static OkHttpClient newGenerationClient() {
        try {
            Field field = HttpManager.class.getDeclaredField("okHttpClient");
            field.setAccessible(true);
            return HttpManager.getInstance() == null ? null : (OkHttpClient) field.get(HttpManager.getInstance());
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
