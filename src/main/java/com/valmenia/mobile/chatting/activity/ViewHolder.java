/*
 * Holds a row's image and text views so bindView can reuse them without lookups; newView creates
 * one and stores it as the row's tag.
 */
package com.valmenia.mobile.chatting.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final VocabularyCursorAdapter adapter;
	ImageView imageView;
	TextView textView;

	public ViewHolder(VocabularyCursorAdapter adapter, ImageView imageView,
			TextView textView) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.textView = textView;
	}
}
