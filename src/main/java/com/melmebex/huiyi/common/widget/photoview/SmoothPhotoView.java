package com.melmebex.huiyi.common.widget.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import uk.co.senab.photoview.PhotoView;

/**
 * PhotoView that can grow out of the on-screen rectangle of the image it was opened from
 * (transformIn) and shrink back into it (transformOut). The listener hears STATE_TRANSFORM_IN or
 * STATE_TRANSFORM_OUT when the animation has ended.
 */
public class SmoothPhotoView extends PhotoView {

    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;
    private static final int DURATION = 300;

    private int originalWidth;
    private int originalHeight;
    private int originalLocationX;
    private int originalLocationY;
    /** Set once the full image is shown, so a late thumbnail does not replace it. */
    private boolean imageLoaded;
    private OnTransformListener onTransformListener;

    public SmoothPhotoView(Context context) {
        super(context);
    }

    /**
     * Size and screen position of the source image.
     */
    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        originalWidth = width;
        originalHeight = height;
        originalLocationX = locationX;
        originalLocationY = locationY;
    }

    public void setOnTransformListener(OnTransformListener listener) {
        onTransformListener = listener;
    }

    public void transformIn() {
        transform(STATE_TRANSFORM_IN);
    }

    public void transformOut() {
        transform(STATE_TRANSFORM_OUT);
    }

    /**
     * Runs after layout, when the view's own size and position are known.
     */
    private void transform(final int state) {
        post(() -> {
            int[] location = new int[2];
            getLocationOnScreen(location);
            float scaleX = (float) originalWidth / getWidth();
            float scaleY = (float) originalHeight / getHeight();
            float translationX = originalLocationX - location[0];
            float translationY = originalLocationY - location[1];
            setPivotX(0);
            setPivotY(0);
            boolean in = state == STATE_TRANSFORM_IN;
            if (in) {
                setScaleX(scaleX);
                setScaleY(scaleY);
                setTranslationX(translationX);
                setTranslationY(translationY);
            }
            animate().scaleX(in ? 1 : scaleX).scaleY(in ? 1 : scaleY)
                    .translationX(in ? 0 : translationX).translationY(in ? 0 : translationY)
                    .setDuration(DURATION)
                    .withEndAction(() -> {
                        if (onTransformListener != null) {
                            onTransformListener.onTransformComplete(state);
                        }
                    });
        });
    }

    /**
     * Shown only until the full image has loaded.
     */
    public void setDefaultImageBitmap(Bitmap bitmap) {
        if (!imageLoaded) {
            setImageBitmap(bitmap);
        }
    }

    public void setImageUri(String url) {
        Glide.with(getContext()).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                imageLoaded = true;
                setImageDrawable(resource);
            }
        });
    }

    public interface OnTransformListener {
        void onTransformComplete(int state);
    }
}
