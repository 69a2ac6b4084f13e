package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.easyreading.animation.CurlPage;

/**
 * First of two curl tasks. The CurlPage is captured at creation, so the task acts on that page
 * even if the fragment moves to another one before it runs.
 */
final class DoPageCurlRunnable implements Runnable
{
    private final ReadingFragment fragment;
    private final CurlPage curlPage;
    
    private DoPageCurlRunnable(ReadingFragment fragment, CurlPage curlPage) {
        this.fragment = fragment;
        this.curlPage = curlPage;
    }
    
    private static Runnable newInstance(ReadingFragment fragment, CurlPage curlPage) {
        return new DoPageCurlRunnable(fragment, curlPage);
    }
    
    public static Runnable factory(ReadingFragment fragment, CurlPage curlPage) {
        return new DoPageCurlRunnable(fragment, curlPage);
    }
    
    @Override
    public final void run() {
        fragment.runPageCurlFirstTask(curlPage);
    }
}
