/*
 * Glide target for the feedback poster's QR image. Once the image is loaded into its view, the
 * poster is rendered at the size given by the caller and always saved to the album instead of
 * shared. A failed load shows a long toast and saves nothing.
 */
package com.melmebex.huiyi.common.jsbrige.poster;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melmebex.huiyi.util.ToastUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedbackQrTarget extends BitmapImageViewTarget {
    final ImageView imageView;
    final View contentView;
    final Activity activity;
    /**
     * Pixel size to render at; createFeedbackPoster passes 375 x 667 dp converted to px.
     */
    final int width;
    final int height;

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        ToastUtils.showLongToast(activity, "生成分享图片失败");
    }

    @Override
    public void onResourceReady(@NotNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        super.onResourceReady(resource, transition);
        imageView.setImageBitmap(resource);
        // The fixed "LOCAL" type sends the bitmap to ImageSaver rather than a share channel.
        PosterGenerator.shareView(PosterGenerator.instance, contentView, activity, "LOCAL", width, height);
    }

    FeedbackQrTarget(ImageView imageView, View contentView, Activity activity, int width, int height, ImageView target) {
        super(target);
        this.imageView = imageView;
        this.contentView = contentView;
        this.activity = activity;
        this.width = width;
        this.height = height;
    }
}
