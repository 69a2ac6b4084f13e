/*
 * Holds pending text-to-speech clips in arrival order on a concurrent queue; each clip is a
 * MediaPlayer with its audio file. enqueue accepts items only between start and stop. stop stops
 * and releases every queued player, deletes its file, then empties the queue and closes it to new
 * items. start empties the queue without releasing players.
 */
package com.valmenia.mobile.bookmate.easyreading.tts;

import android.media.MediaPlayer;

import java.io.File;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TTSPlaybackQueue {
	public Queue<TtsPlaybackItem> items = new ConcurrentLinkedQueue<TtsPlaybackItem>();
	public boolean isRunning;

	public final synchronized void start() {
		items.clear();
		isRunning = true;
	}

	public final synchronized void stop() {
		Iterator<TtsPlaybackItem> iterator = items.iterator();
		while (iterator.hasNext()) {
			TtsPlaybackItem next = iterator.next();
			MediaPlayer mp = next.player;
			mp.stop();
			mp.release();
			new File(next.filePath).delete();
		}

		items.clear();
		isRunning = false;

	}

	/**
	 * Only items queued at the time of the call get the listener; items enqueued later need
	 * another call.
	 */
	public final void attachCompletionListener(SpeechCompletedListener listener) {
		Iterator<TtsPlaybackItem> iterator = items.iterator();

		while (iterator.hasNext()) {
			TtsPlaybackItem item = iterator.next();
			item.setCompletionListener(listener);
		}
	}

	public final TtsPlaybackItem peek() {
		return items.peek();

	}

	public final synchronized void enqueue(TtsPlaybackItem item) {
		if (isRunning)
			items.add(item);
	}

	public final boolean isEmpty() {
		return items.isEmpty();

	}

	/**
	 * Queue.remove throws NoSuchElementException when the queue is empty, whereas peek returns
	 * null.
	 */
	public final synchronized TtsPlaybackItem dequeue() {
		return items.remove();
	}
}
