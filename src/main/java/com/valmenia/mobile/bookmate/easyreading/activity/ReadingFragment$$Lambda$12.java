package com.valmenia.mobile.bookmate.easyreading.activity;

import nl.siegmann.epublib.domain.Book;

/**
 * Captures the book when created, so run() calls showOpenedBook with that book even if the
 * fragment opens another before it runs.
 */
final /* synthetic */ class ReadingFragment$$Lambda$12 implements Runnable {
    private final ReadingFragment arg$1;
    private final Book arg$2;

    private ReadingFragment$$Lambda$12(ReadingFragment readingFragment, Book book) {
        this.arg$1 = readingFragment;
        this.arg$2 = book;
    }

    private static Runnable get$Lambda(ReadingFragment readingFragment, Book book) {
        return new ReadingFragment$$Lambda$12(readingFragment, book);
    }

    public static Runnable lambdaFactory$(ReadingFragment readingFragment, Book book) {
        return new ReadingFragment$$Lambda$12(readingFragment, book);
    }

    @Override
    public final void run() {
        this.arg$1.showOpenedBook(this.arg$2);
    }
}
