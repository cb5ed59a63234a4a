// Stands in for ImmersionBar (the served 3.2.x is AndroidX-based; this code uses support Fragments).
package com.gyf.immersionbar.components;

/** A fragment that sets up the bars itself whenever it becomes visible. */
public interface SimpleImmersionOwner {
    void initImmersionBar();

    boolean immersionBarEnabled();
}
