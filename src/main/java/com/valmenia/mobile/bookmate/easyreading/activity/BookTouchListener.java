package com.valmenia.mobile.bookmate.easyreading.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener capturing the GestureDetector built with it. onBookTouch decides
 * the returned boolean, which tells the view whether the touch event was consumed.
 */
final class BookTouchListener implements View.OnTouchListener {
    private final ReadingFragment arg$1;
    private final GestureDetector arg$2;

    private BookTouchListener(ReadingFragment readingFragment, GestureDetector gestureDetector) {
        this.arg$1 = readingFragment;
        this.arg$2 = gestureDetector;
    }

    private static View.OnTouchListener get$Lambda(ReadingFragment readingFragment, GestureDetector gestureDetector) {
        return new BookTouchListener(readingFragment, gestureDetector);
    }

    public static View.OnTouchListener lambdaFactory$(ReadingFragment readingFragment, GestureDetector gestureDetector) {
        return new BookTouchListener(readingFragment, gestureDetector);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.arg$1.onBookTouch(this.arg$2, view, motionEvent);
    }
}
