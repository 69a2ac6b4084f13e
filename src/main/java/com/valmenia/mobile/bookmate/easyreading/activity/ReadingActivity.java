package com.valmenia.mobile.bookmate.easyreading.activity;

import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.easyreading.Configuration;

/**
 * The reading screen, and the app's launcher. With no book opened yet it sends the user to the
 * library.
 */
public class ReadingActivity extends BookmateActivity {

	@Inject
	private Configuration config;

	@Override
	protected Class<?> redirect() {
		Class<?> next = super.redirect();
		return next == null && config.getLastFile().length() == 0 ? LibraryActivity.class : next;
	}
}
