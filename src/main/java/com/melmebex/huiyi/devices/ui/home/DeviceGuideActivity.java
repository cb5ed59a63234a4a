/*
 * Shows a device-usage guide before the device home screen unless the user has opted out. The
 * checkbox writes the opt-out flag to AppConfig on every toggle, so unticking it clears the flag
 * again. redirectIfBound reads that flag and jumps straight to NewDeviceHomeActivity. The next
 * button opens the same home screen and finishes this one so that back does not return to the
 * guide.
 */
package com.melmebex.huiyi.devices.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mzule.activityrouter.annotation.Router;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.BaseActivity;

/**
 * 设备使用指导
 */
@Router("devices")
public class DeviceGuideActivity extends BaseActivity {
    @BindView(R.id.cb)
    CheckBox checkBox;
    boolean checked;
    @BindView(R.id.btn_next)
    TextView btnNext;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, DeviceGuideActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_guide;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void redirectIfBound() {
        super.redirectIfBound();

        // With the flag set, the guide is skipped: the home screen opens and this activity
        // finishes, so it never stays on the back stack.
        if (AppConfig.getInstance().isDeviceGuideNotShowAgain()) {
            NewDeviceHomeActivity.launch(this);
            finish();
        }
    }

    @Override
    protected void initViews() {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
                AppConfig.getInstance().setDeviceGuideNotShowAgain(isChecked);
            }
        });

        // The click listener is attached through SpmReports so that taps on btnNext are tagged
        // with this spm key.
        SpmReports.clickReport()
                .setSpm("android.deviceGuide.btn.ok")
                .setOnClickListener(v -> {
                    NewDeviceHomeActivity.launch(this);
                    finish();
                })
                .bind(btnNext);
    }
}
