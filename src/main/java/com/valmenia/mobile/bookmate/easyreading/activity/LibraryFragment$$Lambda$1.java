package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.easyreading.scheduling.QueueEmptyListener;

/**
 * Adapts LibraryFragment to QueueEmptyListener; the listener keeps the fragment reachable for as
 * long as the listener object itself is held.
 */
final class LibraryFragment$$Lambda$1 implements QueueEmptyListener {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$1(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static QueueEmptyListener get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$1(libraryFragment);
    }

    /**
     * Each call builds a new instance, and equals is not overridden, so two listeners for the same
     * fragment compare unequal.
     */
    public static QueueEmptyListener lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$1(libraryFragment);
    }

    @Override
    public final void queueEmpty() {
        this.arg$1.onTaskQueueEmpty();
    }
}
