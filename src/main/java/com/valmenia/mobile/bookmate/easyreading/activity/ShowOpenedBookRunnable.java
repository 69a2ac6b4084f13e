package com.valmenia.mobile.bookmate.easyreading.activity;

import nl.siegmann.epublib.domain.Book;

/**
 * Captures the book when created, so run() calls showOpenedBook with that book even if the
 * fragment opens another before it runs.
 */
final class ShowOpenedBookRunnable implements Runnable {
    private final ReadingFragment readingFragment;
    private final Book book;

    private ShowOpenedBookRunnable(ReadingFragment readingFragment, Book book) {
        this.readingFragment = readingFragment;
        this.book = book;
    }

    private static Runnable get$Lambda(ReadingFragment readingFragment, Book book) {
        return new ShowOpenedBookRunnable(readingFragment, book);
    }

    public static Runnable lambdaFactory$(ReadingFragment readingFragment, Book book) {
        return new ShowOpenedBookRunnable(readingFragment, book);
    }

    @Override
    public final void run() {
        this.readingFragment.showOpenedBook(this.book);
    }
}
