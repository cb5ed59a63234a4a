package com.melmebex.huiyi.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * The app's banner view (home, mine and ad banners), placed in layouts by this name.
 */
public class YTConvenientBanner<T> extends ConvenientBanner<T> {
    public YTConvenientBanner(Context context) {
        super(context);
    }

    public YTConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
