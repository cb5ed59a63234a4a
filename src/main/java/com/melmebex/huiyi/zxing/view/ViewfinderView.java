/*
 * Draws from the framing rect that the CameraManager reports; before setCameraManager is called,
 * or while that rect is null, onDraw draws nothing and schedules no further frame. Each frame
 * paints four mask bands, four corner marks and the scan line, then asks for the frame area to be
 * redrawn 20 ms later, so the line moves down one step per frame.
 */
package com.melmebex.huiyi.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.melmebex.huiyi.scan.camera.CameraManager;

/**
 * Laid over the camera preview: darkens everything outside the framing rect, marks its corners
 * and moves a scan line down through it.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY_MS = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = Color.parseColor("#76acf8");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Corner arm length and thickness in pixels, 16 dp and 3 dp: at density 2 they are 32 and 6.
     */
    private final int cornerLength;
    private final int cornerWidth;
    private CameraManager cameraManager;
    /**
     * -1 lies above any frame top, so the first drawn frame starts the line at frame.top.
     */
    private int lineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        cornerLength = (int) (16 * density);
        cornerWidth = (int) (3 * density);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        // Four bands cover the view outside the frame: full width above and below it, and the
        // strips to its left and right.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        drawCorner(canvas, frame.left, frame.top, 1, 1);
        drawCorner(canvas, frame.right, frame.top, -1, 1);
        drawCorner(canvas, frame.left, frame.bottom, 1, -1);
        drawCorner(canvas, frame.right, frame.bottom, -1, -1);

        // The line restarts at the top when it reaches the bottom minus the corner thickness, or
        // when the frame has moved below it. With top 100, bottom 400 and cornerWidth 6 it runs
        // 100, 106, up to 394, and then 394 >= 394 sends it back to 100.
        if (lineTop < frame.top || lineTop >= frame.bottom - cornerWidth) {
            lineTop = frame.top;
        } else {
            lineTop += cornerWidth;
        }
        // Inset by the corner width on each side; its height is half the corner width plus one, so
        // 4 px when cornerWidth is 6.
        canvas.drawRect(frame.left + cornerWidth, lineTop, frame.right - cornerWidth, lineTop + cornerWidth / 2 + 1, paint);
        // Only the frame area is redrawn, because the mask and corners stay the same between
        // frames.
        postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }

    /** An L at (x, y) whose arms point dx to the side and dy up or down. */
    private void drawCorner(Canvas canvas, int x, int y, int dx, int dy) {
        // Horizontal arm, cornerLength wide and cornerWidth tall, growing from (x, y) in the dx
        // and dy directions; min and max turn a negative direction into a rect with left below
        // right.
        canvas.drawRect(Math.min(x, x + dx * cornerLength), Math.min(y, y + dy * cornerWidth),
                Math.max(x, x + dx * cornerLength), Math.max(y, y + dy * cornerWidth), paint);
        // Vertical arm, with the two sizes swapped.
        canvas.drawRect(Math.min(x, x + dx * cornerWidth), Math.min(y, y + dy * cornerLength),
                Math.max(x, x + dx * cornerWidth), Math.max(y, y + dy * cornerLength), paint);
    }
}
