/*
 * Lets the user choose between two app versions. The choice is saved as "oldVersion" or
 * "normalVersion" under "has_select_which_version" in the private "SELECT_VERSION_SP" preferences.
 * Then MainActivity opens and this screen finishes. On opening, the stored choice marks the
 * matching icon. The back arrow is hidden until some choice has been saved. Companion.launch
 * passes the showNewYearAd flag, which dealIntent reads.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.umeng.MobileAgentUtils;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SelectVersionActivity extends AppBarActivity {
    private HashMap _$_findViewCache;
    /**
     * The preferences are opened on first access through getSelectVersionSp, not when the activity
     * is constructed.
     */
    private final Lazy selectVersionSp$delegate = LazyKt.lazy(() -> getSharedPreferences("SELECT_VERSION_SP", Context.MODE_PRIVATE));
    /**
     * Filled in dealIntent from the "showNewYearAd" extra, with false as the default.
     */
    private boolean showNewYearAd;

    /**
     * Only starts MainActivity; each click handler calls finish() right after it.
     */
    private final void goNext() {
        MainActivity.launch(getContext());

    }

    /**
     * Each row logs an analytics event, marks its own icon, saves its value and moves on.
     * rl_select_old logs "version_normal" and saves "oldVersion"; rl_select_normal logs
     * "version_old" and saves "normalVersion".
     */
    protected void initListener() {
        ((RelativeLayout) _$_findCachedViewById(com.melmebex.huiyi.R.id.rl_select_old)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MobileAgentUtils.onEvent(SelectVersionActivity.this.getContext(), "version_normal", null);
                ((ImageView) SelectVersionActivity.this._$_findCachedViewById(com.melmebex.huiyi.R.id.iv2)).setImageResource(com.melmebex.huiyi.R.drawable.icon_select_version);
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the next screen can already read the new value.
                SelectVersionActivity.this.getSelectVersionSp().edit().putString("has_select_which_version", "oldVersion").apply();
                SelectVersionActivity.this.goNext();
                // Finishing after starting MainActivity takes this screen off the back stack.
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

    /**
     * Same lazy id-to-view cache as in other screens: a miss calls findViewById and stores the
     * result, even a null one.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View found = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), found);
            return found;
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
        // Hides the toolbar's right-hand action.
        setToolbarRightVisible(View.INVISIBLE);
        initListener();
        String selectedVersion = getSelectVersionSp().getString("has_select_which_version", "");
        // With no saved choice the back arrow is hidden, so the user has to pick a version to
        // leave; once any choice exists, back is shown.
        if (TextUtils.isEmpty(selectedVersion)) {
            mToolbar.setLeftVisible(View.GONE);
        } else {
            mToolbar.setLeftVisible(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(selectedVersion)) {
            // "oldVersion" marks iv2 and clears iv1; any other non-empty value marks iv1 and
            // clears iv2. With no saved value, both icons stay as the layout defines them.
            if (selectedVersion.equals("oldVersion")) {
                ((ImageView) _$_findCachedViewById(com.melmebex.huiyi.R.id.iv2)).setImageResource(com.melmebex.huiyi.R.drawable.icon_select_version);
                ((ImageView) _$_findCachedViewById(com.melmebex.huiyi.R.id.iv1)).setImageResource(com.melmebex.huiyi.R.drawable.icon_unselect_version);
            } else {
                ((ImageView) _$_findCachedViewById(com.melmebex.huiyi.R.id.iv1)).setImageResource(com.melmebex.huiyi.R.drawable.icon_select_version);
                ((ImageView) _$_findCachedViewById(com.melmebex.huiyi.R.id.iv2)).setImageResource(com.melmebex.huiyi.R.drawable.icon_unselect_version);
            }
        }
    }

    /**
     * The first call creates the SharedPreferences through the lazy delegate, and later calls
     * return the same instance.
     */
    private final SharedPreferences getSelectVersionSp() {
        return (SharedPreferences) this.selectVersionSp$delegate.getValue();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void launch(@NotNull Activity activity, boolean showNewYearAd) {
            // Throws right away on a null activity; the reported parameter name is "context".
            Intrinsics.checkNotNullParameter(activity, "context");
            Intent intent = new Intent(activity, SelectVersionActivity.class);
            intent.putExtra("showNewYearAd", showNewYearAd);
            activity.startActivity(intent);
        }
    }
}
