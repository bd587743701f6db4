// Stand-in for android-pdf-viewer (barteksc) 2.8.x: told when the document cannot be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
