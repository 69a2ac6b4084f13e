package com.valmenia.mobile.bookmate.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.inject.Inject;

/**
 * The dialogs that several screens show.
 */
public class DialogFactory {

	@Inject
	private Context context;

	/**
	 * Asks for a text to search for and hands it to the listener.
	 */
	public AlertDialog showSearchDialog(int titleId, int questionId, final SearchListener listener) {
		final EditText input = new EditText(context);
		return new AlertDialog.Builder(context).setTitle(titleId).setMessage(questionId).setView(input)
				.setPositiveButton(android.R.string.search_go, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.performSearch(input.getText().toString());
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
