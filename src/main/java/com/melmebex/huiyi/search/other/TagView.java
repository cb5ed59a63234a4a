/*
 * Provides a text view styled as a small rounded tag.
 */
package com.melmebex.huiyi.search.other;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.melmebex.huiyi.R;

public class TagView extends TextView {

    /**
     * 构造方法
     */
    public TagView(Context context) {
        super(context);
        // Only this constructor applies the tag style; the two constructors used when inflating
        // from XML leave styling to the attributes.
        initStyle();
    }

    /**
     * 构造方法
     */
    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 构造方法
     */
    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化样式
     */
    private void initStyle() {
        setBackgroundResource(R.drawable.tagview_corner);
        setTextColor(getResources().getColor(R.color.tag_background));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The padding is 2 pixels on each side, while the text size of 12 set above is in scaled
        // pixels.
        setPadding(2, 2, 2, 2);
    }

}
