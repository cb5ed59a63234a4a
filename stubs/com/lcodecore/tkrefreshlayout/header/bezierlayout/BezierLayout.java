// Stands in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, not served on Maven Central).
package com.lcodecore.tkrefreshlayout.header.bezierlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** Header that fills the pulled-open gap with a wave whose bulge follows the pull distance. */
public class BezierLayout extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BezierLayout(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#0C4F7A"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        path.reset();
        path.lineTo(w, 0);
        path.lineTo(w, h / 2f);
        path.quadTo(w / 2f, h * 1.5f, 0, h / 2f);
        path.close();
        canvas.drawPath(path, paint);
    }
}
