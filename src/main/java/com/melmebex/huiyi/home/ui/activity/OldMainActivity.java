/*
 * Shows the activity_old_main screen, where tapping left_view opens SelectVersionActivity. Shortly
 * after the views are set up, it shows a guide overlay around left_view, and the guide closes only
 * when its own view is tapped. View lookups go through a lazy id-to-View HashMap. Companion.launch
 * starts the screen as the root of a fresh task.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.binioter.guideview.Guide;
import com.binioter.guideview.Component;
import com.binioter.guideview.GuideBuilder;
import com.blankj.utilcode.util.SizeUtils;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.BaseActivity;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class OldMainActivity extends BaseActivity {

    /**
     * Single shared Companion instance, built through the constructor that takes a marker
     * argument.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Created on first lookup; holds views by id so findViewById runs once per id.
     */
    private HashMap _$_findViewCache;
    /**
     * Kept in a field so the guide view's click listener can dismiss the guide that is showing.
     */
    private Guide guideOrder;

    private final void showChangeVersionGuide() {
        GuideBuilder guideBuilder = new GuideBuilder();
        // The guide is set not to dismiss itself, so only the click listener in getView closes it.
        // The corner radius and padding of the highlight are given as 6 dp and converted to
        // pixels.
        guideBuilder.setTargetView(this._$_findCachedViewById(R.id.left_view)).setAlpha(178).setAutoDismiss(false).setHighTargetCorner(SizeUtils.dp2px(6.0F)).setHighTargetPadding(SizeUtils.dp2px(6.0F));
        guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            public void onDismiss() {
            }

            public void onShown() {
            }
        });
        // Places the guide view below left_view, aligned to its start, 16 down from it.
        guideBuilder.addComponent(new Component() {
            public int getAnchor() {
                return Component.ANCHOR_BOTTOM;
            }

            public int getXOffset() {
                return 0;
            }

            public int getYOffset() {
                return 16;
            }

            @NotNull
            public View getView(@NotNull LayoutInflater inflater) {
                Intrinsics.checkNotNullParameter(inflater, "inflater");
                // Inflated with a null parent; the guide library attaches the view itself.
                View view = inflater.inflate(R.layout.view_guide_change_version2, (ViewGroup) null);
                view.setOnClickListener(new OnClickListener() {
                    public final void onClick(View v) {
                        // guideOrder is read at click time, after createGuide has assigned it; the
                        // null check covers a click before that.
                        Guide guide = OldMainActivity.this.guideOrder;
                        if (guide != null) {
                            guide.dismiss();
                        }
                    }
                });
                Intrinsics.checkNotNullExpressionValue(view, "ll");
                return view;
            }

            public int getFitPosition() {
                return Component.FIT_START;
            }
        });
        // The guide is stored in the field before show, so the click listener can reach it.
        this.guideOrder = guideBuilder.createGuide();
        Guide guide = this.guideOrder;
        if (guide != null) {
            guide.show(this);
        }

    }

    /**
     * Empties the cache so later lookups call findViewById again; nothing happens if the cache was
     * never created.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // A null result is cached too, but a cached null fails the view == null test, so that id
        // is looked up again on the next call.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_old_main;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        // Passes false to SelectVersionActivity's launch.
        this._$_findCachedViewById(R.id.left_view).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                SelectVersionActivity.Companion.launch(OldMainActivity.this, false);
            }
        });
        // Posting with a 200 ms delay makes the guide show after initView has returned, not during
        // setup.
        this._$_findCachedViewById(R.id.toolBar).postDelayed(new Runnable() {
            public final void run() {
                showChangeVersionGuide();
            }
        }, 200L);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * NEW_TASK together with CLEAR_TASK removes any activities already in the task, so this
         * screen becomes its root; NEW_TASK also lets a context that is not an Activity start it.
         */
        public final void launch(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, OldMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }

        /**
         * Takes a marker argument only and calls the private constructor; the static Companion
         * field passes null.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
