/*
 * Binds the top service grid with three row types keyed by item type: 0 is a Lottie animation with
 * its own click handling, 1 a large menu and 2 a small menu. Both menu types are bound through
 * their widgets with the same default icon and the item's data index. Clicks on animated items are
 * reported under an spm tag made from the pinyin of the window name. They open either a routed
 * native page or a web page.
 */
package com.melmebex.huiyi.home.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.widget.HomeTopBigMenu;
import com.melmebex.huiyi.common.widget.HomeTopMenu;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.home.entity.HomeTopService;
import com.melmebex.huiyi.location.other.PinyinComparator;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.widget.LottieRemoteImageView;

public class HomeTopServiceAdapter extends BaseMultiItemQuickAdapter<HomeTopService, BaseViewHolder> {
    public HomeTopServiceAdapter() {
        // Starts with no initial list; each type number is then tied to its layout.
        super(null);
        addItemType(0, R.layout.item_home_big_service_lottie);
        addItemType(1, R.layout.item_home_big_service);
        addItemType(2, R.layout.item_home_top_service);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTopService item) {
        switch (helper.getItemViewType()) {
            case 1:
                ((HomeTopBigMenu) helper.getView(R.id.item_home_top_service)).bindService(item, R.mipmap.home_order, helper.getLayoutPosition() - getHeaderLayoutCount());
                break;
            case 2:
                ((HomeTopMenu) helper.getView(R.id.item_home_top_service)).bindService(item, R.mipmap.home_order, helper.getLayoutPosition() - getHeaderLayoutCount());
                break;
            case 0:
                LottieRemoteImageView lottie = helper.getView(R.id.item_home_top_service);
                lottie.setJsonString(item.getJson());
                // Status is captured at bind time. Status 1 shows the no-service toast before the
                // fast-click check, so every tap on an unavailable service shows it.
                final int status = item.getStatus();
                SpmReports.clickReport()
                        .onClick(v -> {
                            if (status == 1) {
                                Toast.makeText(HuiyiApplication.getInstance(), v.getContext().getString(R.string.notice_no_service), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (UiUtils.isFastClick()) {
                                return;
                            }
                            // Both links get a union id appended if they lack one.
                            String nativeHref = UrlUtils.appendUnionIdIfMissing(item.getNativeHref());
                            String webHref = UrlUtils.appendUnionIdIfMissing(item.getHref());
                            // Without a native link, the web link opens in the browser with an spm
                            // parameter. Otherwise the router opens the native link and
                            // ServiceNotFoundHandler is given the web link.
                            if (TextUtils.isEmpty(nativeHref)) {
                                BroswerActivity.launch(((Activity) mContext), UrlUtils.appendSpmParam(webHref, "android.homePage"));
                            } else {
                                Routers.open(mContext, nativeHref, new ServiceNotFoundHandler(HomeTopServiceAdapter.this, webHref));
                            }
                        })
                        .spm(String.format("android.homePage.topServie.%s", PinyinComparator.toPinyin(item.getWindowName())))
                        .attach(lottie);
                break;
            default:
                break;
        }

    }

}
