/*
 * Binds nine views from the result layout to the matching fields of a UrinalysisResultActivity and
 * clears them on unbind. Each lookup goes by id and type, so the layout must contain every id with
 * a view of the declared class. No click listeners are set here because the activity wires its own
 * buttons in initViews. unbind nulls the fields and then the target, so a second call throws.
 */
package com.melmebex.huiyi.devices.ui.urinalysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class UrinalysisResultActivity_ViewBinding<T extends UrinalysisResultActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UrinalysisResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvAddrAndTime = Utils.findRequiredViewAsType(source, R.id.tv_addr_and_time, "field 'tvAddrAndTime'", TextView.class);
        target.imgResult = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'imgResult'", ImageView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.sheetView = Utils.findRequiredViewAsType(source, R.id.sheet_view, "field 'sheetView'", RecyclerView.class);
        // The tag grid is found under layout_tag even though its field is recyclerViewTag; lookups
        // go by id, not by field name.
        target.recyclerViewTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'recyclerViewTag'", RecyclerView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        // The buttons are found under retest and finish, the same ids that the activity's onClick
        // switches on.
        target.btnReset = Utils.findRequiredViewAsType(source, R.id.retest, "field 'btnReset'", TextView.class);
        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'btnFinish'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Stops a second unbind, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAddrAndTime = null;
        target.imgResult = null;
        target.tvResult = null;
        target.sheetView = null;
        target.recyclerViewTag = null;
        target.etRemark = null;
        target.btnReset = null;
        target.btnFinish = null;
        target.tvTip = null;

        this.target = null;
    }
}
