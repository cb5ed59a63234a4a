/*
 * Adds the same bottom gap under every item of a RecyclerView, sized by the w1 dimension resource.
 */
package com.melmebex.huiyi.news.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melmebex.huiyi.R;

public class HeadLinesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Holds the application context rather than the one passed in, so the decoration does not keep
     * an activity alive.
     */
    private Context appContext;

    public HeadLinesItemDecoration(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = (int) appContext.getResources().getDimension(R.dimen.w1);
    }
}
