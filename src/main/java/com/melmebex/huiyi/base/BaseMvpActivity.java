/*
 * Gives each subclass one presenter held from onCreate to onDestroy, an EventBus subscription over
 * the same span, a lazily made loading dialog, and a page timer set in onResume and read in
 * onPause. Subclasses override createPresenter and the empty hooks; onCreate runs each hook once,
 * after the presenter and layout exist.
 */
package com.melmebex.huiyi.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.ToastUtils;
import com.ralvolin.widget.GifLoadingDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the MVP screens: makes the presenter, sets the layout, runs the hooks in order
 * (bundle, intent, toolbar title, views, listeners, data, user info), reports the time on the
 * page under pageName(), and detaches the presenter when the screen is destroyed.
 */
public abstract class BaseMvpActivity<P extends BasePresenter<?>> extends RxAppCompatActivity
        implements BaseContract.View2, MessageView {
    /**
     * Set before any hook runs; onDestroy calls detachView on it unchecked, so createPresenter
     * must not return null.
     */
    private P mPresenter;
    private GifLoadingDialog loadingDialog;
    private long startTime;

    protected abstract P createPresenter();

    public P getMPresenter() {
        return mPresenter;
    }

    /**
     * The result goes to setContentView, so a subclass overrides this or getContentViewId, whose
     * default is 0.
     */
    protected int getLayoutId() { return getContentViewId(); }
    protected int getContentViewId() { return 0; }
    protected boolean isImmersionBarEnabled() { return false; }
    protected void setStatusBar() { ImmersionBar.with(this).statusBarDarkFont(true).init(); }
    protected void initBundleData() {}
    protected void dealIntent() {}
    protected void initToolbarTitle() {}
    protected void initView() {}
    protected void setupListeners() {}
    protected void initData() {}
    protected void updateUserInfoView() {}
    /**
     * An empty name makes onPause skip the time report.
     */
    protected String pageName() { return ""; }
    protected void playCloseAnim() {}

    /** The Kotlin view cache of the subclasses; without one, a plain lookup. */
    public View _$_findCachedViewById(int id) {
        return findViewById(id);
    }

    public void _$_clearFindViewByIdCache() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before the layout and hooks, so initView and initData can already use
        // getMPresenter.
        mPresenter = createPresenter();
        setContentView(getLayoutId());
        if (isImmersionBarEnabled()) {
            setStatusBar();
        }
        // Stays registered until onDestroy, so a FINISH_ALL CloseEvent finishes each open subclass
        // screen.
        EventBus.getDefault().register(this);
        initBundleData();
        dealIntent();
        initToolbarTitle();
        initView();
        setupListeners();
        initData();
        updateUserInfoView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so each onPause report starts from the latest resume rather than
        // from onCreate.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(pageName())) {
            SpmReports.timedReport().page(pageName()).startTime(startTime).report();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy tears down the window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detached after unregistering, so no CloseEvent reaches the screen once its presenter is
        // gone.
        mPresenter.detachView();
    }

    @Override
    public void finish() {
        super.finish();
        playCloseAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyClose(EventMessages.CloseEvent closeEvent) {
        // Calling equals on the constant keeps a null target from throwing.
        if (EventMessages.CloseEvent.FINISH_ALL.equals(closeEvent.target)) {
            finish();
        }
    }

    public void showWarnMessage(String message) {
        com.ralvolin.android.utils.ToastUtils.showCenteredText(this, message);
    }

    @Override
    public void showErrorMessage(String message) {
        com.ralvolin.android.utils.ToastUtils.show(this, message, Toast.LENGTH_SHORT, false);
    }

    @Override
    public void showRequestLoading() {
        showLoading(true);
    }

    @Override
    public void hideRequestLoading() {
        showLoading(false);
    }

    @Override
    public void showLoading(boolean value) {
        // Created on first use, so showLoading(false) before any show builds a dialog just to
        // dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new GifLoadingDialog(this);
        }
        if (value) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isActive() {
        // False as soon as finish is called, before onDestroy runs.
        return !isFinishing();
    }

    @Override
    public void toast(String message) {
        ToastUtils.showShortToast(this, message);
    }

    @Override
    public void toast(int msgId) {
        ToastUtils.showShortToast(this, msgId);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // Ends the bound stream at the lifecycle event opposite to the one it was bound in, such
        // as onDestroy for a stream bound in onCreate.
        return bindToLifecycle();
    }
}
