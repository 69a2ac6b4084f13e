/*
 * Shared, stateless click handler that only dismisses its dialog. SoftwareUpdater sets it as the
 * negative button of the no-new-version notice.
 */
package com.valmenia.mobile.updatecheck;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {
	private static final CancelDismissListener INSTANCE = new CancelDismissListener();

	private CancelDismissListener(){}

	public static DialogInterface.OnClickListener getInstance(){
		return INSTANCE;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}
}
