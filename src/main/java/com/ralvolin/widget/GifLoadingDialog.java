/*
 * A full-screen loading dialog that shows an inflated layout with an image view. Only the
 * Context-only constructor builds that content: it sets the layout, blocks dismissal by outside
 * touches and stretches the window to fill the screen. The other constructors pass straight to the
 * base dialog, and show adds nothing to it.
 */
package com.ralvolin.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class GifLoadingDialog extends ValidDialog {
	private View loadingView;
	private ImageView loadingImage;


	public GifLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	public void show() {
		super.show();
	}

	public GifLoadingDialog(Context context, int themeResId) {
		super(context, themeResId);
	}


	public GifLoadingDialog(Context context) {
		super(context, R.style.GifLoadingDialog);
		// The layout is inflated with no parent, so the window's layout params set below decide
		// its size.
		this.loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_gif_loading, null);
		this.loadingImage = (ImageView) loadingView.findViewById(R.id.ivLoading);
		setContentView(loadingView);
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// MATCH_PARENT on both axes makes the dialog cover the whole screen instead of
			// wrapping its content.
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(layoutParams);

			// The translucent status and navigation bar flags apply only from KitKat on, so the
			// overlay can reach behind the system bars there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				//设置透明状态栏
				window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				//设置透明导航栏
				window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
		}
	}
}
