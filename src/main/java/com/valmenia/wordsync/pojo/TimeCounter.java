package com.valmenia.wordsync.pojo;

/**
 * When a word came on screen on one page, and when that page was left.
 */
public class TimeCounter {

	private final long startTime;

	private long endTime;

	public TimeCounter(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * 0 while the page has not been left.
	 */
	public long getTimeCost() {
		return endTime > startTime ? endTime - startTime : 0L;
	}
}
