// Stand-in for android-pdf-viewer (barteksc) 2.8.x: told when the first page has been shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight);
}
