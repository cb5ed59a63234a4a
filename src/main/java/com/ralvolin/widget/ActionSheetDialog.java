/*
 * Shows a bottom action sheet that slides up when shown and slides down before it closes. The
 * sheet is a LinearLayout inside a full-screen content view, and a tap on the backdrop around it
 * calls dismiss. Both animations are posted to a main-looper handler and run after the current
 * message, once the sheet has had a chance to be laid out. A height of 0 at that point would make
 * either slide travel no distance. The real dismissal of the dialog happens only when the
 * slide-down animation ends.
 */
package com.ralvolin.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public class ActionSheetDialog extends ValidDialog {
	// 准备来做动画的
	private LinearLayout actionDialog;
	private LayoutInflater inflater;
	private TranslateAnimation slideAnimation;
	/**
	 * Bound to the main looper, so posted animation code runs on the UI thread.
	 */
	private Handler handler;
	private View contentView;
	private Context context;

	/**
	 * Delegates to the two-argument constructor, where all setup happens.
	 */
	protected ActionSheetDialog(Context context) {
		this(context, false);
	}


	@Override
	public void dismiss() {
		// A delay of 0 still defers the work until after the current message, so getHeight can
		// reflect the laid-out sheet.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				slideAnimation = new TranslateAnimation(0, 0, 0, actionDialog.getHeight());
				slideAnimation.setInterpolator(AnimationUtils.loadInterpolator(context,
						android.R.anim.decelerate_interpolator));
				slideAnimation.setDuration(200);
				// Keeps the sheet at its off-screen end position until the window closes, so it
				// does not jump back.
				slideAnimation.setFillAfter(true);
				actionDialog.startAnimation(slideAnimation);
				slideAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						try {
							// Calls the dialog's own dismiss, not this override, so the slide-down
							// is not restarted; any failure here is swallowed.
							ActionSheetDialog.super.dismiss();
						} catch(Exception ignore) {}
					}
				});
			}
		}, 0);
	}

	public void addView(View child){
	    actionDialog.addView(child);
	}

    /**
     * A null child leaves the current content untouched; null params default to full width and
     * wrap-content height.
     */
    public void replaceContent(View child,LinearLayout.LayoutParams params){
        if(child != null){
            actionDialog.removeAllViews();
            actionDialog.addView(child,params == null ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) : params);
        }
    }

	/**
	 * 推算出dialog的高，再调用动画效果
	 */
	@Override
	public void show() {
		super.show();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Starts the sheet one full height below its resting place and moves it back to 0.
				slideAnimation = new TranslateAnimation(0, 0, actionDialog.getHeight(), 0);
				slideAnimation.setFillEnabled(true);
				slideAnimation.setInterpolator(AnimationUtils.loadInterpolator(context,
						android.R.anim.decelerate_interpolator));
				slideAnimation.setDuration(500);
				actionDialog.startAnimation(slideAnimation);
			}
		}, 0);
	}

	protected ActionSheetDialog(Context context, boolean cancelable) {
		super(context, R.style.MenuDialogStyle);
		this.context = context;
		inflater = LayoutInflater.from(context);
		handler = new Handler(Looper.getMainLooper());
        contentView = inflater.inflate(R.layout.action_sheet_dialog, null);
        super.setContentView(contentView);
		// The window fills the screen, so the backdrop around the sheet can take the taps.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Taps that land on the backdrop close the sheet through the animated dismiss.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		actionDialog = (LinearLayout) contentView.findViewById(R.id.action_dialog);
		// Setting even a null listener makes the sheet clickable, so taps inside it are consumed
		// and do not reach the backdrop's dismiss handler.
		actionDialog.setOnClickListener(null);
	}

}
