/*
 * Shared, stateless handler for the upgrade offer's negative button. It closes the offer and
 * starts no download.
 */
package com.valmenia.mobile.updatecheck;

import android.content.DialogInterface;

final class UpgradeCancelListener implements DialogInterface.OnClickListener {
	private static final UpgradeCancelListener INSTANCE = new UpgradeCancelListener();

	private UpgradeCancelListener(){}

	public static DialogInterface.OnClickListener getInstance(){
		return INSTANCE;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}
}
