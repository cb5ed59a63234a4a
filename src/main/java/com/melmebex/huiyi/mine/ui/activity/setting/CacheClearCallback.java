/*
 * Tells the user how a web-cache clean ended by posting a short failure or success toast through
 * the logout screen's cache view.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import com.melmebex.huiyi.util.WebCacheCleaner;
import com.ralvolin.android.utils.ToastUtils;

class CacheClearCallback implements WebCacheCleaner.CleanCallback
{
	final LogoutActivity activity;

	CacheClearCallback(final LogoutActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(final String cause)
	{
		// The failure cause is not shown; posting to the view queues the toast on the UI thread
		// even if the cleaner reports from another thread.
		activity.cleanCacheView.post(() ->
				ToastUtils.showShortTextAlias(activity.getContext(), "清除缓存失败"));
	}

	@Override
	public void onSuccess()
	{
		activity.cleanCacheView.post(() ->
				ToastUtils.showShortTextAlias(activity.getContext(), "清除缓存成功"));
	}
}
