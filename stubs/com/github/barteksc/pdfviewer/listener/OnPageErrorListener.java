// Stand-in for android-pdf-viewer (barteksc) 2.8.x: told when one page cannot be rendered.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
