package com.ralvolin.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class LoadingDialog extends ValidDialog {

	protected static final String TAG = "IphoneDialog";
	private View progressBar;
	private Animation rotateAnimation;
	private View loadingView;

	public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public LoadingDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	public void show() {
		super.show();
		// progressBar and rotateAnimation are set only by the Context-only constructor. Dialogs
		// built otherwise show without the spinning animation.
		if (progressBar != null && rotateAnimation != null) {
			progressBar.startAnimation(rotateAnimation);
		}
	}

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialog);
		this.loadingView = LayoutInflater.from(context).inflate(R.layout.progress_bar, null);
		this.progressBar = loadingView.findViewById(R.id.progressbar);
		setContentView(loadingView);
		setCanceledOnTouchOutside(false);

		// Spins around the view's own centre, one turn per 2000 ms. An infinite repeat count
		// spins forever, and the linear interpolator keeps the speed constant.
		rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(2000);
	}

}
