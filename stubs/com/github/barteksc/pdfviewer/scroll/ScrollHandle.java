// Stand-in for android-pdf-viewer (barteksc) 2.8.x: a scroll handle for PDFView (the app passes none).
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
