/*
 * Shared, stateless click handler that only dismisses its dialog. It is the positive button of the
 * no-new-version notice.
 */
package com.valmenia.mobile.updatecheck;

import android.content.DialogInterface;

final class OkDismissListener implements DialogInterface.OnClickListener {
	private static final OkDismissListener INSTANCE = new OkDismissListener();

	private OkDismissListener(){}

	public static DialogInterface.OnClickListener getInstance(){
		return INSTANCE;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}
}
