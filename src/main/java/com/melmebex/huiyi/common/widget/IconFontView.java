/*
 * A TextView that draws glyphs from the bundled iconfont.ttf and swaps between two strings by
 * selection state. The strings come from the selectedText and unselectedText XML attributes. They
 * are applied after inflation and again on each setSelected call.
 */
package com.melmebex.huiyi.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melmebex.huiyi.R;

/**
 * 图标字体相关的{@link TextView}
 *
 */
public class IconFontView extends TextView {

    private String selectedText;
    private String unselectedText;

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The font is loaded from assets on every construction.
        Typeface iconFont = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
        setTypeface(iconFont);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconFontView);
        selectedText = a.getString(R.styleable.IconFontView_selectedText);
        unselectedText = a.getString(R.styleable.IconFontView_unselectedText);
        a.recycle();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflation can set the selected state before the text is chosen, so the choice is made
        // here, after children and attributes are in place.
        if (isSelected()) {
            setText(selectedText);
        } else {
            setText(unselectedText);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setText(selectedText);
        } else {
            setText(unselectedText);
        }
    }

    /**
     * Only stores the string. The visible text changes on the next setSelected call.
     */
    public void setSelectedFount(String text) {
        selectedText = text;
    }

    public void setUnSelectedFount(String text) {
        unselectedText = text;
    }
}
