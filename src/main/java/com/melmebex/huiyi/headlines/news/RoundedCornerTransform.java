/*
 * Crops a bitmap to the aspect ratio of the requested output size, centred in the source, and
 * draws it with rounded corners through a shader, as a Glide bitmap transformation. The
 * constructor takes the bitmap pool from the Glide instance for the given context, and setCorners
 * picks corners to paint square over the rounded shape. transform sizes the crop, scales the
 * radius, fills a pooled or new ARGB_8888 bitmap and returns it wrapped with the same pool.
 */
package com.melmebex.huiyi.headlines.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornerTransform implements Transformation<Bitmap> {
    /**
     * Corner radius in units of the requested output size; transform rescales it to crop pixels.
     */
    private float radius;
    private BitmapPool bitmapPool;
    /**
     * A true flag makes transform paint a radius-sized square at that corner, so the corner ends
     * up square instead of rounded; all four start false, which leaves every corner rounded.
     */
    private boolean cornerTopLeft;
    private boolean cornerTopRight;
    private boolean cornerBottomLeft;
    private boolean cornerBottomRight;

    public RoundedCornerTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    public void setCorners(boolean cornerTopLeft, boolean cornerTopRight, boolean cornerBottomLeft, boolean cornerBottomRight) {
        this.cornerTopLeft = cornerTopLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomLeft = cornerBottomLeft;
        this.cornerBottomRight = cornerBottomRight;
    }

    /**
     * Works in source pixels: the crop keeps the source's full width or full height and cuts the
     * other side to match outWidth:outHeight. With a 200x100 target and a 400x300 source, the crop
     * is 400x200, shifted 50 down; with a 400x100 source, 400x200 would overflow the height, so it
     * becomes 200x100, shifted 100 across.
     */
    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int finalWidth, finalHeight;
        if (outWidth > outHeight) {
            finalWidth = source.getWidth();
            finalHeight = (int) (source.getWidth() * ((float) outHeight / (float) outWidth));
            if (finalHeight > source.getHeight()) {
                finalHeight = source.getHeight();
                finalWidth = (int) (source.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            finalWidth = (int) (source.getHeight() * ((float) outWidth / (float) outHeight));
            finalHeight = source.getHeight();
            if (finalWidth > source.getWidth()) {
                finalWidth = source.getWidth();
                finalHeight = (int) (source.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // For a square target, both sides take the shorter source side.
            finalWidth = Math.min(source.getWidth(), source.getHeight());
            finalHeight = finalWidth;
        }

        // Keeps the radius in the same proportion to the height: radius 10 with a 100-high target
        // and a 200-high crop becomes 20.
        float radius = this.radius * (float) finalHeight / (float) outHeight;

        // A new bitmap is created only if the pool yields none.
        Bitmap outBitmap = bitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        if (outBitmap == null) {
            outBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Half the cut from each side, so the crop is centred; the translate moves the shader so
        // the crop's top-left lands at the canvas origin.
        int dx = (source.getWidth() - finalWidth) / 2;
        int dy = (source.getHeight() - finalHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // These squares use the same shader paint, so they fill the corner with the matching image
        // pixels, not a flat colour.
        if (cornerTopLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (cornerTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (cornerBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (cornerBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        // Wrapping with the pool lets Glide return the bitmap to the same pool when the resource
        // is released.
        return BitmapResource.obtain(outBitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
