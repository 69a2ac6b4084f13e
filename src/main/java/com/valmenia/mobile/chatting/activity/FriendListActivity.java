/*
 * Shows a list of words from the EnglishToChinese table. onCreate applies the configured theme,
 * runs the query, moves the cursor to any saved position and hands the cursor to a
 * VocabularyCursorAdapter. onSaveInstanceState stores the cursor position under "cursor_position"
 * for the next onCreate, and onDestroy closes the cursor.
 */
package com.valmenia.mobile.chatting.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;

import roboguice.activity.RoboSherlockListActivity;
import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.chatting.sync.FriendSyncService;

public class FriendListActivity extends RoboSherlockListActivity {
	private static final org.slf4j.Logger log = org.slf4j.LoggerFactory
			.getLogger(FriendListActivity.class.getSimpleName());

	@Inject private Configuration config;

	private Cursor cursor;
	private VocabularyCursorAdapter adapter;
	
	@Inject private FriendSyncService friendSynService;

	/**
	 * Phase 1: The activity is being created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		log.info("onCreate()");

		super.onCreate(savedInstanceState);
		// The theme is set before setContentView, so the layout inflated next is styled with it.
		setTheme(config.getThemeResId());

		setContentView(R.layout.fragment_vocabulary);

		// Only rows with difficulty above 0 and familiarity below 2 are listed, ordered by
		// importance, then difficulty, then latestModifiedTime, all descending; position is
		// aliased to _id because CursorAdapter needs an _id column.
		String sql = "SELECT word,explain,enPhoneticSymbol,usPhoneticSymbol,enPronunciation,usPronunciation,familiarity,importance,difficulty,synchronization,latestModifiedTime,position as _id  from EnglishToChinese where difficulty>0 and familiarity<2 order by importance desc,difficulty desc,latestModifiedTime desc  ";

		cursor = DatabaseManager.getDatabaseHelper().getReadableDatabase()
				.rawQuery(sql, null);

		log.info("onActivityCreated(Bundle savedInstanceState)");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// On a fresh start the bundle is null and the cursor stays before its first row; after
		// recreation getInt returns 0 if the key is absent.
		if (savedInstanceState != null) {
			if (cursor != null) {
				int cursor_position = savedInstanceState.getInt("cursor_position");
				log.info("从后台提取的游标位置CURSOR_POSITION="
						+ cursor_position);
				cursor.moveToPosition(cursor_position);
			}
		}

		adapter = new VocabularyCursorAdapter(config, this,
				 cursor);

		setListAdapter(adapter);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cursor != null) {
			int cursor_position = cursor.getPosition();
			outState.putInt("cursor_position", cursor_position);
			log.info("游标位置已经保存CURSOR_POSITION="
					+ cursor_position);
		}
	}

	@Override
	public void onDestroy() {
		// The cursor was opened here, so it is closed here when the activity ends.
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		log.info("onResume().");
	}

	@Override
	public void onPause() {
		super.onPause();
		log.info("onPause().");
	}
}
