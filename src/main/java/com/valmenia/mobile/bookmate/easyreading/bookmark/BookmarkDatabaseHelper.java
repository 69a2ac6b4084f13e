/*
 * Keeps bookmarks as rows of one SQLite table, lib_bookmarks, which has no key column. addBookmark
 * inserts a row, getBookmarksForFile reads one file's rows back sorted by place, and
 * deleteBookmark removes the rows that match all four fields. Identical bookmarks can be stored
 * twice.
 */
package com.valmenia.mobile.bookmate.easyreading.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.easyreading.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * The current member's bookmarks, in BookmateBookmarks.sqlite.
 */
public class BookmarkDatabaseHelper extends SQLiteOpenHelper {

	@Inject
	public BookmarkDatabaseHelper(Context context, Configuration config) {
		// The database path comes from the static Configuration method, the null cursor factory
		// selects the default, and 1 is the schema version.
		super(context, Configuration.getBookmarksDatabasePath(), null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE lib_bookmarks (file_name TEXT, name TEXT, book_index INTEGER, "
				+ "book_position INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addBookmark(Bookmark bookmark) {
		ContentValues values = new ContentValues();
		values.put("file_name", bookmark.getFileName());
		values.put("name", bookmark.getName());
		values.put("book_index", bookmark.getIndex());
		values.put("book_position", bookmark.getPosition());
		getWritableDatabase().insert("lib_bookmarks", null, values);
	}

	/**
	 * The book's bookmarks in their order in the book.
	 */
	public List<Bookmark> getBookmarksForFile(String fileName) {
		List<Bookmark> bookmarks = new ArrayList<Bookmark>();
		// Column indexes 0 to 2 in the loop follow this projection's order, and the ORDER BY puts,
		// for example, (2, 40) before (3, 0).
		Cursor cursor = getReadableDatabase().query("lib_bookmarks", new String[] { "name", "book_index", "book_position" },
				"file_name = ?", new String[] { fileName }, null, null, "book_index, book_position");
		try {
			while (cursor.moveToNext()) {
				bookmarks.add(new Bookmark(fileName, cursor.getString(0), cursor.getInt(1), cursor.getInt(2)));
			}
		} finally {
			// Closing in finally frees the cursor even when a read throws.
			cursor.close();
		}
		return bookmarks;
	}

	public void deleteBookmark(Bookmark bookmark) {
		// Index and position are bound as text, which SQLite converts to match the INTEGER
		// columns, so every identical row is removed at once.
		getWritableDatabase().delete("lib_bookmarks", "file_name = ? AND name = ? AND book_index = ? AND book_position = ?",
				new String[] { bookmark.getFileName(), bookmark.getName(), String.valueOf(bookmark.getIndex()),
						String.valueOf(bookmark.getPosition()) });
	}
}
