package com.valmenia.mobile.bookmate.easyreading.scheduling;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * Background tasks of one screen, run one after another.
 */
public class TaskQueue {

	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private QueueEmptyListener listener;

	public void setTaskQueueListener(QueueEmptyListener listener) {
		this.listener = listener;
	}

	/**
	 * Runs the task on a background thread once the tasks queued before it have finished. Called
	 * on the main thread.
	 */
	public void executeTask(Runnable task) {
		tasks.add(task);
		if (tasks.size() == 1) {
			runNext();
		}
	}

	public boolean isEmpty() {
		return tasks.isEmpty();
	}

	private void runNext() {
		final Runnable task = tasks.peek();
		new Thread(() -> {
			try {
				task.run();
			} finally {
				handler.post(this::taskDone);
			}
		}).start();
	}

	private void taskDone() {
		tasks.poll();
		if (!tasks.isEmpty()) {
			runNext();
		} else if (listener != null) {
			listener.queueEmpty();
		}
	}
}
