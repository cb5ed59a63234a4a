/*
 * A home-page service tile, inflated from menu_home_bottom, that shows a service's title, icon and
 * status badge and routes taps on it. bind fills the views from a HomeBottomService and attaches a
 * click listener through SpmReports, tagged with an spm string built from the pinyin of the
 * service name. A tap on status 1 only shows a toast. Otherwise, after a fast-click guard, the
 * tile opens the web href in BroswerActivity when there is no native href, posts a FlagEvent for
 * the hide or show window-service hrefs, or opens the native href through Routers, and sends
 * logged-out users to LoginWayActivity instead of navigating.
 */
package com.melmebex.huiyi.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.home.entity.HomeBottomService;
import com.melmebex.huiyi.location.other.PinyinComparator;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.ralvolin.android.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

public class HomeBottomMenu extends FrameLayout {

    private ImageView icon;
    private TextView statusText;

    private TextView titleText;
    private View     itemView;

    public HomeBottomMenu(Context context) {
        this(context, null);
    }

    public HomeBottomMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * bind and the setters rely on these four ids existing in menu_home_bottom.
     */
    public HomeBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.menu_home_bottom, this);
        icon = findViewById(R.id.second_icon);
        statusText = findViewById(R.id.second_icon_status);
        titleText = findViewById(R.id.second_title);
        itemView = findViewById(R.id.item_home_bottom);
    }

    /**
     * Status 1 dims the icon and title to half opacity and shows a 49dp badge; status 2 shows a
     * 39dp badge at full opacity. Any other value clears the badge background and text, leaves its
     * width as it was, and resets the opacity so a tile rebound from status 1 does not stay
     * dimmed.
     */
    private void setIconStatus(int status) {
        ViewGroup.LayoutParams lp = statusText.getLayoutParams();
        Drawable drawable = null;
        String text = "";
        if (status == 1) {
            lp.width = SizeUtils.dp2px(49);
            drawable = getResources().getDrawable(R.drawable.shape_is_online);
            text = getContext().getString(R.string.text_menu_is_online);
            icon.setAlpha(0.5f);
            titleText.setAlpha(0.5f);
        } else if (status == 2) {
            lp.width = SizeUtils.dp2px(39);
            drawable = getResources().getDrawable(R.drawable.shape_new_online);
            text = getContext().getString(R.string.text_menu_new_online);
            icon.setAlpha(1.0f);
            titleText.setAlpha(1.0f);
        } else {
            icon.setAlpha(1.0f);
            titleText.setAlpha(1.0f);
        }
        // The params are set again so the changed width takes effect.
        statusText.setLayoutParams(lp);
        statusText.setBackground(drawable);
        statusText.setText(text);
    }

    public void bind(final HomeBottomService service, final int position) {
        setTitleText(service.getWindowName());
        // A service uses either a bundled drawable resource or a remote image URL, never both.
        if (service.isUseLocalImage()) {
            setIcon(service.getWindowResImage());
        } else {
            setIcon(service.getWindowImage());
        }
        // The status is captured at bind time, so the click listener uses that value even if the
        // service object changes later.
        final int status = service.getStatus();
        setIconStatus(status);
        SpmReports.clickReport().listener(v -> {
            if (status == 1) {
                Toast.makeText(HuiyiApplication.getInstance(), getResources().getString(R.string.notice_no_service), Toast.LENGTH_SHORT).show();
                return;
            }
            // Repeated taps that UiUtils.isFastClick flags are dropped before any URL work.
            if (UiUtils.isFastClick()) {
                return;
            }
            // Both URLs get a union id appended if missing, so a routed page and its web fallback
            // carry the same parameter.
            String nativeUrl = UrlUtils.appendUnionIdIfMissing(service.getNativeHref());
            String url = UrlUtils.appendUnionIdIfMissing(service.getHref());

            // An empty native href means a web-only service: logged-in users get the web URL with
            // the android.homePage spm parameter, and others get the login screen.
            if (TextUtils.isEmpty(nativeUrl)) {
                if (UserManager.getInstance().isLoggedIn()) {
                    // Casts the view's context to Activity, so this tile must be hosted in an
                    // Activity.
                    BroswerActivity.launch((Activity) v.getContext(), UrlUtils.appendSpmParam(url, "android.homePage"));
                } else {
                    LoginWayActivity.Companion.launch((Activity) getContext(), "right-in");
                }
            } else {
                // These are substring checks that post a FlagEvent and open nothing, with no login
                // check; hide is tested first, so an href that contains both strings posts true.
                if (nativeUrl.contains("hideWindowService")) {
                    EventBus.getDefault().post(new EventMessages.FlagEvent(true));
                } else if (nativeUrl.contains("showWindowService")) {
                    EventBus.getDefault().post(new EventMessages.FlagEvent(false));
                } else {
                    if (UserManager.getInstance().isLoggedIn()) {
                        // The router callback receives this tile and the web URL.
                        Routers.open(v.getContext(), nativeUrl, new HomeBottomRouterCallback(this, url));
                    } else {
                        LoginWayActivity.Companion.launch((Activity) getContext(), "right-in");
                    }
                }
            }
        }).spm(String.format("android.homePage.bottomService.%s", PinyinComparator.toPinyin(service.getWindowName()))).bind(itemView);
    }

    public void setIcon(@DrawableRes int avatar) {
        icon.setImageResource(avatar);
    }

    /**
     * Glide loads the URL asynchronously into the icon, with no placeholder or error image.
     */
    public void setIcon(String imgUrl) {
        Context context = icon.getContext();
        Glide.with(context).load(imgUrl)
                .into(icon);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }
}
