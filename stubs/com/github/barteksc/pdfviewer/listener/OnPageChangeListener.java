// Stand-in for android-pdf-viewer (barteksc) 2.8.x: told when the top page changes.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
