// Stands in for FoldingCell (com.ramotion.foldingcell:folding-cell 1.2.3 is AndroidX-based; this code uses android.support).
package com.ramotion.foldingcell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds two children: the first is the content shown unfolded, the second the title shown
 * folded. It starts folded.
 */
public class FoldingCell extends FrameLayout {
    private boolean unfolded;

    public FoldingCell(Context context) {
        this(context, null);
    }

    public FoldingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        show(false, true);
    }

    public void unfold(boolean skipAnimation) {
        if (!unfolded) show(true, skipAnimation);
    }

    public void fold(boolean skipAnimation) {
        if (unfolded) show(false, skipAnimation);
    }

    private void show(boolean unfold, boolean skipAnimation) {
        unfolded = unfold;
        View content = getChildAt(0), title = getChildAt(1);
        if (content == null || title == null) return;
        View shown = unfold ? content : title;
        (unfold ? title : content).setVisibility(GONE);
        shown.setVisibility(VISIBLE);
        if (!skipAnimation) {
            shown.setPivotY(0);
            shown.setScaleY(0);
            shown.animate().scaleY(1).setDuration(400).start();
        }
    }
}
