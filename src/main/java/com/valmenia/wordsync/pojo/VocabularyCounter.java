/*
 * Records, for each word met while a reader pages through a text, which pages it appeared on along
 * with start and end times, and uses that record with the word's database entry to pick words that
 * may now count as familiar. startParseTask keys each page by its trimmed page number or by a hex
 * form of the content's hash. It then extracts the page's words on a new thread, records a start
 * time for each under that key, and closes the timing of the page parsed before it. All per-word
 * data lives in one concurrent map shared by the calling thread and those worker threads, and
 * prePageNumber links each page to the next so end times are set one page later. A word counts as
 * a new familiar word when it is not already familiar, was last modified at least
 * minMillisecondCount ago and was seen on at least miniPagenumberCount pages. With
 * auto-recognition on, such words are written back to the database as familiar when a page closes.
 */
package com.valmenia.wordsync.pojo;

import com.j256.ormlite.dao.Dao;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 这类一般在内存持有一篇短文或一本书。
 * 在用户翻页时找到并调用startParseTask()，完成一次showTime={上一页开始显示时刻，本页开始显示时刻}
 */
public class VocabularyCounter {
	/**
	 * 同一个词至少在这么多页面出现过，才可能被识别为熟词。
	 */
	public static final int wordAfterViewMinPageCountWithoutClick = 10;
	
	/**
	 * 单词最后修改后至少经过这么长时间（15天），才可能被识别为熟词。
	 */
	public static final int wordMarkedAsNewAfterMinMillisecond = 1000 * 60 * 60 * 24 * 15;
	static final Logger LOG = LoggerFactory.getLogger(VocabularyCounter.class.getSimpleName());
	/**
	 * Off unless set through the setter; when on, closing a page writes qualifying words back to
	 * the database as familiar.
	 */
	private boolean autoReconizedWordAsFamiliar;

	/**
	 * Key of the page whose words still wait for an end time; null until the first parse task
	 * finishes, and written only from the worker threads.
	 */
	String prePageNumber;
	/**
	 * The initializers give the class constants, but the only constructor overwrites both fields.
	 */
	private int miniPagenumberCount = wordAfterViewMinPageCountWithoutClick;
	private int minMillisecondCount = wordMarkedAsNewAfterMinMillisecond;
	/**
	 * Its key set is the article's whole vocabulary and also the only record of which pages were
	 * parsed, since no separate page list is kept.
	 */
	private Map<String, PageTimeCounter> wordPageTimeCounterMap = new ConcurrentHashMap<String, PageTimeCounter>(1000);
	private Dao<Word, String> dao;
	
	
	/**
	 * The DAO serves both to read word entries and, with auto-recognition on, to update them.
	 */
	public VocabularyCounter(
			int miniPageCount, 
			int minMillisecondCount,
			Dao<Word, String> dao){
		super();
		this.miniPagenumberCount = miniPageCount;
		this.minMillisecondCount = minMillisecondCount;
		this.dao = dao;
	}
	
	/**
	 * Zero for a word never seen; otherwise the total its counter reports.
	 */
	public long getWordTotalShowTimeInPage(String word){
		PageTimeCounter pageTimeCounter = wordPageTimeCounterMap.get(word);
		return pageTimeCounter != null ? pageTimeCounter.getWordTotalShowTime() : 0L;
	}
	
