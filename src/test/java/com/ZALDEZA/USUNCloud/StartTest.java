/*
 * Runs the app's start under Robolectric against the server Host.server() supplies, checking which
 * activity the splash opens next, which apply token AccountManager holds afterwards, and what the
 * portal cache contains. storeAccount writes the preferences and logged-in account that steer the
 * splash to MainActivity or PrivacyActivity, so it has to run before splashLeadsTo. Tokens are
 * judged by the server's knowsToken, and asynchronous results are awaited through Host.until with
 * a named condition.
 */
package com.ZALDEZA.USUNCloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.PrivacyActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.GuideActivity;
import com.ZALDEZA.USUNCloud.ui.activity.SplashActivity;
import com.ZALDEZA.USUNCloud.utils.FileCache;
import com.google.gson.Gson;
import com.zaldeza.basecommon.utils.SpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: splash, token from the server, then the screen its stored state leads to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    /**
     * Builds SplashActivity with setup(), which takes it through create, start and resume, and
     * returns the Intent Host.nextStarted gives for it; callers compare only its component's class
     * name.
     */
    private static Intent splashLeadsTo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Host.nextStarted(splash);
    }

    /**
     * Writes a returning, logged-in user: SP_CACHE_ISFIRST true, a ShowPregnantState value,
     * isAgree as passed, and a LoginResponse with UserId u1 and isLogin true; "true" leads to
     * MainActivity, "false" to PrivacyActivity in the tests below.
     */
    private static void storeAccount(String agreed) {
        SpUtils.saveBoolean(RuntimeEnvironment.getApplication(), "SP_CACHE_ISFIRST", true);
        SpUtils.saveString(RuntimeEnvironment.getApplication(), "ShowPregnantState", "备孕中");
        SpUtils.saveString(RuntimeEnvironment.getApplication(), "isAgree", agreed);
        AccountManager.getAccountManager().save(new Gson().fromJson("{\"User\":{\"UserId\":\"u1\"},\"isLogin\":true}", LoginResponse.class));
    }

    /** Also the README's start command: prints the guide's texts and saves target/start.png. */
    @Test
    public void freshInstallGetsTokenAndOpensGuide() throws Exception {
        Intent next = splashLeadsTo();
        // With no stored account the splash opens the guide, and the token fetched on the way must
        // be one the server issued.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        String token = AccountManager.getAccountManager().getApplyToken();
        assertTrue(Host.server().knowsToken(token));

        Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        // the last of its pages shows the way on
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Drags once per page after the first, each three quarters of the width to the left; a
        // 4-page pager 1080 pixels wide gets three drags of -810 in x and ends on its last page.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) Host.swipe(pager, -pager.getWidth() * 3 / 4, 0);
        List<String> texts = Host.texts(guide.getWindow().getDecorView());
        System.out.println("Screen: " + guide.getClass().getName() + "\nTexts: " + texts);
        Host.savePng(guide, new File("target/start.png"));
        assertTrue(texts.contains("立即体验"));
    }

    /** A fresh install whose first token request can't reach the server asks again, and opens the guide once it can. */
    @Test
    public void freshInstallWhoseTokenRequestFailsOpensGuideOnceTheNetworkIsBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The three proxy properties are saved so the finally block restores them exactly,
        // clearing any that were unset (null) rather than setting them.
        String[] keys = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};
        String[] kept = new String[keys.length];
        for (int i = 0; i < keys.length; i++) kept[i] = System.getProperty(keys[i]);
        int closed;
        // Binding port 0 picks a free port, and closing it at once leaves a port number where
        // nothing listens.
        try (java.net.ServerSocket port = new java.net.ServerSocket(0)) {
            closed = port.getLocalPort();
        }
        // the first requests go to a port where nothing listens, as when the network is gone
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed));
        // OkHttp consults the JVM's default ProxySelector, which reads these properties; an empty
        // nonProxyHosts drops its default loopback exception, so even calls to a local server go
        // to the closed port.
        System.setProperty("http.nonProxyHosts", "");
        okhttp3.OkHttpClient client = com.ZALDEZA.USUNCloud.net.HttpManager.getInstance().getOkHttpClient();
        client.connectionPool().evictAll(); // no open connection is reused
        SplashActivity splash;
        try {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Built inside the try so the properties come back even if setup throws; the condition
            // holds once the client has no running call, that is, once the failed token request is
            // over.
            Host.until("the failed token request", () -> client.dispatcher().runningCallsCount() == 0);
        } finally {
            for (int i = 0; i < keys.length; i++) {
                if (kept[i] == null) System.clearProperty(keys[i]); else System.setProperty(keys[i], kept[i]);
            }
        }
        // Asserted only after the properties are restored, so the token request made again reaches
        // the server and can still lead to the guide.
        assertEquals(GuideActivity.class.getName(), Host.nextStarted(splash).getComponent().getClassName());
        assertTrue(Host.server().knowsToken(AccountManager.getAccountManager().getApplyToken()));
    }

    @Test
    public void storedAccountThatAgreedOpensMain() {
        storeAccount("true");
        assertEquals(MainActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }

    @Test
    public void storedAccountThatDidNotAgreeOpensPrivacy() {
        storeAccount("false");
        assertEquals(PrivacyActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }

    /** The old generation's start preloads the home portal from the server and caches it. */
    @Test
    public void startCachesThePortal() throws Exception {
        // No activity is built here; the test waits for FileCache's "home" entry and then checks
        // that it holds the portal text.
        Host.until("the cached portal", () -> FileCache.readCache("home") != null);
        assertTrue(FileCache.readCache("home").contains("备孕知识"));
    }

    /** The server refuses an unknown token (-10004); UsunApp then fetches a new one. */
    @Test
    public void refusedTokenIsReplaced() throws Exception {
        storeAccount("true");
        // A token the server never issued, given an expiry one hour ahead (3600000 ms) so it does
        // not look expired locally; only the server's refusal can get it replaced.
        AccountManager.getAccountManager().setApplyResponseToken(new Gson().fromJson(
                "{\"Token\":\"forged\",\"ExpireTimestamp\":" + (System.currentTimeMillis() + 3600000) + "}",
                com.ZALDEZA.USUNCloud.module.login.api.response.ApplyResponse.class));
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.until("a new token", () -> {
            String token = AccountManager.getAccountManager().getApplyToken();
            return token != null && !"forged".equals(token) && Host.server().knowsToken(token);
        });
        assertNotEquals("forged", AccountManager.getAccountManager().getApplyToken());
    }
}
