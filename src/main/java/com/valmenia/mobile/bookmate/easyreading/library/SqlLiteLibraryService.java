/*
 * Stores the library as rows of lib_books keyed by each book's absolute path, through the
 * connection LibraryDatabaseHelper holds; each call fetches that connection anew, so after reopen
 * the next call opens the database again. storeBook can copy the file first and then writes or
 * replaces the book's row, while getBooks builds one filtered, ordered query.
 */
package com.valmenia.mobile.bookmate.easyreading.library;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.valmenia.mobile.bookmate.easyreading.BookSortOrder;
import com.valmenia.mobile.bookmate.easyreading.Configuration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import nl.siegmann.epublib.domain.Author;
import nl.siegmann.epublib.domain.Book;

public class SqlLiteLibraryService implements LibraryService {

	@Inject
	private LibraryDatabaseHelper helper;

	@Inject
	private Provider<Configuration> config;

	@Override
	public void reopen() {
		helper.close();
	}

	@Override
	public boolean hasBook(String fileName) {
		// Matches the stored absolute path itself or any path ending in /fileName, so a bare name
		// such as a.epub finds the row stored as /books/a.epub.
		return DatabaseUtils.queryNumEntries(helper.getDatabase(), "lib_books",
				"file_name = ? OR file_name LIKE ?", new String[] { fileName, "%/" + fileName }) > 0;
	}

	@Override
	public void storeBook(String fileName, Book book, boolean updateLastRead, boolean copyFile) throws IOException {
		File file = new File(fileName);
		if (copyFile) {
			File booksFolder = new File(Configuration.getBooksFolder());
			booksFolder.mkdirs();
			File copy = new File(booksFolder, file.getName());
			Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			file = copy;
		}
		long now = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put("file_name", file.getAbsolutePath());
		values.put("title", book.getTitle());
		// "Last, First", or the one name an author has
		Author author = book.getMetadata().getAuthors().isEmpty() ? new Author("") : book.getMetadata().getAuthors().get(0);
		values.put("author", TextUtils.isEmpty(author.getFirstname()) ? author.getLastname() : author.toString());
		// a book already in the library keeps the time it was added
		values.put("date_added", DatabaseUtils.longForQuery(helper.getDatabase(),
				"SELECT coalesce(max(date_added), ?) FROM lib_books WHERE file_name = ?",
				new String[] { String.valueOf(now), file.getAbsolutePath() }));
		// Without updateLastRead the replacing row gets 0, so storing a book again this way lists
		// it as unread.
		values.put("date_last_read", updateLastRead ? now : 0L);
		// CONFLICT_REPLACE swaps out the row with the same file_name; date_added was read from
		// that row just before, so it survives.
		helper.getDatabase().insertWithOnConflict("lib_books", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public List<BookItem> getBooks(BookSortOrder order, String searchText) {
		// "1" is always true, so every row passes unless UNREAD narrows the set or a search is
		// added.
		String where = order == BookSortOrder.UNREAD ? "date_last_read = 0" : "1";
		String[] arguments = null;
		if (searchText != null) {
			where += " AND (title LIKE ? OR author LIKE ?)";
			arguments = new String[] { "%" + searchText + "%", "%" + searchText + "%" };
		}
		String orderBy;
		switch (order) {
		case BY_LAST_READ:
			orderBy = "date_last_read DESC, date_added DESC";
			break;
		case BY_TITLE:
			orderBy = "title COLLATE NOCASE";
			break;
		case BY_AUTHOR:
			orderBy = "author COLLATE NOCASE, title COLLATE NOCASE";
			break;
		default:
			// UNREAD and any other unlisted order show the latest added first; rowid breaks ties
			// between books added in the same millisecond.
			orderBy = "date_added DESC, rowid DESC";
		}
		List<BookItem> books = new ArrayList<BookItem>();
		Cursor cursor = helper.getDatabase().query("lib_books", new String[] { "file_name", "title", "author",
				"date_added", "date_last_read" }, where, arguments, null, null, orderBy);
		try {
			// Columns are read by their place in the projection above, which follows the order of
			// BookItem's constructor.
			while (cursor.moveToNext()) {
				books.add(new BookItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
						cursor.getLong(3), cursor.getLong(4)));
			}
		} finally {
			cursor.close();
		}
		return books;
	}

	@Override
	public void deleteBook(String fileName) {
		// Only an exact match of the stored absolute path is removed, unlike hasBook, which also
		// accepts a bare file name.
		helper.getDatabase().delete("lib_books", "file_name = ?", new String[] { fileName });
	}
}
