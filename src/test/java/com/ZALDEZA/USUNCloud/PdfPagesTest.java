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
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("(Pregnancy handbook)"));
        // (Robolectric's PdfRenderer opens no pages, so the pages themselves aren't looked at here)
        assertTrue(content.getChildAt(0) instanceof ViewPager);
    }
}
