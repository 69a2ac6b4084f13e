/*
 * Keeps one connection to the library database, opened lazily at Configuration's path, and creates
 * the lib_books table each time it is opened if the table is absent.
 */
package com.valmenia.mobile.bookmate.easyreading.library;

import android.database.sqlite.SQLiteDatabase;

import com.valmenia.mobile.bookmate.easyreading.Configuration;

/**
 * The current member's library database, BookmateLibrary.sqlite, opened when first used.
 */
public class LibraryDatabaseHelper {

	private SQLiteDatabase database;

	public synchronized SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			database = SQLiteDatabase.openOrCreateDatabase(Configuration.getLibraryDatabasePath(), null);
			database.execSQL("CREATE TABLE IF NOT EXISTS lib_books (file_name TEXT PRIMARY KEY, title TEXT, "
					+ "author TEXT, date_added INTEGER, date_last_read INTEGER)");
		}
		return database;
	}

	public synchronized void close() {
		if (database != null) {
			database.close();
			// Cleared so that the next getDatabase opens the path again, which
			// LibraryService.reopen relies on.
			database = null;
		}
	}
}
