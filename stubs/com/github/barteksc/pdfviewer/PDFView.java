// Stand-in for android-pdf-viewer (barteksc) 2.8.x: shows a PDF as a vertical list of pages rendered with android.graphics.pdf.PdfRenderer.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.IOException;

/**
 * Pages are rendered at the view's width when they scroll into sight. PdfRenderer cannot open
 * password-protected files, so those (like unreadable ones) go to the onError listener; the
 * swipe, double-tap, annotation and antialiasing switches are accepted but have no effect.
 */
public class PDFView extends RelativeLayout {
    private final ListView pageList;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private Configurator config;
    private int currentPage = -1;
    private boolean firstRenderReported;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageList = new ListView(context);
        addView(pageList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        close();
    }

    private void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
            descriptor = null;
        }
    }

    private void load(Configurator c) {
        close();
        config = c;
        currentPage = -1;
        firstRenderReported = false;
        try {
            descriptor = getContext().getContentResolver().openFileDescriptor(c.uri, "r");
            if (descriptor == null) {
                throw new IOException("Cannot open " + c.uri);
            }
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException | LinkageError e) {
            // LinkageError: a runtime whose PdfRenderer can't take the descriptor (the JVM's FileDescriptor lacks
            // libcore's getOwnerId$), as a file that can't be read
            close();
            pageList.setAdapter(null);
            if (c.onErrorListener != null) {
                c.onErrorListener.onError(e);
            }
            return;
        }
        final int pageCount = renderer.getPageCount();
        pageList.setDividerHeight(Math.round(c.spacing * getResources().getDisplayMetrics().density));
        pageList.setAdapter(new PageAdapter());
        pageList.setSelection(Math.max(0, Math.min(c.defaultPage, pageCount - 1)));
        pageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount == 0) {
                    return;
                }
                if (firstVisibleItem != currentPage) {
                    currentPage = firstVisibleItem;
                    if (config.onPageChangeListener != null) {
                        config.onPageChangeListener.onPageChanged(currentPage, totalItemCount);
                    }
                }
                if (config.onPageScrollListener != null && view.getChildCount() > 0) {
                    View first = view.getChildAt(0);
                    float within = first.getHeight() == 0 ? 0 : -first.getTop() / (float) first.getHeight();
                    float offset = totalItemCount <= 1 ? 0 : (firstVisibleItem + within) / (totalItemCount - 1);
                    config.onPageScrollListener.onPageScrolled(firstVisibleItem, Math.min(1f, offset));
                }
            }
        });
        final GestureDetector tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return config.onTapListener != null && config.onTapListener.onTap(e);
            }
        });
        pageList.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tapDetector.onTouchEvent(event);
                return false;
            }
        });
        // Called before load() returns, whereas the library opens the document in a background
        // task and reports completion later.
        if (c.onLoadCompleteListener != null) {
            c.onLoadCompleteListener.loadComplete(pageCount);
        }
    }

    private class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return renderer == null ? 0 : renderer.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            image.setAdjustViewBounds(true);
            image.setImageBitmap(renderPage(position, parent.getWidth() > 0 ? parent.getWidth()
                    : getResources().getDisplayMetrics().widthPixels));
            return image;
        }
    }

    /**
     * Renders on the calling thread each time the list asks for a page, with no bitmap cache,
     * whereas the library renders in a background thread and caches pages.
     */
    private Bitmap renderPage(int position, int width) {
        PdfRenderer.Page page = null;
        try {
            page = renderer.openPage(position);
            int height = Math.max(1, Math.round(width * (float) page.getHeight() / page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            Canvas canvas = new Canvas(bitmap);
            // Both draw listeners paint once into the page bitmap as it is rendered, whereas the
            // library calls them with the view's canvas on every redraw.
            if (config.onDrawAllListener != null) {
                config.onDrawAllListener.onLayerDrawn(canvas, width, height, position);
            }
            // onDraw runs only for the page on top when this bitmap is made (page 0 before any
            // scroll), so other pages scrolled into view never get it.
            if (config.onDrawListener != null && position == Math.max(0, currentPage)) {
                config.onDrawListener.onLayerDrawn(canvas, width, height, position);
            }
            if (!firstRenderReported) {
                firstRenderReported = true;
                if (config.onRenderListener != null) {
                    config.onRenderListener.onInitiallyRendered(renderer.getPageCount(), width, height);
                }
            }
            return bitmap;
        } catch (RuntimeException e) {
            if (config.onPageErrorListener != null) {
                config.onPageErrorListener.onPageError(position, e);
            }
            return null;
        } finally {
            if (page != null) {
                page.close();
            }
        }
    }

    /** Collects the settings of one document; load() shows it. */
    public class Configurator {
        private final Uri uri;
        private boolean enableSwipe = true;
        /**
         * Stored but never read, so pages always stack vertically, whereas the library lays them
         * out side by side when this is true.
         */
        private boolean swipeHorizontal;
        private boolean enableDoubletap = true;
        private int defaultPage;
        private OnDrawListener onDrawListener;
        private OnDrawListener onDrawAllListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnPageScrollListener onPageScrollListener;
        private OnErrorListener onErrorListener;
        private OnPageErrorListener onPageErrorListener;
        private OnRenderListener onRenderListener;
        private OnTapListener onTapListener;
        private boolean annotationRendering;
        /**
         * Never read, as PdfRenderer takes no password, while the library uses it to open
         * encrypted files.
         */
        private String password;
        /**
         * Never read, so no scroll handle is shown, unlike the library, which attaches and drives
         * the given handle.
         */
        private ScrollHandle scrollHandle;
        private boolean antialiasing = true;
        private int spacing;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** Draws over the current page. */
        public Configurator onDraw(OnDrawListener onDrawListener) {
            this.onDrawListener = onDrawListener;
            return this;
        }

        /** Draws over every page. */
        public Configurator onDrawAll(OnDrawListener onDrawAllListener) {
            this.onDrawAllListener = onDrawAllListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener onPageScrollListener) {
            this.onPageScrollListener = onPageScrollListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        public Configurator onTap(OnTapListener onTapListener) {
            this.onTapListener = onTapListener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        /** Gap between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
