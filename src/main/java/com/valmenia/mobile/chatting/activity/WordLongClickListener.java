/*
 * Long-click handler for a row's text view, created on each bind by VocabularyCursorAdapter; it
 * asks the text view to redraw.
 */
package com.valmenia.mobile.chatting.activity;

import android.view.View;
import android.widget.TextView;

final class WordLongClickListener implements View.OnLongClickListener {
	private final VocabularyCursorAdapter adapter;
	private final TextView textView;

	private WordLongClickListener(VocabularyCursorAdapter adapter, TextView textView) {
		this.adapter = adapter;
		this.textView = textView;
	}

	public static View.OnLongClickListener create(VocabularyCursorAdapter adapter, TextView textView) {
		return new WordLongClickListener(adapter, textView);
	}

	@Override
	public final boolean onLongClick(View v) {
		textView.invalidate();

		// Returning true marks the long click as consumed, so no ordinary click is delivered after
		// it.
		return true;
	}
}
