/*
 * Overlay that darkens everything outside a bank-card-shaped window, outlines the window, writes a
 * hint below it, and can show one captured bitmap inside it. onMeasure computes the window: the
 * full width minus 20 dp on each side, 40 dp from the top, with height set by the card's 54 to 85
 * ratio. For example, a 1080 px wide view at density 3 gives a width of 960 and a height of (int)
 * 609.88 = 609. onDraw needs that rectangle, so it only works after measuring. setBitmap stores a
 * bitmap that onDraw draws once, then recycles and forgets.
 */
package com.melmebex.huiyi.carddetect.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melmebex.huiyi.carddetect.util.DisplayUtil;

public class MaskView extends View {
    private RectF maskRect;
    private Paint borderPaint ;
    private Paint maskPaint ;
    private Paint textPaint ;
    private Paint bitmapPaint ;
    private int topMargin;
    private int sideMargin;
    private int maskWidth;
    private int maskHeight;
    private String hintText = "请把银行卡放入框内";
    private Bitmap bitmap;
    private Rect srcRect;
    private int viewWidth;
    private int viewHeight;

    public MaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);

    }

    private void initPaints(Context context) {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(DisplayUtil.dpToPx(context,3));
        // setAlpha comes after setColor because setColor also replaces the alpha.
        borderPaint.setAlpha(200);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.BLACK);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAlpha(100);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DisplayUtil.dpToPx(context,15));
        textPaint.setTextAlign(Paint.Align.CENTER);

        topMargin = DisplayUtil.dpToPx(context,40);
        sideMargin = DisplayUtil.dpToPx(context,20);
    }

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MaskView(Context context) {
        this(context,null);
    }

    public void showRetry(){
        bitmap = null;
        hintText = "请重试";
        postInvalidate();
    }


    public RectF getMaskRectF(){
        return maskRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four translucent strips surround the window. The top and bottom strips span the full
        // width, and the side strips cover only the window's height, so the corners are not
        // darkened twice.
        canvas.drawRect(0,0,viewWidth,maskRect.top,maskPaint);
        canvas.drawRect(0,maskRect.top,maskRect.left,maskRect.bottom,maskPaint);
        canvas.drawRect(maskRect.right,maskRect.top,viewWidth,maskRect.bottom,maskPaint);
        canvas.drawRect(0,maskRect.bottom,viewWidth,viewHeight,maskPaint);

        canvas.drawRect(maskRect,borderPaint);

        // With centre alignment, the text is centred on the view's midline. Its baseline sits one
        // text size plus 10 dp below the window's bottom edge.
        canvas.drawText(hintText,viewWidth/2, maskRect.bottom + textPaint.getTextSize() + DisplayUtil.dpToPx(getContext(),10),textPaint);

        if (bitmap != null){
            canvas.drawBitmap(bitmap,srcRect,maskRect,bitmapPaint);
            // The bitmap is recycled right after its first draw, so later redraws show an empty
            // window and callers must not use that bitmap afterwards.
            bitmap.recycle();
            bitmap = null;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        maskWidth = viewWidth - sideMargin * 2;
        float h = 54 / 85.0f;
        maskHeight = (int) (maskWidth * h);
        maskRect = new RectF(sideMargin,topMargin,sideMargin + maskWidth,topMargin + maskHeight);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null){
            // The source rectangle covers the whole bitmap, so the full image is scaled into the
            // mask window.
            srcRect = new Rect(0,0,this.bitmap.getWidth(),this.bitmap.getHeight());
        }
        postInvalidate();
    }
}
