/*
 * Opens PDFActivity under Robolectric with storage and camera permissions granted and checks its
 * two outcomes against the server from Host.server(). Either the document lands in the activity's
 * cache directory as android.pdf and a ViewPager becomes the content layout's only child, or, with
 * the server's entry for the document path removed, the failure toast is shown.
 */
package com.ZALDEZA.USUNCloud;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.ZALDEZA.USUNCloud.module.web.ui.activity.PDFActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The PDF pages of the newer generation open the document the setting names, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfPagesTest {

    @BeforeClass
    public static void startServer() {
        // Runs once for the class, so both tests share one server object, which the second test
        // edits through reflection.
        Host.server();
    }

    @Test
    public void pdfPageDownloadsAndShowsTheDocument() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity pdf = Robolectric.buildActivity(PDFActivity.class).setup().get();
        LinearLayout content = pdf.findViewById(R.id.ll_content);
        Host.until("the document's pages", () -> content.getChildCount() == 1);
        File file = new File(pdf.getCacheDir(), "android.pdf");
        // Reading the bytes as ISO-8859-1 maps each byte to one char, so text stored literally
        // inside the PDF can be searched without a charset decoding error.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("(Pregnancy handbook)"));
        // (Robolectric's PdfRenderer opens no pages, so the pages themselves aren't looked at here)
        assertTrue(content.getChildAt(0) instanceof ViewPager);
    }

    /** A document the server can't give says so, instead of a blank page. */
    @Test
    public void pdfPageThatCannotBeDownloadedSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Removing the private pages map's entry for the document path is what makes the download
        // fail.
        java.lang.reflect.Field pages = server.StandInServer.class.getDeclaredField("pages");
        pages.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.Map<String, Object> served = (java.util.Map<String, Object>) pages.get(Host.server());
        Object document = served.remove("/SQPro/android.pdf"); // the server answers 404 while this test runs
        try {
            Robolectric.buildActivity(PDFActivity.class).setup();
            Host.until("the failure toast", () -> "加载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restoring the entry in finally keeps the shared server whole for later tests even
            // when waiting for the toast times out.
            served.put("/SQPro/android.pdf", document);
        }
    }
}
