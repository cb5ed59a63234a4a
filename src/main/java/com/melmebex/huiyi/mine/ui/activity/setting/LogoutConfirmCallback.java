/*
 * Finishes a logout started from a confirmation dialog: on success it clears the saved
 * selected-patient id, closes the dialog and finishes the screen, and on failure it only closes
 * the dialog so the user stays.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import android.content.DialogInterface;

import com.melmebex.huiyi.common.widget.HintPrefs;
import com.melmebex.huiyi.input.LogoutHelper;

class LogoutConfirmCallback implements LogoutHelper.LogoutCallback
{
	final LogoutActivity activity;
	final DialogInterface dialog;

	LogoutConfirmCallback(final LogoutActivity activity, final DialogInterface dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess()
	{
		HintPrefs.getHintPrefs(activity.getContext()).putString("sp_select_patient_id", "");
		dialog.dismiss();
		activity.finish();
	}

	@Override
	public void onFailure()
	{
		dialog.dismiss();
	}

}
