/*
 * Glide target for a department poster's avatar. When the avatar bitmap arrives it is put into the
 * poster view, and only then is the whole poster rendered and passed on for sharing with the
 * card's share type. If the load fails, a long toast is shown and nothing is rendered or shared.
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
import com.melmebex.huiyi.common.api.entity.ShareCardBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeptPosterTarget extends BitmapImageViewTarget {

    /**
     * The avatar view inside contentView; fillPosterView passes the same view here and as the
     * Glide target.
     */
    final ImageView imageView;

    final Activity activity;

    /**
     * The inflated poster layout that gets drawn into the shared bitmap.
     */
    final View contentView;

    final ShareCardBean shareCardBean;

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        ToastUtils.showLongToast(activity, "生成分享图片失败");
    }

    @Override
    public void onResourceReady(@NotNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        super.onResourceReady(resource, transition);
        // The avatar is set before rendering so that it appears in the poster bitmap.
        imageView.setImageBitmap(resource);

        // These match the 375 x 512 dp that createDoctorPoster measured the layout at. At a
        // density of 2 this is about 750 x 1024 px.
        int MAX_WIDTH = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(activity, 375.0f);
        int MAX_HEIGHT = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(activity, 512f);
        PosterGenerator.shareView(PosterGenerator.instance, contentView, activity, shareCardBean.getType(), MAX_WIDTH, MAX_HEIGHT);
    }

    DeptPosterTarget(ImageView imageView, Activity activity, View contentView, ShareCardBean shareCardBean, ImageView target) {
        super(target);
        this.imageView = imageView;
        this.activity = activity;
        this.contentView = contentView;
        this.shareCardBean = shareCardBean;
    }
}
