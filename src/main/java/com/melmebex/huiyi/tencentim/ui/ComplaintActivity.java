/*
 * Shows the complaint layout with its title taken from tv_complaint; callers open it through
 * Companion.start.
 */
package com.melmebex.huiyi.tencentim.ui;

import android.app.Activity;
import android.content.Intent;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.AppBarActivity;

/** The complaint screen of the chat's "more" panel. */
public class ComplaintActivity extends AppBarActivity {
    /**
     * One static instance, so callers write ComplaintActivity.Companion.start(activity).
     */
    public static final Companion Companion = new Companion();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.tv_complaint));
    }

    public static final class Companion {
        public void start(Activity activity) {
            // No extras are passed; the screen needs nothing from its caller.
            activity.startActivity(new Intent(activity, ComplaintActivity.class));
        }
    }
}
