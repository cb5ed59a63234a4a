/*
 * Binds the close frame and the Lottie view of FestivalAdActivity by id and releases them again.
 * The constructor fills both fields from the root view and fails if either one is missing or of
 * the wrong type. unbind nulls them and drops the target, so a second call throws.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.ralvolin.widget.LottieRemoteImageView;

public class FestivalAdActivity_ViewBinding<T extends FestivalAdActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FestivalAdActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.flCloseNewYearAd = Utils.findRequiredViewAsType(source, R.id.fl_close_new_year_view, "field 'flCloseNewYearAd'", FrameLayout.class);
        target.lottieRemoteImageView = Utils.findRequiredViewAsType(source, R.id.lottie_animationView, "field 'lottieRemoteImageView'", LottieRemoteImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.flCloseNewYearAd = null;
        target.lottieRemoteImageView = null;

        // Clearing the reference last is what makes a repeated unbind hit the null check above.
        this.target = null;
    }
}
