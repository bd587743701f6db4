// Stand-in for android-pdf-viewer (barteksc) 2.8.x: told the page count once the document is open.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
