/*
 * CardView whose height follows its width times a ratio attribute (default 1.0, so square); it
 * turns on compatibility padding and, on API 21 and lower, pads itself by elevation and corner
 * radius.
 */
package com.melmebex.huiyi.cardviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.melmebex.huiyi.R;

public class ElasticCardView extends CardView {

    private final float ratio;

    public ElasticCardView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of 0.5 and a width of 600 px force an exact height of 300 px; a zero or negative
        // ratio keeps the parent's height spec.
        if (ratio > 0) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = (int) (w * ratio);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public ElasticCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ElasticCardView);
        ratio = ta.getFloat(R.styleable.ElasticCardView_ratio, 1.0f);
        ta.recycle();
        if (Build.VERSION.SDK_INT > 21) {
            setPreventCornerOverlap(true);
        } else {
            setPreventCornerOverlap(false);
            // 1 - cos(45°) is about 0.293: an elevation of 4 px and a radius of 10 px give 6 px on
            // the sides and 8 px on the top and bottom.
            int hh = (int) (getMaxCardElevation() + (1 - Math.cos(Math.PI / 4)) * getRadius());
            int vv = (int) (getMaxCardElevation() * 1.5 + (1 - Math.cos(Math.PI / 4)) * getRadius());
            setPadding(hh, vv, hh, vv);
        }
        setUseCompatPadding(true);
    }
}
