package com.valmenia.mobile.bookmate.easyreading.library;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.valmenia.mobile.bookmate.easyreading.Configuration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
		values.put("author", book.getMetadata().getAuthors().isEmpty() ? "" : book.getMetadata().getAuthors().get(0).toString());
		values.put("date_added", now);
		values.put("date_last_read", updateLastRead ? now : 0L);
		helper.getDatabase().insertWithOnConflict("lib_books", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
	}
}
