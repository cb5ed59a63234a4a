/*
 * Draws a dimmed, see-through hexagon onto the view, as a dark overlay with a hexagonal hole cut
 * out of it. The constructors read the custom text and color attributes when given them and decode
 * a bitmap resource. onDraw paints the dark background into an offscreen layer and then clears the
 * hexagon out of that layer. Sizes come from the view's current width and height on each draw.
 */
package com.ralvolin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class DefineView extends View {

    private Paint paint;
    private Bitmap bitmap;
    private int viewWidth;
    private int viewHeight;
    private int radius;
    private int centerX;
    private int centerY;
    private String text;
    private String viewColor;

    public DefineView(Context context) {
        super(context);
        loadBitmap();
    }

    /**
     * 加载Bitmap
     */
    private void loadBitmap() {
        bitmap = BitmapFactory.decodeResource(getResources(), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer confines the CLEAR drawing below to this layer, so the hole shows
        // whatever lies behind the view rather than erasing the window's earlier content.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);// 保存之前的canvas
        canvas.drawColor(Color.parseColor("#66000000"));// 绘制半透明背景
        viewWidth = getWidth();
        viewHeight = getHeight();
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // 边长
        radius = viewWidth / 2;

        // 计算多边形顶点的偏移量
        float offsetX = (float) (radius * Math.sin(Math.PI / 6));
        // Example: a 200x200 view gives radius 100, offsetX 50, and offsetY (200 -
        // 173.2) / 2 = 13.4, which centres the hexagon vertically.
        float offsetY = (viewHeight - (float) (radius * Math.cos(Math
                .PI / 6)) * 2) / 2;

        // 画笔为null时需要创建
        if (paint == null) {
            // The paint is built on the first draw only and then reused on every later draw.
            paint = new Paint();
            paint.setAntiAlias(true);// 抗锯齿
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#000000"));
            paint.setAlpha(130);
        }
        Path path = new Path();
        // The vertices run clockwise from the right midpoint. For a 200x200 view they are
        // (200,100), (150,186.6), (50,186.6), (0,100), (50,13.4) and (150,13.4), a regular hexagon
        // with side 100.
        path.moveTo(getWidth(), getHeight() / 2);// 此点为多边形的起点
        path.lineTo(getWidth() - offsetX, getHeight() - offsetY);
        path.lineTo(getWidth() - offsetX - radius, getHeight() -
                offsetY);
        path.lineTo(0, getHeight() / 2);
        path.lineTo(offsetX, offsetY);
        path.lineTo(getWidth() - offsetX, offsetY);
        path.close(); // 使这些点构成封闭的多边形
        // 设置绘制对的Xfermod为清除
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // 画六边型
        canvas.drawPath(path, paint);
        // 重置当前绘制对的Xfermode
        paint.setXfermode(null);
        // Balances the saveLayer() at the top of onDraw.
        canvas.restore();

    }

    public DefineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取自定义属性集合
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R
                .styleable.defineView);
        // The text and color attributes are stored only here, so a view built with the
        // Context-only constructor leaves both null.
        text = typedArray.getString(R.styleable.defineView_stringtext);
        viewColor = typedArray.getString(R.styleable.defineView_viewcolor);
        typedArray.recycle();
        loadBitmap();// 加载Bitmap
    }

}
