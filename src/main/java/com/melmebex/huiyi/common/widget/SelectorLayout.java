package com.melmebex.huiyi.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Bottom tab bar: each child is one tab, its position is its child index. Tapping a tab that is
 * not selected selects it and tells the listener; selectItem only moves the selection.
 */
public class SelectorLayout extends LinearLayout {

    private int currentSelected = -1;
    private OnSelectChangedListener listener;

    public SelectorLayout(Context context) {
        super(context);
    }

    public SelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> {
                if (position == currentSelected) {
                    return;
                }
                selectItem(position);
                if (listener != null) {
                    listener.onSelectChanged(v, position);
                }
            });
        }
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    public void selectItem(int position) {
        currentSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(View view, int position);
    }
}
