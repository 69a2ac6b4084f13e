package com.valmenia.mobile.bookmate.easyreading.library;

/**
 * One book of the library, as the library screen shows it.
 */
public class BookItem {

	/** The absolute path of the book's file, the key of the book in the library. */
	public final String fileName;
	public final String title;
	public final String author;
	public final long dateAdded;
	/** 0 when the book has not been read yet. */
	public final long dateLastRead;

	public BookItem(String fileName, String title, String author, long dateAdded, long dateLastRead) {
		this.fileName = fileName;
		this.title = title;
		this.author = author;
		this.dateAdded = dateAdded;
		this.dateLastRead = dateLastRead;
	}
}
