/*
 * Builds a browser-style screen as a full-size FrameLayout that holds a toolbar layout and,
 * beneath it, a content layout whose resource id arrives as the mode argument. The constructor's
 * order matters: the container must exist before the toolbar is inflated into it, and inflating
 * the toolbar must assign animationView before inflateContent sets that view's layout params.
 * Unless full-screen is requested, the content is pushed down by the theme's action bar height so
 * the toolbar does not cover it.
 */
package com.melmebex.huiyi.broswer.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.melmebex.huiyi.R;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.widget.LottieRemoteImageView;

public class BrowserLayoutContainer {
    public final static int MODE_HOME = 0;
    public final static int MODE_BROWSER = 1;
    private FrameLayout contentLayout;
    private Toolbar toolBar;
    private LottieRemoteImageView animationView;
    private View contentView;
    private static int[] ATTRS_ACTION_BAR =
            {R.attr.windowActionBarOverlay, R.attr.actionBarSize};
    private boolean fullScreen;
    private LayoutInflater inflater;
    private Context context;

    public BrowserLayoutContainer(Context context, int mode) {
        this(context, mode, false);
    }

    public BrowserLayoutContainer(Context context, int mode, boolean flag) {
        fullScreen = flag;
        this.context = context;
        inflater = LayoutInflater.from(context);
        createContainer();
        inflateToolBar();
        inflateContent(mode);
    }

    private void createContainer() {
        contentLayout = new FrameLayout(context);
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(layoutParams);
    }

    private void inflateToolBar() {
        View root = inflater.inflate(R.layout.browser_toolbar, contentLayout);
        // The view with id_tool_bar must be a BrowserToolBar or this cast throws
        // ClassCastException; getToolBar relies on the same type.
        toolBar = (BrowserToolBar) root.findViewById(R.id.id_tool_bar);

        animationView = root.findViewById(R.id.lottie_animationView);
    }

    private void inflateContent(int id) {
        // The content is inflated without a parent, so layout params in the resource root are
        // dropped and replaced by the params built below.
        contentView = inflater.inflate(id, null);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        if (fullScreen){
            params.topMargin = 0;
        } else {
            TypedArray typedArray =
                    context.getTheme().obtainStyledAttributes(android.support.v7.appcompat.R.styleable.AppCompatTheme);
            boolean boolean1 = typedArray.getBoolean(android.support.v7.appcompat.R.styleable.AppCompatTheme_windowActionBarOverlay, false);
            int actionbarHeight = (int) typedArray.getDimension(android.support.v7.appcompat.R.styleable.AppCompatTheme_actionBarSize, (int) context.getResources()
                    .getDimension(R.dimen.abc_action_bar_default_height_material));
            typedArray.recycle();
            params.topMargin = (boolean1 ? 0 : actionbarHeight);
        }

        // Index 0 puts the content first in drawing order, so the toolbar added earlier is drawn
        // over it.
        contentLayout.addView(contentView, 0, params);

        // The animation view is a 78dp square centred horizontally, 10dp from the top; at density
        // 2 that is 156px with a 20px margin.
        FrameLayout.LayoutParams params1 =
                new FrameLayout
                        .LayoutParams(UiUtils.dpToPx(context, 78), UiUtils.dpToPx(context, 78));
        params1.setMargins(0, UiUtils.dpToPx(context, 10), 0, 0);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        animationView.setLayoutParams(params1);
    }

    /**
     * The context must be an Activity, or the cast throws. With a 72px status bar at density 3,
     * the top margin becomes 72 + 30 = 102px.
     */
    public void updateAnimationLayout() {
        FrameLayout.LayoutParams params =
                new FrameLayout
                        .LayoutParams(UiUtils.dpToPx(context, 78), UiUtils.dpToPx(context, 78));
        int statusHeight = ImmersionBar.getStatusBarHeight((Activity)context);
        params.setMargins(0, statusHeight + UiUtils.dpToPx(context, 10), 0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        animationView.setLayoutParams(params);
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    public LottieRemoteImageView getAnimationView() {
        return animationView;
    }

    public BrowserToolBar getToolBar() {
        return (BrowserToolBar) toolBar;
    }

    public View getContentView() {
        return contentView;
    }
}
