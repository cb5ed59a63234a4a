/*
 * A horizontal service row, inflated from menu_home_horizontal_bottom, that shows a service
 * wrapped in ConvertWindowService with an optionally colored title, a remote icon and a status
 * image, and opens the service on tap. bind prefers the wrapper's colored title, falling back to
 * the plain window name, and builds the spm tag from that title's text. A tap on status 1 only
 * shows a toast. Otherwise, after a fast-click guard, the row opens the web href in
 * BroswerActivity or routes the native href through Routers; neither path checks login or posts
 * events.
 */
package com.melmebex.huiyi.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.home.entity.ConvertWindowService;
import com.melmebex.huiyi.home.entity.HomeBottomService;
import com.melmebex.huiyi.location.other.PinyinComparator;
import com.ralvolin.android.utils.UiUtils;

public class HomeHorizontalBottomMenu extends FrameLayout {

    private ImageView icon, statusIcon;

    private TextView titleText;
    private View     itemView;

    public HomeHorizontalBottomMenu(Context context) {
        this(context, null);
    }

    public HomeHorizontalBottomMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHorizontalBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.menu_home_horizontal_bottom, this);

        icon = findViewById(R.id.search_window_service_icon);
        statusIcon = findViewById(R.id.search_window_service_status);
        titleText = findViewById(R.id.search_window_service_title);
        itemView = findViewById(R.id.search_window_service);
    }

    /**
     * Status 1 maps to home_status_no and status 2 to home_status_new; any other value returns
     * null, which clears the status image.
     */
    private Drawable getStatusDrawable(int status) {
        Drawable drawable = null;
        if (status == 1) {
            drawable = getResources().getDrawable(R.mipmap.home_status_no);
        } else if (status == 2) {
            drawable = getResources().getDrawable(R.mipmap.home_status_new);
        }
        return drawable;
    }

    public void bind(final ConvertWindowService item, final int position) {
        // The wrapped service object supplies the icon, status and links.
        final HomeBottomService service = item.t;
        // The colored title may carry styling, so it is kept as a CharSequence; when it is empty,
        // the plain window name is shown instead.
        CharSequence title = item.getContentWithColor();
        if (TextUtils.isEmpty(title)) {
            title = service.getWindowName();
        }
        titleText.setText(title);
        // Always loads the remote image; the bundled-resource option of HomeBottomService is not
        // checked here.
        setIcon(service.getWindowImage());
        final int status = service.getStatus();
        setIconStatus(getStatusDrawable(status));

        // The spm tag uses String.valueOf(title), so its pinyin comes from the visible title text.
        SpmReports.clickReport().listener(v -> {
            if (status == 1) {
                Toast.makeText(HuiyiApplication.getInstance(), getResources().getString(R.string.notice_no_service), Toast.LENGTH_SHORT).show();
                return;
            }
            if (UiUtils.isFastClick()) {
                return;
            }
            // Only the web URL gets a union id appended; the native href is routed as given.
            String nativeUrl = service.getNativeHref();
            String url = UrlUtils.appendUnionIdIfMissing(service.getHref());

            if (TextUtils.isEmpty(nativeUrl)) {
                // The spm parameter here is android.home, not the android.homePage used by the
                // other home tiles.
                BroswerActivity.launch((Activity) v.getContext(), UrlUtils.appendSpmParam(url, "android.home"));
            } else {
                // The router callback receives this row and the web URL.
                Routers.open(v.getContext(), nativeUrl, new HomeHorizontalRouterCallback(this, url));
            }
        }).spm(String.format("android.homePage.bottomService.%s", PinyinComparator.toPinyin(String.valueOf(title)))).bind(itemView);
    }

    public void setIcon(@DrawableRes int avatar) {
        icon.setImageResource(avatar);
    }

    public void setIcon(String imgUrl) {
        Context context = icon.getContext();
        Glide.with(context).load(imgUrl)
                .apply(new RequestOptions().centerCrop())
                .into(icon);
    }

    /**
     * Passing null clears the status image.
     */
    public void setIconStatus(@Nullable Drawable drawable) {
        statusIcon.setImageDrawable(drawable);
    }
}
