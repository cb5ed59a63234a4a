package com.melmebex.huiyi.core.stats;

import android.view.View;
import android.view.ViewParent;

import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage reports to the SPM host: a click report is sent when its bound view is clicked (then the
 * click goes on to the listener, or without one to the clickable view around it, so a tab's title
 * still selects the tab), a timed report when the page reports how long it was shown.
 * Screens name the same builder steps in many ways; each group below is one step. Nothing is sent
 * unless the main config turns SPM on.
 */
public class SpmReports implements View.OnClickListener {
    private String type;
    private String spm;
    private long startTime;
    private Object extra;
    private View.OnClickListener listener;
    private boolean takesClick = true;

    private SpmReports(String type) {
        this.type = type;
    }

    public static SpmReports clickReport() { return new SpmReports("click"); }
    public static SpmReports clickEvent() { return clickReport(); }
    public static SpmReports click() { return clickReport(); }
    public static SpmReports getInstance() { return clickReport(); }
    public static SpmReports create() { return clickReport(); }
    public static SpmReports builder() { return clickReport(); }
    public static SpmReports timedReport() { return new SpmReports("page"); }
    public static SpmReports pageEvent() { return timedReport(); }
    public static SpmReports page() { return timedReport(); }

    /** The spm id of the click or the page. */
    public SpmReports spm(String spm) { this.spm = spm; return this; }
    public SpmReports setSpm(String spm) { return spm(spm); }
    public SpmReports spmId(String spm) { return spm(spm); }
    public SpmReports setSpmId(String spm) { return spm(spm); }
    public SpmReports setSpmKey(String spm) { return spm(spm); }
    public SpmReports key(String spm) { return spm(spm); }
    public SpmReports withKey(String spm) { return spm(spm); }
    public SpmReports setCode(String spm) { return spm(spm); }
    public SpmReports event(String spm) { return spm(spm); }
    public SpmReports eventId(String spm) { return spm(spm); }
    public SpmReports setEventId(String spm) { return spm(spm); }
    public SpmReports eventName(String spm) { return spm(spm); }
    public SpmReports withEvent(String spm) { return spm(spm); }
    public SpmReports withName(String spm) { return spm(spm); }
    public SpmReports page(String spm) { return spm(spm); }
    public SpmReports setPage(String spm) { return spm(spm); }
    public SpmReports withPage(String spm) { return spm(spm); }
    public SpmReports pageId(String spm) { return spm(spm); }
    public SpmReports setPageId(String spm) { return spm(spm); }
    public SpmReports setPageName(String spm) { return spm(spm); }
    public SpmReports pageSpm(String spm) { return spm(spm); }
    public SpmReports setModule(String spm) { return spm(spm); }

    /** When the page was entered, in milliseconds. */
    public SpmReports startTime(long time) { this.startTime = time; return this; }
    public SpmReports setStartTime(long time) { return startTime(time); }
    public SpmReports enterTime(long time) { return startTime(time); }
    public SpmReports setEnterTime(long time) { return startTime(time); }
    public SpmReports startAt(long time) { return startTime(time); }
    public SpmReports since(long time) { return startTime(time); }
    public SpmReports interval(long time) { return startTime(time); }
    public SpmReports setDuration(long time) { return startTime(time); }
    public SpmReports withExtra(long time) { return startTime(time); }

    /** Extra data sent with the report. */
    public SpmReports extras(Object extra) { this.extra = extra; return this; }
    public SpmReports param(Object extra) { return extras(extra); }
    public SpmReports setParams(Object extra) { return extras(extra); }
    public SpmReports setExtra(Object extra) { return extras(extra); }
    public SpmReports from(Object extra) { return extras(extra); }
    public SpmReports setFrom(Object extra) { return extras(extra); }
    public SpmReports setSource(Object extra) { return extras(extra); }
    public SpmReports parentPage(Object extra) { return extras(extra); }

    /** What runs after a bound view's click is reported. */
    public SpmReports onClick(View.OnClickListener listener) { this.listener = listener; return this; }
    public SpmReports listener(View.OnClickListener listener) { return onClick(listener); }
    public SpmReports click(View.OnClickListener listener) { return onClick(listener); }
    public SpmReports clickListener(View.OnClickListener listener) { return onClick(listener); }
    public SpmReports setClickListener(View.OnClickListener listener) { return onClick(listener); }
    public SpmReports setOnClickListener(View.OnClickListener listener) { return onClick(listener); }
    public SpmReports setOnClick(View.OnClickListener listener) { return onClick(listener); }
    public SpmReports withClick(View.OnClickListener listener) { return onClick(listener); }
    public SpmReports rippleClick(View.OnClickListener listener) { return onClick(listener); }
    public SpmReports setAction(View.OnClickListener listener) { return onClick(listener); }

    /** A screen that is itself a click listener gets the bound view's clicks. */
    public SpmReports setContext(Object context) { return context instanceof View.OnClickListener ? onClick((View.OnClickListener) context) : this; }
    public SpmReports setActivity(Object context) { return setContext(context); }
    public SpmReports with(Object context) { return setContext(context); }

    /** Steps that change nothing: defaults need no call. */
    public SpmReports withDefaults() { return this; }
    /** The bound view's clicks are left to whoever else handles them (a tag's to its flow layout). */
    public SpmReports withoutClick() { takesClick = false; return this; }
    public SpmReports build() { return this; }

    /** Reports every click of the view, then passes it on. */
    public void bind(View view) { if (takesClick) view.setOnClickListener(this); }
    public void bindTo(View view) { bind(view); }
    public void bindView(View view) { bind(view); }
    public void attachTo(View view) { bind(view); }
    public void attach(View view) { bind(view); }

    @Override
    public void onClick(View v) {
        report();
        if (listener != null) {
            listener.onClick(v);
            return;
        }
        for (ViewParent parent = v.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (((View) parent).isClickable()) {
                ((View) parent).performClick();
                return;
            }
        }
    }

    public void sendClick(String spm) { spm(spm).report(); }
    public void send() { report(); }
    public void submit() { report(); }

    public void report() {
        if (spm == null || !AppConfig.getInstance().isSpm()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("spm", spm);
        params.put("type", type);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        if (startTime > 0) {
            params.put("duration", String.valueOf(System.currentTimeMillis() - startTime));
        }
        if (extra != null) {
            params.put("extra", String.valueOf(extra));
        }
        params.put("uuid", DeviceInfo.getInstance().getUuid());
        params.put("unionId", DeviceInfo.getInstance().getUnionId());
        RemoteApi.uploadLog(params).subscribe(result -> {
        }, Throwable::printStackTrace);
    }
}
