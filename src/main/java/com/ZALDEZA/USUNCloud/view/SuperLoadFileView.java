/*
 * Preview view for a file, built as a vertical ScrollView of page images inside a FrameLayout.
 * load() asks the registered listener for the file, and the listener is expected to call
 * displayFile. displayFile first clears the previous content. It then renders a PDF one bitmap per
 * page, decodes an image into one bitmap, or adds a text notice for anything else. Every bitmap is
 * tracked in a list so that release() can detach and recycle them together.
 */
package com.ZALDEZA.USUNCloud.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件预览控件 (reports). {@link #load()} asks the OnGetFilePathListener for the file, which then
 * calls {@link #displayFile(File)}: a PDF is rendered page by page into a vertical scroll, an
 * image is shown as it is, anything else shows a notice. {@link #release()} frees the pages.
 */
public class SuperLoadFileView extends FrameLayout {

    private OnGetFilePathListener onGetFilePathListener;
    private final ScrollView scrollView;
    private final LinearLayout pages;
    /**
     * Bitmaps created by this view and shown in pages; they are recycled only in release().
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();

    public SuperLoadFileView(Context context) {
        this(context, null);
    }

    public SuperLoadFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.onGetFilePathListener = listener;
    }

    /** 开始加载：由监听提供要显示的文件 */
    public void load() {
        if (onGetFilePathListener != null) {
            onGetFilePathListener.onGetFilePath(this);
        }
    }

    /**
     * Shows the file. Throws when the file is missing or a PDF cannot be read, so the caller can
     * report a broken file.
     */
    public void displayFile(File file) {
        // The previous pages are freed before anything else, including before the missing-file
        // check, so a failed call still leaves the view empty.
        release();
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException("file not found: " + file);
        }
        // The type is chosen by the ".pdf" extension, compared without case. Every other file is
        // tried as an image.
        String name = file.getName().toLowerCase();
        if (name.endsWith(".pdf")) {
            showPdf(file);
            return;
        }
        // decodeFile returns null for a file it cannot decode, and that null leads to the
        // unsupported-file notice instead of an exception.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null) {
            bitmaps.add(bitmap);
            addPage(bitmap);
            return;
        }
        TextView notice = new TextView(getContext());
        notice.setGravity(Gravity.CENTER);
        notice.setTextColor(Color.GRAY);
        notice.setText("暂不支持打开此类文件：" + file.getName());
        pages.addView(notice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void showPdf(File file) {
        ParcelFileDescriptor fd = null;
        PdfRenderer renderer = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            // Before layout the width is 0, so the screen width is used instead.
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                Bitmap bitmap;
                try {
                    // Page height keeps the page's aspect ratio: a 595×842 page at width 1080
                    // becomes 1080 × 842 / 595 ≈ 1528 pixels high. Math.max keeps it at least 1.
                    int height = (int) ((float) width * page.getHeight() / page.getWidth());
                    bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
                    // The bitmap is filled white before rendering because the renderer draws only
                    // the page content, and unfilled pixels would show as transparent.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                } finally {
                    // Each page is closed before the next is opened, because PdfRenderer allows
                    // only one open page at a time.
                    page.close();
                }
                bitmaps.add(bitmap);
                addPage(bitmap);
            }
        } catch (Exception e) {
            // Pages rendered before the failure stay in the view and in bitmaps until release() is
            // called.
            throw new IllegalStateException("cannot read pdf " + file, e);
        } finally {
            try {
                if (renderer != null) {
                    // The renderer is closed before its file descriptor, and errors while closing
                    // are ignored so they do not replace the exception above.
                    renderer.close();
                }
                if (fd != null) {
                    fd.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void addPage(Bitmap bitmap) {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(bitmap);
        pages.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 释放已显示的页面 */
    public void release() {
        // Views are removed before their bitmaps are recycled, so no ImageView is left drawing a
        // recycled bitmap.
        pages.removeAllViews();
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperLoadFileView superLoadFileView);
    }
}
