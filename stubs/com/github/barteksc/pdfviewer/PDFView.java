// Stands in for AndroidPdfViewer (the served fork com.github.mhiew:android-pdf-viewer is AndroidX-based and needs native pdfium).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a PDF file's pages one under the other at the view's width, rendered with
 * android.graphics.pdf.PdfRenderer, and scrolls through them vertically.
 */
public class PDFView extends FrameLayout {
    private final List<Bitmap> pages = new ArrayList<>();
    private final Paint paint = new Paint();
    private final GestureDetector gestures;
    private Configurator config;
    private float offset;
    private int spacingPx;
    private int currentPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.LTGRAY);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                moveTo(offset + dy);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Scrolls to a fraction (0 to 1) of the whole document. */
    public void setPositionOffset(float fraction) {
        moveTo(fraction * maxOffset());
    }

    public int getPageCount() {
        return pages.size();
    }

    private void load(Configurator configurator) {
        config = configurator;
        if (getWidth() == 0) return; // rendered in onSizeChanged once the width is known
        pages.clear();
        spacingPx = (int) (config.spacing * getResources().getDisplayMetrics().density);
        paint.setFilterBitmap(config.antialiasing);
        // Every page is rendered here into a full-width bitmap, all at once and on the calling
        // thread. AndroidPdfViewer instead opens the document in the background and renders the
        // visible parts on demand, and it also zooms, which this stub cannot do.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(config.file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                Bitmap bitmap = null;
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    bitmap = Bitmap.createBitmap(getWidth(), Math.max(1, page.getHeight() * getWidth() / page.getWidth()),
                            Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                } catch (RuntimeException e) {
                    if (config.pageErrorListener != null) config.pageErrorListener.onPageError(i, e);
                }
                pages.add(bitmap);
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.e("PDFView", "cannot open " + config.file, e);
            return;
        }
        if (config.scrollHandle != null && config.scrollHandle.getParent() == null) config.scrollHandle.setupLayout(this);
        if (config.loadListener != null) config.loadListener.loadComplete(pages.size());
        currentPage = -1;
        moveTo(pageTop(Math.min(config.defaultPage, Math.max(0, pages.size() - 1))));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (config != null && w != oldw) load(config);
    }

    private float pageHeight(int i) {
        Bitmap b = pages.get(i);
        return (b == null ? 0 : b.getHeight()) + spacingPx;
    }

    private float pageTop(int index) {
        float top = 0;
        for (int i = 0; i < index; i++) top += pageHeight(i);
        return top;
    }

    private float maxOffset() {
        return Math.max(0, pageTop(pages.size()) - spacingPx - getHeight());
    }

    private void moveTo(float newOffset) {
        offset = Math.max(0, Math.min(newOffset, maxOffset()));
        invalidate();
        if (pages.isEmpty()) return;
        int page = 0;
        float middle = offset + getHeight() / 2f, top = 0;
        while (page < pages.size() - 1 && top + pageHeight(page) <= middle) top += pageHeight(page++);
        float max = maxOffset();
        if (config.scrollHandle != null) config.scrollHandle.setPageNum(page + 1, max == 0 ? 0 : offset / max);
        if (page != currentPage) {
            currentPage = page;
            if (config.pageChangeListener != null) config.pageChangeListener.onPageChanged(page, pages.size());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = -offset;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i) != null) canvas.drawBitmap(pages.get(i), 0, y, paint);
            y += pageHeight(i);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return config != null && config.swipe && gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean swipe = true;
        private boolean antialiasing = true;
        private int spacing;
        private OnLoadCompleteListener loadListener;
        private OnPageChangeListener pageChangeListener;
        private OnPageErrorListener pageErrorListener;
        private DefaultScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /** Whether dragging the pages scrolls them; the scroll handle works either way. */
        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        /** Whether page bitmaps are filtered when drawn. */
        public Configurator enableAntialiasing(boolean enable) {
            antialiasing = enable;
            return this;
        }

        /** Gap between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            loadListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageChangeListener = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            pageErrorListener = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            scrollHandle = handle;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
