package com.valmenia.mobile.bookmate.easyreading.scheduling;

/**
 * Told on the main thread when the last task of a TaskQueue has finished.
 */
public interface QueueEmptyListener {
	void queueEmpty();
}
