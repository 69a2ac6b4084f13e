package com.valmenia.mobile.bookmate.database;

/**
 * The vocabulary of the connected dictionary database.
 */
public class VocabularyStatistics {

	/**
	 * Email of the member whose database this is.
	 */
	public final String owner;

	VocabularyStatistics(String owner) {
		this.owner = owner;
	}
}
