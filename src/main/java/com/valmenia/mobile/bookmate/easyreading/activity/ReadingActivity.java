package com.valmenia.mobile.bookmate.easyreading.activity;

import android.support.v4.app.FragmentManager;

import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.Configuration;

import roboguice.inject.InjectFragment;

/**
 * The reading screen, and the app's launcher. It shows the book that its intent carries, otherwise
 * the one read last; with no book opened yet it sends the user to the library.
 */
public class ReadingActivity extends BookmateActivity {

	@Inject
	private Configuration config;

	@InjectFragment(R.id.content)
	private ReadingFragment readingFragment;

	@Override
	protected Class<?> redirect() {
		Class<?> next = super.redirect();
		return next == null && config.getLastFile().length() == 0 && getIntent().getData() == null ? LibraryActivity.class : next;
	}

	/**
	 * The reading fragment goes into the screen's content before the content's injection looks
	 * for it there.
	 */
	@Override
	public void onContentChanged() {
		FragmentManager fragments = getSupportFragmentManager();
		if (fragments.findFragmentById(R.id.content) == null) {
			fragments.beginTransaction().add(R.id.content, new ReadingFragment()).commit();
			fragments.executePendingTransactions();
		}
		super.onContentChanged();
	}

	@Override
	public boolean onSearchRequested() {
		readingFragment.onSearchRequested();
		return true;
	}
}
