/*
 * Options picker dialog over up to three levels of string lists that restyles the parent's top
 * bar, buttons and title and titles it as the baby's sex. The factories take the option lists and
 * hand them straight to the parent's option fields.
 */
package com.melmebex.huiyi.muying.widget;

import android.os.Bundle;
import android.view.View;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.pickview.PhoneOptionsPickerDialog;

import java.util.ArrayList;

public class MuYingOptionsDialog extends PhoneOptionsPickerDialog<String, String, String> {
    public MuYingOptionsDialog() {
    }

    public static MuYingOptionsDialog newInstance(Bundle bundle, ArrayList<String> option1) {
        // Single-level form: the second and third option levels are passed as null.
        return newInstance(bundle, option1, null, null);
    }

    public static MuYingOptionsDialog newInstance(Bundle bundle, ArrayList<String> option1, ArrayList<ArrayList<String>>
            option2, ArrayList<ArrayList<ArrayList<String>>> option3) {
        MuYingOptionsDialog f = new MuYingOptionsDialog();
        // A null bundle becomes an empty one, so arguments are always set.
        bundle= bundle == null ? new Bundle() : bundle;
        f.setArguments(bundle);
        // The lists go into fields rather than into the arguments bundle, so the dialog holds the
        // caller's list references.
        f.options1Items = option1;
        f.options2Items = option2;
        f.options3Items = option3;
        return f;
    }

    @Override
    protected void initView(View v) {
        // Styling has to follow super.initView so that it replaces the parent's defaults.
        super.initView(v);
        topBar.setBackgroundResource(R.drawable.bg_shape_bottom_line);
        btnCancel.setTextSize(14);
        btnCancel.setTextColor(getResources().getColor(R.color.gray_999999));
        btnSubmit.setTextSize(14);
        btnSubmit.setText(getString(R.string.confirm_another));
        btnSubmit.setTextColor(getResources().getColor(R.color.color_4acade));
        tvTitle.setTextSize(16);
        tvTitle.setText(getString(R.string.baby_sex));
        tvTitle.setTextColor(getResources().getColor(R.color.textColorPrimary));
    }
}
