/*
 * Click handler for a row's text view, created on each bind by VocabularyCursorAdapter; a click
 * asks the text view to redraw by calling invalidate.
 */
package com.valmenia.mobile.chatting.activity;

import android.view.View;
import android.widget.TextView;

final class WordClickListener implements View.OnClickListener {
	private final VocabularyCursorAdapter adapter;
	private final TextView textView;

	private WordClickListener(VocabularyCursorAdapter adapter, TextView textView) {
		this.adapter = adapter;
		this.textView = textView;
	}

	public static View.OnClickListener create(VocabularyCursorAdapter adapter, TextView textView) {
		return new WordClickListener(adapter, textView);
	}

	@Override
	public final void onClick(View v) {
		textView.getParent();
		textView.invalidate();
	}
}
