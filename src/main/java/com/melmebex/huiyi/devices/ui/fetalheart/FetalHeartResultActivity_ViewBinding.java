/*
 * Assigns FetalHeartResultActivity's view fields from views found by id in the source view. Taps
 * on the "more data" and "analyze" layouts both go to the activity's click method. Every id is
 * required, so a missing view or a wrong view type fails at bind time. unbind nulls the fields,
 * detaches both listeners and clears target. A second call to unbind throws.
 */
package com.melmebex.huiyi.devices.ui.fetalheart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.view.ChartView;
import com.melmebex.huiyi.devices.view.FetalHeartVoicePlayView;

public class FetalHeartResultActivity_ViewBinding<T extends FetalHeartResultActivity>
        implements Unbinder {
    /**
     * Becomes null in unbind, which is how unbind recognises a repeated call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View layoutMoreDataView;

    private View layoutAnalyzeView;

    @UiThread
    public FetalHeartResultActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvFetalHeart = Utils.findRequiredViewAsType(source, R.id.tv_fetalheart, "field 'tvFetalHeart'", TextView.class);
        target.tvAvrageHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_avrage_heart_rate, "field 'tvAvrageHeartRate'", TextView.class);
        target.viewChart = Utils.findRequiredViewAsType(source, R.id.view_chart, "field 'viewChart'", ChartView.class);
        target.voicePlayView = Utils.findRequiredViewAsType(source, R.id.voice_play, "field 'voicePlayView'", FetalHeartVoicePlayView.class);
        // Fetched once as a plain View so the same instance is cast into the field, stored for
        // unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.layout_more_data, "field 'layoutMoreData' and method 'click'");
        target.layoutMoreData = Utils.castView(view, R.id.layout_more_data, "field 'layoutMoreData'", RelativeLayout.class);
        layoutMoreDataView = view;
        // The debouncing listener filters rapid repeat taps, so a double tap opens the browser
        // page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both layouts share this handler, and the activity switches on the view id.
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_analyze, "field 'layoutAnalyze' and method 'click'");
        target.layoutAnalyze = Utils.castView(view, R.id.layout_analyze, "field 'layoutAnalyze'", RelativeLayout.class);
        layoutAnalyzeView = view;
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
        // Stops a second unbind from calling methods on the views that the first call already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvFetalHeart = null;
        target.tvAvrageHeartRate = null;
        target.viewChart = null;
        target.voicePlayView = null;
        target.layoutMoreData = null;
        target.layoutAnalyze = null;

        // Detaching the listeners stops the views from keeping the activity reachable through the
        // anonymous listeners.
        layoutMoreDataView.setOnClickListener(null);
        layoutMoreDataView = null;
        layoutAnalyzeView.setOnClickListener(null);
        layoutAnalyzeView = null;

        this.target = null;
    }
}
