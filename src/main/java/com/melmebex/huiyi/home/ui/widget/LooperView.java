/*
 * Shows a rotating list of hospital notices in one slot. Two identical item views are stacked, and
 * one slides up out while the other slides up in. setTipList binds the first notice and, when
 * there are at least two, starts the cycle. Each completed in-animation calls tryFlip, which binds
 * the next notice into the hidden view and starts the pair of animations again. tipIndex is shared
 * by binding and flipping: it both picks the next notice and, by its parity, decides which view
 * receives it.
 */
package com.melmebex.huiyi.home.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.home.entity.HospitalNoticeData;
import com.ralvolin.android.utils.UiUtils;

import java.util.List;

public class LooperView extends FrameLayout {
    private List<HospitalNoticeData> tipList;
    private View firstView;
    private View secondView;
    private int tipIndex = 0;
    private Animation outAnimation;
    private Animation inAnimation;
    /**
     * Every slide waits startOffsetMs (3 s) and then moves for durationMs (1 s), so a notice stays
     * visible for about 4 s.
     */
    private static final int durationMs = 1000;
    private static final int startOffsetMs = 3000;
    private Context context;
    /**
     * Only tryFlip reads and writes this, to space flips at least 1 s apart.
     */
    private long lastFlipTime; // 上次翻页时间

    public LooperView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
        initAnimations();
    }

    public LooperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
        initAnimations();
    }

    public LooperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
        initAnimations();
    }

    /**
     * Only the incoming animation has a listener, so one flip's end triggers the next and the loop
     * runs with no timer. Both views share the same two Animation objects.
     */
    private void initAnimations() {
        outAnimation = createSlideAnimation(0, -1);
        inAnimation = createSlideAnimation(1, 0);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tryFlip();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Inflated with no parent, then added secondView first so firstView is drawn on top at the
     * start.
     */
    private void initViews(Context context) {
        firstView = LayoutInflater.from(context).inflate(R.layout.looper_view, null, false);
        secondView = LayoutInflater.from(context).inflate(R.layout.looper_view, null, false);
        addView(secondView);
        addView(firstView);
    }

    /**
     * Resets tipIndex so the cycle restarts at the first notice. Binding firstView advances the
     * index to 1, so the first flip sends notice 1 into secondView. A one-item list is shown
     * statically.
     */
    public void setTipList(List<HospitalNoticeData> tipList) {
        this.tipList = tipList;
        tipIndex = 0;
        bindTip(firstView);
        if (tipList.size() > 1) {
            flip();
        }
    }

    public static boolean isListEmpty(List list) {
        // True for null as well as for an empty list.
        return !(list != null && !list.isEmpty());
    }

    /**
     * The values are fractions of the view's own height: (0 to -1) slides out upward and (1 to 0)
     * slides in from below.
     */
    private Animation createSlideAnimation(float fromValue, float toValue) {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, fromValue,
                TranslateAnimation.RELATIVE_TO_SELF, toValue
        );
        animation.setDuration(durationMs);
        animation.setStartOffset(startOffsetMs);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    /**
     * With no notices the view keeps its old content and click listener. The click handler relies
     * on the constructor's context being an Activity; UiUtils.isFastClick drops repeated taps.
     */
    private void bindTip(View itemView) {
        TextView title = itemView.findViewById(R.id.tvHospitalNoticeTitle);
        TextView subTitle = itemView.findViewById(R.id.tvHospitalNoticeSubTitle);
        ImageView icon = itemView.findViewById(R.id.ivNoticeLogo);
        HospitalNoticeData tip = getNextTip();
        if (tip == null) return;
        title.setText(tip.getTypeName());
        subTitle.setText(tip.getSummary());
        Glide.with(context).load(tip.getTitleImg()).into(icon);

        itemView.setOnClickListener(v -> {
            if (UiUtils.isFastClick()) return;
            BroswerActivity.launch((Activity) context, UrlUtils.buildCorpNoticeUrl(tip.getId() + ""));
        });
    }

    /**
     * Wraps around with a modulo. For 3 notices, tipIndex values 0, 1, 2, 3 give items 0, 1, 2, 0.
     * The index grows on every call.
     */
    private HospitalNoticeData getNextTip() {
        if (isListEmpty(tipList)) return null;
        int size = tipList.size();
        return tipList.get(tipIndex++ % size);
    }

    private void flip() {
        // When tipIndex is even, the next notice goes into firstView, which slides in while
        // secondView slides out. When it is odd, the roles swap. After each bind the parity flips,
        // so the two views alternate.
        if (tipIndex % 2 == 0) { // 1->2
            bindTip(firstView);
            secondView.startAnimation(outAnimation);
            firstView.startAnimation(inAnimation);
            bringChildToFront(secondView);
        } else { // 2->1
            bindTip(secondView);
            firstView.startAnimation(outAnimation);
            secondView.startAnimation(inAnimation);
            bringChildToFront(firstView);
        }
    }

    private void tryFlip() {
        // A 1 s guard against a second flip starting too soon after the last one, based on
        // wall-clock time.
        if ((System.currentTimeMillis() - lastFlipTime) < 1000) return;
        lastFlipTime = System.currentTimeMillis();
        flip();
    }
}
