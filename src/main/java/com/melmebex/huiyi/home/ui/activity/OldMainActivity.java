package com.melmebex.huiyi.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.binioter.guideview.Guide;
import com.binioter.guideview.Component;
import com.binioter.guideview.GuideBuilder;
import com.blankj.utilcode.util.SizeUtils;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.BaseActivity;

import java.util.HashMap;

import k.e0;
import k.y2.u.k0;
import k.y2.u.w;

@e0(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\0 \u00112\u00020\u0001:\u0001\u0011B\u0007\u00a2\u0006\u0004\b\u0010\u0010\u0007J\u000f\u0010\u0003\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0006\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u000f\u0010\b\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\b\u0010\u0007J\u000f\u0010\n\u001a\u00020\tH\u0014\u00a2\u0006\u0004\b\n\u0010\u000bJ\u000f\u0010\f\u001a\u00020\u0005H\u0002\u00a2\u0006\u0004\b\f\u0010\u0007R\u0018\u0010\u000e\u001a\u0004\u0018\u00010\r8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0012", d2 = {"Lcom/melmebex/huiyi/home/ui/activity/OldMainActivity;",
        "Lcom/melmebex/huiyi/common/ui/BaseActivity;", "", "getContentViewId", "()I", "", "initData", "()V", "initView",
        "", "isImmersionBarEnabled", "()Z", "showChangeVersionGuide", "Lcom/binioter/guideview/Guide;", "guideOrder",
        "Lcom/binioter/guideview/Guide;", "<init>", "Companion", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class OldMainActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);
    private HashMap _$_findViewCache;
    private Guide guideOrder;

    private final void showChangeVersionGuide() {
        GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.setTargetView((LinearLayout) this._$_findCachedViewById(R.id.left_view)).setAlpha(178).setAutoDismiss(false).setHighTargetCorner(SizeUtils.dp2px(6.0F)).setHighTargetPadding(SizeUtils.dp2px(6.0F));
        guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            public void onDismiss() {
            }

            public void onShown() {
            }
        });
        guideBuilder.addComponent((Component) (new Component() {
            public int getAnchor() {
                return 4;
            }

            public int getXOffset() {
                return 0;
            }

            public int getYOffset() {
                return 16;
            }

            @o.c.a.d_2
            public View getView(@o.c.a.d_2 LayoutInflater inflater) {
                k0.p(inflater, "inflater");
                View view = inflater.inflate(R.layout.view_guide_change_version2, (ViewGroup) null);
                view.setOnClickListener((OnClickListener) (new OnClickListener() {
                    public final void onClick(View v) {
                        Guide guide = OldMainActivity.this.guideOrder;
                        if (guide != null) {
                            guide.dismiss();
                        }
                    }
                }));
                k0.o(view, "ll");
                return view;
            }

            public int getFitPosition() {
                return 16;
            }
        }));
        this.guideOrder = guideBuilder.createGuide();
        Guide guide = this.guideOrder;
        if (guide != null) {
            guide.show((Activity) this);
        }

    }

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
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        ((LinearLayout) this._$_findCachedViewById(R.id.left_view)).setOnClickListener((OnClickListener) (new OnClickListener() {
            public final void onClick(View it) {
                SelectVersionActivity.Companion.launch(OldMainActivity.this, false);
            }
        }));
        ((Toolbar) this._$_findCachedViewById(R.id.toolBar)).postDelayed((Runnable) (new Runnable() {
            public final void run() {
                showChangeVersionGuide();
            }
        }), 200L);
    }

    public static final class Companion {

        private Companion() {
        }

        public final void launch(@o.c.a.d_2 Context context) {
            k0.p(context, "context");
            Intent intent = new Intent(context, OldMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }

        public Companion(w $constructor_marker) {
            this();
        }
    }
}
