/*
 * A home page banner holder for ADBanner items. createView builds an ImageView, wrapped with a
 * BadgeView when the spm flag is on. UpdateUI loads the banner image and, with the flag on,
 * fetches view counts for that position to show on the badge.
 */
package com.melmebex.huiyi.common.widget.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.BadgeView;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.DeviceInfo;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.home.entity.ADBanner;

/**
 * Home page banner holder: createView builds the page view, and UpdateUI binds an ADBanner to it.
 */
public class HomeBannerHolder implements Holder<ADBanner> {
    private ImageView imageView;
    private BadgeView badgeView;
    private boolean badgeEnabled;

    @Override
    public View createView(Context context) {
        // Captured once when the view is built, and UpdateUI reads it, so badgeView is present
        // exactly when UpdateUI uses it.
        badgeEnabled = AppConfig.getInstance().isSpm();

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        if (badgeEnabled) {

            FrameLayout frameLayout = new FrameLayout(context);
            badgeView = new BadgeView(context);
            frameLayout.addView(imageView);
            frameLayout.addView(badgeView);

            return frameLayout;
        }

        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, ADBanner bean) {
        if (badgeEnabled) {
            // The key includes the position. For example, position 0 gives
            // "android.homePage.banner.0", queried for the date supplied by DeviceInfo.
            RemoteApi.getSpmData(
                    DeviceInfo.getInstance().getSpmDate(),
                    String.format("android.homePage.banner.%d", position)
            ).subscribe(spmData -> {
                // The badge text has the form "pv:<views> uv:<visitors>". If the request fails it
                // is only logged, and the badge keeps its old text.
                badgeView.setBadgeCount(String.format("pv:%d uv:%d", spmData.getPv(), spmData.getUv()));
            }, e -> {
                Logger.log("HuiyiApplicationLaunch", "网络连接失败");
            });
        }

        Logger.log("NetworkImageHolderView", "getAdId:" + bean.getAdId());
        // The image URL is passed to Glide as it is, without trimming. The default banner image
        // covers both the loading and the failure case.
        Glide.with(context).load(bean.getImgUrl())
                .apply(new RequestOptions()
                        .error(R.mipmap.banner_img_default_for_home)
                        .placeholder(R.mipmap.banner_img_default_for_home))
                .into(this.imageView);
    }
}
