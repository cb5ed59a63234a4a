/*
 * Base for fragments: it inflates and binds the root view once, then reuses it when the view is
 * created again, and runs the view and data hooks only on the first pass. Hidden state, resumed
 * state and the user-visible hint are merged into one visibility signal that runs onLazyLoad on
 * the first showing and onVisible or onInvisible after that. The ImmersionBar proxy gets the
 * lifecycle calls it needs, and Umeng page tracking runs from resume to pause unless needTrackPage
 * is turned off. Static helpers find a fragment by tag or create it, then commit a replace onto
 * the back stack.
 */
package com.melmebex.huiyi.common.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;
import com.melmebex.huiyi.util.Logger;
import com.ralvolin.network.IContext;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends RxFragment
        implements IContext,SimpleImmersionOwner {
    private boolean viewCreated = false;
    /**
     * Cached for the fragment's whole life, so a view rebuilt after a back-stack return reuses the
     * same tree and its field state.
     */
    private View rootView;
    private LayoutInflater inflater;
    /**
     * Created with the fragment and fed its activity-created, configuration, hidden, hint and
     * destroy calls so it can decide when the immersion bar applies.
     */
    private SimpleImmersionProxy immersionProxy = new SimpleImmersionProxy(this);
    protected long resumeTime;

    protected abstract int getLayoutId();

    // Fragments name some hooks in other ways; each runs at its place.
    protected void readArguments(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {}
    public void fetchData() {}
    public boolean isImmersive() { return false; }
    public void onFragmentViewCreated(View view) {}
    public void onLazyLoad() {}
    public void onVisible() {}
    public void onInvisible() {}
    public void onRelease() {}
    /**
     * Stays true once set, so onLazyLoad runs at most once per instance.
     */
    private boolean lazyLoaded;

    /**
     * Builds the fragment through a public no-argument constructor; instantiation errors are
     * printed and leave the fragment null.
     */
    public static <T extends BaseFragment> T newInstance(Class<T> clazz, Bundle bundle) {
        T fragment = null;
        try {
            fragment = clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public static Fragment replaceFragment(FragmentManager fragmentManager, int containerId, Class<? extends Fragment> clazz) {
        // The simple class name becomes the tag, so a second call for the same class finds and
        // reuses the first instance instead of creating another.
        return commitFragment(fragmentManager, clazz, containerId, clazz.getSimpleName(), null);
    }

    /**
     * Looks up the tag first: a new instance always gets an arguments Bundle, empty when none is
     * given, while a fragment found by tag has the given bundle merged into its arguments, with
     * keys from the new bundle overwriting equal keys. A fragment that is already added is
     * returned with no transaction.
     */
    public static Fragment commitFragment(FragmentManager fragmentManager, Class<? extends Fragment> clazz, int containerId, String tag, Bundle bundle) {
        boolean isResumed = false;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                fragment = clazz.newInstance();

                if (null != bundle) {
                    fragment.setArguments(bundle);
                } else {
                    fragment.setArguments(new Bundle());
                }
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            isResumed = true;
            if (null != bundle) {
                if (null != fragment.getArguments()) {
                    fragment.getArguments().putAll(bundle);
                } else {
                    fragment.setArguments(bundle);
                }
            }
        }
        if (fragment == null) {
            return null;
        }

        if (fragment.isAdded()) {
            return fragment;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isResumed) {
            // A reused fragment already carries its tag, so it is replaced without one.
            fragmentTransaction.replace(containerId, fragment);
        } else {
            fragmentTransaction.replace(containerId, fragment, tag);
        }
        // The tag also names the back-stack entry, so popFragment or the back key undoes this
        // replace.
        fragmentTransaction.addToBackStack(tag);
        // Allows the commit after state has been saved, at the cost that the change may not
        // survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
        return fragment;
    }

    public static void replaceFragmentWithArgs(FragmentManager fragmentManager, Class<? extends Fragment> clazz, int containerId, Bundle bundle) {
        commitFragment(fragmentManager, clazz, containerId, clazz.getSimpleName(), bundle);
    }

    protected void popFragment() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflaterArg, ViewGroup container, Bundle savedInstanceState) {
        // The first call runs beforeCreateView, readArguments, inflation, binding, initView,
        // initData and fetchData in that order, then marks the view created; later calls only
        // detach and refresh.
        if (rootView == null) {
            beforeCreateView(inflaterArg, container, savedInstanceState);
            readArguments(inflaterArg, container, savedInstanceState);
            this.rootView = createRootView(inflaterArg);

            ButterKnife.bind(this, rootView);
            Logger.log("BaseFragment", "绑定view");
            initView(rootView);
            initData();
            fetchData();
            viewCreated = true;
        } else {
            // 复用已创建的根视图，先从旧父容器中移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            refreshView();
        }
        // Stored on every call, so getInflater returns the inflater from the most recent view
        // creation.
        this.inflater = inflaterArg;
        return rootView;
    }

    public void initView(View rootView) {

    }

    protected LayoutInflater getInflater() {
        return this.inflater;
    }

    protected void beforeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    }

    protected View createRootView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_* attributes in the XML are not applied
        // until the container adds it.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onRelease();
        immersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionProxy.onHiddenChanged(hidden);
        // A fragment made visible by show() only counts as visible while it is resumed.
        visibilityChanged(!hidden && isResumed());
    }

    /** A fragment is visible while resumed and shown; its first showing runs onLazyLoad. */
    private void visibilityChanged(boolean visible) {
        if (!visible) {
            onInvisible();
            return;
        }
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
        onVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (needTrackPage()) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
        // Every pause reports the fragment as invisible, even when it was already hidden.
        visibilityChanged(false);
    }

    protected boolean needTrackPage() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        // Page name is the runtime class's simple name; subclasses that track differently return
        // false from needTrackPage.
        if (needTrackPage()) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
        // Hints that arrived before resume are applied here: a pager page given a false hint stays
        // invisible, and once swiped to while resumed, setUserVisibleHint triggers the lazy load.
        if (!isHidden() && getUserVisibleHint()) {
            visibilityChanged(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFragmentViewCreated(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        immersionProxy.setUserVisibleHint(isVisibleToUser);
        // Ignored while paused or hidden, since onResume rechecks the hint and applies it then.
        if (isResumed() && !isHidden()) {
            visibilityChanged(isVisibleToUser);
        }
    }

    /**
     * False once the fragment is detached or its activity has started finishing.
     */
    public final boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }


    public void initData() {

    }

    @Override
    public boolean isActive() {
        // Active only while added to an activity.
        return this.isAdded();
    }

    /***
     * 刷新方法
     */
    public void refreshView() {

    }

    @Override
    public void initImmersionBar() {

    }

    /**
     * Immersion is off unless a subclass returns true from isImmersive.
     */
    @Override
    public boolean immersionBarEnabled() {
        return isImmersive();
    }
}
