/*
 * Connects RechargeActivity's view fields to the views in its layout. The constructor looks up
 * each id in the given root view and stores the match in the target's field of the same name.
 * unbind later clears every one of those fields and the target reference. The constructor must run
 * before any of the fields are used, and unbind may run only once per instance.
 */
package com.melmebex.huiyi.recharge.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind, so a null value marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public RechargeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: if an id is missing, Utils throws with the quoted field
    // description, so a layout without one of these views fails at binding time rather than at
    // first use. The plain findRequiredView results stay typed as View. The AsType calls also
    // check that the view is of the named class.
    target.mNameSelect = Utils.findRequiredView(source, R.id.recharge_name_select, "field 'mNameSelect'");
    target.mAccountSelect = Utils.findRequiredView(source, R.id.recharge_account_select, "field 'mAccountSelect'");
    target.mName = Utils.findRequiredViewAsType(source, R.id.recharge_name, "field 'mName'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.recharge_account, "field 'mAccount'", TextView.class);
    target.mNameMore = Utils.findRequiredViewAsType(source, R.id.recharge_name_more, "field 'mNameMore'", TextView.class);
    target.mAccountMore = Utils.findRequiredViewAsType(source, R.id.recharge_account_more, "field 'mAccountMore'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.recharge_delete, "field 'mDelete'", ImageView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.recharge_balance, "field 'mBalance'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.recharge_money, "field 'mMoney'", EditText.class);
    target.mPayZFB = Utils.findRequiredView(source, R.id.recharge_pay_zfb, "field 'mPayZFB'");
    target.mPayWeiXin = Utils.findRequiredView(source, R.id.recharge_pay_weixin, "field 'mPayWeiXin'");
    target.mZFB = Utils.findRequiredViewAsType(source, R.id.recharge_pay_zfb_cb, "field 'mZFB'", CheckBox.class);
    target.mWeiXin = Utils.findRequiredViewAsType(source, R.id.recharge_pay_weixin_cb, "field 'mWeiXin'", CheckBox.class);
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.recharge_notice, "field 'mNotice'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.recharge_confirm, "field 'mConfirm'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.recharge_refresh, "field 'mRefresh'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or any call after the target was cleared, fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameSelect = null;
    target.mAccountSelect = null;
    target.mName = null;
    target.mAccount = null;
    target.mNameMore = null;
    target.mAccountMore = null;
    target.mDelete = null;
    target.mBalance = null;
    target.mMoney = null;
    target.mPayZFB = null;
    target.mPayWeiXin = null;
    target.mZFB = null;
    target.mWeiXin = null;
    target.mNotice = null;
    target.mConfirm = null;
    target.mRefresh = null;

    // Dropping the reference stops this object from holding the activity, and it arms the check
    // above.
    this.target = null;
  }
}
