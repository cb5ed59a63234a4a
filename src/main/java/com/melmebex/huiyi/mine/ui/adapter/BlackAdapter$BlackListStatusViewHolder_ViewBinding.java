/*
 * Fills the status holder's name and status text views from the title_left and title_right views
 * when it is built, and clears both fields and its own target on unbind.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class BlackAdapter$BlackListStatusViewHolder_ViewBinding<T extends BlackAdapter.BlackListStatusViewHolder> implements Unbinder
{
	protected T target;

	@UiThread
	public BlackAdapter$BlackListStatusViewHolder_ViewBinding(T target, View source)
	{
		this.target = target;
		target.mName = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'mName'", TextView.class);
		target.mStatus = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mStatus'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind()
	{
		T target = this.target;
		// The target is nulled at the end of the first unbind, so a second call throws instead of
		// failing silently.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mName = null;
		target.mStatus = null;

		this.target = null;
	}
}
