/*
 * Negative button of the download progress dialog. It dismisses the dialog and sets the updater's
 * downloadCancelled flag, which DownloadRunnable checks after each chunk before deleting the
 * partial file.
 */
package com.valmenia.mobile.updatecheck;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
	private final SoftwareUpdater updater;

	private DownloadCancelListener(SoftwareUpdater updater){this.updater = updater;}

	public static DialogInterface.OnClickListener create(SoftwareUpdater updater){
		return new DownloadCancelListener(updater);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
		updater.downloadCancelled = true;
	}
}
