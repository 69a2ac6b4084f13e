/*
 * Positive button of the upgrade offer. It swaps that dialog for a progress dialog, records the
 * dialog and its progress bar in the updater, and then starts DownloadRunnable on a new thread.
 */
package com.valmenia.mobile.updatecheck;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.valmenia.mobile.bookmate.R;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	private final SoftwareUpdater updater;

	private DownloadClickListener(SoftwareUpdater updater){
		this.updater = updater;
	}

	public static DialogInterface.OnClickListener create(SoftwareUpdater updater){
		return new DownloadClickListener(updater);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
		AlertDialog.Builder progressBuilder = new AlertDialog.Builder(updater.context);   //Build this prompt dialogue.
		progressBuilder.setTitle(updater.context.getString(R.string.software_upgrade));
		final LayoutInflater inflater = LayoutInflater.from(updater.context);
		View progressView =	inflater.inflate(R.layout.softwareupdateprogress, null);
		// Set before the download thread starts, since that thread posts updates to this bar.
		updater.progressBar = progressView.findViewById(R.id.progressSoftwareUpdate);
		progressBuilder.setView(progressView);
		progressBuilder.setNegativeButton(updater.context.getString(R.string.cancel),DownloadCancelListener.create(updater));
		updater.progressDialog = progressBuilder.create();
		updater.progressDialog.show();
		// Started only after the dialog is shown and stored, because the runnable dismisses
		// progressDialog on failure and the handler dismisses it on completion.
		Runnable downloadRunnable = DownloadRunnable.create(updater);
		updater.downloadThread = new Thread(downloadRunnable);
		updater.downloadThread.start();
	}
}
