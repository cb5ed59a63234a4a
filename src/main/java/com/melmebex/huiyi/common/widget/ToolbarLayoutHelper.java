/*
 * Builds a FrameLayout that stacks a page's content under a BrowserToolBar inflated from
 * R.layout.toolbar. The constructor runs the steps in a fixed order: create the root, inflate the
 * toolbar into it, then inflate the content. The content's top margin decides whether it sits
 * below the toolbar or behind it. Callers take the finished root, toolbar and content through the
 * getters.
 */
package com.melmebex.huiyi.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.widget.BrowserToolBar;

public class ToolbarLayoutHelper {
    public final static int MODE_NORMAL = 0;
    public final static int MODE_TRANSLUCENT = 1;
    public final static int MODE_FLOATING = 2;

    private static int[] toolbarAttrs = {
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize};

    private FrameLayout rootLayout;
    private Toolbar toolbar;
    private View contentView;
    private LayoutInflater inflater;
    private Context context;
    private boolean overlay;

    /**
     * Same as the three-argument constructor with overlay false, so the content is pushed below
     * the toolbar unless the theme says the action bar overlays.
     */
    public ToolbarLayoutHelper(Context context, int layoutId) {
        this(context, layoutId, false);
    }

    private void initRootLayout() {
        rootLayout = new FrameLayout(context);
        ViewGroup.LayoutParams rootLayoutParams = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
    }

    private void initToolbar() {
        // Passing rootLayout as parent attaches the toolbar to it, and inflate then returns
        // rootLayout itself. The lookup therefore searches the root. The view found must be a
        // BrowserToolBar, or the cast fails.
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.toolbar, rootLayout);
        toolbar = (BrowserToolBar) v.findViewById(R.id.id_tool_bar);
    }


    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    public BrowserToolBar getToolbar() {
        return (BrowserToolBar) toolbar;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * The content is inflated with no parent, so the layout params of its XML root are dropped and
     * replaced by the full-size params built here.
     */
    private void inflateContent(int layoutId) {
        contentView = inflater.inflate(layoutId, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // When overlay is requested, the content starts at the top edge and the toolbar covers it.
        if (overlay) {
            lp.topMargin = 0;
        } else {
            // Reads windowActionBarOverlay and actionBarSize from the current theme. The material
            // default action bar height is the fallback size, and the float size is truncated to
            // whole pixels.
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(android.support.v7.appcompat.R.styleable.AppCompatTheme);
            boolean actionBarOverlay = a.getBoolean(android.support.v7.appcompat.R.styleable.AppCompatTheme_windowActionBarOverlay, false);
            int toolBarHeight = (int) a.getDimension(android.support.v7.appcompat.R.styleable.AppCompatTheme_actionBarSize, (int) context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
            a.recycle();
            // For example, with actionBarSize 56dp at density 3 and no theme overlay, the top
            // margin is 168 px, just under the toolbar.
            lp.topMargin = actionBarOverlay ? 0 : toolBarHeight;
        }
        // Index 0 puts the content behind the toolbar, because a FrameLayout draws later children
        // on top.
        rootLayout.addView(contentView, 0, lp);
    }

    public ToolbarLayoutHelper(Context context, int layoutId, boolean overlay) {
        this.overlay = overlay;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The order matters: initToolbar and inflateContent both add to rootLayout, and
        // inflateContent also needs context and overlay, which are set above.
        initRootLayout();
        initToolbar();
        inflateContent(layoutId);
    }

}
