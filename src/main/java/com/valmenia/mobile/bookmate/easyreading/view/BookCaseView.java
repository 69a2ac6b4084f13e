package com.valmenia.mobile.bookmate.easyreading.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The library as a bookcase: the books' covers side by side on the shelves.
 */
public class BookCaseView extends GridView {

	public BookCaseView(Context context, AttributeSet attributes) {
		super(context, attributes);
	}
}
