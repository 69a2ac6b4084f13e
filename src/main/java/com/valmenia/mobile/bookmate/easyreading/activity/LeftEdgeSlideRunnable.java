/*
 * Queues a left edge slide step for a ReadingFragment as a Runnable, carrying the int position
 * fixed when the task was built.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

final class LeftEdgeSlideRunnable implements Runnable
{
    private final ReadingFragment fragment;
    /**
     * The value is copied at creation, so later changes to the caller's variable do not reach the
     * queued task. run passes it to runLeftEdgeSlide as is.
     */
    private final int position;
    
    private LeftEdgeSlideRunnable(ReadingFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
    
    private static Runnable newInstance(ReadingFragment fragment, int position) {
        return new LeftEdgeSlideRunnable(fragment, position);
    }
    
    public static Runnable factory(ReadingFragment fragment, int position) {
        return new LeftEdgeSlideRunnable(fragment, position);
    }
    
    @Override
    public final void run() {
        fragment.runLeftEdgeSlide(position);
    }
}
