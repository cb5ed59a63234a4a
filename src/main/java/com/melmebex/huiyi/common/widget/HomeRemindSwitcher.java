/*
 * Rotates reminder rows inside a ViewSwitcher whose two children are HomeRemindMenu views. setData
 * stores the list and binds the item at currentIndex into the visible child. When the list has
 * more than one item, setData also starts a four-second fixed-rate task on a single-thread
 * scheduler. Each tick calls showNextRemind, which binds the next item into the hidden child,
 * animates it in and advances currentIndex. The scheduled task is cancelled before each setData
 * and on detach, so scheduledTask holds at most one task.
 */
package com.melmebex.huiyi.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewSwitcher;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.home.entity.RemindData;
import com.melmebex.huiyi.home.entity.RemindItemData;
import com.melmebex.huiyi.remind.ui.activity.RemindListActivity;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HomeRemindSwitcher extends ViewSwitcher implements ViewSwitcher.ViewFactory {
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture scheduledTask;
    private int currentIndex = 0;
    private List<RemindItemData> remindItems;

    public HomeRemindSwitcher(Context context) {
        this(context, null);
    }

    public HomeRemindSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFactory();
    }

    /**
     * Interrupts a running tick and clears the field, so the next setData can schedule a fresh
     * task.
     */
    private void cancelTask(){
        if (scheduledTask != null && !scheduledTask.isCancelled()) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
    }

    private void initFactory(){
        setFactory(this);
    }

    public void showNextRemind() {
        setInAnimation(getContext(), R.anim.activity_bottom_in);
        setOutAnimation(getContext(), R.anim.activity_top_out);
        // The bind and showNext run through post, which queues them on this view's message queue.
        post(() -> {
            if (remindItems != null && remindItems.size() > currentIndex) {
                ((HomeRemindMenu) getNextView()).bindData(remindItems.get(currentIndex), currentIndex);
                showNext();
                currentIndex++;
                // Wraps the index after the last item. With 3 items, currentIndex steps 0, 1, 2
                // and then back to 0.
                if (currentIndex >= remindItems.size()) {
                    currentIndex = 0;
                }
            }
        });
    }

    @Override
    public View makeView() {
        return new HomeRemindMenu(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTask();
    }

    public void setData(RemindData remindData) {
        setPadding(0, DensityUtil.dp2px(getContext(), 8f), 0, 0);
        setBackgroundResource(R.color.bg_color);
        cancelTask();
        remindItems = remindData.getRemindItemDataList();
        if (remindItems != null && remindItems.size() > 0) {
            // ViewSwitcher accepts only two children, so the old pair is removed before setFactory
            // builds a new pair.
            removeAllViews();
            setFactory(() -> new HomeRemindMenu(getContext()));
            // the new list may be shorter than the previous one
            if (remindItems.size() <= currentIndex) {
                currentIndex = 0;
            }
            ((HomeRemindMenu) getCurrentView()).bindData(remindItems.get(currentIndex), currentIndex);
            // A single item stays on screen without a timer.
            if (remindItems.size() > 1) {
                scheduledTask = scheduler.scheduleAtFixedRate(() -> showNextRemind(), 0, 4, TimeUnit.SECONDS);
            }
            // Tapping anywhere on the switcher opens the reminder list, and the tap is reported
            // under this spm tag. A null or empty list skips this whole block and keeps the
            // previous children and click binding.
            SpmReports.clickReport()
                    .spm("android.homePage.tips.0")
                    .onClick(v -> RemindListActivity.lauch(getContext()))
                    .bindTo(this);
        }

    }

    @Override
    public void showNext() {
        super.showNext();
    }


}
