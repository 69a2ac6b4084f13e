package com.valmenia.mobile.bookmate.easyreading.activity;

/**
 * Does the same work as AutoScrollRunnable. Instances of the two classes are separate objects, so
 * each queued instance must be removed by its own reference.
 */
final class AutoScrollRunnable2 implements Runnable
{
    private final ReadingFragment fragment;
    
    private AutoScrollRunnable2(ReadingFragment fragment) {
        this.fragment = fragment;
    }
    
    private static Runnable newInstance(ReadingFragment fragment) {
        return new AutoScrollRunnable2(fragment);
    }
    
    public static Runnable factory(ReadingFragment fragment) {
        return new AutoScrollRunnable2(fragment);
    }
    
    @Override
    public final void run() {
        fragment.doAutoScroll();
    }
}
