/*
 * A QueueEmptyListener that calls onTaskQueueEmpty on its LibraryFragment. TaskQueue calls
 * queueEmpty from taskDone, which it posts to a main-looper Handler, so the fragment is called on
 * the main thread once the last queued task has finished.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.easyreading.scheduling.QueueEmptyListener;

final class TaskQueueEmptyListener implements QueueEmptyListener {
    private final LibraryFragment libraryFragment;

    private TaskQueueEmptyListener(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    private static QueueEmptyListener get$Lambda(LibraryFragment libraryFragment) {
        return new TaskQueueEmptyListener(libraryFragment);
    }

    public static QueueEmptyListener lambdaFactory$(LibraryFragment libraryFragment) {
        return new TaskQueueEmptyListener(libraryFragment);
    }

    @Override
    public final void queueEmpty() {
        this.libraryFragment.onTaskQueueEmpty();
    }
}