	/**
	 * Returns at once; the parse and all timing updates run on a new thread.
	 */
	public void startParseTask(final String pageContent, final String pageNumberStr, boolean usePageNumberStr) {
		String pageNumber = null;
		if(pageNumberStr != null){
			pageNumber = pageNumberStr.trim();
		}
		if(pageNumber == null || pageNumber.length() == 0){
			LOG.info("startParseTask(String pageContent, String pageNumberStr)  pageNumber 没有显示或空值。");
		}
		// With usePageNumberStr false the key comes from the text itself, so identical content
		// gets the same key: a hashCode of 255 gives "ff", while -1 is sign-extended to a long and
		// gives "ffffffffffffffff".
		final String pageNumberFinal = usePageNumberStr ? pageNumber : Long.toHexString(pageContent.hashCode());
		// The check uses the same key the words are recorded under. A null page number used as the
		// key makes it throw IllegalArgumentException. An empty one is only logged above. The check
		// scans every word's counter, so its cost grows with the vocabulary held.
		if(isPageNumberParsed(pageNumberFinal)){
			LOG.info(pageNumberFinal + " 已经解析过了.");
		} else{
			// Built on the calling thread; only the parse runs on the worker.
			final EnglishArticleStatistics statistics = new EnglishArticleStatistics(pageContent, "utf-8", dao);
			Runnable task = new Runnable() {
				
				@Override
				public void run() {
					try {
						// Taken before parsing, so this page's start time for every word includes
						// the parse itself.
						long startTime = System.currentTimeMillis();
						statistics.processEnglishArticle();
						Set<String> articleWordStringSet = statistics.getArticleWordStringSet();
						for (String word : articleWordStringSet) {
							VocabularyCounter.this.gatherWordPageTimeCounter(word, pageNumberFinal, startTime);
							
						}
						statistics.clear();
						LOG.info("上一页是第" + prePageNumber + "页." + "当前页是第" + pageNumberFinal + "页，已经解析完毕.");
						// The previous page is closed only after this page's parse, and all its
						// words get that one end time. The first page has no predecessor, so only
						// its key is stored. An already parsed key starts no task, so
						// prePageNumber stays unchanged.
						if(prePageNumber != null){
							VocabularyCounter.this.setWordEndShowTime(prePageNumber);
							prePageNumber = pageNumberFinal;
						}else {
							LOG.info("这是第一页显示关闭.马上进入另一页.");
							prePageNumber = pageNumberFinal;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}; 
			Thread thread = new Thread(task);
			thread.start();
		}
	}
	
	/**
	 * A null word or page is ignored. Called from worker threads, so two pages sharing a new word
	 * can reach the creation step together.
	 */
	final void gatherWordPageTimeCounter(String word, String pageNumber, long time){
		if(word != null && pageNumber != null){
			PageTimeCounter pageTimeCounter = wordPageTimeCounterMap.get(word);
			if(pageTimeCounter == null){
				pageTimeCounter = new PageTimeCounter();
				// putIfAbsent keeps whichever counter was stored first, and both threads then
				// record into that one.
				PageTimeCounter earlier = wordPageTimeCounterMap.putIfAbsent(word, pageTimeCounter);
				pageTimeCounter = earlier != null ? earlier : pageTimeCounter;
			}
			pageTimeCounter.recordWordStartShowTime(pageNumber, time);
		}
	}
	
	/**
	 * Each word costs one or more database queries through isNewFamiliarWord, so the cost grows
	 * with the vocabulary.
	 */
	public Set<String> getNewFamiliarWordSet(){
		Set<String> resutlSet = new HashSet<String>();
		for(String word : wordPageTimeCounterMap.keySet()){
			if(isNewFamiliarWord(word)){
				resutlSet.add(word);
			}
		}
		return resutlSet; 
	}

	public void setWordEndShowTime(String pageNumber) {
		setWordEndShowTime(pageNumber, System.currentTimeMillis());
	}

	/**
	 * Finds the page's words by scanning every counter, then closes each word's timing for that
	 * page.
	 */
	public void setWordEndShowTime(String pageNumber, long time) {
		setWordEndShowTime(getWordSetOfPageNumber(pageNumber), pageNumber, time);
	}
	
	/**
	 * 检查该页码是否已经解析过。
	 */
	private boolean isPageNumberParsed(String pageNumber){
		boolean result;
		if(pageNumber != null){
			// Keys from startParseTask are already trimmed or hex, so trimming matters only for
			// other callers.
			pageNumber = pageNumber.trim();
		}
		if(pageNumber == null){
			throw new IllegalArgumentException(" isPageNumberParsed(String pageNumber) pageNumber不能为空值.");
		}
		Iterator<String> iterator = wordPageTimeCounterMap.keySet().iterator();
		for (; iterator.hasNext();) {
			String word = iterator.next();
			PageTimeCounter pageTimeCounter = wordPageTimeCounterMap.get(word);
			if(pageTimeCounter != null && pageTimeCounter.getPageTimeCostMap().keySet().contains(pageNumber)){
				result = true;
				return result;
			}
		}
		result = false;
		return result;
	}
	/**
	 * 如果是null那肯定是软件bug.但是不报错.这个方法暂时不对外开放。
	 */
	private Set<String> getWordSetOfPageNumber(String pageNumber) {
		Set<String> words = new HashSet<String>();
		if(pageNumber != null){
			pageNumber = pageNumber.trim();
		}
		// A null or blank page yields an empty set, so closing such a page changes nothing.
		if(pageNumber != null && pageNumber.length() != 0){
			for(String word : wordPageTimeCounterMap.keySet()){
				PageTimeCounter pagTimeCounter = wordPageTimeCounterMap.get(word);
				if(pagTimeCounter == null){
					LOG.error("页面" + pageNumber + "没找到单词[" + word + "].因为PageTimeCounter==null");
				} else{
					if(pagTimeCounter.getPageTimeCostMap().keySet().contains(pageNumber)){
						words.add(word);
					}
				}
			}
		}
		return words;
	}

	private void setWordEndShowTime(Set<String> wordSet, String pageNumber, long time){
		if(wordSet != null){
			for (String word : wordSet) {
				setWordEndShowTime(word, pageNumber, time);
			}
		}
	}
	private void setWordEndShowTime(String word, String pageNumber, long time){
		PageTimeCounter pagTimeCounter = wordPageTimeCounterMap.get(word);
		if(pagTimeCounter != null){
			// Nothing is set if the word was never timed on this page.
			TimeCounter timeCounter = pagTimeCounter.getTimeCounter(pageNumber);
			if(timeCounter != null){
				timeCounter.setEndTime(time);
			}
		}
		// 系统提供自动识别熟词。
		if(autoReconizedWordAsFamiliar && isNewFamiliarWord(word)){
			try {
				// The word is queried again here and updated on its own; a word missing from the
				// database is skipped.
				Word wordEntry = dao.queryForId(word);
				if(wordEntry != null){
						wordEntry.setFamiliarity(Word.Familiarity.FAMILIAR);
						wordEntry.setLatestModifiedTime(new Date(System.currentTimeMillis()));
						wordEntry.setSynchronization(Word.NOT_SYNCHRONIZE_YET);
						dao.update(wordEntry);
						LOG.info(word + " 已经被系统本地自动识别为熟词.");
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public Set<String> getNewWordStringSet() {
		Set<String> resutlSet = new HashSet<String>();
		Iterator<String> iterator = wordPageTimeCounterMap.keySet().iterator();
		for(; iterator.hasNext();){
			String word = iterator.next();
			if(isNewWord(word)){
				resutlSet.add(word);
			}
		}
		return resutlSet; 
	}
	
	public Set<String> getFamiliarWordStringSet(){
		Set<String> resutlSet = new HashSet<String>();
		Iterator<String> iterator = wordPageTimeCounterMap.keySet().iterator();
		for(; iterator.hasNext();){
			String word = iterator.next();
			if(isFamiliarWord(word)){
				resutlSet.add(word);
			}
		}
		return resutlSet; 
	}

	/**
	 * A null, empty or unknown word counts as neither new nor familiar here.
	 */
	private boolean isNewWord(String word){
		boolean result = false;
		if(word != null && word.length() != 0){
			Word wordEntity = getWordFromDB(word);
			if(wordEntity != null){
				result = wordEntity.isNew();
			}
		}
		return result;
	}
	
	private boolean isFamiliarWord(String word){
		boolean result = false;
		if(word != null && word.length() != 0){
			Word wordEntity = getWordFromDB(word);
			if(wordEntity != null){
				result = wordEntity.isFamiliar();
			}
		}
		return result;
	}
	
	/**
	 * An already familiar word stops after one query; otherwise the entry is fetched again for the
	 * age check before the page count. With the defaults, a word last edited 16 days ago and seen
	 * on 10 pages qualifies, while one seen on 9 does not.
	 */
	private boolean isNewFamiliarWord(String word){
		boolean result;
		if(word == null){
			result = false;
		} else if(isFamiliarWord(word)){
			result = false;
		} else{
			Word wordEntity = getWordFromDB(word);
			if(!isWordAged(wordEntity)){
				result = false;
			} else {
				PageTimeCounter pageTimeCounter = wordPageTimeCounterMap.get(word);
				result = pageTimeCounter != null ? pageTimeCounter.getWordPageNumberCount() >= miniPagenumberCount : false;
			}
		}
		return result;
	}

	/**
	 * A SQL failure is printed and then handled like a missing word, so callers cannot tell the
	 * two apart.
	 */
	private Word getWordFromDB(String word) {
		Word result;
		try {
			result = dao.queryForId(word);
		} catch (SQLException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * @return true 说明此词汇最后修改时间距今已达到minMillisecondCount。否则为false。
	 */
	protected boolean isWordAged(Word wordEntity) {
		boolean result;
		if(wordEntity == null){
			result = false;
		} else{
			// A missing modified time counts as now, giving an age of zero, so such a word is aged
			// only if minMillisecondCount is zero or less. The default, 1000*60*60*24*15 =
			// 1,296,000,000, still fits in an int.
			long wordModifyTime = wordEntity.getLatestModifiedTime() != null ? 
					wordEntity.getLatestModifiedTime().getTime() : 
					System.currentTimeMillis();
			result = System.currentTimeMillis() - wordModifyTime >=  minMillisecondCount;
		}
		return result;
	}

	@Override
	public String toString() {
		// Several database queries run per word, so this is costly for a large vocabulary.
		StringBuffer buffer = new StringBuffer("miniPageCount=" + miniPagenumberCount + " \n");
		for(String word : wordPageTimeCounterMap.keySet()){
			PageTimeCounter pageTimeCounter = wordPageTimeCounterMap.get(word);
			buffer.append("word=" + word 
					+ " isNew=" + isNewWord(word)
					+ " isFamiliarWord=" + isNewFamiliarWord(word)
					+" pageNumberCount= " + pageTimeCounter.getWordPageNumberCount() 
					+ " totalShowTime=" + pageTimeCounter.getWordTotalShowTime()
					+ "  " + pageTimeCounter.getPageNumberSet() + "\n");
		}
		return buffer.toString();
	}

	/**
	 * Words without a database entry are dropped, so the result can be smaller than the key set.
	 */
	public Set<Word> getArticleWordVocabulary() {
		return loadWordSetFromDB(wordPageTimeCounterMap.keySet());
	}
	
	/**
	 * The map's key set is a live view, not a copy: later parses and release() show through it.
	 */
	public Set<String> getArticleWordStringVocabulary() {
		return wordPageTimeCounterMap.keySet();
	}
	
	public Set<Word> getArticleNewVocabulary(){
		return findNewWordFromSet(getArticleWordVocabulary());
	}

	private Set<Word> findNewWordFromSet(Set<Word> wordSet) {
		Set<Word> newWordSet = new HashSet<Word>();
		for (Word word : wordSet) {
			if (word.isNew()) {
				newWordSet.add(word);
			}
		}
		return newWordSet;
	}
	
	public Set<Word> getPageNewVocabulary(String pageNumber){
		return findNewWordFromSet(getPageVocabulary(pageNumber));
	}

	/**
	 * The logged times split the cost between the in-memory scan and the per-word database loads.
	 */
	public Set<Word> getPageVocabulary(String pageNumber){
		long startTime = System.currentTimeMillis();
		Set<String> wordStringSet = getPageVocabularyStringSet(pageNumber);
		long afterStringSetTime = System.currentTimeMillis();
		Set<Word> wordSet = loadWordSetFromDB(wordStringSet);
		long afterLoadTime = System.currentTimeMillis();
		LOG.info(" getPageVocabularyStringSet() 耗时" + (afterStringSetTime - startTime) + "毫秒."
				+ " loadWordSetFromDB(){共" + wordSet.size() + "个单词} 耗时=" + (afterLoadTime - afterStringSetTime) + " 毫秒.");
		return wordSet;
	}
	
	/**
	 * Unlike getWordSetOfPageNumber, this matches on getPageNumberSet and accepts an empty key; a
	 * null page gives an empty set without logging.
	 */
	public Set<String> getPageVocabularyStringSet(String pageNumber) {
		if(pageNumber != null){
			pageNumber = pageNumber.trim();
		}
		Set<String> words = new HashSet<String>();
		if(pageNumber != null){
			Iterator<String> iterator = wordPageTimeCounterMap.keySet().iterator();
			for (; iterator.hasNext();) {
				String word = iterator.next();
				if(wordPageTimeCounterMap.get(word).getPageNumberSet().contains(pageNumber)){
					words.add(word);
				}
			}
			if(words.size() == 0){
				LOG.info("VocabularyCounter里找不到第" + pageNumber + "页的词汇. 软件有bug. 目前所有页面如下:" );
			}
		}
		return words;
	}

	/**
	 * Null input gives an empty set; one query runs per word.
	 */
	public Set<Word> loadWordSetFromDB(Set<String> wordStringSet) {
		Set<Word> wordSet = new HashSet<Word>();
		if (wordStringSet != null) {
			Iterator<String> iterator = wordStringSet.iterator();
			for (; iterator.hasNext();) {
				String wordStr = iterator.next();
				Word word = getWordFromDB(wordStr);
				if(word != null){
					wordSet.add(word);
				}
			}
		}
		return wordSet;
	}

	/**
	 * 将计数器hashmap清空。
	 */
	public void release() {
		// Once cleared, every page key reads as unparsed, so revisiting a page parses and times it
		// again.
		if(wordPageTimeCounterMap != null){
			wordPageTimeCounterMap.clear();
		}
	}

	public boolean isAutoReconizedWordAsFamiliar() {
		return autoReconizedWordAsFamiliar;
	}

	/**
	 * Takes effect at the next page close, since the check runs inside setWordEndShowTime.
	 */
	public void setAutoReconizedWordAsFamiliar(boolean autoReconizedWordAsFamiliar) {
		this.autoReconizedWordAsFamiliar = autoReconizedWordAsFamiliar;
	}
}
