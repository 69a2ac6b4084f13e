package com.valmenia.mobile.bookmate.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.wordsync.pojo.Word;

import java.sql.SQLException;

/**
 * The connection to one member's dictionary database, Dictionary.sqlite in that member's folder.
 * One member is connected at a time.
 */
public class DatabaseManager {

	private static OrmLiteSqliteOpenHelper databaseHelper;

	private static Dao<Word, String> wordDao;

	private static VocabularyStatistics vocabularyStatistics;

	public static synchronized boolean isConnected(String email) {
		return vocabularyStatistics != null && vocabularyStatistics.owner.equals(email);
	}

	/**
	 * Opens the member's dictionary, closing the one open before.
	 */
	public static synchronized void connect(Context context, String email) {
		close();
		databaseHelper = new OrmLiteSqliteOpenHelper(context, Configuration.getDictionaryPath(email), null, 1) {
			@Override
			public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
				try {
					TableUtils.createTableIfNotExists(connectionSource, Word.class);
				} catch (SQLException e) {
					throw new IllegalStateException(e);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
			}
		};
		try {
			wordDao = databaseHelper.getDao(Word.class);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		vocabularyStatistics = new VocabularyStatistics(email, wordDao);
	}

	/**
	 * The open helper of the connected dictionary; null while no member is connected.
	 */
	public static synchronized OrmLiteSqliteOpenHelper getDatabaseHelper() {
		return databaseHelper;
	}

	public static synchronized Dao<Word, String> getWordDao() {
		return wordDao;
	}

	/**
	 * Null while no member is connected.
	 */
	public static synchronized VocabularyStatistics getVocabularyStatistics() {
		return vocabularyStatistics;
	}

	public static synchronized void close() {
		if (databaseHelper != null) {
			databaseHelper.close();
		}
		databaseHelper = null;
		wordDao = null;
		vocabularyStatistics = null;
	}
}
