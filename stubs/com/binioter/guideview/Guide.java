// Stands in for GuideView (com.binioter:guideview, not served on Maven Central).
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A mask over the whole window with a rounded hole around the target view, and the components
 * placed around that hole.
 */
public class Guide {
    private final GuideBuilder config;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void show(Activity activity) {
        if (mask != null) return;
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : config.components) {
            View v = c.getView(inflater);
            v.setTag(c);
            mask.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mask.setClickable(true);
        mask.setOnClickListener(v -> {
            if (config.autoDismiss) dismiss();
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) config.listener.onShown();
    }

    public void dismiss() {
        if (mask == null) return;
        ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
        if (config.listener != null) config.listener.onDismiss();
    }

    private class MaskView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF target = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.argb(config.alpha, 0, 0, 0));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            int[] at = new int[2], own = new int[2];
            View tv = config.targetView;
            tv.getLocationInWindow(at);
            getLocationInWindow(own);
            float left = at[0] - own[0], top = at[1] - own[1];
            target.set(left - config.padding, top - config.padding,
                    left + tv.getWidth() + config.padding, top + tv.getHeight() + config.padding);
            float dp = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                Component c = (Component) v.getTag();
                float w = v.getWidth(), h = v.getHeight(), dx = c.getXOffset() * dp, dy = c.getYOffset() * dp;
                float x, y;
                boolean vertical = c.getAnchor() == Component.ANCHOR_LEFT || c.getAnchor() == Component.ANCHOR_RIGHT;
                float start = vertical ? target.top : target.left, end = vertical ? target.bottom : target.right;
                float size = vertical ? h : w, off = vertical ? dy : dx;
                float along = c.getFitPosition() == Component.FIT_END ? end - size + off
                        : c.getFitPosition() == Component.FIT_CENTER ? (start + end - size) / 2 + off : start + off;
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT: x = target.left - w - dx; y = along; break;
                    case Component.ANCHOR_RIGHT: x = target.right + dx; y = along; break;
                    case Component.ANCHOR_TOP: x = along; y = target.top - h - dy; break;
                    case Component.ANCHOR_OVER: x = along; y = target.top + dy; break;
                    default: x = along; y = target.bottom + dy; break;
                }
                v.setX(x);
                v.setY(y);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRoundRect(target, config.corner, config.corner, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }
}
