/*
 * Date picker dialog that keeps the parent's behaviour and only restyles its top bar, buttons and
 * title, titling it as the baby's birthday.
 */
package com.melmebex.huiyi.muying.widget;

import android.os.Bundle;
import android.view.View;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.pickview.PhoneDatePickerDialog;

public class MuYingDateDialog extends PhoneDatePickerDialog {

    public MuYingDateDialog() {
    }

    public static MuYingDateDialog newInstance(Bundle bundle) {
        MuYingDateDialog f = new MuYingDateDialog();
        // A null bundle becomes an empty one, so the fragment always has arguments.
        bundle = bundle == null ? new Bundle() : bundle;
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void initView(View v) {
        // The styling below overrides what the parent's initView set up, so it has to run after
        // that call.
        super.initView(v);
        topBar.setBackgroundResource(R.drawable.bg_shape_bottom_line);
        btnCancel.setTextSize(14);
        btnCancel.setTextColor(getResources().getColor(R.color.gray_999999));
        btnSubmit.setTextSize(14);
        btnSubmit.setText(getString(R.string.confirm_another));
        btnSubmit.setTextColor(getResources().getColor(R.color.color_4acade));
        tvTitle.setTextSize(16);
        tvTitle.setText(getString(R.string.baby_birthday));
        tvTitle.setTextColor(getResources().getColor(R.color.textColorPrimary));
    }
}
