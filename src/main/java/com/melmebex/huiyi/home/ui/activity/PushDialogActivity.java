/*
 * Shows a dialog-style screen that asks the user to turn on notifications. It plays an animated
 * image and offers a close icon and a button that opens the notification settings. Either choice
 * finishes the activity, and touching outside it does not. Companion.launch starts it with no
 * extras. Views are looked up through a per-instance map keyed by view id, which is created on
 * first use.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.ui.BaseActivity;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PushDialogActivity extends BaseActivity {
    /**
     * Single static holder for the launcher, so callers write
     * PushDialogActivity.Companion.launch(activity).
     */
    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void launch(@NotNull Activity context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The intent carries no extras, and the activity reads none.
            context.startActivity(new Intent(context, PushDialogActivity.class));
        }
    }

    @Override
    protected int getContentViewId() {
        // Turns off dismissal by an outside touch, so the close icon and the settings button are
        // the only ways out of the dialog.
        setFinishOnTouchOutside(false);
        return R.layout.activity_push_dialog;
    }

    @Override
    protected void initView() {
        ((ImageView) _$_findCachedViewById(com.melmebex.huiyi.R.id.dialogClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PushDialogActivity.this.finish();
            }
        });
        ((Button) _$_findCachedViewById(com.melmebex.huiyi.R.id.openPushActivity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Settings are opened before finish(), so the dialog is already gone from the back
                // stack when the user comes back from settings.
                UrlUtils.openNotificationSettings(PushDialogActivity.this);
                PushDialogActivity.this.finish();
            }
        });
        // asGif() makes Glide decode the drawable as an animated GIF instead of a still bitmap.
        Glide.with(this).asGif().load(R.drawable.push_dialog).into((ImageView) _$_findCachedViewById(com.melmebex.huiyi.R.id.image));
    }

    /**
     * On a miss this calls findViewById and stores the result, even a null one. A stored null
     * reads back as a miss, so a missing id is looked up again on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View found = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), found);
            return found;
        }
        return view;
    }

    @Override
    protected void initData() {
    }

    /**
     * Empties the cache, so the next lookups go back to findViewById.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
