package com.melmebex.huiyi.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.umeng.MobileAgentUtils;

import java.util.HashMap;

import k.a0;
import k.e0;
import k.g3.s;
import k.y2.u.k0;
import k.y2.u.w;

import o.c.a.d_2;

@e0(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000b\n\u0002\b\u0005\u0018\0 \u00172\u00020\u0001:\u0001\u0017B\u0007\u00a2\u0006\u0004\b\u0016\u0010\u0004J\u000f\u0010\u0003\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0006\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u000f\u0010\b\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\b\u0010\u0004J\u000f\u0010\t\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\t\u0010\u0004J\u000f\u0010\n\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\n\u0010\u0004J\u000f\u0010\u000b\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u000b\u0010\u0004R%\u0010\u0012\u001a\n \r*\u0004\u0018\u00010\f0\f8B@\u0002X\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000e\u0010\u000f\u001a\u0004\b\u0010\u0010\u0011R\u0016\u0010\u0014\u001a\u00020\u00138\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0014\u0010\u0015\u00a8\u0006\u0018", d2 = {"Lcom/melmebex/huiyi/home/ui/activity/SelectVersionActivity;",
        "Lcom/melmebex/huiyi/common/ui/AppBarActivity;", "", "dealIntent", "()V", "", "getContentViewId", "()I", "goNext",
        "initData", "initListener", "initView", "Landroid/content/SharedPreferences;", "kotlin.jvm.PlatformType",
        "selectVersionSp$delegate", "Lkotlin/Lazy;", "getSelectVersionSp", "()Landroid/content/SharedPreferences;",
        "selectVersionSp", "", "showNewYearAd", "Z", "<init>", "Companion", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class SelectVersionActivity extends AppBarActivity {
    private HashMap _$_findViewCache;
    private final k.y selectVersionSp$delegate = a0.c(() -> getSharedPreferences("SELECT_VERSION_SP", 0));
    private boolean showNewYearAd;

    private final void goNext() {
        MainActivity.launch(getContext());

    }

    private final void initListener() {
        ((RelativeLayout) _$_findCachedViewById(com.melmebex.huiyi.R.id.rl_select_old)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MobileAgentUtils.onEvent(SelectVersionActivity.this.getContext(), "version_normal", null);
                ((ImageView) SelectVersionActivity.this._$_findCachedViewById(com.melmebex.huiyi.R.id.iv2)).setImageResource(com.melmebex.huiyi.R.drawable.icon_select_version);
                SelectVersionActivity.this.getSelectVersionSp().edit().putString("has_select_which_version", "oldVersion").apply();
                SelectVersionActivity.this.goNext();
                SelectVersionActivity.this.finish();
            }
        });
        ((RelativeLayout) _$_findCachedViewById(com.melmebex.huiyi.R.id.rl_select_normal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MobileAgentUtils.onEvent(SelectVersionActivity.this.getContext(), "version_old", null);
                ((ImageView) SelectVersionActivity.this._$_findCachedViewById(com.melmebex.huiyi.R.id.iv1)).setImageResource(com.melmebex.huiyi.R.drawable.icon_select_version);
                SelectVersionActivity.this.getSelectVersionSp().edit().putString("has_select_which_version", "normalVersion").apply();
                SelectVersionActivity.this.goNext();
                SelectVersionActivity.this.finish();
            }
        });
    }

    @Override
    protected void dealIntent() {
        super.dealIntent();
        this.showNewYearAd = getIntent().getBooleanExtra("showNewYearAd", false);
    }

    public View _$_findCachedViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view == null) {
            View findViewById = findViewById(i2);
            this._$_findViewCache.put(Integer.valueOf(i2), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    protected int getContentViewId() {
        return com.melmebex.huiyi.R.layout.activity_select_version;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setTitle("选择版本");
        setRightButtonVisibility(4);
        initListener();
        String string = getSelectVersionSp().getString("has_select_which_version", "");
        if (TextUtils.isEmpty(string)) {
            setBackButtonVisibility(8);
        } else {
            setBackButtonVisibility(0);
        }
        if (!TextUtils.isEmpty(string)) {
            if (s.J1(string, "oldVersion", false, 2, null)) {
                ((ImageView) _$_findCachedViewById(com.melmebex.huiyi.R.id.iv2)).setImageResource(com.melmebex.huiyi.R.drawable.icon_select_version);
                ((ImageView) _$_findCachedViewById(com.melmebex.huiyi.R.id.iv1)).setImageResource(com.melmebex.huiyi.R.drawable.icon_unselect_version);
            } else {
                ((ImageView) _$_findCachedViewById(com.melmebex.huiyi.R.id.iv1)).setImageResource(com.melmebex.huiyi.R.drawable.icon_select_version);
                ((ImageView) _$_findCachedViewById(com.melmebex.huiyi.R.id.iv2)).setImageResource(com.melmebex.huiyi.R.drawable.icon_unselect_version);
            }
        }
    }

    private final SharedPreferences getSelectVersionSp() {
        return (SharedPreferences) this.selectVersionSp$delegate.getValue();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(w wVar) {
            this();
        }

        public final void launch(@d_2 Activity activity, boolean z) {
            k0.p(activity, "context");
            Intent intent = new Intent(activity, SelectVersionActivity.class);
            intent.putExtra("showNewYearAd", z);
            activity.startActivity(intent);
        }
    }
}
