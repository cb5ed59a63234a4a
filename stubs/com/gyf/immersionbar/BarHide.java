// Stands in for ImmersionBar (the served 3.2.x is AndroidX-based; this code uses support Fragments).
package com.gyf.immersionbar;

public enum BarHide {
    FLAG_SHOW_BAR,
    FLAG_HIDE_NAVIGATION_BAR
}
