/*
 * Renders one regular home-page service tile from the menu_home_top layout. bindService sets the
 * name, description and icon, styles the status badge, and registers a reported click on spmFrame.
 * A click opens the native href through Routers and falls back to the in-app browser with the web
 * href. Status 1 tiles are dimmed, and a tap on them shows a no-service toast instead of
 * navigating.
 */
package com.melmebex.huiyi.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.jsbrige.router.RouterCallbackImpl;
import com.melmebex.huiyi.home.entity.HomeTopService;
import com.melmebex.huiyi.location.other.PinyinComparator;
import com.ralvolin.android.utils.UiUtils;

public class HomeTopMenu extends RelativeLayout {
    private TextView topTextView;
    private TextView bottomTextView;
    private ImageView iconView;
    private TextView iconStatusView;
    private RelativeLayout spmFrame;

    public HomeTopMenu(Context context) {
        this(context, null);
    }

    public HomeTopMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTopMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.menu_home_top, this);
        spmFrame = findViewById(R.id.spm_frame);
        topTextView = findViewById(R.id.first_top);
        bottomTextView = findViewById(R.id.first_bottom);
        iconView = findViewById(R.id.first_icon);
        iconStatusView = findViewById(R.id.first_icon_status);
    }

    public void setBottomText(String bottomText) {
        bottomTextView.setText(bottomText);
    }

    public void setIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    public void setTopText(String topText) {
        topTextView.setText(topText);
    }

    /**
     * Glide shows the placeholder resource until the URL loads, then center-crops the result into
     * iconView.
     */
    public void loadIcon(String icon, @DrawableRes int placeholder) {
        Glide.with(iconView.getContext()).load(icon).apply(new RequestOptions().placeholder(placeholder).centerCrop()).into(iconView);
    }

    /**
     * The status read here is captured by the click lambda below, so a later status change only
     * affects clicks after another bindService call.
     */
    public void bindService(HomeTopService homeTopService, @DrawableRes int placeholder, int position) {
        setTopText(homeTopService.getWindowName());
        setBottomText(homeTopService.getWindowDes());
        loadIcon(homeTopService.getWindowImage(), placeholder);
        int status = homeTopService.getStatus();
        setIconStatus(status);
        SpmReports.clickReport()
                  .onClick(v -> {
                      // This check runs before the fast-click guard, so repeated taps on a blocked
                      // tile each show the toast.
                      if (status == 1) {
                          Toast.makeText(HuiyiApplication.getInstance(), getResources().getString(R.string.notice_no_service), Toast.LENGTH_SHORT).show();
                          return;
                      }
                      if (UiUtils.isFastClick()) return;
                      // Both links have the union id added only when missing. The spm parameter is
                      // appended only to the web link, when the browser is launched.
                      String nativeUrl = UrlUtils.appendUnionIdIfMissing(homeTopService.getNativeHref());
                      String url = UrlUtils.appendUnionIdIfMissing(homeTopService.getHref());
                      // An empty native href skips the router entirely. The browser launch needs
                      // the view's context to be an Activity.
                      if (TextUtils.isEmpty(nativeUrl)) {
                          BroswerActivity.launch((Activity) v.getContext(),
                              UrlUtils.appendSpmParam(url, "android.homePage"));
                      } else {
                          // When no route matches the native href, notFound falls back to the web
                          // URL in the browser.
                          Routers.open(v.getContext(), nativeUrl, new RouterCallbackImpl() {
                              @Override
                              public void notFound(Context context, Uri u) {
                                  BroswerActivity.launch((Activity) context,
                                                         UrlUtils.appendSpmParam(url, "android.homePage"));
                              }
                          });
                      }
                  })
                  .spm(String.format("android.homePage.topServie.%s", PinyinComparator.toPinyin(homeTopService.getWindowName())))
                  .bindTo(spmFrame);
    }


    /**
     * Every branch sets the alpha of the icon and both texts, so a reused tile never keeps the
     * half transparency from an earlier status 1.
     */
    private void setIconStatus(int status) {
        Drawable drawable = null;
        String statusStr = "";
        ViewGroup.LayoutParams layoutParams = iconStatusView.getLayoutParams();
        // Status 1 gets a 49dp badge with the is_online shape and text, and the tile's content is
        // dimmed to half.
        if (status == 1) {
            layoutParams.width = SizeUtils.dp2px(49);
            drawable = getResources().getDrawable(R.drawable.shape_is_online);
            statusStr = getContext().getString(R.string.text_menu_is_online);
            iconView.setAlpha(0.5F);
            bottomTextView.setAlpha(0.5F);
            topTextView.setAlpha(0.5F);
        } else if (status == 2) {
            layoutParams.width = SizeUtils.dp2px(39);
            drawable = getResources().getDrawable(R.drawable.shape_new_online);
            statusStr = getContext().getString(R.string.text_menu_new_online);
            iconView.setAlpha(1F);
            bottomTextView.setAlpha(1F);
            topTextView.setAlpha(1F);
        } else {
            iconView.setAlpha(1F);
            bottomTextView.setAlpha(1F);
            topTextView.setAlpha(1F);
        }
        iconStatusView.setLayoutParams(layoutParams);
        iconStatusView.setBackground(drawable);
        iconStatusView.setText(statusStr);
    }

}
