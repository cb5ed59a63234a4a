// Stands in for ImmersionBar (the served 3.2.x is AndroidX-based; this code uses support Fragments).
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/** Calls the owner's initImmersionBar each time its fragment is shown, if the owner enables it. */
public class SimpleImmersionProxy {
    private Fragment fragment;
    private SimpleImmersionOwner owner;
    private boolean activityCreated;

    public SimpleImmersionProxy(Fragment fragment) {
        this.fragment = fragment;
        this.owner = (SimpleImmersionOwner) fragment;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        initIfShown();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        activityCreated = true;
        initIfShown();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        initIfShown();
    }

    public void onHiddenChanged(boolean hidden) {
        initIfShown();
    }

    public void onDestroy() {
        fragment = null;
        owner = null;
    }

    private void initIfShown() {
        if (fragment != null && activityCreated && fragment.getUserVisibleHint() && !fragment.isHidden()
                && owner.immersionBarEnabled()) {
            owner.initImmersionBar();
        }
    }
}
