/*
 * Base class for the bottom pickers: it inflates the shared layout, wires the bar buttons in
 * initView and places the window along the bottom edge at full width. Subclasses override
 * initView, call super first, then add their wheels, and implement onSubmit.
 */
package com.melmebex.huiyi.pickview;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melmebex.huiyi.R;

/**
 * Bottom picker: a top bar with cancel, title and submit over the wheels that subclasses put into
 * R.id.picker_wheels. Submit hands the selection on through onSubmit and closes the dialog.
 */
public abstract class PickerDialog extends DialogFragment {
    protected View topBar;
    protected TextView btnCancel;
    protected TextView btnSubmit;
    protected TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built from it.
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_phone_picker, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings wait for onStart, when the dialog and its window exist.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.PopupAnimation);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void initView(View v) {
        topBar = v.findViewById(R.id.topBar);
        btnCancel = v.findViewById(R.id.btnCancel);
        btnSubmit = v.findViewById(R.id.btnSubmit);
        tvTitle = v.findViewById(R.id.tvTitle);
        btnCancel.setOnClickListener(view -> dismiss());
        btnSubmit.setOnClickListener(view -> {
            // onSubmit runs before dismiss, so subclasses can still read the wheel values while
            // the views are alive.
            onSubmit();
            dismiss();
        });
    }

    protected abstract void onSubmit();
}
