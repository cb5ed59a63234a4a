package com.melmebex.huiyi.common.ui;

import android.view.View;

import com.melmebex.huiyi.broswer.ui.widget.BrowserToolBar;
import com.melmebex.huiyi.common.widget.ToolbarLayoutHelper;

/**
 * An activity whose layout sits below the app bar: the title, a back button that goes back, and
 * an optional right-hand text or icon.
 */
public abstract class AppBarActivity extends BaseActivity {
    protected BrowserToolBar mToolbar;

    @Override
    protected void setupContent() {
        ToolbarLayoutHelper helper = new ToolbarLayoutHelper(this, getLayoutId());
        mToolbar = helper.getToolbar();
        mToolbar.setOnLeftClickListenr(v -> goBack());
        mToolbar.getRightIcon().setOnClickListener(v -> onToolbarMenuClick(0));
        setContentView(helper.getRootLayout());
    }

    /** A tap on the app bar's menu entry idx; the right-hand text or icon is entry 0. */
    protected void onToolbarMenuClick(int idx) {
    }

    public BrowserToolBar getToolbar() {
        return mToolbar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mToolbar.setTitleText(title);
    }

    /** Every style the screens ask for is the plain white bar with dark text. */
    public void setAppBarStyle(int style) {
        mToolbar.applyNormalStyle();
    }

    public void setToolbarMode(int mode) {
        setAppBarStyle(mode);
    }

    public void setToolbarRightVisible(int visibility) {
        mToolbar.setRightVisible(visibility);
    }

    public void setRightText(String text) {
        mToolbar.setRightText(text);
        mToolbar.setRightVisible(View.VISIBLE);
    }
}
