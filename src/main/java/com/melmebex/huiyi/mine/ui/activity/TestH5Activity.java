/*
 * Debug screen that opens the address typed in its field in BroswerActivity, with surrounding
 * spaces trimmed. Callers reach launch through the static Companion instance.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.ui.AppBarActivity;

/**
 * Debug screen: opens a typed H5 address in the browser screen.
 */
public class TestH5Activity extends AppBarActivity {
    /**
     * This is the one instance through which callers start the screen, as
     * TestH5Activity.Companion.launch(activity).
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * No extras are put in, so the field starts with whatever the layout sets.
         */
        public final void launch(Activity activity) {
            activity.startActivity(new Intent(activity, TestH5Activity.class));
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_test_h5;
    }

    @Override
    protected void initView() {
        setTitle("H5测试");
        EditText urlView = findViewById(R.id.et_h5_url);
        findViewById(R.id.btn_open_h5).setOnClickListener(
                v -> BroswerActivity.launch(this, urlView.getText().toString().trim()));
    }
}
