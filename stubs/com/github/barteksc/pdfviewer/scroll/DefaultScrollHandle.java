// Stands in for AndroidPdfViewer (the served fork com.github.mhiew:android-pdf-viewer is AndroidX-based and needs native pdfium).
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

/** A tab on the right edge that shows the page number; dragging it scrolls the document. */
public class DefaultScrollHandle extends TextView {
    private PDFView pdfView;

    public DefaultScrollHandle(Context context) {
        super(context);
        setBackgroundColor(0xCCEEEEEE);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public void setupLayout(PDFView pdfView) {
        this.pdfView = pdfView;
        pdfView.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    /** Shows the 1-based page number and moves to where fraction (0 to 1) of the document is. */
    public void setPageNum(int pageNum, float fraction) {
        setText(String.valueOf(pageNum));
        setTranslationY(fraction * (pdfView.getHeight() - getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int[] at = new int[2];
            pdfView.getLocationOnScreen(at);
            float range = pdfView.getHeight() - getHeight();
            if (range > 0) pdfView.setPositionOffset((event.getRawY() - at[1] - getHeight() / 2f) / range);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
