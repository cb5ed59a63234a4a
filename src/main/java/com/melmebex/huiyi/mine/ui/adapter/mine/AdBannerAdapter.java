/*
 * Shows one carousel of ad banners as a vlayout section, binding the list given to setBanners into
 * a looping banner view. Each bind rebuilds the carousel. It rounds the corners on Lollipop and
 * later, and reports every page shown through RemoteApi. On a tap it sends a click statistic; for
 * http links with a listener set, it also reports the ad click and hands the URL to the listener.
 * With no banners, the banner view is hidden instead. The item count comes from the LayoutHelper,
 * not from the banner list.
 */
package com.melmebex.huiyi.mine.ui.adapter.mine;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.widget.YTConvenientBanner;
import com.melmebex.huiyi.common.widget.banner.AppAdBannerHolder;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.searches.entity.AppAd;
import com.ralvolin.android.utils.UiUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AdBannerAdapter extends DelegateAdapter.Adapter<AdBannerAdapter.BannerViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private BannerClickListener listener;
    /**
     * Read at bind and again inside the page and click callbacks, so positions there index
     * whatever list is current at callback time.
     */
    List<AppAd.AdListBean> banners;

    public AdBannerAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // The count comes from the layout helper passed in, so the section exists even while
        // banners is null; bind then hides the banner.
        return layoutHelper.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NotNull BannerViewHolder holder, int i) {

        // Both a null and an empty list take the else branch, which hides the banner view.
        if (banners != null && banners.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.banner.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The radius is read from the w12 dimension on each outline request, and
                        // the outline covers the view's full bounds with those corners; clipping
                        // then cuts the pages to that shape.
                        int radius = context.getResources().getDimensionPixelOffset(R.dimen.w12) ;
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                });
                holder.banner.setClipToOutline(true);
            }
            holder.banner.setVisibility(View.VISIBLE);
            holder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Every page selection sends result code 1 for that ad, with the ad id also
                    // passed as a string. The response is ignored and errors are only printed.
                    int adId = banners.get(position).getAdId();
                    RemoteApi.addAppAdResult(adId,1, adId+"")
                            .subscribe(s -> {

                            }, Throwable::printStackTrace);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            })
                .setPages(AppAdBannerHolder::new, banners)
                .setPageIndicator(new int[]{R.drawable.shape_indicator_personal_banner_normal,
                        R.drawable.shape_indicator_personal_banner_selected})
                .setOnItemClickListener(position -> {
                    // Taps within 1000 ms of the previous one are dropped before any reporting.
                    if (UiUtils.isFastClickWithin(1000)) {
                        return;
                    }
                    // This statistic is sent for every accepted tap, even when no URL follows. For
                    // example, position 2 gives the key android.mine.banner.2.
                    SpmReports.clickReport()
                            .setSpm(String.format("android.mine.banner.%d", position))
                            .report();
                    // Only the first content entry of the ad is read, so each ad needs a non-empty
                    // content list.
                    AppAd.AdListBean.ContentListBean contentListBean = banners.get(position).getContentList().get(0);
                    String redirectUrl = contentListBean.getRedirectUrl();
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        // A non-http URL or a missing listener ends the tap here silently. Result
                        // code 2 is sent and the URL passed on only when both checks pass.
                        if (redirectUrl.startsWith("http")) {
                            if (listener != null) {
                                int adId = banners.get(position).getAdId();
                                RemoteApi.addAppAdResult(adId,2, adId+"")
                                        .subscribe(s -> {

                                        }, Throwable::printStackTrace);
                                listener.onBannerClick(redirectUrl);
                            }
                        }
                    }
                }).setCanLoop(true);

        } else {
            holder.banner.setVisibility(View.GONE);
        }
    }

    @NotNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        return new
                BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_adapter_ad_banner, viewGroup, false));
    }

    /**
     * This does not notify the adapter, so the new list appears at the next bind.
     */
    public void setBanners(List<AppAd.AdListBean> banners) {
        this.banners = banners;
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed view type for every position. The sibling adapters in this package use 1001,
        // 1002 and 1003, so the values stay apart.
        return 1009;
    }

    public interface BannerClickListener {
        void onBannerClick(String redirectUrl);
    }


    static class BannerViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout layout;
        private YTConvenientBanner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            layout = (FrameLayout) itemView.findViewById(R.id.mLayout);
            banner = (YTConvenientBanner) itemView.findViewById(R.id.home_banner);
        }
    }
}
