// Stands in for AndroidPdfViewer (the served fork com.github.mhiew:android-pdf-viewer is AndroidX-based and needs native pdfium).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
