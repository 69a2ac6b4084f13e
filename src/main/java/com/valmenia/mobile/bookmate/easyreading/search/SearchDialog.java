package com.valmenia.mobile.bookmate.easyreading.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Shown while the book is searched; cancelling it stops the search.
 */
public class SearchDialog extends ProgressDialog {

	private AsyncTask<?, ?, ?> task;

	public SearchDialog(Context context) {
		super(context);
	}

	public AsyncTask<?, ?, ?> getTask() {
		return task;
	}

	public void setTask(AsyncTask<?, ?, ?> task) {
		this.task = task;
	}
}
