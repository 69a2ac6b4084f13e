package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.R;

import roboguice.inject.InjectFragment;

/**
 * The library screen.
 */
public class LibraryActivity extends BookmateActivity {

	@InjectFragment(R.id.content)
	private LibraryFragment libraryFragment;

	/**
	 * The library goes into the screen's content before the screen's fragments are looked up.
	 */
	@Override
	public void onContentChanged() {
		if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content, new LibraryFragment()).commit();
			getSupportFragmentManager().executePendingTransactions();
		}
		super.onContentChanged();
	}

	/**
	 * The device's search key searches the library.
	 */
	@Override
	public boolean onSearchRequested() {
		libraryFragment.onSearchRequested();
		return true;
	}
}
