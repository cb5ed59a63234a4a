/*
 * Connects each view field of WeightResultActivity to the view with the matching id inside a
 * source view, and later clears them. The constructor fills all fifteen fields at once; unbind
 * sets every field back to null and then drops the target, so a second unbind throws. Field names
 * and ids here must match the activity's BindView annotations.
 */
package com.melmebex.huiyi.devices.ui.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.view.CircleView;

public class WeightResultActivity_ViewBinding<T extends WeightResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WeightResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent from the
    // layout or the view has a different type.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", RecyclerView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.retest = Utils.findRequiredViewAsType(source, R.id.tv_retest, "field 'retest'", TextView.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'finish'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", CircleView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tvBmi'", TextView.class);
    // Only the presence of the view is required here, since the divider field is a plain View and
    // needs no cast.
    target.dividerResult = Utils.findRequiredView(source, R.id.divider_result, "field 'dividerResult'");
    target.recycleviewResult = Utils.findRequiredViewAsType(source, R.id.recycleview_result, "field 'recycleviewResult'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvLevel1 = Utils.findRequiredViewAsType(source, R.id.tv_level1, "field 'tvLevel1'", TextView.class);
    target.tvLevel2 = Utils.findRequiredViewAsType(source, R.id.tv_level2, "field 'tvLevel2'", TextView.class);
    target.tvLevel3 = Utils.findRequiredViewAsType(source, R.id.tv_level3, "field 'tvLevel3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of each unbind, so this guard catches a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLocation = null;
    target.tvTime = null;
    target.layoutTag = null;
    target.etRemark = null;
    target.retest = null;
    target.finish = null;
    target.ivType = null;
    target.tvWeight = null;
    target.tvBmi = null;
    target.dividerResult = null;
    target.recycleviewResult = null;
    target.scrollView = null;
    target.tvLevel1 = null;
    target.tvLevel2 = null;
    target.tvLevel3 = null;

    // Dropping the reference lets the activity be collected and arms the guard above.
    this.target = null;
  }
}
