package com.valmenia.mobile.bookmate.easyreading.view.bookview;

import nl.siegmann.epublib.domain.Book;

/**
 * Told by the BookView what becomes of the book it shows.
 */
public interface BookViewListener {

	/**
	 * The book is read; called on the thread that read it.
	 */
	void bookOpened(Book book);

	void errorOnBookOpening(String message);

	/**
	 * A page is shown: its number in the book, of totalPages.
	 */
	void progressUpdate(int percentage, int pageNumber, int totalPages);
}
