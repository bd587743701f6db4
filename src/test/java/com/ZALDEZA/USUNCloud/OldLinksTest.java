/*
 * Tests, under Robolectric with native graphics, the ways the older screens are entered: a QR
 * picture picked from the gallery and decoded by the scanner, link strings handed to the jump
 * helper, and two information pages opened from the settings and level screens. Each test starts
 * the next activity itself, from the intent the previous screen queued, then checks component
 * names and extras. Where a page depends on the server, Host.until polls until the expected state
 * shows. The jump helper's static instance is reset before every test, so it is rebuilt with this
 * test's application.
 */
package com.ZALDEZA.USUNCloud;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;

import com.ZALDEZA.USUNCloud.activity.activityhome.HomeFoodHelpActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeReportSearchActivity;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionProjectDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activityscanner.ScannerActivity;
import com.ZALDEZA.USUNCloud.activity.activityscanner.ScannerWebActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.TempWebActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.WebActivity;
import com.ZALDEZA.USUNCloud.activity.activitylevel.MineMyLevelActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineSettingsActivity;
import com.ZALDEZA.USUNCloud.utils.JumpHelper;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old generation's ways into its screens: the QR scanner and the app's links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldLinksTest {

    @BeforeClass
    public static void startServer() {
        // The server the app and the tests both talk to is reached through Host.server() before
        // any test runs, so it is there for the first request.
        Host.server();
    }

    private static Context app() {
        // The Robolectric application serves as the context for resources, preferences, the cache
        // directory and the jump helper.
        return RuntimeEnvironment.getApplication();
    }

    /** A picture of a QR code, as the gallery would hand it over. */
    private static Uri qrPicture(String text) throws Exception {
        // ZXing encodes the text into a 300 by 300 matrix, in which a true cell is a dark module.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The matrix is copied one pixel at a time (90,000 setPixel calls), black for set cells
        // and white otherwise, so the scanner's decoder reads an ordinary QR image.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        // The name is fixed, so each call overwrites the previous picture in the cache directory.
        File file = new File(app().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded text comes back exactly as encoded; PNG ignores the
            // quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri stands in for the picked image and becomes the data of the gallery's result
        // intent.
        return Uri.fromFile(file);
    }

    /** A code picked from the gallery is decoded; the app's own page opens with a token from the server. */
    @Test
    public void scannerDecodesAPickedPictureAndOpensThePage() throws Exception {
        // Granting these up front keeps the scanner from stopping at a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The logged-in flag in the preferences is what lets the opened page carry a token from
        // the server.
        SharedPrefUtils.putBoolean2(app(), "is_login", true);
        // The scanned text is a page under the app's own API base URL, for example the base
        // followed by page/detection?id=7, so the scanner treats it as one of the app's pages.
        String page = app().getString(R.string.api_base_url) + "page/detection?id=7";
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // The tap opens the picker with startActivityForResult.
        Host.tap(scanner.findViewById(R.id.select_bottom_take_photo));
        // The request is taken from the for-result queue so that it can be answered with its own
        // request code.
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        // The same start also sits in the plain queue of started activities, which shows that the
        // picker is the document picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(scanner).getNextStartedActivity().getAction());
        // The result holds the PNG of the page URL, as the gallery would return it.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(qrPicture(page)));
        Intent next = Host.nextStarted(scanner);
        assertEquals(ScannerWebActivity.class.getName(), next.getComponent().getClassName());
        // The decoded text reaches the web screen unchanged, in the web_url extra.
        assertEquals(page, next.getStringExtra("web_url"));

        // The web screen is built from the scanner's intent, as the system would start it.
        ScannerWebActivity web = Robolectric.buildActivity(ScannerWebActivity.class, next).setup().get();
        WebView view = web.findViewById(R.id.webView);
        // Nothing is loaded until the token comes back, so the test waits for the first load.
        Host.until("the page with its token", () -> shadowOf(view).getLastLoadedUrl() != null);
        // The page already has a query (?id=7), so the token is appended with an ampersand, giving
        // the page followed by &Token= and its value; the loaded URL doubles as the failure
        // message.
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().startsWith(page + "&Token="));
    }

    @Test
    public void scannedTextThatIsNoPageOfTheAppIsNotOpened() {
        // Plain text that is no URL at all gets the not-recognised message instead of a page.
        ScannerWebActivity web = Robolectric.buildActivity(ScannerWebActivity.class,
                new Intent(app(), ScannerWebActivity.class).putExtra("web_url", "hello")).setup().get();
        assertTrue(Host.texts(web.getWindow().getDecorView()).contains("无法识别"));
        // A URL on another host is refused as well, even though it has a query string.
        ScannerWebActivity foreign = Robolectric.buildActivity(ScannerWebActivity.class, new Intent(app(),
                ScannerWebActivity.class).putExtra("web_url", "http://example.com/?from=y3861")).setup().get();
        assertTrue(Host.texts(foreign.getWindow().getDecorView()).contains("无法识别"));
    }

    @Before
    public void forgetEarlierApplication() throws Exception {
        // the helper keeps the context of its first call: in a device's process that is this application
        java.lang.reflect.Field instance = JumpHelper.class.getDeclaredField("instance");
        // The field is private and static, so it is opened by reflection and cleared; the next
        // getInstance then builds a fresh helper with this test's application.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Intent jump(String url) {
        // The helper starts its screens from the application context, so the started intent is
        // read from the application's shadow; when nothing was started the result is null.
        JumpHelper.getInstance(app()).jump(url);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Links from pushes and the portal open their screens. */
    @Test
    public void usunLinksOpenTheirScreens() {
        // A report query link opens the report search, and go_home is set to true.
        Intent report = jump("usun://queryreport");
        assertEquals(HomeReportSearchActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getBooleanExtra("go_home", false));
        assertEquals(HomeFoodHelpActivity.class.getName(), jump("usun://diet").getComponent().getClassName());
        // A web address that is not a usun link opens the generic web screen, with the address
        // passed unchanged in the url extra.
        Intent web = jump("https://www.example.com/spring");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/spring", web.getStringExtra("url"));
        // The parameters follow the path joined by ampersands, without a question mark, and this
        // link still opens the detection detail screen.
        assertEquals(DetectionProjectDetailActivity.class.getName(),
                jump("usun://InspectionDetial&doctorId=0&InspectionId=71&HosptailId=61").getComponent().getClassName());
        // An unknown usun target starts nothing, so jump returns null.
        assertEquals(null, jump("usun://null"));
    }

    /** About us in the settings opens the page shipped in the assets. */
    @Test
    public void aboutUsOpensTheAssetPage() throws Exception {
        MineSettingsActivity settings = Robolectric.buildActivity(MineSettingsActivity.class).setup().get();
        // The about-us row opens the temporary web screen.
        Host.tap(settings.findViewById(R.id.mine_about_ous));
        Intent next = Host.nextStarted(settings);
        TempWebActivity page = Robolectric.buildActivity(TempWebActivity.class, next).setup().get();
        assertTrue(Host.texts(page.getWindow().getDecorView()).contains("关于我们"));
        String url = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        assertEquals("file:///android_asset/about_ous.html", url);
        // The \A delimiter makes the Scanner return the whole asset as a single token.
        try (java.util.Scanner asset = new java.util.Scanner(app().getAssets().open("about_ous.html"), "UTF-8")) {
            assertTrue(asset.useDelimiter("\\A").next().contains("<h1>关于我们</h1>"));
        }
    }

    /** The points rules open from the level screen, from the server the setting names. */
    @Test
    public void pointRulesOpenFromTheServer() throws Exception {
        MineMyLevelActivity level = Robolectric.buildActivity(MineMyLevelActivity.class).setup().get();
        Host.tap(level.findViewById(R.id.mine_level_guize));
        Intent next = Host.nextStarted(level);
        String url = next.getStringExtra("web_url");
        // The rules address is the API base URL followed by a fixed path, so it follows whichever
        // server that setting names.
        assertEquals(app().getString(R.string.api_base_url) + "Point/pointDetail.html", url);
        // The page is fetched over the network from that server, and the whole body is read as one
        // token.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<h1>积分规则</h1>"));
        }
    }
}
