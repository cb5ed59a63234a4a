/*
 * A Toolbar subclass that inflates its own slot views (left icon or back icon, close button, title
 * with an icon-font view, right text and icon, divider) and offers setters that pick which views
 * in each slot are visible. applyHomeStyle and applyNormalStyle switch between home and regular
 * page looks. applyScrollAlpha, applyHomeProgress and setBackgroundAlpha fade the white background
 * and blend text colours as a page scrolls. Click listeners are bound through SpmReports click
 * reports, so each tap carries an event id.
 */
package com.melmebex.huiyi.broswer.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.ColorUtils;
import com.melmebex.huiyi.common.widget.LongLongPressedFrameLayout;
import com.ralvolin.widget.RemoteImageView;

public class BrowserToolBar extends Toolbar {

    private RemoteImageView leftIcon;
    private FrameLayout leftView;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightIcon;
    private ImageView leftBackIcon;
    private ImageView closeWebViewIcon;
    private TextView titleIcon;
    private View dividerLine;

    private Context mContext;
    /**
     * The lambda bound in applyHomeStyle reads this field at click time, so it can be set before
     * or after that call; null makes the tap do nothing.
     */
    @Nullable
    private View.OnClickListener titleClickListener;
    private View homeTitle;

    public BrowserToolBar(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public BrowserToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * The layout is inflated with this toolbar as parent, so its children join the toolbar; every
     * setter below depends on these lookups having found their views.
     */
    private void initView() {
        View root = LayoutInflater.from(this.mContext)
                .inflate(R.layout.include_broser_toolbar, this);
        leftIcon = (RemoteImageView) root.findViewById(R.id.action_left_img);
        closeWebViewIcon = (ImageView) root.findViewById(R.id.ivCloseWebView);
        leftView = (FrameLayout) root.findViewById(R.id.action_bar_left);
        titleText = (TextView) root.findViewById(R.id.action_bar_title);
        titleIcon = (TextView) root.findViewById(R.id.home_title_icon);
        // titleIcon uses the iconfont.ttf asset as its typeface; createFromAsset throws if the
        // asset cannot be loaded.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
        titleIcon.setTypeface(typeface);
        rightText = (TextView) root.findViewById(R.id.action_right_txt);
        rightIcon = (ImageView) root.findViewById(R.id.action_right_img);
        leftBackIcon = (ImageView) root.findViewById(R.id.action_left_text);
        homeTitle = root.findViewById(R.id.home_title);
        dividerLine = root.findViewById(R.id.divider_line);

        // The white background gives the alpha methods a drawable to fade; they call
        // getBackground() without a null check.
        setBackgroundResource(R.color.white);
    }

    /**
     * Taps on homeTitle are reported under one event id and forwarded to titleClickListener;
     * applyNormalStyle later removes this by clearing the click listener.
     */
    public void applyHomeStyle() {
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        rightText.setTextColor(Color.WHITE);
        homeTitle.setBackgroundResource(R.drawable.bg_home_title);
        SpmReports.clickReport()
                .setEventId("android.homePage.navgationBar.3")
                .setOnClickListener(v -> {
                    if (titleClickListener != null) {
                        titleClickListener.onClick(v);
                    }
                })
                .bind(homeTitle);
    }

    public void applyNormalStyle() {
        // This restores full opacity after a scroll fade; mutate() keeps the alpha change from
        // reaching other users of the same drawable state.
        getBackground().mutate().setAlpha(255);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int color = getResources().getColor(R.color.gray_484848);
        titleText.setTextColor(color);
        rightText.setTextColor(color);
        homeTitle.setBackgroundResource(R.color.transparent);
        homeTitle.setOnClickListener(null);
    }

    /**
     * Maps fraction 0..1 to background alpha, so 0.5 gives (int) 127.5 = 127, and uses it to blend
     * white with gray for the right text and with a lighter gray for the home title background.
     */
    public void applyScrollAlpha(float fraction) {
        getBackground().mutate().setAlpha((int) (255 * fraction));
        titleText.setTextColor(getResources().getColor(R.color.gray_999999));
        titleIcon.setTextColor(getResources().getColor(R.color.gray_999999));

        int color = ColorUtils
                .blendColor(
                        fraction,
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.gray_999999));
        rightText.setTextColor(color);

        int titleIconColor =
                ColorUtils.blendColor(
                        fraction,
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.gray_e7e7e8));
        // The cast works only while homeTitle's background is a GradientDrawable; after
        // applyNormalStyle sets a colour resource it is not, so the exception is caught and logged
        // and that colour stays unchanged.
        try {

            GradientDrawable gradientDrawable = (GradientDrawable) homeTitle.getBackground();
            gradientDrawable.setColor(titleIconColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades only the background (0 transparent .. 1 opaque); texts and icons keep their colours.
     */
    public void setBackgroundAlpha(float alpha) {
        getBackground().mutate().setAlpha((int) (255 * alpha));
    }

    /**
     * Uses the same alpha mapping as applyScrollAlpha and blends the right text between white and
     * #484848. The divider shows only when progress is exactly 1.0f; otherwise it is INVISIBLE and
     * still takes space, and the title is visible in both cases.
     */
    public void applyHomeProgress(float progress) {
        getBackground().mutate().setAlpha((int) (255 * progress));
        int color = ColorUtils
                .blendColor(
                        progress,
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#484848"));
        if (progress == 1.0f) {
            titleText.setVisibility(VISIBLE);
            dividerLine.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(VISIBLE);
            dividerLine.setVisibility(INVISIBLE);
        }
        rightText.setTextColor(color);
    }


    /**
     * Empties texts, images and the left slot background but leaves every visibility as it was;
     * the null checks let it run on any field that was not found.
     */
    @SuppressLint("NewApi")
    public void clearContent() {
        if (titleText != null) {
            titleText.setText(null);
        }
        if (rightText != null) {
            rightText.setText(null);
        }
        if (leftView != null) {
            // setBackground exists from API 16 on, so older versions take the deprecated
            // setBackgroundDrawable path, hence the NewApi suppression.
            if (Build.VERSION.SDK_INT >= 16) {
                leftView.setBackground(null);
            } else {
                leftView.setBackgroundDrawable(null);
            }
        }
        if (leftIcon != null) {
            leftIcon.setImageDrawable(null);
        }
        if (rightIcon != null) {
            rightIcon.setImageDrawable(null);
        }
    }

    public View getLeftIcon() {
        return leftIcon;
    }

    public View getLeftView() {
        return leftView;
    }

    public View getRightIcon() {
        return rightIcon;
    }

    public TextView getRightText() {
        return rightText;
    }

    /**
     * Each left icon setter hides leftBackIcon through setLeftTextVisible and shows leftIcon, so
     * only one of the two fills the left slot.
     */
    public void setLeftIcon(int resId) {
        setLeftTextVisible(GONE);
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setDefaultImageResource(resId);
    }

    public void setLeftIcon(String url) {
        setLeftTextVisible(GONE);
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageUri(url);
    }

    /**
     * The text-style left setters do the reverse: they show leftBackIcon and hide leftIcon.
     */
    public void setLeftText(String text) {
        setLeftTextVisible(VISIBLE);
        leftIcon.setVisibility(GONE);
    }

    public void setLeftTitle(String text, int color) {
        setLeftTextVisible(VISIBLE);
        leftIcon.setVisibility(GONE);
    }

    public void setLeftTitleSized(String text, int size, int color) {
        setLeftTextVisible(VISIBLE);
        leftIcon.setVisibility(GONE);
    }

    public void setLeftTitleStyled(String text, int size, int color, int bold) {
        setLeftTextVisible(VISIBLE);
        leftIcon.setVisibility(GONE);
    }

    public void setLeftTextVisible(int visibility) {
        leftBackIcon.setVisibility(visibility);
    }

    public void setLeftVisible(int visibility) {
        leftView.setVisibility(visibility);
    }

    public void setTitleIconVisible(int status) {
        titleIcon.setVisibility(status);
    }

    public void setTitleIcon(String text) {
        titleIcon.setVisibility(View.VISIBLE);
        titleIcon.setText(text);
    }

    /**
     * The left and close buttons report taps under the same event id, so reports cannot tell them
     * apart.
     */
    public void setOnLeftClickListenr(OnClickListener listener) {
        SpmReports.clickReport()
                .setEventId("android.homePage.navgationBar.1")
                .setOnClickListener(listener)
                .bind(leftView);
    }

    public void setCloseWebView(Drawable drawable) {
        closeWebViewIcon.setImageDrawable(drawable);
    }

    public void setCloseWebViewVisible(int visibility) {
        closeWebViewIcon.setVisibility(visibility);
    }

    public void setOnCloseWebViewClickListenr(OnClickListener listener) {
        SpmReports.clickReport()
                .setEventId("android.homePage.navgationBar.1")
                .setOnClickListener(listener)
                .bind(closeWebViewIcon);
    }

    /**
     * leftView must be a LongLongPressedFrameLayout in the layout, or this cast throws
     * ClassCastException.
     */
    public void setOnLeftLongLongPress(LongLongPressedFrameLayout.OnLongPressListener listener) {
        ((LongLongPressedFrameLayout) leftView).setOnLongPressListener(listener);
    }

    /**
     * Only rightIcon is bound, so taps on rightText are neither reported nor handled here.
     */
    public void setOnRightClickListener(OnClickListener listener) {
        SpmReports.clickReport()
                .setEventId("android.homePage.navgationBar.2")
                .setOnClickListener(listener)
                .bind(rightIcon);
    }

    /**
     * 首页标题点击
     */
    public void setOnTitleClickListener(@Nullable View.OnClickListener listener) {
        titleClickListener = listener;
    }

    public void setRightIcon(int resId) {
        rightText.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(resId);
    }

    /**
     * Glide loads the image asynchronously while the icon becomes visible at once, so it can
     * appear empty until loading finishes.
     */
    public void setRightIcon(String url) {
        Glide.with(getContext())
                .load(url)
                .into(rightIcon);
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setVisibility(GONE);
    }

    /**
     * Shows the right icon with the fixed share drawable and hides the right text.
     */
    public void setRightText(int resId) {
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setVisibility(GONE);
        rightIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_webview_share_black));
    }

    /**
     * The two literal labels are replaced by string resources and shown at 24sp, while any other
     * text is shown at 12sp. The layout params cast requires rightText to sit in a FrameLayout;
     * its right margin becomes 5dp, e.g. 15px at density 3.
     */
    public void setRightText(String text) {
        rightText.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        if (TextUtils.equals("新版", text)) {
            text = getResources().getString(R.string.ic_new_transfer);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        } else if (TextUtils.equals("旧版", text)) {
            text = getResources().getString(R.string.ic_old_transfer);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        } else {
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        rightText.setText(text);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rightText.getLayoutParams();
        params.rightMargin = DensityUtil.dp2px(getContext(), 5);
        rightText.setLayoutParams(params);
    }

    public void setRightText(String text, @ColorInt int color) {
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        // A colour of 0 keeps the current text colour, so fully transparent black cannot be set
        // through this method.
        if(color != 0) {
            rightText.setTextColor(color);
        }

        if (TextUtils.equals("新版", text)) {
            text = getResources().getString(R.string.ic_new_transfer);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        } else if (TextUtils.equals("旧版", text)) {
            text = getResources().getString(R.string.ic_old_transfer);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        } else {
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        rightText.setText(text);

        // 修改间距
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rightText.getLayoutParams();
        params.rightMargin = DensityUtil.dp2px(getContext(), 5);
        rightText.setLayoutParams(params);
    }

    /**
     * Applies one visibility value to both right-hand views at once.
     */
    public void setRightVisible(int visibility) {
        rightText.setVisibility(visibility);
        rightIcon.setVisibility(visibility);

    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTitleText(int resId) {
        titleText.setText(getResources().getString(resId));
    }

    public void setTitleText(CharSequence text) {
        titleText.setText(text);
    }

    public void setLeftBackIcon(Drawable drawable) {
        leftBackIcon.setImageDrawable(drawable);
    }

    /**
     * Sets the divider directly, but the next applyHomeProgress call overrides it.
     */
    public void setmDividerLine(int visible) {
        dividerLine.setVisibility(visible);
    }
}
