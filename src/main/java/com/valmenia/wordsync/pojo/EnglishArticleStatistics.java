/*
 * Counts how often English words occur in a text and keeps only the words that a dictionary Dao
 * knows. processEnglishText reads one character at a time and cuts the text into runs of ASCII
 * letters and hyphens. Each run is lowercased, filtered by length and case in countWordFrequence,
 * and tallied in wordTable. washingWordTable then drops the words the Dao cannot find and merges
 * counts under the spelling the dictionary returns. isParsed turns true only after that step, and
 * until then getArticleWordStringSet returns an empty set.
 */
package com.valmenia.wordsync.pojo;

import com.j256.ormlite.dao.Dao;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 统计一篇英文文章词汇出现的频率
 * 
 */
public class EnglishArticleStatistics {
	private final static Logger LOG = LoggerFactory
			.getLogger(EnglishArticleStatistics.class.getName());

	private Map<String, Integer> wordTable;
	/**
	 * Counts every accepted occurrence, repeats included, before dictionary filtering;
	 * washingWordTable leaves this total unchanged.
	 */
	private long totalWordCount;
	private String encoding = "utf-8";
	private boolean continueRunning = true;
	private boolean isParsed = false;
	private final int MAX_WORD_LIST_SIZE = 30727;
	private final int MAX_WORD_LENGTH = 18;
	private String articleText;
	private Set<Word> articleWordSet;
	private Dao<Word, String> dao;

	public EnglishArticleStatistics(String articleText, String encoding,
			Dao<Word, String> dao) {
		this.articleText = articleText;
		this.encoding = encoding;
		this.dao = dao;
		// 需要同步，指示准备足够大的空间容量。
		wordTable = new ConcurrentHashMap<String, Integer>(MAX_WORD_LIST_SIZE);
		articleWordSet = new HashSet<Word>();
		isParsed = false;
	}

	public boolean isParsed() {
		return isParsed;
	}

	public long getTotalWordCount() {
		return totalWordCount;
	}

	public long getDistinctWordCount() {
		return wordTable.keySet().size();
	}

	/**
	 * The share of all counted occurrences, so 3 of 120 gives 0.025. With nothing counted, the
	 * division is 0/0, which for a float is NaN.
	 */
	public float getWordFrequence(String word) {
		return (float) getWordCount(word) / totalWordCount;
	}

	public Set<Word> getUserNewWordSet() {
		Set<Word> newWordSet = new HashSet<Word>();
		for (Word w : articleWordSet) {
			if (w.isNew()) {
				newWordSet.add(w);
			}
		}
		return newWordSet;
	}

	public void clear() {
		// articleText becomes null, so a later processEnglishArticle call fails with a
		// NullPointerException.
		this.articleText = null;
		wordTable.clear();
		articleWordSet.clear();
		isParsed = false;
	}

	public void processEnglishArticle() throws IOException {
		processEnglishText(
				new ByteArrayInputStream(articleText.getBytes()),
				encoding, this.dao);
	}

	/**
	 * 统计一篇英文中出现词汇的频率
	 * 
	 * @param encoding
	 *            编码格式，例如GBK
	 */
	public void processEnglishText(InputStream dataIn, String encoding,
			Dao<Word, String> dictDao) throws IOException {
		Charset chs = Charset.forName(encoding);
		InputStreamReader inReader = new InputStreamReader(dataIn, chs);
		// Each word is filled in starting at index 0, and the buffer holds twice the longest
		// accepted word.
		char[] buffer = new char[MAX_WORD_LENGTH * 2];
		int wordStartPosition = 0;
		int wordEndPosition = 0;
		boolean isWordStart = false;
		boolean isWordEnd = false;

		int pointer = 0, readByteCount = 0;
		while (continueRunning) {
			// After 19 characters with no separator, the run so far is discarded and filling
			// restarts at index 0, so a longer letter run is cut and only its tail gets counted.
			if (pointer > MAX_WORD_LENGTH) {
				pointer = 0;
				isWordStart = isWordEnd = false;
				wordStartPosition = wordEndPosition = 0;
			}
			readByteCount = inReader.read(buffer, pointer, 1);
			if (readByteCount < 0) {
				break;
			}
			pointer++;
			char byteChar = buffer[pointer - 1];
			isWordEnd = false;
			if (isAlphabet(byteChar)) {
				if (!isWordStart) {
					isWordStart = true;
					wordStartPosition = pointer - 1;
					wordEndPosition = wordStartPosition + 1;
				} else {
					wordEndPosition++;
				}
			} else {
				isWordEnd = true;
				if (isWordEnd && isWordStart) {
					isWordStart = isWordEnd = false;
					String word = new String(buffer, wordStartPosition,
							wordEndPosition - wordStartPosition);
					// 统一做小写处理
					word = word.toLowerCase();
					wordStartPosition = wordEndPosition = 0;
					countWordFrequence(word);
				}
				// Any non-letter, whether or not it ends a word, resets the buffer, so the next
				// word again starts at index 0.
				pointer = 0;
			}// if byteChar
		}// while
		// A word that runs to the end of the text is counted as well.
		if (isWordStart) {
			countWordFrequence(new String(buffer, wordStartPosition,
					wordEndPosition - wordStartPosition).toLowerCase());
		}
		washingWordTable(dictDao);
		isParsed = true;
	}

