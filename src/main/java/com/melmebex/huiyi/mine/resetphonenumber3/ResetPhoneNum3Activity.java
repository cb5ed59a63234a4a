/*
 * A confirmation screen for resetting the phone number. The caller opens it through
 * launchForResult with a request code, and tapping the sure button hands RESULT_OK back to that
 * caller and closes the screen.
 */
package com.melmebex.huiyi.mine.resetphonenumber3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.AppBarActivity;

public class ResetPhoneNum3Activity extends AppBarActivity implements View.OnClickListener {

    public static void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ResetPhoneNum3Activity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.tv_sure)
    TextView tvSure;


    @Override
    public void onClick(View v) {
        // The caller's onActivityResult receives RESULT_OK with the request code given to
        // launchForResult, and no data Intent comes with it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_phone_num3;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle("重置手机号");
        setToolbarRightVisible(View.INVISIBLE);
        tvSure.setOnClickListener(this);
    }
}
