/*
 * Base for every screen: onCreate lays a fixed start-up path through many empty hooks, so a
 * subclass overrides only the names it uses and gets the layout, title bar, view binding, intent,
 * view, listener and data steps in that order. It also registers the screen on the default
 * EventBus so a "finishAll" close event finishes it. It supplies helpers for loading dialogs,
 * toasts, starting or replacing screens, and an Rx transformer tied to the lifecycle. Umeng
 * tracking runs on resume unless turned off, and an API 26 workaround drops fixed orientation on
 * translucent windows.
 */
package com.melmebex.huiyi.common.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.base.BaseContract;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.util.ToastUtils;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.IContext;
import com.ralvolin.widget.GifLoadingDialog;

import com.trello.rxlifecycle2.LifecycleTransformer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//Activity基类
public abstract class BaseActivity extends RxAppCompatActivity
        implements BaseContract.View2, IContext {
    /**
     * Read only in onResume, so setNeedTrack(false) must run before the first resume to skip
     * Umeng's onResume call.
     */
    private boolean needTrack = true;
    protected TextView titleView;
    private GifLoadingDialog loadingDialog;
    private Unbinder unbinder;
    /**
     * Wall-clock time of the latest onResume, kept for subclasses, for example to measure how long
     * a screen stayed in front.
     */
    protected long resumeTime;
    /**
     * Set from the runtime class when the instance is built, so a subclass named LoginActivity
     * gets "LoginActivity" with no override.
     */
    protected String pageName = getClass().getSimpleName();

    // Screens name their hooks in several ways: onCreate runs every name at its place, and the
    // layout may come from any of the three layout methods.
    protected int getLayoutId() { return getContentViewId(); }
    /**
     * The three layout getters form a chain: getLayoutId calls getContentViewId, which calls
     * getLayoutResId. A subclass overriding getContentViewId to return its layout makes
     * getLayoutId return that id, and anything in getLayoutResId is then ignored; overriding none
     * leaves 0.
     */
    protected int getContentViewId() { return getLayoutResId(); }
    protected int getLayoutResId() { return 0; }
    protected void setupStatusBar() {}
    protected boolean isImmersionEnabled() { return false; }
    protected void initIntent() {}
    protected void parseIntent() {}
    protected void initParams() {}
    protected void initArguments() {}
    protected void initExtras() {}
    protected void readIntentExtras() {}
    protected void readIntentData() {}
    protected void readExtras() {}
    protected void dealIntent() {}
    protected void initView() {}
    protected void initViews() {}
    protected void setupViews() {}
    protected void initComponents() {}
    protected void onInitViews() {}
    protected void initListeners() {}
    protected void initListener() {}
    protected void setListeners() {}
    protected void setupListeners() {}
    protected void initData() {}
    protected void loadData() {}
    protected void loadContent() {}
    protected void onLoadData() {}
    protected void loadInitialData() {}
    protected void bindData() {}
    protected void onInitData() {}
    protected void initPage() {}
    protected void onReady() {}
    protected void checkPermissionFlow() {}

    /**
     * Supplies the activity itself as the Context that IContext callers use.
     */
    @Override
    public Context getContext() {
        return BaseActivity.this;
    }

    /**
     * Reads the theme's window attributes through the platform's internal styleable table and asks
     * ActivityInfo's hidden isTranslucentOrFloating check. Both are reached by reflection, so any
     * failure there is printed and reported as not translucent.
     */
    private boolean isTranslucent() {
        boolean translucent = false;
        try {
            Class<?> styleableClass = Class
                    .forName("com.android.internal.R$styleable");
            TypedArray typedArray = obtainStyledAttributes((int[]) styleableClass.getField("Window").get(null));
            try {
                Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                method.setAccessible(true);
                translucent = (boolean) method.invoke(null, typedArray);
                method.setAccessible(false);
            } finally {
                // Recycled in finally so the styled attributes are released even when the
                // reflective call throws.
                typedArray.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return translucent;
    }

    /**
     * Overwrites the orientation in the activity's own ActivityInfo through the private
     * mActivityInfo field, returning false and leaving it unchanged if the field cannot be read.
     */
    private boolean clearFixedOrientation() {
        boolean success = false;
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(this);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    protected View getView() {
        return null;
    }

    /**
     * The toolbar is set up only when hasTitleBar() returns true (the default) and the layout has
     * R.id.titleBar. In every other case only gray_ececec is passed to StatusBarUtil.
     */
    protected void initBars() {
        if (hasTitleBar()) {
            View view = findViewById(R.id.titleBar);
            if (view != null) {
                setupToolbar(view);
            } else {
                StatusBarUtil.setColor(this, getResources().getColor(R.color.gray_ececec));
            }
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.gray_ececec));
        }
    }

    /**
     * Overridable so a screen can build its content another way; the default uses the getLayoutId
     * chain.
     */
    protected void setupContent() {
        setContentView(getLayoutId());
    }

    /**
     * Counts the screen as active until finish() has been called on it.
     */
    @TargetApi(17)
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    protected boolean hasTitleBar() {
        return true;
    }

    protected String getTitleText() {
        return "";
    }

    protected void redirectIfBound() {

    }

    /**
     * Runs right after super.finish() in finish(), so the named transition replaces the default
     * exit animation.
     */
    protected void playExitAnimation() {
        UiUtils.applyTransition("right-in", this);
    }

    protected void goBack() {
        onBackPressed();
    }

    /**
     * The back arrow is wired only when the bar is a Toolbar; the title text view and ImmersionBar
     * styling apply to any view with id titleBar.
     */
    private void setupToolbar(View view) {
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            // Routes through goBack, so the arrow behaves like the back key, including hiding the
            // soft keyboard.
            toolbar.setNavigationOnClickListener(v -> goBack());
        }
        titleView = findViewById(R.id.titleTV);
        ImmersionBar.setTitleBar(this, view);
        setupImmersionBar();
    }

    /**
     * Dark status bar icons on a white navigation bar with dark icons; override to restyle screens
     * that have a title bar.
     */
    protected void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    protected void onPreInit() {

    }

    /**
     * Every exit path, including skipActivity and the finishAll event, goes through here and gets
     * the exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        playExitAnimation();
    }

    /**
     * The keyboard is hidden after the default back handling has finished the screen or popped its
     * back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Order matters: the orientation is cleared before super.onCreate(), where API 26 rejects a
     * fixed orientation on a translucent or floating activity. The layout is set before initBars()
     * so the titleBar lookup can find it, and bound before the view, listener and data hooks so
     * their view fields are set; checkPermissionFlow comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            clearFixedOrientation();
        }

        super.onCreate(savedInstanceState);
        // Registered before any hook runs and unregistered in onDestroy, so the screen receives
        // close events for its whole life.
        EventBus.getDefault().register(this);
        onPreInit();
        redirectIfBound();
        setupContent();
        initBars();
        setupStatusBar();
        // Binding follows setContentView; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        initIntent(); parseIntent(); initParams(); initArguments(); initExtras(); readIntentExtras();
        readIntentData(); dealIntent(); readExtras();
        initView(); initViews(); setupViews(); initComponents(); onInitViews();
        initListeners(); initListener(); setListeners(); setupListeners();
        initData(); loadData(); loadContent(); onLoadData(); loadInitialData(); bindData();
        onInitData(); initPage(); onReady();
        checkPermissionFlow();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog exists only if showLoading ran, so it is dismissed first to avoid
        // leaving its window attached to a destroyed screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread to every registered screen, so one CloseEvent with target
     * "finishAll" finishes all live screens at once; senders must set target, since it is compared
     * with equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyClose(EventMessages.CloseEvent closeEvent) {
        if (closeEvent.target.equals("finishAll")) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stamped before tracking so subclasses can read it whether or not Umeng tracking is on.
        resumeTime = System.currentTimeMillis();
        if (needTrack) {
            MobclickAgent.onResume(this);
        }
    }

    public void setNeedTrack(boolean needTrack) {
        this.needTrack = needTrack;
    }

    /**
     * On API 26 with a translucent or floating window the request is dropped, keeping the
     * orientation cleared in onCreate from being set again.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public void showActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * The dialog is built on first use and reused, so showLoading(true) then showLoading(false)
     * shows and hides the same instance.
     */
    @Override
    public void showLoading(boolean value) {
        if (loadingDialog == null) {
            loadingDialog = new GifLoadingDialog(this);
        }
        if (value) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Opens the target screen and then finishes this one, so it leaves the back stack.
     */
    public void skipActivity(Class<?> clazz) {
        showActivity(clazz);
        finish();
    }

    public void showActivity(Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        // Calls super.startActivity, which bypasses any startActivity override in a subclass.
        super.startActivity(intent);
    }

    public void showActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        intent.putExtras(bundle);
        super.startActivity(intent);
    }

    public void skipActivity(Intent intent) {
        super.startActivity(intent);
        finish();
    }

    public void skipActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, clazz);
        // Unlike the other navigation helpers this goes through this.startActivity, so a subclass
        // override of startActivity does apply here.
        startActivity(intent);
        finish();
    }

    @Override
    public void toast(String message) {
        ToastUtils.showShortToast(this, message);
    }

    @Override
    public void toast(int msgId) {
        ToastUtils.showShortToast(this, msgId);
    }

    /**
     * Wraps RxLifecycle's bindToLifecycle so a stream composed with it completes at the lifecycle
     * event that mirrors where it was subscribed.
     */
    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        return bindToLifecycle();
    }
}
