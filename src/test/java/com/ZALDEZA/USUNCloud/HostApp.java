package com.ZALDEZA.USUNCloud;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.bumptech.glide.Glide;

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
 * Before each test, the requests that the app sent as it started are let land; after each test, the
 * server's answers still on their way are let land, so that they reach the finished test's screens
 * and not the next test's.
 * The app hands a crash on to the handler that was there before it, which on a device ends the process; here
 * that handler prints it, since a statistics SDK's thread fails on a system service that Robolectric lacks.
 */
public class HostApp extends UsunApp implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        glideLetGo();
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

    /**
     * The requests that the app sends as it starts land before the test acts, as they do before a user's first tap:
     * the old server gives each request without a session its own session cookie, so a start request answered after
     * the sign-in would replace the signed-in session.
     */
    @Override
    public void prepareTest(Object test) {
        clicksEnabled();
        awaitRequests();
    }

    @Override
    public void afterTest(Method method) {
        awaitRequests();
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

    /**
     * Each test starts the app as a new process would, but Robolectric keeps the app's static fields from the test
     * before. ButterKnife's click debouncer turns clicks off until a message it posts has run; a test that ended
     * before the main looper ran it would leave every bound click of the next tests dropped.
     */
    private static void clicksEnabled() {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Glide built in the test before would keep that test's cache folder, so that a cache cleared here clears another
     * folder. Its instance is let go, not torn down: that test's late image loads still run on its threads.
     */
    private static void glideLetGo() {
        try {
            Field glide = Glide.class.getDeclaredField("glide");
            glide.setAccessible(true);
            glide.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void awaitRequests() {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && (running(ApiUtils.getClient()) + running(newGenerationClient())) > 0) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static int running(OkHttpClient client) {
        return client == null ? 0 : client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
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
