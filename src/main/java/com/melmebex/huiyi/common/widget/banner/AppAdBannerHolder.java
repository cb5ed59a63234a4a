/*
 * A banner page holder for app ads. createView builds an ImageView, wrapped with a BadgeView when
 * the spm flag is on. UpdateUI loads the ad's first image into it and, with the flag on, fetches
 * view counts for that position to show on the badge. Each holder keeps its own views and reuses
 * them on every bind.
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
import com.melmebex.huiyi.searches.entity.AppAd;

/**
 * Banner page holder: createView builds the page view, and UpdateUI binds an ad to it.
 */
public class AppAdBannerHolder implements Holder<AppAd.AdListBean> {
    private ImageView imageView;
    private BadgeView badgeView;
    private boolean badgeEnabled;

    @Override
    public View createView(Context context) {
        // The flag is fixed when the view is built, and UpdateUI checks the same flag, so
        // badgeView exists whenever UpdateUI uses it.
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
    public void UpdateUI(Context context, int position, AppAd.AdListBean bean) {
        if (badgeEnabled) {
            // The statistics key is built from the position. For example, position 2 gives
            // "android.banner.banner.2", queried for the date supplied by DeviceInfo.
            RemoteApi.getSpmData(
                    DeviceInfo.getInstance().getSpmDate(),
                    String.format("android.banner.banner.%d", position)
            ).subscribe(spmData -> {
                // The badge shows page views and unique visitors; for example pv 10 and uv 4 give
                // "pv:10 uv:4".
                badgeView.setBadgeCount(String.format("pv:%d uv:%d", spmData.getPv(), spmData.getUv()));
            }, e -> {
                // A failed request is only logged, and the badge keeps whatever text it had.
                Logger.log("HuiyiApplicationLaunch", "网络连接失败");
            });
        }

        Logger.log("ImageHolderView", "getAdId:" + bean.getAdId());
        // The ad must have at least one content entry with a URL. The first entry's URL is trimmed
        // before loading, and the default banner image is shown while loading and on failure.
        Glide.with(context).load(bean.getContentList().get(0).getUrl().trim())
                .apply(new RequestOptions()
                        .error(R.mipmap.banner_img_default_for_home)
                        .placeholder(R.mipmap.banner_img_default_for_home))
                .into(this.imageView);
    }
}