	private void washingWordTable(Dao<Word, String> dictDao) {
		// Iterates over a copy of the keys because the loop removes and re-adds entries in
		// wordTable.
		Set<String> wordSet = new HashSet<String>(wordTable.keySet());
		Iterator<String> iterator = wordSet.iterator();
		while (iterator.hasNext()) {
			String sourceWord = iterator.next();
			Word dictionaryWord = null;
			try {
				dictionaryWord = dictDao.queryForId(sourceWord);
			} catch (SQLException e) {
				e.printStackTrace();
			}

			// A failed query leaves dictionaryWord null, so the word is dropped just as if the
			// dictionary lacked it.
			if (dictionaryWord == null) {
				wordTable.remove(sourceWord);
				continue;
			}

			// 获取单词的互译词汇总
			Integer wordCountByWord = wordTable.remove(dictionaryWord.getWord());
			Integer wordCountByCustomizedWord = wordTable.remove(sourceWord);
			// This local sum shadows the field, so the field's total is left unchanged.
			int totalWordCount = 0;
			if (wordCountByWord != null) {
				totalWordCount += wordCountByWord;
			}

			if (wordCountByCustomizedWord != null) {
				totalWordCount += wordCountByCustomizedWord;
			}

			// 只存一份
			wordTable.put(dictionaryWord.getWord(), new Integer(totalWordCount));
		}
	}

	private void countWordFrequence(final String word) {
		if (isBadWord(word)) {
			return;
		}
		final String formattedWord = formatWord(word);
		totalWordCount++;

		Integer frequence = wordTable.get(formattedWord);
		if (frequence == null) {
			frequence = 1;
		} else {
			frequence++;
		}
		wordTable.put(formattedWord, frequence);
	}

	public Set<String> getArticleWordStringSet() {
		Set<String> set = new HashSet<String>();
		if (isParsed) {
			// Returns the map's live key view rather than a copy, so removing a key from it also
			// removes that key from wordTable.
			set = getWordTable().keySet();
		} else {
			LOG.info("词汇正在解析中，请稍后.");
		}
		return set;
	}

	private boolean isBadWord(final String word) {
		// A word must be 3 to 17 characters long: an is rejected, and so is any run of 18 or more
		// characters.
		return (word == null || word.length() < 3 || word.length() >= MAX_WORD_LENGTH || isMixWord(word));
	}

	private boolean isMixWord(final String word) {
		int lower = getLowerCountInWord(word);
		int upper = getUpperCountInWord(word);
		// True when the word has at least one lowercase and two or more uppercase ASCII letters,
		// so aBC is mixed and Abc is not.
		return lower > 0 && upper >= 2;
	}

	private int getLowerCountInWord(final String word) {
		int count = 0;
		for (int i = 0; i < word.length(); i++) {
			char c = word.charAt(i);
			if (c >= 'a' && c <= 'z') {
				count++;
			}
		}
		return count;
	}

	private int getUpperCountInWord(final String word) {
		int count = 0;
		for (int i = 0; i < word.length(); i++) {
			char c = word.charAt(i);
			if (c >= 'A' && c <= 'Z') {
				count++;
			}
		}
		return count;
	}

	private boolean isAlphabet(char byteChar) {
		// A hyphen counts as a letter, so well-known stays one word, while an apostrophe splits
		// don't into don and t.
		return (byteChar >= 'A' && byteChar <= 'Z')
				|| (byteChar >= 'a' && byteChar <= 'z') || byteChar == '-';
	}

	private String formatWord(final String wordOriginal) {
		String word = wordOriginal;
		if (word != null) {
			word = word.trim();
		}
		// 前两个字母都是大写时保留原样，否则转为小写
		// For example, JSON, JK
		if (word != null && word.length() >= 2) {
			// Json becomes json, and a word of one character is only trimmed.
			boolean startsWithTwoCapitals = isUpper(word.charAt(0))
					&& isUpper(word.charAt(1));
			if (!startsWithTwoCapitals) {
				word = word.toLowerCase(Locale.CHINESE);
			}
			if (word != null) {
				word = word.trim();
			}
		}

		return word;
	}

	private boolean isUpper(final char ch) {
		return ch >= 'A' && ch <= 'Z';
	}

	public Map<String, Integer> getWordTable() {
		return wordTable;
	}

	public int getWordCount(String word) {
		Integer count = wordTable.get(word);
		return count != null ? count : 0;
	}
}
