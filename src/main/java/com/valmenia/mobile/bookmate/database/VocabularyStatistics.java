package com.valmenia.mobile.bookmate.database;

import com.j256.ormlite.dao.Dao;
import com.valmenia.wordsync.pojo.Word;

import java.sql.SQLException;
import java.util.Locale;

/**
 * The vocabulary of the connected dictionary database.
 */
public class VocabularyStatistics {

	/**
	 * Email of the member whose database this is.
	 */
	public final String owner;

	private final Dao<Word, String> wordDao;

	VocabularyStatistics(String owner, Dao<Word, String> wordDao) {
		this.owner = owner;
		this.wordDao = wordDao;
	}

	/**
	 * The dictionary entry of the word, or null when the dictionary does not hold it. Both modes
	 * match the word whatever its case, as the dictionary holds its words in lower case.
	 */
	public Word lookupWord(String word, WordLookupMode mode) {
		try {
			return wordDao.queryForId(word.toLowerCase(Locale.ENGLISH));
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The stored entry of the word, or null.
	 */
	public Word findWord(String word) {
		return lookupWord(word, WordLookupMode.EXACT);
	}

	public Dao<Word, String> getWordDao() {
		return wordDao;
	}

	public long getFamiliarWordCount() {
		return count("familiarity", Word.Familiarity.FAMILIAR, true);
	}

	public long getNewWordCount() {
		return count("familiarity", Word.Familiarity.NEW, true);
	}

	/**
	 * Words marked with some importance (above 0).
	 */
	public long getImportanceWordCount() {
		return count("importance", 0, false);
	}

	/**
	 * Words marked with some difficulty (above 0).
	 */
	public long getDifficultyWordCount() {
		return count("difficulty", 0, false);
	}

	/**
	 * Words whose column equals the value, or else lies above it.
	 */
	private long count(String column, Object value, boolean equal) {
		try {
			return equal ? wordDao.queryBuilder().where().eq(column, value).countOf()
					: wordDao.queryBuilder().where().gt(column, value).countOf();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
