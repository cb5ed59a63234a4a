/*
 * Connects the eight view fields of BabyInfoActivity to views found under a given root, and later
 * detaches them. The constructor fills every field by id and expected type, so the activity must
 * not touch these fields before it runs. unbind nulls each field and then the target, so calling
 * it a second time throws instead of clearing again.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melmebex.huiyi.R;
import com.ralvolin.widget.RemoteImageView;

public class BabyInfoActivity_ViewBinding<T extends BabyInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BabyInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that message. The head view must be a RemoteImageView and the save button
    // a SuperTextView.
    target.mBabyHeadSetting = Utils.findRequiredViewAsType(source, R.id.baby_head_setting, "field 'mBabyHeadSetting'", LinearLayout.class);
    target.mBabyHead = Utils.findRequiredViewAsType(source, R.id.baby_head, "field 'mBabyHead'", RemoteImageView.class);
    target.mInputBabyName = Utils.findRequiredViewAsType(source, R.id.input_baby_name, "field 'mInputBabyName'", EditText.class);
    target.mInputBabySex = Utils.findRequiredViewAsType(source, R.id.input_baby_sex, "field 'mInputBabySex'", TextView.class);
    target.mInputBabyBirthday = Utils.findRequiredViewAsType(source, R.id.input_baby_birthday, "field 'mInputBabyBirthday'", TextView.class);
    target.mInputBabyWeight = Utils.findRequiredViewAsType(source, R.id.input_baby_weight, "field 'mInputBabyWeight'", EditText.class);
    target.mInputBabyHeight = Utils.findRequiredViewAsType(source, R.id.input_baby_height, "field 'mInputBabyHeight'", EditText.class);
    target.mBabyInfoSave = Utils.findRequiredViewAsType(source, R.id.baby_info_save, "field 'mBabyInfoSave'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBabyHeadSetting = null;
    target.mBabyHead = null;
    target.mInputBabyName = null;
    target.mInputBabySex = null;
    target.mInputBabyBirthday = null;
    target.mInputBabyWeight = null;
    target.mInputBabyHeight = null;
    target.mBabyInfoSave = null;

    // Dropping the target reference marks this binder as used up, so any later unbind fails the
    // check above.
    this.target = null;
  }
}
