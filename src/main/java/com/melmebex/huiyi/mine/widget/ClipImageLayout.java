/*
 * Stacks a pinch-zoom image view and the circular mask view at full size in one layout, and hands
 * image setting and cropping to the image view. The mask is added after the image, so it is drawn
 * above it, while panning and zooming happen in the image view beneath.
 */
package com.melmebex.huiyi.mine.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout {

    private ClipZoomImageView zoomImageView;
    private ClipImageBorderView borderView;
    private int horizontalPadding = 40;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomImageView = new ClipZoomImageView(context);
        borderView = new ClipImageBorderView(context);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.addView(zoomImageView, lp);
        // Order matters here: the later child draws on top, so the mask covers the image.
        this.addView(borderView, lp);

        // 计算padding的px
        horizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources()
                        .getDisplayMetrics());
    }

    public Bitmap getClippedBitmap()
    {
        // Returns the square cut that the image view computes from its own paddings, not from this
        // layout's horizontalPadding.
        return zoomImageView.getClippedBitmap();
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setImageBitmap(Bitmap bitmap)
    {
        zoomImageView.setImageBitmap(bitmap);
    }

    public void onMoved(float x,float y) {

    }

}
