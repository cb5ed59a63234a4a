// Stands in for AndroidPdfViewer (the served fork com.github.mhiew:android-pdf-viewer is AndroidX-based and needs native pdfium).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
