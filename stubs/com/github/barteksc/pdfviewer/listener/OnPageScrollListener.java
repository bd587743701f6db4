// Stand-in for android-pdf-viewer (barteksc) 2.8.x: told the scroll position (0..1 over the document).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
