/*
 * Base activity for screens that sit under a shared browser toolbar. setupContent wraps the
 * subclass layout from getLayoutId in a BrowserLayoutContainer, takes the toolbar, user content
 * view and animation view from it, wires the three toolbar click listeners and installs the
 * toolbar as the action bar. Every toolbar click is routed through onToolbarClick with a TYPE_*
 * code, so subclasses change behaviour by overriding that one method. The many setters pass
 * through to mToolbar, so they work only after setupContent has assigned it.
 */
package com.melmebex.huiyi.broswer.ui;

import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.widget.BrowserLayoutContainer;
import com.melmebex.huiyi.broswer.ui.widget.BrowserToolBar;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.LongLongPressedFrameLayout;
import com.ralvolin.widget.LottieRemoteImageView;

/**
 * Toolbar浏览器公共界面
 */
public abstract class BrowserBarActivity extends BaseActivity {

    /**
     * Codes passed to onToolbarClick that tell which toolbar area was tapped.
     */
    protected static final int TYPE_LEFT = 0;
    protected static final int TYPE_RIGHT = 1;
    protected static final int TYPE_CLOSE_WEBVIEW = 2;

    public BrowserToolBar mToolbar;

    public LottieRemoteImageView mLottieView;

    public View userView;

    /**
     * These listeners call the overridable onToolbarClick instead of doing the work, so a
     * subclass's override takes effect without replacing the listeners.
     */
    public View.OnClickListener leftOnClickListener = view -> onToolbarClick(TYPE_LEFT);

    public View.OnClickListener rightOnClickListener = view -> onToolbarClick(TYPE_RIGHT);

    public View.OnClickListener closeWebViewOnClickListener = view -> onToolbarClick(TYPE_CLOSE_WEBVIEW);

    /**
     * Must run after mToolbar is taken from the container and before the screen is shown, so that
     * taps are routed from the start.
     */
    private void bindToolbarListeners() {
        mToolbar.setOnLeftClickListenr(leftOnClickListener);
        mToolbar.setOnRightClickListener(rightOnClickListener);
        mToolbar.setOnCloseWebViewClickListenr(closeWebViewOnClickListener);
    }


    @Override
    protected void initData() {
    }

    /**
     * Passed to the container and also checked below: when it returns false, the user content view
     * is set to fit system windows once immersion is on.
     */
    protected boolean shouldFitSystemWindows() {
        return false;
    }

    @Override
    protected void setupContent() {
        // The container builds the full layout: the subclass layout plus the toolbar and an
        // animation view.
        BrowserLayoutContainer container = new BrowserLayoutContainer(this, getLayoutId(),
                shouldFitSystemWindows());
        userView = container.getContentView();
        mToolbar = container.getToolBar();
        mLottieView = container.getAnimationView();
        bindToolbarListeners();
        setContentView(container.getContentLayout());
        setSupportActionBar(mToolbar);
        // isImmersionEnabled returns true here, so this branch runs unless a subclass overrides
        // it; setTitleBar adjusts the toolbar for the status bar before the bar colours are
        // applied.
        if (isImmersionEnabled()) {
            ImmersionBar.setTitleBar(this, mToolbar);
            setupImmersionBar();
            container.updateAnimationLayout();
            if (!shouldFitSystemWindows()) {
                container.getContentView().setFitsSystemWindows(true);
            }
        }
    }

    /**
     * Exceptions thrown by onBackPressed are printed and swallowed, so a failing back action
     * leaves the screen open instead of crashing.
     */
    protected void goBack() {
        try {
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the left area has a default action, going back; right and close-webview taps do nothing
     * unless a subclass overrides this.
     */
    protected void onToolbarClick(int clickArea) {
        if (clickArea == TYPE_LEFT) {
            goBack();
        }
    }

    protected void setLeftIconRes(int resId) {
        mToolbar.setLeftIcon(resId);
    }

    protected void setLeftIconUrl(String url) {
        mToolbar.setLeftIcon(url);
    }

    protected void setLeftVisibility(int visibility) {
        mToolbar.setLeftVisible(visibility);
    }

    protected void setRightIconRes(int resId) {
        mToolbar.setRightIcon(resId);
    }

    protected void setRightTextRes(int resId) {
        mToolbar.setRightText(resId);
    }

    protected void setRightTextValue(String value) {
        mToolbar.setRightText(value);
    }

    protected void setRightVisibility(int visibility) {
        mToolbar.setRightVisible(visibility);
    }

    public BrowserToolBar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        // The toolbar content is cleared before the base class teardown runs.
        mToolbar.clearContent();
        super.onDestroy();
    }

    public void setAppBarLongLongPress(LongLongPressedFrameLayout.OnLongPressListener listener) {
        mToolbar.setOnLeftLongLongPress(listener);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    public void setCloseWebViewVisible(int visible) {
        mToolbar.setCloseWebViewVisible(visible);
    }

    public void setLeftText(String leftText){
        mToolbar.setLeftText(leftText);
    }

    /**
     * Keeps the activity title and the visible toolbar title in step.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mToolbar.setTitleText(title);
    }

    public void setLeftText(String text, int leftTextColor) {
        mToolbar.setLeftTitle(text, leftTextColor);
    }

    public void setLeftText(String text, int size, int leftTextColor) {
        mToolbar.setLeftTitleSized(text, size, leftTextColor);
    }

    public void setLeftText(String text, int size, int leftTextColor, int style) {
        mToolbar.setLeftTitleStyled(text, size, leftTextColor, style);
    }
}
