// Stand-in for android-pdf-viewer (barteksc) 2.8.x: told of single taps on the document.
package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

public interface OnTapListener {
    boolean onTap(MotionEvent e);
}
