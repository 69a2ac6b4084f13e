/*
 * Forwards every touch event on the view it is set on to ReadingFragment.onBookTouch, together
 * with the GestureDetector given at construction, leaving the fragment to decide how that detector
 * is used. Each factory call makes a new listener.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener capturing the GestureDetector built with it. onBookTouch decides
 * the returned boolean, which tells the view whether the touch event was consumed.
 */
final class BookTouchListener implements View.OnTouchListener {
    private final ReadingFragment readingFragment;
    /**
     * Fixed at construction, so this one detector instance sees every event the listener forwards,
     * and any gesture state it keeps carries across events.
     */
    private final GestureDetector gestureDetector;

    private BookTouchListener(ReadingFragment readingFragment, GestureDetector gestureDetector) {
        this.readingFragment = readingFragment;
        this.gestureDetector = gestureDetector;
    }

    private static View.OnTouchListener get$Lambda(ReadingFragment readingFragment, GestureDetector gestureDetector) {
        return new BookTouchListener(readingFragment, gestureDetector);
    }

    public static View.OnTouchListener lambdaFactory$(ReadingFragment readingFragment, GestureDetector gestureDetector) {
        return new BookTouchListener(readingFragment, gestureDetector);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.readingFragment.onBookTouch(this.gestureDetector, view, motionEvent);
    }
}
