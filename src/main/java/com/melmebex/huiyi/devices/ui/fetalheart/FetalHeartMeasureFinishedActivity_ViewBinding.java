/*
 * Looks up each of FetalHeartMeasureFinishedActivity's view fields by id in the source view and
 * assigns it, then sends clicks on the retest and finish views to the activity's click method.
 * Every lookup is required, so a layout that lacks one of these ids, or has it with another view
 * type, fails while binding rather than later. The binding keeps the target and the two clickable
 * views until unbind clears them. unbind may run only once: a second call finds target already
 * null and throws.
 */
package com.melmebex.huiyi.devices.ui.fetalheart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.view.ChartView;
import com.melmebex.huiyi.devices.view.FetalHeartVoicePlayView;

public class FetalHeartMeasureFinishedActivity_ViewBinding<T extends FetalHeartMeasureFinishedActivity>
        implements Unbinder {
    /**
     * Null only after unbind; unbind uses that to detect a second call.
     */
    protected T target;

    /**
     * Holds the raw view so unbind can detach its listener without going through the activity's
     * field, which unbind has already nulled by then.
     */
    private View retestView;

    private View finishView;

    @UiThread
    public FetalHeartMeasureFinishedActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvFetalHeart = Utils.findRequiredViewAsType(source, R.id.tv_fetalheart, "field 'tvFetalHeart'", TextView.class);
        target.viewChart = Utils.findRequiredViewAsType(source, R.id.view_chart, "field 'viewChart'", ChartView.class);
        target.tvAverageHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_avrage_heart_rate, "field 'tvAverageHeartRate'", TextView.class);
        target.voicePlayView = Utils.findRequiredViewAsType(source, R.id.voice_play, "field 'voicePlayView'", FetalHeartVoicePlayView.class);
        target.recyclerViewTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'recyclerViewTag'", RecyclerView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        // Fetched once as a plain View so that the same instance is cast into tvReset, stored for
        // unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.retest, "field 'tvReset' and method 'click'");
        target.tvReset = Utils.castView(view, R.id.retest, "field 'tvReset'", TextView.class);
        retestView = view;
        // The debouncing listener lets rapid repeat taps through only once before calling doClick,
        // so retest cannot fire twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Retest and finish share one handler, so the activity's click has to tell them
                // apart by view id.
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish, "field 'tvFinish' and method 'click'");
        target.tvFinish = Utils.castView(view, R.id.finish, "field 'tvFinish'", TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on the
        // null retestView and finishView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvFetalHeart = null;
        target.viewChart = null;
        target.tvAverageHeartRate = null;
        target.voicePlayView = null;
        target.recyclerViewTag = null;
        target.etRemark = null;
        target.layoutBottom = null;
        target.tvReset = null;
        target.tvFinish = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // anonymous listeners that capture the activity.
        retestView.setOnClickListener(null);
        retestView = null;
        finishView.setOnClickListener(null);
        finishView = null;

        this.target = null;
    }
}
