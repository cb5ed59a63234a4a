/*
 * Assigns FetalHeartConnectFragment's five view fields from views found by id in the source view,
 * and nulls them again on unbind. No click listeners are attached here, because the fragment sets
 * its own. Each id is required, so a missing view or a wrong view type fails at bind time.
 */
package com.melmebex.huiyi.devices.ui.fetalheart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class FetalHeartConnectFragment_ViewBinding<T extends FetalHeartConnectFragment>
        implements Unbinder {
    /**
     * Cleared by unbind, and a null value makes a later unbind throw.
     */
    protected T target;

    @UiThread
    public FetalHeartConnectFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The fragment later attaches its own listener to these guide buttons and to tvStart.
        target.btnVideoGuide = Utils.findRequiredViewAsType(source, R.id.btn_videoguide, "field 'btnVideoGuide'", LinearLayout.class);
        target.btnPhotoGuide = Utils.findRequiredViewAsType(source, R.id.btn_photoguide, "field 'btnPhotoGuide'", LinearLayout.class);
        target.imgConnect = Utils.findRequiredViewAsType(source, R.id.img_connect, "field 'imgConnect'", ImageView.class);
        target.tvConnectTips = Utils.findRequiredViewAsType(source, R.id.tv_connect_tips, "field 'tvConnectTips'", TextView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind once the fields have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnVideoGuide = null;
        target.btnPhotoGuide = null;
        target.imgConnect = null;
        target.tvConnectTips = null;
        target.tvStart = null;

        this.target = null;
    }
}
