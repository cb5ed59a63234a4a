package com.melmebex.huiyi.devices.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melmebex.huiyi.R;

/**
 * The result ring of a blood oxygen reading: 95 and above is normal, 90 and below hypoxemia, and
 * 91 to 94 desaturation.
 */
public class OximeterView extends CircleView {

    public OximeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int oximeter) {
        if (oximeter >= 95) {
            setTextAndGradient("正常", R.color.color_95d452, R.color.color_abec64);
        } else if (oximeter <= 90) {
            setTextAndGradient("低血氧症", R.color.color_ff5256, R.color.color_fe7a7d);
        } else {
            setTextAndGradient("氧失饱和", R.color.color_ffcd00, R.color.color_ffee00);
        }
    }
}
