package com.valmenia.mobile.bookmate.easyreading.library;

import com.valmenia.mobile.bookmate.easyreading.BookSortOrder;

import java.util.List;

import nl.siegmann.epublib.domain.Book;

/**
 * The books of the current member's library.
 */
public interface LibraryService {

	/**
	 * Closes the database, so that the next call opens the current member's.
	 */
	void reopen();

	/**
	 * @param fileName the name of the book's file, without its folder.
	 */
	boolean hasBook(String fileName);

	/**
	 * Adds the book at fileName to the library.
	 * @param updateLastRead also marks it as read now.
	 * @param copyFile copies the file into the member's books folder first.
	 */
	void storeBook(String fileName, Book book, boolean updateLastRead, boolean copyFile) throws Exception;

	/**
	 * The books in the given order; UNREAD lists only the books not read yet, the latest added
	 * first. With a search text, only the books whose title or author holds it.
	 */
	List<BookItem> getBooks(BookSortOrder order, String searchText);

	/**
	 * Removes the book stored under fileName from the library.
	 */
	void deleteBook(String fileName);
}
