package com.valmenia.mobile.bookmate.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.R;

/**
 * Dialogs that several screens show.
 */
public class DialogFactory {

	@Inject
	private Context context;

	/**
	 * Asks for a text to search for and hands it to the listener.
	 */
	public AlertDialog showSearchDialog(int titleId, int questionId, final SearchListener listener) {
		final EditText input = new EditText(context);
		input.setSingleLine();
		return new AlertDialog.Builder(context).setTitle(titleId).setMessage(questionId).setView(input)
				.setPositiveButton(R.string.ok, (dialog, which) -> listener.performSearch(input.getText().toString()))
				.setNegativeButton(R.string.cancel, null).show();
	}
}
