/*
 * Supplies a vlayout DelegateAdapter block whose rows are inflated from the top background layout.
 * Binding starts an endless sideways wobble on the top text image. It also routes taps on the
 * login icon to the listener given through setListener, dropping taps that UiUtils.isFastClick()
 * flags. The row count and placement come entirely from the LayoutHelper passed in.
 */
package com.melmebex.huiyi.mine.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melmebex.huiyi.R;
import com.ralvolin.android.utils.UiUtils;

import org.jetbrains.annotations.NotNull;

public class TopLottieAdapter extends DelegateAdapter.Adapter<TopLottieAdapter.LottieViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Stays null until setListener is called, and taps do nothing while it is null.
     */
    private LoginClickListener listener;

    public TopLottieAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so all rows share one holder layout.
        return 1008;
    }

    @Override
    public int getItemCount() {
        // The row count is whatever the supplied LayoutHelper was configured with; this adapter
        // keeps no count of its own.
        return layoutHelper.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NotNull TopLottieAdapter.LottieViewHolder holder, int position) {
        // Moves the image from 0 to 4 pixels left and back with overshoot, 2000 ms each way,
        // repeating forever. A fresh animation is built on each bind, and startAnimation replaces
        // any earlier one on that view.
        TranslateAnimation translateAnimation =new TranslateAnimation(0,-4,0,0);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        holder.topText.startAnimation(translateAnimation);
        holder.loginIcon.setOnClickListener(view -> {
            // A tap for which isFastClick() returns true is dropped before it reaches the
            // listener.
            if (UiUtils.isFastClick())
                return;
            if (listener != null)
                listener.onLoginClick();
        });
    }

    @NotNull
    @Override
    public TopLottieAdapter.LottieViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new TopLottieAdapter.LottieViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_adapter_top_bg, parent, false));
    }

    static class LottieViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout layout;
        private ImageView topText;
        private ImageView loginIcon;

        public LottieViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.mLayout);
            topText = itemView.findViewById(R.id.ivTopText);
            loginIcon = itemView.findViewById(R.id.ivMineLogin);
        }
    }

    public void setListener(LoginClickListener listener) {
        this.listener = listener;
    }

    public interface LoginClickListener {
        void onLoginClick();
    }
}
