/*
 * Wraps a ReadingFragment so its doAutoScroll step can be given to anything that takes a Runnable,
 * such as a handler queue.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

final class AutoScrollRunnable implements Runnable
{
    private final ReadingFragment fragment;
    
    private AutoScrollRunnable(ReadingFragment fragment) {
        this.fragment = fragment;
    }
    
    private static Runnable newInstance(ReadingFragment fragment) {
        return new AutoScrollRunnable(fragment);
    }
    
    /**
     * Each call builds a new object, so two posts from the same fragment are separate tasks.
     */
    public static Runnable factory(ReadingFragment fragment) {
        return new AutoScrollRunnable(fragment);
    }
    
    @Override
    public final void run() {
        fragment.doAutoScroll();
    }
}
