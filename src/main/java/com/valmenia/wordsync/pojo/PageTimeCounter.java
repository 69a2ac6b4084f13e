package com.valmenia.wordsync.pojo;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * For one word: the pages it was shown on, each with its show time.
 */
public class PageTimeCounter {

	private final Map<String, TimeCounter> pageTimeCostMap = new ConcurrentHashMap<String, TimeCounter>();

	/**
	 * The first showing of a page counts; a page shown again keeps its first start time.
	 */
	public void recordWordStartShowTime(String pageNumber, long time) {
		if (!pageTimeCostMap.containsKey(pageNumber)) {
			pageTimeCostMap.put(pageNumber, new TimeCounter(time));
		}
	}

	public Map<String, TimeCounter> getPageTimeCostMap() {
		return pageTimeCostMap;
	}

	public TimeCounter getTimeCounter(String pageNumber) {
		return pageTimeCostMap.get(pageNumber);
	}

	public int getWordPageNumberCount() {
		return pageTimeCostMap.size();
	}

	public Set<String> getPageNumberSet() {
		return pageTimeCostMap.keySet();
	}

	public long getWordTotalShowTime() {
		long total = 0L;
		for (TimeCounter timeCounter : pageTimeCostMap.values()) {
			total += timeCounter.getTimeCost();
		}
		return total;
	}
}
