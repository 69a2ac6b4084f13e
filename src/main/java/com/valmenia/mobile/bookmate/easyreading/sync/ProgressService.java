package com.valmenia.mobile.bookmate.easyreading.sync;

import com.valmenia.wordsync.pojo.BookProgress;

/**
 * Reading progress kept on the progress server.
 */
public interface ProgressService {

	/**
	 * Keeps the position read in the book: its section (index), the offset in that section and the
	 * percentage of the book read.
	 */
	void storeProgress(String fileName, int index, int progress, int percentage);

	/**
	 * The position the server keeps for the book, or null.
	 */
	BookProgress getProgress(String fileName);
}
